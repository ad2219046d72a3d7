// Stand-in for the framework's base of numeric values.
package javax.baja.sys;

public abstract class BNumber
  extends BSimple
  implements BINumeric
{
  public abstract double getDouble();

  public long getLong() { return (long)getDouble(); }

  public int getInt() { return (int)getLong(); }

  public float getFloat() { return (float)getDouble(); }

  public double getNumeric() { return getDouble(); }
}
