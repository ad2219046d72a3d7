/*
 * Checks that each mobile theme's INSTANCE singleton is the instance its registered type returns,
 * including the Zebra theme from its own module.
 */
package com.tridium.mobile.ux.theme;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.mobile.zebra.ux.theme.BZebraMobileTheme;

import javax.baja.sys.Sys;

import org.junit.jupiter.api.Test;

class MobileThemesTest
{
  @Test
  void themeSingletonsLoadAsTypes()
  {
    assertSame(BLucidMobileTheme.INSTANCE, BLucidMobileTheme.TYPE.getInstance());
    assertSame(BDefaultJQueryMobileTheme.INSTANCE.getType(), Sys.getType("mobile:DefaultJQueryMobileTheme"));
    assertSame(BDefaultBlueMobileTheme.INSTANCE, Sys.getType("mobile:DefaultBlueMobileTheme").getInstance());
    assertSame(BZebraMobileTheme.INSTANCE, Sys.getType("zebraMobile:ZebraMobileTheme").getInstance());
  }
}
