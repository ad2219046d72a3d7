/*
 * Checks that the NPSDK BACnet Ethernet service counts as a valid platform only once its native
 * library file exists in the test home's bin folder. Listing adapters then fails with the
 * npsdkpcap.is.missing key and leaves the name list empty.
 */
package com.tridium.platBacnet;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.platform.TestPlatform;

import java.util.Vector;

import javax.baja.sys.BajaRuntimeException;

import org.junit.jupiter.api.Test;

class BacnetEthernetServiceTest
{
  @Test
  void npsdkServiceNeedsItsNativeLibraryToListAdapters() throws Exception
  {
    BBacnetEthernetPlatformServiceNpsdk service = new BBacnetEthernetPlatformServiceNpsdk();
    try (TestPlatform p = new TestPlatform("npsdk=true"))
    {
      assertFalse(service.isValidPlatform());
      p.lib("libplatethernet.so");
      assertTrue(service.isValidPlatform());
      Vector<String> names = new Vector<>();
      BajaRuntimeException e = assertThrows(BajaRuntimeException.class, () -> service.getAdapters(new Vector<>(), new Vector<>(), names));
      assertEquals("npsdkpcap.is.missing", e.getMessage());
      assertTrue(names.isEmpty());
    }
  }
}
