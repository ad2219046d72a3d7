/*
 * Builds a four-tab Workbench view over the loaded time zone database. The tabs show manifest
 * metadata with zone ids grouped by prefix, the historical eras of one zone, the daylight saving
 * start and end dates a zone's rules give for a chosen year, and a converter that shows one
 * instant in a second zone. doLoadValue builds every widget, fills each tab once, and links
 * drop-down and field-editor events to the view's actions, whose do methods recompute only the
 * labels or editors they affect. All four zone drop-downs draw on the same static zone array, each
 * through its own ZoneListModel sorted by current UTC offset and then id. Widget references live
 * in instance fields from doLoadValue until deactivated clears them; when the database yields no
 * zones, only an error label is shown and those fields stay unset.
 */
package com.tridium.workbench.tools;

import com.tridium.timezone.HistoricalDstRule;
import com.tridium.timezone.HistoricalTimeZone;
import com.tridium.timezone.HistoricalTimeZoneDate;
import com.tridium.timezone.HistoricalTimeZoneEra;
import com.tridium.timezone.TimeZoneDatabaseManifest;
import com.tridium.timezone.TzJarUtil;
import com.tridium.ui.theme.Theme;
import com.tridium.util.ObjectUtil;
import com.tridium.workbench.fieldeditors.BAbsTimeFE;
import com.tridium.workbench.fieldeditors.BIntegerFE;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;

import javax.baja.data.BIDataValue;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BMonth;
import javax.baja.sys.BObject;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.timezone.DstRule;
import javax.baja.timezone.TimeZoneDatabase;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.list.ListModel;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.ui.text.BTextEditor;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbView;

/**
  * BTimeZoneViewer
  * 
  * a BWbView used to represent the current timezone database
  * 
  */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "wbutil:TimeZoneViewerTool"))
public class BTimeZoneViewer extends BWbView
{   
////////////////////////////////////////////////////////////////////////////
// Action
////////////////////////////////////////////////////////////////////////////

  /**
   * action used to handle a modification of the selected timezone in the database section
   */
  public static final Action databaseTimeZoneModified = newAction(4, null);
  
  /**
   * action used to handle a modification of the dst calculator values
   */
  public static final Action dstCalculatorValuesModified = newAction(4, null);
  
  /**
   * action used to handle a modification of the selected source timezone in the calculator section
   */
  public static final Action calculatorSourceTimeZoneModified = newAction(4, null);
  
  /**
   * action used to handle a modification of the selected target timezone in the calculator section
   */
  public static final Action calculatorTargetTimeZoneModified = newAction(4, null);
  
  /**
   * action used to handle a modification of the source time in the calculator section
   */
  public static final Action calculatorSourceTimeModified = newAction(4, null);
    
////////////////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BTimeZoneViewer.bTimeZoneViewerClass == null ? (BTimeZoneViewer.bTimeZoneViewerClass = BTimeZoneViewer.loadClass("com.tridium.workbench.tools.BTimeZoneViewer")) : BTimeZoneViewer.bTimeZoneViewerClass);

  /**
   * Invoking the action reaches doDatabaseTimeZoneModified through the framework's action
   * dispatch; doLoadValue links the database drop-down's valueModified to this action.
   */
  public void databaseTimeZoneModified() { invoke(databaseTimeZoneModified, null, null); }
  
  /**
   * Both the DST zone drop-down and the year editor are linked to this action, so either change
   * reruns doDstCalculatorValuesModified.
   */
  public void dstCalculatorValuesModified() { invoke(dstCalculatorValuesModified, null, null); }
  
  /**
   * Linked to the source zone drop-down; its handler shows the entered source instant again in the
   * newly chosen zone.
   */
  public void calculatorSourceTimeZoneModified() { invoke(calculatorSourceTimeZoneModified, null, null); }
  
  /**
   * Linked to the target zone drop-down; its handler reloads the read-only target editor.
   */
  public void calculatorTargetTimeZoneModified() { invoke(calculatorTargetTimeZoneModified, null, null); }
  
  /**
   * Linked to the source time editor's pluginModified topic, so editing the source time recomputes
   * the target time.
   */
  public void calculatorSourceTimeModified() { invoke(calculatorSourceTimeModified, null, null); }
  
////////////////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////////////////

  public static final Comparator TZ_COMPARATOR = new Comparator()
  {
    // Orders zones by their UTC offset at the current instant and breaks ties by id, so daylight
    // saving can change the order depending on when a model is built; for example, a zone now at
    // -5 hours sorts before one at +1 hour, and two zones both at +1 hour sort by their id
    // strings.
    public int compare(Object o1, Object o2)
    {
      // One timestamp serves every offset lookup in this call, so both zones are measured at the
      // same instant.
      long now = System.currentTimeMillis();
      BTimeZone tz1 = (BTimeZone) o1;
      BTimeZone tz2 = (BTimeZone) o2;
      
      if(tz1.getUtcOffset(now) == tz2.getUtcOffset(now))
        return tz1.getId().compareTo(tz2.getId());
      else if(tz1.getUtcOffset(now) < tz2.getUtcOffset(now))
        return -1;
      else
        return 1;
    }
  };

////////////////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////////////////
    
  // standard fonts
  public static BFont BOLD_TEXT_FONT = Theme.widget().getBoldText();
  
  // localized text
  private static final Lexicon lex = Lexicon.make("wbutil");  
  
  // the main container
  private BTabbedPane tabbedPane = null;
  
  // --- Database Meta-Data ---
  
  private BBorderPane borderedMetaPane = null;
  /**
   * The edge pane holds the manifest grid on top and the zone-group tabs in its center; the four
   * labels receive manifest values once in doLoadValue.
   */
  private BEdgePane metaEdgePane = null;
  private BGridPane metaTopPane = null;
  private BLabel metaVersionLabel = null;
  private BLabel metaSourceLabel = null;
  private BLabel metaMinYearLabel = null;
  private BLabel metaMaxYearLabel = null;
  private BTextEditor americasZonesProvided = null;
  private BTextEditor indianZonesProvided = null;
  private BTextEditor canadaZonesProvided = null;
  private BTextEditor asiaZonesProvided = null;
  private BTextEditor africaZonesProvided = null;
  private BTextEditor atlanticZonesProvided = null;
  private BTextEditor europeZonesProvided = null;
  private BTextEditor antarcticaZonesProvided = null;
  private BTextEditor australiaZonesProvided = null;
  private BTextEditor otherZonesProvided = null;
  private BTextEditor pacificZonesProvided = null;
  private BTextEditor usZonesProvided = null;
  private BTextEditor etcZonesProvided = null;
  
  // --- DST Calculator ---
  
  private BBorderPane borderedDstPane = null;
  /**
   * These labels are rewritten by doDstCalculatorValuesModified whenever the zone or year changes.
   */
  private BGridPane dstPane = null;
  private BListDropDown dstTimeZoneDropDown = null;
  private BIntegerFE targetYear = null;
  private BLabel dstStartTime = null;
  private BLabel dstEndTime = null;
  private BLabel inDaylightNow = null;
  
  // --- TimeZone Calculator ---
  
