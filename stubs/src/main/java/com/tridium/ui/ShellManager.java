// Stand-in for the UI host's shell manager.
package com.tridium.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.baja.ui.BWidgetShell;

/**
 * The AWT component of a window, which draws the shell's current text lines.
 */
public class ShellManager
  extends Canvas
{
  public ShellManager(BWidgetShell shell)
  {
    this.shell = shell;
    setPreferredSize(new Dimension(800, 600));
  }

  public BWidgetShell getShell() { return shell; }

  public void setLines(List<String> lines)
  {
    this.lines = new ArrayList<>(lines);
    repaint();
  }

  public List<String> getLines() { return lines; }

  public void paint(Graphics g)
  {
    g.setColor(Color.white);
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setColor(Color.black);
    g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    int y = 14;
    for (String l : lines) { g.drawString(l, 4, y); y += 14; }
  }

  private final BWidgetShell shell;
  private volatile List<String> lines = new ArrayList<>();
}
