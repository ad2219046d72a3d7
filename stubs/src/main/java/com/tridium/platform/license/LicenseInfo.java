// Stand-in for the platform's licence files.
package com.tridium.platform.license;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.baja.util.Version;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Each file of the platform's licence folder ({niagara.home}/security/licenses/*.license) is
 * <license vendor=".." version=".." hostId=".."><feature name=".."/>...</license>.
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
          List<String> features = new ArrayList<>();
          NodeList fs = e.getElementsByTagName("feature");
          for (int i = 0; i < fs.getLength(); i++) features.add(((Element)fs.item(i)).getAttribute("name"));
          out.add(new LicenseInfo(new VendorLicense(e.getAttribute("vendor"), new Version(e.getAttribute("version")), e.getAttribute("hostId"), features)));
        }
        catch (Exception ignored) { }
      }
    return out.toArray(new LicenseInfo[0]);
  }

  /** One vendor's licence: its vendor, version, host id and features. */
  public static class VendorLicense
  {
    public VendorLicense(String vendor, Version version, String hostId, List<String> features)
    {
      this.vendor = vendor;
      this.version = version;
      this.hostId = hostId;
      this.features = new ArrayList<>(features);
    }

    public String getVendor() { return vendor; }
    public Version getVersion() { return version; }
    public String getHostId() { return hostId; }

    /** The feature's name when licensed, else null. */
    public String getFeature(String name) { return features.contains(name) ? name : null; }

    private final String vendor, hostId;
    private final Version version;
    private final List<String> features;
  }

  public final VendorLicense vendorLicense;
}
