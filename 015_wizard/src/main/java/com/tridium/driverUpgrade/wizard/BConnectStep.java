package com.tridium.driverUpgrade.wizard;

import com.tridium.fox.sys.BFoxSession;
import com.tridium.install.BDaemonPlatform;
import com.tridium.platform.license.LicenseInfo;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BGridPane;

/**
 * Connects to the host: a session to its platform daemon (the model's daemonSession and
 * platform, with the platform's licences) and a fox session to its station, logged in with the
 * credentials of the connections. Going forward needs both and a valid security licence of the
 * platform.
 */
@NiagaraType
public class BConnectStep
  extends BUpgradeWizardStep
{
  public BConnectStep(UpgradeWizardModel wizardModel)
  {
    super(wizardModel);
    setContent(status);
  }

  public String getStepName() { return "connect"; }

  public String getSectionName() { return "connect"; }

  public void enter()
  {
    UpgradeWizardModel m = getWizardModel();
    status.removeAll();
    licensed = false;
    station = null;
    try
    {
      m.platformCredentials = m.platformCnxHandler.getCredentials();
      m.daemonSession = m.platformCnxHandler.openSession();
      m.platform = new BDaemonPlatform(m.daemonSession);
      status.add(null, new BLabel(LEX.getText("UpgradeWizard.connect.platform", m.platformCnxHandler.getHostOrd())));
      m.currentLicenses.clear();
      for (LicenseInfo info : LicenseInfo.list())
      {
        m.currentLicenses.add(info);
        licensed |= m.isValidSecurityLicense(info);
      }
      if (!licensed) status.add(null, new BLabel(LEX.getText("UpgradeWizard.connect.noLicense")));

      m.stationCredentials = m.stationCnxHandler.getCredentials();
      BFoxSession s = m.foxSession();
      s.connect(m.stationCredentials);
      station = s;
      status.add(null, new BLabel(LEX.getText("UpgradeWizard.connect.station", s.getStationName())));
    }
    catch (Exception e)
    {
      status.add(null, new BLabel(LEX.getText("UpgradeWizard.connect.failed", e.getMessage())));
    }
  }

  public boolean exit(int direction)
  {
    return direction != 2 || (station != null && licensed);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConnectStep.class);

  private final BGridPane status = new BGridPane(1);
  private BFoxSession station;
  private boolean licensed;
}
