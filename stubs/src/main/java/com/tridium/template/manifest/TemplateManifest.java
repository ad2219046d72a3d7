// Stand-in for the host's manifest of a template.
package com.tridium.template.manifest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the host's manifest of a template: vendor, version, description, the resources it
 * carries and its subtemplates. Read from the template's "manifest.xml": <manifest vendor=".."
 * version=".." description=".."> <resource name=".." type="px|image" sourceOrd=".."/> <subtemplate
 * ntplFileOrd=".." locationOrd=".."/>
 */
public class TemplateManifest
{
  public TemplateManifest() { }

  public static TemplateManifest read(InputStream in) throws Exception
  {
    TemplateManifest m = new TemplateManifest();
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
    m.vendor = root.getAttribute("vendor");
    m.version = root.getAttribute("version");
    m.description = root.getAttribute("description");
    NodeList rs = root.getElementsByTagName("resource");
    for (int i = 0; i < rs.getLength(); i++)
    {
      Element e = (Element)rs.item(i);
      m.resources.add(new Resource(e.getAttribute("name"), e.getAttribute("type"), e.getAttribute("sourceOrd")));
    }
    NodeList ss = root.getElementsByTagName("subtemplate");
    for (int i = 0; i < ss.getLength(); i++)
    {
      Element e = (Element)ss.item(i);
      m.subtemplates.add(new Subtemplate(e.getAttribute("ntplFileOrd"), e.getAttribute("locationOrd")));
    }
    return m;
  }

  /** The resource of that name and type, or null. */
  public Resource getResource(String name, String type)
  {
    for (Resource r : resources) if (r.name.equals(name) && r.type.equals(type)) return r;
    return null;
  }

  public static class Resource
  {
    public Resource(String name, String type, String sourceOrd) { this.name = name; this.type = type; this.sourceOrd = sourceOrd; }
    public final String name, type, sourceOrd;
  }

  public static class Subtemplate
  {
    public Subtemplate(String ntplFileOrd, String locationOrd) { this.ntplFileOrd = ntplFileOrd; this.locationOrd = locationOrd; }
    public final String ntplFileOrd, locationOrd;
  }

  public String vendor = "";
  public String version = "";
  public String description = "";
  public final List<Resource> resources = new ArrayList<>();
  public final List<Subtemplate> subtemplates = new ArrayList<>();
}
