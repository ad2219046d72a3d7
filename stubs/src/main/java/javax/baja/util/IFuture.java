// Stand-in for the framework's handle on the result of work done later.
package javax.baja.util;

public interface IFuture
{
}
