// Stand-in for the host's user manager.
package com.tridium.user.ui;

import com.tridium.user.BUserPasswordConfiguration;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * Stand-in for the host's user manager: the users of the user service in the workbench's user
 * table (wbutil:UserMgrTable), with the columns of the mix-in agents on the users' mix-ins.
 */
@NiagaraType(agent = @AgentOn(types = { "baja:UserService" }))
public class BUserManager
  extends BAbstractManager
{
  protected MgrModel makeModel()
  {
    return new MgrModel(this)
    {
      protected MgrColumn[] makeColumns() { return new MgrColumn[] { new MgrColumn.Name(), new MgrColumn.Prop(BUser.permissions, MgrColumn.EDITABLE) }; }
      public Type[] getIncludeTypes() { return new Type[] { BUser.TYPE }; }
      /** A new user carries its password configuration, as each user of the station does. */
      public MgrTypeInfo[] getNewTypes()
      {
        BUser user = new BUser();
        user.add("PasswordConfiguration", new BUserPasswordConfiguration());
        return new MgrTypeInfo[] { MgrTypeInfo.make(user) };
      }
    };
  }

  protected MgrController makeController() { return new MgrController(this); }

  protected BMgrTable makeTable(MgrModel model)
  {
    BMgrTable t = (BMgrTable)Sys.getType("wbutil:UserMgrTable").getInstance();
    t.setMgrModel(model);
    return t;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserManager.class);
}
