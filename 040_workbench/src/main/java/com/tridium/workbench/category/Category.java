package com.tridium.workbench.category;

import javax.baja.category.BCategory;
import javax.baja.category.BCategoryMode;
import javax.baja.category.BCategoryService;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

/**
 * Category describes one category for the BCategoryCheckList.
 * We keep track of each category's object, index, display string
 * and mode.
 */
public class Category
{
    
////////////////////////////////////////////////////////////////
// Load
////////////////////////////////////////////////////////////////
  
  public static Result load(BWbShell shell) { return load(shell, 8); }
  
  /**
   * Builds one slot per category index. The array is sized from min, then widened so the highest
   * index reported by the service fits.
   */
  public static Result load(BWbShell shell, int min)
  {
    // we get at least 8 "slots"
    if (min < 9) min = 9; 
    Result result = new Result();
    result.categories = new Category[min];           
    
    try
    {
      // lease category service
      BObject target = (BObject)shell.getActiveOrdTarget().get();
      result.service = (BCategoryService)BOrd.make("service:baja:CategoryService").get(target);
      result.service.lease(1);

      // grab its categories 
      BCategory[] cats = result.service.getCategories();

      // map each category into its respective slot
      int maxIndex = 0;
      for(int i=0; i<cats.length; ++i)
        maxIndex = Math.max(cats[i].getIndex(), maxIndex);
      // Widening happens before any slot is filled, so replacing the array loses nothing.
      if (maxIndex >= result.categories.length)
        result.categories = new Category[maxIndex+1];
      for(int i=0; i<cats.length; ++i)
      {
        BCategory cat = cats[i];
        // Categories whose status is not ok are skipped and get a generic entry below.
        if (!cat.getStatus().isOk()) continue;
        int index = cat.getIndex();
        result.categories[index] = new Category(index, cat);
      }
    }
    catch(Exception e)
    {
      // Any failure reaching the service leaves service null. Slots filled before the failure
      // stay.
      result.service = null;
    }
    
    // fill out any missing indexes with generic
    for(int i=1; i<result.categories.length; ++i)
      if (result.categories[i] == null)
        result.categories[i] = new Category(i, null);
        
    // The generic fill starts at index 1, so slot 0 holds an entry only if the service reports a
    // category with index 0.
    return result;
  }

////////////////////////////////////////////////////////////////
// Result
////////////////////////////////////////////////////////////////
  
  public static class Result
  {
    public BCategoryService service;
    public Category[] categories;
  }
  
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  public Category(int index, BCategory cat)
  {
    this.index = index;
    this.category = cat;
    if (cat == null)
      this.display = lex.getText("category.generic", new Object[] { String.valueOf(index) });
    else
    {
      this.display = cat.getDisplayName(null);
      this.mode = cat.getMode();
    }
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  
  static final Lexicon lex = Lexicon.make(BCategoryCheckList.class);

  public int index;              // 1 to n
  public String display;         // display name
  public BCategory category;     // null if it was generic issued (slot isn't taken)
  /**
   * Union is the default and is what generic slots keep.
   */
  public BCategoryMode mode = BCategoryMode.union;
}
