// Stand-in for the platform daemon's request answered with an XML document.
package com.tridium.platform.daemon.message;

public abstract class XmlResponseMessage
{
  /** "servlet?query" */
  public abstract String getMessageString();

  /** The document the request sends (null: none). */
  public String getContent() { return null; }
}
