/*
 * Exercises the color, brush and image editors through their dialogs. The color swatch opens a
 * chooser, and the brush editor's gradient command opens a gradient editor. The image editor
 * dialog returns a brush. Results come back through saveValue or the dialog's return value.
 */
package com.tridium.workbench.colorchooser;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.workbench.WbTestSupport;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

import org.junit.jupiter.api.Test;

class ColorEditorsTest
{
  @Test
  void colorAndBrushEditorsUseTheChooserAndTheGradientEditor() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    BWbFieldEditor color = BWbFieldEditor.makeFor(BColor.black);
    frame.pane.setBottom(color);
    color.loadValue(BColor.red);
    WbTestSupport.run(frame, "press BrushSwatch", "type 1 #00ff00", "press OK");
    assertEquals(BColor.make(0x00ff00), color.saveValue());
    // Cancel leaves the editor at the green saved by the previous OK.
    WbTestSupport.run(frame, "press BrushSwatch", "type 1 #0000ff", "press Cancel");
    assertEquals(BColor.make(0x00ff00), color.saveValue(), "cancel keeps the color");

    BWbFieldEditor brush = BWbFieldEditor.makeFor(BBrush.NULL);
    frame.pane.setBottom(brush);
    brush.loadValue(BColor.red.toBrush());
    // From a solid red brush, the gradient editor gets a 45 degree angle, and the first stop keeps
    // the red.
    WbTestSupport.run(frame, "press edit", "press brushFE.commands.gradient.label", "type 1 45", "press OK");
    BBrush g = (BBrush)brush.saveValue();
    assertEquals(45, ((BBrush.LinearGradient)g.getPaint()).getAngle(), 0);
    assertEquals(BColor.red, ((BBrush.Gradient)g.getPaint()).getStops()[0].getColor());
    // Check 2 switches to radial, which enables the center fields, still at 50 before 25 is typed
    // into field 1.
    String out = WbTestSupport.run(frame, "press edit", "press brushFE.commands.gradient.label", "check 2", "type 1 25", "press OK");
    assertTrue(out.contains("gradientEditor.centerX  1: text=50"), "radial enables the center");
    BBrush.RadialGradient r = (BBrush.RadialGradient)((BBrush)brush.saveValue()).getPaint();
    assertEquals(25, r.getCenter().x, 0);
    // The null command clears the brush without reading any dialog input.
    WbTestSupport.run(frame, "press edit", "press brushFE.commands.null.label");
    assertTrue(((BBrush)brush.saveValue()).isNull());
    frame.close();
  }

  @Test
  void imageEditorKeepsTheLoadedAlignment() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    BBrush img = BBrush.makeImage(BImage.make("module://icons/x16/check.png"), 0, 4, 2);
    WbTestSupport.script("press OK");
    // OK with no change returns a brush equal to the one passed in.
    assertEquals(img, BImageEditor.openInDialog(frame, img));
    WbTestSupport.script("pick 1 imageEditor.tileX", "press OK");
    // Picking tileX turns the arguments 0, 4, 2 into 2, 0, 2; the last argument passes through
    // unchanged.
    assertEquals(BBrush.makeImage(BImage.make("module://icons/x16/check.png"), 2, 0, 2), BImageEditor.openInDialog(frame, img));
    frame.close();
  }
}
