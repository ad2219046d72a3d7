/*
 * Provides a workbench view for editing which categories a categorizable object belongs to, shown
 * as a check list with an inherit toggle, select and deselect buttons and a button that jumps to
 * the category service. doLoadValue reads the object's own mask and its parent's applied mask into
 * the BCategoryCheckList. The list reports edits back through the pluginModified link, which marks
 * the view modified. doSaveValue turns the inherit toggle and the list state into one mask. It
 * writes that mask straight onto the component, or, for a virtual component, into the category
 * service's ord-to-mask map. The command inner classes all hold the sheet and act on its list
 * field, so that field must be set before any of them runs.
 */
package com.tridium.workbench.category;

import com.tridium.ui.theme.Theme;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.baja.category.BCategoryMask;
import javax.baja.category.BCategoryService;
import javax.baja.category.BICategorizable;
import javax.baja.category.BOrdToCategoryMap;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.virtual.BVirtualComponent;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.view.BWbComponentView;

public class BCategorySheet extends BWbComponentView
{

////////////////////////////////////////////////////////////////
// Public API
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
 
  public BCategorySheet()
  {          
    // the list class informs us on modified
    autoRegisterForComponentEvents = false;
    
    // the list holding the categories
    list = new BCategoryCheckList();
    // Routes the check list's pluginModified topic to this view's setModified action, so ticking a
    // box marks the view dirty even though component-event registration is switched off.
    linkTo(list, pluginModified, setModified);

    // options box
    BCheckBox inheritCheck = new BCheckBox(inherit);    
    inheritCheck.setFont(Theme.widget().getBoldText());
    BGridPane optionsGrid = new BGridPane(0);
    optionsGrid.setValign(BValign.top);
    optionsGrid.setColumnAlign(BHalign.fill);
    // The single-letter names are only slot names and only need to be unique within this grid.
    optionsGrid.add("a", inheritCheck);
    optionsGrid.add("b", new BButton(selectAll));
    optionsGrid.add("c", new BButton(deselectAll));
    optionsGrid.add("d", new BButton(gotoService));
    
    // save/refresh
    BGridPane buttons = new BGridPane(3);
    buttons.setUniformColumnWidth(true);
    buttons.setColumnAlign(BHalign.fill);
    buttons.add("refresh", refresh);
    buttons.add("save", save);
    
    // layout
    BEdgePane p = new BEdgePane();
    // The list fills the center, and the options column sits on the right with 10 pixels of
    // padding on three sides.
    p.setCenter(new BBorderPane(list, BBorder.inset, BInsets.DEFAULT));
    p.setRight(new BBorderPane(optionsGrid, 0.0, 10.0, 10.0, 10.0));
    p.setBottom(new BBorderPane(buttons));
    setContent(p);
  }


////////////////////////////////////////////////////////////////
// BWbComponentView Overrides
////////////////////////////////////////////////////////////////

  /**
   * Do load value.  Loads the categorizable's own mask (or the
   * parent's applied mask when inheriting) into the check list.
   */
  public void doLoadValue(BObject newValue, Context cx)
  {
    BWbShell shell = getWbShell();
    // Without a workbench shell the Refresh and Save buttons have no command to bind to, so they
    // are disabled instead.
    if (shell != null)
    {
      refresh.setCommand(shell.getRefreshCommand(), true, true);
      save.setCommand(shell.getSaveCommand(), true, true);  
    }
    else
    {
      refresh.setEnabled(false);
      save.setEnabled(false);
    }
    
    // get the current mask and trump
    categorizable  = (BICategorizable)newValue;
    // A null mask from getCategoryMask means the object has no categories of its own and inherits
    // them.
    BCategoryMask  trump = categorizable.getCategoryMask();
    // parentTrump starts as the object's own applied mask and is replaced by the nav parent's
    // applied mask when the parent is categorizable, so the list can show what inheriting gives.
    BCategoryMask  parentTrump = categorizable.getAppliedCategoryMask();
    if (categorizable instanceof BINavNode)
    {
      BINavNode parent = ((BINavNode)newValue).getNavParent();
      if (parent instanceof BICategorizable) 
        parentTrump = ((BICategorizable)parent).getAppliedCategoryMask();
    }
    
    // figure current layout of check boxes
    boolean useParent = trump.isNull();
    // InheritToggle.setSelected also forwards the state to the list's setTrump and calls
    // setModified on the sheet.
    inherit.setSelected(useParent);
    // While inheriting, the boxes are filled from the parent's mask rather than the empty own
    // mask.
    if (trump.isNull()) trump = parentTrump;
    list.load(shell, trump, parentTrump);
  }

