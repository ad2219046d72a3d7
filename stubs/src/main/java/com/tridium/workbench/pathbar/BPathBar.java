// Stand-in for the framework's path bar: it shows the active ord of a view tab.
package com.tridium.workbench.pathbar;

import com.tridium.ui.Screen;
import com.tridium.workbench.shell.BViewTab;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.workbench.BWbShell;

public class BPathBar
  extends BWidget
{
  public BPathBar(BWbShell shell) { this.shell = shell; }

  public void setRestrictToNavFile(boolean b) { }

  public void setShowViewMenu(boolean b) { }

  public void update(BViewTab tab) { ord = tab.getActiveOrd().toString(); }

  public void paintText(Screen s) { s.line("ord: " + ord); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPathBar.class);

  private final BWbShell shell;
  private String ord = "";
}
