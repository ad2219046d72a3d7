/*
 * Service component that holds the intrusion display and consolidated intrusion display containers
 * as properties, publishes a newActivity topic that carries activity records, and links the
 * license checker to the smartKey and intrusion features. Unless the station is a workstation,
 * started registers both features against this service's parent and, when a smartKey network
 * service is found, against that network's parent as well. stopped deregisters the same parents.
 * Both lifecycle methods call the base class only after this license work, and getLicenseFeature
 * reports the smartKey feature outside workstations.
 */
package com.norderio.intrusionSmartKey;

import com.norderio.entsec.BEnterpriseSecurityService;
import com.norderio.entsec.LicenseChecker;
import com.norderio.entsec.securityUtil.BActivityRecord;
import com.norderio.entsec.securityUtil.BIActivityService;
import com.norderio.intrusionSmartKey.query.BConsolidatedIntrusionDisplays;
import com.norderio.intrusionSmartKey.query.BIntrusionDisplays;
import com.norderio.smartKey.BSmartKeyNetwork;

import java.util.logging.Logger;

import javax.baja.license.Feature;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraTopic;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIService;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * IntrusionSmartKeyService  Holds the intrusion displays and registers the
 * smartKey and intrusion license features.
 */

@NiagaraType
@NiagaraProperties({
  // The flags given here must stay equal to the first argument of newProperty for the
  // intrusionDisplays slot below, since both describe the same slot.
  @NiagaraProperty( name = "intrusionDisplays",
    type = "BIntrusionDisplays",
    defaultValue = "new BIntrusionDisplays()",
    flags = 8
  ),
  @NiagaraProperty( name = "consolidatedIntrusionDisplays",
    type = "BConsolidatedIntrusionDisplays",
    defaultValue = "new BConsolidatedIntrusionDisplays()"
  ),
})
@NiagaraTopic(name = "newActivity", eventType = "BActivityRecord")

