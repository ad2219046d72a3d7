package com.tridium.platwifi.ui;

import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platwifi.BWifiMacAddressVector;
import com.tridium.platwifi.BWifiSettings;
import com.tridium.platwifi.WifiUtil;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.CannotSaveException;

@NiagaraType
@NiagaraAction(
    name = "handleModified",
    flags = Flags.HIDDEN
)
public class BWifiAllowListEditorDialog extends BDialog
{
    //region 1 Actions
    //region 1.1 Action "handleModified"

    /**
     * Slot for the {@code handleModified} action.
     *
     * @see #handleModified()
     */
    @Generated
    public static final Action handleModified = newAction(Flags.HIDDEN, null);

    /**
     * Invoke the {@code handleModified} action.
     *
     * @see #handleModified
     */
    @Generated
    public void handleModified() { invoke(handleModified, null, null); }
    //endregion
    //endregion

    //region 2 Type
    @Override
    @Generated
    public Type getType() { return TYPE; }

    @Generated
    public static final Type TYPE = Sys.loadType(BWifiAllowListEditorDialog.class);
    //endregion

    //region 3 Constructor
    public BWifiAllowListEditorDialog(BWidget owner, String title, BWifiMacAddressVector allowList, BWifiSettings wifiSettings) throws Exception
    {
        super(owner, title, true);
        this.setResizable(false);
        this.allowList = allowList;
        this.wifiSettings = wifiSettings;

        allowListEditor = new BWifiMacAddressVectorEditor(this);
        linkTo(null, allowListEditor, BWifiMacAddressVectorEditor.pluginModified, handleModified);

        save = new Save(this);
        cancel = new Cancel(this);
        save.setEnabled(false);
        cancel.setEnabled(true);

        BGridPane buttonPane = new BGridPane(2);
        buttonPane.setColumnAlign(BHalign.fill);
        buttonPane.setUniformColumnWidth(true);
        buttonPane.add(null, new BButton(save));
        buttonPane.add(null, new BButton(cancel));

        BGridPane contentPane = new BGridPane(1);
        contentPane.setColumnAlign(BHalign.fill);
        contentPane.setUniformColumnWidth(true);
        contentPane.add(null, new BBorderPane(allowListEditor));
        contentPane.add(null, new BBorderPane(buttonPane));
        setContent(new BScrollPane(contentPane));

        refreshSettings();
    }

    private void refreshSettings() throws Exception
    {
        BWidget owner = getOwner();
        if (!(owner instanceof BWifiAccessPointManager))
        {
            throw new IllegalArgumentException("BWifiAllowListEditorDialog requires " +
                "BWifiAccessPointManager owner, found " + owner);
        }
        BWifiAccessPointManager wifiAccessPointManager = (BWifiAccessPointManager) owner;

        daemonSession = wifiAccessPointManager.getWifiDaemonSession();
        if (daemonSession == null)
        {
            throw new IllegalArgumentException("Could not find Wi-Fi daemon session");
        }

        // Populate the allow list from the daemon session
        WifiUtil.allowListFromSession(allowList, daemonSession, wifiSettings.getAllowListFilePath());

        allowListEditor.loadValue(allowList, null);

        boolean readOnly = wifiSettings.getWifiReadonly();
        boolean enabled = !readOnly;
        allowListEditor.setReadonly(readOnly);
        allowListEditor.setEnabled(enabled);
    }
    //endregion

    //region 4 Methods
    public int getResult()
    {
        return dialogResult;
    }
    //endregion

    //region 5 doHandleModified
    public void doHandleModified()
    {
        save.setEnabled(true);
    }
    //endregion

    //region 6 Save
    private class Save extends Command
    {
        private Save(BWidget owner)
        {
            super(owner, LEX.getText("AllowListDialog.save"));
        }

        public CommandArtifact doInvoke()
        {
            try
            {
                allowList = (BWifiMacAddressVector)allowListEditor.saveValue();
                if (daemonSession == null)
                {
                    throw new IllegalArgumentException("Could not find Wi-Fi daemon session");
                }

                // Write the allow list back through the daemon session
                WifiUtil.allowListToSession(allowList, daemonSession, wifiSettings.getAllowListFilePath());
            }
            catch (Exception exception)
            {
                boolean show = true;
                if (exception instanceof CannotSaveException)
                {
                    CannotSaveException cannotSaveException = (CannotSaveException)exception;
                    if (cannotSaveException.isSilent())
                    {
                        show = false;
                    }
                }
                if (show)
                {
                    BDialog.error(getOwner(), LEX.getText("AllowListDialog.cannotSave.title"),
                        LEX.getText("AllowListDialog.cannotSave.error"), exception);
                }
                return null;
            }

            dialogResult = OK;
            BWifiAllowListEditorDialog.this.close();
            return null;
        }
    }
    //endregion

    //region 7 Cancel
    private class Cancel extends Command
    {
        private Cancel(BWidget owner)
        {
            super(owner, LEX.getText("AllowListDialog.cancel"));
        }

        public CommandArtifact doInvoke()
        {
            dialogResult = CANCEL;
            BWifiAllowListEditorDialog.this.close();
            return null;
        }
    }
    //endregion

    //region 8 Widget Overrides
    @Override
    public void windowClosing(BWindowEvent event)
    {
        super.windowClosing(event);
        cancel.invoke();
    }
    //endregion

    //region 9 Fields
    private int dialogResult = CANCEL;
    private BDaemonSession daemonSession;
    private BWifiMacAddressVector allowList;
    private final BWifiSettings wifiSettings;
    private final BWifiMacAddressVectorEditor allowListEditor;
    private final Command save, cancel;
    //endregion

    private static final Lexicon LEX = Lexicon.make("platWifi");
}
