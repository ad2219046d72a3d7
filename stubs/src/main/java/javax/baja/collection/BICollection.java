// Stand-in for the framework's collection of objects (the result of a query).
package javax.baja.collection;

import java.util.List;

import javax.baja.sys.BInterface;

public interface BICollection
  extends BInterface
{
  List<?> toList();

  BITable toTable();
}
