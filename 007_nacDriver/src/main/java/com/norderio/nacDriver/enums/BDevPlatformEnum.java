/*
 * Defines a frozen enum of two device platforms: zkC5 with ordinal 31 (0x1f) and apollo with
 * ordinal 33 (0x21). Their int constants become the ordinals of the only two instances. Both make
 * factories resolve through the range of zkC5, which is also DEFAULT.
 */
package com.norderio.nacDriver.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum (
    range = {
        @Range(value="zkC5", ordinal = 0x001f ),        // 31
        @Range(value="apollo", ordinal = 0x0021 ),      // 33
    }
)
public final class BDevPlatformEnum
    extends BFrozenEnum
{

// Constants and Internal Variables
////////////////////////////////////////////////////////////////

    public static final int ZK_C5 = 0x001f;
    public static final int APOLLO = 0x0021;
    public static final BDevPlatformEnum zkC5 = new BDevPlatformEnum(ZK_C5);
    public static final BDevPlatformEnum apollo = new BDevPlatformEnum(APOLLO);

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Factory Methods
////////////////////////////////////////////////////////////////

  public static BDevPlatformEnum make(int ordinal)
  {
    // Only 31 and 33 are listed. An ordinal between them, such as 32, or any other int matches
    // neither value.
    return (BDevPlatformEnum)zkC5.getRange().get(ordinal, false);
  }

  /** Return an BDevPlatformEnum instance based on the specified string tag. */
  public static BDevPlatformEnum make(String tag) { return (BDevPlatformEnum)zkC5.getRange().get(tag); }
  
  // The constructor is private, so zkC5 and apollo are the only instances.
  private BDevPlatformEnum(int ordinal)
  {
    super(ordinal);
  }

  // DEFAULT is zkC5 (31), the first listed value.
  public static final BDevPlatformEnum DEFAULT = zkC5;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDevPlatformEnum.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
