/*
 * A Workbench manager view offered on the LDAP users, groups and attributes device extensions and
 * on their folders. The framework asks it for a controller through makeController, which returns
 * an LdapMgrController bound to this manager. That controller builds its command list from the
 * NDeviceController defaults, copies them into a Baja Array and returns that array, so the view
 * shows the same commands as a plain device manager.
 */
package com.norderio.ldapDriver;

import com.tridium.ndriver.ui.device.BNDeviceManager;
import com.tridium.ndriver.ui.device.NDeviceController;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrController;

/**
 * The agent list limits this view to exactly these six types, given as module:type names.
 */
@NiagaraType(
    agent = @AgentOn(
      types = { "ldapDriver:LdapUsersDeviceExt",
                "ldapDriver:LdapUsersFolder",
                "ldapDriver:LdapGroupsDeviceExt",
                "ldapDriver:LdapGroupsFolder",
                "ldapDriver:LdapAttributesDeviceExt",
                "ldapDriver:LdapAttributesFolder"}
    )
)
public class BLdapManager
  extends BNDeviceManager
{                                                                        
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
     
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapManager.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Overridden to return a custom controller
   * @see com.norderio.ldapDriver.BLdapManager.LdapMgrController
   */
  @Override
  protected MgrController makeController()
  {
      // The controller is an inner class, so each instance stays tied to the manager that created
      // it.
      return new LdapMgrController(this);
  }

  /**
   * Extends the default device controller.
   *
   */
  public class LdapMgrController
    extends NDeviceController
  {
    
    public LdapMgrController(BLdapManager mgr)
    {
      super(mgr);
    }
    
    /**
     * Returns the default commands.
     */                                               
    @Override
    protected MgrController.IMgrCommand[] makeCommands()
    {
      // The default command set is the starting point, and nothing is removed from it.
      IMgrCommand[] superCmds = super.makeCommands();
      // Wrapping the commands in an Array gives a place to add driver-specific commands before the
      // list is returned.
      Array<IMgrCommand> bajaArray = new Array<>(superCmds);
      return bajaArray.trim();
    }
    
  }
  
  /**
   * Lexicon
   */
  public static final Lexicon LEX = UiLexicon.make(BLdapManager.class);
  
}
