/*
 * Checks the workbench cell editors by loading a value, typing into the editor's text field or
 * issuing text-UI commands, and reading saveValue back. Number editors run against a 0 to 10 facet
 * context and with none, to show which texts are taken and which keep the old value.
 */
package com.tridium.workbench.celleditors;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.workbench.WbTestSupport;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.naming.BOrd;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.workbench.celleditor.BTextFieldCE;
import javax.baja.workbench.celleditor.BWbCellEditor;

import org.junit.jupiter.api.Test;

class CellEditorsTest
{
  /**
   * Facets min 0 and max 10, passed as the load context; typed values outside this range leave the
   * loaded value in place.
   */
  static final Context RANGE = new BasicContext(BFacets.make("min", BDouble.make(0), "max", BDouble.make(10)));

  /**
   * Loads v under context cx, types text into the field and returns what the editor saves, so one
   * call covers a whole edit.
   */
  static BObject typed(BTextFieldCE ce, BObject v, Context cx, String text) throws Exception
  {
    ce.loadValue(v, cx);
    ce.getTextField().typed(text);
    return ce.saveValue();
  }

  @Test
  void numberEditorsKeepTheOldValueOutsideTheFacetsOrOnBadText() throws Exception
  {
    assertTrue(BWbCellEditor.makeFor(BDouble.make(1)) instanceof BDoubleCE);
    assertEquals(BDouble.make(5), typed(new BDoubleCE(), BDouble.make(1), RANGE, "5"));
    // 11 is above the max facet of 10, so the loaded 1 is saved; the unparseable "x" on the next
    // line does the same.
    assertEquals(BDouble.make(1), typed(new BDoubleCE(), BDouble.make(1), RANGE, "11"));
    assertEquals(BDouble.make(1), typed(new BDoubleCE(), BDouble.make(1), RANGE, "x"));
    // With no context, the double editor accepts grouping commas: "1,234.5" saves 1234.5.
    assertEquals(BDouble.make(1234.5), typed(new BDoubleCE(), BDouble.make(1), null, "1,234.5"));
    assertEquals(BDouble.make(Double.NEGATIVE_INFINITY), typed(new BDoubleCE(), BDouble.make(1), null, "-inf"));
    // The float editor keeps the comma, so "1,000" does not parse and the old 1 stays.
    assertEquals(BFloat.make(1), typed(new BFloatCE(), BFloat.make(1), null, "1,000"), "commas are not stripped for floats");
    assertEquals(BInteger.make(Integer.MAX_VALUE), typed(new BIntegerCE(), BInteger.make(1), null, "max"));
    // The integer editor reads "min" as Integer.MIN_VALUE, which falls below the facet min of 0,
    // so the old 1 is kept.
    assertEquals(BInteger.make(1), typed(new BIntegerCE(), BInteger.make(1), RANGE, "min"), "min is the int extreme, below the facet");
    // The string editor turns a typed backslash-n into a newline and, as the next lines check,
    // shows a loaded newline as backslash-n.
    assertEquals(BString.make("a\nb"), typed(new BStringCE(), BString.make("x\ny"), null, "a\\nb"));
    BStringCE s = new BStringCE();
    s.loadValue(BString.make("x\ny"));
    assertEquals("x\\ny", s.getTextField().getText());
  }

  @Test
  void enumPicksATagOfItsRangeAndOrdOpensAnOrdDialog() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    BEnumRange range = BEnumRange.make(new int[] { 1, 5 }, new String[] { "low", "high" });
    BEnumCE e = new BEnumCE();
    frame.pane.setBottom(e);
    e.loadValue(BDynamicEnum.make(1, range));
    // show prints the enum as its current tag, then the range's tags in braces with the current
    // one starred.
    assertTrue(WbTestSupport.run(frame, "show").contains("1: low {*low | high}"));
    WbTestSupport.run(frame, "pick 1 high");
    // Picking high saves its ordinal 5 from the range, not its position in the tag list.
    assertEquals(5, ((BDynamicEnum)e.saveValue()).getOrdinal());

    BOrdCE o = new BOrdCE();
    frame.pane.setBottom(o);
    o.loadValue(BOrd.make("slot:/Demo"));
    // The ord editor's button is labeled with the ord; pressing it opens a dialog whose first
    // field takes the new ord.
    WbTestSupport.run(frame, "press slot:/Demo", "type 1 slot:/Logic", "press OK");
    assertEquals(BOrd.make("slot:/Logic"), o.saveValue());
    frame.close();
  }
}
