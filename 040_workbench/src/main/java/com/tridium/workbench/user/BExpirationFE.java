/*
 * Edits an expiration time where a null BAbsTime means the item never expires. Two toggle commands
 * in one group drive a pair of radio buttons, and a BAbsTimeFE holds the date. Loading a value
 * selects one toggle and fills the date editor. Saving returns BAbsTime.NULL when "never" is
 * selected, and otherwise returns the date editor's value. Each selection change and each
 * read-only change calls updateEditorState, so the date editor is only editable while the date
 * option is chosen and the field itself is writable.
 */
package com.tridium.workbench.user;

import com.tridium.workbench.fieldeditors.BAbsTimeFE;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BExpirationFE
  extends BWbFieldEditor
{

////////////////////////////////////////////////////////////////
// Field Editor Interface
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  public BExpirationFE()
  {
    // Both toggles join one group, so they behave as a pair of radio buttons.
    ToggleCommandGroup rbGroup = new ToggleCommandGroup();

    // The toggles are built before the date editor exists; any setSelected call here reaches
    // updateEditorState, which returns early while editor is still null.
    cmdNever = new NeverToggle(this, this);
    rbGroup.add(cmdNever);
    cmdDate = new DateToggle(this, this);
    rbGroup.add(cmdDate);

    BRadioButton neverRB = new BRadioButton(cmdNever);
    BRadioButton dateRB = new BRadioButton(cmdDate);
    editor = new BAbsTimeFE();
    // A three-column grid lays out the padded "never" button, the date button and the date editor
    // in one row.
    BGridPane grid = new BGridPane(3);
    grid.add(null, new BBorderPane(neverRB, 0, 10, 0, 0));
    grid.add(null, dateRB);
    grid.add(null, editor);
    setContent(grid);

    // A click on either radio button, or an edit in the date editor, marks this field modified; an
    // action in the date editor is passed on as this editor's own actionPerformed.
    linkTo(null, neverRB, BRadioButton.actionPerformed, setModified);
    linkTo(null, dateRB, BRadioButton.actionPerformed, setModified);
    linkTo(null, editor, BAbsTimeFE.pluginModified, setModified);
    linkTo(null, editor, BAbsTimeFE.actionPerformed, actionPerformed);
  }

  public void computePreferredSize()
  {
    super.computePreferredSize();

    // The width comes from the grid, but the height is taken from a fresh BAbsTimeFE so the row is
    // as tall as the date editor alone.
    BAbsTimeFE temp = new BAbsTimeFE();
    temp.computePreferredSize();
    setPreferredSize(getPreferredWidth(), temp.getPreferredHeight());
  }

  protected void doSetReadonly(boolean b)
  {
    // Only the toggles are enabled or disabled here; the date editor's read-only state also
    // depends on the selection, so it is recomputed afterwards.
    cmdNever.setEnabled(!b);
    cmdDate.setEnabled(!b);

    updateEditorState();
  }

  protected void doLoadValue(BObject obj, Context cx)
  {
    BAbsTime v = (BAbsTime)obj;
    // A null time selects "never", but the date editor still gets today at 23:59:00.000; at 10:15,
    // for example, it shows today 23:59.
    if (v.isNull())
    {
      cmdNever.setSelected(true);
      final BAbsTime time = Clock.time();
      BAbsTime defaultDate = time.timeOfDay(23, 59,0,0);
      editor.loadValue(defaultDate);
    }
    else
    {
      cmdDate.setSelected(true);
      editor.loadValue(v);
    }

    updateEditorState();
  }

  protected BObject doSaveValue(BObject obj, Context cx)
    throws Exception
  {
    // "Never" overrides whatever the date editor holds, and that date is dropped.
    if (cmdNever.isSelected())
      return BAbsTime.NULL;
    else
    {
      return (BAbsTime)editor.saveValue();
    }
  }

////////////////////////////////////////////////////////////////
// Internal
////////////////////////////////////////////////////////////////

  void updateEditorState()
  {
    if (editor == null) return; // during initial construction
    // The editor is writable only when the field is writable and "never" is not selected.
    editor.setReadonly(isReadonly() || cmdNever.isSelected());
  }

  /**
   * Overriding setSelected means each selection change, whether from loading or from the user,
   * refreshes the date editor's state.
   */
  static class NeverToggle extends ToggleCommand
  {
    NeverToggle(BExpirationFE fe, BWidget owner)
    {
      super(owner, lex.getText("neverExpires"));
      this.fe = fe;
    }

    public void setSelected(boolean selected)
    {
      super.setSelected(selected);
      fe.updateEditorState();
    }

    private final BExpirationFE fe;
  }


  static class DateToggle extends ToggleCommand
  {
    DateToggle(BExpirationFE fe, BWidget owner)
    {
      super(owner, lex.getText("expiresOn"));
      this.fe = fe;
    }

    public void setSelected(boolean selected)
    {
      super.setSelected(selected);
      fe.updateEditorState();
    }

    private final BExpirationFE fe;
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  ToggleCommand cmdNever;
  ToggleCommand cmdDate;
  BAbsTimeFE editor;

////////////////////////////////////////////////////////////////
// Class
///////////////////////////////////////////////////////////////

  /**
   * The Type for this object.
   */
  public static final Type TYPE = Sys.loadType(
    (BExpirationFE.expirationFEClass == null ? ( expirationFEClass = loadClass("com.tridium.workbench.user.BExpirationFE")) : BExpirationFE.expirationFEClass));

  /**
   * Supplies the labels for the "neverExpires" and "expiresOn" toggles.
   */
  static final Lexicon lex = Lexicon.make((BExpirationFE.expirationFEClass == null ? ( expirationFEClass = loadClass("com.tridium.workbench.user.BExpirationFE")) : BExpirationFE.expirationFEClass));

  /**
   * Filled lazily by the TYPE and lex initializers, so the class is looked up once.
   */
  static Class expirationFEClass;

  /**
   * A missing class becomes a NoClassDefFoundError that keeps the original message.
   */
  static Class loadClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
  }


}