public class BIntrusionSmartKeyService
  extends BAbstractService
  implements BIService, BIActivityService
{

////////////////////////////////////////////////////////////////
// Property: intrusionDisplays
//////////////////////////////////////////////////////////////// 
  
  /*+ <slot:0> intrusionDisplays property: BIntrusionDisplays
   +*/
  /**
   * Slot for the <tt>intrusionDisplays</tt> property.
   * @see #getIntrusionDisplays
   * @see #setIntrusionDisplays
   */
  public static final Property intrusionDisplays = newProperty(8, new BIntrusionDisplays(), null);
  
  /**
   * Get the <tt>intrusionDisplays</tt> property.
   * @see #intrusionDisplays
   */
  public BIntrusionDisplays getIntrusionDisplays() { return (BIntrusionDisplays)get(intrusionDisplays); }
  
  /**
   * Set the <tt>intrusionDisplays</tt> property.
   * @see #intrusionDisplays
   */
  public void setIntrusionDisplays(BIntrusionDisplays v) { set(intrusionDisplays, v, null); }


//////////////////////////////////////////////////////////////
// Property: consolidatedIntrusionDisplays
////////////////////////////////////////////////////////////////

/*+ <slot:1> consolidatedIntrusionDisplays property: BConsolidatedIntrusionDisplays
 +*/
/**
 * Slot for the <tt>consolidatedIntrusionDisplays</tt> property.
 * @see #getConsolidatedIntrusionDisplays
 * @see #setConsolidatedIntrusionDisplays
 */
public static final Property consolidatedIntrusionDisplays = newProperty(0, new BConsolidatedIntrusionDisplays(), null);

  /**
   * Get the <tt>consolidatedIntrusionDisplays</tt> property.
   * @see #consolidatedIntrusionDisplays
   */
  public BConsolidatedIntrusionDisplays getConsolidatedIntrusionDisplays() { return (BConsolidatedIntrusionDisplays) get(consolidatedIntrusionDisplays); }
  
  /**
   * Set the <tt>consolidatedIntrusionDisplays</tt> property.
   * @see #consolidatedIntrusionDisplays
   */
  public void setConsolidatedIntrusionDisplays(BConsolidatedIntrusionDisplays v) { set(consolidatedIntrusionDisplays, v, null); }
  

////////////////////////////////////////////////////////////////
// Topic: newActivity
////////////////////////////////////////////////////////////////

  /*+ <slot:2> newActivity topic: BActivityRecord
   +*/
  /**
   * Slot for the <tt>newActivity</tt> topic.
   * @see #fireNewActivity
   */
  public static final Topic newActivity = newTopic(0, null);
  
  /**
   * Fire an event for the <tt>newActivity</tt> topic.
   * @see #newActivity
   */
  public void fireNewActivity(BActivityRecord t) { fire(newActivity, t, null); }

//////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  /** A static type reference. */
  public static final Type TYPE = Sys.loadType(BIntrusionSmartKeyService.class);
  
  // The service is looked up by its own type, so Sys.getService(BIntrusionSmartKeyService.TYPE)
  // resolves to this component.
  public Type[] getServiceTypes()
  {
    return serviceTypes;
  }
  
  
  private static Type[] serviceTypes = { BIntrusionSmartKeyService.TYPE };
  
  // The icon is built once and shared by every instance.
  public static final BIcon ICON = BIcon.make("module://icons/x16/lcd.png");

  public BIcon getIcon()
  {
    return ICON;
  }
  
  // License registration happens before the base class start runs, so the features are registered
  // by the time the service is up.
  public void started() throws Exception
  {
    // Workstations skip all license registration, and getLicenseFeature returns null there for the
    // same reason.
    if (!BEnterpriseSecurityService.isWorkstation())
    {
      LicenseChecker licenseChecker = LicenseChecker.getChecker();
      // Registration is keyed by the parent component and this service's slot in it, and the same
      // pair is used for both features.
      licenseChecker.register(getParent(), getPropertyInParent(), VENDOR, SMARTKEY_FEATURE, true);
      licenseChecker.register(getParent(), getPropertyInParent(), VENDOR, INTRUSION_FEATURE, true);
      
      try
      {
        // Sys.getService throws ServiceNotFoundException when no smartKey network exists; the
        // catch lets start continue without registering that network.
        BComponent smartKeyNetwork = Sys.getService(BSmartKeyNetwork.TYPE);
        if (smartKeyNetwork != null)
        {
          // The network is registered through its own parent and slot, in the same way this
          // service registers itself.
          licenseChecker.register(smartKeyNetwork.getParent(), smartKeyNetwork.getPropertyInParent(), VENDOR, SMARTKEY_FEATURE, true);
          licenseChecker.register(smartKeyNetwork.getParent(), smartKeyNetwork.getPropertyInParent(), VENDOR, INTRUSION_FEATURE, true);
        }
      }
      catch (ServiceNotFoundException snfe) { }
    }
    // The base class start runs on workstations too, after the license block is skipped.
    super.started();
  }
  
  public void stopped() throws Exception
  {
    if (!BEnterpriseSecurityService.isWorkstation())
    {
      LicenseChecker checker = LicenseChecker.getChecker();
      // Deregistration takes only the parent, which matches the parent passed to both register
      // calls in started.
      checker.deregister(getParent());
      
      try
      {
        // The network is looked up again rather than remembered, so a network added or removed
        // while running is handled as it is found now.
        BComponent smartKeyNetwork = Sys.getService(BSmartKeyNetwork.TYPE);
        if (smartKeyNetwork != null)
          checker.deregister(smartKeyNetwork.getParent());
      }
      catch (ServiceNotFoundException snfe) { }
    }
    // The base class stop runs after deregistration, on workstations as well.
    super.stopped();
  }
  
  public Feature getLicenseFeature()
  {
    if (!BEnterpriseSecurityService.isWorkstation())
    {
      // Only the smartKey feature is returned here, although started also registers the intrusion
      // feature.
      return Sys.getLicenseManager().getFeature(VENDOR, SMARTKEY_FEATURE);
    }
    else
      return null;
  }
  
  
  
  
  public static final Logger LOG = Logger.getLogger("intrusionSmartKey"); 
  public static final Lexicon lex = Lexicon.make("intrusionSmartKey");
  // The vendor and the two feature names are the keys used with the license checker and the
  // license manager, so a change here changes which license entries are matched.
  private static final String VENDOR = "tridium";
  private static final String SMARTKEY_FEATURE = "smartKey";
  private static final String INTRUSION_FEATURE = "intrusion";
  
}
