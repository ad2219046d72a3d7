/*
 * Defines a frozen Niagara enum of device creation template types whose ordinals are sparse hex
 * values: 51, 53, 55, 148 and 149. Each int constant is passed as the ordinal of the matching
 * static instance. Both make factories resolve values through the range of nacController100, which
 * is also DEFAULT. getType returns the TYPE that Sys loads when the class initialises.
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
        @Range(value="nacController100", ordinal = 0x0033 ),    // 51
        @Range(value="nacController200", ordinal = 0x0035 ),    // 53
        @Range(value="nacController400", ordinal = 0x0037 ),    // 55
        @Range(value="azureIC2", ordinal = 0x0094 ),            // 148
        @Range(value="azureIC4", ordinal = 0x0095 ),            // 149
    }
)
public final class BDevCreationTemplateTypeEnum
    extends BFrozenEnum
{

// Constants and Internal Variables
////////////////////////////////////////////////////////////////

    public static final int NAC_CONTROLLER_100 = 0x0033;
    public static final int NAC_CONTROLLER_200 = 0x0035;
    public static final int NAC_CONTROLLER_400 = 0x0037;
    public static final int AZURE_IC2 = 0x0094;
    public static final int AZURE_IC4 = 0x0095;
    // Each instance takes its int constant as its ordinal, so these constants must keep matching
    // the @Range ordinals above. For example, nacController200 holds 0x35, which is 53.
    public static final BDevCreationTemplateTypeEnum nacController100 = new BDevCreationTemplateTypeEnum(NAC_CONTROLLER_100);
    public static final BDevCreationTemplateTypeEnum nacController200 = new BDevCreationTemplateTypeEnum(NAC_CONTROLLER_200);
    public static final BDevCreationTemplateTypeEnum nacController400 = new BDevCreationTemplateTypeEnum(NAC_CONTROLLER_400);
    public static final BDevCreationTemplateTypeEnum azureIC2 = new BDevCreationTemplateTypeEnum(AZURE_IC2);
    public static final BDevCreationTemplateTypeEnum azureIC4 = new BDevCreationTemplateTypeEnum(AZURE_IC4);

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Factory Methods
////////////////////////////////////////////////////////////////

  public static BDevCreationTemplateTypeEnum make(int ordinal)
  {
    // Looks the ordinal up in the enum's range, passing false as the second argument. Only 51, 53,
    // 55, 148 and 149 are listed, so an int such as 52 or 0 names none of these values.
    return (BDevCreationTemplateTypeEnum)nacController100.getRange().get(ordinal, false);
  }

  /** Return an BDevCreationTemplateTypeEnum instance based on the specified string tag. */
  public static BDevCreationTemplateTypeEnum make(String tag) { return (BDevCreationTemplateTypeEnum)nacController100.getRange().get(tag); }
  
  // The constructor is private, so the five static fields are the only instances this class
  // creates.
  private BDevCreationTemplateTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  // DEFAULT is the first listed value, nacController100 (51). No value has ordinal 0, so the
  // default cannot be ordinal 0.
  public static final BDevCreationTemplateTypeEnum DEFAULT = nacController100;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDevCreationTemplateTypeEnum.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
