// Stand-in for the framework's pane with one child inside a border (a titled border shows its title line above the child).
package javax.baja.ui.pane;

import com.tridium.ui.Screen;

import javax.baja.gx.BBrush;
import javax.baja.gx.BInsets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

public class BBorderPane
  extends BPane
{
  public static final Property content = newProperty(0, new BNullWidget(), null);
  public static final Property border = newProperty(0, BBorder.NULL, null);

  public BBorderPane() { }
  public BBorderPane(BWidget content) { setContent(content); }
  /**
   * The insets arguments are ignored in this stub, so the content gets no padding, unlike the
   * framework's border pane, which pads its content by them.
   */
  public BBorderPane(BWidget content, double top, double right, double bottom, double left) { setContent(content); }
  public BBorderPane(BWidget content, double insets) { setContent(content); }
  public BBorderPane(BWidget content, BInsets insets) { setContent(content); }
  public BBorderPane(BWidget content, BBorder border) { setContent(content); setBorder(border); }
  public BBorderPane(BWidget content, BBorder border, BInsets insets) { setContent(content); setBorder(border); }
  public BBorderPane(BWidget content, String title) { setContent(content); this.title = title; }

  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v, null); }
  public BBorder getBorder() { return (BBorder)get(border); }
  public void setBorder(BBorder v) { set(border, v, null); }
  public void setFill(BBrush fill) { }
  public void setMargin(javax.baja.gx.BInsets margin) { }
  public void setLabel(javax.baja.ui.BLabel label) { title = label.getText(); }

  public void paintText(Screen s)
  {
    if (title != null) s.line("-- " + title + " --");
    super.paintText(s);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBorderPane.class);

  private String title;
}
