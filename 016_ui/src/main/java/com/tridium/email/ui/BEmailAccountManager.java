package com.tridium.email.ui;

import com.tridium.email.BOAuthEmailClientSecretAuthenticator;
import com.tridium.util.CompUtil;
import com.tridium.workbench.fieldeditors.BStringFE;
import com.tridium.workbench.fieldeditors.BStringMgrColFE;

import java.util.Optional;

import javax.baja.email.BEmailAccount;
import javax.baja.email.BEmailAuthenticatorTypeConfig;
import javax.baja.email.BEmailClientAuthenticator;
import javax.baja.email.BIncomingAccount;
import javax.baja.email.BIncomingAccountClientAuthenticatorTypeConfig;
import javax.baja.email.BOutgoingAccount;
import javax.baja.email.BOutgoingAccountClientAuthenticatorTypeConfig;
import javax.baja.email.BStore;
import javax.baja.email.BTransport;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * A manager for creating and editing E-mail accounts.
 */
@NiagaraType(
   agent = @AgentOn(
   types = { "email:EmailService" }
   )
)
public class BEmailAccountManager
   extends BAbstractManager
{
// -----------------------------------------------------------------------
// Type
// -----------------------------------------------------------------------

  @Generated
  @Override
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BEmailAccountManager.class);

  @Override
  protected MgrModel makeModel()
  {
    return new Model(this);
  }

// -----------------------------------------------------------------------
// Model
// -----------------------------------------------------------------------
  class Model extends MgrModel
  {
    Model(BAbstractManager mgr) { super(mgr); }

    @Override
    protected String makeTableTitle() { return TYPE.getDisplayName(null); }

    @Override
    protected MgrColumn[] makeColumns()
    {
      return appendMixInColumns(cols, BEmailAccount.TYPE);
    }
    
    @Override
    public int getSubscribeDepth() 
    { 
      return 2; 
    }  // mix in props subpropertied
    
    @Override
    public Type[] getIncludeTypes() 
    { 
      return new Type[] { BEmailAccount.TYPE };
    }
    
    @Override
    public BComponent newInstance(MgrTypeInfo ti) throws Exception
    {
      BEmailAccount newAcct = (BEmailAccount)super.newInstance(ti);

      // sets OAuth config by default; the user defined 2 flag marks an explicit authenticator
      int authenticationFlags = newAcct.getFlags(BEmailAccount.emailAuthenticator);
      newAcct.setFlags(BEmailAccount.emailAuthenticator,  authenticationFlags | Flags.USER_DEFINED_2);

      BEmailAuthenticatorTypeConfig tc;
      if (newAcct instanceof BIncomingAccount)
      {
        tc = new BIncomingAccountClientAuthenticatorTypeConfig();
      }
      else
      {
        tc = new BOutgoingAccountClientAuthenticatorTypeConfig();
      }

      tc.setTypeSpec(BOAuthEmailClientSecretAuthenticator.TYPE.getTypeSpec());
      tc.syncFrom(new BOAuthEmailClientSecretAuthenticator());
      newAcct.setEmailAuthenticator(tc);
      newAcct.setUseSsl(true);

      if (newAcct instanceof BIncomingAccount)
      {
        ((BIncomingAccount)newAcct).setStore(BStore.imap);
        int defaultIMAPSPort = 993;
        newAcct.setPort(defaultIMAPSPort);
      }
      else
      {
        int defaultSMTPSPort = 587;
        newAcct.setPort(defaultSMTPSPort);
      }

      return newAcct;
    }
    
    @Override
    public MgrTypeInfo[] getNewTypes()
    {
      return MgrTypeInfo.makeArray(new TypeInfo[]{
        BOutgoingAccount.TYPE.getTypeInfo(),
        BIncomingAccount.TYPE.getTypeInfo()
      });
    }
  }  


