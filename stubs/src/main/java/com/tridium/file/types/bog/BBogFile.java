// Stand-in for the host's station database file.
package com.tridium.file.types.bog;

import com.tridium.sys.station.StationFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.baja.file.BDataFile;
import javax.baja.security.BPassword;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the host's station database file (".bog"): a zip archive whose entry "file.xml" is
 * the component tree (station file format; a plain file of that format is read too). open() reads
 * it once; save() writes it back with the SHA-256 of a reversible-encryption pass phrase in the
 * entry "passphrase" when one was set; close() forgets what was read.
 */
public class BBogFile
  extends BDataFile
{
  public BBogFile() { this(new File("config.bog")); }

  public BBogFile(File file) { super(file); }

  public synchronized BBogSpace open()
  {
    if (space != null) return space;
    try (InputStream raw = new BufferedInputStream(new FileInputStream(getLocalFile())))
    {
      raw.mark(4);
      boolean zip = raw.read() == 'P' && raw.read() == 'K';
      raw.reset();
      if (zip)
      {
        ZipInputStream z = new ZipInputStream(raw);
        for (ZipEntry e; (e = z.getNextEntry()) != null; )
          if (e.getName().equals("file.xml")) return space = new BBogSpace(this, StationFile.load(z));
        throw new BajaRuntimeException(getFileName() + " has no file.xml");
      }
      return space = new BBogSpace(this, StationFile.load(raw));
    }
    catch (BajaRuntimeException e) { throw e; }
    catch (Exception e) { throw new BajaRuntimeException(getFileName() + ": " + e, e); }
  }

  public synchronized void save() throws Exception
  {
    BBogSpace s = open();
    try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(getLocalFile())))
    {
      z.putNextEntry(new ZipEntry("file.xml"));
      com.tridium.sys.station.StationWriter.write(s.getRootComponent(), "station", z);
      z.closeEntry();
      if (passPhraseHash != null)
      {
        z.putNextEntry(new ZipEntry("passphrase"));
        z.write(passPhraseHash.getBytes(StandardCharsets.UTF_8));
        z.closeEntry();
      }
    }
  }

  public synchronized void close() { space = null; }

  /** The pass phrase reversible encryption of the file's secrets uses. */
  public void updateReversibleEncryptionPassPhrase(BPassword passPhrase) throws Exception
  {
    MessageDigest md = MessageDigest.getInstance("SHA-256");
    passPhraseHash = HexFormat.of().formatHex(md.digest(passPhrase.getValue().getBytes(StandardCharsets.UTF_8)));
  }

  /** The users' passwords are kept encrypted (they are already hashed here). */
  public void addEncryptionToUserPasswords() { }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBogFile.class);

  private BBogSpace space;
  private String passPhraseHash;
}
