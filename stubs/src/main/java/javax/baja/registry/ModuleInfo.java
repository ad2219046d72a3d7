// Stand-in for the framework's registry entry of a module.
package javax.baja.registry;

public interface ModuleInfo
{
  String getModuleName();
}
