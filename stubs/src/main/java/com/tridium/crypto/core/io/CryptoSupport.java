// Stand-in for the crypto module's support tables: the TLS protocols each minimum protocol tag allows.
package com.tridium.crypto.core.io;

import java.util.List;
import java.util.Map;

public final class CryptoSupport
{
  private CryptoSupport() { }

  public static final Map<String, List<String>> TYPE_LISTS = Map.of(
    "tlsv1_2", List.of("TLSv1.2", "TLSv1.3"),
    "tlsv1_3", List.of("TLSv1.3"));
}
