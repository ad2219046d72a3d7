/*
 * A frozen enum of the M-Bus write formats. Each int constant is an ordinal, and each static
 * instance wraps exactly one of those ordinals. Both make methods look values up in the shared
 * range through noData. Reserved placeholders fill ordinals 17, 29 and 31, so every ordinal from 0
 * to 36 has exactly one entry.
 */
package com.tridium.mbus.enums;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * IEC870 data formats used to encode values written to a meter. The ordinals are those that
 * MbusDataDecoderIEC870.encode switches on: 0-15 follow the data field codes, 16-36 are the
 * write formats.
 */
@NiagaraType
public final class BMbusCommandCodes
  extends BFrozenEnum
{
  /**
   * Each value here must match the instance built from it below. Renumbering one changes which
   * format that ordinal selects in the encoder's switch.
   */
  public static final int NO_DATA = 0;
  public static final int INT8_BIT = 1;
  public static final int INT16_BIT = 2;
  public static final int INT24_BIT = 3;
  public static final int INT32_BIT = 4;
  public static final int REAL32_BIT = 5;
  public static final int INT48_BIT = 6;
  public static final int INT64_BIT = 7;
  public static final int SELECTION_FOR_READOUT = 8;
  public static final int BCD2_DIGIT = 9;
  public static final int BCD4_DIGIT = 10;
  public static final int BCD6_DIGIT = 11;
  public static final int BCD8_DIGIT = 12;
  public static final int VARIABLE_LENGTH = 13;
  public static final int BCD12_DIGIT = 14;
  public static final int SPECIAL_FUNCTIONS = 15;
  /**
   * The write formats start at 16, directly after the sixteen data field codes 0 to 15.
   */
  public static final int WRITE_INT8_BIT = 16;
  /**
   * This is a placeholder only. It keeps ordinal 17 filled, so WRITE_INT16_BIT stays at 18 and the
   * formats after it keep their numbers.
   */
  public static final int RESERVED17 = 17;
  public static final int WRITE_INT16_BIT = 18;
  public static final int WRITE_INT24_BIT = 19;
  public static final int WRITE_INT32_BIT = 20;
  public static final int WRITE_REAL32_BIT = 21;
  public static final int WRITE_REAL64_BIT = 22;
  public static final int WRITE_INT48_BIT = 23;
  public static final int WRITE_INT64_BIT = 24;
  public static final int WRITE_BCD2_DIGIT = 25;
  public static final int WRITE_BCD4_DIGIT = 26;
  public static final int WRITE_BCD6_DIGIT = 27;
  public static final int WRITE_BCD8_DIGIT = 28;
  /**
   * This is another placeholder, like RESERVED17. With RESERVED31 it keeps 30 and 32 at
   * WRITE_BCD12_DIGIT and WRITE_STRING.
   */
  public static final int RESERVED29 = 29;
  public static final int WRITE_BCD12_DIGIT = 30;
  public static final int RESERVED31 = 31;
  public static final int WRITE_STRING = 32;
  public static final int WRITE_CP16_DATE = 33;
  public static final int WRITE_CP16_DATE_ALT = 34;
  public static final int WRITE_CP32_DATE_TIME = 35;
  public static final int WRITE_TIME_OF_DAY = 36;

  /**
   * There is one instance per ordinal, in ordinal order, each built from the constant of the same
   * meaning. The private constructor means no other instances of this enum can exist.
   */
  public static final BMbusCommandCodes noData = new BMbusCommandCodes(NO_DATA);
  public static final BMbusCommandCodes int8Bit = new BMbusCommandCodes(INT8_BIT);
  public static final BMbusCommandCodes int16Bit = new BMbusCommandCodes(INT16_BIT);
  public static final BMbusCommandCodes int24Bit = new BMbusCommandCodes(INT24_BIT);
  public static final BMbusCommandCodes int32Bit = new BMbusCommandCodes(INT32_BIT);
  public static final BMbusCommandCodes real32Bit = new BMbusCommandCodes(REAL32_BIT);
  public static final BMbusCommandCodes int48Bit = new BMbusCommandCodes(INT48_BIT);
  public static final BMbusCommandCodes int64Bit = new BMbusCommandCodes(INT64_BIT);
  public static final BMbusCommandCodes selectionForReadout = new BMbusCommandCodes(SELECTION_FOR_READOUT);
  public static final BMbusCommandCodes bcd2Digit = new BMbusCommandCodes(BCD2_DIGIT);
  public static final BMbusCommandCodes bcd4Digit = new BMbusCommandCodes(BCD4_DIGIT);
  public static final BMbusCommandCodes bcd6Digit = new BMbusCommandCodes(BCD6_DIGIT);
  public static final BMbusCommandCodes bcd8Digit = new BMbusCommandCodes(BCD8_DIGIT);
  public static final BMbusCommandCodes variableLength = new BMbusCommandCodes(VARIABLE_LENGTH);
  public static final BMbusCommandCodes bcd12Digit = new BMbusCommandCodes(BCD12_DIGIT);
  public static final BMbusCommandCodes specialFunctions = new BMbusCommandCodes(SPECIAL_FUNCTIONS);
  public static final BMbusCommandCodes writeInt8Bit = new BMbusCommandCodes(WRITE_INT8_BIT);
  public static final BMbusCommandCodes reserved17 = new BMbusCommandCodes(RESERVED17);
  public static final BMbusCommandCodes writeInt16Bit = new BMbusCommandCodes(WRITE_INT16_BIT);
  public static final BMbusCommandCodes writeInt24Bit = new BMbusCommandCodes(WRITE_INT24_BIT);
  public static final BMbusCommandCodes writeInt32Bit = new BMbusCommandCodes(WRITE_INT32_BIT);
  public static final BMbusCommandCodes writeReal32Bit = new BMbusCommandCodes(WRITE_REAL32_BIT);
  public static final BMbusCommandCodes writeReal64Bit = new BMbusCommandCodes(WRITE_REAL64_BIT);
  public static final BMbusCommandCodes writeInt48Bit = new BMbusCommandCodes(WRITE_INT48_BIT);
  public static final BMbusCommandCodes writeInt64Bit = new BMbusCommandCodes(WRITE_INT64_BIT);
  public static final BMbusCommandCodes writeBcd2Digit = new BMbusCommandCodes(WRITE_BCD2_DIGIT);
  public static final BMbusCommandCodes writeBcd4Digit = new BMbusCommandCodes(WRITE_BCD4_DIGIT);
  public static final BMbusCommandCodes writeBcd6Digit = new BMbusCommandCodes(WRITE_BCD6_DIGIT);
  public static final BMbusCommandCodes writeBcd8Digit = new BMbusCommandCodes(WRITE_BCD8_DIGIT);
  public static final BMbusCommandCodes reserved29 = new BMbusCommandCodes(RESERVED29);
  public static final BMbusCommandCodes writeBcd12Digit = new BMbusCommandCodes(WRITE_BCD12_DIGIT);
  public static final BMbusCommandCodes reserved31 = new BMbusCommandCodes(RESERVED31);
  public static final BMbusCommandCodes writeString = new BMbusCommandCodes(WRITE_STRING);
  public static final BMbusCommandCodes writeCp16Date = new BMbusCommandCodes(WRITE_CP16_DATE);
  public static final BMbusCommandCodes writeCp16DateAlt = new BMbusCommandCodes(WRITE_CP16_DATE_ALT);
  public static final BMbusCommandCodes writeCp32DateTime = new BMbusCommandCodes(WRITE_CP32_DATE_TIME);
  public static final BMbusCommandCodes writeTimeOfDay = new BMbusCommandCodes(WRITE_TIME_OF_DAY);

  /**
   * The default is ordinal 0, the no-data format.
   */
  public static final BMbusCommandCodes DEFAULT = noData;

  /**
   * Looks up the instance of that ordinal in the range shared by all values. For example, make(16)
   * gives writeInt8Bit and make(36) gives writeTimeOfDay. noData is used only as the way into that
   * range.
   */
  public static BMbusCommandCodes make(int ordinal)
  {
    return (BMbusCommandCodes)noData.getRange().get(ordinal, false);
  }

  /**
   * Looks up by tag in the same range, so the result is one of the static instances above.
   */
  public static BMbusCommandCodes make(String tag)
  {
    return (BMbusCommandCodes)noData.getRange().get(tag);
  }

  /**
   * Private, so the static fields above are the whole set of values. The superclass keeps the
   * ordinal.
   */
  private BMbusCommandCodes(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }

  /**
   * Loaded after the instances above are created, because static fields initialize in declaration
   * order.
   */
  public static final Type TYPE = Sys.loadType(BMbusCommandCodes.class);
}
