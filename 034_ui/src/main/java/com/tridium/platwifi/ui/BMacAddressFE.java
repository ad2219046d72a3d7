package com.tridium.platwifi.ui;

import com.tridium.platwifi.BWifiMacAddress;
import com.tridium.ui.util.ValidatingTextController;

import java.util.Objects;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BMouseWheelEvent;
import javax.baja.util.Lexicon;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * FE for MAC Address (formatted as XX:XX:XX:XX:XX:XX)
 */
@NiagaraType(
    agent = @AgentOn(types = { "platWifi:WifiMacAddress" })
)
@NiagaraActions({
    @NiagaraAction(
        name = "propagateFocusEvent",
        parameterType = "BFocusEvent",
        defaultValue = "new BFocusEvent()",
        flags = Flags.HIDDEN
    ),
    @NiagaraAction(
        name = "propagateKeyEvent",
        parameterType = "BKeyEvent",
        defaultValue = "new BKeyEvent()",
        flags = Flags.HIDDEN
    ),
    @NiagaraAction(
        name = "propagateMouseEvent",
        parameterType = "BMouseEvent",
        defaultValue = "new BMouseEvent()",
        flags = Flags.HIDDEN
    )
})
public class BMacAddressFE extends BWbFieldEditor
{
    //region 1 Actions
    //region 1.1 Action "propagateFocusEvent"

    /**
     * Slot for the {@code propagateFocusEvent} action.
     *
     * @see #propagateFocusEvent(BFocusEvent parameter)
     */
    @Generated
    public static final Action propagateFocusEvent = newAction(Flags.HIDDEN, new BFocusEvent(), null);

    /**
     * Invoke the {@code propagateFocusEvent} action.
     *
     * @see #propagateFocusEvent
     */
    @Generated
    public void propagateFocusEvent(BFocusEvent parameter) { invoke(propagateFocusEvent, parameter, null); }
    //endregion

    //region 1.2 Action "propagateKeyEvent"

    /**
     * Slot for the {@code propagateKeyEvent} action.
     *
     * @see #propagateKeyEvent(BKeyEvent parameter)
     */
    @Generated
    public static final Action propagateKeyEvent = newAction(Flags.HIDDEN, new BKeyEvent(), null);

    /**
     * Invoke the {@code propagateKeyEvent} action.
     *
     * @see #propagateKeyEvent
     */
    @Generated
    public void propagateKeyEvent(BKeyEvent parameter) { invoke(propagateKeyEvent, parameter, null); }
    //endregion

    //region 1.3 Action "propagateMouseEvent"

    /**
     * Slot for the {@code propagateMouseEvent} action.
     *
     * @see #propagateMouseEvent(BMouseEvent parameter)
     */
    @Generated
    public static final Action propagateMouseEvent = newAction(Flags.HIDDEN, new BMouseEvent(), null);

    /**
     * Invoke the {@code propagateMouseEvent} action.
     *
     * @see #propagateMouseEvent
     */
    @Generated
    public void propagateMouseEvent(BMouseEvent parameter) { invoke(propagateMouseEvent, parameter, null); }
    //endregion

    //region 1.4 doPropagateFocusEvent
    public void doPropagateFocusEvent(BFocusEvent evt)
    {
        fireFocusEvent(new BFocusEvent(evt.getId(), this, evt.isTemporary()));
    }
    //endregion

    //region 1.5doPropagateKeyEvent
    public void doPropagateKeyEvent(BKeyEvent evt)
    {
        fireKeyEvent(new BKeyEvent(evt.getId(), this, evt.getModifiersEx(), evt.getKeyCode(), evt.getKeyChar()));
    }
    //endregion

    //region 1.6 doPropagateMouseEvent
    public void doPropagateMouseEvent(BMouseEvent evt)
    {
        if(evt instanceof BMouseWheelEvent)
        {
            fireMouseEvent(new BMouseWheelEvent(evt.getId(), this, evt.getModifiersEx(), evt.getX(), evt.getY(), evt.getClickCount(), evt.isPopupTrigger(), ((BMouseWheelEvent) evt).getWheelRotation()));
        }
        else
        {
            fireMouseEvent(new BMouseEvent(evt.getId(), this, evt.getModifiersEx(), evt.getX(), evt.getY(), evt.getClickCount(), evt.isPopupTrigger()));
        }
    }
    //endregion
    //endregion

    //region 2 Type
    @Override
    @Generated
    public Type getType() { return TYPE; }

