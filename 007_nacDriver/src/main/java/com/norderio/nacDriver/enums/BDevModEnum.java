/*
 * Defines a frozen enum of device module types, with sparse ordinals from 18 to 247. Each ordinal
 * is mirrored by an int constant and a static instance, and both make factories resolve through
 * the range of actuatorDigital, which is also DEFAULT. Beyond the generated code, getNumberOfDoors
 * turns the controller-type modules into a door count. It throws for every other module, so
 * callers must either ask it only about controller values or handle the exception.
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
        @Range(value="actuatorDigital", ordinal = 0x0012 ),             // 18
        @Range(value="credReaderZk", ordinal = 0x00a2 ),                // 162
        @Range(value="zkInBioSeries1Door", ordinal = 0x00b4 ),          // 180
        @Range(value="zkInBioSeries2Door", ordinal = 0x00b5 ),          // 181
        @Range(value="zkInBioSeries4Door", ordinal = 0x00b6 ),          // 182
        @Range(value="apolloIC2", ordinal = 0x00bf ),                   // 191
        @Range(value="apolloIC4", ordinal = 0x00c0 ),                   // 192
        @Range(value="doorZk", ordinal = 0x00f7 ),                      // 247
    }
)
public final class BDevModEnum
    extends BFrozenEnum
{

// Constants and Internal Variables
////////////////////////////////////////////////////////////////

    public static final int ACTUATOR_DIGITAL = 0x0012;
    // These ints must equal the @Range ordinals, because getNumberOfDoors compares getOrdinal()
    // against them in its switch.
    public static final int CRED_READER_ZK = 0x00a2;
    public static final int ZK_IN_BIO_SERIES_1DOOR = 0x00b4;
    public static final int ZK_IN_BIO_SERIES_2DOOR = 0x00b5;
    public static final int ZK_IN_BIO_SERIES_4DOOR = 0x00b6;
    public static final int APOLLO_IC2 = 0x00bf;
    public static final int APOLLO_IC4 = 0x00c0;
    public static final int DOOR_ZK = 0x00f7;
    // Each instance is built from its constant. For example, doorZk is 0xf7 = 247 and apolloIC4 is
    // 0xc0 = 192.
    public static final BDevModEnum actuatorDigital = new BDevModEnum(ACTUATOR_DIGITAL);
    public static final BDevModEnum credReaderZk = new BDevModEnum(CRED_READER_ZK);
    public static final BDevModEnum zkInBioSeries1Door = new BDevModEnum(ZK_IN_BIO_SERIES_1DOOR);
    public static final BDevModEnum zkInBioSeries2Door = new BDevModEnum(ZK_IN_BIO_SERIES_2DOOR);
    public static final BDevModEnum zkInBioSeries4Door = new BDevModEnum(ZK_IN_BIO_SERIES_4DOOR);
    public static final BDevModEnum apolloIC2 = new BDevModEnum(APOLLO_IC2);
    public static final BDevModEnum apolloIC4 = new BDevModEnum(APOLLO_IC4);
    public static final BDevModEnum doorZk = new BDevModEnum(DOOR_ZK);
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Factory Methods
////////////////////////////////////////////////////////////////

  public static BDevModEnum make(int ordinal)
  {
    // Looks the ordinal up in the range with false as the second argument. For example, make(181)
    // gives zkInBioSeries2Door, and an unlisted int such as 19 names none of the eight values.
    return (BDevModEnum)actuatorDigital.getRange().get(ordinal, false);
  }

  /** Return an BDevModEnum instance based on the specified string tag. */
  public static BDevModEnum make(String tag) { return (BDevModEnum)actuatorDigital.getRange().get(tag); }
  
  // The constructor is private, so the eight static fields are the only instances.
  private BDevModEnum(int ordinal)
  {
    super(ordinal);
  }

  // DEFAULT is actuatorDigital (18), which has no door count, so getNumberOfDoors() on the default
  // throws.
  public static final BDevModEnum DEFAULT = actuatorDigital;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDevModEnum.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public int getNumberOfDoors() throws Exception
    {
        // Switches on the raw ordinal, so the cases match the int constants rather than the
        // instances.
        switch(getOrdinal())
        {
            case ZK_IN_BIO_SERIES_1DOOR:
                return 1;
            case ZK_IN_BIO_SERIES_2DOOR:
            // Falls through so that the ZK two-door and Apollo IC2 modules share the result 2. The
            // four-door ZK and Apollo IC4 modules share 4 in the same way.
            case APOLLO_IC2:
                return 2;
            case ZK_IN_BIO_SERIES_4DOOR:
            case APOLLO_IC4:
                return 4;
            default:
                // The default branch covers actuatorDigital, credReaderZk and doorZk. It throws a
                // plain checked Exception, so callers must catch or declare it.
                throw new Exception("Cannot decode number of doors for non-controller types");

        }

    }
}
