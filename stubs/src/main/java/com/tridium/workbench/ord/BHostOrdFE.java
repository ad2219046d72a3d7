// Stand-in for the workbench's editor of a host ord: a text field with a drop-down of the hosts saved before; empty is null.
package com.tridium.workbench.ord;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.text.BTextEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BHostOrdFE
  extends BWbFieldEditor
{
  public static final Topic textModified = newTopic(0);
  public static final Action textChanged = newAction(0, null);

  public BHostOrdFE()
  {
    setContent(dropDown);
    for (String h : history) dropDown.getList().addItem(h);
    linkTo(dropDown.getEditor(), BTextEditor.textModified, textChanged);
  }

  public void doTextChanged() { fire(textModified, null, null); }

  /** Whether saving adds the host to the drop-down's history. */
  public void setAutoSaveHistory(boolean b) { autoSaveHistory = b; }

  /** The host picked in the drop-down becomes the text. */
  public void doDropDownModified()
  {
    Object picked = dropDown.getList().getSelectedItem();
    if (picked != null) dropDown.setText(picked.toString());
    doTextChanged();
  }

  protected void doLoadValue(BObject v, Context cx) { dropDown.setText(((BOrd)v).isNull() ? "" : v.toString()); }

  protected BObject doSaveValue(BObject v, Context cx)
  {
    String text = dropDown.getText().trim();
    if (text.isEmpty()) return null;
    BOrd ord = BOrd.make(text);
    if (autoSaveHistory && !history.contains(text)) history.add(text);
    return ord;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHostOrdFE.class);

  private static final List<String> history = new ArrayList<>();
  private final BTextDropDown dropDown = new BTextDropDown();
  private boolean autoSaveHistory = true;
}
