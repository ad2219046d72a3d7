/*
 * Edits a BBorder in one of two modes: one row of style, width and brush cells for all four sides,
 * or one row per side. Two radio buttons share a Mode toggle group; switching mode copies the
 * current values from one row set to the other. doLoadValue picks the mode with allSame, and
 * doSaveValue builds the border from whichever mode is selected. A style change on any row re-runs
 * loadWidth and loadBrush, which hide cells that style does not use. Each table edit marks the
 * editor modified and redraws a preview BBorderPane through updatePane. The constructing and
 * loading flags stop Mode from reacting to selections the code itself makes.
 */
package com.tridium.workbench.fieldeditors.bajaui;

import com.tridium.workbench.celleditors.BBrushCE;
import com.tridium.workbench.celleditors.BDoubleCE;
import com.tridium.workbench.celleditors.BEnumCE;
import com.tridium.workbench.celltable.BLabeledCellTable;

import javax.baja.gx.BBrush;
import javax.baja.sys.Action;
import javax.baja.sys.BDouble;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.celleditor.BWbCellEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BBorderFE allows control of a BBorder object based
 * borders.
 *
 */

@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "bajaui:Border"))
public class BBorderFE extends BWbFieldEditor
{

////////////////////////////////////////////////////////////////
//Actions
////////////////////////////////////////////////////////////////  

  public void allStyleModified(BWidgetEvent event) { invoke(allStyleModified, event, null); }

  /**
   * Linked in the constructor to the all row's style cell, so a style change runs
   * doAllStyleModified; the four per-side actions below follow the same pattern for their own
   * style cells.
   */
  public static final Action allStyleModified = newAction(0,new BWidgetEvent(),null); 

  public void topStyleModified(BWidgetEvent event) { invoke(topStyleModified, event, null); }

  public static final Action topStyleModified = newAction(0,new BWidgetEvent(),null); 

  public void rightStyleModified(BWidgetEvent event) { invoke(rightStyleModified, event, null); }

  public static final Action rightStyleModified = newAction(0,new BWidgetEvent(),null); 

  public void bottomStyleModified(BWidgetEvent event) { invoke(bottomStyleModified, event, null); }

  public static final Action bottomStyleModified = newAction(0,new BWidgetEvent(),null); 

  public void leftStyleModified(BWidgetEvent event) { invoke(leftStyleModified, event, null); }

  public static final Action leftStyleModified = newAction(0,new BWidgetEvent(),null); 

  public void updatePane() { invoke(updatePane, null, null); }

  /**
   * Runs doUpdatePane; it is linked to both tables' modified topic and also called by Mode after a
   * mode switch.
   */
  public static final Action updatePane = newAction(0,null); 

////////////////////////////////////////////////////////////////
//Override
////////////////////////////////////////////////////////////////    

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(com.tridium.workbench.fieldeditors.bajaui.BBorderFE.class);

////////////////////////////////////////////////////////////////
//Construction
////////////////////////////////////////////////////////////////  

