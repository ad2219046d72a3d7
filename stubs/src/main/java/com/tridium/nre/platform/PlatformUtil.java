// Stand-in for the runtime's platform queries, answered from system properties.
package com.tridium.nre.platform;

/**
 * Niagara.vendorPlatform (true: a vendor controller), niagara.npsdk (true: a partner SDK
 * platform), niagara.hostModel, niagara.embedded, niagara.tempDir.
 */
public final class PlatformUtil
{
  private PlatformUtil() { }

  public static boolean isTridiumPlatform() { return Boolean.getBoolean("niagara.vendorPlatform"); }

  public static boolean isNpsdkPlatform() { return Boolean.getBoolean("niagara.npsdk"); }

  public static PlatformProvider getPlatformProvider() { return PROVIDER; }

  /** What the platform says about itself. */
  public static class PlatformProvider
  {
    public String getHostModel() { return com.tridium.sys.Nre.getHostModel(); }

    public boolean isEmbedded() { return Boolean.getBoolean("niagara.embedded"); }

    /** The platform's system password: the system property niagara.systemPassword. */
    public com.tridium.nre.security.SecretChars getSystemPassword() { return new com.tridium.nre.security.SecretChars(System.getProperty("niagara.systemPassword", "").toCharArray()); }

    public String getTempDirPath() { return System.getProperty("niagara.tempDir", System.getProperty("java.io.tmpdir")); }
  }

  private static final PlatformProvider PROVIDER = new PlatformProvider();
}
