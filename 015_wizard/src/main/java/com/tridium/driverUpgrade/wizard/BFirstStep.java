/*
 * Lets the user pick the target host in a host ord field and stores the resolved BHost in the
 * shared UpgradeWizardModel. A link turns each text edit in the field into the hostModified
 * action, which clears the model's host and runs checkMode. checkMode sets mode to 2 when the
 * field yields a value and to 0 otherwise, then pushes that mode to the model. A loading flag
 * mutes both actions while enter() fills the field in code. exit() refuses to leave unless the
 * field resolves to a host.
 */
package com.tridium.driverUpgrade.wizard;

import com.tridium.ui.util.LabelUtil;
import com.tridium.workbench.ord.BHostOrdFE;

import javax.baja.naming.BHost;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;

/**
 * Performs the selection of the target host to perform the
 * upgrade process on.
 */
@NiagaraType
@NiagaraActions(
    {
        @NiagaraAction(
            name = "hostModified"
        ),
        @NiagaraAction(
            name = "checkMode"
        )
    }
)

public class BFirstStep extends BUpgradeWizardStep
{

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////
 
  public static final Action hostModified = newAction(0,null);
  /**
   * Invoke the hostModified action.
   */
  public void hostModified() { invoke(hostModified,null,null); }
     
  public static final Action checkMode = newAction(0,null);
  /**
   * Invoke the checkMode action.
   */
  public void checkMode() { invoke(checkMode,null,null); }
     
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
 
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFirstStep.class);

  private BHostOrdFE hostOrdField;

  // Builds no widgets and no model, so hostOrdField stays null with this constructor.
  public BFirstStep()
  {
    super(null);
  }
  
  public BFirstStep(UpgradeWizardModel wizardModel)
  {
    super(wizardModel);

    BEdgePane edge = new BEdgePane();
    
    BGridPane grid = new BGridPane(1);
    grid.add(null, LabelUtil.makeLabel(LEX.getText("UpgradeWizard.first.host"), true));

    this.hostOrdField = new BHostOrdFE();
    grid.add(null, hostOrdField);
    
    // Turns off automatic history saving for values entered in this field.
    hostOrdField.setAutoSaveHistory(false);
    
    // Each textModified event from the field invokes hostModified, which runs doHostModified.
    linkTo(hostOrdField, BHostOrdFE.textModified, hostModified);

    edge.setCenter(grid);
    
    setContent(edge);
  }
  
  public String getSectionName()
  {
    return "first";
  }

  public String getStepName()
  {
    return "first";
  }

  public void enter()
  {
    // Raised before the field is filled so that text events caused by loadValue or
    // doDropDownModified neither clear the model's host nor recompute the mode partway through.
    loading = true;
    try
    {
      if (getWizardModel().host != null)
      {
        hostOrdField.loadValue(getWizardModel().host.getAbsoluteOrd(), getWizardModel().cx);
      }
      else
      {
        hostOrdField.doDropDownModified();
      }
    }
    finally
    {
      loading = false;
    }
    // Runs after loading is cleared, so the mode reflects the value just loaded.
    checkMode();
  }


  public boolean exit(int direction)
  {
    try
    {
      // If saveValue throws, the ord is null, the cast fails or get() cannot resolve the host, the
      // catch returns false and the wizard stays on this step.
      BOrd ord = (BOrd)hostOrdField.saveValue();
      getWizardModel().host = (BHost)ord.get();
    }
    catch(Exception e)
    {
      return false;
    }
    return true;
  }

  public void doCheckMode()
  {
    if (loading)
    {
      return;
    }
    
    try
    {
      // An empty field gives mode 0 and any saved value gives 2; an exception from saveValue also
      // gives 0.
      if (hostOrdField.saveValue() == null)
        mode = 0;
      else
        mode = 2;
    }
    catch(Exception e)
    {
      mode = 0;
    }
    
    getWizardModel().update(mode);
  }

  public int getMode()
  {
    return mode;
  }


  public void doHostModified()
  {
    if (loading)
    {
      return;
    }

    // Drops the previously stored host so the model never keeps a host for text the user has since
    // changed; exit() resolves it again.
    getWizardModel().host = null;
    checkMode();
  }

  private boolean loading = false;
  private int mode = 0;
}
