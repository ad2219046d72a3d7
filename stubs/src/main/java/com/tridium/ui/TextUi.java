// Stand-in of the UI host's event loop.
package com.tridium.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.util.function.BooleanSupplier;

import javax.baja.naming.BOrd;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.event.BMouseEvent;

/**
 * The shown window paints itself as text lines (printed on stdout and drawn in its AWT window),
 * and commands typed on stdin, one a line, drive it: open ORD | press LABEL | type N TEXT | pick N
 * ITEM | check N | select N ROW [COL] | popup N ROW COL | show | quit
 */
public final class TextUi
{
  private TextUi() { }

  public static synchronized void setInput(Reader r) { in = new BufferedReader(r); quit = false; }

  public static synchronized void setOutput(PrintStream p) { out = p; }

  public static PrintStream out() { return out; }

  /** True once "quit" was typed or the input ended. */
  public static boolean isQuit() { return quit; }

  /** Shows the shell and runs typed commands until done, "quit" or the end of the input. */
  public static void run(BWidgetShell shell, BooleanSupplier done)
  {
    while (!quit && !done.getAsBoolean())
    {
      Screen s;
      try { s = show(shell); }
      catch (RuntimeException e)
      {
        out.println("error: paint " + e);
        s = new Screen();
      }
      String cmd;
      try { cmd = in.readLine(); }
      catch (IOException e) { cmd = null; }
      if (cmd == null) { quit = true; break; }
      out.println("> " + cmd);
      execute(shell, s, cmd.trim());
    }
  }

  /** Paints the shell: prints its lines and hands them to its window. */
  public static Screen show(BWidgetShell shell)
  {
    Screen s = new Screen();
    shell.paintText(s);
    for (String l : s.lines()) out.println(l);
    out.println("----");
    out.flush();
    if (shell.getShellManager() != null) shell.getShellManager().setLines(s.lines());
    return s;
  }

  static void execute(BWidgetShell shell, Screen s, String cmd)
  {
    String[] w = cmd.split("\\s+", 2);
    String verb = w[0], rest = w.length > 1 ? w[1] : "";
    try
    {
      switch (verb)
      {
        case "": case "show": break;
        case "quit": quit = true; break;
        case "open": shell.hyperlink(new HyperlinkInfo(BOrd.make(rest))); break;
        case "press":
          Runnable b = s.findButton(rest);
          if (b == null) throw new IllegalArgumentException("no button " + rest);
          b.run();
          break;
        case "type": { String[] a = rest.split(" ", 2); s.field(Integer.parseInt(a[0])).accept(a.length > 1 ? a[1] : ""); break; }
        case "pick": { String[] a = rest.split(" ", 2); s.pick(Integer.parseInt(a[0])).accept(a.length > 1 ? a[1] : ""); break; }
        case "check": s.check(Integer.parseInt(rest.trim())).run(); break;
        case "select":
        {
          String[] a = rest.split("\\s+");
          if (a.length > 2) s.cell(Integer.parseInt(a[0])).press(Integer.parseInt(a[1]), Integer.parseInt(a[2]), BMouseEvent.BUTTON1);
          else s.table(Integer.parseInt(a[0])).accept(Integer.parseInt(a[1]));
          break;
        }
        case "popup": { String[] a = rest.split("\\s+"); s.cell(Integer.parseInt(a[0])).press(Integer.parseInt(a[1]), Integer.parseInt(a[2]), BMouseEvent.BUTTON3); break; }
        default: throw new IllegalArgumentException("unknown command " + verb);
      }
    }
    catch (Exception e)
    {
      out.println("error: " + (e.getMessage() == null ? e.toString() : e.getMessage()));
    }
  }

  private static BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
  private static PrintStream out = System.out;
  private static volatile boolean quit;
}
