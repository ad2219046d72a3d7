// Stand-in for the platform's licence files.
package com.tridium.platform.license;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.baja.util.Version;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Each file of the platform's licence folder ({niagara.home}/security/licenses/*.license) is
 * <license vendor=".." version=".." hostId="..">...</license>. Nothing here can sign a licence
 * file, so none is valid: no feature is licensed.
 */
public class LicenseInfo
{
  public LicenseInfo(VendorLicense vendorLicense) { this.vendorLicense = vendorLicense; }

  /** The licence files of this machine's platform. */
  public static LicenseInfo[] list()
  {
    List<LicenseInfo> out = new ArrayList<>();
    File[] files = new File(System.getProperty("niagara.home", "."), "security/licenses").listFiles((d, n) -> n.endsWith(".license"));
    if (files != null)
      for (File f : files)
      {
        try
        {
          Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
          out.add(new LicenseInfo(new VendorLicense(e.getAttribute("vendor"), new Version(e.getAttribute("version")), e.getAttribute("hostId"))));
        }
        catch (Exception ignored) { }
      }
    return out.toArray(new LicenseInfo[0]);
  }

  /** One vendor's licence: its vendor, version and host id. */
  public static class VendorLicense
  {
    public VendorLicense(String vendor, Version version, String hostId)
    {
      this.vendor = vendor;
      this.version = version;
      this.hostId = hostId;
    }

    public String getVendor() { return vendor; }
    public Version getVersion() { return version; }
    public String getHostId() { return hostId; }

    /** The feature's name when licensed, else null: always null, as no file here is signed. */
    public String getFeature(String name) { return null; }

    private final String vendor, hostId;
    private final Version version;
  }

  public final VendorLicense vendorLicense;
}
