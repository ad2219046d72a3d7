// Stand-in for the framework's serial baud rates.
package javax.baja.serial;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSerialBaudRate
  extends BBaudRate
{
  public static final BSerialBaudRate baud50 = new BSerialBaudRate(0);
  public static final BSerialBaudRate baud75 = new BSerialBaudRate(1);
  public static final BSerialBaudRate baud110 = new BSerialBaudRate(2);
  public static final BSerialBaudRate baud134 = new BSerialBaudRate(3);
  public static final BSerialBaudRate baud150 = new BSerialBaudRate(4);
  public static final BSerialBaudRate baud200 = new BSerialBaudRate(5);
  public static final BSerialBaudRate baud300 = new BSerialBaudRate(6);
  public static final BSerialBaudRate baud600 = new BSerialBaudRate(7);
  public static final BSerialBaudRate baud1200 = new BSerialBaudRate(8);
  public static final BSerialBaudRate baud1800 = new BSerialBaudRate(9);
  public static final BSerialBaudRate baud2400 = new BSerialBaudRate(10);
  public static final BSerialBaudRate baud4800 = new BSerialBaudRate(11);
  public static final BSerialBaudRate baud9600 = new BSerialBaudRate(12);
  public static final BSerialBaudRate baud19200 = new BSerialBaudRate(13);
  public static final BSerialBaudRate baud38400 = new BSerialBaudRate(14);
  public static final BSerialBaudRate baud57600 = new BSerialBaudRate(15);
  public static final BSerialBaudRate baud76800 = new BSerialBaudRate(16);
  public static final BSerialBaudRate baud115200 = new BSerialBaudRate(17);
  public static final BSerialBaudRate DEFAULT = baud9600;

  private BSerialBaudRate(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialBaudRate.class);
}
