/*
 * Edits a BLayout value as four numeric cells (x, y, width, height), each paired with a unit
 * chooser, with a fill check box below the table. doLoadValue either ticks the fill box or pushes
 * the layout's numbers and units into the cell editors through set. doSaveValue returns
 * BLayout.FILL when the box is ticked and otherwise rebuilds a layout from the eight editors.
 * Ticking the box runs the Fill command, which hides and locks every cell, while changing the
 * width or height unit re-runs setDimension so that the number cell is hidden for the
 * preferred-size unit.
 */
package com.tridium.workbench.fieldeditors.bajaui;

import com.tridium.workbench.celleditors.BDoubleCE;
import com.tridium.workbench.celleditors.BEnumCE;
import com.tridium.workbench.celltable.BLabeledCellTable;

import javax.baja.sys.Action;
import javax.baja.sys.BDouble;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLayout;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.celleditor.BWbCellEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BLayoutFE provides a {@link BLayout} field
 * editor for a workbench property editor.
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "bajaui:Layout"))
public class BLayoutFE extends BWbFieldEditor
{

  public BLayoutFE()
  {
    // The two columns hold the numeric value and its units; each row below pairs a BDoubleCE with
    // a BEnumCE.
    BLabeledCellTable table = new BLabeledCellTable(
      new String[] { text("value"), text("units") });

    table.addRow(text("x"), new BWbCellEditor[] { x, xu });
    table.addRow(text("y"), new BWbCellEditor[] { y, yu });
    // Width and height labels come from the workbench lexicon's sizeFE keys, not the layoutFE keys
    // used for x and y.
    table.addRow(wbText("width"), new BWbCellEditor[] { w, wu });
    table.addRow(wbText("height"), new BWbCellEditor[] { h, hu });

    BEdgePane pane = new BEdgePane();
    pane.setCenter(table);
    pane.setBottom(fill);
    setContent(pane);

    // A fill toggle or any table edit marks the editor modified; only the width and height unit
    // editors get handlers, because only size units can hide a value cell.
    linkTo(fill, BCheckBox.actionPerformed, setModified);
    linkTo(table, BLabeledCellTable.modified, setModified);
    linkTo(wu, BEnumCE.pluginModified, widthUnitChanged);
    linkTo(hu, BEnumCE.pluginModified, heightUnitChanged);
  }


  ////////////////////////////////////////////////////////////////
// callbacks
////////////////////////////////////////////////////////////////

  /**
   * Callback for widthUnitChanged.
   */
  public void doWidthUnitChanged(BWidgetEvent event)
  {
    try
    {
      // Re-reads the current width number with the newly chosen unit; with isFill false, choosing
      // pref hides the cell and any other unit shows it with its existing number. Checked
      // exceptions from saveValue are wrapped so the action rethrows them unchecked.
      setDimension(w, dbl(w), sizeUnits(wu), false);
    }
    catch (Exception ex)
    {
      throw new BajaRuntimeException(ex);
    }
  }

  /**
   * Callback for heightUnitChanged.
   */
  public void doHeightUnitChanged(BWidgetEvent event)
  {
    try
    {
      setDimension(h, dbl(h), sizeUnits(hu), false);
    }
    catch (Exception ex)
    {
      throw new BajaRuntimeException(ex);
    }
  }

  protected void doLoadValue(BObject obj, Context context)
  {
    BLayout layout = (BLayout)obj;
    // Only the BLayout.FILL instance itself ticks the box; any other layout is shown field by
    // field.
    if (layout == BLayout.FILL)
    {
      // Selecting runs Fill.setSelected, which hides the cells and loads FILL's values into them,
      // so set is not called here.
      fill.setSelected(true);
    }
    else
    {
      // Unticking first re-enables all cells, then set overwrites them with this layout's values.
      fill.setSelected(false);
      set(layout);
    }
  }

  protected BObject doSaveValue(BObject oldValue, Context context) throws Exception
  {
    // While fill is ticked the cell contents are ignored.
    if (fill.isSelected()) return BLayout.FILL;
    // Units are passed as ordinals, e.g. cells 10/abs, 5/percent, 50/percent, 0/pref give
    // make(10.0, 0, 5.0, 1, 50.0, 1, 0.0, 2).
    return BLayout.make(
                        dbl(x), locUnits(xu),
                        dbl(y), locUnits(yu),
                        dbl(w), sizeUnits(wu),
                        dbl(h), sizeUnits(hu));
  }

  public Type getType() { return TYPE; }
  /**
   * The action invoked when the width unit editor is modified.
   */
  public static final Action widthUnitChanged = newAction(0, new BWidgetEvent(), null);

  /**
   * Invoke the widthUnitChanged action.
   */
  public void widthUnitChanged(BWidgetEvent event) { invoke(widthUnitChanged, event, null); }

  /**
   * The action invoked when the height unit editor is modified.
   */
  public static final Action heightUnitChanged = newAction(0, new BWidgetEvent(), null);

  /**
   * Invoke the heightUnitChanged action.
   */
  public void heightUnitChanged(BWidgetEvent event) { invoke(heightUnitChanged, event, null); }

  ////////////////////////////////////////////////////////////////
// misc
////////////////////////////////////////////////////////////////

