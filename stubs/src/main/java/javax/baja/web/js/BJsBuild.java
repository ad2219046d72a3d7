// Stand-in for the framework's JavaScript build: a bundle id, its files and what is loaded before it.
package javax.baja.web.js;

import javax.baja.naming.BOrd;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Type;

public abstract class BJsBuild
  extends BSingleton
{
  protected BJsBuild(String id, BOrd[] files) { this(id, files, new Type[0]); }

  protected BJsBuild(String id, BOrd file, Type[] dependencies) { this(id, new BOrd[] { file }, dependencies); }

  protected BJsBuild(String id, BOrd[] files, Type[] dependencies)
  {
    this.id = id;
    this.files = files.clone();
    this.dependencies = dependencies.clone();
  }

  public String getId() { return id; }

  public BOrd[] getFiles() { return files.clone(); }

  public Type[] getDependencies() { return dependencies.clone(); }

  private final String id;
  private final BOrd[] files;
  private final Type[] dependencies;
}
