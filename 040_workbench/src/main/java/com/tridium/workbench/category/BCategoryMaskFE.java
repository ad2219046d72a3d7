/*
 * Field editor that shows a category mask as a text label next to an edit button and edits it in a
 * modal dialog. The dialog centers a BCategoryCheckList and adds a wildcard checkbox, which puts
 * the list into trump mode, plus select-all and deselect-all buttons. On OK the result is the
 * wildcard mask when the checkbox is on and list.save() otherwise. The result replaces the held
 * mask only if it differs, which also refreshes the label and marks the editor modified.
 * doSaveValue simply hands back the held mask.
 */
package com.tridium.workbench.category;

import com.tridium.workbench.fieldeditors.BDialogFE;

import javax.baja.category.BCategoryMask;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

/**
 * BCategoryMaskFE is a field editor for a {@link BCategoryMask}.
 *
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "baja:CategoryMask"))
public class BCategoryMaskFE
  extends BDialogFE
{ 

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  /**
   * Constructor.
   */
  public BCategoryMaskFE()
  {
    BFlowPane flow = new BFlowPane();
    flow.add(null, label = new BLabel());
    flow.add(null, getEditButton());
    setContent(flow);
  }

////////////////////////////////////////////////////////////////
// FieldEditor
////////////////////////////////////////////////////////////////

  public void doSetReadonly(boolean readonly)
  { 
    super.doSetReadonly(readonly);
    // A read-only editor hides the edit button, leaving only the label.
    getEditButton().setVisible(!readonly);
  }
  
  
  public void doLoadValue(BObject obj, Context cx)
  {
    // mask stays null until this runs, and updateLabel and doEditPressed both dereference it.
    mask = (BCategoryMask)obj;
    updateLabel();
  }
  
  public BObject doSaveValue(BObject obj, Context cx)
  {
    return mask;
  }

////////////////////////////////////////////////////////////////
// Render
////////////////////////////////////////////////////////////////
  
  void updateLabel()
  {
    // A null mask is shown as a dash.
    if (mask.isNull())
      label.setText("-");
    else
      label.setText(mask.toString());
  }

////////////////////////////////////////////////////////////////
// BDialogFE
////////////////////////////////////////////////////////////////

  public void doEditPressed()
  { 
    BWbShell shell = getWbShell();
    
    // compute content
    BCategoryCheckList list = new BCategoryCheckList();
    // The wildcard mask is passed as the trump mask, so in trump mode the list's checks come from
    // it.
    list.load(shell, mask, BCategoryMask.WILDCARD);
    
    // compute wildcard checkbox
    ToggleCommand cmdWildcard = new WildcardToggle(this, this, list);
    // WildcardToggle overrides setSelected, so this initial call also puts the list into trump
    // mode when the mask is already the wildcard.
    cmdWildcard.setSelected(mask.isWildcard());
    
    // compute checkbox button pane
    BGridPane grid = new BGridPane(0);
    grid.setValign(BValign.top);
    grid.setColumnAlign(BHalign.fill);
    grid.add("a", new BCheckBox(cmdWildcard));
    grid.add("b", new BButton(new SelectAllCommand(this, this, list)));
    grid.add("c", new BButton(new DeselectAllCommand(this, this, list)));
    
    // compute overall layout
    BEdgePane edge = new BEdgePane();
    edge.setCenter(list);
    edge.setRight(new BBorderPane(grid, 0, 10, 10, 10));

    // format content
    BConstrainedPane cp = new BConstrainedPane(new BBorderPane(edge));
    // Fixes the dialog content at 300 by 300 so the list scrolls instead of growing.
    cp.setFixedSize(300, 300);
    
    // Any dialog result other than OK discards the edits.
    if (BDialog.open(this, lex.getText("category.categories"), cp, BDialog.OK_CANCEL) != BDialog.OK) return;

    BCategoryMask settings;
    // Checking the toggle first also keeps save() from being called while the list is in trump
    // mode, where it would throw.
    if (cmdWildcard.isSelected())
      settings = BCategoryMask.WILDCARD;
    else
      settings = list.save();
    
    // An unchanged result leaves the editor unmodified.
    if (mask.equals(settings)) return;
    
    mask = settings;
    updateLabel();
    setModified();
  }

////////////////////////////////////////////////////////////////
// Wildcard
////////////////////////////////////////////////////////////////
  
  static class WildcardToggle
    extends ToggleCommand
  {
    WildcardToggle(BCategoryMaskFE fe, BWidget source, BCategoryCheckList list)
    { 
      super(source, lex, "category.wildcard");
      this.fe = fe;
      this.list = list;
    }
    
    private final BCategoryMaskFE fe;
    BCategoryCheckList list;
    
    /**
     * Overriding setSelected keeps the list's trump mode in step with the toggle state.
     */
    public void setSelected(boolean on)
    {
      super.setSelected(on);
      list.setTrump(on);
    }
  }

////////////////////////////////////////////////////////////////
// Select
////////////////////////////////////////////////////////////////
  
  static class SelectAllCommand
    extends Command
  {
    SelectAllCommand(BCategoryMaskFE fe, BWidget source, BCategoryCheckList list)
    { 
      super(source, UiLexicon.bajaui.module, "commands.selectAll");
      this.fe = fe;
      this.list = list;
    }
    
    private final BCategoryMaskFE fe;
    BCategoryCheckList list;
    
    /**
     * Selection changes go straight into the list's row flags, and no artifact is returned.
     */
    public CommandArtifact doInvoke()
    {
      list.selectAll();
      return null;
    }
  }
  
  static class DeselectAllCommand
    extends Command
  {
    DeselectAllCommand(BCategoryMaskFE fe, BWidget source, BCategoryCheckList list)
    { 
      super(source, UiLexicon.bajaui.module, "commands.deselectAll");
      this.fe = fe;
      this.list = list;
    }
    
    private final BCategoryMaskFE fe;
    BCategoryCheckList list;
    
    /**
     * Clears every row flag through the list; no artifact is returned.
     */
    public CommandArtifact doInvoke()
    {
      list.deselectAll();
      return null;
    }
  }
  
////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCategoryMaskFE.class);
  static final Lexicon lex = Lexicon.make(BCategoryMaskFE.class);

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  
  BLabel label;
  /**
   * Current value, replaced only by doLoadValue or by a changed dialog result.
   */
  BCategoryMask mask;
  
}
