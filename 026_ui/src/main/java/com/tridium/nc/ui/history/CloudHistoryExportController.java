/*
 * Adds a history learn command to an archive manager's controller. When it runs while the
 * manager's target is an archive folder, it takes that folder's cloud history device extension and
 * calls its learnHistories action through a command that asks for confirmation first. It passes a
 * learn config whose begin export time is the moment of the click. One command instance is built
 * in the constructor and used both in the command list from makeCommands and in its own row of the
 * action bar. Failures are logged and never reach the caller.
 */
package com.tridium.nc.ui.history;

import com.tridium.nc.history.BCloudHistoryDeviceExt;
import com.tridium.nc.history.BCloudHistoryExportLearnConfig;
import com.tridium.nc.ui.ConfirmedInvokeActionCommand;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.driver.history.BIArchiveFolder;
import javax.baja.driver.ui.history.ArchiveManagerController;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrController;

public class
  CloudHistoryExportController
  extends ArchiveManagerController
{
  /**
   * A typed reference to the manager is kept because the learn command calls getTarget() on it.
   * The command is built once, here, so the command list and the action bar share the same
   * instance.
   */
  CloudHistoryExportController(BCloudHistoryExportManager manager)
  {
    super(manager);
    this.manager = manager;
    this.historyLearn = new HistoryLearn(manager);
    this.historyLearn.setFlags(7);

  }

  protected MgrController.IMgrCommand[] makeCommands()
  {
    MgrController.IMgrCommand[] cmds = super.makeCommands();
    // the last inherited command is replaced by the history learn command
    cmds[cmds.length - 1] = this.historyLearn;
    return cmds;
  }

  private MgrController.IMgrCommand[] makeCloudHistoryCommands()
  {
    return new MgrController.IMgrCommand[] { this.historyLearn };
  }


  /**
   * Builds a bar with two rows. The top row holds the superclass's commands unchanged. The centre
   * row holds only the learn command, wrapped in a border pane.
   */
  public BWidget makeActionBar() {
  MgrController.IMgrCommand[] cmds1 = super.makeCommands();
  MgrController.IMgrCommand[] cmds2 = makeCloudHistoryCommands();
  BEdgePane pane = new BEdgePane();
  
    pane.setTop(makeActionPane(cmds1));
    pane.setCenter(new BBorderPane(makeActionPane(cmds2)));
    return pane;

}

  class HistoryLearn extends MgrController.MgrCommand
  {
    HistoryLearn(BWidget owner)
    {
      super(owner, lex, "historyLearn");
    }

    public CommandArtifact doInvoke()
    {
      try
      {
        BComponent comp = manager.getTarget();
        if (comp instanceof BIArchiveFolder)
        {
          BIArchiveFolder folder = (BIArchiveFolder) comp;
          // The cast assumes the folder's extension is a cloud one. If it is not, the
          // ClassCastException is caught below and only logged.
          BCloudHistoryDeviceExt deviceExt = (BCloudHistoryDeviceExt) folder.getDeviceExt();
          Action learnAction = deviceExt.getAction("learnHistories");
          BCloudHistoryExportLearnConfig arg = new BCloudHistoryExportLearnConfig();
          arg.setBeginExportTime(BAbsTime.now());
          ConfirmedInvokeActionCommand cmd = new ConfirmedInvokeActionCommand(manager, deviceExt, learnAction, arg, lex.getText("historyLearn.confirm"), lex.getText("historyLearn.message"));
          cmd.doInvoke();
        }
      }
      catch (Exception e)
      {
        // The stack trace is attached only when FINE logging is on. In every case the method
        // returns null.
        log.log(Level.WARNING, "Exception invoking Cloud History Learn:" + e, log.isLoggable(Level.FINE) ? e : null);
      }
      return null;
    }
  }

  private static final Logger log = Logger.getLogger("ncloud.history");
  private static final Lexicon lex = new UiLexicon(CloudHistoryExportController.class);
  private final BCloudHistoryExportManager manager;
  private final MgrController.MgrCommand historyLearn;


}
