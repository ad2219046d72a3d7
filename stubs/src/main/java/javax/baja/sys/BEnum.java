// Stand-in for the framework's base of enumerated values (an ordinal and a tag within a range).
package javax.baja.sys;

public abstract class BEnum
  extends BSimple
{
  public abstract int getOrdinal();

  public abstract BEnumRange getRange();

  public String getTag() { return getRange().getTag(getOrdinal()); }

  public String getDisplayTag(Context cx) { return getRange().getDisplayTag(getOrdinal(), cx); }

  public boolean isActive() { return getOrdinal() != 0; }

  public String toString(Context cx) { return getDisplayTag(cx); }
}
