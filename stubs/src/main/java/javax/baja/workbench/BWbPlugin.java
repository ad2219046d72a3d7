// Stand-in for the framework's workbench plugin.
package javax.baja.workbench;

import javax.baja.sys.Action;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;

/**
 * Stand-in for the framework's workbench plugin: a widget with content that can be modified
 * (setModified fires pluginModified) and fires actionPerformed.
 */
public class BWbPlugin
  extends BWidget
{
  public static final Property content = newProperty(0, new BNullWidget(), null);
  public static final Action setModified = newAction(0, null);
  public static final Topic pluginModified = newTopic(0);
  public static final Topic actionPerformed = newTopic(0);

  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v, null); }

  public void setModified() { invoke(setModified, null, null); }

  /** Marks the plugin modified and fires pluginModified. */
  public void doSetModified()
  {
    if (modifiedLocks > 0) return;
    modified = true;
    fire(pluginModified, new BWidgetEvent(BWidgetEvent.MODIFIED, this), null);
  }

  public boolean isModified() { return modified; }
  public void clearModified() { modified = false; }

  /** While locked, setModified neither marks the plugin modified nor fires pluginModified. */
  public void lockModifiedState() { modifiedLocks++; }
  public void unlockModifiedState() { if (modifiedLocks > 0) modifiedLocks--; }

  public BWbShell getWbShell() { return BWbShell.getWbShell(this); }

  public void enterBusy() { BWbShell s = getWbShell(); if (s != null) s.enterBusy(); }
  public void exitBusy() { BWbShell s = getWbShell(); if (s != null) s.exitBusy(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbPlugin.class);

  private boolean modified;
  private int modifiedLocks;
}
