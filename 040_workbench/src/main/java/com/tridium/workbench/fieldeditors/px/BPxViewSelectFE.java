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


  public static final Type TYPE = Sys.loadType(BPxViewSelectFE.bPxViewSelectFEClass == null ? (BPxViewSelectFE.bPxViewSelectFEClass = classForName("com.tridium.workbench.fieldeditors.px.BPxViewSelectFE")) : BPxViewSelectFE.bPxViewSelectFEClass);

  public Type getType()
  {
    return TYPE;
  }

  public BPxViewSelectFE()
  {
    this.dropDown = new BListDropDown();
    // Any pick in the list marks this editor as modified.
    linkTo(null, this.dropDown, BListDropDown.listActionPerformed, setModified);
    setContent(new BBorderPane(this.dropDown, 2.0, 0.0, 2.0, 0.0));
  }

  protected void doSetReadonly(boolean paramBoolean)
  {
    this.dropDown.setDropDownEnabled(!paramBoolean);
  }

  protected void doLoadValue(BObject paramBObject, Context paramContext)
    throws Exception
  {
    this.dropDown.getList().removeAllItems();
    // Without a handleOrd facet there is nothing to list views from, so the current value becomes
    // the only choice.
    if ((paramContext == null) || (paramContext.getFacet("handleOrd") == null))
    {
      this.dropDown.getList().addItem(paramBObject.toString());
      this.dropDown.getList().setSelectedIndex(0);
      return;
    }
    BString localBString = (BString)paramContext.getFacet("handleOrd");
    BWbShell localBWbShell = getWbShell();
    // With no shell or no component, the list is left empty and nothing is selected.
    if (localBWbShell == null)
      return;
    BComponent localBComponent = (BComponent)BOrd.make(localBWbShell.getActiveOrd(), localBString.getString()).get();
    if (localBComponent == null)
      return;
    // Only a mounted component is leased before its children are read.
    if (localBComponent.isMounted())
      localBComponent.lease();
    BPxView[] arrayOfBPxView = (BPxView[])localBComponent.getChildren(bPxViewClass == null ? (bPxViewClass = classForName("javax.baja.agent.BPxView")) : bPxViewClass);
    String str = paramBObject.toString();
    for (int i = 0; i < arrayOfBPxView.length; i++)
    {
      Item localItem = new Item(arrayOfBPxView[i]);
      this.dropDown.getList().addItem(BImage.make(arrayOfBPxView[i].getIcon()), localItem);
      // Views are matched by name, and an empty current value never selects an entry.
      if ((str.length() <= 0) || (!localItem.toString().equals(str)))
        continue;
      this.dropDown.getList().setSelectedItem(localItem);
    }
  }

  protected BObject doSaveValue(BObject paramBObject, Context paramContext)
    throws CannotSaveException, Exception
  {
    Object localObject = this.dropDown.getSelectedItem();
    // With nothing selected, an empty string is saved.
    if (localObject == null)
      return BString.make("");
    return BString.make(localObject.toString());
  }

  static Class classForName(String paramString)
  {
    try
    {
      return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

  private BListDropDown dropDown;

  static Class bPxViewSelectFEClass;

  static Class bPxViewClass;

  /**
   * Wraps a view so the list shows its name, which is also the string doSaveValue stores.
   */
  private static class Item
  {

    private Item(BPxView paramBPxView)
    {
      this.view = paramBPxView;
    }

    public String toString()
    {
      return this.view.getName();
    }

    private BPxView view;
  }
}
