/*
 * Drives the email service's account manager through the text workbench, and then directly through
 * its columns, against the sample station booted from station/config.xml. The first test creates
 * incoming accounts with the New dialog and checks the store, secure port, SSL setting and OAuth
 * authenticator they get. It then loads the manager on the service and uses one MgrEdit to check
 * the protocol, authentication type and account columns. The second test edits the Outgoing
 * account, choosing an authenticator type before filling in its account property.
 */
package com.tridium.email.ui;

import static com.tridium.workbench.WbTestSupport.workbench;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.email.BOAuthEmailClientSecretAuthenticator;
import com.tridium.sys.station.StationFile;

import java.io.File;

import javax.baja.email.BEmailAccount;
import javax.baja.email.BEmailAuthenticatorTypeConfig;
import javax.baja.email.BIncomingAccount;
import javax.baja.email.BStore;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;

import org.junit.jupiter.api.Test;

class EmailAccountManagerTest
{
  @Test
  void newAccountsGetOAuthAndSecurePortsAndTheColumnsFollowTheAuthenticator() throws Exception
  {
    // The station is booted first because every ord below starts with station:|.
    StationFile.boot(new File("station/config.xml"));
    // The script picks the Incoming Account type and types 2 into the first field, then names the
    // new row Inbox with host imap.localhost. IncomingAccount2, checked below, is a second new
    // account that kept its generated name.
    String out = workbench("open station:|slot:/Services/EmailService", "press New", "pick 1 Incoming Account", "type 1 2", "press OK",
      "type 1 Inbox", "type 2 imap.localhost", "press OK");
    BComponent svc = (BComponent)BOrd.make("station:|slot:/Services/EmailService").get();
    BIncomingAccount in = (BIncomingAccount)svc.get("Inbox");
    assertEquals(BStore.imap, in.getStore());
    // With an IMAP store and SSL on, the expected port is 993, the secure IMAP port, rather than
    // the plain one.
    assertEquals(993, in.getPort());
    assertEquals("imap.localhost", in.getString(BIncomingAccount.hostname));
    assertTrue(in.getUseSsl());
    // The authenticator slot of a new account carries the userDefined2 flag.
    assertTrue(Flags.isUserDefined2(in, BIncomingAccount.emailAuthenticator));
    assertEquals(BOAuthEmailClientSecretAuthenticator.TYPE.getTypeSpec(), in.getEmailAuthenticator().getTypeSpec());
    assertNotNull(svc.get("IncomingAccount2"));
    // the old account shows its deprecated account and authentication setting
    assertTrue(out.contains("station@localhost"), out);
    assertTrue(out.contains("EmailAccountManager.EmailAccount.useAuthentication.false"), out);
    assertTrue(out.contains("EmailAccountManager.EmailClientAuthenticator.OAuthEmailClientSecretAuthenticator"), out);

    // editing: no protocol editor for mixed rows; the authenticator is updated in place or replaced
    BEmailAccountManager mgr = new BEmailAccountManager();
    mgr.loadValue(svc);
    MgrEdit edit = new MgrEdit(mgr, "Edit");
    // Both rows join the same MgrEdit, so the column calls see a mixed selection of one outgoing
    // and one incoming account.
    MgrEditRow outRow = new MgrEditRow((BComponent)svc.get("Outgoing"), false), inRow = new MgrEditRow(in, false);
    edit.addRow(outRow);
    edit.addRow(inRow);
    // Column index 2 is passed with both rows. A null editor means the protocol cannot be edited
    // while outgoing and incoming accounts are selected together.
    assertNull(mgr.colProtocol.toEditor(new MgrEditRow[] { outRow, inRow }, 2, null));
    BEmailAuthenticatorTypeConfig cfg = (BEmailAuthenticatorTypeConfig)mgr.colAuthenticationType.load(inRow);
    // Only the account property of the loaded config changes, so its type stays that of the
    // account's current authenticator.
    cfg.setString(cfg.getProperty("account"), "me@localhost", null);
    BEmailAuthenticatorTypeConfig before = in.getEmailAuthenticator();
    mgr.colAuthenticationType.save(inRow, cfg, null);
    // The same instance after the save shows that a config of the current type is copied into the
    // existing authenticator instead of replacing it.
    assertSame(before, in.getEmailAuthenticator());
    // The account column reads its text from the authenticator.
    assertEquals("me@localhost", mgr.colAccount.toDisplayString(in, in.getEmailAuthenticator(), null));
    // A config of another type, here the base type, replaces the authenticator, whose spec then
    // becomes email:EmailClientAuthenticator.
    mgr.colAuthenticationType.save(inRow, new BEmailAuthenticatorTypeConfig(), null);
    assertEquals("email:EmailClientAuthenticator", in.getEmailAuthenticator().getTypeSpec().toString());
  }

  @Test
  void editDialogChoosesTheAuthenticatorTypeThenItsProperties()
  {
    StationFile.boot(new File("station/config.xml"));
    // Row 0 is selected before Edit. Field 3 first takes the authenticator type and then, with
    // that type chosen, its account.
    String out = workbench("open station:|slot:/Services/EmailService", "select 1 0", "press Edit",
      "pick 3 OAuthEmailClientSecretAuthenticator", "type 3 me@localhost", "press OK");
    BEmailAuthenticatorTypeConfig cfg = ((BEmailAccount)BOrd.make("station:|slot:/Services/EmailService/Outgoing").get()).getEmailAuthenticator();
    assertEquals(BOAuthEmailClientSecretAuthenticator.TYPE.getTypeSpec(), cfg.getTypeSpec());
    assertEquals("me@localhost", cfg.get("account").toString());
    // the edited row's columns show the chosen authenticator's account and type
    assertTrue(out.contains("| me@localhost | EmailAccountManager.EmailClientAuthenticator.OAuthEmailClientSecretAuthenticator |"), out);
  }
}
