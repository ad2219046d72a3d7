package com.tridium.workbench.user;

import javax.baja.collection.BICollection;
import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbPlugin;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BNetworkUserFE fieldEditor for true/false.
 */
public final class BNetworkUserFE
  extends BWbFieldEditor
{

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNetworkUserFE.networkUserFEClass == null ? ( networkUserFEClass = loadClass("com.tridium.workbench.user.BNetworkUserFE")) : BNetworkUserFE.networkUserFEClass);

  public BNetworkUserFE()
  {
    // TRUE only selects the boolean editor type; the real value arrives in doLoadValue.
    fe = BWbFieldEditor.makeFor(BBoolean.TRUE);
    setContent(fe);

    linkTo(fe, BWbPlugin.setModified, setModified);
    
    linkTo(fe, BWbPlugin.actionPerformed, actionPerformed);
  }

///////////////////////////////////////////////////////////////////////
// Field Editor interface
///////////////////////////////////////////////////////////////////////

  protected void doLoadValue(BObject obj, Context cx)
    throws Exception
  {
    fe.loadValue(obj, cx);
  }

  protected BObject doSaveValue(BObject obj, Context cx)
    throws CannotSaveException, Exception
  {
    BBoolean bb = (BBoolean)fe.saveValue(obj, cx);
    
    // if this isn't a request to create a network user, move along
    if (!bb.getBoolean())
    {
      // Saving false never needs the network check.
      return bb;
    }
    
    // if we're not in workbench, move along
    BWbShell wbShell = BWbShell.getWbShell(this);
    if (wbShell == null)
    {
      // Outside a workbench shell there is no active ord to query, so the value saves unchecked.
      return bb;
    }
    
    // The cache fields are static and shared by every instance, so they are guarded by the class
    // lock.
    synchronized(networkUserFEClass == null ? ( networkUserFEClass = loadClass("com.tridium.workbench.user.BNetworkUserFE")) : networkUserFEClass)
    {
      
      // check which ord is active now
      BOrd activeOrd = wbShell.getActiveOrd();
      
      boolean doQuery = false;
      
      // if the active ord is different from last time, make sure we query
      if (!activeOrd.equals(lastActiveOrd))
      {
        doQuery = true;
        lastActiveOrd = wbShell.getActiveOrd();
      }
      // otherwise we'll query only if our last query's too old
      else if (lastQueryTime.isBefore(BAbsTime.now().subtract(lastQueryStaleTime)))
      {
        doQuery = true;
      }
      
      // do a bql query only if doQuery is true
      if(doQuery)
      {
        BICollection results = null;
        try
        {
          BOrd ord = BOrd.make(lastActiveOrd, bqlOrd);
          results = (BICollection)ord.normalize().get();
        }
        catch(Exception e) {}
        
        if (results != null && results.toList().size() > 0)
        {
          lastIsUserSubordinateRes = true;
        }
        else
        {
          lastIsUserSubordinateRes = false;
        }
        // The timestamp moves only when a query ran, so the cached result goes stale after
        // 20 seconds.
        lastQueryTime = BAbsTime.now();
      }
      
      // if they're trying to add a network user they aren't supposed to, 
      // throw up an exception
      if(lastIsUserSubordinateRes)
      {
        // The inner editor is marked modified again before the save is refused.
        fe.doSetModified();
        throw new LocalizableException(lex, "networkUserFE.unableToCreateNetworkUsers");
      }
    }
    
    return bb;
  }

  protected void doSetReadonly(boolean readonly)
  {
    fe.setReadonly(readonly);
  }

  static Class loadClass(String name) { try { return Class.forName(name); } catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}} 
  static Class networkUserFEClass;
  
  private BWbFieldEditor fe;
  
  ////////////////////////////////////////////////////////////////
  // Statics
  ////////////////////////////////////////////////////////////////     
  private static final BRelTime lastQueryStaleTime = BRelTime.makeSeconds(20);
  private static BAbsTime lastQueryTime = BAbsTime.NULL;
  private static boolean lastIsUserSubordinateRes = false;
  private static BOrd lastActiveOrd = BOrd.NULL;
  private static final Lexicon lex = Lexicon.make(networkUserFEClass == null ? ( networkUserFEClass = loadClass("com.tridium.workbench.user.BNetworkUserFE")) : networkUserFEClass);
  
  /**
   * Matches enabled user device extensions that sync in but not out. Any match blocks saving true.
   */
  private static final BOrd bqlOrd = BOrd.make("service:niagaraDriver:NiagaraNetwork|bql:select slotPathOrd from niagaraDriver:NiagaraUserDeviceExt stop where !status.isDisabled " +
    "and syncInEnabled=true and syncOutEnabled=false"); 
}
