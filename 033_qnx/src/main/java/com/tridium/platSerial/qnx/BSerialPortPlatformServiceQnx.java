package com.tridium.platSerial.qnx;

import com.tridium.hdk8000.Hdk8000;
import com.tridium.nre.platform.OperatingSystemEnum;
import com.tridium.nre.platform.PlatformUtil;
import com.tridium.platSerial.BSerialPortPlatformService;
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
 * QNX platform service implementation for enumerating available serial ports (COM devices), and initializing the
 * native libraries.
 * <p/>
 * On Titan devices the ports are enumerated by parsing the map file /tmp/u_map, which lists the COM assignments
 * and the vendor/product information of attached USB-to-Serial converters; only approved devices are added.
 * On edge10 devices only /dev/ser1 is used. On all other devices every /dev/ser* entry (except serconsole)
 * becomes a port.
 */
@NiagaraType
public class BSerialPortPlatformServiceQnx
  extends BSerialPortPlatformService
{
  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BSerialPortPlatformServiceQnx.class);

  //endregion Type

  /**
   * True if running on a device that offers serial ports.
   */
  @Override
  public boolean isValidPlatform()
  {
    return PlatformUtil.isTridiumPlatform() && OperatingSystemEnum.isOS(OperatingSystemEnum.qnx);
  }

////////////////////////////////////////////////////////////////
// Runtime loading
////////////////////////////////////////////////////////////////

  @Override
  public int getSlotFlags()
  {
    return 0;
  }


  /**
   * Load serial library
   */
  @Override
  protected boolean loadLibraries()
  {
    if (nativesLoaded)
      return true;

    return AccessController.doPrivileged((PrivilegedAction<Boolean>) () -> {
      try
      {
          LOG.fine("Loading serial native library");
          System.loadLibrary("serial");
          nativesLoaded = true;
      }
      catch(Throwable t)
      {
        LOG.log(Level.SEVERE, "Cannot load serial native library", t);
      }
      return nativesLoaded;
    });
  }

  ////////////////////////////////////////////////////////////////
