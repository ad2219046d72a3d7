/*
 * Holds the state that the upgrade wizard's steps share and drives navigation among them. The
 * constructor chains the steps into a fixed order, starting at BFirstStep. init, next and back
 * then follow the nextStep and priorStep links past skipped steps. Before moving, they ask the
 * current step to exit with a direction code: 1 for back, 2 for next and 4 for finish. As the user
 * goes on, steps read and write the public fields: host, connection handlers, credentials,
 * platform, and backup and station choices. The model also opens Fox sessions for the chosen
 * station connection and checks security licenses against the platform's host id.
 */
package com.tridium.driverUpgrade.wizard;

import com.tridium.file.types.bog.BBogFile;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.install.BDaemonPlatform;
import com.tridium.install.InstallScenario;
import com.tridium.platcrypto.fox.ui.BFoxSCnxHandler;
import com.tridium.platcrypto.fox.ui.BFoxwssCnxHandler;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.license.LicenseInfo;
import com.tridium.platform.ui.BDaemonCnxHandler;
import com.tridium.workbench.auth.WbAuthenticationClient;
import com.tridium.workbench.nav.BFoxCnxHandler;

import javax.baja.file.BDirectory;
import javax.baja.file.FilePath;
import javax.baja.fox.BFoxProxySession;
import javax.baja.fox.FoxConnectionTypeEnum;
import javax.baja.gx.Size;
import javax.baja.naming.BHost;
import javax.baja.nre.util.Array;
import javax.baja.platform.ICancelHint;
import javax.baja.security.BICredentials;
import javax.baja.security.BIUserCredentials;
import javax.baja.sys.Context;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.wizard.WizardModel;
import javax.baja.util.Lexicon;
import javax.baja.util.Version;

/**
 * Model class for the upgrade process
 */
