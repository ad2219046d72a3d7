// Stand-in for the runtime's operating system enum.
package com.tridium.nre.platform;

/**
 * The OS is taken from the system property niagara.os (qnx, linux, windows), else from os.name.
 */
public enum OperatingSystemEnum
{
  qnx, linux, windows;

  public static OperatingSystemEnum getOS()
  {
    String os = System.getProperty("niagara.os", System.getProperty("os.name", "")).toLowerCase();
    if (os.contains("qnx")) return qnx;
    if (os.contains("win")) return windows;
    return linux;
  }

  public static boolean isOS(OperatingSystemEnum os) { return getOS() == os; }
}
