/*
 * Describes the USB devices of a QNX host. The constructor parses the map file once into two
 * device lists: the first for bus 0 (onboard) and the second for bus 1 (expansion).
 * toOptionCardCodes later reads the expansion list. makeBuses opens the file through accessFile,
 * takes the two parenthesized descriptions of each line with extractFromParens and tokenizes ten
 * leading fields. If no expansion device is found and the error file opens, four placeholder
 * entries carrying the error text are added instead. Separately, isFrontPanelUSBOccupied runs an
 * external usb command and scans its output for a product line, and getUsbConfigError returns the
 * error file's first line. Neither of these uses the parsed lists.
 */
package com.tridium.platHwScan.util;

import com.tridium.platHwScan.BHardwareScanService;
import com.tridium.sys.Nre;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.baja.nre.util.TextUtil;

/**
 * Returns USB configuration and hardware information for QNX hosts.
 */
public class UsbInfoQnx
{
  public UsbInfoQnx()
  {
    // Parsing happens only here, so an instance reflects the map file as it was at construction; a
    // changed file is seen only by a new instance.
    _buses = makeBuses();
  }

  /**
   * Returns the host model followed by the vendor and product codes of the devices on the expansion bus.
   */
  public String toOptionCardCodes()
  {
    // The result always starts with the uppercased host model, even when no map could be parsed.
    StringBuilder xCards = new StringBuilder(Nre.getHostModel().toUpperCase(Locale.ENGLISH));

    if (_buses == null)
    {
      return xCards.toString();
    }
    // Index 1 is the expansion list. For example, a device with Vendor 0x1a2b and Product 0x00ff
    // adds " 1A2B 00FF", and the four error placeholders add " XX XX" four times.
    ArrayList<HashMap<String, String>> bus = _buses.get(1);
    for (HashMap<String, String> device : bus)
    {
      String vs = device.get("Vendor");
      String ps = device.get("Product");
      // replace removes every occurrence of "0x", not just a leading one, before the text is
      // uppercased.
      vs = vs.replace("0x", "").toUpperCase(Locale.ENGLISH);
      ps = ps.replace("0x", "").toUpperCase(Locale.ENGLISH);
      xCards.append(" ").append(vs).append(" ").append(ps);
    }

    return xCards.toString();
  }

  /**
   * Returns false only when readFrontPanelUSB returns exactly "none". That is its value when the
   * command fails or prints no matching product line.
   */
  public static boolean isFrontPanelUSBOccupied()
  {
    String deviceStr = readFrontPanelUSB();
    return !deviceStr.equals("none");
  }

  /**
   * Returns the first line of the error file. It returns "none" when the file cannot be opened,
   * and null when the file opens but is empty, since readLine then returns null.
   */
  public static String getUsbConfigError()
  {
    String s = "none";

    BufferedReader br = accessFile(U_MAP_ERROR_FILE_PATH, false);
    if (br != null)
    {
      try
      {
        s = br.readLine();
      }
      catch (IOException e)
      {
        s = "unable to read USB error file";
        BHardwareScanService.LOG.warning("Unable to read USB error file");
      }
      finally
      {
        try
        {
          br.close();
        }
        catch (IOException e)
        {
        }
      }
    }

    return s;
  }

  /**
   * Returns the text after the first colon on the first output line that starts with "Product"
   * plus four spaces, without trimming. For example, "Product    : Flash Drive" yields " Flash
   * Drive". Output after that line is not read.
   */
  private static String readFrontPanelUSB()
  {
    String deviceStr = "none";

    try
    {
      // PrivilegedAction cannot throw checked exceptions. A failure to start the command therefore
      // surfaces as a RuntimeException, which the handler below also catches.
      Process proc = AccessController.doPrivileged(new PrivilegedAction<Process>()
      {
        @Override
        public Process run()
        {
          try
          {
            return new ProcessBuilder(TextUtil.split(FRONT_PANEL_USB_INFO_COMMAND, ' ')).start();
          }
          catch (Exception e)
          {
            throw new RuntimeException(e);
          }
        }
      });

      // Only standard output is read. try-with-resources closes the reader even when the loop
      // exits early at the first match.
      try (BufferedReader br = new BufferedReader(new InputStreamReader(proc.getInputStream(), StandardCharsets.UTF_8)))
      {
        String line;
        while ((line = br.readLine()) != null)
        {
          if (line.startsWith("Product    "))
          {
            // Only the piece between the first and second colon is kept. A matching line with no
            // colon throws ArrayIndexOutOfBoundsException before deviceStr changes, and the
            // handler below then leaves the result at "none".
            String[] strings = line.split(":");
            deviceStr = strings[1];
            break;
          }
        }
      }
    }
    catch (IOException | RuntimeException e)
    {
      // Every failure path leaves deviceStr at "none", so isFrontPanelUSBOccupied reports the port
      // as unoccupied.
      BHardwareScanService.LOG.warning("Could not determine device attached to USB port");
    }

    return deviceStr;
  }

