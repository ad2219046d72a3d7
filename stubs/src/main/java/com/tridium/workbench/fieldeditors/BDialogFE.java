// Stand-in for the workbench's field editor that edits its value in a dialog.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Its edit button ("Edit <Type>") calls doEditPressed. Unless a subclass does its own, the value
 * shows as its text beside the button and the dialog edits that text.
 */
public class BDialogFE
  extends BWbFieldEditor
{
  public BButton getEditButton() { return editButton; }

  /** The button was pressed: the value's text is edited in a dialog. */
  public void doEditPressed()
  {
    String t = BDialog.prompt(this, editButton.getText(), text.getText(), 40);
    if (t == null) return;
    try { edited = ((BSimple)edited).decodeFromString(t); }
    catch (Exception e) { BDialog.error(this, e.toString()); return; }
    text.setText(t);
    setModified();
  }

  protected void doLoadValue(BObject v, Context cx) throws Exception
  {
    edited = v;
    text.setText(v instanceof BSimple ? ((BSimple)v).encodeToString() : String.valueOf(v));
    if (editButton.getParent() == null)
    {
      BGridPane row = new BGridPane(2);
      row.add(null, text);
      row.add(null, editButton);
      setContent(row);
    }
  }

  protected BObject doSaveValue(BObject v, Context cx) throws Exception { return edited == null ? v : edited; }

  protected void doSetReadonly(boolean r) { editButton.setEnabled(!r); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDialogFE.class);

  private final BButton editButton = new BButton(new Command(this, "Edit " + getType().getTypeName().replaceAll("FE$", ""))
  {
    public CommandArtifact doInvoke() { doEditPressed(); return null; }
  });
  private final BLabel text = new BLabel();
  private BObject edited;
}
