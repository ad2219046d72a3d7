// Stand-in for the framework's topic slot, fired to links and subscribers.
package javax.baja.sys;

public class Topic
  extends Slot
{
  Topic(Class<?> declarer, String name, int flags, BFacets facets)
  {
    super(declarer, name, flags, facets);
  }
}