public class UpgradeWizardModel extends WizardModel
  implements ICancelHint
{
  public UpgradeWizardModel(BWidget owner, Context cx) throws Exception
  {
    super();
    this.owner = owner;
    this.cx = cx;
    // Each step gets this model so it can reach the shared fields; the order of the
    // setStepAfterSection calls below fixes the wizard's step order.
    BFirstStep first = new BFirstStep(this);
    currentStep = first;

    BSecondStep second = new BSecondStep(this);
    first.setStepAfterSection(second);

    BThirdStep third = new BThirdStep(this);
    second.setStepAfterSection(third);

    BConnectStep step = new BConnectStep(this);
    third.setStepAfterSection(step);

    BChooseBackupFilenameStep backup = new BChooseBackupFilenameStep(this);
    step.setStepAfterSection(backup);

    BProcessBogStep process = new BProcessBogStep(this);
    backup.setStepAfterSection(process);

    BUpgradeReviewStep review = new BUpgradeReviewStep(this);
    process.setStepAfterSection(review);

    BFinishStep finish = new BFinishStep(this);
    review.setStepAfterSection(finish);
  }

  public Context getContext()
  {
    return cx;
  }

  public BWidget getOwner()
  {
    return owner;
  }

  public BUpgradeWizardStep getCurrentStep()
  {
    return currentStep;
  }

  public void back()
  {
    try
    {
      BUpgradeWizardStep current = getCurrentStep();

      // The step can veto going back before exit runs, and exit(1) can still veto afterwards.
      if (!current.checkBack())
        return;

      BUpgradeWizardStep prior = current.priorStep;
      if (prior == null || !current.exit(1))
        return;

      // If every earlier step is skipped, prior ends as null and the wizard stays on the current
      // step, although that step has already exited.
      while(prior != null && prior.isSkipped())
        prior = prior.priorStep;

      if (prior != null)
      {
        // Here the model switches to the prior step before entering it; next() does these in the
        // opposite order.
        update(prior);
        prior.enter();
      }
    }

    catch(Throwable t)
    {
      BDialog.error(getWizard(), 
          LEX.getText("UpgradeWizard.error.dlgTitle"),
          LEX.getText("UpgradeWizard.error.dlgMessage"),
          t);
    }
  }

  public String getTitle()
  {
    return LEX.getText("UpgradeWizard.title");
  }

  public void init()
  {
    BUpgradeWizardStep step = currentStep;
    // Starts at the first step in the chain that is not skipped.
    while(step != null && step.isSkipped())
      step = step.nextStep;

    update(step);
    step.enter();
  }

  public void next()
  {
    if (!getCurrentStep().checkNext())
      return;

    // checkNext runs on the caller's thread, but exit and enter run on a new thread with the owner
    // marked busy; the finally block clears busy even when the method returns early.
    new Thread()
    {
      public void run()
      {
        try
        {
          if (owner != null) owner.enterBusy();
          BUpgradeWizardStep current = getCurrentStep();
          BUpgradeWizardStep next = current.nextStep;
          if (next == null || !current.exit(2))
            return;
          while(next != null && next.isSkipped())
            next = next.nextStep;
          if (next != null)
          {
            // The next step is entered before update makes it current, so during enter
            // getCurrentStep still returns the old step, and update then reads the mode the new
            // step set on entry.
            next.enter();
            update(next);
          }
        }
        
        catch(Throwable t)
        {
          BDialog.error(getWizard(), 
            LEX.getText("UpgradeWizard.error.dlgTitle"),
            LEX.getText("UpgradeWizard.error.dlgMessage"),
            t);
        }
        finally
        {
          if (owner != null) owner.exitBusy();
        }
      }
    }.start();
  }

  public boolean cancel()
  {        
    // A confirmation is shown only for steps that ask for one; any answer but YES keeps the wizard
    // open without calling the step's cancel.
    if (getCurrentStep().showCancelPrompt())
    {
      int ans = BDialog.confirm(getWizard(), LEX.getText("UpgradeWizard.cancel.title"), LEX.getText("UpgradeWizard.cancel.message"));
      if (ans != BDialog.YES)
        return false;
    }    
    return (getCurrentStep().cancel());
    
  }
  
  public BFoxSession foxSession()
  {
    // Fox or Fox-over-WSS is the default. A BFoxwssCnxHandler forces WSS and also passes its port
    // as the websocket port, and a BFoxSCnxHandler asks for FoxS or WSS. The WSS check runs first.
    FoxConnectionTypeEnum foxConnectionType = FoxConnectionTypeEnum.FOX_OR_FOXWSS;
    int websocketPort = -1;
    
    if (stationCnxHandler instanceof BFoxwssCnxHandler)
    {
      foxConnectionType = FoxConnectionTypeEnum.FOXWSS;
      websocketPort = stationCnxHandler.getPort();
    }
    
    else if (stationCnxHandler instanceof BFoxSCnxHandler)
    {
      foxConnectionType = FoxConnectionTypeEnum.FOXS_OR_FOXWSS;
      websocketPort = -1;
    }
    
    // Needs a non-null stationCnxHandler, which BSecondStep ensures before a forward move, and
    // uses the stored host and station credentials.
    return foxSession(host, stationCnxHandler.getPort(), foxConnectionType, websocketPort, stationCredentials);
  }        
          
  public BFoxSession foxSession(BHost host, int port, FoxConnectionTypeEnum foxConnectionType, int websocketPort, BIUserCredentials credentials)
  {
    BFoxSession result = (BFoxSession)BFoxProxySession.make(host, port, foxConnectionType, websocketPort, credentials);

    // A WbAuthenticationClient is installed only when the connection has no authentication client
    // of its own.
    if (result.getConnection().getAuthenticationClient() == null)
      result.getConnection().setAuthenticationClient(new WbAuthenticationClient(null));
    return result;
  }
  
  public boolean isValidSecurityLicense(LicenseInfo info)
  {
    // Takes the host id from platform, so platform must be set before this call.
    return isValidSecurityLicense(info, platform.getHostId());
  }
                 
  public static boolean isValidSecurityLicense(LicenseInfo info, String hostId)
  {
    if (info == null)
      return false;
    
    // Each check runs only if the previous one passed: vendor matched case-insensitively, version
    // at least NIAGARA_VERSION, both named features present, then an exact host id match. For
    // example, a license with version 3.5 fails at the second check whatever features it has.
    boolean result = info.vendorLicense.getVendor().equalsIgnoreCase("tridium");
    
    if (result)
      result = (info.vendorLicense.getVersion().compareTo(NIAGARA_VERSION) >= 0);
    
    if (result)
      result = (info.vendorLicense.getFeature("entSecurity") != null);

    if (result)
      result = (info.vendorLicense.getFeature("intrusion") != null);

    if (result)
      result = (info.vendorLicense.getHostId().equals(hostId));
    
    return result;
  }

  public boolean finish()
  {
    // only close the dialog if the current step can exit
    if (getCurrentStep().exit(4))
      return true;
    else
      return false;
  }

  public void update(BUpgradeWizardStep step)
  {
    currentStep = step;
    // The mode comes from the step itself; for example, BFirstStep reports 0 or 2.
    update(step, step.getMode());
  }

  public Size getPreferredSizeOfSteps()
  {
    return new Size(680, 480);
  }
  
  public int getDefaultPlatformPort() 
  {
    return DEFAULT_PLATFORM_PORT;
  }

  public int getDefaultStationPort() 
  {
    return DEFAULT_STATION_PORT;
  }

  /**
   * Answers ICancelHint from the public canceled field, which starts false.
   */
  public boolean isCanceled()
  {
    return canceled;
  }

  public BWidget owner;
  public Context cx;

  public boolean canceled = false; 
  public BUpgradeWizardStep currentStep;

  public BHost host;
  
  public BDaemonCnxHandler platformCnxHandler;
  public BFoxCnxHandler stationCnxHandler;
  public BICredentials platformCredentials;
  public BIUserCredentials stationCredentials;
  public BDaemonPlatform platform = null;

  // Choose Backup Filename
  public FilePath backupPath = null;
  public Array<String> upgrades = new Array<String>(String.class);
  public InstallScenario solution = null;
  public InstallScenario upgradeSolution = null;
  public BDirectory[] stationDirs = null;
  public int selectedStation = 0;
  /**
   * Requires stationDirs to be set and selectedStation to be within its bounds; otherwise the
   * array access throws.
   */
  public BDirectory getDirToUpgrade() { return stationDirs[selectedStation]; }
  
  // Process Bog File
  public BBogFile bogFile = null;
  
  // internals
  protected BDaemonSession daemonSession = null;
  String brandId= null;
  Array<LicenseInfo> currentLicenses = new Array<LicenseInfo>(LicenseInfo.class);
  Version currentLicenseVersion = null;
  boolean skipLicense = false;
  boolean canSkipLicense = true;

  private static final int DEFAULT_PLATFORM_PORT = 3011;
  private static final int DEFAULT_STATION_PORT = 1911;
  
  public static final Lexicon LEX = Lexicon.make("driverUpgrade");
  /**
   * Lowest vendor license version that isValidSecurityLicense accepts.
   */
  public static final Version NIAGARA_VERSION = new Version("3.6");

}