  public BBorderFE()
  { 
    //allTable
    allTable.addRow(text("all"),new BWbCellEditor[] { as, aw, ab }); 

    //eachTable
    eachTable = new BLabeledCellTable(new String[] { text("style"), text("width"), text("brush") });
    // Rows go top, right, bottom, left, the same side order doSaveValue passes to BBorder.make.
    eachTable.addRow(text("top"),new BWbCellEditor[] { ts, tw, tb });
    eachTable.addRow(text("right"),new BWbCellEditor[] { rs, rw, rb });
    eachTable.addRow(text("bottom"),new BWbCellEditor[] { bs, bw, bb });
    eachTable.addRow(text("left"),new BWbCellEditor[] { ls, lw, lb });    

    //pane
    pane = new BBorderPane();

    //inner
    inner = new BGridPane(1);
    // A single column stacks the all radio button, the all row, the each radio button and the
    // per-side rows.
    inner.add(null,all);
    inner.add(null,allTable);
    inner.add(null,each);
    inner.add(null,eachTable);

    //cons
    cons = new BConstrainedPane(pane);
    // Starting minimum only; computePreferredSize and doLayout replace both values with inner's
    // preferred height.
    cons.setMinWidth(150);
    cons.setMinHeight(150);

    //outer
    outer = new BGridPane(2);
    // Two columns: editors on the left, preview on the right.
    outer.setColumnGap(10); 
    outer.setUniformRowHeight(true);
    outer.add(null,inner);
    outer.add(null,cons);

    setContent(outer);

    // Routes each style cell to its own action so that row's width and brush visibility follows
    // the chosen style.
    linkTo(as,BEnumCE.pluginModified,allStyleModified); 
    linkTo(ts,BEnumCE.pluginModified,topStyleModified); 
    linkTo(rs,BEnumCE.pluginModified,rightStyleModified); 
    linkTo(bs,BEnumCE.pluginModified,bottomStyleModified); 
    linkTo(ls,BEnumCE.pluginModified,leftStyleModified); 
    
    // Any cell edit in either table marks the editor modified.
    linkTo(null,allTable,BLabeledCellTable.modified,setModified);     
    linkTo(null,eachTable,BLabeledCellTable.modified,setModified); 

    // The same edits also rebuild the preview from the current cell values.
    linkTo(null,allTable,BLabeledCellTable.modified,updatePane);     
    linkTo(null,eachTable,BLabeledCellTable.modified,updatePane); 

    // Cleared only after all widgets and links exist, so Mode.selected ignores any selection made
    // while the editor is being built.
    constructing = false;
  }  

////////////////////////////////////////////////////////////////
//Actions
////////////////////////////////////////////////////////////////

  public void doAllStyleModified(BWidgetEvent event)
  {
    // saveValue can throw a checked Exception, so it is wrapped in BajaRuntimeException.
    try
    {
      //get the type and update
      int style = ((BBorderStyle)as.saveValue()).getOrdinal();
      // The current width is passed back in, so a style that uses width keeps it. Example:
      // switching solid width 3 to groove loads 1 and hides the cell, so switching back to solid
      // then shows 1, not 3.
      loadWidth(aw,style,((BDouble)aw.saveValue()).getDouble());     
      loadBrush(ab,style,(BBrush)ab.saveValue());       
    }
    catch(Exception e) { throw new BajaRuntimeException(e); }
  }

  /**
   * Same as doAllStyleModified, but for the top row's cells; the right, bottom and left handlers
   * below do the same for their rows.
   */
  public void doTopStyleModified(BWidgetEvent event)
  {
    try
    {
      //get the type and update
      int style = ((BBorderStyle)ts.saveValue()).getOrdinal();
      loadWidth(tw,style,((BDouble)tw.saveValue()).getDouble());      
      loadBrush(tb,style,(BBrush)tb.saveValue());       
    }
    catch(Exception e) { throw new BajaRuntimeException(e); }
  }

  public void doRightStyleModified(BWidgetEvent event)
  {
    try
    {
      //get the type and update
      int style = ((BBorderStyle)rs.saveValue()).getOrdinal();
      loadWidth(rw,style,((BDouble)rw.saveValue()).getDouble()); 
      loadBrush(rb,style,(BBrush)rb.saveValue());       
    }
    catch(Exception e) { throw new BajaRuntimeException(e); }
  }

  public void doBottomStyleModified(BWidgetEvent event)
  {
    try
    {
      //get the type and update
      int style = ((BBorderStyle)bs.saveValue()).getOrdinal();
      loadWidth(bw,style,((BDouble)bw.saveValue()).getDouble()); 
      loadBrush(bb,style,(BBrush)bb.saveValue());       
    }
    catch(Exception e) { throw new BajaRuntimeException(e); }
  }

  public void doLeftStyleModified(BWidgetEvent event)
  {
    try
    {
      //get the type and update
      int style = ((BBorderStyle)ls.saveValue()).getOrdinal();
      loadWidth(lw,style,((BDouble)lw.saveValue()).getDouble()); 
      loadBrush(lb,style,(BBrush)lb.saveValue());       
    }
    catch(Exception e) { throw new BajaRuntimeException(e); }
  } 

  /**
   * saveValue goes through doSaveValue, so the preview reflects whichever mode is selected.
   */
  public void doUpdatePane()
  {
    try
    { 
      //make sure the pane always has the latest value
      pane.setBorder((BBorder)saveValue());
      pane.relayout();
    }
    catch(Exception e) { throw new BajaRuntimeException(e); }
  }  

////////////////////////////////////////////////////////////////
//Layout
////////////////////////////////////////////////////////////////

