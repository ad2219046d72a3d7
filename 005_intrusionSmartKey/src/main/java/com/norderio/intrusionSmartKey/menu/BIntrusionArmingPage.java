/*
 * Menu page that, on its first execute, arms, force-arms, disarms or arming-tests a set of
 * intrusion zones. Each zone action gets a copy of one record built from the display's
 * authorization and name. Normal arm and arming test first run each zone's arming test. A failure
 * under normal arm toggles that zone and cancels the later arming pass; under test it adds the
 * zone name, "Test Failed" and the active points as a three-line group. Every type except the test
 * then returns to the previous page, while the test page stays so the user can scroll the groups
 * and open a point.
 */
package com.norderio.intrusionSmartKey.menu;

import com.norderio.accessDriver.enums.activity.BIntrusionStatusEnum;
import com.norderio.accessControl.BIntrusionRecord;
import com.norderio.entsec.intrusion.BIntrusionService;
import com.norderio.entsec.intrusion.BIntrusionZone;
import com.norderio.entsec.intrusion.IntrusionUtil;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
public class BIntrusionArmingPage
  extends BIntrusionPage
{
  
  /**
   * armingType is compared with equals against these lexicon texts, so callers must pass one of
   * these strings.
   */
  public static Lexicon lex = Lexicon.make(BIntrusionService.class);
  
  public static String NORMAL_ARM = lex.getText("armNormallyWithTimeDelay");
  
  public static String ARMING_TEST = lex.getText("armingTest");
  
  public static String FORCE_ARM = lex.getText("forceArm");
  
  public static String FORCE_ARM_TD = lex.getText("forceArmWithTimeDelay");
  
  public static String TEST_SUCCESS = lex.getText("armingTestSuccess");
  
  public static String DISARM = lex.getText("disarm");
  
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BIntrusionArmingPage.class);
  
  public BIntrusionArmingPage() {}
  
  public BIntrusionArmingPage(String armingType)
  {
    // This constructor leaves zones null, so setZones must supply them before doExecute runs.
    this.armingType = armingType;
  }
  
  public BIntrusionArmingPage(BIntrusionZone zone, String armingType)
  {
    this(new BIntrusionZone[] {zone}, armingType);
  }
  
  public BIntrusionArmingPage(BIntrusionZone[] zones, String armingType)
  {
    this.zones = zones;
    this.armingType = armingType;
  }

  public void doExecute()
  {
    // The flag makes the zone actions run only once per page instance; a repeated call keeps the
    // earlier data and goes straight to the go-back check.
    if (!executed)
    {
    data.clear();
    executed = true;
    //See if we can arm
    String pinAuthorization = getDisplay().getAuthorization();
    String keypadAuthorization = IntrusionUtil.text("intrusionKeypadAuthorization", new Object[] {getDisplay().getDisplayName(null)});

    // This record is a template: each zone gets its own newCopy, so no two zone actions share a
    // record.
    BIntrusionRecord record = new BIntrusionRecord();
    record.setLocation(keypadAuthorization);
    record.setAuthority(pinAuthorization);
    boolean successfulArm = true;
    //Normal arm and arming test run the arming test first
    for (int i=0; i<zones.length; i++)
    {
      if (armingType.equals(NORMAL_ARM) || armingType.equals(ARMING_TEST))
      {
	// A non-empty string from the arming test means the zone has active points.
	String activePoints = zones[i].doArmingTest(null).toString();
	if (activePoints.length() > 0) {
	  //Active points: if Normal - toggle it, if Test - display it
	  successfulArm = false;
	  if (armingType.equals(NORMAL_ARM))
	  {

	    // Under normal arm, a failing zone is toggled here, and successfulArm is now false, so the
	    // arming pass below is skipped for all zones.
	    zones[i].toggle((BIntrusionRecord) record.newCopy());
	  }
	  else
	  {
	    data.add(zones[i].getDisplayName(null));
	    data.add("Test Failed");
	    data.add(getPointToDisplay(activePoints, getDisplay().getPointDisplay()));
	    // Set to display 3rd line.
	    setCursorLine(2);
	  }
	  
	}
      }
      else if (armingType.equals(FORCE_ARM))
      {
	zones[i].doForceArmZone((BIntrusionRecord) record.newCopy());
      }
      else if (armingType.equals(FORCE_ARM_TD))
      {
	zones[i].doForceArmZoneWithTimeDelay((BIntrusionRecord) record.newCopy());
      }
      else if (armingType.equals(DISARM) && zones[i].getZoneStatus() != BIntrusionStatusEnum.disarmed && zones[i].getZoneStatus() != BIntrusionStatusEnum.unableToArm)
      {
	zones[i].toggle((BIntrusionRecord) record.newCopy());
      }
    }
    // For example, with two zones whose tests both return empty strings, each zone that is
    // disarmed or unableToArm is toggled here; if either test fails, nothing is toggled in this
    // pass.
    if (successfulArm && armingType.equals(NORMAL_ARM))
    {
      for (int i=0; i<zones.length; i++)
      {
	if (zones[i].getZoneStatus() == BIntrusionStatusEnum.unableToArm || zones[i].getZoneStatus() == BIntrusionStatusEnum.disarmed)
	  {
	    zones[i].toggle((BIntrusionRecord) record.newCopy());
	  }
      }
    }
    else if (successfulArm && armingType.equals(ARMING_TEST))
    {
      // The success text is one line, added only when no zone produced a failure group.
      data.add(TEST_SUCCESS);
    }
  }
    // This runs on every call, including repeated ones, and skips only the arming test so its
    // results stay visible.
    if (!armingType.equals(ARMING_TEST) && getDisplay()  != null)
    {
      getDisplay().goBack();
    }
  }

  public void doUp()
  {
    // Five steps up and two down leave the position three lines higher, which is one whole result
    // group.
    super.doUp();
    super.doUp();
    super.doUp();
    super.doUp();
    super.doUp();
    super.doDown();
    super.doDown();
  }
  
  public void doDown()
  {
    // Moves one whole three-line result group forward.
    super.doDown();
    super.doDown();
    super.doDown();
  }
  
  public boolean hasUp()
  {
    // True once the position is past the first group, which occupies positions 0 to 2.
    return getDataPosition() > 2;
  }
  
  public boolean hasDown()
  {
    // With two failure groups there are 6 entries: at position 2, 3 < 5 is true; at position 5, 6
    // < 5 is false.
    return getDataPosition() + 1 < data.size()-1;
  }
  
  public BIntrusionPage doIn()
  {
    // Only the arming test opens a point page, built from the selected line's text; an empty line
    // or any other arming type returns null.
    if (armingType.equals(ARMING_TEST) && data.get(getDataPosition()).toString().length() > 0)
    {
      return new BIntrusionPointPage(data.get(getDataPosition()).toString());
    }
    return null;
  }
  
  public void setZones(BIntrusionZone[] zones)
  {
    this.zones = zones;
  }
  
  public boolean executed = false;
  
  private BIntrusionZone[] zones;
  
  private String armingType;
}
