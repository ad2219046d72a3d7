/*
 * Manager view of the category components under the category service, listed with index, name,
 * status and fault-cause columns. The Model limits the rows to BCategory and offers BCategory as
 * the only type to create. When new categories are prompted for, the Controller reads the highest
 * index among the current rows and numbers each new row after it, setting both its default name
 * and its index cell.
 */
package com.tridium.workbench.category;

import javax.baja.category.BCategory;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * BCategoryManager is the manager view for categories.
 *
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "baja:CategoryService"))
public class BCategoryManager
  extends BAbstractManager
{

////////////////////////////////////////////////////////////////
// ComplexView
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BCategoryManager.class);

////////////////////////////////////////////////////////////////
// ComplexView
////////////////////////////////////////////////////////////////
  
  MgrColumn colIndex = new MgrColumn.Prop(BCategory.index, 1);
  MgrColumn colName = new MgrColumn.Name();
  MgrColumn colStatus = new MgrColumn.Prop(BCategory.status, 0);
  MgrColumn colFaultCause = new MgrColumn.Prop(BCategory.faultCause, 0);
  
  /**
   * The Model returns this array from makeColumns(), so its order is the table's column order; the
   * Controller also fills colIndex directly.
   */
  protected MgrColumn[] cols = {colIndex, colName, colStatus, colFaultCause};
  
  protected MgrModel makeModel() { return new Model(this); }
  
  protected MgrController makeController() { return new Controller(this); }

////////////////////////////////////////////////////////////////
// Operations
////////////////////////////////////////////////////////////////
  
  int findMaxIndex()
  {
    // Scans the rows currently in the table. The cast to BCategory depends on the Model including
    // only BCategory rows. With no rows, the result is 0, so the first new category gets index 1.
    BComponent[] rows = getModel().getTable().getComponentModel().getRows();
    int max = 0;
    for(int i=0; i<rows.length; ++i)
      max = Math.max(max, ((BCategory)rows[i]).getIndex());
    return max;
  }

////////////////////////////////////////////////////////////////
// Model
////////////////////////////////////////////////////////////////

  static class Model
    extends MgrModel
  {
    Model(BCategoryManager manager) { super(manager); this.manager = manager; }
    private final BCategoryManager manager;

    protected String makeTableTitle() { return TYPE.getDisplayName(null); }

    protected MgrColumn[] makeColumns() { return manager.cols; }
    
    public Type[] getIncludeTypes()
    {
      return new Type[] { BCategory.TYPE };
    }
 
    public MgrTypeInfo[] getNewTypes()
    {
      return new MgrTypeInfo[] {
        MgrTypeInfo.make(new BCategory()),
      };
    }
  }
  
////////////////////////////////////////////////////////////////
// Controller
////////////////////////////////////////////////////////////////
  
  static class Controller
    extends MgrController
  {
    Controller(BCategoryManager manager) { super(manager); this.manager= manager; }
    private final BCategoryManager manager ;

    public MgrEdit promptForNew(Context cx) throws Exception
    {
      MgrEdit edit = super.promptForNew(cx);
      // A null edit from the base prompt is passed straight back without numbering.
      if (edit == null) return null;
        
      // Each new row gets max+i+1 as both name suffix and index. For example, with max 3 and two
      // new rows, they become Category4 with index 4 and Category5 with index 5.
      int max = manager.findMaxIndex();
      for(int i=0; i<edit.getRowCount(); ++i)
      {
        MgrEditRow row = edit.getRow(i);
        row.setDefaultName("Category" + (max+i+1));
        row.setCell(manager.colIndex, BInteger.make(max+i+1));
      }
      return edit;
    }
  }
}