   public void computePreferredSize()
   {
     //inner
     inner.computePreferredSize();
     
     //cons
     cons.setMinHeight((int)inner.getPreferredHeight());
     // Both minimums come from inner's preferred height, so the preview is at least a square as
     // tall as the editor column.
     cons.setMinWidth((int)inner.getPreferredHeight()); 
     
     //outer
     outer.computePreferredSize();
     // The editor's preferred size is the outer grid's preferred size.
     setPreferredSize(outer.getPreferredWidth(),outer.getPreferredHeight());
   }
   
  /**
   * Repeats the minimum-size step before laying out children, so the preview follows inner's
   * current height even when layout runs without a new computePreferredSize call.
   */
  public void doLayout(BWidget[] kids)  
  {
    //inner
     inner.computePreferredSize();
     
     //cons
     cons.setMinHeight((int)inner.getPreferredHeight());
     cons.setMinWidth((int)inner.getPreferredHeight());    
    
    super.doLayout(kids); 
  }  
  
////////////////////////////////////////////////////////////////
//load/save
////////////////////////////////////////////////////////////////  

  protected void doLoadValue(BObject value, Context cx)
  {
    // While set, Mode.selected ignores the radio selection made below; otherwise it would copy
    // values between rows and mark the editor modified during a plain load.
    loading = true;

    // A value that is not a BBorder throws ClassCastException here.
    BBorder border = (BBorder)value;

    //show border in preview pane
    pane.setBorder(border);

    // BWbCellEditors
    if( allSame(border) )
    {
      //all selected
      ((ToggleCommand)all.getCommand()).setSelected(true);
      // allSame has confirmed every side matches, so the top side's style, width and brush stand
      // for all four.
      as.setVisible(true); as.setReadonly(false);
      as.loadValue(BBorderStyle.make(border.topStyle));
      loadWidth(aw,border.topStyle,border.topWidth);    
      loadBrush(ab,border.topStyle,border.topBrush);

      //each hidden
      ts.setVisible(false); ts.setReadonly(true); 
      // Every per-side cell is hidden and made read-only, leaving only the all row editable.
      tw.setVisible(false); tw.setReadonly(true); 
      tb.setVisible(false); tb.setReadonly(true);
      rs.setVisible(false); rs.setReadonly(true); 
      rw.setVisible(false); rw.setReadonly(true); 
      rb.setVisible(false); rb.setReadonly(true);
      bs.setVisible(false); bs.setReadonly(true); 
      bw.setVisible(false); bw.setReadonly(true); 
      bb.setVisible(false); bb.setReadonly(true);
      ls.setVisible(false); ls.setReadonly(true); 
      lw.setVisible(false); lw.setReadonly(true); 
      lb.setVisible(false); lb.setReadonly(true);
    }
    else
    {
      ((ToggleCommand)each.getCommand()).setSelected(true);
      //all hidden
      as.setVisible(false); as.setReadonly(true); 
      // The all row is hidden and locked while per-side editing is active.
      aw.setVisible(false); aw.setReadonly(true);      
      ab.setVisible(false); ab.setReadonly(true);

      //each loaded

      //styles
      ts.setVisible(true); ts.setReadonly(false);
      rs.setVisible(true); rs.setReadonly(false);
      bs.setVisible(true); bs.setReadonly(false);
      ls.setVisible(true); ls.setReadonly(false);
      ts.loadValue(BBorderStyle.make(border.topStyle)); 
      rs.loadValue(BBorderStyle.make(border.rightStyle)); 
      bs.loadValue(BBorderStyle.make(border.bottomStyle)); 
      ls.loadValue(BBorderStyle.make(border.leftStyle)); 

      //width
      loadWidth(tw,border.topStyle,border.topWidth);
      // Each side's own style decides whether its width and brush cells show, so rows can show
      // different cells.
      loadWidth(rw,border.rightStyle,border.rightWidth);
      loadWidth(bw,border.bottomStyle,border.bottomWidth);
      loadWidth(lw,border.leftStyle,border.leftWidth);

      //brushes
      loadBrush(tb,border.topStyle,border.topBrush);
      loadBrush(rb,border.rightStyle,border.rightBrush);
      loadBrush(bb,border.bottomStyle,border.bottomBrush);
      loadBrush(lb,border.leftStyle,border.leftBrush);
    }

    // Links are added on the first load only; later loads would otherwise add the same links again
    // each time.
    if (!linksMade)
    {
    linksMade = true;
    linkTo(as,BEnumCE.pluginModified,setModified); 
    linkTo(ts,BEnumCE.pluginModified,setModified); 
    linkTo(rs,BEnumCE.pluginModified,setModified);     
    linkTo(bs,BEnumCE.pluginModified,setModified); 
    linkTo(ls,BEnumCE.pluginModified,setModified); 

    linkTo(aw,BEnumCE.pluginModified,setModified); 
    linkTo(tw,BEnumCE.pluginModified,setModified); 
    linkTo(rw,BEnumCE.pluginModified,setModified);     
    linkTo(bw,BEnumCE.pluginModified,setModified); 
    linkTo(lw,BEnumCE.pluginModified,setModified); 

    linkTo(ab,BEnumCE.pluginModified,setModified); 
    linkTo(tb,BEnumCE.pluginModified,setModified); 
    linkTo(rb,BEnumCE.pluginModified,setModified);     
    linkTo(bb,BEnumCE.pluginModified,setModified); 
    linkTo(lb,BEnumCE.pluginModified,setModified);   

    linkTo(all,BRadioButton.actionPerformed,setModified);
    linkTo(each,BRadioButton.actionPerformed,setModified);
    linkTo(allTable,BLabeledCellTable.modified,setModified);     
    linkTo(eachTable,BLabeledCellTable.modified,setModified); 

    // Every cell change and radio click is also forwarded to this editor's actionPerformed.
    linkTo(as,BEnumCE.pluginModified,actionPerformed); 
    linkTo(ts,BEnumCE.pluginModified,actionPerformed); 
    linkTo(rs,BEnumCE.pluginModified,actionPerformed); 
    linkTo(bs,BEnumCE.pluginModified,actionPerformed); 
    linkTo(ls,BEnumCE.pluginModified,actionPerformed);  

    linkTo(aw,BEnumCE.pluginModified,actionPerformed); 
    linkTo(tw,BEnumCE.pluginModified,actionPerformed); 
    linkTo(rw,BEnumCE.pluginModified,actionPerformed); 
    linkTo(bw,BEnumCE.pluginModified,actionPerformed); 
    linkTo(lw,BEnumCE.pluginModified,actionPerformed);  

    linkTo(ab,BEnumCE.pluginModified,actionPerformed); 
    linkTo(tb,BEnumCE.pluginModified,actionPerformed); 
    linkTo(rb,BEnumCE.pluginModified,actionPerformed); 
    linkTo(bb,BEnumCE.pluginModified,actionPerformed); 
    linkTo(lb,BEnumCE.pluginModified,actionPerformed);

    linkTo(all,BRadioButton.actionPerformed,actionPerformed);
    linkTo(each,BRadioButton.actionPerformed,actionPerformed);

    linkTo(allTable,BLabeledCellTable.modified,actionPerformed);     
    linkTo(eachTable,BLabeledCellTable.modified,actionPerformed); 

    }

    // Cleared at the end, so only selections made after loading reach Mode.
    loading = false;
  }

