// Stand-in for the framework's interface of spaces whose nodes hold properties.
package javax.baja.sys;

public interface BIPropertySpace
  extends BInterface
{
}
