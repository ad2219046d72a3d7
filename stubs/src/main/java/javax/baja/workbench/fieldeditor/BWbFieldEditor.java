// Stand-in for the framework's field editor.
package javax.baja.workbench.fieldeditor;

import javax.baja.registry.AgentInfo;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.BWbShell;

/**
 * Stand-in for the framework's field editor: the editor of one value in a property sheet or
 * dialog. makeFor picks the editor named by the "fieldEditor" facet, else the first field editor
 * registered as agent on the value's type, else a text field of the value's string encoding.
 */
public class BWbFieldEditor
  extends BWbEditor
{
  public static BWbFieldEditor makeFor(BObject value) { return makeFor(value, null); }

  public static BWbFieldEditor makeFor(BObject value, Context cx) { return makeFor(value, cx, null); }

  public static BWbFieldEditor makeFor(BObject value, Context cx, BWbShell shell)
  {
    Type t = editorType(value, cx, BWbFieldEditor.TYPE);
    return t == null ? new BSimpleFE() : (BWbFieldEditor)t.getInstance();
  }

  /** The editor type named by the context's "fieldEditor" facet, else the first agent of the kind. */
  public static Type editorType(BObject value, Context cx, Type kind)
  {
    if (cx != null && cx.getFacet(BFacets.FIELD_EDITOR) != null && kind == TYPE)
      return Sys.getType(cx.getFacet(BFacets.FIELD_EDITOR).toString());
    for (AgentInfo a : Sys.getRegistry().getAgents(value.getType().getTypeInfo()))
    {
      Type t = a.getAgentType().getType();
      if (t.is(kind) && !t.isAbstract()) return t;
    }
    return null;
  }

  /** Events of the editor's widgets, fired on as the editor's own. */
  public static final Topic focusEvent = newTopic(0);
  public static final Topic keyEvent = newTopic(0);
  public static final Topic mouseEvent = newTopic(0);

  public void fireFocusEvent(BFocusEvent e) { fire(focusEvent, e, null); }
  public void fireKeyEvent(BKeyEvent e) { fire(keyEvent, e, null); }
  public void fireMouseEvent(BMouseEvent e) { fire(mouseEvent, e, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbFieldEditor.class);
}
