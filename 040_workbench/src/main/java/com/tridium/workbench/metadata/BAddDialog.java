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

  /**
   * Shows the dialog and, if confirmed, hands a new job to the browser. Only one job may run at a
   * time, so this refuses when one is already in progress.
   */
  public static void open(BMetadataBrowser paramBMetadataBrowser)
  {
    if (paramBMetadataBrowser.findJobInProgress() != null)
    {
      BDialog.error(paramBMetadataBrowser, lex.getText("metadataBrowser.commandFail"), lex.getText("metadataBrowser.jobAlreadyRunning"));
      return;
    }
    BAddDialog localBAddDialog = new BAddDialog(paramBMetadataBrowser);
    localBAddDialog.setBoundsCenteredOnOwner();
    localBAddDialog.open();
    // Only a dialog result of 1 goes on to build a job. Any other result leaves the browser
    // unchanged.
    if (localBAddDialog.getResult() != 1)
      return;
    try
    {
      // The name is checked before any editor value is read. An invalid name reports an error and
      // starts no job.
      if (!SlotPath.isValidName(localBAddDialog.name.getText()))
      {
        BDialog.error(paramBMetadataBrowser, lex.getText("metadataBrowser.commands.slotAdd.label"), lex.getText("metadataBrowser.invalidName"));
        return;
      }
      String str = localBAddDialog.name.getText();
      // A value or facets editor that cannot save throws here, and the catch below reports it as
      // an add failure.
      BValue localBValue = (BValue)localBAddDialog.editor.saveValue();
      boolean bool1 = localBAddDialog.setIfExists.isSelected();
      boolean bool2 = localBAddDialog.applyDescendants.isSelected();
      int i = localBAddDialog.flagEditor.save();
      BFacets localBFacets = (BFacets)localBAddDialog.facetsEditor.saveValue();
      // The job acts on the nodes selected when the dialog is confirmed, not when it was opened.
      BINavNode[] arrayOfBINavNode = paramBMetadataBrowser.getSelectedNodes();
      paramBMetadataBrowser.setJob(new BMetadataJob(0, arrayOfBINavNode, str, localBValue, bool1, bool2, i, localBFacets, paramBMetadataBrowser.getCurrentContext()));
    }
    catch (Exception localException)
    {
      BDialog.error(paramBMetadataBrowser, lex.getText("metadataBrowser.commandFail"), lex.getText("metadataBrowser.addFail"), localException);
    }
  }

  private BAddDialog(BMetadataBrowser paramBMetadataBrowser)
  {
    super(paramBMetadataBrowser, lex.getText("metadataBrowser.commands.slotAdd.label"), new BNullWidget(), 3, null, null);
    // The type picker rejects null and hides abstract types, so getInstance in doTypeChanged has a
    // concrete type to build.
    BFacets localBFacets = BFacets.make(BFacets.make("allowNull", BBoolean.FALSE), "showAbstract", BBoolean.FALSE);
    this.type = new BTypeSpecFE();
    // A change of type runs doTypeChanged, which swaps the value editor.
    linkTo("link", this.type, BTypeSpecFE.pluginModified, typeChanged);
    this.type.loadValue(BString.TYPE.getTypeSpec(), localBFacets);
    this.setIfExists.setSelected(true);
    this.applyDescendants.setSelected(false);
    // Starts with an editor for a string, matching the type loaded just above.
    this.editor = make(BString.TYPE);
    this.flagEditor = new BFlagConfig(null, null);
    this.flagEditor.load(16384);
    this.facetsEditor = BWbFieldEditor.makeFor(BFacets.NULL);
    this.facetsEditor.loadValue(BFacets.NULL);
    BGridPane localBGridPane1 = new BGridPane(2);
    localBGridPane1.setHalign(BHalign.left);
    localBGridPane1.add(null, new BLabel(lex.getText("metadataBrowser.flags")));
    localBGridPane1.add(null, this.flagEditor);
    localBGridPane1.add(null, new BLabel(lex.getText("metadataBrowser.facets")));
    localBGridPane1.add(null, this.facetsEditor);
    BGridPane localBGridPane2 = new BGridPane(1);
    localBGridPane2.setValign(BValign.top);
    localBGridPane2.setHalign(BHalign.left);
    // The content pane is kept so doTypeChanged can put a new editor in the same spot.
    localBGridPane2.add(null, this.content = new BBorderPane(this.editor, 0.0, 0.0, 0.0, 0.0));
    BGridPane localBGridPane3 = new BGridPane(2);
    localBGridPane3.add(null, new BLabel(lex.getText("metadataBrowser.newName")));
    localBGridPane3.add(null, this.name);
    localBGridPane3.add(null, new BLabel(lex.getText("metadataBrowser.newType")));
    localBGridPane3.add(null, this.type);
    BGridPane localBGridPane4 = new BGridPane(1);
    localBGridPane4.setHalign(BHalign.left);
    localBGridPane4.add(null, localBGridPane3);
    localBGridPane4.add(null, this.setIfExists);
    localBGridPane4.add(null, this.applyDescendants);
    BEdgePane localBEdgePane = new BEdgePane();
    localBEdgePane.setTop(new BBorderPane(localBGridPane4, 0.0, 0.0, 10.0, 0.0));
    localBEdgePane.setCenter(new BBorderPane(localBGridPane2, lex.getText("metadataBrowser.newValue")));
    localBEdgePane.setBottom(localBGridPane1);
    setContent(new BBorderPane(localBEdgePane, 10.0, 10.0, 10.0, 10.0));
  }

  private BWbFieldEditor make(Type paramType)
  {
    // Each new editor starts from the type's default instance, so any value typed before a type
    // change is dropped.
    BObject localBObject = paramType.getInstance();
    BWbFieldEditor localBWbFieldEditor = BWbFieldEditor.makeFor(localBObject);
    localBWbFieldEditor.loadValue(localBObject);
    return localBWbFieldEditor;
  }

  public void computePreferredSize()
  {
    super.computePreferredSize();
    // The dialog is never smaller than 500 by 300, even when the current editor needs less.
    setPreferredSize(Math.max(500.0, getPreferredWidth()), Math.max(300.0, getPreferredHeight()));
  }

  public void doTypeChanged()
  {
    try
    {
      // If the type cannot be saved or instantiated, the old editor stays in place and the error
      // is only printed.
      this.editor = make(((BTypeSpec)this.type.saveValue()).getInstance().getType());
      this.content.setContent(this.editor);
      // The new editor may need a different size, so the dialog is resized and centred on its
      // owner again.
      computePreferredSize();
      setSize(getPreferredWidth(), getPreferredHeight());
      setBoundsCenteredOnOwner();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  static Class classForName(String paramString)
  {
    try
    {
      return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

  /**
   * The text comes from BMetadataBrowser's lexicon, so these keys are shared with the browser.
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
