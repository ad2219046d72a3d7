// Stand-in for the framework's ModuleNotFoundException.
package javax.baja.sys;

public class ModuleNotFoundException
  extends BajaRuntimeException
{
  public ModuleNotFoundException() { }

  public ModuleNotFoundException(String msg) { super(msg); }

  public ModuleNotFoundException(String msg, Throwable cause) { super(msg, cause); }

  public ModuleNotFoundException(Throwable cause) { super(cause); }
}
