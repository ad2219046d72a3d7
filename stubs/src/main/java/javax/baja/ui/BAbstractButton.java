// Stand-in for the framework's base of buttons.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWidgetEvent;

/**
 * Stand-in for the framework's base of buttons: a text and image, or a command. Pressing runs the
 * command (or opens the menu of its menu controller) and fires actionPerformed.
 */
public abstract class BAbstractButton
  extends BWidget
{
  public static final Property text = newProperty(0, "", null);
  public static final Property image = newProperty(0, BImage.NULL, null);
  public static final Topic actionPerformed = newTopic(0);

  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v == null ? "" : v, null); }
  public BImage getImage() { return (BImage)get(image); }
  public void setImage(BImage v) { set(image, v == null ? BImage.NULL : v, null); }

  public Command getCommand() { return command; }

  /** The button runs the command; its label and icon show unless told not to. */
  public void setCommand(Command cmd, boolean useLabel, boolean useIcon)
  {
    this.command = cmd;
    if (useLabel && cmd != null) setText(cmd.getLabel());
  }

  public void setButtonStyle(BButtonStyle s) { style = s; }
  public BButtonStyle getButtonStyle() { return style; }
  public void setPadding(BInsets insets) { }
  public void setHalign(BHalign h) { }

  public void setMenuController(MenuController c) { menuController = c; }
  public MenuController getMenuController() { return menuController; }

  public boolean isEnabled() { return super.isEnabled() && (command == null || command.isEnabled()); }

  /** A press: the command runs (or the menu opens) and actionPerformed fires. */
  public void press()
  {
    if (!isEnabled()) return;
    if (menuController != null) menuController.getMenu(this).open(this, 0, 0);
    else if (command != null) command.invoke();
    else doInvokeAction(new CommandEvent(null));
    fire(actionPerformed, new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this), null);
  }

  /** What a press of a button without command does. */
  public void doInvokeAction(CommandEvent e) { }

  /** The text shown: the text, else the command's label or icon, else the image's name. */
  public String label()
  {
    String t = getText();
    if (!t.isEmpty()) return t;
    if (command != null) return command.getDisplayLabel();
    String n = getImage().getOrd().toString();
    n = n.substring(n.lastIndexOf('/') + 1);
    return n.endsWith(".png") ? n.substring(0, n.length() - 4) : n;
  }

  /** Supplies the menu a button opens instead of running a command. */
  public interface MenuController
  {
    boolean isMenuDistinct();
    BMenu getMenu(BAbstractButton source);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractButton.class);

  Command command;
  private MenuController menuController;
  private BButtonStyle style = BButtonStyle.normal;
}
