/*
 * Shows a modal dialog that gathers a slot name, a type, a value, flags, facets and two options.
 * When confirmed, it hands them to the metadata browser as a BMetadataJob that adds that slot to
 * the selected nodes. The static open method is the entry point: it refuses while a job is
 * running, shows the dialog, then validates the input and builds the job. A link from the type
 * chooser fires the typeChanged action. That action rebuilds the value editor so it always matches
 * the chosen type.
 */
package com.tridium.workbench.metadata;

import com.tridium.ui.BOptionDialog;
import com.tridium.workbench.fieldeditors.BTypeSpecFE;
import com.tridium.workbench.util.BFlagConfig;

import javax.baja.naming.SlotPath;
import javax.baja.nav.BINavNode;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BTextField;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.BTypeSpec;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BAddDialog
  extends BOptionDialog
{

  /**
   * Fired through the link set up in the constructor; invoking it runs doTypeChanged.
   */
  public static final Action typeChanged = newAction(0, null, null);
  public static final Type TYPE = Sys.loadType(BAddDialog.bAddDialogClass == null ? (BAddDialog.bAddDialogClass = classForName("com.tridium.workbench.metadata.BAddDialog")) : BAddDialog.bAddDialogClass);

  public void typeChanged()
  {
    invoke(typeChanged, null, null);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static void open(BMetadataBrowser browser)
  {
    // Only one job may run at a time, so a second add is rejected before the dialog opens.
    if (browser.findJobInProgress() != null)
    {
      BDialog.error(browser, lex.getText("metadataBrowser.commandFail"), lex.getText("metadataBrowser.jobAlreadyRunning"));
      return;
    }
    BAddDialog dialog = new BAddDialog(browser);
    dialog.setBoundsCenteredOnOwner();
    dialog.open();
    // Only a dialog result of OK goes on to build a job. Any other result leaves the browser
    // unchanged.
    if (dialog.getResult() != BDialog.OK)
      return;
    try
    {
      // The name is checked only after OK, so an invalid name closes the dialog with an error and
      // adds nothing.
      if (!SlotPath.isValidName(dialog.name.getText()))
      {
        BDialog.error(browser, lex.getText("metadataBrowser.commands.slotAdd.label"), lex.getText("metadataBrowser.invalidName"));
        return;
      }
      String slotName = dialog.name.getText();
      // Reads from whichever value editor doTypeChanged last installed; a failed save here or in
      // the facets editor lands in the catch below.
      BValue value = (BValue)dialog.editor.saveValue();
      boolean setIfExists = dialog.setIfExists.isSelected();
      boolean applyDescendants = dialog.applyDescendants.isSelected();
      int flags = dialog.flagEditor.save();
      BFacets facets = (BFacets)dialog.facetsEditor.saveValue();
      BINavNode[] nodes = browser.getSelectedNodes();
      browser.setJob(new BMetadataJob(BMetadataJob.ADD_METADATA, nodes, slotName, value, setIfExists, applyDescendants, flags, facets, browser.getCurrentContext()));
    }
    catch (Exception e)
    {
      BDialog.error(browser, lex.getText("metadataBrowser.commandFail"), lex.getText("metadataBrowser.addFail"), e);
    }
  }

  private BAddDialog(BMetadataBrowser browser)
  {
    // The null widget is a placeholder until setContent at the end of the constructor installs the
    // real layout.
    super(browser, lex.getText("metadataBrowser.commands.slotAdd.label"), new BNullWidget(), BDialog.OK_CANCEL, null, null);
    // Null is not accepted as a type, and abstract types are hidden from the type chooser.
    BFacets typeFacets = BFacets.make(BFacets.make("allowNull", BBoolean.FALSE), "showAbstract", BBoolean.FALSE);
    this.type = new BTypeSpecFE();
    linkTo("link", this.type, BTypeSpecFE.pluginModified, typeChanged);
    // Starts on the String type, which matches the String editor created a few lines below.
    this.type.loadValue(BString.TYPE.getTypeSpec(), typeFacets);
    this.setIfExists.setSelected(true);
    this.applyDescendants.setSelected(false);
    this.editor = make(BString.TYPE);
    this.flagEditor = new BFlagConfig(null, null);
    this.flagEditor.load(16384);
    this.facetsEditor = BWbFieldEditor.makeFor(BFacets.NULL);
    this.facetsEditor.loadValue(BFacets.NULL);
    BGridPane flagsPane = new BGridPane(2);
    flagsPane.setHalign(BHalign.left);
    flagsPane.add(null, new BLabel(lex.getText("metadataBrowser.flags")));
    flagsPane.add(null, this.flagEditor);
    flagsPane.add(null, new BLabel(lex.getText("metadataBrowser.facets")));
    flagsPane.add(null, this.facetsEditor);
    BGridPane valuePane = new BGridPane(1);
    valuePane.setValign(BValign.top);
    valuePane.setHalign(BHalign.left);
    // The border pane is kept in a field so doTypeChanged can swap in a new editor without
    // rebuilding the layout.
    valuePane.add(null, this.content = new BBorderPane(this.editor, 0.0, 0.0, 0.0, 0.0));
    BGridPane nameTypePane = new BGridPane(2);
    nameTypePane.add(null, new BLabel(lex.getText("metadataBrowser.newName")));
    nameTypePane.add(null, this.name);
    nameTypePane.add(null, new BLabel(lex.getText("metadataBrowser.newType")));
    nameTypePane.add(null, this.type);
    BGridPane topPane = new BGridPane(1);
    topPane.setHalign(BHalign.left);
    topPane.add(null, nameTypePane);
    topPane.add(null, this.setIfExists);
    topPane.add(null, this.applyDescendants);
    BEdgePane edge = new BEdgePane();
    edge.setTop(new BBorderPane(topPane, 0.0, 0.0, 10.0, 0.0));
    edge.setCenter(new BBorderPane(valuePane, lex.getText("metadataBrowser.newValue")));
    edge.setBottom(flagsPane);
    setContent(new BBorderPane(edge, 10.0, 10.0, 10.0, 10.0));
  }

  /**
   * Builds an editor from the type's instance and loads that instance, so a new editor starts with
   * the type's default value.
   */
  private BWbFieldEditor make(Type slotType)
  {
    BObject instance = slotType.getInstance();
    BWbFieldEditor fe = BWbFieldEditor.makeFor(instance);
    fe.loadValue(instance);
    return fe;
  }

  public void computePreferredSize()
  {
    super.computePreferredSize();
    // Keeps the dialog at least 500 wide and 300 high, even when the current value editor needs
    // less.
    setPreferredSize(Math.max(500.0, getPreferredWidth()), Math.max(300.0, getPreferredHeight()));
  }

  /**
   * Anything entered in the old value editor is discarded when the type changes. On any failure,
   * the trace is printed and the old editor stays in place.
   */
  public void doTypeChanged()
  {
    try
    {
      // The type comes from an instance made from the saved spec, not from the spec itself.
      this.editor = make(((BTypeSpec)this.type.saveValue()).getInstance().getType());
      this.content.setContent(this.editor);
      computePreferredSize();
      // Resizes to the new preferred size and recentres, because editors for different types
      // differ in size.
      setSize(getPreferredWidth(), getPreferredHeight());
      setBoundsCenteredOnOwner();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Text is looked up in the lexicon tied to the metadata browser's class, which open and the
   * constructor share.
   */
  private static Lexicon lex = Lexicon.make(BAddDialog.bMetadataBrowserClass == null ? (BAddDialog.bMetadataBrowserClass = classForName("com.tridium.workbench.metadata.BMetadataBrowser")) : BAddDialog.bMetadataBrowserClass);

  private BTextField name = new BTextField("", 30);

  private BTypeSpecFE type;

  private BWbFieldEditor editor;

  private BCheckBox setIfExists = new BCheckBox(lex.getText("metadataBrowser.setIfExists"));

  private BCheckBox applyDescendants = new BCheckBox(lex.getText("metadataBrowser.applyDescendants"));

  private BFlagConfig flagEditor;

  private BWbFieldEditor facetsEditor;

  private BBorderPane content;

  static Class bAddDialogClass;

  static Class bMetadataBrowserClass;
}
