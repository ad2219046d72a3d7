/*
 * Edits the test station's operator user through Workbench field editors. Each test opens a
 * property sheet or manager by hyperlink ord, feeds dialogs scripted input, and then reads the
 * user's slots back to check what was saved. The first test covers password expiration and
 * password changes rejected for mismatch, strength or reuse, then facets and auto log-off. Other
 * tests bound a permissions map by the user's own rights, edit password columns in the user
 * manager and round-trip the network user flag.
 */
package com.tridium.workbench.user;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.user.BUserPasswordConfiguration;
import com.tridium.workbench.WbTestSupport;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.naming.BOrd;
import javax.baja.security.BPassword;
import javax.baja.security.BPasswordAuthenticator;
import javax.baja.security.BPermissionsMap;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.user.BAutoLogoffSettings;
import javax.baja.user.BUser;

import org.junit.jupiter.api.Test;

class UserEditorsTest
{
  /**
   * Resolves the user by ord on every call, so each assertion reads the station's current
   * component.
   */
  static BUser operator() { return (BUser)BOrd.make("station:|slot:/Services/UserService/operator").get(); }

  @Test
  void expirationPasswordFacetsAndAutoLogoffEditedInTheUsersPropertySheet() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    BUserPasswordConfiguration cfg = (BUserPasswordConfiguration)operator().get("PasswordConfiguration");
    frame.hyperlink(BOrd.make("station:|slot:/Services/UserService/operator/PasswordConfiguration"));
    // Box 2 with a typed ISO instant sets that expiration; the reopened dialog with box 1 clears
    // it to a null time.
    WbTestSupport.run(frame, "press edit expiration", "check 2", "type 1 2031-05-04T10:00:00Z", "press OK");
    assertEquals(BAbsTime.DEFAULT.decodeFromString("2031-05-04T10:00:00Z"), cfg.getExpiration());
    WbTestSupport.run(frame, "press edit expiration", "check 1", "press OK");
    assertTrue(cfg.getExpiration().isNull(), "never expires");

    frame.hyperlink(BOrd.make("station:|slot:/Services/UserService/operator"));
    // Three attempts in one authenticator dialog: a mismatched confirmation, a password too short
    // to pass the strength check, then a valid one. Only the third is saved. The output shows it
    // as 11 asterisks for the 11 characters of Secret12345, never the typed text.
    String out = WbTestSupport.run(frame, "press edit authenticator", "press edit password", "type 1 Secret12345", "type 2 Secret1234x", "press OK",
      "press edit password", "type 1 short", "type 2 short", "press OK",
      "press edit password", "type 1 Secret12345", "type 2 Secret12345", "press OK", "press OK");
    assertTrue(out.contains("password not saved: confirmPasswordFE.mismatch"));
    assertTrue(out.contains("password not saved: user.strongPassword.invalid"));
    assertTrue(out.contains("1: password=***********") && !out.contains("password=Secret"), "typed passwords show masked");
    BPasswordAuthenticator auth = (BPasswordAuthenticator)operator().get("authenticator");
    assertTrue(auth.authenticate("Secret12345"));

    // Seeds the password history with Reused12345 for operator, so the editor refuses it as
    // already used and the earlier password still authenticates.
    cfg.setPasswordHistory(cfg.getPasswordHistory().add("operator", BPassword.make("Reused12345")));
    out = WbTestSupport.run(frame, "press edit authenticator", "press edit password", "type 1 Reused12345", "type 2 Reused12345", "press OK", "press OK");
    assertTrue(out.contains("password not saved: user.strongPassword.alreadyUsed"));
    assertTrue(auth.authenticate("Secret12345"));

    WbTestSupport.run(frame, "press edit facets", "type 1 HH:mm", "pick 1 metric", "press OK");
    BFacets f = (BFacets)operator().get("facets");
    assertEquals(BString.make("HH:mm"), f.get("timeFormat"));
    assertEquals(javax.baja.units.BUnitConversion.METRIC, ((javax.baja.sys.BEnum)f.get("unitConversion")).getOrdinal());