// -----------------------------------------------------------------------
// Protocol (Transport, Store) column
// -----------------------------------------------------------------------

  /**
   * A MgrColumn for getting or setting a transport/store on an account.
   */
  private class EmailProtocol extends MgrColumn
  {
    protected EmailProtocol(String dispName, int flags)
    {
      super(dispName, flags);
    }
  
    @Override
    public Object get(Object row)
    {
      BEmailAccount account = (BEmailAccount)row;
      if (account instanceof BOutgoingAccount)
        return ((BOutgoingAccount)account).getTransport();
      if (account instanceof BIncomingAccount)
        return ((BIncomingAccount)row).getStore();
      return null;
    }
  
    @Override
    public BValue load(MgrEditRow row)
    {
      if (row.getTarget() instanceof BOutgoingAccount)
        return ((BOutgoingAccount)row.getTarget()).getTransport().newCopy();
      if (row.getTarget() instanceof BIncomingAccount)
        return ((BIncomingAccount)row.getTarget()).getStore().newCopy();
        
      return null;
    }

    @Override
    public void save(MgrEditRow row, BValue val, Context cx)
    {
      if (row.getTarget() instanceof BOutgoingAccount)
        ((BOutgoingAccount)row.getTarget()).setTransport((BTransport)val);
      else if (row.getTarget() instanceof BIncomingAccount)
        ((BIncomingAccount)row.getTarget()).setStore((BStore)val);
    }
  
    @Override
    public BWbEditor toEditor(MgrEditRow[] rows, int col, BWbEditor cur) throws Exception
    { 
      boolean out = false, in = false;
      for(int j=0; j<rows.length; ++j)
      {
        if (rows[j].getTarget() instanceof BOutgoingAccount) out = true;
        if (rows[j].getTarget() instanceof BIncomingAccount) in = true;
      }
      if (out && in) return null;

      BValue val = rows[0].getCell(col);
      Context cx = rows[0].getManager().getCurrentContext();
      
      // create FE for cell based on value
      BWbFieldEditor fe = BWbFieldEditor.makeFor(val, cx);

      // check for BStringMgrColFE override
      if (fe instanceof BStringFE) fe = new BStringMgrColFE(col);
      
      // if same flavor, then re-use current
      if (cur != null && fe.getClass() == cur.getClass())
        fe = (BWbFieldEditor)cur;

      fe.loadValue(val, cx);

      return fe;
    }
  
    @Override
    public void fromEditor(MgrEditRow[] rows, int col, BWbEditor edt) throws Exception
    {
      // get new value from editor
      BValue val = (BValue)edt.saveValue();
      
      for(int j=0; j<rows.length; ++j)
        rows[j].setCell(col, val);
    }
  }



  static Lexicon emailLexicon = Lexicon.make("email");

