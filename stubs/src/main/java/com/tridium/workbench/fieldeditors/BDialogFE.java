// Stand-in for the workbench's field editor that edits its value in a dialog.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Stand-in for the workbench's field editor that edits its value in a dialog: its edit button
 * ("Edit <Type>") calls doEditPressed.
 */
public abstract class BDialogFE
  extends BWbFieldEditor
{
  public BButton getEditButton() { return editButton; }

  /** The button was pressed. */
  public abstract void doEditPressed();

  protected void doSetReadonly(boolean r) { editButton.setEnabled(!r); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDialogFE.class);

  private final BButton editButton = new BButton(new Command(this, "Edit " + getType().getTypeName().replaceAll("FE$", ""))
  {
    public CommandArtifact doInvoke() { doEditPressed(); return null; }
  });
}
