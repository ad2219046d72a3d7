package com.tridium.workbench.tools;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.options.BOptions;
import javax.baja.ui.table.TableModel;
import javax.baja.workbench.sidebar.BWbSideBar;

public class BTodoListSideBar extends BWbSideBar
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BTodoListSideBar.class);


/**
 * Icons shared by all instances: taskIcon marks every table row and linkIcon decorates the title
 * command.
 */
static BImage taskIcon = BImage.make("module://icons/x16/task.png");
static BImage linkIcon = BImage.make("module://icons/x16/arrowRight.png");


public BTodoListSideBar()
{
  setContent(new BTodoList(BTodoList.MODE_COMPACT));
}

public void started()
{
  // Subscribing here and unsubscribing in stopped limits the subscription to the side bar's active
  // period, so the two calls must stay paired.
  subscriber.subscribe(options);
}

public void stopped()
{
  subscriber.unsubscribe(options);
}

public Command[] getTitleCommands() { return new Command[] { new Link(this, this) }; }

BComponent options = BOptions.load("wbutil-TodoList", BOptions.TYPE);

Model model;
MySubscriber subscriber = new MySubscriber(this);

static class Link extends Command { public Link(BTodoListSideBar sideBar, BWidget enabledOn) { super(enabledOn, ""); this.sideBar = sideBar; } public BImage getIcon() { return linkIcon; }
public CommandArtifact doInvoke() { sideBar.getWbShell().hyperlink(BOrd.make("tool:wbutil:TodoListTool|slot:/")); return null; } private final BTodoListSideBar sideBar; }
/**
 * tasks must be assigned before the table asks for rows, because the row count reads its length.
 */
static class Model extends TableModel { Model(BTodoListSideBar sideBar) { this.sideBar = sideBar; } BComponent[] tasks; public int getRowCount() { return tasks.length; }
public int getColumnCount() { return 1; } public String getColumnName(int col) { return ""; } public Object getSubject(int row) { return tasks[row]; }
public Object getValueAt(int row, int col) { return tasks[row].get("summary"); } public BImage getRowIcon(int row) { return taskIcon; } private final BTodoListSideBar sideBar; }
static class MySubscriber extends Subscriber { MySubscriber(BTodoListSideBar sideBar) { this.sideBar = sideBar; } public void event(BComponentEvent event) {} private final BTodoListSideBar sideBar; }

}
