/*
 * Exercises the layout, border, Px view picker, ord picker and facets field editors. Each editor
 * is placed in the frame's bottom pane and loaded with a value. Scripted text-UI commands then
 * drive it, and the test compares saveValue or the station data with the expected value. The show
 * helper does the placing and loading, and run feeds the commands.
 */
package com.tridium.workbench.fieldeditors;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.workbench.WbTestSupport;
import com.tridium.workbench.fieldeditors.bajaui.BBorderFE;
import com.tridium.workbench.fieldeditors.bajaui.BLayoutFE;
import com.tridium.workbench.fieldeditors.facets.BFacetsFE;
import com.tridium.workbench.fieldeditors.ord.BOrdSelectFE;
import com.tridium.workbench.fieldeditors.px.BPxViewSelectFE;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.io.File;
import java.nio.file.Files;

import javax.baja.agent.BPxView;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLayout;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

import org.junit.jupiter.api.Test;

class FieldEditorsTest
{
  /**
   * The editor goes into the bottom pane before loading so the text UI can reach it when commands
   * run; the same editor is returned for chaining.
   */
  static BWbFieldEditor show(BNiagaraWbFrame frame, BWbFieldEditor fe, BObject value, Context cx)
  {
    frame.pane.setBottom(fe);
    fe.loadValue(value, cx);
    return fe;
  }

