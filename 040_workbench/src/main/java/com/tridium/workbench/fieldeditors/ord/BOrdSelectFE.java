package com.tridium.workbench.fieldeditors.ord;

import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.file.BIDirectory;
import javax.baja.file.BIFile;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.list.BList;
import javax.baja.ui.list.ListRenderer;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Field editor that selects an ORD from a drop down filled by the
 * directory or table resolved from the "queryOrd" facet.
 */
public final class BOrdSelectFE extends BWbFieldEditor
{
    /**
     * @return the Type for this object.
     */
    public Type getType() { return TYPE; }
    
    /**
     * The static Type instance for use in code.
     */
    public static final Type TYPE = Sys.loadType(BOrdSelectFE.class);
    
    protected void doSetReadonly(boolean changeTo)
    {
    dropDown.setDropDownEnabled(!changeTo);
    }
    
    protected void doLoadValue(BObject value, Context cx)
    {
    BOrd queryOrd = BOrd.NULL;
    try
    {
 	    dropDown.getList().removeAllItems();
 	    
 	    BComponent target = null;
 	    
 	    BWbShell shell = BWbShell.getWbShell(this);
        if (shell != null) target = shell.getActiveOrdTarget().getComponent();
 	    // With no shell or active target the list stays empty and the value is not selected.
 	    if (target == null) return;
 	    
 	    //this is how we know which ORD to query on for table or directory
 	    if ((cx == null) || (cx.getFacets() == null)) throw new Exception("queryOrd not specified in facets");
 	      
 	    // The facet names the directory or table whose entries fill the list.
 	    queryOrd = BOrd.make(cx.getFacets().gets("queryOrd", queryOrd.toString()));

 	    //resolve the query
 	    BObject obj = (BObject)queryOrd.get(target);

        //could be a directory
        if (obj instanceof BIDirectory)
        {
          //get the files in the directory
          BIFile[] files = ((BIDirectory)obj).listFiles();          
            
          //add each file to the list
          for (int lc=0; lc<files.length; lc++)
          {
            BImage icon = BImage.make(files[lc].asObject().getIcon());
            dropDown.getList().addItem(icon, 
                                       new ListItem(files[lc].getFileName(), files[lc].getOrdInSession(), null));
          }
        }
        //table
        else if (obj instanceof BITable)
        {
          BITable table = (BITable)queryOrd.get(target);

          Column[] columns = table.getColumns().list();

          //temporary cursor variables
          Column ordColumn = null;
          Column statusColumn = null;
          Column nameColumn = null;
          Column iconColumn = null;
          Column idColumn = null;
          
          for(int i = 0; i < columns.length; i++)
          {
            String columnName = columns[i].getName();
            // Checks run in this order, so an icon or ord column is never taken as an id column,
            // and any other name containing "id" marks an id column.
            if (columnName.indexOf("icon") > -1 || columnName.indexOf("icon.encodeToString") > -1) iconColumn = columns[i];
            else if (columnName.indexOf("absoluteOrd") > -1 || 
                     columnName.indexOf("ordInHost") > -1 || 
                     columnName.indexOf("ordInSession") > -1 || columnName.indexOf("ordInSpace") > -1 ||
                     columnName.indexOf("handleOrd") > -1 || columnName.indexOf("slotPathOrd") > -1 ||
                     columnName.indexOf("navOrd") > -1) ordColumn = columns[i];
            else if (columnName.indexOf("status.encodeToString") > -1) statusColumn = columns[i];
            else if (columnName.indexOf("id") > -1) idColumn = columns[i];
            else if (columnName.indexOf("displayName") > -1) nameColumn = columns[i];
            else if (columnName.indexOf("name") > -1 && nameColumn == null) nameColumn = columns[i];
          }

          //setup the cursor
          TableCursor cursor = (TableCursor)table.cursor();

          //spin through table and add items to list box
          while(cursor.next())
          {
            BImage icon = null;
            //get the icon if specified
            if(iconColumn != null) icon = BImage.make(cursor.getString(iconColumn));
            
            //an id column means histories: label is the id, ORD is a history ORD built from it
            if (idColumn != null)
            {
              BImage imageHistory = BImage.make(BIcon.std("history.png"));
              dropDown.getList().addItem(imageHistory, new ListItem(cursor.getString(idColumn), 
                                                                    BOrd.make("history:"+cursor.getString(idColumn)), 
                                                                    null));
            }
            else
            {
              //set the name column to query on
              if(nameColumn == null) throw new Exception("displayName or name not specified in queryOrd");
              String label = cursor.getString(nameColumn);

              //get the status column and append it on the label display, if specified
              BStatus status = null;
              if (statusColumn != null)
              {
                //add status flags to label
                status = (BStatus)BStatus.DEFAULT.decodeFromString(cursor.getString(statusColumn));
                // Status flags are shown after the name in braces.
                label = label + " {" + status.flagsToString(cx) + "}";

                //if the status is disabled, then use disabled image
                if (status.isDisabled() && icon != null) icon = icon.getDisabledImage();
              }

              //get the ord column
              if(ordColumn == null) throw new Exception("ORD not specified in queryOrd");
              BOrd cursorOrd = BOrd.make(cursor.getString(ordColumn));

              //add to the list
              dropDown.getList().addItem(icon, new ListItem(label, cursorOrd, status));
            }            
          }
        }

      //Select Ord passed in
      selectOrd((BOrd)value);
      
    }
    catch (Exception ex) 
    { 
      // Any failure is printed, not rethrown; the list keeps whatever items were added before it.
      System.out.println("Error in OrdSelectFE -> " +queryOrd+ "...");
      ex.printStackTrace(); 
    }
    }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    ListItem item = (ListItem)dropDown.getList().getSelectedItem();
    BOrd selOrd = BOrd.NULL;
    