  private BBorderPane borderedCalculatorPane = null;
  /**
   * The source editor and both drop-downs are user inputs; the target editor is read-only output.
   */
  private BGridPane calculatorPane = null;
  private BAbsTimeFE sourceTimeFE = null;
  private BAbsTimeFE targetTimeFE = null;
  private BListDropDown sourceTimeZoneDropDown = null;
  private BListDropDown targetTimeZoneDropDown = null;
  
  // --- Database ---
  
  private BBorderPane borderedDatabasePane = null;
  /**
   * databaseTimeZoneEraPaneBorder is the pane whose content is replaced with a new set of era tabs
   * on every zone change.
   */
  private BEdgePane databaseEdgePane = null;
  private BBorderPane databaseTimeZoneEraPaneBorder = null;
  private BGridPane databaseTopPane = null;
  private BListDropDown databaseTimeZoneDropDown = null;
  private BAbsTimeFE currentTimeInTimeZoneFE = null;
  private BLabel historicalTimeZoneLabel = null;
  
  /**
   * Loaded once when the class initializes and shared by every viewer instance and by each
   * drop-down model; an empty result makes doLoadValue show the unavailable message instead of the
   * tabs.
   */
  private static final BTimeZone[] zonesAsZones = TimeZoneDatabase.get().getTimeZones();
  /**
   * Bounds the DST year editor to 1900 through 9999, with a field width of 5.
   */
  private static final BFacets yearFacets = BFacets.make(
    new String[] {"min","max","fieldWidth"},
    new BIDataValue[] {BInteger.make(1900),BInteger.make(9999),BInteger.make(5)});

////////////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////////////////  
  
  public Type getType() { return TYPE; }

  /**
   * Drops each widget field after the superclass deactivates; doLoadValue creates fresh widgets on
   * the next load, so none of these references outlive a reload.
   */
  public void deactivated()
  {
    super.deactivated();
    
    tabbedPane = null;
    borderedMetaPane = null;
    metaEdgePane = null;
    metaTopPane = null;
    metaVersionLabel = null;
    metaSourceLabel = null;
    metaMinYearLabel = null;
    metaMaxYearLabel = null;
    americasZonesProvided = null;
    indianZonesProvided = null;
    canadaZonesProvided = null;
    asiaZonesProvided = null;
    africaZonesProvided = null;
    atlanticZonesProvided = null;
    europeZonesProvided = null;
    antarcticaZonesProvided = null;
    australiaZonesProvided = null;
    otherZonesProvided = null;
    pacificZonesProvided = null;
    usZonesProvided = null;
    etcZonesProvided = null;
    
    borderedCalculatorPane = null;
    calculatorPane = null;
    sourceTimeFE = null;
    targetTimeFE = null;
    sourceTimeZoneDropDown = null;
    targetTimeZoneDropDown = null;
    
    borderedDatabasePane = null;
    databaseEdgePane = null;
    databaseTimeZoneEraPaneBorder = null;
    databaseTopPane = null;
    databaseTimeZoneDropDown = null;
    currentTimeInTimeZoneFE = null;
    historicalTimeZoneLabel = null;
    
    borderedDstPane = null;
    dstPane = null;
    dstTimeZoneDropDown = null;
    targetYear = null;
    dstStartTime = null;
    dstEndTime = null;
    inDaylightNow = null;
  }
        
