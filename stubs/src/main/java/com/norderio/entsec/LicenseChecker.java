// Stand-in for the enterprise-security module's licence checker.
package com.norderio.entsec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.license.Feature;
import javax.baja.sys.BComplex;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;

/**
 * It records the features each parent's slot needs and asks the licence manager for them, which
 * refuses them all.
 */
public final class LicenseChecker
{
  public static LicenseChecker getChecker() { return INSTANCE; }

  public void register(BComplex parent, Property slot, String vendor, String feature, boolean required)
  {
    Feature f = Sys.getLicenseManager().getFeature(vendor, feature);
    registered.computeIfAbsent(parent, k -> new LinkedHashMap<>()).put(slot.getName() + ":" + feature, f != null && !f.isExpired());
  }

  public void deregister(BComplex parent) { registered.remove(parent); }

  /** "slot:feature" to licensed, for what is registered against a parent. */
  public Map<String, Boolean> getFeatures(BComplex parent) { return registered.getOrDefault(parent, Map.of()); }

  private static final LicenseChecker INSTANCE = new LicenseChecker();
  private final Map<BComplex, Map<String, Boolean>> registered = new ConcurrentHashMap<>();
}
