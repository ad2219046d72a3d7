// Stand-in for the host's template file.
package com.tridium.template.file;

import com.tridium.sys.station.StationFile;
import com.tridium.template.manifest.TemplateManifest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.baja.file.BDataFile;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIDeployable;
import javax.baja.file.BIFile;
import javax.baja.file.BITemplate;
import javax.baja.file.BLocalFile;
import javax.baja.file.FilePath;
import javax.baja.file.types.image.BImageFile;
import javax.baja.sys.BComponent;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the host's template file (".ntpl"): a zip archive holding "file.xml" (the base
 * component, station file format), "manifest.xml" (see TemplateManifest), Px files under "px/",
 * images under "images/" and station files under "station/". Opening unpacks it to a temporary
 * folder; close removes that.
 */
public class BNtplFile
  extends BLocalFile
  implements BINtplFile, BITemplate, BIDeployable
{
  public BNtplFile() { this(new File(".")); }

  public BNtplFile(File file) { super(file); }

  /** The unpacked archive (made on first use). */
  private synchronized File dir() throws Exception
  {
    if (dir != null) return dir;
    File d = Files.createTempDirectory("ntpl").toFile();
    try (ZipInputStream in = new ZipInputStream(new FileInputStream(getLocalFile())))
    {
      for (ZipEntry e; (e = in.getNextEntry()) != null; )
      {
        File f = new File(d, e.getName());
        if (!f.getCanonicalPath().startsWith(d.getCanonicalPath())) throw new BajaRuntimeException("bad entry " + e.getName());
        if (e.isDirectory()) { f.mkdirs(); continue; }
        f.getParentFile().mkdirs();
        Files.copy(in, f.toPath());
      }
    }
    return dir = d;
  }

  public synchronized BComponent getBaseComponent() throws Exception
  {
    if (base == null)
      try (InputStream in = new FileInputStream(new File(dir(), "file.xml"))) { base = StationFile.load(in); }
    return base;
  }

  public synchronized TemplateManifest getTemplateManifest() throws Exception
  {
    if (manifest == null)
    {
      File f = new File(dir(), "manifest.xml");
      if (!f.exists()) manifest = new TemplateManifest();
      else try (InputStream in = new FileInputStream(f)) { manifest = TemplateManifest.read(in); }
    }
    return manifest;
  }

  public PxFileRef[] getPxFiles() throws Exception
  {
    List<PxFileRef> out = new ArrayList<>();
    for (File f : files("px")) out.add(new PxFileRef(new BDataFile(f, new FilePath("ntpl:px/" + f.getName()))));
    return out.toArray(new PxFileRef[0]);
  }

  public BImageFile[] getPxImageFiles() throws Exception
  {
    List<BImageFile> out = new ArrayList<>();
    for (File f : files("images")) out.add(new BImageFile(f, new FilePath("ntpl:images/" + f.getName())));
    return out.toArray(new BImageFile[0]);
  }

  /** The station files, each with its path below the station ("station:shared/px/a.px"). */
  public BDataFile[] getStationFiles() throws Exception
  {
    File root = new File(dir(), "station");
    List<BDataFile> out = new ArrayList<>();
    if (root.isDirectory())
      try (java.util.stream.Stream<java.nio.file.Path> s = Files.walk(root.toPath()))
      {
        for (java.nio.file.Path p : (Iterable<java.nio.file.Path>)s.filter(Files::isRegularFile).sorted()::iterator)
          out.add(new BDataFile(p.toFile(), new FilePath("station:" + root.toPath().relativize(p).toString().replace(File.separatorChar, '/'))));
      }
    return out.toArray(new BDataFile[0]);
  }

  private File[] files(String folder) throws Exception
  {
    File[] fs = new File(dir(), folder).listFiles(File::isFile);
    if (fs == null) return new File[0];
    java.util.Arrays.sort(fs);
    return fs;
  }

  /** Removes the unpacked copy (the base component and manifest stay). */
  public synchronized void close()
  {
    if (dir == null) return;
    try { BFileSystem.INSTANCE.delete(new FilePath(dir.getAbsolutePath())); }
    catch (Exception e) { }
    dir = null;
  }

  public String getVendor() { try { return getTemplateManifest().vendor; } catch (Exception e) { return ""; } }
  public String getVersion() { try { return getTemplateManifest().version; } catch (Exception e) { return ""; } }
  public String getDescription() { try { return getTemplateManifest().description; } catch (Exception e) { return ""; } }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNtplFile.class);

  private File dir;
  private BComponent base;
  private TemplateManifest manifest;
}
