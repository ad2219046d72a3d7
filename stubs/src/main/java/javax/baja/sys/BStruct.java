// Stand-in for the framework's struct: a complex with frozen properties only.
package javax.baja.sys;

public abstract class BStruct
  extends BComplex
{
}
