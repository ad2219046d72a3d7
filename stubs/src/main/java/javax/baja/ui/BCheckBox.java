// Stand-in for the framework's check box, shown as "N: [x] label"; "check N" flips it.
package javax.baja.ui;

import javax.baja.gx.BFont;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCheckBox
  extends BToggleButton
{
  public BCheckBox() { this(""); }
  public BCheckBox(String text) { super(text); }
  public BCheckBox(String text, boolean selected) { super(text); setSelected(selected); }
  public BCheckBox(ToggleCommand cmd) { super(cmd); }

  public void setFont(BFont font) { }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCheckBox.class);
}
