/*
 * Drives the cloud link's confirm-password field editor through a workbench frame with typed
 * commands. A mismatched pair is refused with the mismatch lexicon key, then a matching pair saves
 * the password on the station's CloudLink component.
 */
package com.tridium.cloudLink.fieldeditors;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.workbench.WbTestSupport;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.naming.BOrd;
import javax.baja.security.BPassword;
import javax.baja.sys.BComponent;

import org.junit.jupiter.api.Test;

class CloudLinkConfirmPasswordFETest
{
  @Test
  void theCloudLinkPasswordIsSavedWhenTypedTwiceAlike() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    frame.hyperlink(BOrd.make("station:|slot:/Cloud/CloudLink"));
    // Field 1 takes the password and field 2 the confirmation. The first pair differs only in its
    // last character; the second pair matches.
    String out = WbTestSupport.run(frame, "press edit password", "type 1 n3w-pw", "type 2 n3w-px", "press OK",
      "press edit password", "type 1 n3w-pw", "type 2 n3w-pw", "press OK");
    assertTrue(out.contains("password not saved: confirmPasswordFE.mismatch"), out);
    assertTrue(out.contains("password: saved"), out);
    BComponent link = (BComponent)BOrd.make("station:|slot:/Cloud/CloudLink").get();
    // Only the matching entry reaches the component.
    assertEquals("n3w-pw", ((BPassword)link.get("password")).getValue());
    frame.close();
  }
}
