package com.tridium.platSerial.uc;

import com.tridium.platSerial.npsdk.BSerialPortPlatformServiceNpsdk;
import com.tridium.sys.Nre;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.SortUtil;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ubuntu Core implementation of the serial port platform service.
 *
 */
@NiagaraType
public class BSerialPortPlatformServiceUbuntuCore
    extends BSerialPortPlatformServiceNpsdk
{
  /*-
  class BSerialPortPlatformServiceUbuntuCore
  {
    properties
    {
    }
  }
  -*/

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BSerialPortPlatformServiceUbuntuCore.class);

  ////////////////////////////////////////////////////////////////
  // PlatformService overrides
  ////////////////////////////////////////////////////////////////

  @Override
  public boolean isValidPlatform()
  {
    final String serialLibPath = Nre.getNiagaraHome() + File.separator + "bin" + File.separator + "libserialnpsdk.so";
    if( !AccessController.doPrivileged((PrivilegedAction<Boolean>)( () -> new File(serialLibPath).exists() )).booleanValue() )
    {
      return false;
    }

    if( !AccessController.doPrivileged((PrivilegedAction<Boolean>)( () -> Boolean.getBoolean("niagara.use.snap.serial") )).booleanValue() )
    {
      return false;
    }

    return true;
  }


  ////////////////////////////////////////////////////////////////
  // Private methods
  ////////////////////////////////////////////////////////////////

  /**
   * Reads the Ubuntu Core port map file (/tmp/u_map).
   *
   * Example u_map entry:
   * COM1 ttyS0 tty16a0d0018 14 10c4 ea60 (Silicon Labs) (CP2102 USB to UART Bridge Controller)
   *
   * fields (name, OS name, unused, module position, USB vendor ID, USB product ID, USB vendor, USB product)
   */
  @Override
  protected String[] loadPortIdentifiers()
  {
    return loadPortIdentifiers(U_MAP_FILE_PATH);
  }

  /**
   * Reads the port map file at the given path, adds a port component for each
   * COM entry found and returns the slot names of those ports.
   *
   * @return a String[] of port names that were recognized on the system
   */
  private String[] loadPortIdentifiers(String filePath)
  {
    LOG.fine("Loading comm port identifiers...");
    if( !loadLibraries() )
    {
      LOG.severe("Failed to load serial native library");
      return null;
    }

    BufferedReader bufferedReader = accessFile(U_MAP_ERROR_FILE_PATH, false);
    if( bufferedReader != null )
    {
      try
      {
        final String err = bufferedReader.readLine();
        LOG.severe("***** Unable to initialise serial platform: *****\n\t" + err);
      }
      catch( Exception exception )
      {
        LOG.log(Level.SEVERE, "Failed to read serial error file", exception);
      }
      finally
      {
        try { bufferedReader.close(); } catch (Exception e) {}
      }
    }

    bufferedReader = accessFile(filePath, true);
    if( bufferedReader == null )
    {
      LOG.severe("Unable to read serial port map file");
      return null;
    }
    final ArrayList<String> slotNamesAR = new ArrayList<>();
    final ArrayList<BSerialPortUbuntuCore> portAR = new ArrayList<>();
    {
      String line;
      try
      {
        while( (line = bufferedReader.readLine()) != null )
        {
          if( !line.startsWith("COM") )
          {
            continue;
          }
          if( LOG.isLoggable(Level.FINE) )
          {
            LOG.fine("Parsing map line: '" + line + "'");
          }

          // Look for strings like: (vendor), then (product)
          // Sample map line:
          // COM1    ttyS0  tty16a0d0018    14         10c4       ea60       (Silicon Labs)       (CP2102 USB to UART Bridge Controller)
          int vendorParenStart = line.indexOf(" (");
          final String vendorStr = extractFromParens(vendorParenStart, line);
          int vendorStrEnd = line.indexOf(vendorStr, vendorParenStart) + vendorStr.length() + 2;
          final String productStr = extractFromParens(vendorStrEnd, line);
          final String infoLine = line.substring(0, vendorParenStart);
          final StringTokenizer st = new StringTokenizer(infoLine);
          if( st.countTokens() != NUM_U_MAP_SPACE_DELIMITED_FIELDS )
          {
            LOG.severe("Unexpected map file format, cannot enumerate serial ports");
            return null;
          }
          final String name = st.nextToken();
          final String osName = st.nextToken();
          // third field is not used
          st.nextToken();
          final int position = Integer.parseInt(st.nextToken());
          final String vendorId = st.nextToken();
          final String productId = st.nextToken();

          if( LOG.isLoggable(Level.FINE) )
          {
            LOG.fine("Validating '" + vendorId + ":" + productId + ":" + vendorStr + ":" + productStr + "'...");
          }

          if( LOG.isLoggable(Level.FINE) )
          {
            LOG.fine("Validated '" + vendorId + ":" + productId + ":" + vendorStr + ":" + productStr + "'");
          }
          int ndx = Integer.parseInt(name.substring("COM".length()));
          portAR.add(new BSerialPortUbuntuCore(osName, ndx, position, vendorStr, productStr));
          slotNamesAR.add("COM" + ndx);
        }
      }
      catch( IOException ioException )
      {
        // ports parsed so far are still registered
        LOG.log(Level.SEVERE, "Exception occurred parsing map file, cannot enumerate serial ports", ioException);
      }
      finally
      {
        try { bufferedReader.close(); } catch (Exception e) {}
      }
    }

    // all serial ports have been be found.
    final BSerialPortUbuntuCore[] ports = portAR.toArray(new BSerialPortUbuntuCore[0]);
    final String[] slotNames = slotNamesAR.toArray(new String[0]);
    SortUtil.sort(slotNames, ports, SERIAL_PORT_COMPARATOR);
    for( int i = 0; i < slotNames.length; i++ )
    {
      add(SlotPath.escape(slotNames[i]), ports[i], 3);
    }
    return slotNames;
  }

  /**
   * Get the substring between a matching set of parenthetical expression,
   * such as (<something>).
   */
  private String extractFromParens(final int startNdx, final String line)
  {
    final StringCharacterIterator characterIterator = new StringCharacterIterator(line, startNdx, line.length(), startNdx);
    char c = characterIterator.first();
    int leftParenCount = 0;
    boolean reading = false;
    StringBuilder sb = new StringBuilder();
    while(c != CharacterIterator.DONE)
    {
      if( c == '(' )
      {
        if( ++leftParenCount == 1 )
        {
          reading = true;
          c = characterIterator.next();
          continue;
        }
      }
      else if( c == ')' && leftParenCount > 0 )
      {
        if( --leftParenCount == 0 )
        {
          break;
        }
      }

      if( reading )
      {
        sb.append(c);
      }
      c = characterIterator.next();
    }

    return sb.toString();
  }

  /**
   * Accesses a OS File using a privileged context.
   */
  private BufferedReader accessFile(final String fileName, final boolean reportError)
  {
    BufferedReader bufferedReader = null;
    try
    {
      if( LOG.isLoggable(Level.FINE) )
      {
        LOG.fine("Accessing file '" + fileName + "'...");
      }
      bufferedReader =
          AccessController.doPrivileged(
              (PrivilegedExceptionAction<BufferedReader>)(
                  // open a UTF-8 reader on the file.
                  () ->
                      new BufferedReader(new InputStreamReader(Files.newInputStream(Paths.get(fileName)), StandardCharsets.UTF_8))
              )
          );
    }
    catch( PrivilegedActionException privilegedActionException )
    {
      if( reportError )
      {
        LOG.log(Level.SEVERE, "Cannot access file '" + fileName + "'", privilegedActionException);
      }
    }
    return bufferedReader;
  }

  ////////////////////////////////////////////////////////////////
  // String constants
  ////////////////////////////////////////////////////////////////

  private static final String U_MAP_FILE_PATH = "/tmp/u_map";
  private static final String U_MAP_ERROR_FILE_PATH = "/tmp/u_map_error";
  public static final int NUM_U_MAP_SPACE_DELIMITED_FIELDS = 6;

}
