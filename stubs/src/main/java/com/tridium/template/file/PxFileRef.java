// Stand-in for the host's reference to a Px file carried by a template.
package com.tridium.template.file;

import javax.baja.file.BIFile;

public class PxFileRef
{
  public PxFileRef(BIFile file) { this.file = file; }

  public String getPxName() { return file.getFileName(); }
  public BIFile getPxFile() { return file; }

  private final BIFile file;
}