// -----------------------------------------------------------------------
// Column definitions
// -----------------------------------------------------------------------  
  
  MgrColumn colName       = new MgrColumn.Name(1);
  MgrColumn colEnabled    = new MgrColumn.Prop(BEmailAccount.enabled.getDefaultDisplayName(null), BEmailAccount.enabled, 3);
  MgrColumn colProtocol   = new EmailProtocol(BOutgoingAccount.transport.getDefaultDisplayName(null), 1);
  MgrColumn colHostName   = new MgrColumn.Prop(BEmailAccount.hostname.getDefaultDisplayName(null), BEmailAccount.hostname, 1);
  MgrColumn colPort       = new MgrColumn.Prop(BEmailAccount.port.getDefaultDisplayName(null), BEmailAccount.port, 3);
  MgrColumn colPollrate   = new MgrColumn.Prop(BEmailAccount.pollrate.getDefaultDisplayName(null), BEmailAccount.pollrate, 1);
  MgrColumn colStatus     = new MgrColumn.Prop(BEmailAccount.status.getDefaultDisplayName(null), BEmailAccount.status, 4);

  MgrColumn colSsl        = new MgrColumn.Prop(BEmailAccount.useSsl.getDefaultDisplayName(null), BEmailAccount.useSsl, 3);
  final MgrColumn colAccount = new MgrColumn.Prop(emailLexicon.get("EmailAccountManager.column.account"), BEmailAccount.emailAuthenticator, 4)
  {
    @Override
    public String toDisplayString(Object row, Object value, Context cx)
    {
      BEmailAccount emailAcct = (BEmailAccount) row;
      String emailAcctStr;


      if (Flags.isUserDefined2(emailAcct, BEmailAccount.emailAuthenticator))
      {
        // in this case, the user has explicitly changed the email account authentication type
        // accessing this column for the account string will pertain to the slot def 'account'
        // property

        Optional<Property> accountProp = Optional.ofNullable(((BComponent)value).getProperty("account"));

        emailAcctStr = accountProp.isPresent() ? emailAcct.getEmailAuthenticator().getString(accountProp.get()) : BString.DEFAULT.getString();
      }
      else
      {
        // in this case this is a deprecated property - no specific logic has been defined for the secure
        // authenticator use case.

        Property deprecatedAccountProperty = BEmailAccount.account;
        emailAcctStr = emailAcct.getString(deprecatedAccountProperty);
      }

      return emailAcctStr;
    }
  };

  MgrColumn colAuthenticationType = new MgrColumn.Prop(emailLexicon.get("EmailAccountManager.column.authenticationType"), BEmailAccount.emailAuthenticator, 1)
  {
    @Override
    public String toDisplayString(Object row, Object value, Context cx)
    {
      BEmailAccount emailAcct = (BEmailAccount) row;
      String authenticationType;

      if (Flags.isUserDefined2(emailAcct, BEmailAccount.emailAuthenticator))
      {
        String authenticatorTypeLexiconKey = String.format("EmailAccountManager.EmailClientAuthenticator.%s",
          ((BEmailAuthenticatorTypeConfig)value).getTypeSpec().getTypeName());
        authenticationType = emailLexicon.get(authenticatorTypeLexiconKey);
      }
      else
      {
        boolean useAuthentication = emailAcct instanceof BIncomingAccount
          || ((emailAcct instanceof BOutgoingAccount) && ((BOutgoingAccount)emailAcct).getUseAuthentication());

        String useAuthLexiconKey = String.format("EmailAccountManager.EmailAccount.useAuthentication.%s", useAuthentication);
        authenticationType = emailLexicon.get(useAuthLexiconKey);
      }

      return authenticationType;
    }

    @Override
    public BValue load(MgrEditRow row)
    {
      BEmailAuthenticatorTypeConfig currentAuthenticatorTypeConfig =
        (BEmailAuthenticatorTypeConfig)row.getTarget().get(prop);

      BEmailClientAuthenticator authenticatorInstanceFromTypeConfig =
        (BEmailClientAuthenticator)currentAuthenticatorTypeConfig.getTypeSpec().getInstance();

      currentAuthenticatorTypeConfig.syncTo(authenticatorInstanceFromTypeConfig);

      BEmailAuthenticatorTypeConfig newAuthenticatorTypeConfig
        = (BEmailAuthenticatorTypeConfig) currentAuthenticatorTypeConfig.newCopy();
      newAuthenticatorTypeConfig.setTypeSpec(currentAuthenticatorTypeConfig.getTypeSpec());
      newAuthenticatorTypeConfig.syncFrom(authenticatorInstanceFromTypeConfig);

      return newAuthenticatorTypeConfig;
    }

    @Override
    public void save(MgrEditRow row, BValue val, Context cx)
    {
      BComponent target = row.getTarget();
      BValue old = target.get(prop);
      if( old.equivalent(val) ) return;

      BEmailAuthenticatorTypeConfig oldTypeConfig = (BEmailAuthenticatorTypeConfig)old;
      BEmailAuthenticatorTypeConfig valueTypeConfig = (BEmailAuthenticatorTypeConfig)val;

      if (valueTypeConfig.getTypeSpec().equivalent(oldTypeConfig.getTypeSpec()))
      {
        for(Property dynamic : oldTypeConfig.getProperties())
          CompUtil.setOrAdd(oldTypeConfig, dynamic.getName(), valueTypeConfig.get(dynamic.getName()), cx);
      }
      else
      {
        target.set(prop, val.newCopy(), cx);
      }
    }
  };

  protected MgrColumn[] cols = {
    colName, colEnabled, colProtocol, colHostName, colAccount, colAuthenticationType, colPort, colPollrate, colStatus, colSsl
  };
 
}
