/*
 * Provides the PDF-rendering counterpart of the badge design pane, registered as an agent on
 * entsec:BadgeDesignPane. It extends the PDF canvas pane with two enum properties: badgeType,
 * which defaults to custom, and badgeLayout, which defaults to portrait. Each property is read and
 * written through a typed getter and setter that cast to or pass the matching enum type.
 */
package com.norderio.entsec.badgeDesign;

import com.tridium.pdf.BPdfCanvasPane;
import com.norderio.entsec.badgeDesign.badgeDesignWidgets.BBadgeLayoutTypeEnum;
import com.norderio.entsec.badgeDesign.badgeDesignWidgets.BBadgeTypeEnum;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Pdf version of BBadgeDesignPane: a BPdfCanvasPane with some additional custom properties
 * that are useful for badge designs.
 *
 */
@NiagaraType(agent=@AgentOn(types="entsec:BadgeDesignPane"))
@NiagaraProperties({
  @NiagaraProperty(
    name = "badgeType",
    type = "BBadgeTypeEnum",
    defaultValue = "BBadgeTypeEnum.custom"
  ),
  @NiagaraProperty(
    name = "badgeLayout",
    type = "BBadgeLayoutTypeEnum",
    defaultValue = "BBadgeLayoutTypeEnum.portrait"
  )
})
public class BPdfBadgeDesignPane extends BPdfCanvasPane {
  // The 0 flag and null facets give the slot no special flags or editor hints.
  public static final Property badgeType = newProperty(0, BBadgeTypeEnum.custom, null);

  public BBadgeTypeEnum getBadgeType() { return (BBadgeTypeEnum)get(badgeType); }
  public void setBadgeType(BBadgeTypeEnum v) { set(badgeType, v, null); }

  public static final Property badgeLayout = newProperty(0, BBadgeLayoutTypeEnum.portrait, null);

  public BBadgeLayoutTypeEnum getBadgeLayout() { return (BBadgeLayoutTypeEnum)get(badgeLayout); }
  public void setBadgeLayout(BBadgeLayoutTypeEnum v) { set(badgeLayout, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  // The TYPE that getType returns is loaded once, when the class is initialised.
  public static final Type TYPE = Sys.loadType(BPdfBadgeDesignPane.class);
}
