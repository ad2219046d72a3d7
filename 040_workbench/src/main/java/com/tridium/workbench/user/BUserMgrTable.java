/*
 * Manager table that, when a component event reports a complex-typed property changing on a user,
 * schedules a full reload through the view event worker instead of handling the event normally.
 * Every other event goes to the default table handling.
 */
package com.tridium.workbench.user;

import com.tridium.workbench.util.WbViewEventWorker;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.MgrModel;

/**
 * BUserMgrTable is a BMgrTable that reloads itself when a complex
 * property of a user changes.
 */
public class BUserMgrTable
  extends BMgrTable
{

  public BUserMgrTable()
  {
  } 

  public BUserMgrTable(MgrModel model)
  {
    super(model);
  }

  public void handleComponentEvent(BComponentEvent event)
  {
    switch(event.getId())
    {
      // Only event id 0 is examined; for any other id, a null slot, a simple-typed property or a
      // non-user source, control falls through to the default handling.
      case 0 :
        Property p = (Property)event.getSlot();
        if (( p != null) && p.getType().is(BComplex.TYPE))
        {
          if(event.getSourceComponent() instanceof BUser)
          {
            // Returning here skips the default handling, so the event is applied only through the
            // later reload.
            WbViewEventWorker.getInstance().reloadLater(this);          
            return;
          }
        }
    }
    super.handleComponentEvent(event);
  }  
  
////////////////////////////////////////////////////////////////
// Overrides
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserMgrTable.class);
    
}
