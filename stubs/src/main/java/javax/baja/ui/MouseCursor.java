// Stand-in for the framework's mouse cursor shapes (there is no pointer in the text UI).
package javax.baja.ui;

public final class MouseCursor
{
  public static final MouseCursor normal = new MouseCursor("normal");
  public static final MouseCursor dropper = new MouseCursor("dropper");
  public static final MouseCursor hand = new MouseCursor("hand");
  public static final MouseCursor wait = new MouseCursor("wait");

  private MouseCursor(String name) { this.name = name; }

  public String toString() { return name; }

  private final String name;
}
