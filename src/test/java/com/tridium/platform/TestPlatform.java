package com.tridium.platform;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;

/** Test helper: takes the role of a platform (system properties, a niagara home, files at fixed paths) until closed. */
public final class TestPlatform
  implements AutoCloseable
{
  /** Properties as "name=value" (the "niagara." prefix is added). */
  public TestPlatform(String... props) throws IOException
  {
    home = Files.createTempDirectory("niagara");
    Files.createDirectory(home.resolve("bin"));
    set("home=" + home);
    for (String p : props) set(p);
  }

  private void set(String p)
  {
    String name = "niagara." + p.substring(0, p.indexOf('='));
    System.setProperty(name, p.substring(p.indexOf('=') + 1));
    props.add(name);
  }

  /** A native library file in the home's bin folder (its presence marks the platform). */
  public TestPlatform lib(String file) throws IOException { Files.createFile(home.resolve("bin").resolve(file)); return this; }

  public TestPlatform file(String path, String... lines) throws IOException
  {
    files.add(Files.write(Paths.get(path), List.of(lines)));
    return this;
  }

  /** A station holding the component, mounted and started as the host would. */
  public BStation station(String name, BComponent c)
  {
    if (Sys.getStation() != null) Sys.getStation().stop();
    BStation st = new BStation();
    st.add(name, c);
    Sys.setStation(st);
    st.start();
    return st;
  }

  public void close() throws IOException
  {
    if (Sys.getStation() != null) Sys.getStation().stop();
    for (String p : props) System.clearProperty(p);
    for (Path f : files) Files.deleteIfExists(f);
  }

  private final Path home;
  private final List<String> props = new ArrayList<>();
  private final List<Path> files = new ArrayList<>();
}