  /**
   * Returns null when the map file cannot be opened or any non-empty line is malformed. Otherwise
   * element 0 holds bus 0 devices and element 1 holds bus 1 devices.
   */
  private static ArrayList<ArrayList<HashMap<String, String>>> makeBuses()
  {
    ArrayList<ArrayList<HashMap<String, String>>> buses = null;
    String line;

    BufferedReader br = accessFile(U_MAP_FILE_PATH, false);
    if (br == null)
    {
      return null;
    }

    buses = new ArrayList<>();
    ArrayList<HashMap<String, String>> onboardBusArrayList = new ArrayList<>();
    ArrayList<HashMap<String, String>> expansionBusArrayList = new ArrayList<>();
    buses.add(onboardBusArrayList);
    buses.add(expansionBusArrayList);

    // Only the previous kept position is remembered, so a duplicate is collapsed only when it
    // directly follows its twin. The start value lets the first line through unless its position
    // is literally -1.
    String oldPosition = "-1";

    try
    {
      while ((line = br.readLine()) != null)
      {
        if (line.isEmpty())
        {
          continue;
        }

        if (BHardwareScanService.LOG.isLoggable(Level.FINE))
        {
          BHardwareScanService.LOG.fine("Parsing map line: '" + line + "'");
        }

        // grab the vendor string
        int startIndex = line.indexOf(" (");
        // Each non-empty line must contain " (". Otherwise the whole map is discarded.
        if (startIndex < 0)
        {
          BHardwareScanService.LOG.severe("Unexpected option card code format, cannot enumerate devices");
          return null;
        }
        // Scanning starts at the space before the first parenthesis and returns the first balanced
        // group, so a line ending "(Acme (EU)) (Widget)" yields "Acme (EU)".
        String vendorStr = extractFromParens(startIndex, line);
        vendorStr = vendorStr.trim();

        // grab the product string
        startIndex = line.indexOf(vendorStr, startIndex);
        // Searching for the trimmed vendor text from the first " (" finds where it begins, and
        // adding its length lands on the closing ')'. For example, in "x (Acme) (Widget)" Acme
        // starts at 3, 3 + 4 = 7 is ')', and the +2 below reaches the '(' at 9 that opens the
        // product group.
        startIndex += vendorStr.length();
        startIndex += 2; // advance over ')' and ' '
        String productStr = extractFromParens(startIndex, line);
        productStr = productStr.trim();

        // grab the rest
        String maxLine = line.substring(0, line.indexOf(" ("));
        // Only the text before the first " (" is tokenized on whitespace, so spaces inside the
        // descriptions do not change the field count.
        StringTokenizer st = new StringTokenizer(maxLine);
        // Exactly ten fields are expected, in the order name, OS name, bus, error status,
        // position, vendor, product, class, subclass, revision. Any other count discards the whole
        // map. Error status, class, subclass and revision are read only to step past them.
        if (st.countTokens() != NUM_U_MAP_SPACE_DELIMITED_FIELDS)
        {
          BHardwareScanService.LOG.severe("Unexpected option card code format, cannot enumerate devices");
          try
          {
            br.close();
          }
          catch (IOException ignored)
          {
          }
          return null;
        }

        String name = st.nextToken();
        String osname = st.nextToken();

        // A non-numeric bus field throws NumberFormatException, which nothing here catches, so it
        // propagates out of the constructor.
        int bus = Integer.parseInt(st.nextToken());

        // error status
        @SuppressWarnings ("unused")
        String error = st.nextToken();

        String position = st.nextToken();

        // skip repeated entries for the same position
        if (position.equals(oldPosition))
        {
          // Skipping here, before the remaining tokens are read, is harmless because the tokenizer
          // belongs to this line only.
          continue;
        }

        oldPosition = position;

        String vendor = st.nextToken();
        String product = st.nextToken();

        // class
        @SuppressWarnings ("unused")
        String cl = st.nextToken();

        // subclass
        @SuppressWarnings ("unused")
        String sub = st.nextToken();

        // rev
        @SuppressWarnings ("unused")
        String rev = st.nextToken();

        HashMap<String, String> currentDevice = new HashMap<>();
        currentDevice.put("Vendor", vendor);
        currentDevice.put("Product", product);
        currentDevice.put("Position", position);

        currentDevice.put("Name", name);
        currentDevice.put("OsName", osname);

        currentDevice.put("VendorStr", vendorStr);
        currentDevice.put("ProductStr", productStr);

        // Lines for any bus number other than 0 or 1 are parsed and then dropped.
        if (bus == 0)
        {
          onboardBusArrayList.add(currentDevice);
        }
        else if (bus == 1)
        {
          expansionBusArrayList.add(currentDevice);
        }
      }
    }
    catch (IOException e)
    {
    }
    finally
    {
      try
      {
        br.close();
      }
      catch (IOException ignored)
      {
      }
    }

    // if expansion bus is empty, attempt to look up error file
    if (expansionBusArrayList.isEmpty())
    {
      // Placeholders are added only when the error file can be opened; otherwise the expansion
      // list is returned empty.
      br = accessFile(U_MAP_ERROR_FILE_PATH, false);
      if (br != null)
      {
        try
        {
          String errorString = "unknown error";
          try
          {
            // An empty error file makes readLine return null, so the placeholders carry a null
            // ProductStr. A read failure leaves them with "unknown error".
            errorString = br.readLine();
          }
          catch (IOException e)
          {
            BHardwareScanService.LOG.severe("Cannot read USB error log");
          }

          // Adds four placeholder entries at positions 1 to 4, each with vendor and product XX and
          // the error text as ProductStr.
          for (int i = 0; i < 4; i++)
          {
            HashMap<String, String> currentDevice = new HashMap<>();
            currentDevice.put("Vendor", "XX");
            currentDevice.put("Product", "XX");
            currentDevice.put("Position", "" + (i + 1));

            currentDevice.put("Name", "ERROR");
            currentDevice.put("OsName", "none");

            currentDevice.put("VendorStr", "none");
            currentDevice.put("ProductStr", errorString);

            expansionBusArrayList.add(currentDevice);
          }
        }
        finally
        {
          try
          {
            br.close();
          }
          catch (IOException e)
          {
          }
        }
      }
    }

    return buses;
  }

