package com.norderio.entsec.badgeDesign;

import com.tridium.collection.SimpleBiHashMap;
import com.tridium.workbench.celleditors.BOrdCE;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;

import javax.baja.gx.Graphics;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;

/**
 * BBadgeDataOrdCE defines a custom cell editor for changing the ORD for a
 * label's data. It has a button, which when pressed, presents a dialog
 * with a choice list of all of the pieces of data in a badge that can be used in a badge design.
 *
 */
@NiagaraType
public class BBadgeDataOrdCE extends BOrdCE {
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBadgeDataOrdCE.class);
  /**
   * Two-way map: tag to ORD for saving a choice, and ORD to tag (getByValue) for showing the
   * current value. The reverse lookup relies on each ORD appearing only once.
   */
  public static final SimpleBiHashMap<String, BOrd> BADGE_DATA_TO_ORD_MAP = new SimpleBiHashMap<>();

  static {
    // Every BBadgeDataEnum value needs an entry here, or dialog() has no ORD to return for that
    // choice.
    BADGE_DATA_TO_ORD_MAP.put(BBadgeDataEnum.lastName.getTag(),       BOrd.make("entsecref:/owner/lastName"));
    BADGE_DATA_TO_ORD_MAP.put(BBadgeDataEnum.firstName.getTag(),      BOrd.make("entsecref:/owner/firstName"));
    // The ORDs are resolved against the badge being exported (see BPdfBadgeLabel). The /owner/...
    // paths go through the badge's owner.
    BADGE_DATA_TO_ORD_MAP.put(BBadgeDataEnum.credential.getTag(),     BOrd.make("entsecref:/credential"));
    BADGE_DATA_TO_ORD_MAP.put(BBadgeDataEnum.facilityCode.getTag(),   BOrd.make("entsecref:/facilityCode"));
    BADGE_DATA_TO_ORD_MAP.put(BBadgeDataEnum.status.getTag(),         BOrd.make("entsecref:/status"));
    BADGE_DATA_TO_ORD_MAP.put(BBadgeDataEnum.issueDate.getTag(),      BOrd.make("entsecref:/issueDate"));
    BADGE_DATA_TO_ORD_MAP.put(BBadgeDataEnum.expirationDate.getTag(), BOrd.make("entsecref:/expirationDate"));
    BADGE_DATA_TO_ORD_MAP.put(BBadgeDataEnum.employeeId.getTag(),     BOrd.make("entsecref:/owner/employeeId"));
    BADGE_DATA_TO_ORD_MAP.put(BBadgeDataEnum.middleInitial.getTag(),  BOrd.make("entsecref:/owner/middleInitial"));
    BADGE_DATA_TO_ORD_MAP.put(BBadgeDataEnum.department.getTag(),     BOrd.make("entsecref:/owner/department"));
    BADGE_DATA_TO_ORD_MAP.put(BBadgeDataEnum.personType.getTag(),     BOrd.make("entsecref:/owner/personType"));
    // Tenant goes one level further, to the tenant's tenantName.
    BADGE_DATA_TO_ORD_MAP.put(BBadgeDataEnum.tenant.getTag(),         BOrd.make("entsecref:/owner/tenant/tenantName"));
  }

  /**
   * Returns the ORD for the chosen badge data, or null when the dialog is cancelled.
   */
  protected BObject dialog() throws Exception {
    BFrozenEnumFE badgeDataEnumFE = new BFrozenEnumFE();
    Context cx = getCurrentContext();

    // If the current ORD for the label is contained in the BADGE_DATA_TO_ORD_MAP,
    // this will initialize the choice list to display the tag name of that ORD.
    BOrd ord = (BOrd)getCurrentValue();
    // An ORD that is not in the map, such as a hand-entered or null ORD, gives a null tag, so the
    // list starts at DEFAULT.
    String badgeDataTag = BADGE_DATA_TO_ORD_MAP.getByValue(ord);
    BBadgeDataEnum badgeDataEnum = BBadgeDataEnum.DEFAULT;

    if (badgeDataTag != null) 
    {
      badgeDataEnum = BBadgeDataEnum.make(badgeDataTag);
    }
    badgeDataEnumFE.loadValue(badgeDataEnum, cx);

    // Open dialog that contains the field editor for the enum (ok and cancel buttons).
    int result = openDialog(getPropertyName(), badgeDataEnumFE, BDialog.OK_CANCEL);
    
    // If cancelled, return null. If you selected a value, map it to an ord to return.
    if (result == BDialog.CANCEL) return null;

    // The value the user left selected in the choice list.
    badgeDataEnum = (BBadgeDataEnum)badgeDataEnumFE.saveValue();

    return BADGE_DATA_TO_ORD_MAP.get(badgeDataEnum.getTag());
  }

  // Opens a dialog showing the given field editor with the given buttons.
  public int openDialog(String title, BFrozenEnumFE badgeDataEnumFE, int buttons) {
    return BDialog.open(this, title, badgeDataEnumFE, buttons);
  }

  public void paint(Graphics g) {
    paintBackground(g);
    paintButton(g);
    BOrd ord = (BOrd)getCurrentValue();
    // A null ORD draws only the background and button, with no text.
    if (!ord.isNull()) 
    {
      drawString(g, BADGE_DATA_TO_ORD_MAP.getByValue(ord));
    }
  }
}
