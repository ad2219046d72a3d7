// Stand-in for the ndriver point model.
package com.tridium.ndriver.ui.point;

import com.tridium.ndriver.ui.NColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrModel;

/**
 * The rows are the components of the folder; the columns are the name, the type and the properties
 * the rows' types include.
 */
public class NPointModel
  extends MgrModel
{
  public NPointModel(BNPointManager manager) { super(manager); }

  protected MgrColumn[] makeColumns()
  {
    Set<Type> types = new LinkedHashSet<>();
    for (BComponent k : ((BComponent)getManager().getCurrentValue()).getChildComponents()) types.add(k.getType());
    List<MgrColumn> cols = new ArrayList<>(Arrays.asList(NColumns.of(types.toArray(new Type[0]))));
    cols.add(1, new MgrColumn("Type", 0)
    {
      public Object get(Object row) { return BString.make(((BComponent)row).getType().toString()); }
    });
    return cols.toArray(new MgrColumn[0]);
  }
}
