/*
 * Edits a permissions map as one row holding a super-user checkbox, a text rendering of the map
 * and an edit button that opens a permission grid dialog. The map field is the working value:
 * loading sets it, the checkbox toggle and the dialog replace it, and saving returns it. Loading
 * may also look up the editing user from a "username" context facet and store that user's
 * permissions in max, which caps what the grid offers and whether the checkbox is enabled.
 * updateDisplay is called after each change to refresh the text and the edit button's visibility.
 */
package com.tridium.workbench.user;

import com.tridium.workbench.fieldeditors.BDialogFE;

import javax.baja.naming.BOrd;
import javax.baja.security.BPermissionsMap;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.Lexicon;

/**
 * BPermissionsMapFE is a field editor for displaying and editing
 * a BPermissionsMap.  It consists of a super user checkbox, the
 * textual print of the values in the map, and a button to popup
 * the BPermissionGrid to edit the value.
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "baja:PermissionsMap"))
public class BPermissionsMapFE
  extends BDialogFE
{

////////////////////////////////////////////////////////////////
// Overrides
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Constructor/construction
////////////////////////////////////////////////////////////////
  
  public BPermissionsMapFE()
  {
    // Three columns put the checkbox, text field and edit button side by side in one row.
    BGridPane grid = new BGridPane(3);
    grid.add(null, superUser);
    grid.add(null, field);
    grid.add(null, getEditButton());
        
    // The button's preferred size is computed before it is read, so the pane's minimum height is
    // at least the button's height.
    getEditButton().computePreferredSize();
    BConstrainedPane pane = new BConstrainedPane(grid);
    pane.setMinHeight(getEditButton().getPreferredHeight());
    setContent(pane);
  }
  
  public void doSetReadonly(boolean on)
  {
    super.doSetReadonly(on);
    // Read-only disables the checkbox here, and updateDisplay hides the edit button.
    superUser.setEnabled(!on);
    updateDisplay();
  }

////////////////////////////////////////////////////////////////
// Load Value
////////////////////////////////////////////////////////////////

  protected void doLoadValue(BObject value, Context cx)
  {
    try
    {
      // The context may be null or lack the facet; either way no user lookup happens and max keeps
      // its previous value.
      BString usernameFacet = cx != null ?(BString)cx.getFacet("username") : null;
      
      if (usernameFacet != null)
      {
        // The user service is resolved relative to the shell's active ord; any failure in the
        // lookup is caught and leaves max unchanged.
        BUserService us = (BUserService)BOrd.make(
            getWbShell().getActiveOrd(), "service:baja:UserService").get();
        String userName = usernameFacet.toString();
        BUser user = us.getUser(userName);
        if (user != null)
        {
          // The user is leased before its permissions are read so that its state is loaded.
          user.lease();
          max = user.getPermissions();
        }
      }
    }
    catch(Exception e) {}
    
    map = (BPermissionsMap)value;
    superUser.setSelected(map.isSuperUser());
    field.setText(map.toString(cx));
    
    // Only an editor whose max is super user may toggle the flag; with no username facet max stays
    // SUPER_USER, so the checkbox is enabled unless read-only.
    superUser.setEnabled(!isReadonly() && max.isSuperUser());
  }
  
////////////////////////////////////////////////////////////////
// Save Value
////////////////////////////////////////////////////////////////

  protected BObject doSaveValue(BObject old, Context cx)
  {
    return map;
  }

////////////////////////////////////////////////////////////////
// Edit Button
////////////////////////////////////////////////////////////////

  public void doEditPressed()
  {
    // The grid starts from the current map and is limited by max; a null result means nothing is
    // applied and map keeps its value.
    BPermissionsMap val = BPermissionGrid.open(getWbShell(), map, max);
    if (val != null) 
    { 
      map = val;
      setModified();       
      updateDisplay();
    }  
  }
  
////////////////////////////////////////////////////////////////
// Update Display
////////////////////////////////////////////////////////////////

  void updateDisplay()
  {
    // The edit button shows only when editable and super user is unchecked.
    getEditButton().setVisible(!isReadonly() && !superUser.isSelected());
    // map is null until the first load, so the text is left alone then.
    if (map != null) field.setText(map.toString());
    relayout();
  }

////////////////////////////////////////////////////////////////
// Package Class
////////////////////////////////////////////////////////////////
  
  static class SuperUserToggle extends ToggleCommand
  {
    SuperUserToggle(BPermissionsMapFE owner, BWidget widget) 
    { 
      super(widget, lex.getText("superUser")); 
      this.owner = owner;
    }      
    
    /**
     * Toggling replaces the whole map: checked gives SUPER_USER, unchecked gives DEFAULT, so any
     * per-category permissions set earlier are dropped.
     */
    public void setSelected(boolean val)
    {
      super.setSelected(val);
      if (val) owner.map = BPermissionsMap.SUPER_USER;
      else owner.map = BPermissionsMap.DEFAULT;      
      owner.setModified(); 
      owner.updateDisplay();
    }
    
    private final BPermissionsMapFE owner;
  }    
      
////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////  
  
  public static final Type TYPE = Sys.loadType(BPermissionsMapFE.class);  
  static final Lexicon lex = Lexicon.make(BPermissionsMapFE.class);

  BCheckBox superUser = new BCheckBox(new SuperUserToggle(this, this));
  boolean isSuperUserProfile;
  BTextField field = new BTextField("", 40, false);
  BPermissionsMap map;
  /**
   * Defaults to SUPER_USER, so with no user found the grid is not narrowed and the checkbox stays
   * available.
   */
  BPermissionsMap max = BPermissionsMap.SUPER_USER;

}
