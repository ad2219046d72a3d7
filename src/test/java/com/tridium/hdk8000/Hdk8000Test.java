/*
 * Checks the USB adapter table of Hdk8000. validatePort accepts a vendor and product id pair only
 * with that entry's exact vendor string and a product name starting with its prefix. The lookup
 * methods return the entry's strings, or Unknown when no entry matches.
 */
package com.tridium.hdk8000;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class Hdk8000Test
{
  private final Hdk8000 hdk = new Hdk8000();

  @Test
  void validatesAllowedAdaptersOnly()
  {
    assertTrue(hdk.validatePort("0x03EB", "0x2425", "Tridium", "Tridium485-2_A1"));
    assertTrue(hdk.validatePort("0x03eb", "0x2404", "Tridium", "Tridium232-1_"));
    // the product must start with the prefix of the same entry, the vendor must match exactly
    assertFalse(hdk.validatePort("0x03eb", "0x2425", "Tridium", "Tridium232-1_"));
    assertFalse(hdk.validatePort("0x03eb", "0x2425", "tridium", "Tridium485-2_"));
    // When validated, the ids must keep their 0x prefix and have no leading space; the hex digits
    // may be either case.
    assertFalse(hdk.validatePort("03eb", "0x2425", "Tridium", "Tridium485-2_"));
    assertFalse(hdk.validatePort(" 0x03eb", "0x2425", "Tridium", "Tridium485-2_"));
    assertThrows(NullPointerException.class, () -> hdk.validatePort("0x03eb", "0x2425", "Tridium", null));
  }

  @Test
  void looksUpVendorAndProductPrefix()
  {
    // Unlike validatePort, the lookups accept ids with surrounding spaces.
    assertEquals("Tridium", hdk.getVendorString(" 0x03EB ", "0x2404"));
    assertEquals("Tridium485-2_", hdk.getProductString("0x03eb", " 0x2425"));
    assertEquals("Unknown", hdk.getVendorString("0x0403", "0x6001"));
    assertEquals("Unknown", hdk.getProductString("0x03eb", "0x0001"));
  }
}
