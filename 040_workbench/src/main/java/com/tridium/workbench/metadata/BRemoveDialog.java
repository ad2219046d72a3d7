/*
 * Lets the user pick one metadata column and whether to include descendants, then hands the
 * browser a remove job for its selected nodes. open refuses to start while another job is in
 * progress, shows the dialog modally, and only on OK reads the widgets and builds the job. Any
 * failure while building the job is shown in an error dialog instead of being thrown.
 */
package com.tridium.workbench.metadata;

import com.tridium.ui.BOptionDialog;

import javax.baja.nav.BINavNode;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;

public class BRemoveDialog extends BOptionDialog
{

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRemoveDialog.class);

  public static void open(BMetadataBrowser browser)
  {                                                              
    // ensure only one job runs at a time
    if (browser.findJobInProgress() != null)
    {
      BDialog.error(browser, 
        lex.getText("metadataBrowser.commandFail"),
        lex.getText("metadataBrowser.jobAlreadyRunning"));
      return;        
    }
    
    BRemoveDialog dialog = new BRemoveDialog(browser);
    dialog.setBoundsCenteredOnOwner();
    dialog.open();
    
    // Cancel or closing the dialog leaves the browser and its job unchanged.
    if (dialog.getResult() == BDialog.OK)
    {
      try
      {
        String propName           = (String)dialog.dropDown.getSelectedItem();
        boolean applyDescendants  = dialog.applyDescendants.isSelected();

        BINavNode[] nodes         = browser.getSelectedNodes();
        
        // No value is passed and addOrSet is false because removal uses neither; the browser's
        // context supplies the user or username that the job later uses for permission checks.
        browser.setJob(new BMetadataJob(BMetadataJob.REMOVE_METADATA, nodes, propName, null, false, applyDescendants, browser.getCurrentContext()));
      }
      catch(Exception e)
      {
        BDialog.error(browser, 
          lex.getText("metadataBrowser.commandFail"), 
          lex.getText("metadataBrowser.removeFail"), 
          e);
      }        
    }

  }
  
  private BRemoveDialog(BMetadataBrowser browser)
  {
    super(browser, lex.getText("metadataBrowser.commands.slotRemove.label"), 
          new BNullWidget(), BDialog.OK_CANCEL, null, null);                     
          
    String[] cols = browser.model.getAllColumns(false);
    for(int i=0; i<cols.length; i++)
      dropDown.getList().addItem(cols[i]);
          
    applyDescendants = new BCheckBox(lex.getText("metadataBrowser.applyDescendants"));
    // Off by default, so only the selected nodes are changed unless the user opts in.
    applyDescendants.setSelected(false);
    
    BGridPane tempGridPane = new BGridPane(2);
    tempGridPane.add(null, new BLabel(lex.getText("metadataBrowser.property")));
    tempGridPane.add(null, dropDown);     
    
    // The single-column outer grid stacks the label and drop-down row above the checkbox, aligned
    // left.
    BGridPane tempGridPane2 = new BGridPane(1);
    tempGridPane2.setHalign(BHalign.left);
    tempGridPane2.add(null, tempGridPane);     
    tempGridPane2.add(null, applyDescendants);
    
    setContent(new BBorderPane(tempGridPane2, 10, 10, 10, 10));
  }  
  
  /**
   * Field initializers run after the super call but before the constructor body, so the drop-down
   * already exists when the constructor fills it.
   */
  BListDropDown dropDown = new BListDropDown();
  private BCheckBox applyDescendants;
  private static Lexicon lex = Lexicon.make(BMetadataBrowser.class);           
}
