/*
 * Adds a Workbench view that estimates resource units from counts the user enters. doLoadValue
 * builds a three-column grid, and each row holds a label, an input with its rule text, and a
 * total. Every input and drop-down is linked to the calculate action, and the Calculate button
 * invokes it too. That action runs doCalculate, which reads all inputs, rewrites each row's total
 * label and sets the grand total in result. The multiplier drop-down's index selects the
 * percentage added to the device-related rows.
 */
package com.tridium.workbench.tools;

import com.tridium.sys.resource.ResourceReport;
import com.tridium.workbench.fieldeditors.BIntegerFE;

import javax.baja.gx.BInsets;
import javax.baja.sys.Action;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.BWbPlugin;
import javax.baja.workbench.view.BWbView;

/**
 * Declares this view as an agent on the wbutil:ResourceEstimatorTool type.
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "wbutil:ResourceEstimatorTool"))
public class BResourceEstimator
  extends BWbView
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//// BEGIN AUTO TYPE INFO ////


  public static final Action calculate = newAction(0, null);

  /**
   * Callback for "calculate".
   */
  public void calculate() { invoke(calculate, null, null); }

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BResourceEstimator.bResourceEstimatorClass == null ? (BResourceEstimator.bResourceEstimatorClass = loadClass("com.tridium.workbench.tools.BResourceEstimator")) : BResourceEstimator.bResourceEstimatorClass);

