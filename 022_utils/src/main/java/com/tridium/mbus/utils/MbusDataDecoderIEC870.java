package com.tridium.mbus.utils;

import com.tridium.mbus.enums.BMbusCommandCodes;

import javax.baja.nre.util.TextUtil;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BMonth;

/**
 * Static decoder and encoder for IEC870 data fields. Multi-byte values are little-endian, and
 * array entries are unsigned byte values.
 */
public final class MbusDataDecoderIEC870
{

  /**
   * Static-only utility; it is never instantiated.
   */
  private MbusDataDecoderIEC870()
  {
  }

  /**
   * This method decodes values received in IEC870 formatted frames.
   * Values are returned as a ValueData structure with a returned index value
   * which indicates the next location (byte) in the packet to begin parsing
   * at.
   * 
   * @param index
   *          Packet byte location to start parsing value at
   * @param inputArray
   *          Packet byte array of information
   * @param inputCode
   *          IEC870 code for type of data to decode
   * @param noValueFlag
   *          When true the value is don't cared
   * @param mode2Active
   *          When true mode 2 decoding is preformed
   * @return ValueData decoded value and index for next parsing location
   */
  public static ValueData decode( int index, int[] inputArray, int inputCode, boolean noValueFlag,
      boolean mode2Active )
  {
    // The trace reads inputArray[index], so index must lie inside the array whenever tracing is
    // on.
    if( MbusToolkit.isTraceOn() )
    {
      MbusToolkit.trace( "In MbusDataDecoderIEC870(),index = " + index + "  Code= " + inputCode + "  Value= " + inputArray[index] );
    }

    int increment = 0; // How far to increment the index
    // This fault value is what remains for any code or LVAR header that no branch below replaces.
    BStatusValue valueHold = new BStatusNumeric( 0.0, BStatus.fault );
    
    // first decide how many bytes the data type occupies
    switch( inputCode )
    {
      case 0: //NO DATA
        // no data for this value, just leave it blank and don't increment anything
        if( MbusToolkit.isTraceOn() )
        {
          MbusToolkit.trace( "NO DATA" );
        }
        // The index does not move, so the next decode starts at the same byte.
        increment = 0; // leave as 0 - do not increment any bytes
        break;
  
      case 1: //INT_8BIT
      case 9: //BCD_2DIGIT
      {
        increment = 1; // read 1 byte and increment byte pointer by 1
        if( MbusToolkit.isTraceOn() )
        {
          traceRawData( increment, "INT_8BIT || BCD_2DIGIT", inputArray, index );
        }
        break;
      }
  
      case 2: //INT_16BIT
      case 10: //BCD_4DIGIT
      case 18: //CP_16DATE
      {
        increment = 2;  // read 2 bytes and increment byte pointer by 2
        if( MbusToolkit.isTraceOn() )
        {
          traceRawData( increment, "INT_16BIT || BCD_4DIGIT || CP_16DATE", inputArray, index );
        }
        break;
      }
  
      case 3: //INT_24BIT
      case 11: //BCD_6DIGIT
      case 21: //TIME_OF_DAY
      {
        increment = 3;  // read 3 bytes and increment byte pointer by 3
        if( MbusToolkit.isTraceOn() )
        {
          if( MbusToolkit.isTraceOn() )
          {
            traceRawData( increment, "INT_24BIT || BCD_6DIGIT || TIME_OF_DAY", inputArray, index );
          }
        }
        break;
      }
  
      case 4: //INT_32BIT
      case 5: //REAL_32DIGIT
      case 12: //BCD_8DIGIT
      case 19: //CP_32DATE
      case 22: //DAYLIGHT_SAVING
      {
        increment = 4; // read 4 bytes and increment byte pointer by 4
        if( MbusToolkit.isTraceOn() )
        {
          if( MbusToolkit.isTraceOn() )
            traceRawData( increment, "INT_32BIT || REAL_32DIGIT || BCD_8DIGIT || CP_32DATE || DAYLIGHT_SAVING", inputArray,
                index );
        }
        break;
      }
  
      case 6: //INT_48BIT
      case 14: //BCD_12DIGIT
      case 20: //YEAR_TO_SECOND
      {
        increment = 6;  // read 6 bytes and increment byte pointer by 6
        if( MbusToolkit.isTraceOn() )
        {
          if( MbusToolkit.isTraceOn() )
          {
            traceRawData( increment, "INT_48BIT || BCD_12DIGIT || YEAR_TO_SECOND", inputArray, index );
          }
        }
        break;
      }
  
      case 7: //INT_64BIT
      {
        increment = 8; // read 8 bytes and increment byte pointer by 8
        if( MbusToolkit.isTraceOn() )
        {
          if( MbusToolkit.isTraceOn() )
          {
            traceRawData( increment, "INT_64BIT", inputArray, index );
          }
        }
        break;
      }
  
      case 8: //READOUT_SELECTION - 0xEE
      {
        increment = 1;  // read 1 byte and increment byte pointer by 1
        if( MbusToolkit.isTraceOn() )
        {
          if( MbusToolkit.isTraceOn() )
          {
            traceRawData( increment, "READOUT_SELECTION", inputArray, index );
          }
        }
        break;
      }
  
      case 13: //VAR_LENGTH (LVAR)
      case 16: // STRING
      {
        // the first byte is the header, skip it plus the data that follows: a text length, or for
        // LVAR a BCD digit count (0xC0-0xEF, two digits a byte) or an 8 byte double (0xF8)
        int header = inputArray[index] & 0xFF;
        if( inputCode == 13 && header >= 0xC0 && header < 0xF0 ) increment = ( ( header & 0x0F ) + 1 ) / 2 + 1;
        else if( inputCode == 13 && header == 0xF8 ) increment = 9;
        else increment = inputArray[index] + 1; // variable length
        if( MbusToolkit.isTraceOn() )
        {
          if( MbusToolkit.isTraceOn() )
          {
            traceRawData( increment, "VAR_LENGTH || STRING", inputArray, index );
          }
        }
        break;
      }
  
      case 15: //Special Functions
      {
        // This consumes the rest of the frame, so the returned index equals the array length.
        increment = inputArray.length - index;  // read through the end
        if( MbusToolkit.isTraceOn() )
        {
          if( MbusToolkit.isTraceOn() )
          {
            traceRawData( increment, "SPECIAL FUNCTIONS", inputArray, index );
          }
        }
        break;
      }
  
      case 17: //CP_16UNITS_AND_INFO
      {
        increment = inputArray.length - index;  // read through the end
        if( MbusToolkit.isTraceOn() )
        {
          if( MbusToolkit.isTraceOn() )
          {
            traceRawData( increment, "CP_16UNITS_AND_INFO", inputArray, index );
          }
        }
        break;
      }
  
      // Unknown codes, including 23, consume one byte. Code 23 gets its own fault message below;
      // higher codes keep the default fault value.
      default:
        // unknown code, skip a single byte
        increment = 1;
        break;
    }

    // do we have enough space to decode?
    if( ( index + increment ) > inputArray.length )
    {
      // The index below still advances by the full increment. The caller therefore moves past this
      // region even though nothing was decoded.
      valueHold = new BStatusString( "Number Out of bounds", BStatus.fault );
    }
    else if( !noValueFlag ) // main part of the code, only do this is we want a value
    {
      // mode2 swapping must be done before decoding
      if( mode2Active )
      {
        if( MbusToolkit.isTraceOn() )
        {
          MbusToolkit.trace( "Apply MODE 2 ACTIVE during decode" );
        }
        // The swap rewrites the caller's array in place before any value is read. Decoding the
        // same region again with mode 2 would reverse it back, so each region must be decoded only
        // once. It only runs when the region is in bounds and a value is wanted.
        // the LVAR and STRING header stays in front of the data it describes
        if( inputCode == 13 || inputCode == 16 ) mode2Swap( inputArray, index + 1, increment - 1 );
        else mode2Swap( inputArray, index, increment );
      }
  
      double multiplier = 1.0;
      switch( inputCode )
      {
        case 0:
        // no data for this value, just leave it blank
        {
          valueHold = new BStatusNumeric( 0.0, BStatus.ok );
          break;
        }
  
        case 1:
        //INT_8BIT
        {
          // Array entries are unsigned byte values 0-255. The cast makes them signed: 0xFF gives
          // -1 and 0x7F gives 127.
          valueHold = new BStatusNumeric( (byte)inputArray[index], BStatus.ok );
          break;
        }
  
        case 2:
        //INT_16BIT
        {
          // Little-endian: [0x34,0x12] gives 0x1234 = 4660. The short cast sign-extends, so
          // [0xFF,0xFF] gives -1.
          int hold = ( inputArray[index + 1 ] << 8 ) | ( inputArray[index] );
          valueHold = new BStatusNumeric( (short)hold, BStatus.ok );
  
          break;
        }
  
        case 3:
        //INT_24BIT
        {
          // For example, [0x00,0x00,0x80] gives 0x800000, which becomes -8388608 after sign
          // extension.
          int hold = ( inputArray[index + 2 ] << 16 ) | ( inputArray[index + 1 ] << 8 ) | ( inputArray[index] );
  
          // sign extend the 24 bit value
          if( ( hold & 0x800000 ) != 0 )
          {
            hold = hold | 0xFF000000;
          }
          valueHold = new BStatusNumeric( hold, BStatus.ok );
          break;
        }
  
        case 4:
        //INT_32BIT
        {
          // Bit 7 of byte 3 lands in the int sign bit, so no explicit sign extension is needed.
          int hold = ( inputArray[index + 3 ] << 24 ) | ( inputArray[index + 2 ] << 16 ) | ( inputArray[index + 1 ] << 8 )
              | ( inputArray[index] );
          valueHold = new BStatusNumeric( hold, BStatus.ok );
          break;
        }
  
        case 5:
        //REAL_32DIGIT
        {
          // do REAL 32 bit conversion
          int hold = ( inputArray[index + 3 ] << 24 ) | ( inputArray[index + 2 ] << 16 ) | ( inputArray[index + 1 ] << 8 )
              | ( inputArray[index] );
          // The byte order is the same as INT_32BIT, and the bits are read as an IEEE 754 float.
          // For example, [0x00,0x00,0x80,0x3F] gives 0x3F800000 = 1.0.
          float dhold = Float.intBitsToFloat( hold );
          valueHold = new BStatusNumeric( dhold, BStatus.ok );
          break;
        }
  
        case 6:
        //INT_48BIT
        {
          //確保使用long類型存儲48位數據
          long lhold1 = (long)inputArray[index];
          long lhold2 = (long)inputArray[index + 1];
          long lhold3 = (long)inputArray[index + 2];
          long lhold4 = (long)inputArray[index + 3];
          long lhold5 = (long)inputArray[index + 4];
          long lhold6 = (long)inputArray[index + 5];
          
          // 組合6個字節的數據
          long lhold = lhold1 | (lhold2 << 8) | (lhold3 << 16) | (lhold4 << 24) | (lhold5 << 32) | (lhold6 << 40);
          
          // 處理負數（如果需要）
          if ((lhold & (1L << 47)) != 0) {
            // This sets bits 48-63 so that bit 47 acts as the sign; six 0xFF bytes give -1.
            lhold = lhold | (0xFFFFL << 48); // 設置符號位
          }
          
          // A 48-bit value fits exactly in a double's 53-bit mantissa.
          valueHold = new BStatusNumeric(lhold, BStatus.ok);
          break;
        }
  
        case 7:
        //INT_64BIT
        {
          // 確保使用long類型存儲64位數據
          long lhold1 = (long)inputArray[index];
          long lhold2 = (long)inputArray[index + 1];
          long lhold3 = (long)inputArray[index + 2];
          long lhold4 = (long)inputArray[index + 3];
          long lhold5 = (long)inputArray[index + 4];
          long lhold6 = (long)inputArray[index + 5];
          long lhold7 = (long)inputArray[index + 6];
          long lhold8 = (long)inputArray[index + 7];
          
          // 組合8個字節的數據
          long lhold = lhold1 | (lhold2 << 8) | (lhold3 << 16) | (lhold4 << 24) 
                     | (lhold5 << 32) | (lhold6 << 40) | (lhold7 << 48) | (lhold8 << 56);
          
          // Byte 7 fills the long's sign bit directly. Magnitudes above 2^53 are rounded when
          // widened to double.
          valueHold = new BStatusNumeric(lhold, BStatus.ok);
          break;
        }
  
        case 8:
        //READOUT_SELECTION
        {
          valueHold = new BStatusNumeric( 0.0, BStatus.ok );
          break;
        }
  
        case 9:
        //BCD_2DIGIT
        {
          // must deal with multiplier for negative values
          int hold = ( inputArray[index] & 0x0F );
          int hold1 = ( ( inputArray[index] >> 4 ) & 0x0F );
          // A high nibble of 0xF is the sign. For example, 0x42 gives 42 and 0xF5 gives -5.
          if( hold1 == 0x0F )
          {
            multiplier = -1.0;
            hold1 = 0;
          }
          valueHold = new BStatusNumeric( ( ( hold + ( hold1 * 10 ) ) * multiplier ), BStatus.ok );
          break;
        }
  
        case 10:
        //BCD_4DIGIT
        {
          int hold = ( inputArray[index] & 0x0F );
          int hold1 = ( ( inputArray[index] >> 4 ) & 0x0F );
          int hold2 = ( inputArray[index + 1] & 0x0F );
          int hold3 = ( ( inputArray[index + 1] >> 4 ) & 0x0F );
          // For example, [0x34,0x12] gives 1234 and [0x34,0xF2] gives -234.
          if( hold3 == 0x0F )
          {
            multiplier = -1.0;
            hold3 = 0;
          }
          int hold4 = ( hold + ( hold1 * 10 ) + ( hold2 * 100 ) + ( hold3 * 1000 ) );
          valueHold = new BStatusNumeric( hold4 * multiplier, BStatus.ok );
          break;
        }
  
        case 11:
        //BCD_6DIGIT
        {
          int hold = ( inputArray[index] & 0x0F );
          int hold1 = ( ( inputArray[index] >> 4 ) & 0x0F );
          int hold2 = ( inputArray[index + 1] & 0x0F );
          int hold3 = ( ( inputArray[index + 1] >> 4 ) & 0x0F );
          int hold4 = ( inputArray[index + 2] & 0x0F );
          int hold5 = ( ( inputArray[index + 2] >> 4 ) & 0x0F );
          if( hold5 == 0x0F )
          {
            multiplier = -1.0;
            hold5 = 0;
          }
          int hold6 = hold + ( hold1 * 10 ) + ( hold2 * 100 ) + ( hold3 * 1000 ) + ( hold4 * 10000 ) + ( hold5 * 100000 );
          valueHold = new BStatusNumeric( hold6 * multiplier, BStatus.ok );
          break;
        }
  
        case 12:
        //BCD_8DIGIT
        {
          int hold = ( inputArray[index] & 0x0F );
          int hold1 = ( ( inputArray[index] >> 4 ) & 0x0F );
          int hold2 = ( inputArray[index + 1] & 0x0F );
          int hold3 = ( ( inputArray[index + 1] >> 4 ) & 0x0F );
          int hold4 = ( inputArray[index + 2] & 0x0F );
          int hold5 = ( ( inputArray[index + 2] >> 4 ) & 0x0F );
          int hold6 = ( inputArray[index + 3] & 0x0F );
          int hold7 = ( ( inputArray[index + 3] >> 4 ) & 0x0F );
          if( hold7 == 0x0F )
          {
            multiplier = -1.0;
            hold7 = 0;
          }
          // Eight digits top out at 99,999,999, which fits in an int.
          int hold8 =
              hold + ( hold1 * 10 ) + ( hold2 * 100 ) + ( hold3 * 1000 ) + ( hold4 * 10000 ) + ( hold5 * 100000 )
                  + ( hold6 * 1000000 ) + ( hold7 * 10000000 );
          valueHold = new BStatusNumeric( hold8 * multiplier, BStatus.ok );
          break;
        }
  
        case 13:
        // VAR_LENGTH
        {
          // Header ranges: 0x00-0xBF is text of that many bytes; 0xC0-0xCF is BCD digits;
          // 0xD0-0xDF is negative BCD digits; 0xE0-0xEF is digits decoded like 0xC0; 0xF8 is an
          // 8-byte double. Any other header keeps the default fault 0.0.
          int lvar = ( ( inputArray[index] ) & 0xFF );
          int lvarIndex = 0;
          int intFlag = 0;
  
          if( lvar < 0xC0 ) // byte strings, convert chars into characters
          {
            // generate string and output
            char[] charHold = new char[lvar];
            for( lvarIndex = 0; lvarIndex < lvar; lvarIndex++ )
            {
              // The bytes arrive last character first, so the array is filled back to front. For
              // example, bytes 'c','b','a' give "abc".
              charHold[( lvar - lvarIndex ) - 1 ] = (char)( inputArray[( lvarIndex + index ) + 1 ] );
            }
            String stringHold = new String( charHold );
            valueHold = new BStatusString( stringHold, BStatus.ok );
            break;
          }
  
          if( lvar < 0xD0 ) //numerals stored in BCD, convert to chars and output
          {
            int intHold = 0;
            // subtract C0 hex, to generate index (0-F)
            lvar = lvar - 0xC0;
  
            char[] charHold = new char[lvar];
            // Each byte holds two digits, low nibble first, and the array is filled from the end.
            // For example, header 0xC4 with bytes 0x34, 0x12 gives "1234".
            for( lvarIndex = 0; lvarIndex < lvar; lvarIndex++ )
            {
              // do the conversion by isolating half byte
              intFlag = lvarIndex & 1;
              if( intFlag != 0 ) // detect odd or even index
              {
                intHold = ( inputArray[( index + ( lvarIndex / 2 ) ) + 1 ] >> 4 ) & 0x0F;
              }
              else
              {
                intHold = ( inputArray[( index + ( lvarIndex / 2 ) ) + 1 ] ) & 0x0F;
              }
              charHold[( lvar - lvarIndex ) - 1 ] = (char)( intHold + 0x30 ); // add 30 hex for adjusting to ASCII values
            }
            String stringHold = new String( charHold );
            valueHold = new BStatusString( stringHold, BStatus.ok );
            break;
          }
  
          if( lvar < 0xE0 ) // negative numbers, same as above, but prefixed with the neg symbol
          {
            // subtract D0 hex to get the digit count
            lvar = lvar - 0xD0;
            int intHold = 0;
  
            char[] charHold = new char[lvar];
            for( lvarIndex = 0; lvarIndex < lvar; lvarIndex++ )
            {
              // do the conversion by isolating half byte
              intFlag = lvarIndex & 1;
              if( intFlag != 0 ) // detect odd or even index
              {
                intHold = ( inputArray[( index + ( lvarIndex / 2 ) ) + 1 ] >> 4 ) & 0x0F;
              }
              else
              {
                intHold = ( inputArray[( index + ( lvarIndex / 2 ) ) + 1 ] ) & 0x0F;
              }
              charHold[( lvar - lvarIndex ) - 1 ] = (char)( intHold + 0x30 ); // add 30 hex for adjusting to ASCII values
            }
            String stringHold = "-" + ( new String( charHold ) );
            valueHold = new BStatusString( stringHold, BStatus.ok );
            break;
          }
  
          if( lvar < 0xF0 ) //two extra types for specialty languages
          {
            // subtract E0 hex to get the digit count
            lvar = lvar - 0xE0;
  
            int intHold = 0;
  
            char[] charHold = new char[lvar];
            for( lvarIndex = 0; lvarIndex < lvar; lvarIndex++ )
            {
              // do the conversion by isolating half byte
              intFlag = lvarIndex & 1;
              if( intFlag != 0 ) // detect odd or even index
              {
                intHold = ( inputArray[( index + ( lvarIndex / 2 ) ) + 1 ] >> 4 ) & 0x0F;
              }
              else
              {
                intHold = ( inputArray[( index + ( lvarIndex / 2 ) ) + 1 ] ) & 0x0F;
              }
              charHold[( lvar - lvarIndex ) - 1 ] = (char)( intHold + 0x30 ); // add 30 hex for adjusting to ASCII values
            }
            String stringHold = new String( charHold );
            valueHold = new BStatusString( stringHold, BStatus.ok );
            break;
          }
  
          // 0xF8 marks an 8 byte double
          if( lvar == 0xF8 )
          {
            long longOutputHold = 0;
  
            long[] longHold = new long[8];
  
            for( int i = 0; i < 8; i++ )
            {
              longHold[i] = inputArray[index + i + 1];
            }
  
            longOutputHold =
                ( longHold[7] << 56 ) | ( longHold[6] << 48 ) | ( longHold[5] << 40 ) | ( longHold[4] << 32 )
                    | ( longHold[3] << 24 ) | ( longHold[2] << 16 ) | ( longHold[1] << 8 ) | ( longHold[0] );
  
            // convert the raw bits to a double
            double doubleHold = Double.longBitsToDouble(longOutputHold);
            
            valueHold = new BStatusNumeric(doubleHold, BStatus.ok);
          }
          break;
        }
  
        case 14:
        //BCD_12DIGIT
        {
          // A long is used because 12 digits exceed the int range. For example,
          // [0x56,0x34,0x12,0,0,0] gives 123456.
          long lhold = ( inputArray[index] & 0x0F );
          long lhold1 = ( ( inputArray[index] >> 4 ) & 0x0F );
          long lhold2 = ( inputArray[index + 1] & 0x0F );
          long lhold3 = ( ( inputArray[index + 1] >> 4 ) & 0x0F );
          long lhold4 = ( inputArray[index + 2] & 0x0F );
          long lhold5 = ( ( inputArray[index + 2] >> 4 ) & 0x0F );
          long lhold6 = ( inputArray[index + 3] & 0x0F );
          long lhold7 = ( ( inputArray[index + 3] >> 4 ) & 0x0F );
          long lhold8 = ( inputArray[index + 4] & 0x0F );
          long lhold9 = ( ( inputArray[index + 4] >> 4 ) & 0x0F );
          long lhold10 = ( inputArray[index + 5] & 0x0F );
          long lhold11 = ( ( inputArray[index + 5] >> 4 ) & 0x0F );
          if( lhold11 == 0x0F )
          {
            multiplier = -1.0;
            lhold11 = 0;
          }
          lhold =
              lhold + ( lhold1 * 10 ) + ( lhold2 * 100 ) + ( lhold3 * 1000 ) + ( lhold4 * 10000 ) + ( lhold5 * 100000 )
                  + ( lhold6 * 1000000 ) + ( lhold7 * 10000000 ) + ( lhold8 * 100000000 ) + ( lhold9 * 1000000000 )
                  + ( lhold10 * 10000000000L ) + ( lhold11 * 100000000000L );
  
          // for deal with multiplier of negative numbers
          valueHold = new BStatusNumeric( lhold * multiplier, BStatus.ok );
          break;
        }
  
        case 15:
        //special functions
        {
          valueHold = new BStatusString( "Special Functions Not Supported .", BStatus.fault );
          break;
        }
  
        case 16:
        //STRING
        {
          // generate string and output
          char[] charHold = new char[inputArray[index]];
          // The layout is a length byte, then the characters last-first, as in LVAR text.
          for( int i = 0; i < inputArray[index]; i++ )
          {
            charHold[( inputArray[index] - i ) - 1 ] = (char)( inputArray[( i + index ) + 1 ] );
          }
          String stringHold = new String( charHold );
          valueHold = new BStatusString( stringHold, BStatus.ok );
          break;
        }
  
        case 17:
        //CP_16UNITS_AND_INFO
        {
          valueHold = new BStatusString( "CP16 Units & Info Not Supported.", BStatus.fault );
          break;
        }
  
        case 18:
        //CP_16DATE
        {
          BMonth monthHold;
          
    // CP_16DATE layout: byte 0 bits 0-4 hold the day and bits 5-7 the low 3 year bits. Byte 1 bits
    // 0-3 hold the month and bits 4-7 the high 4 year bits.
    int day = inputArray[index] & 0x1F;
  
    // Day 0 is only traced and is passed through as 0.
    if(day == 0 && MbusToolkit.isTraceOn())
    {
      MbusLogInputOutput.log.trace("Every Day Detected");
    }
    
    int month = inputArray[index+1] & 0x0F;
    // Month 0 becomes January and 13-15 become December. BMonth.make takes a zero-based ordinal,
    // which is why the month is decremented.
    if (month < 1) {
      month = 1;
      if (MbusToolkit.isTraceOn()) MbusLogInputOutput.log.trace("Month Not Specified, Jan is output");
    }
    else if (month > 12) {
      month = 12;
      if (MbusToolkit.isTraceOn()) MbusLogInputOutput.log.trace("Every Month Detected, Dec is output");
    }
    monthHold = BMonth.make( --month );
    
    // For example, bytes 0x0F, 0x33 give day 15 and month 3. The year is 0 | ((0x33 >> 1) & 0x78)
    // = 0x18 = 24, which becomes 2024 below.
    int year = ((inputArray[index] >> 5) & 0x07)|(((inputArray[index+1] >> 1) & 0x78));
  
    // 127 is all seven year bits set.
    if(year == 127) {
      year = 0;
      if(MbusToolkit.isTraceOn()) MbusLogInputOutput.log.trace("Every Year Detected");
    }
    
    //年必須寫入完整四位數
    if( year < 81 )
    {
       // Two-digit years below 81 become 20xx, and 81 and above become 19xx.
       year = 2000 + year;
    }
    if( ( year >= 81 ) && ( year < 2000 ) )
    {
       year = 1900 + year;
    }
     
    BAbsTime date = BAbsTime.make( year, monthHold, day );
    // Dates are returned as epoch milliseconds in a numeric value, not as a time object.
    valueHold = new BStatusNumeric(date.getMillis(), BStatus.ok );
          break;
        }
  
        case 19:
        //CP_32DATE
        {
          BMonth monthHold;
    
          // When the 0x80 flag is set, minute and hour become 0, but the date is still decoded
          // with ok status.
          int invalid = inputArray[index] & 0x80;
    
          int minute = inputArray[index] & 0x3F;
          int hour = inputArray[index+1] & 0x1F;
          
          // if invalid we don't care about these values
          if(invalid != 0) {
            minute = 0;
            hour = 0;
          }
          int day = inputArray[index+2] & 0x1F;
          
          int month = inputArray[index+3] & 0x0F;
          
          int year = (((inputArray[index+2] & 0xE0) >> 5) & 0x07)|((inputArray[index+3] >> 1) & 0x78);
          // Bits 5-6 of byte 1 add whole centuries before the century mapping. Year 24 with
          // hundredYears 1 gives 124, then 1900 + 124 = 2024, the same result as 24 with
          // hundredYears 0.
          int hundredYears = (inputArray[index+1] >> 5) & 0x03;
          
          year = year+(100*hundredYears);
          
          // The all-ones field values (0x3F minute, 0x1F hour) mean "every" and are output as 0.
          if(minute == 0x3F) {
            minute = 0;
            if(MbusToolkit.isTraceOn()) MbusLogInputOutput.log.trace("Every Minute");
          }
          if(hour == 0x1F) {
            hour = 0;
            if(MbusToolkit.isTraceOn())MbusLogInputOutput.log.trace("Every Hour");
          }
          if(day == 0 && MbusToolkit.isTraceOn()) {
            MbusLogInputOutput.log.trace("Every Day Detected");
          }
          
          if (month < 1) {
            month = 1;
            if (MbusToolkit.isTraceOn()) MbusLogInputOutput.log.trace("Month Not Specified, Jan is output");
          }
          else if (month > 12) {
            month = 12;
            if (MbusToolkit.isTraceOn()) MbusLogInputOutput.log.trace("Every Month Detected, Dec is output");
          }
          monthHold = BMonth.make( --month );
    
          if(year == 127) {
            year = 0;
            if(MbusToolkit.isTraceOn())MbusLogInputOutput.log.trace("Every Year Detected");
          }
    
          //年必須寫入完整四位數
          if( year < 81 )
             year = 2000 + year;
          if( ( year >= 81 ) && ( year < 2000 ) )
             year = 1900 + year;
        
           BAbsTime date3 = BAbsTime.make( year, monthHold, day, hour, minute );
        
           valueHold = new BStatusNumeric(date3.getMillis(), BStatus.ok );
        	
          break;
        }
  
        case 20:
        //YEAR_TO_SECOND, use if invalid flag is 0
        {
          // When the invalid flag is set, the result is epoch time 0 with fault status.
          int invalid=inputArray[index] & 0x80;
          if( invalid == 0 )
          {
            // Seconds come from byte 0, minute from byte 1 and hour from byte 2. Day and the low
            // year bits come from byte 3, month and the high year bits from byte 4. Byte 5 is
            // skipped but still counted in the increment.
            int second=inputArray[index] & 0x3F;
            int minute=inputArray[index+1] & 0x3F;
            int hour=inputArray[index+2] & 0x1F;
            int day=inputArray[index+3] & 0x1F;
            int month=inputArray[index+4] & 0x0F;;
            int year=((inputArray[index+3] & 0xE0) >> 5 & 0x7F)|((inputArray[index+4] >> 1) & 0x78);
  
            if(second==0x3F)
            {
              second=0;
              if(MbusToolkit.isTraceOn()) MbusLogInputOutput.log.trace("Every Second");
            }
            if(minute==0x3F)
            {
              minute=0;
              if(MbusToolkit.isTraceOn()) MbusLogInputOutput.log.trace("Every Minute");
            }
            if(hour==0x1F)
            {
              hour=0;
              if(MbusToolkit.isTraceOn()) MbusLogInputOutput.log.trace("Every Hour");
            }
            if(day==0 && MbusToolkit.isTraceOn()) MbusLogInputOutput.log.trace("Every Day Detected");
  
            if (month < 1)
            {
              month = 1;
              if (MbusToolkit.isTraceOn()) MbusLogInputOutput.log.trace("Month Not Specified, Jan is output");
            }
            else if (month > 12)
            {
              month = 12;
              if (MbusToolkit.isTraceOn()) MbusLogInputOutput.log.trace("Every Month Detected, Dec is output");
            }
            BMonth monthHold = BMonth.make( --month );
  
            if(year==127)
            {
              year=0;
              if(MbusToolkit.isTraceOn()) MbusLogInputOutput.log.trace("Every Year Detected");
            }
  
            if( year < 81 )
            {
              year = 2000 + year;
            }
            if( ( year >= 81 ) && ( year < 2000 ) )
            {
              year = 1900 + year;
            }
            BAbsTime date1 = BAbsTime.make( year, monthHold, day, hour, minute, second, 0 );
            valueHold = new BStatusNumeric(date1.getMillis(), BStatus.ok );
          }
          else
          {
            // invalid, return time 0 with fault status
            BAbsTime date2 = BAbsTime.make( 0L );
            valueHold = new BStatusNumeric(date2.getMillis(), BStatus.fault );
          }
          break;
        }
  
        case 21:
        // time of day
        {
          
          // no boundary checking is done; this outputs as a whole date
          BAbsTime currentTime=BAbsTime.now();
  
          int second=inputArray[index] & 0x3F;
          int minute=inputArray[index+1] & 0x3F;
          int hour=inputArray[index+2] & 0x1F;
          
          if(second==0x3F)
          {
            second=0;
            if(MbusToolkit.isTraceOn()) MbusLogInputOutput.log.trace("Every Second");
          }
          if(minute==0x3F)
          {
            minute=0;
            if(MbusToolkit.isTraceOn()) MbusLogInputOutput.log.trace("Every Minute");
          }
          if(hour==0x1F)
          {
            hour=0;
            if(MbusToolkit.isTraceOn()) MbusLogInputOutput.log.trace("Every Hour");
          }
  
          BMonth month4=currentTime.getMonth();
          BAbsTime date4=BAbsTime.make(currentTime.getYear(), month4, currentTime.getDay(), hour, minute, second, 0);
          valueHold=new BStatusNumeric(date4.getMillis(), BStatus.ok);
          break;
        }
  
        case 22:
        //DAYLIGHT_SAVING
        {
          valueHold = new BStatusString( "Daylight Saving Not Supported .", BStatus.fault );
          break;
        }
  
        case 23:
        //WINDOW_MANAGEMENT
        {
          valueHold = new BStatusString( "Window Management Not Supported .", BStatus.fault );
          break;
        }
  
      }//end of switch
    }
    // here if we have "don't care" versions of the data.  We equate all blank entries to numeric 0.
    else
    {
      // In this path the bytes are neither read nor swapped, yet the index still advances by the
      // computed size.
      switch( inputCode )
      {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 14:
        case 18:
        case 19:
        case 20:
        case 21:
          valueHold = new BStatusNumeric( 0.0, BStatus.ok );
          break;

        case 13:
        {
          // Only the header byte is read, to choose between an empty numeric and an empty string.
          int lvar = ( ( inputArray[index] ) & 0xFF );
          if( lvar == 0xF8 ) // case where it is 8 bytes long and would be a double, numerical mode
          {
            valueHold = new BStatusNumeric( 0, BStatus.ok );
          }
          else
          {
            valueHold = new BStatusString( "", BStatus.ok );
          }
          break;
        }
        case 16:
        {
          valueHold = new BStatusString( "", BStatus.ok );
          break;
        }
        case 15:
        //special functions
        {
          valueHold = new BStatusString( "Special Functions Not Supported .", BStatus.fault );
          break;
        }
  
        case 17:
        //CP_16UNITS_AND_INFO
        {
          valueHold = new BStatusString( "CP16 Units & Info Not Supported.", BStatus.fault );
          break;
        }
  
        case 22:
        //DAYLIGHT_SAVING
        {
          valueHold = new BStatusString( "Daylight Saving Not Supported .", BStatus.fault );
          break;
        }
  
        case 23:
        //WINDOW_MANAGEMENT
        {
          valueHold = new BStatusString( "Window Management Not Supported .", BStatus.fault );
          break;
        }
  
      }//end of switch
    }// end rest of true case
  
    // calculate new index
    int newIndex = index + increment;
  
    // return both values
    return new ValueData( newIndex, valueHold );
  }
  
