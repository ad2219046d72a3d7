// Stand-in plumbing of the ndriver managers.
package com.tridium.ndriver.ui;

import com.tridium.ndriver.util.SfUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.MgrColumn;

/**
 * The columns of the properties a type includes in the managers (SfUtil facets) and the dialog
 * that edits a struct's properties.
 */
public final class NColumns
{
  private NColumns() { }

  /** Name, then each included property of the types (editable when "ed" and simple). */
  public static MgrColumn[] of(Type... types)
  {
    List<MgrColumn> out = new ArrayList<>();
    out.add(new MgrColumn.Name());
    Set<String> seen = new HashSet<>();
    for (Type t : types)
    {
      if (t == null || !t.isComplex() || t.isAbstract()) continue;
      for (Property p : ((BComplex)t.getInstance()).getFrozenPropertiesArray())
      {
        String how = p.getFacets().gets(SfUtil.MGR_INCLUDE, null);
        if (how == null || !seen.add(p.getName())) continue;
        boolean ed = how.equals(SfUtil.MGR_EDIT) && p.getDefaultValue() instanceof BSimple;
        out.add(new MgrColumn.Prop(p, ed ? MgrColumn.EDITABLE : 0));
      }
    }
    return out.toArray(new MgrColumn[0]);
  }

  /** A dialog of the struct's visible, writable properties with their field editors; OK saves them. */
  public static boolean edit(BWidget owner, String title, BComplex c) throws Exception
  {
    BGridPane grid = new BGridPane(2);
    List<Property> props = new ArrayList<>();
    List<BWbFieldEditor> editors = new ArrayList<>();
    for (Property p : c.getPropertiesArray())
    {
      if ((c.getFlags(p) & (Flags.HIDDEN | Flags.READONLY)) != 0) continue;
      BFacets f = c.getSlotFacets(p);
      BWbFieldEditor fe = BWbFieldEditor.makeFor(c.get(p), f);
      fe.loadValue(c.get(p), f);
      grid.add(null, new BLabel(p.getName()));
      grid.add(null, fe);
      props.add(p);
      editors.add(fe);
    }
    if (BDialog.open(owner, title, grid, BDialog.OK_CANCEL) != BDialog.OK) return false;
    for (int i = 0; i < props.size(); i++) c.set(props.get(i), (BValue)editors.get(i).saveValue());
    return true;
  }
}