//// END AUTO TYPE INFO ////
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  BIntegerFE alarmDbSize = new BIntegerFE();
  BLabel alarmDbTotal = new BLabel();
  BIntegerFE histCfg1Count = new BIntegerFE();
  BIntegerFE histCfg2Count = new BIntegerFE();
  BIntegerFE histCfg3Count = new BIntegerFE();
  BIntegerFE histCfg4Count = new BIntegerFE();
  BIntegerFE histCfg5Count = new BIntegerFE();
  BListDropDown histCfg1Capacity = new BListDropDown();
  BListDropDown histCfg2Capacity = new BListDropDown();
  BListDropDown histCfg3Capacity = new BListDropDown();
  BListDropDown histCfg4Capacity = new BListDropDown();
  BListDropDown histCfg5Capacity = new BListDropDown();
  BIntegerFE histCfg1Size = new BIntegerFE();
  BIntegerFE histCfg2Size = new BIntegerFE();
  BIntegerFE histCfg3Size = new BIntegerFE();
  BIntegerFE histCfg4Size = new BIntegerFE();
  BIntegerFE histCfg5Size = new BIntegerFE();
  BLabel histCfg1Total = new BLabel();
  BLabel histCfg2Total = new BLabel();
  BLabel histCfg3Total = new BLabel();
  BLabel histCfg4Total = new BLabel();
  BLabel histCfg5Total = new BLabel();
  BIntegerFE componentCount = new BIntegerFE();
  BIntegerFE deviceNetworks = new BIntegerFE();
  BIntegerFE devices = new BIntegerFE();
  BIntegerFE proxyPoints = new BIntegerFE();
  BIntegerFE programComponents = new BIntegerFE();
  BLabel componentTotal = new BLabel();
  BLabel deviceNetworksTotal = new BLabel();
  BLabel devicesTotal = new BLabel();
  BLabel proxyPointsTotal = new BLabel();
  BLabel programComponentsTotal = new BLabel();
  BListDropDown multiplierSize; // None = 0, Small = 1, Medium = 2 (default), Large = 3
  BLabel result;
  Command calcCommand;

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  public static final int NONE = 0;
  /**
   * These values are percentages added on top of a row's base total; for example, SMALL adds 10%
   * to it.
   */
  public static final int SMALL = 10;
  public static final int MEDIUM = 30;
  public static final int LARGE = 50;

  public void doLoadValue(BObject o, Context context)
    throws Exception
  {
    // Every row must add exactly three cells in the order label, input, total, or the later rows
    // shift across columns.
    BGridPane gp = new BGridPane(3);
    gp.setHalign(BHalign.left);
    gp.setValign(BValign.top);
    gp.setColorRows(true);
    gp.setStretchColumn(1);
    gp.setColumnGap(8);

    multiplierSize = new BListDropDown();
    BList l = multiplierSize.getList();
    l.addItem(lexicon.getText("resourceEstimator.none") + " (" + NONE + "%)");
    l.addItem(lexicon.getText("resourceEstimator.small") + " (" + SMALL + "%)");
    l.addItem(lexicon.getText("resourceEstimator.medium") + " (" + MEDIUM + "%)");
    l.addItem(lexicon.getText("resourceEstimator.large") + " (" + LARGE + "%)");

    // Index 2 is the MEDIUM entry, which matches the default that doCalculate falls back to.
    multiplierSize.setSelectedIndex(2);
    linkTo(multiplierSize, BListDropDown.listActionPerformed, calculate);
    gp.add("logicizeLbl", new BLabel(lexicon.getText("resourceEstimator.addMultiplier")));
    gp.add("logicSizeFE", multiplierSize);
    // The multiplier row has no total, so an empty label fills its third cell.
    gp.add("logicSizeTotal", new BLabel());

    // Each network counts 100,000 units before the multiplier; the sums use int, so very large
    // counts wrap instead of failing.
    addIntFieldEditor(
      gp,
      deviceNetworks,
      "resourceEstimator.deviceNetworks",
      "x 100,000 + " + lexicon.getText("resourceEstimator.multiplier"),
      deviceNetworksTotal);

    addIntFieldEditor(
      gp,
      devices,
      "resourceEstimator.devices",
      "x 5000 + " + lexicon.getText("resourceEstimator.multiplier"),
      devicesTotal);

    addIntFieldEditor(
      gp,
      proxyPoints,
      "resourceEstimator.proxyPoints",
      "x 250 + " + lexicon.getText("resourceEstimator.multiplier"),
      proxyPointsTotal);

    addIntFieldEditor(
      gp,
      programComponents,
      "resourceEstimator.programComponents",
      "x 3000 + " + lexicon.getText("resourceEstimator.multiplier"),
      programComponentsTotal);


    addHistorySection(gp);

    // Alarm capacity counts one unit per record, and doCalculate applies no multiplier to it.
    addIntFieldEditor(
      gp,
      alarmDbSize,
      "resourceEstimator.alarmDbCapacity",
      "x 1",
      alarmDbTotal);


    // The button goes through the calculate action as well, so clicks and edits share one code
    // path.
    calcCommand = new Command(this, lexicon.module, "resourceEstimator.calculate")
    {
      public CommandArtifact doInvoke()
        throws Exception
      {
        calculate();
        return null;
      }
    };
    BButton calcButton = new BButton(calcCommand);
    result = new BLabel(ResourceReport.rustr(0));

    // The six blank cells form two empty rows. The next three cells place the total caption in
    // column one and the result in column three, and the last three cells put the button under the
    // result.
    gp.add("blank?", new BLabel());
    gp.add("blank?", new BLabel());
    gp.add("blank?", new BLabel());
    gp.add("blank?", new BLabel());
    gp.add("blank?", new BLabel());
    gp.add("blank?", new BLabel());
    gp.add("ruLabel", new BLabel(lexicon.getText("resourceEstimator.total")));
    gp.add("blank?", new BLabel());
    gp.add("ru", result);
    gp.add("blank?", new BLabel());
    gp.add("blank?", new BLabel());
    gp.add("calc", new BBorderPane(calcButton));


    setContent(new BBorderPane(new BBorderPane(gp, BBorder.solid),
                               BBorder.inset, BInsets.DEFAULT));
  }

  /**
   * Adds one row of three cells. The editor starts at 0 and is linked so that each edit
   * recalculates. The middle cell is a nested two-column grid holding the editor and its rule
   * text.
   */
  private void addIntFieldEditor(BGridPane parent,
                                 BIntegerFE fe,
                                 String labelLex,
                                 String multiLabel,
                                 BLabel totalLabel)
  {
    fe.loadValue(BInteger.make(0));
    linkTo(fe, BWbPlugin.actionPerformed, calculate);
    parent.add("lbl?", new BLabel(lexicon.getText(labelLex)));
    BGridPane gp0 = new BGridPane(2);
    gp0.add("fe?", fe);
    gp0.add("rule?", new BLabel(multiLabel));
    parent.add("gp?", gp0);
    totalLabel.setText(ResourceReport.rustr(0));
    parent.add("total?", totalLabel);
  }

  private void addHistorySection(BGridPane parent)
  {
    // Shows the same formula that doCalculate applies: count * (250 + size/10).
    String multiLabel = lexicon.getText("resourceEstimator.history.count") + " * " +
      "(" + 250 +
      " + " + lexicon.getText("resourceEstimator.history.size") + "/10" + ")";

    parent.add("lbl?", new BLabel(lexicon.getText("resourceEstimator.histories")));
    parent.add("rule?", new BLabel(multiLabel));
    // This blank label fills the header row's third cell.
    parent.add("lbl?", new BLabel());
    addHistoryFieldEditor(
      parent,
      lexicon.getText("resourceEstimator.history.cfg") + " " + 1,
      histCfg1Count,
      histCfg1Capacity,
      histCfg1Size,
      histCfg1Total);
    addHistoryFieldEditor(
      parent,
      lexicon.getText("resourceEstimator.history.cfg") + " " + 2,
      histCfg2Count,
      histCfg2Capacity,
      histCfg2Size,
      histCfg2Total);
    addHistoryFieldEditor(
      parent,
      lexicon.getText("resourceEstimator.history.cfg") + " " + 3,
      histCfg3Count,
      histCfg3Capacity,
      histCfg3Size,
      histCfg3Total);
    addHistoryFieldEditor(
      parent,
      lexicon.getText("resourceEstimator.history.cfg") + " " + 4,
      histCfg4Count,
      histCfg4Capacity,
      histCfg4Size,
      histCfg4Total);
    addHistoryFieldEditor(
      parent,
      lexicon.getText("resourceEstimator.history.cfg") + " " + 5,
      histCfg5Count,
      histCfg5Capacity,
      histCfg5Size,
      histCfg5Total);
  }

  /**
   * Adds one history configuration row of three cells. Its middle cell is a six-column grid of
   * count, capacity and size label/input pairs, and all three inputs are linked to calculate.
   */
  private void addHistoryFieldEditor(BGridPane parent,
                                     String configLex,
                                     BIntegerFE countFE,
                                     BListDropDown capacityDropDown,
                                     BIntegerFE sizeFE,
                                     BLabel totalLabel)
  {
    BList l = capacityDropDown.getList();
    l.addItem(lexicon.getText("resourceEstimator.history.capacity.recordCount"));
    l.addItem(lexicon.getText("resourceEstimator.history.capacity.unlimited"));

    // Index 0 means "record count", so the size field is used; index 1, "unlimited", makes
    // doCalculate treat the size as 100,000.
    capacityDropDown.setSelectedIndex(0);
    linkTo(capacityDropDown, BListDropDown.listActionPerformed, calculate);

    BGridPane gp = new BGridPane(6);
    gp.setColumnGap(8);
    gp.add("ctLbl?", new BLabel(lexicon.getText("resourceEstimator.history.count")));
    countFE.loadValue(BInteger.make(0)); 
    linkTo(countFE, BWbPlugin.actionPerformed, calculate);
    gp.add("ct?", countFE);
    gp.add("capLbl?", new BLabel(lexicon.getText("resourceEstimator.history.capacity")));
    gp.add("cap?", capacityDropDown);
    gp.add("szLbl?", new BLabel(lexicon.getText("resourceEstimator.history.size")));
    sizeFE.loadValue(BInteger.make(0));
    linkTo(sizeFE, BWbPlugin.actionPerformed, calculate);
    gp.add("sz?", sizeFE);

    // The leading spaces indent each configuration under the histories header.
    parent.add("lbl?", new BLabel("     " + lexicon.getText(configLex)));
    totalLabel.setText(ResourceReport.rustr(0));
    parent.add("ed?", gp);
    parent.add("total?", totalLabel);
  }

  public void doCalculate()
    throws Exception
  {
    // MEDIUM remains when the index is outside 0 to 3, for example -1 when nothing is selected.
    int mult = MEDIUM;
    switch(multiplierSize.getSelectedIndex())
    {
      case 0:
      // none
        mult = NONE;
        break;
      case 1:
      // small
        mult = SMALL;
        break;
      case 2:
      // medium
        mult = MEDIUM;
        break;
      case 3:
      // large
        mult = LARGE;
        break;
    }

    int proxyTotal = (250 * ((BInteger)proxyPoints.saveValue()).getInt());
    // Integer division truncates the added share; for example, 3 proxy points give 750, and at
    // SMALL that becomes 750 + 75 = 825, while at MEDIUM 4 points give 1000 + 300 = 1300.
    proxyTotal += (proxyTotal * mult) / 100;
    proxyPointsTotal.setText(ResourceReport.rustr(proxyTotal));

    int progTotal = (3000 *((BInteger) programComponents.saveValue()).getInt());
    progTotal += (progTotal * mult) / 100;
    programComponentsTotal.setText(ResourceReport.rustr(progTotal));

    int deviceNetTotal = 100000 *((BInteger) deviceNetworks.saveValue()).getInt();
    deviceNetTotal += (deviceNetTotal * mult) / 100;
    deviceNetworksTotal.setText(ResourceReport.rustr(deviceNetTotal));

    int deviceTotal = (5000 * ((BInteger) devices.saveValue()).getInt());
    deviceTotal += (deviceTotal * mult) / 100;
    devicesTotal.setText(ResourceReport.rustr(deviceTotal));

    // The alarm count is used as entered, with no rate and no multiplier.
    int alarmTotal = ((BInteger) alarmDbSize.saveValue()).getInt();
    alarmDbTotal.setText(ResourceReport.rustr(alarmTotal));

    int histCfg1Total = 0;
    // first check and see if the history capacity  should be the record count or unlimited (i.e. 100000 records)
    if (histCfg1Capacity.getSelectedIndex() == 0)
    {
      // limit to capacity
      histCfg1Total = ((BInteger)histCfg1Size.saveValue()).getInt();
    }
    else
    {
      // unlimited
      histCfg1Total = 100000;
    }

    // This cap makes any size above 100,000 count as 100,000, the same as choosing unlimited.
    if (histCfg1Total > 100000)
    {
      histCfg1Total = 100000;
    }

    // The variable now changes meaning from capped size to row total; for example, count 2 with
    // size 5000 gives 2 * (250 + 500) = 1500, and count 1 with size 250,000 is capped to 1 * (250
    // + 10,000) = 10,250.
    histCfg1Total = ((BInteger)histCfg1Count.saveValue()).getInt() * (250 + (histCfg1Total/10));
    
    // The qualified this is needed because the local variable hides the label field of the same
    // name.
    this.histCfg1Total.setText(ResourceReport.rustr(histCfg1Total));


    int histCfg2Total = 0;
    // first check and see if the history capacity  should be the record count or unlimited (i.e. 100000 records)
    if (histCfg2Capacity.getSelectedIndex() == 0)
    {
      // limit to capacity
      histCfg2Total = ((BInteger) histCfg2Size.saveValue()).getInt();
    }
    else
    {
      // unlimited
      histCfg2Total = 100000;
    }

    if (histCfg2Total > 100000)
    {
      histCfg2Total = 100000;
    }

    histCfg2Total = ((BInteger)histCfg2Count.saveValue()).getInt() * (250 + (histCfg2Total/10));
    
    this.histCfg2Total.setText(ResourceReport.rustr(histCfg2Total));

    int histCfg3Total = 0;
    // first check and see if the history capacity  should be the record count or unlimited (i.e. 100000 records)
    if (histCfg3Capacity.getSelectedIndex() == 0)
    {
      // limit to capacity
      histCfg3Total = ((BInteger)histCfg3Size.saveValue()).getInt();
    }
    else
    {
      // unlimited
      histCfg3Total = 100000;
    }

    if (histCfg3Total > 100000)
    {
      histCfg3Total = 100000;
    }

    histCfg3Total = ((BInteger)histCfg3Count.saveValue()).getInt() * (250 + (histCfg3Total/10));
    
    this.histCfg3Total.setText(ResourceReport.rustr(histCfg3Total));

    int histCfg4Total = 0;
    // first check and see if the history capacity  should be the record count or unlimited (i.e. 100000 records)
    if (histCfg4Capacity.getSelectedIndex() == 0)
    {
      // limit to capacity
      histCfg4Total = ((BInteger)histCfg4Size.saveValue()).getInt();
    }
    else
    {
      // unlimited
      histCfg4Total = 100000;
    }

    if (histCfg4Total > 100000)
    {
      histCfg4Total = 100000;
    }

    histCfg4Total = ((BInteger)histCfg4Count.saveValue()).getInt() * (250 + (histCfg4Total/10));
    
    this.histCfg4Total.setText(ResourceReport.rustr(histCfg4Total));
    int histCfg5Total = 0;
    // first check and see if the history capacity  should be the record count or unlimited (i.e. 100000 records)
    if (histCfg5Capacity.getSelectedIndex() == 0)
    {
      // limit to capacity
      histCfg5Total = ((BInteger)histCfg5Size.saveValue()).getInt();
    }
    else
    {
      // unlimited
      histCfg5Total = 100000;
    }

    if (histCfg5Total > 100000)
    {
      histCfg5Total = 100000;
    }

    histCfg5Total = ((BInteger)histCfg5Count.saveValue()).getInt() * (250 + (histCfg5Total/10));
    
    this.histCfg5Total.setText(ResourceReport.rustr(histCfg5Total));

    // The grand total is the plain sum of the ten row totals; the multiplier already sits inside
    // the four device rows and is not applied to alarms or histories.
    result.setText(ResourceReport.rustr(alarmTotal +
                                        proxyTotal +
                                        progTotal +
                                        deviceNetTotal +
                                        deviceTotal +
                                        histCfg1Total +
                                        histCfg2Total +
                                        histCfg3Total +
                                        histCfg4Total +
                                        histCfg5Total));
  }


  /**
   * It reuses the cached Class, which TYPE's initialiser has already set because static fields
   * initialise in textual order.
   */
  public static final UiLexicon lexicon = new UiLexicon(BResourceEstimator.bResourceEstimatorClass == null ? (BResourceEstimator.bResourceEstimatorClass = loadClass("com.tridium.workbench.tools.BResourceEstimator")) : BResourceEstimator.bResourceEstimatorClass);


  static Class loadClass(String classname)
  {
    try
    {
      return Class.forName(classname);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  static Class bResourceEstimatorClass;

}
