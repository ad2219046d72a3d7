package com.tridium.workbench.colorchooser;

import javax.baja.gx.BColor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;

/**
 * BColorChooser picks a color: the saturation/brightness box and the hue bar of one ColorModel,
 * the color's text ("#rrggbb", or "#aarrggbb" when not opaque) to type, and whether the color is
 * null.
 */
public class BColorChooser
  extends BEdgePane
  implements ColorModel.Agent
{
  public static BColor openInDialog(BWidget owner) { return openInDialog(owner, BColor.black); }

  public static BColor openInDialog(BWidget owner, BColor color) { return openInDialog(owner, lex.getText("colorChooser"), color); }

  /**
   * The color chosen, or null when the dialog is cancelled.
   */
  public static BColor openInDialog(BWidget owner, String title, BColor color)
  {
    BColorChooser chooser = new BColorChooser(color);
    if (BDialog.open(owner, title, chooser, BDialog.OK_CANCEL) != BDialog.OK) return null;
    return chooser.getColor();
  }

  public BColorChooser() { this(BColor.black); }

  public BColorChooser(BColor color)
  {
    if (color.isNull()) model.setNull(true);
    else model.setWithAlpha(color);
    model.addAgent(this);
    BGridPane pickers = new BGridPane(2);
    pickers.add("satBright", new BSatBrightBox(model));
    pickers.add("hue", new BHueBar(model));
    BGridPane fields = new BGridPane(2);
    fields.add(null, new BLabel(lex.getText("colorChooser.color")));
    fields.add("color", text);
    fields.add(null, new BLabel(""));
    fields.add("null", new BCheckBox(nullToggle));
    setCenter(pickers);
    setBottom(fields);
    linkTo(text, BTextField.textModified, colorTyped);
    colorChanged();
  }

  public static final javax.baja.sys.Action colorTyped = newAction(0, null);

  /**
   * The typed text is the color; text that is not a color is left for the user to correct.
   */
  public void doColorTyped()
  {
    try { model.setWithAlpha(BColor.make(text.getText())); }
    catch (IllegalArgumentException e) { }
  }

  public BColor getColor() { return model.toRGB(); }

  public ColorModel getModel() { return model; }

  public void colorChanged()
  {
    BColor c = model.toRGB();
    if (!c.isNull() && !text.getText().equalsIgnoreCase(c.encodeToString())) text.setText(c.encodeToString());
    nullToggle.setSelected(model.isNull());
  }

  class NullToggle extends ToggleCommand
  {
    NullToggle() { super(BColorChooser.this, lex.getText("colorChooser.null")); }

    public void setSelected(boolean on)
    {
      super.setSelected(on);
      if (on != model.isNull()) model.setNull(on);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BColorChooser.class);

  static final Lexicon lex = Lexicon.make("wbutil");

  private final ColorModel model = new ColorModel();
  private final BTextField text = new BTextField("", 10);
  private final NullToggle nullToggle = new NullToggle();
}