  /**
   * Reads length bytes from currentIdx and prints them as one hex run with no separators.
   */
  private static void traceRawData(int length, String dataTypeName, int[] inputArray, int currentIdx)
  {
    MbusToolkit.trace(dataTypeName);
    StringBuffer sb = new StringBuffer();
    sb.append("0x");
    for(int p = 0; p < length && currentIdx + p < inputArray.length; p++)
    {
      sb.append(TextUtil.byteToHexString(inputArray[currentIdx+p]));
    }
    MbusToolkit.trace("["+sb.toString()+"]");
  }

  /**
   * Encode the provided value into their IEC870 data format equivalent
   * Note: some of the format encoders are not implemented.
   * 
   * @param inputValue value to encode
   * @param outputType IEC870 data format ordinal of BMbusCommandCodes
   * @return Array of byte[] values representing the encoded value for the specified type
   */
  public static byte[] encode(BStatusValue inputValue, BMbusCommandCodes outputType)
  {
    // Several ordinals share a format. Unmatched ordinals leave output null.
    int code = outputType.getOrdinal();
    byte[] output = null;
    long longHold = 0;
    boolean negativeValue = false;
    
    switch(code)
    {
      //INT_8BIT
      case BMbusCommandCodes.INT8_BIT:
      case BMbusCommandCodes.WRITE_INT8_BIT:
        output = new byte[1];
        // A non-numeric inputValue throws ClassCastException here. The double is truncated toward
        // zero, and only its low 8 bits are kept.
        output[0] = (byte)(((BStatusNumeric)inputValue).getValue());
        break;
        
      //INT_16BIT
      case BMbusCommandCodes.INT16_BIT:
      case BMbusCommandCodes.WRITE_INT16_BIT:
        output = new byte[2];
        longHold = (long)((BStatusNumeric)inputValue).getValue();
        // Little-endian to mirror decode; 4660 gives [0x34,0x12].
        output[0] = (byte)(longHold&0x00FF);
        output[1] = (byte)((longHold>>8)&0x00FF);
        break;
        
      //INT_24BIT
      case BMbusCommandCodes.INT24_BIT:
      case BMbusCommandCodes.WRITE_INT24_BIT:
        output = new byte[3];
        longHold = (long)((BStatusNumeric)inputValue).getValue();
        output[0] = (byte)(longHold&0x00FF);
        output[1] = (byte)((longHold>>8)&0x00FF);
        output[2] = (byte)((longHold>>16)&0x00FF);
        break;
        
      //INT_32BIT
      case BMbusCommandCodes.INT32_BIT:
      case BMbusCommandCodes.WRITE_INT32_BIT:
        output = new byte[4];
        longHold = (long)((BStatusNumeric)inputValue).getValue();
        output[0] = (byte)(longHold&0x00FF);
        output[1] = (byte)((longHold>>8)&0x00FF);
        output[2] = (byte)((longHold>>16)&0x00FF);
        output[3] = (byte)((longHold>>24)&0x00FF);
        break;
        
      //REAL_32DIGIT
      case BMbusCommandCodes.REAL32_BIT:
      case BMbusCommandCodes.WRITE_REAL32_BIT:
      {
        // The double is narrowed to float before its bits are taken.
        int inthold = Float.floatToIntBits(((float)((BStatusNumeric)inputValue).getValue()));
        output = new byte[4];
        output[0] = (byte)(inthold&0x00FF);
        output[1] = (byte)((inthold>>8)&0x00FF);
        output[2] = (byte)((inthold>>16)&0x00FF);
        output[3] = (byte)((inthold>>24)&0x00FF);
        break;
      }
  
      //INT_48BIT
      case BMbusCommandCodes.INT48_BIT:
      case BMbusCommandCodes.WRITE_INT48_BIT:
        output = new byte[6];
        longHold = (long)((BStatusNumeric)inputValue).getValue();
        output[0] = (byte)(longHold&0x00FF);
        output[1] = (byte)((longHold>>8)&0x00FF);
        output[2] = (byte)((longHold>>16)&0x00FF);
        output[3] = (byte)((longHold>>24)&0x00FF);
        output[4] = (byte)((longHold>>32)&0x00FF);
        output[5] = (byte)((longHold>>40)&0x00FF);
        break;
        
      //INT_64BIT
      case BMbusCommandCodes.INT64_BIT:
      case BMbusCommandCodes.WRITE_INT64_BIT:
        output = new byte[8];
        longHold = (long)((BStatusNumeric)inputValue).getValue();
        output[0] = (byte)(longHold&0x00FF);
        output[1] = (byte)((longHold>>8)&0x00FF);
        output[2] = (byte)((longHold>>16)&0x00FF);
        output[3] = (byte)((longHold>>24)&0x00FF);
        output[4] = (byte)((longHold>>32)&0x00FF);
        output[5] = (byte)((longHold>>40)&0x00FF);
        output[6] = (byte)((longHold>>48)&0x00FF);
        output[7] = (byte)((longHold>>56)&0x00FF);
        break;
        
      //BCD_2DIGIT
      case BMbusCommandCodes.BCD2_DIGIT:
      case BMbusCommandCodes.WRITE_BCD2_DIGIT:
        output = new byte[1];
        longHold = (long)((BStatusNumeric)inputValue).getValue();
        // The magnitude is encoded first and the sign is added as the high nibble afterwards.
        if(longHold<0)
        {
          negativeValue = true;
          longHold = -( longHold );
        }
        // For example, 42 gives 0x42.
        output[0] = (byte)((longHold%10)|(longHold/10%10<<4));
        if(negativeValue)
        {
          output[0] = (byte)(output[0]|0xF0);
        }
        break;
       
      //BCD_4DIGIT 
      case BMbusCommandCodes.BCD4_DIGIT:
      case BMbusCommandCodes.WRITE_BCD4_DIGIT:
        output = new byte[2];
        longHold = (long)((BStatusNumeric)inputValue).getValue();
        if(longHold<0)
        {
          negativeValue = true;
          longHold = -( longHold );
        }
        output[0] = (byte)((longHold%10)|(longHold/10%10<<4));
        output[1] = (byte)((longHold/100%10)|(longHold/1000%10<<4));
        if(negativeValue)
        {
          output[1] = (byte)(output[1]|0xF0);
        }
        break;
        
      //BCD_6DIGIT
      case BMbusCommandCodes.BCD6_DIGIT:
      case BMbusCommandCodes.WRITE_BCD6_DIGIT:
        output = new byte[3];
        longHold = (long)((BStatusNumeric)inputValue).getValue();
        if(longHold<0)
        {
          negativeValue = true;
          longHold = -( longHold );
        }
        output[0] = (byte)((longHold%10)|(longHold/10%10<<4));
        output[1] = (byte)((longHold/100%10)|(longHold/1000%10<<4));
        output[2] = (byte)((longHold/10000%10)|(longHold/100000%10<<4));
        if(negativeValue)
        {
          output[2] = (byte)(output[2]|0xF0);
        }
        break;
        
      //BCD_8DIGIT
      case BMbusCommandCodes.BCD8_DIGIT:
      case BMbusCommandCodes.WRITE_BCD8_DIGIT:
        output = new byte[4];
        longHold = (long)((BStatusNumeric)inputValue).getValue();
        if(longHold<0)
        {
          negativeValue = true;
          longHold = -( longHold );
        }
        output[0] = (byte)((longHold%10)|(longHold/10%10<<4));
        output[1] = (byte)((longHold/100%10)|(longHold/1000%10<<4));
        output[2] = (byte)((longHold/10000%10)|(longHold/100000%10<<4));
        output[3] = (byte)((longHold/1000000%10)|(longHold/10000000%10<<4));
        if(negativeValue)
        {
          output[3] = (byte)(output[3]|0xF0);
        }
        break;
        
      //BCD_12DIGIT
      case BMbusCommandCodes.BCD12_DIGIT:
      case BMbusCommandCodes.WRITE_BCD12_DIGIT:
        output = new byte[6];
        longHold = (long)((BStatusNumeric)inputValue).getValue();
        if(longHold<0)
        {
          negativeValue = true;
          longHold = -( longHold );
        }
        output[0] = (byte)((longHold%10)|(longHold/10%10<<4));
        output[1] = (byte)((longHold/100%10)|(longHold/1000%10<<4));
        output[2] = (byte)((longHold/10000%10)|(longHold/100000%10<<4));
        output[3] = (byte)((longHold/1000000%10)|(longHold/10000000%10<<4));
        output[4] = (byte)((longHold/100000000%10)|(longHold/1000000000%10<<4));
        output[5] = (byte)((longHold/10000000000L%10)|(longHold/100000000000L%10<<4));
        if(negativeValue)
        {
          output[5] = (byte)(output[5]|0xF0);
        }
        break;
      
      //CP_16DATE
      case BMbusCommandCodes.WRITE_CP16_DATE:
      case BMbusCommandCodes.WRITE_CP16_DATE_ALT:
        BAbsTime timeHold = BAbsTime.make((long)((BStatusNumeric)inputValue).getValue());
        output = new byte[2];
        //need to generate a year compliant with the format of the meter.
        int yearHold = timeHold.getYear()-1900;
        int hundredYears=yearHold/100;
        yearHold = yearHold-(hundredYears*100);
        int day = timeHold.getDay();
        int month = timeHold.getMonth().getOrdinal()+1;
        // Same bit layout that the CP_16DATE decode reads.
        output[0] = (byte)((day&0x1F)|((yearHold&0x07)<<5));
        output[1] = (byte)((month&0x0F)|((yearHold&0x78)<<1));
        break;
      
      //CP32_date
      case BMbusCommandCodes.WRITE_CP32_DATE_TIME:
        BAbsTime timeHold1 = BAbsTime.make((long)((BStatusNumeric)inputValue).getValue());
        output = new byte[4];
        
        //need to generate a year compliant with the format of the meter.
        int minute = timeHold1.getMinute();
        int hour = timeHold1.getHour();
        int day1 = timeHold1.getDay();
        int month1 = timeHold1.getMonth().getOrdinal()+1;
        
        yearHold = timeHold1.getYear()-1900;
        hundredYears=yearHold/100;
        yearHold = yearHold-(hundredYears*100);
        
        output[0] = (byte)(minute&0x3F);
        // The century count goes in bits 5-6 of byte 1, where the CP_32DATE decode reads it.
        output[1] = (byte)((hour&0x1F)|((hundredYears&0x3)<<5));
        output[2] = (byte)((day1&0x1F)|((yearHold&0x07)<<5));
        output[3] = (byte)((month1&0x0F)|((yearHold&0x78)<<1));
        break;
      
      //TIME_OF_DAY
      case BMbusCommandCodes.WRITE_TIME_OF_DAY:
        BAbsTime timeHold2 = BAbsTime.make((long)((BStatusNumeric)inputValue).getValue());
        output = new byte[3];
        int seconds=timeHold2.getSecond();
        int minutes=timeHold2.getMinute();
        int hours=timeHold2.getHour();
        // Only the time of day is written; the date part of the value is dropped.
        output[0] = (byte)(seconds&0x3F);
        output[1] = (byte)(minutes&0x3F);
        output[2] = (byte)(hours&0x1F);
        break;
      
      case BMbusCommandCodes.WRITE_REAL64_BIT:
        //Double/Real double
        longHold = Double.doubleToLongBits(((BStatusNumeric)inputValue).getValue());
        output = new byte[8];
        output[0] = (byte)(longHold&0x00FF);
        output[1] = (byte)((longHold>>8)&0x00FF);
        output[2] = (byte)((longHold>>16)&0x00FF);
        output[3] = (byte)((longHold>>24)&0x00FF);
        output[4] = (byte)((longHold>>32)&0x00FF);
        output[5] = (byte)((longHold>>40)&0x00FF);
        output[6] = (byte)((longHold>>48)&0x00FF);
        output[7] = (byte)((longHold>>56)&0x00FF);
        break;
        
      case BMbusCommandCodes.WRITE_STRING:
        //STRING
        String stringHold = ((BStatusString)inputValue).getValue();
        // One byte per character, keeping the low 8 bits, written in string order.
        output = new byte[stringHold.length()];
        for(int i=0;i<output.length;i++)
        {
          output[i] = (byte)(stringHold.charAt(i));
        }
        break;
      
      default:
        break;
    }
    
    // Returns null when no code matched.
    return output;
  }
  
