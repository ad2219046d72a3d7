package com.norderio.ldapDriver;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The authentication mechanism used to bind to the LDAP server.
 * It may be either {@code none}: no authentication; or
 * {@code simple}: simple bind authentication; or
 * {@code cramMd5}: SASL CRAM-MD5 authentication; or
 * {@code digestMd5}: SASL DIGEST-MD5 authentication.
 */

@NiagaraType
@NiagaraEnum(range = { @Range("none"), @Range("simple"), @Range("cramMd5"), @Range("digestMd5")})
public final class BAuthenticationMechanism extends BFrozenEnum
{

  ////////////////////////////////////////////////////////////////////////////
  // Ordinals
  ////////////////////////////////////////////////////////////////////////////

  public static final int NONE = 0;
  // Each ordinal is the index of its tag in the range annotation above and must stay in that
  // order.
  public static final int SIMPLE = 1;
  public static final int CRAM_MD_5 = 2;
  public static final int DIGEST_MD_5 = 3;

  
  ////////////////////////////////////////////////////////////////////////////
  // Constants
  ////////////////////////////////////////////////////////////////////////////
  
  public static final BAuthenticationMechanism none = new BAuthenticationMechanism(NONE);
  public static final BAuthenticationMechanism simple = new BAuthenticationMechanism(SIMPLE);
  public static final BAuthenticationMechanism cramMd5= new BAuthenticationMechanism(CRAM_MD_5);
  public static final BAuthenticationMechanism digestMd5= new BAuthenticationMechanism(DIGEST_MD_5);

  ////////////////////////////////////////////////////////////////////////////
  // Construction
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Public static factory method.
   */
  public static BAuthenticationMechanism make(int ordinal)
  {
    // Any instance's range serves for the lookup; none is used here only as a handle to reach the
    // shared range.
    return (BAuthenticationMechanism)none.getRange().get(ordinal, false);
  }

  /**
   * Public static factory method.
   */
  public static BAuthenticationMechanism make(String tag)
  {
    // The tag must match a declared tag exactly as written, e.g. "cramMd5", not "CRAM-MD5".
    return (BAuthenticationMechanism)none.getRange().get(tag);
  }

 /**
  * Private constructor.
  */
  private BAuthenticationMechanism(int ordinal)
  {
    // Private, so only the four constants above ever exist and instances can be compared by
    // identity.
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// BEnum
////////////////////////////////////////////////////////////////
    
  public static final BAuthenticationMechanism DEFAULT = none;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAuthenticationMechanism.class);
}
