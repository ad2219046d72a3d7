// Stand-in for the crypto module's choice of the lowest TLS protocol a connection accepts.
package com.tridium.crypto.core.io;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTlsProtocol
  extends BFrozenEnum
{
  public static final int TLSV1_2 = 0;
  public static final int TLSV1_3 = 1;

  public static final BTlsProtocol tlsv1_2 = new BTlsProtocol(TLSV1_2);
  public static final BTlsProtocol tlsv1_3 = new BTlsProtocol(TLSV1_3);

  public static final BTlsProtocol DEFAULT = tlsv1_2;

  private BTlsProtocol(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTlsProtocol.class);
}