  /**
   * Styles and widths are compared with != and brushes with equals. Widths must match exactly: 1.0
   * against 1.0000001 fails, so the border loads in per-side mode.
   */
  private boolean allSame(BBorder b)
  {
    if (b.topStyle != b.rightStyle) return false;
    if (b.topStyle != b.bottomStyle) return false;
    if (b.topStyle != b.leftStyle) return false;
    if (b.topWidth != b.rightWidth) return false;
    if (b.topWidth != b.bottomWidth) return false;
    if (b.topWidth != b.leftWidth) return false;
    if (!b.topBrush.equals(b.rightBrush)) return false;
    if (!b.topBrush.equals(b.bottomBrush)) return false;
    if (!b.topBrush.equals(b.leftBrush)) return false;
    return true;
  }

  /**
   * Only the selected mode's cells are read; the hidden row set is ignored. The all form takes
   * width, style and brush; the per-side form takes the same three for top, right, bottom and left
   * in turn.
   */
  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    // has to match either all or each based on selection
    if ( ((ToggleCommand)all.getCommand()).isSelected() )
      return BBorder.make(((BDouble)aw.saveValue()).getDouble(),((BBorderStyle)as.saveValue()).getOrdinal(),(BBrush)ab.saveValue());
    else
      return BBorder.make(
        ((BDouble)tw.saveValue()).getDouble(),((BBorderStyle)ts.saveValue()).getOrdinal(),(BBrush)tb.saveValue(),
        ((BDouble)rw.saveValue()).getDouble(),((BBorderStyle)rs.saveValue()).getOrdinal(),(BBrush)rb.saveValue(),
        ((BDouble)bw.saveValue()).getDouble(),((BBorderStyle)bs.saveValue()).getOrdinal(),(BBrush)bb.saveValue(),
        ((BDouble)lw.saveValue()).getDouble(),((BBorderStyle)ls.saveValue()).getOrdinal(),(BBrush)lb.saveValue()
        );
  }

