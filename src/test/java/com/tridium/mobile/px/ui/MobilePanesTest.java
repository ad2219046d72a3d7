/*
 * Reads a px document of mobile panes into a component tree. It checks that values absent from the
 * px come from the pane types' defaults and that slot facets carry over. It also checks that
 * painting the basic pane as text shows its script button.
 */
package com.tridium.mobile.px.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.sys.station.StationFile;
import com.tridium.ui.Screen;

import java.io.ByteArrayInputStream;

import javax.baja.gx.BBrush;
import javax.baja.gx.BInsets;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;

import org.junit.jupiter.api.Test;

@SuppressWarnings("deprecation")
class MobilePanesTest
{
  @Test
  void pxDecodesMobilePanesWithTheirLayoutDefaultsAndScriptButton()
  {
    // The px sets only the button's text and script, so every pane property checked below is a
    // default.
    String px = "<px><component name='basic' type='mobile:BasicMobilePane'>"
      + "<component name='go' type='mobile:MobileJavaScriptButton'><property name='text' value='Go'/><property name='javaScript' value='alert(1)'/></component>"
      + "</component><component name='grid' type='mobile:MobileGridPane'/></px>";
    BComponent doc = new BComponent();
    StationFile.read(doc, new ByteArrayInputStream(px.getBytes()));
    BBasicMobilePane basic = (BBasicMobilePane)doc.get("basic");
    assertEquals(46, basic.getRowGap());
    assertEquals(1, basic.getColumnCount());
    // The column count slot carries a min facet of 1.
    assertEquals(BInteger.make(1), basic.getSlotFacets(BBasicMobilePane.columnCount).get("min"));
    assertEquals(BInsets.make(15, 15, 15, 15), basic.getPadding());
    assertEquals("alert(1)", ((BMobileJavaScriptButton)basic.get("go")).getJavaScript());
    BMobileGridPane grid = (BMobileGridPane)doc.get("grid");
    assertEquals(46, grid.getRowGap());
    assertEquals(8, grid.getColumnGap());
    assertEquals(BBrush.NULL, grid.getBackground());
    assertFalse(grid.getShadow());
    // paintText renders the pane onto a text Screen, where the button is then found by its label.
    Screen s = new Screen();
    basic.paintText(s);
    assertNotNull(s.findButton("Go"));
  }
}
