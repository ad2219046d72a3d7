// Stand-in for the framework's interface of every typed object.
package javax.baja.sys;

public interface BIObject
{
  Type getType();

  default Object as(Class<?> c) { return c.cast(this); }
}
