package com.norderio.intrusionSmartKey.menu;

import com.norderio.intrusionSmartKey.enums.BPointDisplayEnum;
import com.norderio.smartKey.BKeypadDisplay;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A keypad menu page of the intrusion displays: the lines it shows and the selected line. The
 * keypad display it is shown on invokes its actions as keys are pressed.
 */
@NiagaraType
public abstract class BIntrusionPage
  extends BComponent
{
  public static final Action execute = newAction(0, null);
  public static final Action up = newAction(0, null);
  public static final Action down = newAction(0, null);
  public static final Action in = newAction(0, null);

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BIntrusionPage.class);

  /** Fills the lines. */
  public void doExecute() { }

  /** The page that the selected line opens, or null. */
  public BIntrusionPage doIn() { return null; }

  public void doUp() { if (position > 0) position--; }

  public void doDown() { if (position < data.size() - 1) position++; }

  public boolean hasUp() { return position > 0; }

  public boolean hasDown() { return position < data.size() - 1; }

  public int getDataPosition() { return position; }

  public void setCursorLine(int line) { position = line; }

  /** The lines the display shows. */
  public List<String> getLines() { return data; }

  /** The display this page is shown on. */
  public BKeypadDisplay getDisplay()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BKeypadDisplay) return (BKeypadDisplay)p;
    return null;
  }

  /** A point's slash-separated path as the display shows it: as is, reversed, or its name only. */
  public String getPointToDisplay(String path, BPointDisplayEnum how)
  {
    String[] names = path.split("/");
    if (how == BPointDisplayEnum.noPath) return names[names.length - 1];
    if (how != BPointDisplayEnum.reversePath) return path;
    List<String> back = new ArrayList<>(List.of(names));
    java.util.Collections.reverse(back);
    return String.join("/", back);
  }

  protected final List<String> data = new ArrayList<>();

  private int position;
}