  /**
   * Ignores obj and builds the whole view from the static time zone database. Each tab's widgets
   * are created, given starting values for the local zone and the current time, and linked to
   * actions. The four bordered panes are then added to the tabbed pane, which becomes the content.
   */
  protected void doLoadValue(BObject obj, Context cx) throws Exception
  {
    // if we were unable to load the database, display an error message
    if(zonesAsZones.length <= 0)
    {
      // Fallback when the database yielded no zones: a single error label, framed with the same
      // double border used by the normal tabs.
      BGridPane p = new BGridPane(2);
      {        
        p.setHalign(BHalign.left); 
        p.setValign(BValign.top);
        p.setColumnGap(10);
        p.setRowGap(6);
        p.setColorRows(false);
        p.add("error", new BLabel("Time Zone Database Unavailable."));
      }
      this.setContent(
        new BBorderPane(
          new BBorderPane(p, BBorder.solid),
          BBorder.inset, BInsets.DEFAULT));
      // Returning here leaves every widget field null, so no tabs are built and no links are
      // created.
      return;
    }
    
    tabbedPane = new BTabbedPane();    
            
    // --- demarcate our sub-panes --------------------------------
    
    // Database Meta-Data Pane 
    {      
      // top portion of pane -------------------------------------------------------  
      metaTopPane = new BGridPane(2);
      {
        // Two left-aligned columns hold the label and value pairs added through
        // addLabelWidgetPair; the same layout settings recur for every grid in this view.
        metaTopPane.setHalign(BHalign.left);
        metaTopPane.setValign(BValign.top);
        metaTopPane.setColumnAlign(BHalign.left);
        metaTopPane.setColumnGap(10);
        metaTopPane.setRowGap(6);
        metaTopPane.setColorRows(false);
      }
      
      // grab the database manifest
      TimeZoneDatabaseManifest m = TimeZoneDatabase.getManifest();      
      
      // Each label is stored in its field as it is added, then filled from the manifest below.
      addLabelWidgetPair(metaTopPane, text("meta.version"), (metaVersionLabel = new BLabel()), true);
      addLabelWidgetPair(metaTopPane, text("meta.source"), (metaSourceLabel = new BLabel()), true);
      addLabelWidgetPair(metaTopPane, text("meta.minYear"), (metaMinYearLabel = new BLabel()), true);
      addLabelWidgetPair(metaTopPane, text("meta.maxYear"), (metaMaxYearLabel = new BLabel()), true);      
      
      metaVersionLabel.setText(m.getVersion().toString());
      metaSourceLabel.setText(m.getSource());
      metaMinYearLabel.setText(String.valueOf(m.getMinYear()));
      metaMaxYearLabel.setText(String.valueOf(m.getMaxYear()));
      metaEdgePane = new BEdgePane();
      metaEdgePane.setTop(metaTopPane);
      
      // parse the database to discover the provided zones ------------------------
      
      // grab the list of zones provided
      String[] providedZones = m.getZoneIds();
      // Sorting first makes each group's list alphabetical, because ids are appended to the
      // buffers in array order.
      Arrays.sort(providedZones);
      
      // the text buffers for each zone group
      StringBuffer sb_Africa = new StringBuffer();
      StringBuffer sb_America = new StringBuffer();
      StringBuffer sb_Antarctica = new StringBuffer();
      StringBuffer sb_Asia = new StringBuffer();
      StringBuffer sb_Atlantic = new StringBuffer();
      StringBuffer sb_Australia = new StringBuffer();
      StringBuffer sb_Europe = new StringBuffer();
      StringBuffer sb_Other = new StringBuffer();
      StringBuffer sb_Pacific = new StringBuffer();
      StringBuffer sb_US = new StringBuffer();
      StringBuffer sb_Indian = new StringBuffer();
      StringBuffer sb_Canada = new StringBuffer();
      StringBuffer sb_Etc = new StringBuffer();
      
      // get the platform specific line seperator
      String str_LineSeparator = System.getProperty("line.separator", "\n");
      
      // parse the provided zones into groups and append them
      // to their respective text buffer
      for(int i = 0; i < providedZones.length; i++)
      {
        // The first matching prefix wins and the trailing slash is part of the test, so an id
        // beginning with US but not US/ goes to Other, as does any id with no listed prefix. Each
        // id is followed by the platform line separator, so every non-empty list ends with one.
        if(providedZones[i].startsWith("Africa/"))
          sb_Africa.append(providedZones[i] + str_LineSeparator);        
        else if(providedZones[i].startsWith("Atlantic/"))
          sb_Atlantic.append(providedZones[i] + str_LineSeparator);            
        else if(providedZones[i].startsWith("America/"))
          sb_America.append(providedZones[i] + str_LineSeparator);            
        else if(providedZones[i].startsWith("Antarctica/"))
          sb_Antarctica.append(providedZones[i] + str_LineSeparator);            
        else if(providedZones[i].startsWith("Asia/"))
          sb_Asia.append(providedZones[i] + str_LineSeparator);            
        else if(providedZones[i].startsWith("Australia/"))
          sb_Australia.append(providedZones[i] + str_LineSeparator);            
        else if(providedZones[i].startsWith("Canada/"))
          sb_Canada.append(providedZones[i] + str_LineSeparator);    
        else if(providedZones[i].startsWith("Etc/"))
          sb_Etc.append(providedZones[i] + str_LineSeparator);      
        else if(providedZones[i].startsWith("Europe/"))
          sb_Europe.append(providedZones[i] + str_LineSeparator);      
        else if(providedZones[i].startsWith("Indian/"))
          sb_Indian.append(providedZones[i] + str_LineSeparator);      
        else if(providedZones[i].startsWith("Pacific/"))
          sb_Pacific.append(providedZones[i] + str_LineSeparator);      
        else if(providedZones[i].startsWith("US/"))
          sb_US.append(providedZones[i] + str_LineSeparator);      
        else
          sb_Other.append(providedZones[i] + str_LineSeparator);      
      }
      
      // create a tabbed pane for each group of zones -----------------------------
      
      // create the text editor that will hold the zone list for each group
      africaZonesProvided = new BTextEditor(sb_Africa.toString(), false);
      // Each group's buffer becomes the text of its own editor; an empty group gives an empty
      // editor, and its tab is still added below.
      americasZonesProvided = new BTextEditor(sb_America.toString(), false);
      antarcticaZonesProvided = new BTextEditor(sb_Antarctica.toString(), false);
      asiaZonesProvided = new BTextEditor(sb_Asia.toString(), false);
      atlanticZonesProvided = new BTextEditor(sb_Atlantic.toString(), false);
      australiaZonesProvided = new BTextEditor(sb_Australia.toString(), false);
      europeZonesProvided = new BTextEditor(sb_Europe.toString(), false);
      otherZonesProvided = new BTextEditor(sb_Other.toString(), false);
      pacificZonesProvided = new BTextEditor(sb_Pacific.toString(), false);
      usZonesProvided = new BTextEditor(sb_US.toString(), false);
      indianZonesProvided = new BTextEditor(sb_Indian.toString(), false);
      canadaZonesProvided = new BTextEditor(sb_Canada.toString(), false);
      etcZonesProvided = new BTextEditor(sb_Etc.toString(), false);
      
      // the tabbed pane to display the various zone groups in
      BTabbedPane tab = new BTabbedPane();

      // Temporaries reused for every group: the editor gets a padding of 5 on each side inside a
      // scroll pane whose viewport takes the theme's control background.
      BBorderPane tempPane = null;
      BScrollPane tempScroll = null;      
      
      // add an entry for each zone group
      tempPane = new BBorderPane(africaZonesProvided, 5.0D, 5.0D, 5.0D, 5.0D);
      tempScroll = new BScrollPane(tempPane);
      tempScroll.setViewportBackground(Theme.scrollPane().getControlBackground());
      // Tabs are added in a fixed order that differs from the order of the prefix tests above;
      // Other sits between Indian and Pacific.
      tab.addPane(makeLabel("Africa", false), tempScroll);

      tempPane = new BBorderPane(americasZonesProvided, 5.0D, 5.0D, 5.0D, 5.0D);
      tempScroll = new BScrollPane(tempPane);
      tempScroll.setViewportBackground(Theme.scrollPane().getControlBackground());
      tab.addPane(makeLabel("Americas", false), tempScroll);      
      
      tempPane = new BBorderPane(antarcticaZonesProvided, 5.0D, 5.0D, 5.0D, 5.0D);
      tempScroll = new BScrollPane(tempPane);
      tempScroll.setViewportBackground(Theme.scrollPane().getControlBackground());
      tab.addPane(makeLabel("Antarctica", false), tempScroll);      
      
      tempPane = new BBorderPane(asiaZonesProvided, 5.0D, 5.0D, 5.0D, 5.0D);
      tempScroll = new BScrollPane(tempPane);
      tempScroll.setViewportBackground(Theme.scrollPane().getControlBackground());
      tab.addPane(makeLabel("Asia", false), tempScroll);      
      
      tempPane = new BBorderPane(atlanticZonesProvided, 5.0D, 5.0D, 5.0D, 5.0D);
      tempScroll = new BScrollPane(tempPane);
      tempScroll.setViewportBackground(Theme.scrollPane().getControlBackground());
      tab.addPane(makeLabel("Atlantic", false), tempScroll);      
      
      tempPane = new BBorderPane(australiaZonesProvided, 5.0D, 5.0D, 5.0D, 5.0D);
      tempScroll = new BScrollPane(tempPane);
      tempScroll.setViewportBackground(Theme.scrollPane().getControlBackground());
      tab.addPane(makeLabel("Australia", false), tempScroll);      
      
      tempPane = new BBorderPane(canadaZonesProvided, 5.0D, 5.0D, 5.0D, 5.0D);
      tempScroll = new BScrollPane(tempPane);
      tempScroll.setViewportBackground(Theme.scrollPane().getControlBackground());
      tab.addPane(makeLabel("Canada", false), tempScroll);  
      
      tempPane = new BBorderPane(europeZonesProvided, 5.0D, 5.0D, 5.0D, 5.0D);
      tempScroll = new BScrollPane(tempPane);
      tempScroll.setViewportBackground(Theme.scrollPane().getControlBackground());
      tab.addPane(makeLabel("Europe", false), tempScroll);      
      
      tempPane = new BBorderPane(etcZonesProvided, 5.0D, 5.0D, 5.0D, 5.0D);
      tempScroll = new BScrollPane(tempPane);
      tempScroll.setViewportBackground(Theme.scrollPane().getControlBackground());
      tab.addPane(makeLabel("Etc", false), tempScroll);      
      
      tempPane = new BBorderPane(indianZonesProvided, 5.0D, 5.0D, 5.0D, 5.0D);
      tempScroll = new BScrollPane(tempPane);
      tempScroll.setViewportBackground(Theme.scrollPane().getControlBackground());
      tab.addPane(makeLabel("Indian", false), tempScroll);      
      
      tempPane = new BBorderPane(otherZonesProvided, 5.0D, 5.0D, 5.0D, 5.0D);
      tempScroll = new BScrollPane(tempPane);
      tempScroll.setViewportBackground(Theme.scrollPane().getControlBackground());
      tab.addPane(makeLabel("Other", false), tempScroll);      
      
      tempPane = new BBorderPane(pacificZonesProvided, 5.0D, 5.0D, 5.0D, 5.0D);
      tempScroll = new BScrollPane(tempPane);
      tempScroll.setViewportBackground(Theme.scrollPane().getControlBackground());
      tab.addPane(makeLabel("Pacific", false), tempScroll);      
      
      tempPane = new BBorderPane(usZonesProvided, 5.0D, 5.0D, 5.0D, 5.0D);
      tempScroll = new BScrollPane(tempPane);
      tempScroll.setViewportBackground(Theme.scrollPane().getControlBackground());
      tab.addPane(makeLabel("US", false), tempScroll);      
            
      // The bold heading is inset 9 from the top and sits above the group tabs, below the manifest
      // grid.
      BBorderPane bpMetaTopLabels = new BBorderPane(
                                          makeLabel(text("meta.zonesProvided"), true), 
                                          BInsets.make(9, 0, 0, 0));
      
      // Only the top and center of the inner edge pane are used; the nulls leave the sides and
      // bottom empty.
      metaEdgePane.setCenter(
        new BEdgePane(
          bpMetaTopLabels, // the top label
          null, // the left side
          null, // the right side          
          null, // the bottom          
          new BBorderPane(tab, 5.0D, 5.0D, 5.0D, 5.0D))
      );        
      
      // A solid border inside an inset border with default insets; the same framing wraps each of
      // the four tabs.
      borderedMetaPane = new BBorderPane(
                          new BBorderPane(metaEdgePane, BBorder.solid),
                          BBorder.inset, BInsets.DEFAULT);
      }    
        
    // DST Calculator Pane
    {           
      // set up the pane
      dstPane = new BGridPane(2);     
      dstPane.setHalign(BHalign.left);
      dstPane.setValign(BValign.top);
      dstPane.setColumnAlign(BHalign.left);
      dstPane.setColumnGap(10);
      dstPane.setRowGap(6);
      dstPane.setColorRows(false);                              
      
      // Rows are added as zone, year, start date, end date and in-daylight; the three labels start
      // empty until doDstCalculatorValuesModified fills them.
      addLabelWidgetPair(
        dstPane, text("dst.timezone"),
        (dstTimeZoneDropDown = new BListDropDown()), true);
      
      addLabelWidgetPair(
        dstPane, text("dst.year"),
        (targetYear = new BIntegerFE()), true);
      
      addLabelWidgetPair(
        dstPane, text("dst.startDate"),
        (dstStartTime = new BLabel()), true);
      
      addLabelWidgetPair(
        dstPane, text("dst.endDate"),
        (dstEndTime = new BLabel()), true);
      
      addLabelWidgetPair(
        dstPane, text("dst.inDaylightNow"),
        (inDaylightNow = new BLabel()), true);
      
      // Each drop-down gets its own model, sorted by the zones' offsets at this moment.
      dstTimeZoneDropDown.getList().setModel(new ZoneListModel(zonesAsZones));
      // Preselects the local zone; wherever the selection reads back as null, the handlers fall
      // back to UTC.
      dstTimeZoneDropDown.setSelectedItem(BTimeZone.getLocal());
      dstTimeZoneDropDown.getList().setMultipleSelection(false);
            
      // Starts the year editor at the current year within the yearFacets bounds. The labels are
      // then filled once by a direct call before the links exist, so they show values before any
      // user change.
      targetYear.loadValue(BInteger.make(BAbsTime.now().getYear()), yearFacets);
      
      // set the label text appropriately
      doDstCalculatorValuesModified();
      
      // link in the gui modification actions
      linkTo(null, dstTimeZoneDropDown, BListDropDown.valueModified, dstCalculatorValuesModified);      
      // The year editor triggers recalculation on actionPerformed, while the drop-down does so on
      // valueModified.
      linkTo(null, targetYear, BIntegerFE.actionPerformed, dstCalculatorValuesModified);      
      
      borderedDstPane = new BBorderPane(
                                new BBorderPane(dstPane, BBorder.solid),
                                BBorder.inset, BInsets.DEFAULT);
    }                        
    
    // Timezone Conversion Calculator pane
    {      
      calculatorPane = new BGridPane(2);     
      calculatorPane.setHalign(BHalign.left);
      calculatorPane.setValign(BValign.top);
      calculatorPane.setColumnAlign(BHalign.left);
      calculatorPane.setColumnGap(10);
      calculatorPane.setRowGap(6);
      calculatorPane.setColorRows(false);                        
      
      addLabelWidgetPair(
        calculatorPane, text("calculator.sourceTime"), 
        (sourceTimeFE = new BAbsTimeFE()), true);
      
      addLabelWidgetPair(
        calculatorPane, text("calculator.sourceTimeZone"), 
        (sourceTimeZoneDropDown = new BListDropDown()), true);
      
      addLabelWidgetPair(
        calculatorPane, text("calculator.targetTimeZone"), 
        (targetTimeZoneDropDown = new BListDropDown()), true);      
      
      addLabelWidgetPair(
        calculatorPane, text("calculator.targetTime"), 
        (targetTimeFE = new BAbsTimeFE()), true);  
      
      sourceTimeZoneDropDown.getList().setModel(new ZoneListModel(zonesAsZones));
      sourceTimeZoneDropDown.setSelectedItem(BTimeZone.getLocal());
      sourceTimeZoneDropDown.getList().setMultipleSelection(false);
      
      {
        // The selected zone is fetched again by id through BTimeZone.getTimeZone, with UTC when
        // nothing is selected. The current time is then loaded in that zone, with showTimeZone set
        // false.
        BTimeZone tempTimeZone = (BTimeZone)sourceTimeZoneDropDown.getSelectedItem();
        BTimeZone calculatorSourceTimeZone;
        
        if(tempTimeZone == null)
          calculatorSourceTimeZone = BTimeZone.UTC;
        else
          calculatorSourceTimeZone = BTimeZone.getTimeZone(tempTimeZone.getId());
        
        sourceTimeFE.loadValue(BAbsTime.make(System.currentTimeMillis(), calculatorSourceTimeZone), BFacets.make("showTimeZone", false));        
      }
      
      targetTimeZoneDropDown.getList().setModel(new ZoneListModel(zonesAsZones));
      targetTimeZoneDropDown.setSelectedItem(BTimeZone.getLocal());
      targetTimeZoneDropDown.getList().setMultipleSelection(false);        
      
      // The target editor only shows output; it is rewritten from the source millis whenever the
      // source time or either zone changes.
      targetTimeFE.setReadonly(true);
      
      // saveValue may throw, so the first conversion is wrapped; a failure only prints a stack
      // trace.
      try
      {
        BTimeZone tempTimeZone = (BTimeZone)targetTimeZoneDropDown.getSelectedItem();
        BTimeZone calculatorTargetTimeZone;
        
        if(tempTimeZone == null)
          calculatorTargetTimeZone = BTimeZone.UTC;
        else
          calculatorTargetTimeZone = BTimeZone.getTimeZone(tempTimeZone.getId());
        
        // Uses the millis saved back from the source editor, so the target shows the same instant
        // in the target zone; for example, 12:00 in a zone at +1 hour appears as 11:00 when UTC is
        // the target.
        targetTimeFE.loadValue(BAbsTime.make(((BAbsTime)sourceTimeFE.saveValue()).getMillis(), calculatorTargetTimeZone));
      } 
      catch(Exception e)
      {
        e.printStackTrace();
      }
      
      // Three links drive the converter; the read-only target editor has no link of its own.
      linkTo(null, sourceTimeZoneDropDown, BListDropDown.valueModified, calculatorSourceTimeZoneModified);
      linkTo(null, sourceTimeFE, BAbsTimeFE.pluginModified, calculatorSourceTimeModified);
      linkTo(null, targetTimeZoneDropDown, BListDropDown.valueModified, calculatorTargetTimeZoneModified);
      
      borderedCalculatorPane = new BBorderPane(
        new BBorderPane(calculatorPane, BBorder.solid),
        BBorder.inset, BInsets.DEFAULT);
    }        
    
    // Historical Database Pane    
    {      
      // the top portion of this pane -------------------------------------------------------        
      
      databaseTopPane = new BGridPane(2);     
      databaseTopPane.setHalign(BHalign.left);
      databaseTopPane.setValign(BValign.top);
      databaseTopPane.setColumnAlign(BHalign.left);
      databaseTopPane.setColumnGap(10);
      databaseTopPane.setRowGap(6);
      databaseTopPane.setColorRows(false);                        
      
      addLabelWidgetPair(
        databaseTopPane, text("database.sourceTimeZone"), 
        (databaseTimeZoneDropDown = new BListDropDown()), true);
      
      addLabelWidgetPair(
        databaseTopPane, text("database.currentTime"), 
        (currentTimeInTimeZoneFE = new BAbsTimeFE()), true);  
      
      addLabelWidgetPair(
        databaseTopPane, text("database.historicalTimeZone"), 
        (historicalTimeZoneLabel = new BLabel("")), true);  
      
      databaseTimeZoneDropDown.getList().setModel(new ZoneListModel(zonesAsZones));
      databaseTimeZoneDropDown.setSelectedItem(BTimeZone.getLocal());
      databaseTimeZoneDropDown.getList().setMultipleSelection(false);        
      
      {
        // Unlike the other tabs, the selected zone is used as it stands rather than fetched again
        // by id.
        BTimeZone tempTimeZone = (BTimeZone)databaseTimeZoneDropDown.getSelectedItem();
        
        if(tempTimeZone == null)
          tempTimeZone = BTimeZone.UTC;
        
        currentTimeInTimeZoneFE.loadValue(BAbsTime.make(System.currentTimeMillis(), tempTimeZone));
      }
      
      currentTimeInTimeZoneFE.setReadonly(true);      
      // Only the drop-down is linked; the current-time editor is refreshed only when the zone
      // changes, so between changes it keeps the time from the last refresh.
      linkTo(null, databaseTimeZoneDropDown, BListDropDown.valueModified, databaseTimeZoneModified);            
      
      databaseEdgePane = new BEdgePane();
      databaseEdgePane.setTop(databaseTopPane);
      
      // the center of this pane -------------------------------------------------------        
      
      // setup the scroller and border pane      
      databaseTimeZoneEraPaneBorder = new BBorderPane(new BNullWidget(), BInsets.make(5, 5, 5, 5));
      // Starts with an empty placeholder; doDatabaseTimeZoneModified replaces this border pane's
      // content with the era tabs.
      BScrollPane databaseScrollPane = new BScrollPane(databaseTimeZoneEraPaneBorder);      
      databaseScrollPane.setViewportBackground(Theme.scrollPane().getControlBackground());
      databaseScrollPane.setBorderPolicy(BScrollBarPolicy.asNeeded);      
      
      // display a title label in the upper left
      // where the tab area normally would be     
                                                                                                  
      BBorderPane bpDatabaseTopLabels = new BBorderPane(
                                          makeLabel(text("database.eraTitle"), true), 
                                          BInsets.make(9, 0, 0, 0));
      
      // The era heading fills the top of the inner edge pane and the scrolling era area fills its
      // center.
      databaseEdgePane.setCenter(
        new BEdgePane(
          bpDatabaseTopLabels, // the top label           
          null, // the left side
          null, // the right side
          null, // the bottom          
          databaseScrollPane // the scroll pane
      ));      
                        
      // wrap the pane in a border
      borderedDatabasePane = new BBorderPane(
                            new BBorderPane(databaseEdgePane, BBorder.solid),
                            BBorder.inset, BInsets.DEFAULT);      
    }
    
    // Runs only after every pane exists, because it writes the current-time editor, the historical
    // label and the era placeholder created above.
    doDatabaseTimeZoneModified();
    
    // finally, display each pane in a tab ----------------------------------                                              
    
    this.tabbedPane.addPane(makeLabel(text("meta.title"), BImage.make(BIcon.std("specification.png")), false), borderedMetaPane);         
    // Tab order is meta-data, database, DST, converter; the database and converter icons are
    // composites carrying a clock badge.
    this.tabbedPane.addPane(makeLabel(text("database.title"), BImage.make(BIcon.make(BIcon.std("database.png"), BIcon.std("badges/clock.png"))), false), borderedDatabasePane);
    this.tabbedPane.addPane(makeLabel(text("dst.title"), BImage.make(BIcon.std("calendar.png")), false), borderedDstPane);
    this.tabbedPane.addPane(makeLabel(text("calculator.title"), BImage.make(BIcon.make(BIcon.std("planet.png"), BIcon.std("badges/clock.png"))), false), borderedCalculatorPane);
    // The tabbed pane becomes the content only after every tab is filled.
    this.setContent(tabbedPane);    
  }
    
