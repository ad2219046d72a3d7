// Stand-in for the host's component space of a station database file.
package com.tridium.file.types.bog;

import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBogSpace
  extends BComponentSpace
{
  public BBogSpace(BBogFile file, BComponent root) { super(file.getFileName(), root, null); this.file = file; }

  public BBogFile getFile() { return file; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBogSpace.class);

  private final BBogFile file;
}
