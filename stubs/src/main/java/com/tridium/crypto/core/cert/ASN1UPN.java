// Stand-in for the framework's user principal name (otherName 1.3.6.1.4.1.311.20.2.3 of a subject alternative name).
package com.tridium.crypto.core.cert;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.ASN1TaggedObject;

public final class ASN1UPN
{
  public static final ASN1ObjectIdentifier UPN_OID = new ASN1ObjectIdentifier("1.3.6.1.4.1.311.20.2.3");

  /** The otherName's content: its type id, then its value tagged [0]. */
  public static ASN1UPN getInstance(ASN1Sequence seq)
  {
    ASN1ObjectIdentifier oid = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
    if (!UPN_OID.equals(oid)) throw new IllegalArgumentException("not a UPN: " + oid);
    ASN1TaggedObject value = ASN1TaggedObject.getInstance(seq.getObjectAt(1));
    return new ASN1UPN(((ASN1String)value.getExplicitBaseObject()).getString());
  }

  private ASN1UPN(String upn) { this.upn = upn; }

  public String getUPN() { return upn; }

  private final String upn;
}