    // With nothing selected, the saved value is BOrd.NULL.
    if ( (item != null) && (item.ord != null) ) selOrd = item.ord;

    return selOrd;
  }
  
  /**
   * Select the list item with the given ord; returns true if one was found.
   */
  private boolean selectOrd(BOrd ordToSelect)
  {
    // A null ord selects nothing and leaves the current selection as it is.
    if ( ordToSelect.isNull() ) return false;

    BList list = dropDown.getList();
    //Default to index -1 to notify having to select a new index
    int index = -1;

    //spin through list and check against the value parameter to find the list index value
    int itemCount = list.getItemCount();
    for(int i = 0; i < itemCount; i++)
    {
      ListItem tempItem = (ListItem)list.getItem(i);
      // The first item whose ord matches wins.
      if( (tempItem != null) && tempItem.ord.equals(ordToSelect) )
      {
        //we found a match, so update the current index to match the list index
        index = i;
        break;
      }
    }

    //if the ID matched the correct drop down value, then switch the selected item to that value
    if( index > -1 )
    {
      //set the selected item
      list.setSelectedIndex(index);
      return true;
    }
    return false;
  }
  
  public BOrd[] getOrdsFromList() 
    {
      // Ords are returned in list order, one per item.
      BOrd[] retVal = new BOrd[dropDown.getList().getItemCount()];
      for (int lc=0; lc<retVal.length; lc++) 
        retVal[lc] = ((ListItem)dropDown.getList().getItem(lc)).ord;
      return retVal;
    }
  
  
  public void selectFirstItem()
  {
    if (dropDown.getList().getItemCount() > 0) 
    { 
      dropDown.getList().setSelectedItem(dropDown.getList().getItem(0));
      setModified();
    }
  }

  public BOrd getSelectedOrd()
  {
    BOrd retVal = BOrd.NULL;
    ListItem selItem = (ListItem)dropDown.getList().getSelectedItem();
    if (selItem != null) retVal = selItem.ord;
    
    return retVal;
  }
  
  public void setSelectedOrd(BOrd ord)
  {
    // The editor is marked modified only when the ord is found in the list.
    if (selectOrd(ord))
      setModified();
  }


    protected BListDropDown dropDown;
    public static final String QUERY_ORD_FACET = "queryOrd";


    public BOrdSelectFE() 
    {
    dropDown = new BListDropDown();
    // Picking an item in the drop down marks the editor modified.
    linkTo(null, dropDown, BListDropDown.listActionPerformed, setModified );
    setContent(new BBorderPane(dropDown, 2, 0, 2, 0 ) );
    dropDown.getList().setRenderer(new Renderer() );
    }

  private static class Renderer extends ListRenderer
  {
    //color the background by the item's status, if it has one
    public BBrush getBackground(Item item)    
    {
      if((item == null) || (item.value == null)) return null;
      BStatus status = ((ListItem)item.value).status;
      if(status != null)
      {
        // Black is passed as the default and is taken to mean no status color, so such rows keep
        // the normal background.
        BColor color = (BColor)status.getBackgroundColor(BColor.black);
        return (color == BColor.black ? null : color.toBrush());      
      }
      else return null;
    }
  }

  private static final class ListItem
  {
    ListItem(String label, BOrd ord, BStatus status) 
    { 
        this.label = label;
        this.ord = ord;
        this.status = status;
    }
    /**
     * The list shows the label text.
     */
    public String toString() { return label; }
  
    private String label = null;
    private BOrd ord = null;
    private BStatus status = null;
  }
}
