/*
 * Provides the OK/Cancel dialog that edits one metadata column on the nodes selected in a
 * BMetadataBrowser. The static open method checks that no job is running, then builds the dialog,
 * shows it and reads its widgets once it returns. The constructor fills a drop-down with the
 * browser model's column names. Each selection change runs doPropertyChanged, which swaps in a
 * field editor built for that column's type. On OK, the chosen column, the editor's value and the
 * descendants checkbox are packed into an EDIT_METADATA BMetadataJob, which is handed to
 * browser.setJob. All text comes from the lexicon of the BMetadataBrowser class.
 */
package com.tridium.workbench.metadata;

import com.tridium.ui.BOptionDialog;

import javax.baja.nav.BINavNode;
import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BSetDialog
  extends BOptionDialog
{

  /**
   * Linked to the drop-down at construction, so every list action runs doPropertyChanged through
   * the framework's action dispatch.
   */
  public static final Action propertyChanged = newAction(0, null, null);

  /**
   * Callback for "propertyChanged".
   */
  public void propertyChanged() { invoke(propertyChanged, null, null); }


  /**
   * @return <code>Type<code> instance for BSetDialog.
   */
  public Type getType() { return TYPE; }

  /**
   * The Class object is looked up by name once and cached in bSetDialogClass; a missing class
   * surfaces as NoClassDefFoundError from loadClass.
   */
  public static final Type TYPE = Sys.loadType(BSetDialog.bSetDialogClass == null ? (BSetDialog.bSetDialogClass = loadClass("com.tridium.workbench.metadata.BSetDialog")) : BSetDialog.bSetDialogClass);
  /**
   * Refuses to open while the browser reports a job in progress, so this path never replaces a
   * running job. The widgets are read only when the result is OK; any other result starts nothing.
   */
  public static void open(BMetadataBrowser browser)
  {
    if (browser.findJobInProgress() != null)
    {

      BDialog.error(browser, lex.getText("metadataBrowser.commandFail"), lex.getText("metadataBrowser.jobAlreadyRunning"));
      return;
    }
    BSetDialog d = new BSetDialog(browser);
    d.setBoundsCenteredOnOwner();
    // getResult is read only after open returns, so the widgets hold what the user left in them
    // when the dialog closed.
    d.open();
    if (d.getResult() == BDialog.OK)
      try
      {

        // The list only ever holds the Strings from getAllColumns, which makes this cast hold.
        String s = (String)d.dropDown.getList().getSelectedItem();
        // Reads whichever editor doPropertyChanged installed last, so the value's type follows the
        // selected column's type; a parse failure throws into the catch below.
        BValue value = (BValue)d.editor.saveValue();
        // This dialog always passes false for the job's option flag.
        boolean option = false;
        boolean descendants = d.applyDescendants.isSelected();
        // The selection and context are taken when OK is pressed, not when the dialog opened.
        BINavNode nodes[] = browser.getSelectedNodes();
        browser.setJob(new BMetadataJob(BMetadataJob.EDIT_METADATA, nodes, s, value, option, descendants, browser.getCurrentContext()));
      }
      catch (Exception ex)
      {

        BDialog.error(browser, lex.getText("metadataBrowser.commandFail"), lex.getText("metadataBrowser.editFail"), ex);
      }
  }
  private BSetDialog(BMetadataBrowser parent)
  {
    // The BNullWidget body is only a placeholder until setContent replaces it at the end of the
    // constructor.
    super(parent, lex.getText("metadataBrowser.commands.slotEdit.label"), new BNullWidget(), BDialog.OK_CANCEL, null, null);
    this.parent = parent;
    // This temporary String editor is replaced when doPropertyChanged runs below for the first
    // column.
    editor = make(BString.TYPE);
    applyDescendants = new BCheckBox(lex.getText("metadataBrowser.applyDescendants"));
    applyDescendants.setSelected(false);
    dropDown = new BListDropDown();
    String s[] = parent.model.getAllColumns();
    for (int i = 0; i < s.length; i++)
      dropDown.getList().addItem(s[i]);

    linkTo(dropDown, BListDropDown.listActionPerformed, propertyChanged);
    BGridPane selectPane = new BGridPane(2);
    selectPane.setHalign(BHalign.left);
    selectPane.add(null, new BLabel(lex.getText("metadataBrowser.property")));
    selectPane.add(null, dropDown);
    BGridPane editPane = new BGridPane(1);
    editPane.setValign(BValign.top);
    editPane.setHalign(BHalign.left);
    // content is kept in a field so that doPropertyChanged can swap the editor inside it without
    // rebuilding the surrounding panes.
    editPane.add(null, content = new BBorderPane(editor, 0.0D, 0.0D, 0.0D, 0.0D));
    BGridPane inputPane = new BGridPane(1);
    inputPane.setHalign(BHalign.left);
    inputPane.add(null, selectPane);
    inputPane.add(null, applyDescendants);
    BEdgePane edgePane = new BEdgePane();
    edgePane.setTop(new BBorderPane(inputPane, 0.0D, 0.0D, 10D, 0.0D));
    edgePane.setCenter(new BBorderPane(editPane, lex.getText("metadataBrowser.newValue")));
    setContent(new BBorderPane(edgePane, 10D, 10D, 10D, 10D));
    dropDown.getList().setSelectedIndex(0);
    // Called directly so that the editor matches column 0 even if setting the index raises no list
    // action.
    doPropertyChanged();
  }
  /**
   * Creates the type's default instance, picks a field editor for it and loads that default into
   * it, so a new editor always starts at the type's default value.
   */
  private BWbFieldEditor make(Type type)
  {
    BObject object = type.getInstance();
    BWbFieldEditor fe = BWbFieldEditor.makeFor(object);
    fe.loadValue(object);
    return fe;
  }
  public void computePreferredSize()
  {
    super.computePreferredSize();
    // Keeps at least 500 by 300, so swapping in a small editor never shrinks the dialog below that
    // size.
    setPreferredSize(Math.max(500D, getPreferredWidth()), Math.max(300D, getPreferredHeight()));
  }
  public void doPropertyChanged()
  {
    try
    {
      String s = (String)dropDown.getList().getSelectedItem();
      // If the column type lookup or make throws, editor keeps its previous value and the old
      // editor stays on screen; the exception is only printed.
      editor = make(parent.model.getColumnType(s));
      content.setContent(editor);
      computePreferredSize();
      // After the editor is replaced, the dialog is resized to the new preferred size and
      // recentred on the browser.
      setSize(getPreferredWidth(), getPreferredHeight());
      setBoundsCenteredOnOwner();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  private BMetadataBrowser parent;
  private BListDropDown dropDown;
  private BWbFieldEditor editor;
  private BCheckBox applyDescendants;
  private BBorderPane content;
  /**
   * Set once in the static block below from the BMetadataBrowser class, not from this dialog's
   * class.
   */
  private static Lexicon lex;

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
  static Class bSetDialogClass;
  static Class metadataBrowserClass;

  static
  {
    lex = Lexicon.make(metadataBrowserClass == null ? (metadataBrowserClass = loadClass("com.tridium.workbench.metadata.BMetadataBrowser")) : metadataBrowserClass);
  }


}
