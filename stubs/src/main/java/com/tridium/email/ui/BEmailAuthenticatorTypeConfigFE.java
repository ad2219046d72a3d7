// Stand-in for the e-mail module's field editor of an account's authenticator choice.
package com.tridium.email.ui;

import javax.baja.email.BEmailAuthenticatorTypeConfig;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbPlugin;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * A drop-down of the authenticator types the config offers, then a field editor for each property
 * of the chosen authenticator; choosing another type starts from that authenticator's defaults.
 */
@NiagaraType(agent = @AgentOn(types = { "email:EmailAuthenticatorTypeConfig" }))
public class BEmailAuthenticatorTypeConfigFE
  extends BWbFieldEditor
{
  public static final Action typeModified = newAction(Flags.HIDDEN, null);

  public BEmailAuthenticatorTypeConfigFE()
  {
    setContent(pane);
    linkTo(null, types, BListDropDown.valueModified, typeModified);
  }

  protected void doLoadValue(BObject v, Context cx)
  {
    config = (BEmailAuthenticatorTypeConfig)((BValue)v).newCopy();
    offered = config.getAuthenticatorTypes();
    types.getList().removeAllItems();
    for (Type t : offered) types.getList().addItem(t.getTypeName());
    types.setSelectedItem(config.getTypeSpec().getTypeName());
    loadProperties();
  }

  /** The chosen type's authenticator replaces the properties edited so far. */
  public void doTypeModified()
  {
    Type t = offered[types.getSelectedIndex()];
    config.removeAll();
    config.setTypeSpec(t.getTypeSpec());
    config.syncFrom((BComplex)t.getInstance());
    loadProperties();
    setModified();
  }

  private void loadProperties()
  {
    pane.removeAll();
    pane.add(null, new BLabel("type"));
    pane.add(null, types);
    for (Property p : config.getDynamicPropertiesArray())
    {
      BWbFieldEditor fe = makeFor(config.get(p));
      fe.loadValue(config.get(p));
      linkTo(null, fe, BWbPlugin.pluginModified, setModified);
      pane.add(null, new BLabel(p.getName()));
      pane.add(p.getName(), fe);
    }
  }

  protected BObject doSaveValue(BObject v, Context cx) throws Exception
  {
    for (Property p : config.getDynamicPropertiesArray())
      config.set(p, (BValue)((BWbFieldEditor)pane.get(p.getName())).saveValue(cx), cx);
    return config.newCopy();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailAuthenticatorTypeConfigFE.class);

  private final BGridPane pane = new BGridPane(2);
  private final BListDropDown types = new BListDropDown();
  private BEmailAuthenticatorTypeConfig config;
  private Type[] offered = new Type[0];
}
