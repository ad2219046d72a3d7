package com.norderio.entsec.badgeDesign;

import com.norderio.entsec.photoID.BPhotoIDTemplate;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BBadgeDesign is a preset design that derives from BPhotoIDTemplate.
 *
 */
@NiagaraType
@NiagaraProperties({
  // The annotation and the hand-written newProperty calls below must stay in step: flags 0,
  // BOrd.DEFAULT, and the same two facets.
  @NiagaraProperty (
    name = "frontDesign", type = "BOrd", defaultValue = "BOrd.DEFAULT",
    facets = {
      @Facet(name = "BFacets.UX_FIELD_EDITOR", value = "BString.make(\"entsec:UxBadgeDesignEditor\")"),
      @Facet("BFacets.make(\"enablePopOut\", BBoolean.make(false))")
    }
  ),
  @NiagaraProperty (
    name = "backDesign", type = "BOrd", defaultValue = "BOrd.DEFAULT",
    facets = {
      @Facet(name = "BFacets.UX_FIELD_EDITOR", value = "BString.make(\"entsec:UxBadgeDesignEditor\")"),
      @Facet("BFacets.make(\"enablePopOut\", BBoolean.make(false))")
    }
  )
})
public class BBadgeDesign extends BPhotoIDTemplate
{
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code frontDesign} property.
   * The ORD for the front of the badge design. If this value is null, the front
   * of the badge will not be used. 
   * @see #getFrontDesign
   * @see #setFrontDesign
   */
  public static final Property frontDesign = newProperty(0, BOrd.DEFAULT,
    BFacets.make(
      BFacets.make(BFacets.UX_FIELD_EDITOR, BString.make("entsec:UxBadgeDesignEditor")),
      BFacets.make("enablePopOut", BBoolean.make(false))));
  
  // A null ORD makes BBadgeToPdfExporter skip the front. If both sides are skipped, export fails
  // with badgeExport.designMissing.
  public BOrd getFrontDesign() { return (BOrd)get(frontDesign); }
  public void setFrontDesign(BOrd v) { set(frontDesign, v, null); }

  /**
   * Slot for the {@code backDesign} property.
   * The ORD for the back of the badge design. If the value is null, the back
   * of the badge will not be used.
   * @see #getBackDesign
   * @see #setBackDesign
   */
  public static final Property backDesign = newProperty(0, BOrd.DEFAULT,
    BFacets.make(
      BFacets.make(BFacets.UX_FIELD_EDITOR, BString.make("entsec:UxBadgeDesignEditor")),
      BFacets.make("enablePopOut", BBoolean.make(false))));
  
  // Same rule as the front: a null ORD skips the back in export.
  public BOrd getBackDesign() { return (BOrd)get(backDesign); }
  public void setBackDesign(BOrd v) { set(backDesign, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBadgeDesign.class);
}
