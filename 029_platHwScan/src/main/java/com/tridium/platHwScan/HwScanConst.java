package com.tridium.platHwScan;

/**
 * HwScanConst contains constants used by many HwScan related classes.
 */
public class HwScanConst
{
  /**
   * Same text as the COM slot-name prefix the serial port listener checks, but that check uses its
   * own literal.
   */
  public static final String COM = "COM";        // COM Port hardware card
  public static final String LAN = "LAN";        // LAN hardware card
  /**
   * The value keeps the hyphen, unlike the constant name.
   */
  public static final String WIFI = "Wi-Fi";     // Wi-Fi hardware card
  public static final String LON = "LON";        // LON hardware card
  public static final String NDIO = "NDIO";      // NDIO hardware card
  public static final String NRIO = "NRIO";      // NRIO hardware card
  public static final String PORT = "Port";      // Port
  public static final String USB = "USB";        // USB Port/Device
}