  @Test
  void layoutEditsPositionsUnitsAndFill() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    // makeFor on a layout value must give the layout editor; the loaded layout has four value and
    // unit pairs, ending 40 with unit 2.
    BWbFieldEditor fe = show(frame, BWbFieldEditor.makeFor(BLayout.FILL), BLayout.make(10, 0, 20, 0, 30, 0, 40, 2), null);
    assertTrue(fe instanceof BLayoutFE);
    // Typing 15 changes the first value; the picks change the second and fourth units; typing 50
    // into field 4 replaces the height.
    String out = WbTestSupport.run(frame, "type 1 15", "pick 2 percent", "pick 4 abs", "type 4 50");
    // The screen right after the abs pick, before 50 is typed, must show the height field with the
    // loaded 40.0.
    assertTrue(after(out, "pick 4 abs").contains("3: sizeFE.height: 4: text=40.0"), "an absolute height shows its value");
    // Traced from the load 10,0,20,0,30,0,40,2: x becomes 15.0, the percent pick sets the second
    // unit to 1, and the abs pick and 50 turn 40,2 into 50.0,0.
    assertEquals("15.0,0,20.0,1,30.0,0,50.0,0", fe.saveValue().toString());
    // Checking fill saves the shared FILL constant itself.
    WbTestSupport.run(frame, "check 1");
    assertSame(BLayout.FILL, fe.saveValue(), "fill checked saves FILL");
    // A second check clears the fill box, and the saved layout is no longer FILL.
    out = WbTestSupport.run(frame, "check 1");
    assertTrue(out.contains("1: [ ] layoutFE.fill"));
    assertNotSame(BLayout.FILL, fe.saveValue());
    frame.close();
  }

  /**
   * Matches the "> " prefix the text UI puts on echoed commands, so screen text with the same
   * words is not found instead.
   */
  static String after(String out, String cmd) { return WbTestSupport.after(out, "> " + cmd); }

  @Test
  void borderEditsAllSidesOrEach() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    // The border loads at width 2, solid, red; the first width and style fields then apply to
    // every side.
    BBorderFE fe = (BBorderFE)show(frame, BWbFieldEditor.makeFor(BBorder.NULL), BBorder.make(2, BBorder.SOLID, BColor.red.toBrush()), null);
    WbTestSupport.run(frame, "type 1 3", "pick 1 dashed");
    assertEquals(BBorder.make(3, BBorder.DASHED, BColor.red.toBrush()), fe.saveValue());
    // Check 2 splits the editor per side, and picking inset in the second style field changes only
    // the right side.
    WbTestSupport.run(frame, "check 2", "pick 2 inset");
    BBorder b = (BBorder)fe.saveValue();
    assertEquals(BBorder.DASHED, b.topStyle);
    assertEquals(BBorder.INSET, b.rightStyle);
    // The right side had no width typed, so it saves width 1, and its brush is the default.
    assertEquals(1, b.rightWidth, 0, "a style without width saves 1");
    assertEquals(BBrush.DEFAULT, b.rightBrush);
    frame.close();
  }

  @Test
  void pxViewAndOrdPickersListTheirChoices() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    BComponent demo = (BComponent)BOrd.make("station:|slot:/Demo").get();
    // Demo gets two Px views so the picker, pointed at Demo through the handleOrd facet, has two
    // choices.
    demo.add("Main", new BPxView());
    demo.add("Alt", new BPxView());
    frame.hyperlink(BOrd.make("station:|slot:/Demo"));
    BWbFieldEditor px = show(frame, new BPxViewSelectFE(), BString.make("Alt"), new BasicContext(BFacets.make("handleOrd", "slot:/Demo")));
    // The loaded name Alt is starred among Demo's views.
    assertTrue(WbTestSupport.run(frame, "show").contains("1: Alt {Main | *Alt}"));
    WbTestSupport.run(frame, "pick 1 Main");
    assertEquals(BString.make("Main"), px.saveValue());

    // Two empty .px files give the ord picker a directory to list through its queryOrd facet.
    File dir = Files.createTempDirectory("ords").toFile();
    Files.writeString(new File(dir, "a.px").toPath(), "");
    Files.writeString(new File(dir, "b.px").toPath(), "");
    BWbFieldEditor ords = show(frame, new BOrdSelectFE(), BOrd.make("file:" + dir + "/b.px"),
      new BasicContext(BFacets.make("queryOrd", "file:" + dir)));
    WbTestSupport.run(frame, "pick 1 a.px");
    // The pick stores the full file ord under the queried directory.
    assertEquals(BOrd.make("file:" + dir + "/a.px"), ords.saveValue());
    // With a BQL queryOrd, each row is listed as name and status, and the pick stores the row's
    // slot path ord.
    ords = show(frame, new BOrdSelectFE(), BOrd.NULL,
      new BasicContext(BFacets.make("queryOrd", "slot:/|bql:select name, slotPathOrd, status.encodeToString from baja:Category")));
    String out = WbTestSupport.run(frame, "pick 1 Security {ok}");
    assertTrue(out.contains("{Hvac {ok} | Security {ok}}"), out);
    assertEquals(BOrd.make("slot:/Services/CategoryService/Security"), ords.saveValue());
    frame.close();
  }

  @Test
  void facetsEditorAddsRemovesAndKeepsRecentFacets() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    BFacetsFE fe = (BFacetsFE)show(frame, BWbFieldEditor.makeFor(BFacets.NULL), BFacets.make("min", 1), null);
    // The facets dialog reads this script: add a row, type key and value, select row 0, add again,
    // remove, then OK.
    WbTestSupport.script("press facetsFE.add.label", "type 2 units", "type 3 C", "select 1 0", "press facetsFE.add.label", "press facetsFE.remove.label", "press OK");
    fe.doEditPressed();
    BFacets f = (BFacets)fe.saveValue();
    assertEquals(BInteger.make(1), f.get("min"));
    assertEquals(BString.make("C"), f.get("units"));
    // Remove takes the row just added, not the selected row 0, so min and units remain.
    assertEquals(2, f.list().length, "remove took the row just added");
    // Clearing the editor leaves the saved facets in its Recent menu, labeled with their text.
    fe.loadValue(BFacets.NULL);
    WbTestSupport.script("press min=1, units=C", "show");
    frame.pane.setBottom(fe);
    WbTestSupport.run(frame, "press Recent facetsFE", "press min=1, units=C");
    // Choosing the recent entry restores facets equal to the ones saved before.
    assertEquals(f, fe.saveValue());
    frame.close();
  }

  @Test
  void aPredefinedFacetKeySetsTheRowsType() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    frame.hyperlink(BOrd.make("station:|slot:/Demo/OutsideTemp"));
    // Edits the point's facets through its action: add a row, pick the predefined key precision,
    // type 2, then OK both dialogs.
    WbTestSupport.run(frame, "press edit facets", "press Edit Facets", "press facetsFE.add.label", "pick 1 precision", "type 2 2", "press OK", "press OK");
    BFacets f = (BFacets)((BComponent)BOrd.make("station:|slot:/Demo/OutsideTemp").get()).get("facets");
    // Typing 2 under the predefined precision key stores an integer, not a string.
    assertEquals(BInteger.make(2), f.get("precision"), "the predefined key made the value an integer");
    frame.close();
  }
}
