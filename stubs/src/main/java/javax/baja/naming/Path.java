// Stand-in for the framework's path query (slot and file paths).
package javax.baja.naming;

public interface Path
  extends OrdQuery
{
  int depth();

  String nameAt(int i);

  boolean isAbsolute();
}