    @Generated
    public static final Type TYPE = Sys.loadType(BMacAddressFE.class);
    //endregion

    //region 3 Constructor
    public BMacAddressFE()
    {
        field = new BTextField("", 17);
        field.setController(new MacAddressController());

        // Need to propagate up events so that parent container can get them (i.e., "modified" events)
        linkTo("lk0", field, BTextField.textModified, setModified);
        linkTo("lk1", field, BTextField.actionPerformed, actionPerformed);
        linkTo("lk2", field, BTextField.focusEvent, propagateFocusEvent);
        linkTo("lk3", field, BTextField.keyEvent, propagateKeyEvent);
        linkTo("lk4", field, BTextField.mouseEvent, propagateMouseEvent);

        setContent(field);
    }
    //endregion

    //region 4 Load/Save
    @Override
    protected void doLoadValue(BObject value, Context context)
    {
        BWifiMacAddress mac = (BWifiMacAddress)value;
        field.setText(mac.getMac());
    }

    @Override
    protected BObject doSaveValue(BObject value, Context context) throws Exception
    {
        BWifiMacAddress mac = (BWifiMacAddress)value;

        String text = field.getText();

        if(text.trim().isEmpty())
        {
            // blank input leaves the value unchanged
        }
        else if(text.matches("^([0-9a-fA-F][0-9a-fA-F]:){5}[0-9a-fA-F][0-9a-fA-F]$"))
        {
            mac.setMac(text);
        }
        else
        {
            throw new CannotSaveException(LEX.getText("MacAddressFE.invalidFormat"));
        }

        return value;
    }
    //endregion

    //region 6 Misc
    public void setEnabled(boolean value)
    {
        super.setEnabled(value);
        field.setEditable(value);
    }
    //endregion

    //region 7 Fields
    private final BTextField field;
    //endregion

    //region 8 MacAddressController
    private static class MacAddressController extends ValidatingTextController
    {
        @Override
        protected boolean valid(String address)
        {
            Objects.requireNonNull(address, "address argument cannot be null");
            int length = address.trim().length();

            switch(length)
            {
                case 0:
                    return true;
                case 1:
                    return address.matches("^[0-9a-fA-F]$");
                case 2:
                    if(address.matches("^[0-9a-fA-F][0-9a-fA-F]$")) return true;
                    return false;
                case 3:
                    return address.matches("^[0-9a-fA-F][0-9a-fA-F]:$");
                case 4:
                    return address.matches("^[0-9a-fA-F][0-9a-fA-F]:[0-9a-fA-F]$");
                case 5:
                    return address.matches("^[0-9a-fA-F][0-9a-fA-F]:[0-9a-fA-F][0-9a-fA-F]$");
                case 6:
                    return address.matches("^([0-9a-fA-F][0-9a-fA-F]:){2}$");
                case 7:
                    return address.matches("^([0-9a-fA-F][0-9a-fA-F]:){2}[0-9a-fA-F]$");
                case 8:
                    return address.matches("^([0-9a-fA-F][0-9a-fA-F]:){2}[0-9a-fA-F][0-9a-fA-F]$");
                case 9:
                    return address.matches("^([0-9a-fA-F][0-9a-fA-F]:){3}$");
                case 10:
                    return address.matches("^([0-9a-fA-F][0-9a-fA-F]:){3}[0-9a-fA-F]$");
                case 11:
                    return address.matches("^([0-9a-fA-F][0-9a-fA-F]:){3}[0-9a-fA-F][0-9a-fA-F]$");
                case 12:
                    return address.matches("^([0-9a-fA-F][0-9a-fA-F]:){4}$");
                case 13:
                    return address.matches("^([0-9a-fA-F][0-9a-fA-F]:){4}[0-9a-fA-F]$");
                case 14:
                    return address.matches("^([0-9a-fA-F][0-9a-fA-F]:){4}[0-9a-fA-F][0-9a-fA-F]$");
                case 15:
                    return address.matches("^([0-9a-fA-F][0-9a-fA-F]:){5}$");
                case 16:
                    return address.matches("^([0-9a-fA-F][0-9a-fA-F]:){5}[0-9a-fA-F]$");
                case 17:
                    return address.matches("^([0-9a-fA-F][0-9a-fA-F]:){5}[0-9a-fA-F][0-9a-fA-F]$");
            }

            return false;
        }
    }
    //endregion

    private static final Lexicon LEX = Lexicon.make("platWifi");
}