////////////////////////////////////////////////////////////////
//Inner Class
////////////////////////////////////////////////////////////////

  private static class Mode extends ToggleCommandGroup  
  {
    /**
     * Toggle group shared by the all and each radio buttons; it holds the editor so a selection
     * can move values between row sets.
     */
    private Mode(BBorderFE owner) { this.owner = owner; }
    /**
     * Runs when a radio button is selected; it copies values to the newly active rows and hides
     * the others.
     */
    protected void selected(ToggleCommand command)
    {
      // Skips selections made while the constructor runs.
      if (owner.constructing) return;
      // Skips the selection doLoadValue sets when it loads a value.
      if (owner.loading) return;

      try
      {  
        //are all toggled?
        if (command.getOwner() == owner.all)
        {
          // Only the top row seeds the all row; the right, bottom and left values are dropped.
          // Example: top solid width 2 and right dashed width 5 become all solid width 2.
          BBorderStyle ts = (BBorderStyle)owner.ts.saveValue();
          BDouble tw = (BDouble)owner.tw.saveValue();
          BBrush tb = (BBrush)owner.tb.saveValue();          
          init(owner.as,owner.aw,owner.ab,ts,tw,tb);
          uninit(owner.ts,owner.tw,owner.tb);
          uninit(owner.rs,owner.rw,owner.rb);
          uninit(owner.bs,owner.bw,owner.bb);
          uninit(owner.ls,owner.lw,owner.lb);
        }
        else
        {
          // The all row's values are copied to all four sides.
          BBorderStyle as = (BBorderStyle)owner.as.saveValue();
          BDouble aw = (BDouble)owner.aw.saveValue();
          BBrush ab = (BBrush)owner.ab.saveValue();
          uninit(owner.as, owner.aw, owner.ab);
          init(owner.ts,owner.tw,owner.tb,as,aw,ab);
          init(owner.rs,owner.rw,owner.rb,as,aw,ab);
          init(owner.bs,owner.bw,owner.bb,as,aw,ab);
          init(owner.ls,owner.lw,owner.lb,as,aw,ab);
        }
        // Marks the editor modified before the preview is rebuilt from the newly active cells.
        owner.setModified();
        owner.updatePane();
      }
      catch(Exception e) { throw new BajaRuntimeException(e); }
    }
    
    /**
     * Shows and unlocks the style cell, then lets loadWidth and loadBrush decide from the style
     * whether the width and brush cells are shown.
     */
    private void init(BEnumCE s, BDoubleCE w, BBrushCE b, BBorderStyle as, BDouble aw, BBrush ab)
    {
        s.setVisible(true); s.setReadonly(false); s.loadValue(as); 
        owner.loadWidth(w,as.getOrdinal(),aw.getDouble());
        owner.loadBrush(b,as.getOrdinal(),ab);
        s.relayout(); w.relayout(); b.relayout();
    }
    
    /**
     * Hides and locks all three cells of a row.
     */
    private void uninit(BEnumCE s, BDoubleCE w, BBrushCE b)
    {
        s.setVisible(false); w.setVisible(false); b.setVisible(false);
        s.setReadonly(true); w.setReadonly(true); b.setReadonly(true);  
        s.relayout(); w.relayout(); b.relayout();
    }    
    
    /**
     * The editor whose flags and cells this group reads and changes.
     */
    private final BBorderFE owner;
  }

