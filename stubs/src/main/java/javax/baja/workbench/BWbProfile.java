// Stand-in for the framework's workbench profile: what a shell shows of itself (title, icon).
package javax.baja.workbench;

import javax.baja.gx.BImage;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWbProfile
  extends BComponent
{
  public String getFrameTitle() { return "Workbench"; }

  public BImage getFrameIcon() { return BImage.make("module://icons/x16/workbench.png"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbProfile.class);
}
