package com.tridium.platwifi.ui;

import com.tridium.platwifi.BWifiMacAddress;
import com.tridium.platwifi.BWifiMacAddressVector;
import com.tridium.ui.util.LabelUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.gx.BImage;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbView;

/**
 * BWifiMacAddressVectorEditor is the editor for BWifiMacAddressVector.
 */
@NiagaraType(
    agent=@AgentOn(types="platWifi:WifiMacAddressVector")
)
@NiagaraAction(
    name = "handleFocusChange",
    flags = Flags.HIDDEN,
    parameterType = "BFocusEvent",
    defaultValue = "new BFocusEvent()"
)
public class BWifiMacAddressVectorEditor
    extends BWbView
{
  /*-
  class BWifiMacAddressVectorEditor
  {
    properties
    {
    }
  }
  -*/

/*+ ------------------------------------------------------------ BEGIN BAJA AUTO GENERATED CODE -------------------------------------------------------- +*/
/*@ $com.tridium.platwifi.ui.BWifiMacAddressVectorEditor(573061654)1.0$ @*/

  ////////////////////////////////////////////////////////////////
  // Action "handleFocusChange"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code handleFocusChange} action.
   * @see #doHandleFocusChange
   */
  @Generated
  public static final Action handleFocusChange = newAction(Flags.HIDDEN, new BFocusEvent(), null);
  
  /** Invoke the {@code handleFocusChange} action. */
  @Generated
  public void handleFocusChange(BFocusEvent parameter) { invoke(handleFocusChange, parameter, null); }

  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWifiMacAddressVectorEditor.class);

/*+ ------------------------------------------------------------- END BAJA AUTO GENERATED CODE --------------------------------------------------------- +*/
  
  /** 
   * Creates the UI for the allow list editor
   */ 
  public BWifiMacAddressVectorEditor(BWifiAllowListEditorDialog dialog)
  {
    this.dialog = dialog;
    contentPane = new BGridPane(1);
    contentPane.setHalign(BHalign.center);
    BBorderPane contentBorder = new BBorderPane(contentPane);
    contentBorder.setLabel(LabelUtil.makeLabel(LEX.getText("AllowListDialog.content.title"), true));
    contentBorder.setBorder(BBorder.solid);
    
    BFlowPane toolbarPane = new BFlowPane(BHalign.center); 
    BToolBar toolbar;
    
    toolbarPane.add(null, toolbar = new BToolBar(), null);
    BButton button;
    toolbar.add("add", button = new BButton(addCommand = new AddCommand()), null);
    button.setButtonStyle(BButtonStyle.toolBar);

    toolbar.add("delete", button = new BButton(deleteCommand = new DeleteCommand()), null);
    button.setButtonStyle(BButtonStyle.toolBar);

    BEdgePane contentEdgePane = new BEdgePane(); 
    contentEdgePane.setCenter(contentBorder);
    contentEdgePane.setBottom(toolbarPane);
    setContent(contentEdgePane);
    setEnabled(true);
  }
  
  /**
   * Loads the MAC Address vector into the UI
   * @param value the BWifiMacAddressVector to be loaded
   */
  @Override
  protected void doLoadValue(BObject value, Context cx)
  {
    maxWifiMACs = MAX_WIFI_MACS_DEFAULT; 
    if (cx != null)
    {
      maxWifiMACs = cx.getFacets().geti(MAX_WIFI_MACS_FACET, MAX_WIFI_MACS_DEFAULT);
    }
    contentPane.removeAll();
    BWifiMacAddressVector wifiMacAddressVector = (BWifiMacAddressVector)value;
    SlotCursor<Property> c = wifiMacAddressVector.loadSlots().getProperties();
    while (c.next(BWifiMacAddress.class))
    {
      addElement(c.get());
    }
    this.setEnabled(this.getEnabled());
  }

  /**
   * Save changes made in the UI and overwrites the vector. The function clears the vector,
   * assembles a vector of BWifiMacAddresses read from the UI and adds them all to the vector.
   * @param value the BWifiMacAddressVector to be saved into
   */
  @Override
  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    BWifiMacAddressVector wifiMacAddressVector = (BWifiMacAddressVector)value;
    wifiMacAddressVector.lease();
    wifiMacAddressVector.removeAll();
    if (wifiMacAddressVector.getSlotCount()>0 )
    {
      throw new LocalizableRuntimeException("platWifi", "MacAddressFE.removeError");
    }
    
    Set<String> duplicateMacs = new HashSet<>();
    
    for (BWidget child : contentPane.getChildWidgets())
    {
      BWifiMacAddress entry = (BWifiMacAddress) ((BMacAddressFE)child).saveValue(cx);
      String macValue = entry.getMac().trim();
      
      if (macValue.isEmpty())
      {
        throw new LocalizableRuntimeException("platWifi", "MacAddressFE.emptyAddress");
      }
      if (!duplicateMacs.add(macValue))
      {
        throw new LocalizableRuntimeException("platWifi", "MacAddressFE.duplicate", new Object[]{macValue});
      }
      wifiMacAddressVector.add(MAC_ADDRESS_SLOT_NAME_PREFIX + "?", entry, 3,BFacets.make("fieldEditor", BString.make("platWifi:MacAddressFE")), null);
    }
    if (wifiMacAddressVector.getSlotCount()!=contentPane.getChildWidgets().length)
    {
      throw new LocalizableRuntimeException("platWifi", "MacAddressFE.addError");
    }
    return wifiMacAddressVector;
  }
  
  /**
   * Sets the readonly state of the editor and the elements in the vector
   * @param value the value of the readonly state
   */
  @Override
  protected void doSetReadonly(boolean value)
  {
    this.setEnabled(!value);
    for (BWidget child : contentPane.getChildWidgets())
    {
      ((BWbFieldEditor)child).setReadonly(value);
    }
  }

  /**
   * Sets the enabled state of the dialog.
   * @param value the value of the enabled state
   */
  public void setEnabled(boolean value)
  {
    super.setEnabled(value);
    BWidget[] children = contentPane.getChildWidgets();
    addCommand.setEnabled(value && children.length < maxWifiMACs);
    deleteCommand.setEnabled(value && focusedEditor != null);
    for (BWidget child: children)
    {
      child.setEnabled(value);
    }
  }
  
  /**
   * Adds a new UI element in the dialog
   * @param value the BWifiMacAddress object referenced in the new UI element
   */
  private void addElement(BValue value)
  {
    BMacAddressFE macAddressFE = new BMacAddressFE();
    macAddressFE.loadValue(value);
    contentPane.add(MAC_ADDRESS_SLOT_NAME_PREFIX + "?", macAddressFE);
    contentPane.requestFocus();
    focusedEditor = macAddressFE;
    focusedEditor.setEnabled(this.getEnabled());
    relayout();
    getContent().relayout(); 
    if (dialog != null)
    {
      dialog.relayout();
      dialog.setScreenSizeToPreferredSize();
    }
    linkTo(null, focusedEditor, BWbFieldEditor.focusEvent, handleFocusChange);
    linkTo(null, focusedEditor, BWbFieldEditor.pluginModified, setModified);
    this.setModified();
    this.setEnabled(this.getEnabled());
  }

  /**
   * Manages saving the focus state and disabling the delete button when the focused element loses focus
   * @param event the focus event raised by a MAC address field editor
   */
  public void doHandleFocusChange(BFocusEvent event)
  {
    try
    {
      if (!this.getEnabled()) return;
      if (event.getId() == BFocusEvent.FOCUS_GAINED)
      {
        focusedEditor = (BMacAddressFE)event.getWidget();
      }
      else if (event.getId() == BFocusEvent.FOCUS_LOST && focusedEditor == event.getWidget())
      {
        focusedEditor = null;
      }
      deleteCommand.setEnabled(focusedEditor != null);
    }
    catch(Exception e)
    {
      LOG.log(Level.WARNING,  LEX.getText("MacAddressFE.focusError"), e);
    }
  }
  
  private class AddCommand extends Command
  {
    private AddCommand()
    {
      super(BWifiMacAddressVectorEditor.this, "", ADD_ICON, null, "");
    }
    
    public CommandArtifact doInvoke()
    {
      addElement(new BWifiMacAddress());
      super.setEnabled(contentPane.getChildWidgets().length < maxWifiMACs);
      return null;
    }
  }
  
  private class DeleteCommand extends Command
  {
    private DeleteCommand()
    {
      super(BWifiMacAddressVectorEditor.this, "", DELETE_ICON, null, "");
      super.setEnabled(false);
    }
    
    public CommandArtifact doInvoke()
    {
      if(focusedEditor == null)
      {
        return null;
      }
      SlotCursor<Property> c = contentPane.loadSlots().getProperties();
      while (c.next(BWbFieldEditor.class))
      {
        if (c.get() == focusedEditor)
        {
          contentPane.remove(c.property());
          focusedEditor = null;
          break;
        }
      }
      BWifiMacAddressVectorEditor.this.setModified();
      BWifiMacAddressVectorEditor.this.computePreferredSize();
      BWifiMacAddressVectorEditor.this.relayout();
      BWifiMacAddressVectorEditor.this.getContent().relayout();
      if (dialog != null)
      {
        dialog.relayout();
        dialog.setScreenSizeToPreferredSize();
      }
      addCommand.setEnabled(true);
      deleteCommand.setEnabled(false);
      return null;
    }
  }
  private int maxWifiMACs = MAX_WIFI_MACS_DEFAULT;
  private BMacAddressFE focusedEditor;
  private final BGridPane contentPane;
  private final Command addCommand;
  private final Command deleteCommand;
  private final BWifiAllowListEditorDialog dialog;
  private static final String MAC_ADDRESS_SLOT_NAME_PREFIX = "mac";
  private static final BImage ADD_ICON = BImage.make(BIcon.std("add.png"));
  private static final BImage DELETE_ICON = BImage.make(BIcon.std("delete.png"));
  private static final int MAX_WIFI_MACS_DEFAULT = 20;
  private static final String MAX_WIFI_MACS_FACET = "maxWifiMacs";
  private static final Logger LOG = Logger.getLogger("plat.wifi");
  private static final Lexicon LEX = Lexicon.make("platWifi");
}