  /**
   * Do save value.  Virtual components are stored in the category
   * service's ord map, all other components get the mask set directly.
   */
  public BObject doSaveValue(BObject oldValue, Context cx) throws Exception
  {
    // which mask
    BCategoryMask mask;
    // A selected inherit toggle saves BCategoryMask.NULL, which clears the object's own mask.
    if (inherit.isSelected()) 
    {
      mask = BCategoryMask.NULL;
    }
    else
    {
      mask = list.save();
      // If the list yields a null mask while not inheriting, saving is refused with the lexicon's
      // category.mustBeInOne message.
      if (mask.isNull()) throw new CannotSaveException(lex.getText("category.mustBeInOne"));
    }

    // special handling for virtual component
    if ((categorizable instanceof BVirtualComponent))
    {
      // lease category service
      BWbShell shell = getWbShell();
      // The category service is resolved relative to the shell's active ord.
      BOrd bo = BOrd.make(shell.getActiveOrd(), "service:baja:CategoryService");	
      BCategoryService cs = (BCategoryService)bo.get();
      cs.lease(1);
          
      // load existing map into java map
      BOrdToCategoryMap map = cs.getOrdMap();
      // The service's entries are copied into a HashMap keyed by ord, so this object's entry can
      // be replaced or removed without touching the others.
      int n = map.size();
      Map javaMap = new HashMap();
      for(int i=0; i<n; ++i)
        javaMap.put(map.getOrd(i), map.getCategoryMask(i));
        
      // update java map with our new value
      BOrd ord = ((BVirtualComponent)categorizable).getCategorizableOrd().relativizeToSession();
      // A non-null mask replaces this ord's entry, and a NULL mask from the inherit toggle removes
      // it.
      if (mask != null && !mask.isNull())
        javaMap.put(ord, mask);
      else
        javaMap.remove(ord);
        
      // re-commit back to map as two parallel arrays of keys and values
      Array ords = new Array(ordClass == null 
        ? ordClass = loadClass("javax.baja.naming.BOrd")
        : ordClass);
      // The Array element classes let trim() produce typed arrays that can be cast to BOrd[] and
      // BCategoryMask[].
      Array masks = new Array(categoryMaskClass == null
        ? categoryMaskClass = loadClass("javax.baja.category.BCategoryMask")
        : categoryMaskClass);
      // Keys and masks are added in the same pass, so index i in both arrays describes the same
      // entry; entries whose mask is null are dropped.
      Set set = javaMap.keySet();
      for(Iterator it = set.iterator(); it.hasNext(); )
      {
        BOrd k = (BOrd)it.next();
        BCategoryMask v = (BCategoryMask)javaMap.get(k);
        if (v == null || v.isNull()) continue;
        ords.add(k);
        masks.add(v);
      }
          
      // recreate key/value map, and update
      cs.setOrdMap(BOrdToCategoryMap.make((BOrd[])ords.trim(), (BCategoryMask[])masks.trim()));
      // The rebuilt map replaces the old one whole before the service's update call.
      cs.update();        
    }
    
    // set using component.setCategoryMask
    else
    {
      ((BComponent)categorizable).setCategoryMask(mask, cx);        
    }
    
    // The categorizable is edited in place, so the original value is handed back unchanged.
    return oldValue;
  }

   
////////////////////////////////////////////////////////////////
// Attributes fields
////////////////////////////////////////////////////////////////

