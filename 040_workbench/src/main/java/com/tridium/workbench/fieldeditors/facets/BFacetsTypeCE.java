/*
 * Provides the type column editor for BFacetsEditor: a drop-down listing every DataTypes type by
 * name, sorted. TYPES and TYPE_NAMES are kept in the same order, so a selected list index also
 * indexes TYPES, which BFacetsEditor relies on to create the new value.
 */
package com.tridium.workbench.fieldeditors.facets;

import com.tridium.workbench.cellmini.BMiniListDropDown;

import java.util.Comparator;

import javax.baja.data.DataTypes;
import javax.baja.nre.util.SortUtil;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.celleditor.BListDropDownCE;

public class BFacetsTypeCE
  extends BListDropDownCE
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFacetsTypeCE.class);

  static final Type[] TYPES = DataTypes.getTypes();
  static final String[] TYPE_NAMES = new String[TYPES.length];
  
  static
  {
    for(int i=0; i<TYPE_NAMES.length; ++i)
      TYPE_NAMES[i] = TYPES[i].getTypeName();
    
    // Sorts the names and reorders TYPES in the same way, so TYPES[i] always matches
    // TYPE_NAMES[i].
    SortUtil.sort(TYPE_NAMES, TYPES, new Comparator()
    {
      public int compare(Object lhs, Object rhs) 
      {
        return lhs.toString().compareTo(rhs.toString()); 
      }
    });
  }
  
  protected void doLoadValue(BObject obj, Context cx)
    throws Exception
  {
    super.doLoadValue(obj, cx);
    // The link is removed so the list rebuild and selection below are not routed through it; it is
    // added again at the end.
    remove("linkMod");
    
    getListDropDown().getList().removeAllItems();
    for(int i = 0; i < TYPE_NAMES.length; i++)
    {
      getListDropDown().getList().addItem(TYPE_NAMES[i]);
    }
    BTypeSpec t = (BTypeSpec)obj;
    // The selection is made by type name, so the loaded value must be a BTypeSpec whose name is
    // among TYPE_NAMES.
    getListDropDown().getList().setSelectedItem(t.getTypeName());
    doSetReadonly(isReadonly());
    linkTo("linkMod", getListDropDown(), BMiniListDropDown.valueModified, dropDownModified);
  }
  
  /**
   * Saving always throws; BFacetsEditor.save reads only the key and value cells.
   */
  protected BObject doSaveValue(BObject oldObject, Context cx)
    throws CannotSaveException, Exception
  {
    throw new IllegalStateException();
  } 
}
