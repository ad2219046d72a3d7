/*
 * Shows platform and station connection settings side by side, each in a BCnxConfigPane built from
 * the handlers that fit the model's host. enter() rebuilds a pane only when the host is null or
 * differs from the host that pane's current handler points at, so settings survive moving back and
 * forth for the same host. exit() saves both handlers into the model and turns any failure into
 * null. It blocks only a forward move (direction 2) unless both handlers are present.
 */
package com.tridium.driverUpgrade.wizard;

import com.tridium.platform.ui.BDaemonCnxHandler;
import com.tridium.nd.ui.sysdef.BBox;
import com.tridium.ui.util.LabelUtil;
import com.tridium.workbench.auth.BCnxConfigPane;
import com.tridium.workbench.auth.BCnxHandler;
import com.tridium.workbench.auth.BHostCnxHandler;
import com.tridium.workbench.auth.BPlatformCnxType;
import com.tridium.workbench.auth.BStationCnxType;
import com.tridium.workbench.nav.BFoxCnxHandler;

import javax.baja.naming.BHost;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BSplitPane;

/**
 * Configures the platform and station connections to the
 * selected host.
 */
@NiagaraType
public class BSecondStep extends BUpgradeWizardStep
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
 
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSecondStep.class);

  /**
   * Only the two empty grids are built here; their contents are created in enter, once the host is
   * known.
   */
  public BSecondStep(UpgradeWizardModel wizardModel)
  {
    super(wizardModel);

    BSplitPane splitPane = new BSplitPane();
    
    platformPane = new BGridPane(1);
    splitPane.setWidget1(platformPane);
    
    stationPane = new BGridPane(1);
    splitPane.setWidget2(stationPane);
    
    setContent(splitPane);
  }
  
  public String getStepName()
  {
    return "second";
  }

  public String getSectionName()
  {
    return "second";
  }

  public void enter()
  {
    UpgradeWizardModel m = getWizardModel();
    BHost host = m.host;
    
    // configuredHost returns null for a pane that has not been built yet, so the first entry
    // always builds both panes, and a null host rebuilds them on every entry.
    if (host == null || !host.equals(configuredHost(platformCnxConfigPane)))
    {
      platformPane.removeAll();
      platformPane.add(null, LabelUtil.makeLabel(LEX.getText("UpgradeWizard.second.platform"), true));
      platformPane.add(null, new BBox(0.0, 12.0));
      // The handler list is limited to platform connection types for this host; the station pane
      // below does the same for station types.
      platformCnxConfigPane = new BCnxConfigPane(BCnxHandler.getHandlersOnType(BPlatformCnxType.TYPE.getTypeInfo(), host));
      platformPane.add(null, platformCnxConfigPane);
    }
    
    if (host == null || !host.equals(configuredHost(stationCnxConfigPane)))
    {
      stationPane.removeAll();
      stationPane.add(null, LabelUtil.makeLabel(LEX.getText("UpgradeWizard.second.station"), true));
      stationPane.add(null, new BBox(0.0, 12.0));
      stationCnxConfigPane = new BCnxConfigPane(BCnxHandler.getHandlersOnType(BStationCnxType.TYPE.getTypeInfo(), host));
      stationPane.add(null, stationCnxConfigPane);
    }    
  } 


  public boolean exit(int direction)
  {
    BDaemonCnxHandler platformCnxHandler = null;
    try
    {
      // A save failure, a missing pane or a handler that is not a BDaemonCnxHandler all leave
      // platformCnxHandler null.
      platformCnxHandler = (BDaemonCnxHandler)platformCnxConfigPane.saveCnxHandler();
    }
    
    catch (Exception e)
    {
    }
    
    getWizardModel().platformCnxHandler = platformCnxHandler;
    
    BFoxCnxHandler stationCnxHandler = null;
    
    try
    {
      // A save failure or cast failure leaves null, but an exception from toHyperlink is swallowed
      // after the handler is already assigned, so that handler is kept.
      stationCnxHandler = (BFoxCnxHandler)stationCnxConfigPane.saveCnxHandler();
      if (stationCnxHandler != null)
        stationCnxHandler.toHyperlink();
    }
    
    catch (Exception e)
    {}
 
    getWizardModel().stationCnxHandler = stationCnxHandler;
    
    // don't allow next step if we don't have necessary
    // connection handlers
    if ((direction == 2) && ((platformCnxHandler == null) || (stationCnxHandler ==null)))
      return false;
    else
      return true;
  }

  
  /**
   * Returns the host that the pane's current handler points at. It returns null when the pane is
   * absent, the save throws, the handler is not a BHostCnxHandler, or its ord fails to resolve.
   */
  private BHost configuredHost(BCnxConfigPane cnxConfigPane)
  {
    BHost result = null;
    
    if (cnxConfigPane != null)
    {
      BCnxHandler cnxHandler = null;
      
      try
      {
        cnxHandler = cnxConfigPane.saveCnxHandler();
        
        if (cnxHandler instanceof BHostCnxHandler)
          result = (BHost)((BHostCnxHandler)cnxHandler).getHostOrd().get();
      }
      
      catch(Exception e)
      {
      }
    }
       
    return result; 
  }    

  /**
   * Both panes are null until the first enter and are replaced whenever the host changes.
   */
  private BCnxConfigPane platformCnxConfigPane;
  private BCnxConfigPane stationCnxConfigPane;
  private final BGridPane platformPane;
  private final BGridPane stationPane;
}
