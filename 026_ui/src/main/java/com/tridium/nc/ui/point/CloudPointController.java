/*
 * Adds a point learn command to a point manager's controller. When it runs while the manager's
 * target is a point folder, it takes that folder's cloud point device extension and calls its
 * learnPoints action directly, with no confirmation and no argument. The command is appended to
 * the inherited command list and also gets its own row in the action bar. Errors are logged and
 * swallowed.
 */
package com.tridium.nc.ui.point;

import com.tridium.nc.point.BCloudPointDeviceExt;
import com.tridium.ndriver.ui.point.NPointController;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.driver.point.BIPointFolder;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.commands.InvokeActionCommand;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrController;

public class
  CloudPointController
  extends NPointController 
{

  public CloudPointController(BCloudPointManager cloudPointManager) {
    super(cloudPointManager);
    this.cloudPointManager = cloudPointManager;
    this.pointLearn = new PointLearn(cloudPointManager);
    this.pointLearn.setFlags(7);
  }

  class PointLearn extends MgrController.MgrCommand {

    PointLearn(BWidget owner) {
      super(owner, lex, "pointLearn");
    }

    public CommandArtifact doInvoke() throws Exception {
      try {
        BComponent component = cloudPointManager.getTarget();
        if (component instanceof BIPointFolder) {
          BIPointFolder folder = (BIPointFolder) component;
          // A non-cloud extension makes this cast fail. The exception is caught and logged at
          // WARNING, like any other failure in this method.
          BCloudPointDeviceExt deviceExt = (BCloudPointDeviceExt) folder.getDeviceExt();
          Action action = deviceExt.getAction("learnPoints");
          InvokeActionCommand invokeActionCommand = new InvokeActionCommand(cloudPointManager, deviceExt, action);
          invokeActionCommand.doInvoke();
        }
      }
      catch (Exception e) {
        log.log(Level.WARNING, "Exception invoking Cloud Point Learn:" + e, (log.isLoggable(Level.FINE) ? e : null));
      }
      return null;
    }
  }

  protected MgrController.IMgrCommand[] makeCommands() {
    // Nothing is replaced here. The learn command is added after all the inherited commands.
    return append(super.makeCommands(), makeCloudPointsCommands());
  }

  private MgrController.IMgrCommand[] makeCloudPointsCommands() {
    return new MgrController.IMgrCommand[] { pointLearn };
  }

  /**
   * The top row gets the superclass's commands, and the centre row holds only the learn command,
   * so learn sits apart from the standard buttons.
   */
  public BWidget makeActionBar() {
    MgrController.IMgrCommand[] cmds1 = super.makeCommands();
    MgrController.IMgrCommand[] cmds2 = makeCloudPointsCommands();
    BEdgePane pane = new BEdgePane();
    pane.setTop(makeActionPane(cmds1));
    pane.setCenter(new BBorderPane(makeActionPane(cmds2)));
    return pane;
  }

  private static final Logger log = Logger.getLogger("ncloud.point");
  private static final Lexicon lex = new UiLexicon(CloudPointController.class);
  private final BCloudPointManager cloudPointManager;

  /**
   * Public and final. It is the single instance that both makeCommands and makeActionBar use.
   */
  public final MgrController.MgrCommand pointLearn;
}
