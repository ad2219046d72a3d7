/*
 * Shows a drop-down for choosing one of a component's px views and saves the chosen view's name as
 * a string. On load, the "handleOrd" facet is resolved against the workbench shell's active ord to
 * find the component, and each BPxView child becomes a list item with its icon. Without that
 * facet, the list holds only the current value's text. Picking an item marks the editor modified
 * through a link set up in the constructor.
 */
package com.tridium.workbench.fieldeditors.px;

import javax.baja.agent.BPxView;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public final class BPxViewSelectFE
    extends BWbFieldEditor
{


  /**
   * Resolves the class once and caches it in a static field, then loads its Baja type.
   */
  public static final Type TYPE = Sys.loadType(BPxViewSelectFE.bPxViewSelectFEClass == null ? (BPxViewSelectFE.bPxViewSelectFEClass = classForName("com.tridium.workbench.fieldeditors.px.BPxViewSelectFE")) : BPxViewSelectFE.bPxViewSelectFEClass);

  public Type getType()
  {
    return TYPE;
  }

  public BPxViewSelectFE()
  {
    this.dropDown = new BListDropDown();
    // Choosing an item in the list invokes setModified, so the editor reports unsaved changes.
    linkTo(null, this.dropDown, BListDropDown.listActionPerformed, setModified);
    setContent(new BBorderPane(this.dropDown, 2.0, 0.0, 2.0, 0.0));
  }

  protected void doSetReadonly(boolean readonly)
  {
    this.dropDown.setDropDownEnabled(!readonly);
  }

  protected void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    this.dropDown.getList().removeAllItems();
    // With no context or no "handleOrd" facet, the value's own text becomes the single selected
    // item, and saving returns that same text.
    if ((cx == null) || (cx.getFacet("handleOrd") == null))
    {
      this.dropDown.getList().addItem(value.toString());
      this.dropDown.getList().setSelectedIndex(0);
      return;
    }
    BString handleOrd = (BString)cx.getFacet("handleOrd");
    BWbShell shell = getWbShell();
    if (shell == null)
      return;
    // The facet's string is resolved relative to the shell's active ord; a target that is not a
    // BComponent fails the cast and the exception leaves the load method.
    BComponent component = (BComponent)BOrd.make(shell.getActiveOrd(), handleOrd.getString()).get();
    if (component == null)
      return;
    // Leasing happens only for a mounted component, before its children are read.
    if (component.isMounted())
      component.lease();
    BPxView[] views = (BPxView[])component.getChildren(bPxViewClass == null ? (bPxViewClass = classForName("javax.baja.agent.BPxView")) : bPxViewClass);
    String current = value.toString();
    for (int i = 0; i < views.length; i++)
    {
      Item item = new Item(views[i]);
      this.dropDown.getList().addItem(BImage.make(views[i].getIcon()), item);
      // Selection needs a non-empty current value equal to a view's name; with current "" nothing
      // is selected, and if several names match, the last one stays selected.
      if ((current.length() <= 0) || (!item.toString().equals(current)))
        continue;
      this.dropDown.getList().setSelectedItem(item);
    }
  }

  protected BObject doSaveValue(BObject value, Context cx)
    throws CannotSaveException, Exception
  {
    Object selected = this.dropDown.getSelectedItem();
    // With no selection, the saved value is the empty string.
    if (selected == null)
      return BString.make("");
    return BString.make(selected.toString());
  }

  /**
   * Turns a missing class into a NoClassDefFoundError, so static initialisers fail with an error
   * rather than a checked exception.
   */
  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private BListDropDown dropDown;

  static Class bPxViewSelectFEClass;

  static Class bPxViewClass;

  /**
   * Wraps a view so the list shows its name; that name is also what doSaveValue stores and what
   * doLoadValue compares.
   */
  private static class Item
  {

    private Item(BPxView view)
    {
      this.view = view;
    }

    public String toString()
    {
      return this.view.getName();
    }

    private BPxView view;
  }
}
