// Stand-in for the framework's label; it paints its text.
package javax.baja.ui;

import com.tridium.ui.Screen;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A label paints its text as one screen line and paints nothing when the text is empty. Alignment
 * is ignored: setHalign, setValign and every halign argument change nothing.
 */
public class BLabel
  extends BWidget
{
  public static final Property text = newProperty(0, "", null);
  public static final Property image = newProperty(0, BImage.NULL, null);
  public static final Property font = newProperty(0, BFont.DEFAULT, null);

  public BLabel() { }
  public BLabel(String text) { setText(text); }
  public BLabel(String text, BFont font) { setText(text); setFont(font); }
  public BLabel(BImage image) { setImage(image); }
  public BLabel(BImage image, String text) { setImage(image); setText(text); }
  public BLabel(BImage image, String text, BFont font) { setImage(image); setText(text); setFont(font); }
  public BLabel(String text, javax.baja.ui.enums.BHalign halign) { setText(text); }
  public BLabel(String text, BFont font, javax.baja.ui.enums.BHalign halign) { setText(text); setFont(font); }
  public BLabel(BImage image, String text, javax.baja.ui.enums.BHalign halign) { setImage(image); setText(text); }

  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v == null ? "" : v, null); }
  public BImage getImage() { return (BImage)get(image); }
  public void setImage(BImage v) { set(image, v, null); }
  public BFont getFont() { return (BFont)get(font); }
  public void setFont(BFont v) { set(font, v == null ? BFont.DEFAULT : v, null); }
  public void setHalign(javax.baja.ui.enums.BHalign h) { }
  public void setValign(javax.baja.ui.enums.BValign v) { }

  public void paintText(Screen s) { if (!getText().isEmpty()) s.line(getText()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLabel.class);
}
