// Stand-in for the framework's interface of objects with a numeric value.
package javax.baja.sys;

public interface BINumeric
  extends BInterface
{
  double getNumeric();

  Type TYPE = Sys.loadType(BINumeric.class);
}
