package com.norderio.entsec.badgeDesign;

import com.tridium.export.rpc.BExporterRpc;
import com.tridium.orion.BRef;
import com.tridium.orion.OrionSession;
import com.norderio.entsec.access.BAccessControlService;
import com.norderio.entsec.access.orion.BBadge;
import com.norderio.entsec.orionTools.BRefList;
import com.norderio.entsec.photoID.BPhotoIDDevice;
import com.norderio.entsec.photoID.BPhotoIDDeviceLeaf;
import com.norderio.entsec.photoID.BPhotoIDPrintInfo;
import com.norderio.entsec.photoID.BPhotoIDTemplate;

import java.util.HashMap;
import java.util.logging.Level;

import javax.baja.license.BILicensed;
import javax.baja.license.Feature;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A photoID device that allows you to download badge designs as PDFs to a specified destination.
 *
 */
@NiagaraType
@NiagaraProperty(name = "downloadDestination", type = "BOrd", defaultValue = "BOrd.make(\"file:^temp/prints\")",
  facets = {@Facet(name="BFacets.TARGET_TYPE", value="\"baja:IDirectory\"")})
public class BNativeBadgeDesigns extends BPhotoIDDevice implements BILicensed{

  public BOrd getDownloadDestination() { return (BOrd)get(downloadDestination); }
  public void setDownloadDestination(BOrd v) {set(downloadDestination, v, null);}

////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////

  /**
   * The directory that badge designs will be downloaded to.
   */
  public static final Property downloadDestination = newProperty(0, BOrd.make("file:^temp/prints"), BFacets.make(BFacets.TARGET_TYPE, "baja:IDirectory"));

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNativeBadgeDesigns.class);

////////////////////////////////////////////////////////////////
// Implementation starts here
////////////////////////////////////////////////////////////////

  private static final String BADGE_PRINT_FEATURE = "badgePrint";

  // There is nothing external to contact, so a ping always succeeds.
  @Override
  public void doPing() throws Exception
  {
    pingOk();
  }

  // The license is checked after the base start-up. A failure sets a fatal config fault, which
  // doPrint checks before exporting.
  @Override
  public final void photoIDStarted() throws Exception
  {
    super.photoIDStarted();
    checkLicense();
  }

  private void checkLicense()
  {
    try
    {
      Feature feature = getLicenseFeature();
      if (feature != null)
        feature.check();
    }
    catch(Exception e)
    {
      // Any exception from the check is logged and turned into a fatal config fault.
      getLogger().log(Level.SEVERE, "Native badge print unlicensed", e);
      configFatal("Unlicensed: " + e);
    }
  }

  /**
   * Since this is a badge design based device, there is not currently a way to capture images directly.
   * So this is a noop.
   */
  @Override
  public BOrd doCaptureImage()
  {
    // Always null; this device has no image source.
    return null;
  }

  @Override
  public String getLicenseAttribute()
  {
    return null;
  }

  public final Feature getLicenseFeature()
  {
    return Sys.getLicenseManager().getFeature("tridium", BADGE_PRINT_FEATURE);
  }

  /*
   * Exports each badge of the printInfo as a pdf to the downloadDestination.
   */
  @Override
  public void doPrint(BPhotoIDPrintInfo printInfo, Context context) throws Exception
  {
    // After a license failure, every print fails with the fault cause as its message.
    if (isFatalFault()) throw new Exception(getFaultCause());

    BRefList badgeRefs = printInfo.getBadges();

    // One session serves all badges in the print and is closed after the loop.
    try(OrionSession session = getOrionSession(context))
    {
      for(BRef badgeRef : badgeRefs.getRefs())
      {
        // The navOrd of this badge is the export source. BBadgeToPdfExporter then resolves the
        // template and bindings against it.
        BBadge badge = (BBadge)badgeRef.getTarget(session);

        //will pass in the navOrd and download destination to export the BBadge as a PDF to the downloadDestination.
        BExporterRpc.exportToFile(badge.getNavOrd().encodeToString(), BOrd.make(getDownloadOrd(badge)).encodeToString(), BBadgeToPdfExporter.TYPE.getTypeSpec().toString(), new HashMap<>(), context);
      }
    }
  }

  // Returns the ord of the file, within the download destination, that a badge is exported to.
  public String getDownloadOrd(BBadge badge)
  {
    // Each badge of a print has its own file. With the default destination the result is e.g.
    // "file:^temp/prints/lastPrint-Badge1001.pdf".
    return getDownloadDestination() + "/lastPrint-" + badge.getName() + ".pdf";
  }

  private OrionSession getOrionSession(Context cx)
  {
    BAccessControlService acs = (BAccessControlService)Sys.getService(BAccessControlService.TYPE);
    return acs.getOrionDatabase().createSession(cx);
  }

  /**
   * Discovery does not apply to this device, so these methods return nothing.
   */
  @Override
  public String[] discoverTemplateNames()
  {
    // Empty, never null, so callers can iterate without a check.
    return new String[] {};
  }
  @Override
  public BPhotoIDTemplate discoverTemplate(String templateName)
  {
    return null;
  }

  @Override
  public BPhotoIDDeviceLeaf[] discoverDevices()
  {
    // Empty, never null.
    return new BPhotoIDDeviceLeaf[] {};
  }
  


}