// Port Identifiers
////////////////////////////////////////////////////////////////

  @Override
  protected String[] loadPortIdentifiers()
  {
    LOG.fine("Loading comm port identifiers...");
    if (!loadLibraries())
    {
      LOG.severe("Failed to load serial native library");
      return null;
    }

    BSerialPortQnx[] ports;
    String[] slotNames;

    if(Nre.getHostModel().equalsIgnoreCase("titan"))
    {   // ports, slotNames set in this block
      // first, report the first line of the error file /tmp/u_map_error, if present
      BufferedReader fReader = accessFile(U_MAP_ERROR_FILE_PATH,false);
      if (fReader != null)
      {
        try
        {
          String err = fReader.readLine();
          LOG.severe("***** Unable to initialise serial platform: *****\n\t" + err);
        }
        catch (Exception e)
        {
          LOG.log(Level.SEVERE, "Failed to read serial error file", e);
        }
        finally
        {
          try { fReader.close(); } catch(Exception ignored) {}
        }
      }

      // the /tmp/u_map file is required to enumerate the ports
      fReader = accessFile(U_MAP_FILE_PATH, true);
      if (fReader == null)
      {
        LOG.severe("Unable to read serial port map file");
        return null;
      }

      String            line   = null;
      ArrayList<String> slotNamesAR = new ArrayList<>();
      ArrayList<BSerialPortQnx> portAR = new ArrayList<>();
      Hdk8000           allowedList = new Hdk8000();

      // Each port line starts with "COM" and holds NUM_U_MAP_SPACE_DELIMITED_FIELDS space delimited fields,
      // followed by the manufacturer and product strings in parentheses (which may contain spaces).
      try
      {
        while ((line = fReader.readLine()) != null)
        {
          if (line.startsWith("COM"))
          {
            if (LOG.isLoggable(Level.FINE))
              LOG.fine("Parsing map line: '" + line + "'");

            // the parenthesized strings start after the space delimited fields
            int vendorParenStart = line.indexOf(" (");

            // get the manufacturer string
            String vendorStr = extractFromParens(vendorParenStart, line);

            // the product string follows the manufacturer string
            int vendorStrEnd = line.indexOf(vendorStr, vendorParenStart + 2) + vendorStr.length() + 2; // +2 required for close pars.
            String productStr = extractFromParens(vendorStrEnd, line);
            line = line.substring(0, vendorParenStart);
            StringTokenizer st = new StringTokenizer(line);
            if (st.countTokens() != NUM_U_MAP_SPACE_DELIMITED_FIELDS)
            {
              LOG.severe("Unexpected map file format, cannot enumerate serial ports");
              return null;
            }
            String name     = st.nextToken(); // COMx
            String osName   = st.nextToken(); // OS device name
            st.nextToken();                   // not used
            st.nextToken();                   // not used
            int    position = Integer.parseInt(st.nextToken());
            String vendorId = st.nextToken();
            String productId = st.nextToken();
            st.nextToken();                   // not used
            st.nextToken();                   // not used
            st.nextToken();                   // not used

            //Check if the device in the map file is found in the white list.
            if (LOG.isLoggable(Level.FINE))
              LOG.fine("Validating '" + vendorId + ":" + productId + ":" + vendorStr + ":" + productStr + "'...");
            if (!allowedList.validatePort(vendorId, productId, vendorStr, productStr))
            {
              LOG.warning("Non-approved USB expansion device! vendorStr=" + vendorStr + " productStr=" + productStr);
              continue;
            }
            if (LOG.isLoggable(Level.FINE))
              LOG.fine("Validated '" + vendorId + ":" + productId + ":" + vendorStr + ":" + productStr + "'");

            int ndx = Integer.parseInt(name.substring("COM".length()));

            portAR.add(new BSerialPortQnx(osName, ndx, position, vendorStr, productStr));
            slotNamesAR.add( "COM" + ndx );
          }
        }
      }
      catch (IOException e)
      {
        // the ports parsed so far are still used
        LOG.log(Level.SEVERE, "Exception occurred parsing map file, cannot enumerate serial ports", e);
      }
      finally
      {
        try { fReader.close(); } catch(Exception ignored) {}
      }

      ports     = portAR.toArray(new BSerialPortQnx[0]);
      slotNames = slotNamesAR.toArray(new String[0]);
    }
    else if (Nre.getHostModel().equalsIgnoreCase("edge10"))
    {
      boolean serialPortExists = AccessController.doPrivileged((PrivilegedAction<Boolean>) () -> {
        File devDir = new File("/dev/ser1");
        return devDir.exists();
      });
      if (serialPortExists)
      {
        ports    = new BSerialPortQnx[1];
        ports[0] = new BSerialPortQnx("/dev/ser1", 1);

        slotNames    = new String[1];
        slotNames[0] = "COM1";
      }
      else
      {
        ports = new BSerialPortQnx[0];
        slotNames = new String[0];
      }
    }
    else
    {
      File devDir = new File("/dev");
      String[] files = AccessController.doPrivileged((PrivilegedAction<String[]>) devDir::list);

      String serPrefix = "ser";
      int count = 0;
      int i;

      for(i=0; i<files.length; i++)
      {
        if (files[i].startsWith(serPrefix) && !files[i].equals("serconsole"))
          count++;
      }

      if (LOG.isLoggable(Level.FINE))
        LOG.fine("Found " + count + " serial ports");

      ports     = new BSerialPortQnx[count];
      slotNames = new String[count];
      count     = 0;

      int index;
      for(i=0; i<files.length; i++)
      {
        if (files[i].startsWith(serPrefix) && !files[i].equals("serconsole"))
        {
          if (files[i].startsWith("sergprs"))
          {
            index = Integer.parseInt(files[i].substring(serPrefix.length()+4));
            ports[count] = new BSerialPortQnx("/dev/" + files[i], index);
            slotNames[count] = "COMGPRS" + index;
            count++;
          }
          else
          {
            index = Integer.parseInt(files[i].substring(serPrefix.length()));
            ports[count] = new BSerialPortQnx("/dev/" + files[i], index);
            slotNames[count] = "COM" + index;
            if (LOG.isLoggable(Level.FINE))
              LOG.fine("Created " + slotNames[count]);
            count++;
          }
        }
      }
    }

    // the ports and slotNames arrays are sorted according to the slotNames array
    SortUtil.sort(slotNames, ports, SERIAL_PORT_COMPARATOR);
    for(int i=0; i<slotNames.length; i++)
      add(SlotPath.escape(slotNames[i]), ports[i], 3);

    return slotNames;
  }

  private String extractFromParens(int startNdx, String line)
  {
    StringCharacterIterator characterIterator = new StringCharacterIterator(line, startNdx, line.length(), startNdx);
    char c = characterIterator.first();
    int leftParenCount = 0;
    boolean reading = false;
    StringBuilder sb = new StringBuilder();
    while (c != CharacterIterator.DONE)
    {
      if (c == '(')
      {
        leftParenCount++;
        if (leftParenCount == 1)
        {
          reading = true;
          c = characterIterator.next();
          continue;
        }
      }
      else if (c == ')')
      {
        if (leftParenCount > 0)
        {
          leftParenCount--;
          if (leftParenCount == 0)
            break;
        }
      }

      if (reading)
        sb.append(c);

      c = characterIterator.next();
    }

    return sb.toString();
  }

  private BufferedReader accessFile(final String filePath, boolean doError)
  {
    BufferedReader fReader = null;
    try
    {
      if (LOG.isLoggable(Level.FINE))
        LOG.fine("Accessing file '" + filePath + "'...");
      fReader = AccessController.doPrivileged((PrivilegedExceptionAction<BufferedReader>)
        () -> new BufferedReader(new InputStreamReader(Files.newInputStream(Paths.get(filePath)), StandardCharsets.UTF_8))
      );
    }
    catch (PrivilegedActionException e)
    {
      if (doError)
        LOG.log(Level.SEVERE, "Cannot access file '" + filePath + "'", e);
    }
    return fReader;
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private boolean nativesLoaded  = false;
  
  private static final String U_MAP_FILE_PATH = "/tmp/u_map";
  private static final String U_MAP_ERROR_FILE_PATH = "/tmp/u_map_error";
  public static final int NUM_U_MAP_SPACE_DELIMITED_FIELDS = 10;
}
