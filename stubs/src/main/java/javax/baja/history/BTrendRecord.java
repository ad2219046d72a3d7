// Stand-in for the framework's record of a point's value: the value, its status and trend flags.
package javax.baja.history;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.status.BStatus;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BTrendRecord
  extends BHistoryRecord
{
  public static final Property trendFlags = newProperty(0, BTrendFlags.DEFAULT, null);
  public static final Property status = newProperty(0, BStatus.ok, null);

  public BTrendFlags getTrendFlags() { return (BTrendFlags)get(trendFlags); }
  public void setTrendFlags(BTrendFlags v) { set(trendFlags, v, null); }
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public abstract Property getValueProperty();

  protected void doWrite(DataOutput out) throws IOException
  {
    out.writeInt(getTrendFlags().getBits());
    out.writeInt(getStatus().getBits());
    out.writeUTF(((BSimple)get(getValueProperty())).encodeToString());
  }

  protected void doRead(DataInput in) throws IOException
  {
    setTrendFlags(BTrendFlags.make(in.readInt()));
    setStatus(BStatus.make(in.readInt()));
    Property v = getValueProperty();
    set(v, (BValue)((BSimple)get(v)).decodeFromString(in.readUTF()));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTrendRecord.class);
}