////////////////////////////////////////////////////////////////
//Utilities
////////////////////////////////////////////////////////////////  

  private void loadWidth(BDoubleCE cell, int style, double w)
  {
    // None, groove, ridge, inset and outset reset the width to 1 and hide it. Any other ordinal
    // shows the given width: dashed with 2.5 shows 2.5.
    switch(style)
    {
      case BBorderStyle.NONE    : cell.loadValue(BDouble.make(1)); cell.setVisible(false); cell.setReadonly(true); break; 
      case BBorderStyle.GROOVE  : cell.loadValue(BDouble.make(1)); cell.setVisible(false); cell.setReadonly(true); break; 
      case BBorderStyle.RIDGE   : cell.loadValue(BDouble.make(1)); cell.setVisible(false); cell.setReadonly(true); break;
      case BBorderStyle.INSET : cell.loadValue(BDouble.make(1)); cell.setVisible(false); cell.setReadonly(true); break; 
      case BBorderStyle.OUTSET : cell.loadValue(BDouble.make(1)); cell.setVisible(false); cell.setReadonly(true); break; 
      default : cell.loadValue(BDouble.make(w)); cell.setVisible(true); cell.setReadonly(false); break;
    }
    
    cell.relayout();
  }

  private void loadBrush(BBrushCE cell, int style, BBrush brush)
  {
    // Only dashed, dotted and solid keep and show the brush; every other style loads
    // BBrush.DEFAULT and hides the cell. For none, both width and brush are hidden, leaving only
    // the style cell.
    switch(style)
    {
      case BBorderStyle.DASHED : cell.loadValue(brush); cell.setVisible(true); cell.setReadonly(false); break;
      case BBorderStyle.DOTTED : cell.loadValue(brush); cell.setVisible(true); cell.setReadonly(false); break;
      case BBorderStyle.SOLID : cell.loadValue(brush); cell.setVisible(true); cell.setReadonly(false); break;
      default : cell.loadValue(BBrush.DEFAULT); cell.setVisible(false); cell.setReadonly(true); break;
    }
    
    
    cell.relayout();
  }  

  /**
   * Looks up labels under the "borderFE." prefix, for example "borderFE.top".
   */
  private final static String text(String key) { return lex.getText("borderFE."+key); }
  /**
   * Static, so it is ready before the instance field initializers below call text.
   */
  private static Lexicon lex = Lexicon.make("wbutil");  

////////////////////////////////////////////////////////////////
//Attributes
//////////////////////////////////////////////////////////////// 

  private boolean constructing = true;
  /**
   * Set only inside doLoadValue; Mode checks it.
   */
  private boolean loading = false;
  /**
   * Guards the one-time link setup in doLoadValue.
   */
  private boolean linksMade = false;
  /**
   * Must be created before all and each, since both radio buttons are built with it.
   */
  private Mode mode = new Mode(this);
  private BRadioButton all = new BRadioButton(mode,text("allSame"));
  private BRadioButton each = new BRadioButton(mode,text("eachDifferent"));
  /**
   * Cells of the all row, in the style, width and brush columns of allTable.
   */
  private BDoubleCE aw = new BDoubleCE();
  private BEnumCE as = new BEnumCE(); 
  private BBrushCE ab = new BBrushCE(); 
  /**
   * Per-side style cells; the width and brush cells follow in the same top, right, bottom, left
   * order.
   */
  private BEnumCE ts = new BEnumCE(); 
  private BEnumCE rs = new BEnumCE(); 
  private BEnumCE bs = new BEnumCE();  
  private BEnumCE ls = new BEnumCE(); 
  private BDoubleCE tw = new BDoubleCE(); 
  private BDoubleCE rw = new BDoubleCE(); 
  private BDoubleCE bw = new BDoubleCE(); 
  private BDoubleCE lw = new BDoubleCE();
  private BBrushCE tb = new BBrushCE();
  private BBrushCE rb = new BBrushCE();
  private BBrushCE bb = new BBrushCE();
  private BBrushCE lb = new BBrushCE(); 
  /**
   * Built here, unlike eachTable, which the constructor creates.
   */
  private BLabeledCellTable allTable = new BLabeledCellTable(new String[] { text("style"), text("width"), text("brush") });
  private BLabeledCellTable eachTable;
  private BGridPane inner;
  private BGridPane outer;
  private BConstrainedPane cons;
  private BBorderPane pane;

}