  static class Fill extends ToggleCommand
  {
    Fill(BLayoutFE fe)
    {
      super(fe, text("fill"));
      owner = fe;
    }

    /**
     * Any selection change, from the user or from doLoadValue, also toggles the cells: selecting
     * hides and locks all eight editors and loads BLayout.FILL into them, while deselecting only
     * reveals them and leaves their contents to the caller.
     */
    public synchronized void setSelected(boolean pressed)
    {
      super.setSelected(pressed);
      if (pressed)
      {
        owner.enable(false);
        owner.set(BLayout.FILL);
      }
      else
      {
        owner.enable(true);
      }
    }

    private final BLayoutFE owner;
  }

  /**
   * saveValue may throw; callers either propagate the exception or wrap it.
   */
  private static double dbl(BDoubleCE ce)
    throws Exception
  {
    return ((BDouble)ce.saveValue()).getDouble();
  }

  private static int locUnits(BEnumCE ce)
    throws Exception
  {
    return ((BLayoutLocationUnits)ce.saveValue()).getOrdinal();
  }

  private static int sizeUnits(BEnumCE ce)
    throws Exception
  {
    return ((BLayoutSizeUnits)ce.saveValue()).getOrdinal();
  }

  /**
   * Visibility and editability always change together, so a hidden cell is never editable.
   */
  private void enable(boolean enabled)
  {
    x.setVisible(enabled); x.setReadonly(!enabled);
    y.setVisible(enabled); y.setReadonly(!enabled);
    w.setVisible(enabled); w.setReadonly(!enabled);
    h.setVisible(enabled); h.setReadonly(!enabled);
    xu.setVisible(enabled); xu.setReadonly(!enabled);
    yu.setVisible(enabled); yu.setReadonly(!enabled);
    wu.setVisible(enabled); wu.setReadonly(!enabled);
    hu.setVisible(enabled); hu.setReadonly(!enabled);
  }

  /**
   * Location cells load directly, but sizes go through setDimension so that a pref unit hides the
   * number.
   */
  private void set(BLayout layout)
  {
    x.loadValue(BDouble.make(layout.getX()), getCurrentContext());
    y.loadValue(BDouble.make(layout.getY()), getCurrentContext());
    xu.loadValue(BLayoutLocationUnits.make(layout.getXUnit()), getCurrentContext());
    yu.loadValue(BLayoutLocationUnits.make(layout.getYUnit()), getCurrentContext());

    int widthUnit = layout.getWidthUnit();
    wu.loadValue(BLayoutSizeUnits.make(widthUnit), getCurrentContext());
    // isFill is true only for the FILL instance, as when called from Fill.setSelected;
    // setDimension tests the unit first, so pref still wins.
    setDimension(w, layout.getWidth(), widthUnit, layout == BLayout.FILL);

    int heightUnit = layout.getHeightUnit();
    hu.loadValue(BLayoutSizeUnits.make(heightUnit), getCurrentContext());
    setDimension(h, layout.getHeight(), heightUnit, layout == BLayout.FILL);
  }

  private void setDimension(BDoubleCE ce, double val, int unit, boolean isFill)
  {

    // A pref cell is hidden but keeps its value, so saving returns the same number.
    if (unit == BLayoutSizeUnits.PREF)
    {
      ce.setVisible(false); ce.setReadonly(true);
      ce.loadValue(BDouble.make(val), getCurrentContext());
    }
    else if (isFill)
    {
      ce.setVisible(false); ce.setReadonly(true);
      // Loads a fixed 100.0 instead of the layout's own width or height.
      ce.loadValue(BDouble.make(100.0), getCurrentContext());
    }
    else
    {
      ce.setVisible(true); ce.setReadonly(false);
      ce.loadValue(BDouble.make(val), getCurrentContext());
    }

  }

  private static String text(String key)
  {
    // Keys are prefixed, e.g. text("x") reads layoutFE.x from the wbutil lexicon.
    return lex.getText("layoutFE." + key);
  }

  private static String wbText(String key)
  {
    return wbLex.getText("sizeFE." + key);
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private BCheckBox fill = new BCheckBox(new Fill(this));
  /**
   * x and y hold the location and w and h the size; each u-suffixed editor holds the unit for the
   * cell with the same letter.
   */
  private BDoubleCE x = new BDoubleCE();
  private BDoubleCE y = new BDoubleCE();
  private BDoubleCE w = new BDoubleCE();
  private BDoubleCE h = new BDoubleCE();
  private BEnumCE xu = new BEnumCE();
  private BEnumCE yu = new BEnumCE();
  private BEnumCE wu = new BEnumCE();
  private BEnumCE hu = new BEnumCE();

  ////////////////////////////////////////////////////////////////
// indirect calls
////////////////////////////////////////////////////////////////

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  static Class bLayoutFEClass;
  /**
   * The class is cached in bLayoutFEClass, so loadClass runs only when it is still null; a missing
   * class surfaces as NoClassDefFoundError.
   */
  public static final Type TYPE = Sys.loadType((bLayoutFEClass != null) ? bLayoutFEClass : (bLayoutFEClass = loadClass("com.tridium.workbench.fieldeditors.bajaui.BLayoutFE")));

  private static Lexicon lex = Lexicon.make("wbutil");
  private static Lexicon wbLex = Lexicon.make("workbench");


}
