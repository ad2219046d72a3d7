// Stand-in for the framework's interface of objects holding properties (components).
package javax.baja.sys;

public interface BIPropertyContainer
  extends BInterface
{
  Property getProperty(String name);
  Property[] getPropertiesArray();
  Property[] getDynamicPropertiesArray();
  BValue get(Property p);
  void set(Property p, BValue v, Context cx);
  Property add(String name, BValue v, int flags, BFacets facets, Context cx);
  void remove(String name, Context cx);
  int getFlags(Slot s);
  void setFlags(Slot s, int flags, Context cx);
  void setFacets(Slot s, BFacets facets, Context cx);
  String getDisplayName(Slot s, Context cx);
  String getDisplayName(Context cx);
}
