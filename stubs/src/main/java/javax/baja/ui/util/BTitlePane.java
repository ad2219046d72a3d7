// Stand-in for the framework's pane with a title line above its content (and widgets below).
package javax.baja.ui.util;

import com.tridium.ui.Screen;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BEdgePane;

public class BTitlePane
  extends BEdgePane
{
  public BTitlePane() { }

  public BTitlePane(String title, BWidget content) { this.title = title; setCenter(content); }

  public static BTitlePane makePane(String title, BWidget content) { return new BTitlePane(title, content); }

  public String getTitle() { return title; }

  public void paintText(Screen s)
  {
    s.line("== " + title + " ==");
    super.paintText(s);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTitlePane.class);

  private String title = "";
}
