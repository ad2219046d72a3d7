package com.tridium.workbench.user;

import com.tridium.workbench.fieldeditors.BBooleanFE;
import com.tridium.workbench.fieldeditors.BRelTimeFE;
import com.tridium.workbench.util.WbUtil;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BGridPane;
import javax.baja.user.BAutoLogoffSettings;
import javax.baja.user.BUserService;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BAutoLogoffSettingsFE is the field editor for BAutoLogoffSettings.
 */
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
@NiagaraType(
  agent = @AgentOn(
    types = { "baja:AutoLogoffSettings" }
  )
)
@NiagaraActions(
  {
    @NiagaraAction(
      name = "useDefaultModified"
    ),
    @NiagaraAction(
      name = "enabledModified"
    )
  }
)
public class BAutoLogoffSettingsFE extends BWbFieldEditor
{
  @Generated
  public static final Action useDefaultModified = newAction(0, null);

  @Generated
  public void useDefaultModified() { invoke(useDefaultModified, null, null); }

  @Generated
  public static final Action enabledModified = newAction(0, null);

  @Generated
  public void enabledModified() { invoke(enabledModified, null, null); }

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BAutoLogoffSettingsFE.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BAutoLogoffSettingsFE()
  {
    BGridPane pane = new BGridPane(2);

    autoLogoffEnabled          = new BBooleanFE();
       useDefault                 = new BBooleanFE();
    logoffPeriod               = new BRelTimeFE();

    pane.add(null, new BLabel(lex.getText("autoLogoffSettingsFE.autoLogoffEnabled")));
    pane.add(null, autoLogoffEnabled);
    pane.add(null, new BLabel(lex.getText("autoLogoffSettingsFE.useDefaultAutoLogoffPeriod")));
    pane.add(null, useDefault);
    pane.add(null, new BLabel(lex.getText("autoLogoffSettingsFE.autoLogoffPeriod")));
    pane.add(null, logoffPeriod);

    absoluteLogoffEnabled = new BBooleanFE();
    absoluteLogoffEnabledLabel = new BLabel(lex.getText("autoLogoffSettingsFE.absoluteLogoffEnabled"));
    pane.add(null, absoluteLogoffEnabledLabel);
    pane.add(null, absoluteLogoffEnabled);

    setContent(pane);

    linkTo(null, autoLogoffEnabled, BBooleanFE.pluginModified, setModified);
    linkTo(null, autoLogoffEnabled, BBooleanFE.pluginModified, enabledModified);
    linkTo(null, autoLogoffEnabled, BBooleanFE.actionPerformed, actionPerformed);
    linkTo(null, useDefault, BBooleanFE.pluginModified, setModified);
    linkTo(null, useDefault, BBooleanFE.pluginModified, useDefaultModified);
    linkTo(null, useDefault, BBooleanFE.actionPerformed, actionPerformed);
    linkTo(null, logoffPeriod, BRelTimeFE.pluginModified, setModified);
    linkTo(null, logoffPeriod, BRelTimeFE.actionPerformed, actionPerformed);
    linkTo(null, absoluteLogoffEnabled, BBooleanFE.pluginModified, setModified);
    linkTo(null, absoluteLogoffEnabled, BBooleanFE.pluginModified, enabledModified);
    linkTo(null, absoluteLogoffEnabled, BBooleanFE.actionPerformed, actionPerformed);
  }

  protected void doSetReadonly(boolean readonly)
  {
    boolean useDefaultValue = false;
    boolean enabledValue = true;
    try
    {
      useDefaultValue = ((BBoolean)useDefault.saveValue()).getBoolean();
      enabledValue = ((BBoolean)autoLogoffEnabled.saveValue()).getBoolean();
    } 
    catch (Exception e) {}
    autoLogoffEnabled.setReadonly(readonly);
    useDefault.setReadonly(!enabledValue || readonly);
    logoffPeriod.setReadonly(useDefaultValue || !enabledValue || readonly);
    absoluteLogoffEnabled.setReadonly(readonly);
  }  

  protected void doLoadValue(BObject value, Context cx) 
  { 
    BAutoLogoffSettings settings = (BAutoLogoffSettings) value;

    BComplex parent = settings.getParent();
    if (parent != null)
      setReadonly(Flags.isReadonly(parent, settings.getPropertyInParent()));

    autoLogoffEnabled.loadValue(BBoolean.make(settings.getAutoLogoffEnabled()),     
                                new BasicContext(cx, settings.getSlotFacets(BAutoLogoffSettings.autoLogoffEnabled)));
    useDefault.loadValue(BBoolean.make(settings.getUseDefaultAutoLogoffPeriod()), 
                           new BasicContext(cx, settings.getSlotFacets(BAutoLogoffSettings.useDefaultAutoLogoffPeriod)));
    logoffPeriod.loadValue(settings.getAutoLogoffPeriod(),  
                             new BasicContext(cx, settings.getSlotFacets(BAutoLogoffSettings.autoLogoffPeriod)));
    absoluteLogoffEnabled.loadValue(BBoolean.make(settings.getAbsoluteLogoffEnabled()), 
                                      new BasicContext(cx, settings.getSlotFacets(BAutoLogoffSettings.absoluteLogoffEnabled)));
    setVisibility();

    if(!settings.getAutoLogoffEnabled())
    {
      useDefault.setReadonly(true);
      logoffPeriod.setReadonly(true);
    }
    else if(settings.getUseDefaultAutoLogoffPeriod())
      logoffPeriod.setReadonly(true);
  }

  private void setVisibility()
  {
    boolean visible = true;
    BObject comp = WbUtil.findService(this, BUserService.TYPE);
    if (comp != null)
    {
      BUserService service = (BUserService)comp;
      service.lease();

      visible = service.getAbsoluteLogoffEnabled();
    }
    absoluteLogoffEnabled.setVisible(visible);
    absoluteLogoffEnabledLabel.setVisible(visible);
  }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception 
  {
    BAutoLogoffSettings settings = (BAutoLogoffSettings) value;
    settings.getParentComponent();

    settings.set(BAutoLogoffSettings.autoLogoffEnabled, (BValue) autoLogoffEnabled.saveValue(cx), cx);
    settings.set(BAutoLogoffSettings.useDefaultAutoLogoffPeriod, (BValue) useDefault.saveValue(cx), cx);
    settings.set(BAutoLogoffSettings.autoLogoffPeriod, (BValue) logoffPeriod.saveValue(cx), cx);
    settings.set(BAutoLogoffSettings.absoluteLogoffEnabled, (BValue) absoluteLogoffEnabled.saveValue(cx), cx);

    return value;
  }

  public void doUseDefaultModified()
    throws Exception
  {
    logoffPeriod.setReadonly(((BBoolean)useDefault.saveValue()).getBoolean() || isReadonly());
  }

  public void doEnabledModified()
    throws Exception
  {
    boolean enabledValue = ((BBoolean)autoLogoffEnabled.saveValue()).getBoolean();
    boolean useDefaultValue = ((BBoolean)useDefault.saveValue()).getBoolean();
    useDefault.setReadonly(!enabledValue  || isReadonly());
    logoffPeriod.setReadonly(!enabledValue || useDefaultValue || isReadonly());
  }


  private static Lexicon lex = Lexicon.make("wbutil");

  private BBooleanFE autoLogoffEnabled;
  private BBooleanFE useDefault;
  private BRelTimeFE logoffPeriod;
  private BBooleanFE absoluteLogoffEnabled;
  private BLabel absoluteLogoffEnabledLabel;
}