    // Turns auto log-off off. Reopening then shows useDefaultAutoLogoffPeriod as "-:", the
    // read-only form, and Cancel leaves the settings as they are.
    WbTestSupport.run(frame, "press edit autoLogoffSettings", "pick 1 false", "press OK");
    BAutoLogoffSettings s = (BAutoLogoffSettings)operator().get("autoLogoffSettings");
    assertFalse(s.getAutoLogoffEnabled());
    out = WbTestSupport.run(frame, "press edit autoLogoffSettings", "show", "press Cancel");
    assertTrue(out.contains("autoLogoffSettingsFE.useDefaultAutoLogoffPeriod  -:"), "read-only while log-off is off");
    frame.close();
  }

  @Test
  void autoLogoffEditorOpensWithUseDefaultWritableWhileLogoffIsOn() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    frame.hyperlink(BOrd.make("station:|slot:/Services/UserService/operator"));
    // With log-off still on, the same field opens as row 2 holding true, which the assertion
    // treats as writable.
    String out = WbTestSupport.run(frame, "press edit autoLogoffSettings", "press Cancel");
    assertTrue(out.contains("autoLogoffSettingsFE.useDefaultAutoLogoffPeriod  2: true"), out);
    frame.close();
  }

  @Test
  void permissionsAreBoundedByTheUsersOwnAndSuperUserIsKept() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    // The editor sits in the frame's bottom pane. The username facet in the load context ties it
    // to operator, whose own map is 1=rwiRWI,2=rwi.
    BPermissionsMapFE fe = new BPermissionsMapFE();
    frame.pane.setBottom(fe);
    fe.loadValue(BPermissionsMap.DEFAULT.decodeFromString("1=r"), new BasicContext(BFacets.make("username", "operator")));
    assertEquals("1=r", fe.saveValue().toString(), "loading keeps the map");
    // The script is queued before the edit button is pressed so the dialog consumes it. Box 2 adds
    // w to category 1. Box 11 asks for W on category 2, which operator lacks, so the saved map is
    // 1=rw.
    WbTestSupport.script("check 2", "check 11", "press OK");
    fe.getEditButton().press();
    assertEquals("1=rw", fe.saveValue().toString(), "2W is beyond the operator's own permissions");
    // A super-user map loaded with no context comes back still marked super user.
    fe.loadValue(BPermissionsMap.SUPER_USER, null);
    assertTrue(((BPermissionsMap)fe.saveValue()).isSuperUser());
    frame.close();
  }

  @Test
  void userManagerShowsAndEditsThePasswordConfigurationColumns() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    frame.hyperlink(BOrd.make("station:|slot:/Services/UserService"));
    // Editing the selected row 1 (operator) and picking true sets forceResetAtNextLogin, which the
    // table then shows in its password columns.
    String out = WbTestSupport.run(frame, "select 1 1", "press Edit", "pick 1 true", "press OK");
    assertTrue(out.contains("T1: Name | permissions | password.forceReset | password.expiration"), out);
    assertTrue(((BUserPasswordConfiguration)operator().get("PasswordConfiguration")).getForceResetAtNextLogin());
    assertTrue(WbTestSupport.run(frame, "show").contains("* 1: operator | 1=rwiRWI,2=rwi | true | null"));
    // New with count 2 adds two users: bob with box 1 checked shows as super, and carol with force
    // reset true. They are removed afterwards so the station keeps only its earlier users.
    out = WbTestSupport.run(frame, "press New", "type 1 2", "press OK", "type 1 bob", "check 1", "type 2 carol", "pick 2 true", "press OK");
    assertTrue(out.contains("  3: bob | super | false | null\n  4: carol |  | true | null"), out);
    operator().getParent().asComponent().remove("bob");
    operator().getParent().asComponent().remove("carol");
    frame.close();
  }

  @Test
  void networkUserSavesFalseAndTrueWithoutSubordinateUsers() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    frame.hyperlink(BOrd.make("station:|slot:/Services/UserService"));
    // The editor saves back both FALSE and TRUE unchanged; TRUE survives because the station has
    // no user device extensions to offer.
    BNetworkUserFE fe = new BNetworkUserFE();
    frame.pane.setBottom(fe);
    fe.loadValue(BBoolean.FALSE);
    assertEquals(BBoolean.FALSE, fe.saveValue());
    fe.loadValue(BBoolean.TRUE);
    assertEquals(BBoolean.TRUE, fe.saveValue(), "the station has no user device extensions");
    frame.close();
  }
}
