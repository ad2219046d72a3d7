// Stand-in for the platform's service base: a station service that loads its properties on first use.
package com.tridium.platform;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public abstract class BPlatformService
  extends BAbstractService
{
  public void setPlatformServiceDescription(String description) { this.description = description; }

  public String getPlatformServiceDescription() { return description; }

  public Lexicon getLexicon() { return Lexicon.make(getType()); }

  public String getTypeDisplayName(Context cx) { return getType().getDisplayName(cx); }

  /** True when this service belongs to the platform the station runs on. */
  public boolean isValidPlatform() { return true; }

  /** The flags of this service's slot in the container. */
  public int getSlotFlags() { return Flags.READONLY; }

  /** Loads the native libraries the service needs; true when they are loaded. */
  protected boolean loadLibraries() { return true; }

  /** Loads the properties the platform reports (once). */
  public void loadPlatformServiceProperties() { }

  public final synchronized void checkPropertiesLoaded()
  {
    if (loaded) return;
    loadPlatformServiceProperties();
    loaded = true;
  }

  public final BPlatformService loadSlots() { checkPropertiesLoaded(); return this; }

  public void serviceStarted() throws Exception { }

  public void serviceStopped() throws Exception { }

  public void doPoll(Context cx) { }

  public void started() throws Exception { serviceStarted(); }

  public void stopped() throws Exception { serviceStopped(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPlatformService.class);

  private String description = "";
  private boolean loaded;
}
