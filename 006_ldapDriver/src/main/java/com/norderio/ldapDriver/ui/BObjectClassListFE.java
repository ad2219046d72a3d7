package com.norderio.ldapDriver.ui;

import com.tridium.workbench.fieldeditors.BDialogFE;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class is tagged as BDialogFE, so Workbench 
 * will create an editable text field for it.
 * Right-clicking that will display a Launch Editor 
 * item that will invoke a dialog box that displays a list of objectClasses
 * from the server.
 */
@NiagaraType(agent = @AgentOn(types = { "ldapDriver:ObjectClassList" }))
public class BObjectClassListFE
  extends BDialogFE
{
  public Type getType() { return TYPE; }
  // Loads this editor's type; the agent annotation above binds it to ldapDriver:ObjectClassList
  // values, so renaming that type breaks the binding.
  public static final Type TYPE = Sys.loadType(BObjectClassListFE.class);
}
