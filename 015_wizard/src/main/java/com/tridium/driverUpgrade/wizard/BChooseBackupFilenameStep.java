/*
 * Shows one 40-column text field. enter fills it from the model's backupPath, and exit writes the
 * trimmed text back as a FilePath.
 */
package com.tridium.driverUpgrade.wizard;

import javax.baja.file.FilePath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;

/**
 * Chooses the file the station is backed up to before the upgrade (the model's backupPath);
 * going forward needs a file name.
 */
@NiagaraType
public class BChooseBackupFilenameStep
  extends BUpgradeWizardStep
{
  public BChooseBackupFilenameStep(UpgradeWizardModel wizardModel)
  {
    super(wizardModel);
    setContent(file);
  }

  public String getStepName() { return "backup"; }

  public String getSectionName() { return "backup"; }

  public void enter()
  {
    // When backupPath is null, the field keeps its current text, which is empty on first entry.
    if (getWizardModel().backupPath != null) file.setText(getWizardModel().backupPath.toString());
  }

  public boolean exit(int direction)
  {
    String name = file.getText().trim();
    // An empty name blocks only Next (2). Back (1) or Finish (4) still leave the step, and
    // backupPath keeps its old value.
    if (name.isEmpty()) return direction != 2;
    // Any non-empty name is stored, whatever the direction, including when going back.
    getWizardModel().backupPath = new FilePath(name);
    return true;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BChooseBackupFilenameStep.class);

  private final BTextField file = new BTextField("", 40);
}