  /**
   * Extracts the text inside the first balanced pair of parentheses found from startNdx on.
   */
  private static String extractFromParens(int startNdx, String line)
  {
    // The iterator constructor throws IllegalArgumentException if startNdx lies past the end of
    // the line.
    Objects.requireNonNull(line, "line argument cannot be null");

    StringCharacterIterator it = new StringCharacterIterator(line, startNdx, line.length(), startNdx);

    char c = it.first();

    int leftParenCount = 0;
    boolean reading = false;
    StringBuilder sb = new StringBuilder();

    while (c != StringCharacterIterator.DONE)
    {
      if (c == '(')
      {
        // Only the outermost '(' is skipped; nested ones fall through and are appended as text.
        if (++leftParenCount == 1)
        {
          reading = true;
          c = it.next();
          continue;
        }
      }
      else if (c == ')')
      {
        // A ')' seen before any '(' is neither counted nor appended, because the count is still
        // zero and reading is false.
        if ((leftParenCount > 0) && (--leftParenCount == 0))
        {
          break;
        }
      }

      if (reading)
      {
        sb.append(c);
      }

      c = it.next();
    }

    // The result is empty when no '(' follows startNdx, and runs to the end of the line when the
    // group is never closed.
    return sb.toString();
  }

  /**
   * Opens the given file for reading, or returns null if it cannot be accessed.
   */
  private static BufferedReader accessFile(String path, boolean shouldLog)
  {
    // Stays null when opening fails. Failures are logged only if shouldLog is set, and every call
    // in this class passes false.
    BufferedReader br = null;

    try
    {
      // The file is opened inside doPrivileged so the read uses this class's own permissions. An
      // IOException from opening arrives wrapped in PrivilegedActionException.
      PrivilegedExceptionAction<BufferedReader> pea = () -> {
        InputStream is = Files.newInputStream(Paths.get(path));
        return new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
      };

      if (BHardwareScanService.LOG.isLoggable(Level.FINE))
      {
        BHardwareScanService.LOG.fine("Accessing file '" + path + "'...");
      }

      br = AccessController.doPrivileged(pea);

    }
    catch (PrivilegedActionException pae)
    {
      if (shouldLog)
      {
        BHardwareScanService.LOG.log(Level.SEVERE, "Cannot access file '" + path + "'", pae);
      }
    }

    return br;
  }


  /**
   * Null when the map file was missing or malformed; otherwise holds exactly two lists, onboard at
   * index 0 and expansion at index 1.
   */
  private final ArrayList<ArrayList<HashMap<String, String>>> _buses;


  /**
   * Number of space delimited fields expected on each line of the U map file.
   */
  public static final int NUM_U_MAP_SPACE_DELIMITED_FIELDS = 10;

  public static final String SERIAL_PORT_PREFIX = "COM";

  public static final String LON_PORT_PREFIX = "LON";

  /**
   * Run by readFrontPanelUSB, which reads its standard output for a line starting with "Product"
   * and four spaces.
   */
  private static final String FRONT_PANEL_USB_INFO_COMMAND = "/proc/boot/usb -b0 -d3";

  private static final String U_MAP_FILE_PATH = "/tmp/u_map";

  private static final String U_MAP_ERROR_FILE_PATH = "/tmp/u_map_error";
}
