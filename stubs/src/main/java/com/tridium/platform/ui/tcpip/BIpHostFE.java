// Stand-in for the platform UI's field editor of an IP host (a string).
package com.tridium.platform.ui.tcpip;

import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * A text field; typing marks it modified and propagates the key event.
 */
public class BIpHostFE
  extends BWbFieldEditor
{
  public static final Action propagateKeyEvent = newAction(Flags.HIDDEN, new BKeyEvent(), null);

  public BIpHostFE()
  {
    setContent(field);
    linkTo(field, BTextField.textModified, setModified);
    linkTo(field, BTextField.keyEvent, propagateKeyEvent);
    linkTo(field, BTextField.actionPerformed, actionPerformed);
  }

  public void doPropagateKeyEvent(BKeyEvent e) { fireKeyEvent(e); }

  protected void doSetReadonly(boolean r) { field.setEditable(!r); }

  protected void doLoadValue(BObject v, Context cx) { field.setText(v.toString()); }

  protected BObject doSaveValue(BObject v, Context cx) { return BString.make(field.getText().trim()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIpHostFE.class);

  private final BTextField field = new BTextField("", 16);
}