  // class for returning decode value and its proceeding index in the packet
  public static class ValueData
  {
    /**
     * Position of the first byte after the decoded value, where the next decode call should start.
     */
    public int getIndex()
    {
      return newIndex;
    }

    public BStatusValue getValue()
    {
      return value;
    }

    public ValueData( int inputIndex, BStatusValue inputValue )
    {
      newIndex = inputIndex;
      value = inputValue;
    }

    private int newIndex = 0;
    private BStatusValue value = null;
  }

  /**
   * Perform the mode 2 swap of sent of raw frame data, reversing
   * the byte order of the given range.
   * Any decoding which requires using more than one byte with
   * interbyte swapping must be done as part of the decoding process 
   *
   * @param inputArray of status from incoming frame
   * @param index Location in inputArray to begin swap
   * @param increment Number of bytes to swap
   */
  private static void mode2Swap(int[] inputArray, int index, int increment)
  {
    // The copy is needed because the source and destination ranges are the same. Reading and
    // writing one array directly would overwrite bytes before they are moved. For example, [1,2,3]
    // becomes [3,2,1].
    int[] workingHold = new int[increment];
    for(int j = 0; j < increment; j++)
    {
      workingHold[j] = inputArray[index+j];
    }
    for(int k = 0; k < increment; k++)
    {
      inputArray[index+k] = workingHold[increment-k-1];
    }
  }
}