  /**
   * Shows the current source instant in the newly selected zone without changing its millis, so
   * the wall-clock time shown shifts; for example, 09:00 in a zone at 0 hours becomes 10:00 after
   * a zone at +1 hour is chosen. The target editor is not reloaded here, since the instant is
   * unchanged.
   */
  public void doCalculatorSourceTimeZoneModified()
  {
    try
    {
      // Runs only while the converter widgets exist and a zone is selected, which skips calls
      // after deactivated has cleared the fields.
      if(
          sourceTimeFE != null &&
          sourceTimeZoneDropDown != null &&
          sourceTimeZoneDropDown.getSelectedItem() != null
        )
      {
        BAbsTime t = (BAbsTime)sourceTimeFE.saveValue();
        BTimeZone tempTimeZone = (BTimeZone)sourceTimeZoneDropDown.getSelectedItem();
        BTimeZone calculatorSourceTimeZone;
        
        if(tempTimeZone == null)
          calculatorSourceTimeZone = BTimeZone.UTC;
        else
          calculatorSourceTimeZone = BTimeZone.getTimeZone(tempTimeZone.getId());
        
        // This reload passes no facets, whereas the first load set showTimeZone to false.
        sourceTimeFE.loadValue(BAbsTime.make(t.getMillis(), calculatorSourceTimeZone));      
        // Relayout lets the view fit the changed editor text.
        relayout();
      }
    } 
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Converts the edited source instant into the target zone on every pluginModified from the
   * source editor; if saveValue throws, the exception is only printed and the target editor is
   * left as it was.
   */
  public void doCalculatorSourceTimeModified()
  {
    try
    {
      BAbsTime t = (BAbsTime)sourceTimeFE.saveValue();
      // The converted time always uses the target drop-down's zone. Its millis match the source,
      // so only the displayed zone differs.
      BTimeZone tempTimeZone = (BTimeZone)targetTimeZoneDropDown.getSelectedItem();
      BTimeZone calculatorTargetTimeZone;
      
      if(tempTimeZone == null)
        calculatorTargetTimeZone = BTimeZone.UTC;
      else
        calculatorTargetTimeZone = BTimeZone.getTimeZone(tempTimeZone.getId());
      
      targetTimeFE.loadValue(BAbsTime.make(t.getMillis(), calculatorTargetTimeZone));      
      relayout();
    } 
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }  
  
  /**
   * Same conversion as doCalculatorSourceTimeModified, triggered by the target drop-down instead;
   * both read the source millis and the target selection afresh on each call.
   */
  public void doCalculatorTargetTimeZoneModified()
  {
    try
    {
      BAbsTime t = (BAbsTime)sourceTimeFE.saveValue();
      BTimeZone tempTimeZone = (BTimeZone)targetTimeZoneDropDown.getSelectedItem();
      BTimeZone calculatorTargetTimeZone;
      
      if(tempTimeZone == null)
        calculatorTargetTimeZone = BTimeZone.UTC;
      else
        calculatorTargetTimeZone = BTimeZone.getTimeZone(tempTimeZone.getId());
      
      targetTimeFE.loadValue(BAbsTime.make(t.getMillis(), calculatorTargetTimeZone));      
      relayout();
    } 
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }  
  
  /**
   * Recomputes the three DST labels from the chosen zone and year; runs once during doLoadValue
   * and then on each linked change.
   */
  public void doDstCalculatorValuesModified()
  {
    // setup defaults
    int targetYearValue = BAbsTime.now().getYear();
    
    try
    {
      // A year that cannot be read keeps the current-year default instead of stopping the update.
      targetYearValue = ((BInteger)targetYear.saveValue()).getInt();
    }
    catch(Exception e) { /* do nothing */ }
    
    BTimeZone tempTimeZone = (BTimeZone)dstTimeZoneDropDown.getSelectedItem();
    BTimeZone timezone;
      
    if(tempTimeZone == null)
      timezone = BTimeZone.UTC;
    else
      timezone = BTimeZone.getTimeZone(tempTimeZone.getId());
      
    // grab the rules for the selected timezone and year
    DstRule startRule = timezone.getDaylightStartRule(BAbsTime.getMiddleOfYear(targetYearValue));
    // Both rules are looked up at the middle of the target year, so the rules in force at that
    // point decide both dates; if either one is null, the N/A branch below runs.
    DstRule endRule = timezone.getDaylightEndRule(BAbsTime.getMiddleOfYear(targetYearValue));    
    
    // only should we take action if the timezone actually uses daylight saving time
    if(startRule != null && endRule != null)
    {
      BAbsTime daylightStartTime = null;
      BAbsTime daylightEndTime = null;
      
      Calendar startDay = null;
      Calendar endDay = null;
      
      String startDate = null;
      String endDate = null;
      String time = null;
      
      // Both Calendars come back in UTC from calculateDateTime.
      startDay = calculateDateTime(targetYearValue, startRule);
      endDay = calculateDateTime(targetYearValue, endRule);
      
      // derive the on dates from the specified year
      startDate = BWeekday.make(startDay.get(Calendar.DAY_OF_WEEK) - 1) + " " + BMonth.make(startDay.get(Calendar.MONTH)) + " " + startDay.get(Calendar.DAY_OF_MONTH);                    
      // Subtracting one from DAY_OF_WEEK turns Calendar's 1-based weekday into a BWeekday ordinal,
      // the reverse of the mapping in calculateDateTime, while MONTH goes straight to BMonth.make.
      // The text is the weekday, month and day of month joined by spaces.
      endDate = BWeekday.make(endDay.get(Calendar.DAY_OF_WEEK) - 1) + " " + BMonth.make(endDay.get(Calendar.MONTH)) + " " + endDay.get(Calendar.DAY_OF_MONTH);                                
      
      // The time part is the rule's own time followed by the name of its time mode, so the hour
      // shown is not converted to the zone's local time.
      String startAtTime = startRule.getTime().toString() + " " + timeModeToString(startRule.getTimeMode());
      String endAtTime = endRule.getTime().toString() + " " + timeModeToString(endRule.getTimeMode());
                  
      // update the labels
      dstStartTime.setText(startDate + " at " + startAtTime);
      dstEndTime.setText(endDate + " at " + endAtTime);
    
      // check if we are in daylight time
      BAbsTime now = BAbsTime.make(BAbsTime.now(), timezone);
    
      // Evaluated for the current instant in the chosen zone, whatever year was entered.
      inDaylightNow.setText((now.inDaylightTime() ? text("dst.inDaylightNow.true") : text("dst.inDaylightNow.false")));
    }
    // if no dst is used by this timezone, make sure tht the fields make that point clear
    else
    {
      // N/A is written as a literal rather than taken from the lexicon.
      dstStartTime.setText("N/A");
      dstEndTime.setText("N/A");
      inDaylightNow.setText("N/A");
    }
  }
  
  /**
   * Compute the UTC date and time on which the supplied rule 
   * takes effect in the given year
   */
  private static Calendar calculateDateTime(int year, DstRule rule)
  {
    // Works in a UTC GregorianCalendar; clear() resets every field, so the current time cannot
    // leak into the result and only the values set below count.
    Calendar c = new GregorianCalendar(BTimeZone.getJavaUTCInstance());
    c.clear();
    c.set(Calendar.YEAR, year);
    // The rule's month ordinal is used directly as Calendar's MONTH value.
    c.set(Calendar.MONTH, rule.getMonth().getOrdinal());
    
    // a weekday within a given week of the month
    if(rule.getDayMode() == DstRule.WEEKDAY_IN_WEEK)
    {
      // Weeks 4 and 5 both mean the last matching weekday of the month. Weeks 0 to 3 start the
      // search on the 1st, 8th, 15th or 22nd, and any other week value throws.
      if(rule.getWeek() != 5 && rule.getWeek() != 4)
      {
        int firstDay;
        
        if(rule.getWeek() == 0)
          firstDay = 1;
        else if(rule.getWeek() == 1)
          firstDay = 8;
        else if(rule.getWeek() == 2)
          firstDay = 15;
        else if(rule.getWeek() == 3)
          firstDay = 22;
        else
          throw new IllegalArgumentException("Invalid week: " + rule.getWeek());
        
        // walk forward to the requested weekday
        c.set(Calendar.DAY_OF_MONTH, firstDay);
        // With lenient mode off, an out-of-range field makes get throw rather than roll into the
        // next month. The loop steps forward at most six days; for example, when the 15th is a
        // Wednesday and the rule asks for Sunday, it lands on the 19th.
        c.setLenient(false);
        // The rule's weekday ordinal plus one is compared against Calendar's 1-based DAY_OF_WEEK.
        while(c.get(Calendar.DAY_OF_WEEK) != rule.getWeekday().getOrdinal() + 1)
          c.add(Calendar.DAY_OF_MONTH, 1);
      }
      // the last such weekday of the month
      else
      {
        // Starts on the month's last day, taken from BAbsTime.getDaysInMonth, and walks backward,
        // e.g. from the 31st back to the 28th when the 28th is the last such weekday.
        c.set(Calendar.DAY_OF_MONTH, BAbsTime.getDaysInMonth(year, rule.getMonth()));
        c.setLenient(false);
        while(c.get(Calendar.DAY_OF_WEEK) != rule.getWeekday().getOrdinal() + 1)
          c.add(Calendar.DAY_OF_MONTH, -1);
      }
    }
    // a fixed day of the month
    else if(rule.getDayMode() == DstRule.DAY_OF_MONTH)
    {
      // The rule's day is used as it is; the weekday plays no part in this mode.
      c.set(Calendar.DAY_OF_MONTH, rule.getDay());
    }
    // a weekday on or after (1) / on or before (2) a day of the month
    else if(rule.getDayMode() == DstRule.WEEKDAY_ON_OR_AFTER || rule.getDayMode() == DstRule.WEEKDAY_ON_OR_BEFORE)
    {
      // Starts on the rule's day and walks forward for on-or-after or backward for on-or-before
      // until the weekday matches; Calendar.add carries into the next or previous month if the
      // walk crosses a month edge.
      c.set(Calendar.DAY_OF_MONTH, rule.getDay());
      c.setLenient(false);
      while(c.get(Calendar.DAY_OF_WEEK) != rule.getWeekday().getOrdinal() + 1)
      {
        if(rule.getDayMode() == DstRule.WEEKDAY_ON_OR_AFTER)
          c.add(Calendar.DAY_OF_MONTH, 1);
        else
          c.add(Calendar.DAY_OF_MONTH, -1);
      }
    }
    else
    {
      // Any other day mode throws, and doDstCalculatorValuesModified does not catch it.
      throw new IllegalStateException("Cannot compute dst rule time.");
    }
    
    // The rule's time of day is set as a UTC clock time; the rule's time mode is not applied here.
    c.set(Calendar.HOUR_OF_DAY, rule.getTime().getHour());
    c.set(Calendar.MINUTE, rule.getTime().getMinute());
    c.set(Calendar.SECOND, rule.getTime().getSecond());
    c.set(Calendar.MILLISECOND, rule.getTime().getMillisecond());
    return c;
  }
    
  /**
   * Refreshes the database tab for the selected zone: the current time there, whether the zone has
   * more than one historical era, and one tab of details per era, rebuilt on each call. Any
   * exception is only printed, and one thrown before the final setContent leaves the era area as
   * it was.
   */
  public void doDatabaseTimeZoneModified()
  {
    try 
    {
      BTimeZone tempTimeZone = (BTimeZone)databaseTimeZoneDropDown.getSelectedItem();
      BTimeZone timeZoneInView;
      
      if(tempTimeZone == null)
        timeZoneInView = BTimeZone.UTC;
      else
        timeZoneInView = tempTimeZone;
      
      currentTimeInTimeZoneFE.loadValue(BAbsTime.make(System.currentTimeMillis(), timeZoneInView));      
      
      // Looks up the full history by id; a null result falls back to a history made for UTC.
      HistoricalTimeZone htz = TzJarUtil.getCompleteTimeZone(timeZoneInView.getId());
      
      if(htz == null)
        htz = HistoricalTimeZone.make("UTC");
      
      String str_LabelText = "";                
      
      // The label reads yes only when the zone has more than one era.
      if(htz.getNumberEras() > 1)
        str_LabelText = text("database.yes");                
      else
        str_LabelText = text("database.no");                
            
      historicalTimeZoneLabel.setText(str_LabelText);            
      
      BTabbedPane tbp = new BTabbedPane();
      BGridPane gp = null;
      
      int count = 0;
      
      // build up a pane for each era of this timzon
      for(int i = htz.getNumberEras() - 1; i >= 0; i--)
      {
        // The loop runs from the last era index down to 0, so the tabs appear in reverse index
        // order.
        HistoricalTimeZoneEra era = htz.getEraAtIndex((short)i);
        
        gp = new BGridPane(2);
        
        gp.setHalign(BHalign.left);
        gp.setValign(BValign.top);
        gp.setColumnAlign(BHalign.left);
        gp.setColumnGap(10);
        gp.setRowGap(6);
        gp.setColorRows(false);
        
        HistoricalTimeZoneDate hctzStart = era.getValidFromDate();        
        HistoricalTimeZoneDate hctzEnd = era.getValidUntilDate();
        
        addLabelWidgetPair(gp, text("database.eraStartDate"), new BLabel(hctzStart.toString()), true);        
        addLabelWidgetPair(gp, text("database.eraEndDate"), new BLabel(hctzEnd.toString()), true);        
        
        // format the standard utc offset
        long u = era.getActiveUtcOffsetMillis() / 3600000l;
        // Splits the offset into whole hours, truncated toward zero, and absolute minutes; e.g.
        // 19800000 ms gives 5 and 30, shown as +5:30 Hours, while -18000000 gives -5 and 0, shown
        // as -5.
        long m = Math.abs((era.getActiveUtcOffsetMillis()%3600000l) / 60000l);
        StringBuffer stdUTCOffset = new StringBuffer();                                                
        
        // Non-negative offsets get an explicit plus. A negative offset under one hour has u equal
        // to 0, which prints with no sign, so a minus is added here: -1800000 ms becomes -0:30
        // Hours. Other negative values get their sign from String.valueOf.
        if(era.getActiveUtcOffsetMillis() >= 0)
          stdUTCOffset.append("+");                        
        else if(u == 0)
          stdUTCOffset.append("-");
        
        stdUTCOffset.append(String.valueOf(u));        
        
        // Minutes and the Hours suffix are added only when minutes are non-zero, with a leading
        // zero below ten, e.g. 5 minutes as :05.
        if(m != 0)
        {
          stdUTCOffset.append(":");                        
          
          if(m < 10)
            stdUTCOffset.append("0");                        
          
          stdUTCOffset.append(String.valueOf(m));                    
          stdUTCOffset.append(" Hours");                        
        }

        addLabelWidgetPair(gp, text("database.standardUTCOffset"), new BLabel(stdUTCOffset.toString()), true);                
        
        // An era counts as observing daylight time when it has a start rule; the branch below then
        // also reads its end rule.
        boolean observesDaylightSavings = (era.getStartRule() != null);
        String str_ObserverdDS = "";
        
        if(observesDaylightSavings)
          str_ObserverdDS = text("database.yes");                
        else
          str_ObserverdDS = text("database.no");                
        
        addLabelWidgetPair(gp, text("database.observesDaylight"), new BLabel(str_ObserverdDS), true);                
        
        // were we able to derive a daylight saving time?
        if(observesDaylightSavings)
        {
          HistoricalDstRule startRule = era.getStartRule();
          HistoricalDstRule endRule = era.getEndRule();
          
          // display the derived dates and times
          addLabelWidgetPair(gp, text("database.daylightStartDate"), new BLabel(startRule.getOccursOnAnnualDate().toString()), true);                
          addLabelWidgetPair(gp, text("database.daylightEndDate"), new BLabel(endRule.getOccursOnAnnualDate().toString()), true);
          
          // format the daylight saving time offset
          long u2 = startRule.getDaylightAdjMillis() / 3600000l;
          // The daylight adjustment uses the same hour and minute split as the standard offset and
          // comes from the start rule only; e.g. 3600000 ms prints +1 and 1800000 ms prints +0:30
          // Hours.
          long m2 = Math.abs((startRule.getDaylightAdjMillis()%3600000l) / 60000l);
          StringBuffer daylightOffset = new StringBuffer();                                                      
          
          if(startRule.getDaylightAdjMillis() >= 0)
            daylightOffset.append("+");                        
          
          daylightOffset.append(String.valueOf(u2));                                  
          
          if(m2 != 0)
          {
            daylightOffset.append(":");                                      
            
            if(m2 < 10)
              daylightOffset.append("0");                                      
            
            daylightOffset.append(String.valueOf(m2));                                    
            daylightOffset.append(" Hours");                                      
          }
                  
          addLabelWidgetPair(gp, text("database.daylightAdjusment"), new BLabel(daylightOffset.toString()), true);                    
          // The era's format string and the start and end rule letters are shown next to the two
          // short names the era gives for daylight active and daylight inactive.
          addLabelWidgetPair(gp, text("database.shortNameFormat"), new BLabel(era.getActiveZoneFormat()), true);                    
          addLabelWidgetPair(gp, text("database.startLetter"), new BLabel(startRule.getRuleLetters()), true);                    
          addLabelWidgetPair(gp, text("database.endLetter"), new BLabel(endRule.getRuleLetters()), true);                    
          addLabelWidgetPair(gp, text("database.daylightActiveShortName"), new BLabel(era.getShortName(true)), true);                    
          addLabelWidgetPair(gp, text("database.daylightInactiveShortName"), new BLabel(era.getShortName(false)), true);                    
        }
        // otherwise, display the short name
        else
        {
          // Without a start rule, only the short name for daylight inactive is shown.
          addLabelWidgetPair(gp, text("database.noDaylightShortName"), new BLabel(era.getShortName(false)), true);                              
        }
        
        // Each tab is titled start month, start year, a hyphen, then end month, end year, and
        // wraps its grid in a border pane.
        tbp.addPane(hctzStart.getTheMonth() + ", " + hctzStart.getTheYear() + "-" + hctzEnd.getTheMonth() + ", " + hctzEnd.getTheYear(), new BBorderPane(gp));
      }      
            
      // Preferred sizes are recomputed for the new tabs and their border pane before relayout.
      tbp.computePreferredSize();
      
      // place the tabbed pane of eras in the center of our 
      // scroll pane
      databaseTimeZoneEraPaneBorder.setContent(tbp);
      databaseTimeZoneEraPaneBorder.computePreferredSize();
      relayout();                                          
    }           
    catch(Exception e)
    {
      e.printStackTrace();
    }                      
  }
  
  /**
   * Maps a DstRule time mode constant to display text; an unmatched value gives a fallback string
   * instead of throwing.
   */
  private static String timeModeToString(int timeMode)
  {
    if(timeMode == DstRule.UTC_TIME)
    {
      return "Universal Coordinated Time";
    }
    else if(timeMode == DstRule.STANDARD_TIME)
    {
      return "Standard Time";
    }
    else if(timeMode == DstRule.WALL_TIME)
    {
      return "Wall Time";
    }
    else
    {
      return "Unknown Time Mode";
    }
  }

////////////////////////////////////////////////////////////////////////////
// Misc
////////////////////////////////////////////////////////////////////////////
  
  private static class NameContainer implements ObjectUtil.NameContainer
  {    
    /**
     * Adapts a component to ObjectUtil's name check, so generated slot names avoid any slot
     * already present in that component.
     */
    public NameContainer(BComplex c)
    {
      complex = c;
    }
    
    BComplex complex;
    
    public boolean contains(String name) { return (complex.getSlot(name) != null); }
  }
    
  /**
   * Utility method used to add a label and corresponding widget 
   * to the supplied BGridPane p
   */
  private static void addLabelWidgetPair(BGridPane p, String labelText, BWidget w, boolean bold)
  {
    // The slot name comes from the label text: trimmed, cut to its first 10 characters, escaped
    // for slot paths, then made unique within the pane. For example, Source Time Zone becomes
    // Source Tim, and a second label with the same prefix gets a different generated name.
    String sanitizedLabelText = labelText.trim();
    
    if(sanitizedLabelText.length() > 10)    
      sanitizedLabelText = sanitizedLabelText.substring(0, 10);
          
    String nameOfLabel = ObjectUtil.generateUniqueSlotName(SlotPath.escape(sanitizedLabelText), new NameContainer(p));
        
    // The label keeps the full text; only its slot name is shortened.
    p.add(nameOfLabel, makeLabel(labelText, bold));
    // The widget follows its label, so in a two-column grid each pair fills one row.
    p.add(null, w);
  }  
  
  /**
   * ZoneListModel
   * 
   * static convenience class to provide a ListModel structure over
   * an array of BTimeZone
   * 
   */
  private static class ZoneListModel extends ListModel
  {
	/**
	 * Zones in display order, sorted once when the model is built.
	 */
	BTimeZone[] items;
	public ZoneListModel(BTimeZone[] items)
	{
	  // Copies the given zones into a BTimeZone-typed Array, sorts it with TZ_COMPARATOR and trims
	  // it back to a BTimeZone array; the order reflects offsets at construction time and is not
	  // refreshed.
	  Array sortedItems = new Array(bTimeZoneClass == null ? (bTimeZoneClass = BTimeZoneViewer.loadClass("javax.baja.timezone.BTimeZone")) : bTimeZoneClass);
	  sortedItems.addAll(items);
	  sortedItems = (Array)sortedItems.sort(TZ_COMPARATOR);
	  this.items = (BTimeZone[])sortedItems.trim();
	}
		
	public int getItemCount()
    {
	  return items.length;
	}
		
	/**
	 * The index must be from 0 to getItemCount minus one, or the array access throws; getItem
	 * delegates here, so the drop-downs receive BTimeZone objects.
	 */
	public BTimeZone getTimeZone(int index)
	{
	  return items[index];
	}
		
	public Object getItem(int index)
	{
	  return getTimeZone(index);
	}
  }

  /**
   * Shorthand overloads that default to left alignment, and this one to no icon.
   */
  public static BLabel makeLabel(String s,boolean bold) { return makeLabel(s, null, bold, BHalign.left); }
  public static BLabel makeLabel(String s,BImage icon, boolean bold)
  {
    return makeLabel(s,  icon, bold, BHalign.left);
  }
  
  public static BLabel makeLabel(String s,BImage icon,boolean bold,BHalign halign)
  {
    // A null string gives an empty label; bold applies the theme's bold font, read once into
    // BOLD_TEXT_FONT when the class loads.
    BLabel label=new BLabel(s==null?"":s,halign);
    if (icon!=null) label.setImage(icon);
    if (bold) label.setFont(BOLD_TEXT_FONT);
    return label;
  }
  
  ///////////////////////////////////////////////////////////////////////
  // Localized Text
  ///////////////////////////////////////////////////////////////////////
  
  static String text(String key)
  {
    // Prefixes every key with timeZoneViewer., so callers pass only the rest, e.g. dst.year.
    return
      lex.getText("timeZoneViewer." + key);
  }
  
  /**
   * Fills the lazily cached Class fields used by TYPE and ZoneListModel; a missing class is
   * rethrown as NoClassDefFoundError with the original message.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  ///////////////////////////////////////////////////////////////////////
  // Private static initialized class fields
  ///////////////////////////////////////////////////////////////////////
  static Class bTimeZoneViewerClass;
  /**
   * Set on the first ZoneListModel construction; bTimeZoneViewerClass above is filled the same way
   * when TYPE is initialized.
   */
  static Class bTimeZoneClass;
}
