/*
 * Edits an enum value through a drop-down list of display tags. doLoadValue picks the range: the
 * value's own range, or a "range" facet when the value is not a frozen enum. It then refills the
 * list with one tag per ordinal, selects the current tag and links list changes to
 * dropDownModified. doSaveValue maps the selected tag back to an enum through extractEnum. The
 * enumValue and range fields carry state from load to save.
 */
package com.tridium.workbench.celleditors;

import com.tridium.workbench.cellmini.BMiniListDropDown;

import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.celleditor.BListDropDownCE;

@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "baja:Enum"))
public class BEnumCE extends BListDropDownCE
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumCE.class);

  protected void doLoadValue(BObject o, Context cx) throws Exception
  {
  	super.doLoadValue(o,cx);

  	enumValue = (BEnum)o;
    range = ((BEnum)o).getRange();
    if (!(enumValue instanceof BFrozenEnum) && cx != null)
    {
    	BEnumRange r = (BEnumRange)cx.getFacet("range");
    	if (r != null) range = r;
    }

    // load dropdown with new range
    remove("linkMod");
    getListDropDown().getList().removeAllItems();
    int[] ords = range.getOrdinals();
    for(int i=0; i<ords.length; ++i)
    {
    	// Tags are built with a null context, the same as the lookups in extractEnum, so the
    	// strings compared there match the list items.
    	String dispTag = range.getDisplayTag(ords[i], null);
    	getListDropDown().getList().addItem(dispTag);
    }

    // update initial selected item
    getListDropDown().getList().setSelectedItem(range.getDisplayTag(enumValue.getOrdinal(), null));
    
    doSetReadonly(isReadonly()); 
    // The link removed before the rebuild is re-added here. The list is therefore refilled and its
    // selection set while unlinked, and repeated loads keep a single link named linkMod.
    linkTo("linkMod", getListDropDown(), BMiniListDropDown.valueModified, dropDownModified);
  }

  protected BObject doSaveValue(BObject old, Context cx) throws CannotSaveException, Exception
  {
  	// read current selected item
  	BEnum e = extractEnum();

   	// store bound enum info
  	enumValue = e;
    range = enumValue.getRange();
    
	  return e;
  }
  
  private BEnum extractEnum()
  {
  	// read current selected tag
  	String tag = (String)getListDropDown().getList().getSelectedItem();
  	
  	// compare tags, return first match
  	int[] ords = range.getOrdinals();
  	// The loop returns on the first ordinal whose display tag equals the selection. If none
  	// matches, the tag is read as a number: "0x1F" as hex 31, "7" as decimal 7. Text that is
  	// neither throws NumberFormatException out of doSaveValue.
  	for(int i=0; i<ords.length; ++i)
  	{
  		int ord = ords[i];
  		// The matching ordinal is resolved through the current value's own range, not through the
  		// range field.
  		if (tag.equals(range.getDisplayTag(ord, null)))
			  return enumValue.getRange().get(ord);
  	}

    // otherwise extract id out of tag string, and
    // look up in current range to map to correct BEnum instance
  	if (tag.startsWith("0x"))  // hexadecimal
    {
 	     return enumValue.getRange().get(Integer.parseInt(tag.substring(2),16));
    } 
    else 
    {
	    return enumValue.getRange().get(Integer.parseInt(tag));
    }    	
  } 
  
	BEnum enumValue;
	BEnumRange range;

}