  BICategorizable categorizable;
  /**
   * Created in the constructor; every command and doLoadValue reach the check list through this
   * field.
   */
  BCategoryCheckList list;

  /**
   * The toggle's selected state decides in doSaveValue whether NULL or the list's mask is saved.
   */
  InheritToggle inherit = new InheritToggle(this);
  Command selectAll = new SelectAllCommand(this);
  Command deselectAll = new DeselectAllCommand(this);
  Command gotoService = new GotoServiceCommand(this);
  /**
   * Plain buttons whose commands are bound to the shell's refresh and save commands in
   * doLoadValue.
   */
  BButton refresh = new BButton("Refresh");
  BButton save = new BButton("Save");
  
  static final Lexicon lex = Lexicon.make(BCategorySheet.class);


////////////////////////////////////////////////////////////////
// Inherit Toggle
////////////////////////////////////////////////////////////////

  static class InheritToggle extends ToggleCommand
  {
    InheritToggle(BCategorySheet sheet) 
    { 
      // The label comes from the sheet lexicon key category.inherit.
      super(sheet, BCategorySheet.lex, "category.inherit");
      this.sheet = sheet;
    }
    
    public void setSelected(boolean setVal) 
    { 
      super.setSelected(setVal); 
      // Each change forwards the new state to the list and marks the sheet modified.
      sheet.list.setTrump(setVal);
      sheet.setModified();
    }
    
    private final BCategorySheet sheet;
  }

////////////////////////////////////////////////////////////////
// Select All
////////////////////////////////////////////////////////////////

  static class SelectAllCommand extends Command
  {
    SelectAllCommand(BCategorySheet sheet) 
    { 
      super(sheet, UiLexicon.bajaui.module, "commands.selectAll");
      this.sheet = sheet;
    }
    
    @Override public CommandArtifact doInvoke()
    { 
      sheet.list.selectAll();
      // The sheet is marked modified by hand after the bulk change to the list.
      sheet.setModified();
      return null;
    }
    
    private final BCategorySheet sheet;
  }

////////////////////////////////////////////////////////////////
// Deselect All
////////////////////////////////////////////////////////////////

  static class DeselectAllCommand extends Command
  {
    DeselectAllCommand(BCategorySheet sheet) 
    { 
      super(sheet, UiLexicon.bajaui.module, "commands.deselectAll");
      this.sheet = sheet;
    }
    
    @Override public CommandArtifact doInvoke()
    { 
      sheet.list.deselectAll();
      sheet.setModified();
      return null;
    }
    
    private final BCategorySheet sheet;
  }

////////////////////////////////////////////////////////////////
// Goto Service Command
////////////////////////////////////////////////////////////////

  static class GotoServiceCommand extends Command
  {
    GotoServiceCommand(BCategorySheet sheet) 
    { 
      super(sheet, lex, "category.gotoService");
      this.sheet = sheet;
    }
    
    @Override public CommandArtifact doInvoke()
    { 
      // If the list knows no category service, the command does nothing.
      if (sheet.list.service != null)
      {
        sheet.getWbShell().hyperlink(sheet.list.service.getNavOrd());
      }
      return null;
    }
    
    private final BCategorySheet sheet;
  }  

////////////////////////////////////////////////////////////////
// Static Helper Methods
////////////////////////////////////////////////////////////////
  
  static Class loadClass(String classname) 
  {
    // Turns a checked ClassNotFoundException into a NoClassDefFoundError so it can be called from
    // field initializers and static blocks.
    try { return Class.forName(classname); }
    catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }
  
  /**
   * Lazily filled caches of the Class objects used as Array element types in doSaveValue.
   */
  static Class ordClass;
  static Class categoryMaskClass;
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE;
  static { TYPE = Sys.loadType(BCategorySheet.categorySheetClass == null ? categorySheetClass = loadClass("com.tridium.workbench.category.BCategorySheet") : BCategorySheet.categorySheetClass); }
  /**
   * Filled the first time TYPE is loaded in the static block above.
   */
  static Class  categorySheetClass;
  
}
