/*
 * Supplies workbench manager columns for users that carry a BUserPasswordConfiguration child,
 * showing and editing its forceResetAtNextLogin and expiration values. Each UserPasswordProp
 * column finds the first such child of the row's BUser. It reads that child for display and load,
 * and writes to it on save. A row without one makes get, load and save throw
 * IllegalStateException. getColumns returns the array built from the two column fields.
 */
package com.tridium.workbench.user;

import com.tridium.user.BUserPasswordConfiguration;

import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.mgr.BMixinMgrAgent;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;

/**
 * BUserPasswordMgrAgent provides columns to view the forceResetAtNextLogin
 * and expiration properties on a BUserPasswordConfiguration.
 *
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "user:UserPasswordConfiguration"))
public class BUserPasswordMgrAgent
  extends BMixinMgrAgent
{

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }


//////////////////////////////////////////////////////////////////
// Column
//////////////////////////////////////////////////////////////////

  MgrColumn colResetAtNextLogin =
    new UserPasswordProp(
      BUserPasswordConfiguration.forceResetAtNextLogin,
      Lexicon.make("wbutil").getText("password.forceReset"),
      1);

  MgrColumn colExpirationLogin =
    new UserPasswordProp(
      BUserPasswordConfiguration.expiration,
      Lexicon.make("wbutil").getText("password.expiration"),
      1);

  public MgrColumn[] getColumns()
  {
    return cols;
  }


//////////////////////////////////////////////////////////////////
// Misc static
//////////////////////////////////////////////////////////////////

  static Class classForName(String s)
  {
    // Turns a missing class into an error, so the static type lookups that use this helper fail
    // during class initialization instead of returning null.
    try
    {
      return Class.forName(s);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Instance initializers run in declaration order, so both column fields are already set when
   * this array is built; placing it above them would fill it with nulls.
   */
  MgrColumn[] cols =
    new MgrColumn[] { colResetAtNextLogin, colExpirationLogin };

//////////////////////////////////////////////////////////////////
// UserPasswordProp
//////////////////////////////////////////////////////////////////

  public static class UserPasswordProp
    extends MgrColumn
  {
    public UserPasswordProp(Property prop, int width)
    {
      // The column header is the property's default display name, resolved with a null context.
      super(prop.getDefaultDisplayName(null), width);
      this.prop = prop;
      // Single-element array handed to the field-editor helpers in toEditor and fromEditor.
      this.props = new Property[] { prop };
    }

    public UserPasswordProp(Property prop, String displayName, int width)
    {
      super(displayName, width);
      this.prop = prop;
      this.props = new Property[] { prop };
    }

    public Object get(Object row)
    {
      BUser user = (BUser)row;
      // configClass is resolved on first use and cached in the shared static field; only the first
      // matching child is read, so any further configurations on the same user are ignored.
      BUserPasswordConfiguration[] configs = (BUserPasswordConfiguration[])user.getChildren(configClass == null ? configClass = classForName("com.tridium.user.BUserPasswordConfiguration") : configClass);
      if (configs.length != 0) return configs[0].get(prop);
      throw new IllegalStateException();
    }

    public String toDisplayString(Object row, Object cell, Context cx)
    {
      // get the BFacets for the property
      BComplex c = (BComplex)row;
      BFacets f = c.getSlotFacets(prop);
      // When the row has facets for this property, they are layered onto the caller's context for
      // formatting; null facets leave the context unchanged.
      if (!f.isNull()) cx = new BasicContext(cx, f);

      // convert value to string
      return ((BObject)cell).toString(cx);
    }

    public BValue load(MgrEditRow row)
    {
      BUser user = (BUser)row.getTarget();
      BUserPasswordConfiguration[] configs = (BUserPasswordConfiguration[])user.getChildren(configClass == null ? configClass = classForName("com.tridium.user.BUserPasswordConfiguration") : configClass);
      // The editor receives newCopy() of the stored value rather than the instance held by the
      // configuration.
      if (configs.length != 0) return configs[0].get(prop).newCopy();
      throw new IllegalStateException();
    }

    public void save(MgrEditRow row, BValue newVal, Context cx)
    {
      BUser user = (BUser)row.getTarget();
      BUserPasswordConfiguration[] configs = (BUserPasswordConfiguration[])user.getChildren(configClass == null ? configClass = classForName("com.tridium.user.BUserPasswordConfiguration") : configClass);
      if (configs.length != 0)
      {
        // Skips the set when the edited value is equivalent to the current one, so unchanged rows
        // cause no write; otherwise a new copy is stored using the caller's context.
        if (!configs[0].get(prop).equivalent(newVal))
        {
          configs[0].set(prop, newVal.newCopy(), cx);
        }
        return;
      }
      throw new IllegalStateException();
    }

    public BWbEditor toEditor(MgrEditRow[] rows, int index, BWbEditor old)
    {
      return toFieldEditor(rows, index, old, props);
    }

    public void fromEditor(MgrEditRow[] rows, int index, BWbEditor editor)
      throws Exception
    {
      fromFieldEditor(rows, index, editor, props);
    }

    public Property getProperty()
    {
      return prop;
    }

    protected Property prop;
    protected Property[] props;
  }

  /**
   * Resolves this class by name on first use; agentClass has no initializer, so the value assigned
   * here during static initialization is not overwritten afterwards.
   */
  public static final Type TYPE = Sys.loadType(BUserPasswordMgrAgent.agentClass == null ? BUserPasswordMgrAgent.agentClass = classForName("com.tridium.workbench.user.BUserPasswordMgrAgent") : BUserPasswordMgrAgent.agentClass);
  static Class agentClass;
  /**
   * Shared by all UserPasswordProp instances and filled lazily by the first get, load or save.
   */
  static Class configClass;
}
