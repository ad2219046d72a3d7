/*
 * Workbench manager view offered on LdapNetwork and LdapServerFolder components, built on the
 * generic device manager. Its controller keeps the command set it inherits.
 */
package com.norderio.ldapDriver;

import com.tridium.ndriver.ui.device.BNDeviceManager;
import com.tridium.ndriver.ui.device.NDeviceController;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrController;

@NiagaraType(agent = @AgentOn(types = { "ldapDriver:LdapNetwork", "ldapDriver:LdapServerFolder" }))
public class BLdapExtManager
  extends BNDeviceManager
{
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapExtManager.class);
  
  ///////////////////////////////////////////////////////////////////////////
  // Construction
  ///////////////////////////////////////////////////////////////////////////

  protected MgrController makeController()
  {
    // Each manager instance gets its own controller bound to that manager.
    return new LdapMgrController(this);
  }
  
  class LdapMgrController extends NDeviceController
  {
    LdapMgrController(BLdapExtManager mgr)
    {
      super(mgr);
    }
    
    protected MgrController.IMgrCommand[] makeCommands()
    {
      // Copies the inherited commands into an Array and returns them trimmed to the array's
      // contents, so the command list matches the superclass's.
      MgrController.IMgrCommand[] superCmds = super.makeCommands();
      
      Array<MgrController.IMgrCommand> bajaArray = new Array<MgrController.IMgrCommand>(superCmds);
      
      return bajaArray.trim();
    }    
  }
  
  static Lexicon lex = Lexicon.make(BLdapExtManager.class);
}
