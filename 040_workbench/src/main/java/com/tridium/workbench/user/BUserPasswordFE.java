/*
 * Confirm-password editor whose save also validates the new password against the user service and,
 * where password features apply to the enclosing user, against that user's password history. Save
 * first takes the password produced by the confirm step, then finds the service through the widget
 * tree, checks the password, then finds the user above this widget and checks the history. Any
 * exception from these checks propagates out of save.
 */
package com.tridium.workbench.user;

import com.tridium.user.BUserPasswordConfiguration;
import com.tridium.user.BUserServicePasswordConfiguration;
import com.tridium.workbench.util.WbUtil;

import javax.baja.security.BPassword;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.util.UiLexicon;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.Lexicon;

/**
 * BUserPasswordFE is a confirm password field editor that also checks
 * the new password against the user service and the user's password history.
 */
public class BUserPasswordFE extends BConfirmPasswordFE
{
////////////////////////////////////////////////////////////////
// Overrides
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Save Value
////////////////////////////////////////////////////////////////

  protected BObject doSaveValue(BObject old, Context cx)
    throws Exception
  {
    BPassword password = (BPassword)super.doSaveValue(old,cx);

    // A null service means no checks run and the confirmed password is returned as is.
    BUserService us = (BUserService)WbUtil.findService(this, BUserService.TYPE);

    if(us != null)
     us.lease();

    if(us != null)
    {
      us.checkPassword(password.getValue());

      // The user is found by walking up the widget tree; if none is found, only the service check
      // applies.
      BUser user = (BUser)WbUtil.findAncenstorViaWidgetTree(this, BUser.TYPE);
      if (user!= null && us.canUsePasswordFeatures(user))
      {
        checkPasswordHistory(user,password, us);        
      }
    }

    return password;
  }

  /**
   * Static, taking the user, password and service as arguments, so it does not rely on this
   * editor's widget tree; it returns normally when no reuse is found.
   */
  public static void checkPasswordHistory(BUser user, BPassword password, BUserService us)
     throws Exception
   {
     
     if (us!= null && us.canUsePasswordFeatures(user))
     {
       // Integer.MAX_VALUE is the history length passed on when the service has no password
       // configuration child; otherwise only the first such child supplies it.
       int length = Integer.MAX_VALUE;
       BUserServicePasswordConfiguration[] uspcA = null;       
       us.lease();
       uspcA = (BUserServicePasswordConfiguration[])
         us.getChildren(BUserServicePasswordConfiguration.class);
       if (uspcA.length > 0)
       {
         uspcA[0].lease();
         length = uspcA[0].getPasswordHistoryLength();
       }

       BUserPasswordConfiguration[] bpcA = null;       
       // The user is leased before its children are listed; with no password configuration child,
       // no history check is made.
       user.lease();
       bpcA = (BUserPasswordConfiguration[])
         user.getChildren(BUserPasswordConfiguration.class);
       if (bpcA.length > 0)
       {
         bpcA[0].lease();
         // A match throws a LocalizableException keyed in the baja lexicon, which aborts the save.
         if (bpcA[0].getPasswordHistory().contains(user.getUsername(), password,length))
           throw new LocalizableException("baja", "user.strongPassword.alreadyUsed");
       }
      }
   }
  
////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////  
  
  public static final Type TYPE = Sys.loadType(BUserPasswordFE.class);
  static final Lexicon lex = UiLexicon.bajaui;
  
}
