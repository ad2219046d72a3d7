/*
 * Edits an image brush through an ord field for the image file, a tile drop-down and two alignment
 * drop-downs, then rebuilds a brush from them. The constructor fills and selects the lists from
 * the given brush and lays them out. It then links tile changes to the tileChanged action, so
 * doTileChanged enables, empties or refills the alignment lists to match the tile mode. getBrush
 * reads the current selections and passes only the alignments that the tile mode keeps.
 * openInDialog shows the editor in an OK/Cancel dialog and returns that brush.
 */
package com.tridium.workbench.colorchooser;

import com.tridium.workbench.fieldeditors.BOrdFE;

import javax.baja.gx.BBrush;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;

public class BImageEditor
  extends BEdgePane
{
  public BImageEditor()
  {
    this(BBrush.NULL);
  }

  public BImageEditor(BBrush init)
  {
    // A null brush is replaced by the default image brush with a null source. Either way, the
    // brush's paint must be a BBrush.Image, or the cast below fails.
    brush = init.isNull() ? defaultBrush : init;

    BBrush.Image image = (BBrush.Image)brush.getPaint();
    BOrd ord;
    if (init.isNull())
    {
      ord = BOrd.NULL;
    }
    else
    {
      // Only the first ord of the image's ord list is loaded for editing.
      ord = image.getImage().getOrdList().get(0);
    }

    // Restricts the ord field to targets of type baja:IFile.
    BFacets facets = BFacets.make("targetType", BString.make("baja:IFile"));
    source.loadValue(ord, facets);

    buildTile();
    buildHalign();
    buildValign();

    loadTile(image);
    loadHalign(image);
    loadValign(image);

    BGridPane tilePane = new BGridPane(2);
      tilePane.add(null, label("tile"));
      tilePane.add(null, tile);

    BGridPane halignPane = new BGridPane(2);
      halignPane.add(null, label("halign"));
      halignPane.add(null, constrain(halign));

    BGridPane valignPane = new BGridPane(2);
      valignPane.add(null, label("valign"));
      valignPane.add(null, constrain(valign));

    BGridPane tilePanes = new BGridPane(3);
      tilePanes.setColumnGap(10);
      tilePanes.add(null, tilePane);
      tilePanes.add(null, halignPane);
      tilePanes.add(null, valignPane);

    BGridPane center = new BGridPane(1);
      center.add(null, source);
      center.add(null, tilePanes);

    this.setCenter(center);

    // Applies the loaded tile mode to the alignment lists once, because the link below only reacts
    // to later changes.
    doTileChanged();

    linkTo(null, tile, BListDropDown.valueModified, tileChanged);
  }

  /**
   * Wrap the entered BWidget in a constrained pane so that
   * it won't get any narrower than its preferred width.
   */
  BConstrainedPane constrain(BWidget widget)
  {
    // The preferred size is computed first so that the minimum width below reads a current value.
    widget.computePreferredSize();

    BConstrainedPane pane = new BConstrainedPane(widget);
      pane.setMinWidth(widget.getPreferredWidth());

    return pane;
  }

  /**
   * Tile index 0 enables both alignments, 1 disables both, 2 keeps only vertical, and 3 keeps only
   * horizontal. A disabled list is also emptied; an enabled one is filled when empty, so the
   * alignment chosen stays.
   */
  public void doTileChanged()
  {
    switch (tile.getList().getSelectedIndex())
    {
    case 0:

      halign.setEnabled(true);
      if (halign.getList().getItemCount() == 0) buildHalign();

      valign.setEnabled(true);
      if (valign.getList().getItemCount() == 0) buildValign();

      break;
    case 1:

      halign.setEnabled(false);
      halign.getList().removeAllItems();

      valign.setEnabled(false);
      valign.getList().removeAllItems();

      break;
    case 2:

      halign.getList().removeAllItems();
      halign.setEnabled(false);

      valign.setEnabled(true);
      if (valign.getList().getItemCount() == 0) buildValign();

      break;
    case 3:

      halign.setEnabled(true);
      if (halign.getList().getItemCount() == 0) buildHalign();

      valign.getList().removeAllItems();
      valign.setEnabled(false);

      break;
    default:
      throw new IllegalStateException();
    }
  }

  void buildTile()
  {
    tile.getList().addItem(text("tileFalse"));
    tile.getList().addItem(text("tileTrue"));
    tile.getList().addItem(text("tileX"));
    tile.getList().addItem(text("tileY"));
  }

  void buildHalign()
  {
    // Clearing first keeps the list at three items when it is refilled. The selection is then
    // reloaded from the stored brush, not from an earlier choice in the list.
    halign.getList().removeAllItems();
    halign.getList().addItem(text("halignLeft"));
    halign.getList().addItem(text("halignCenter"));
    halign.getList().addItem(text("halignRight"));
    loadHalign((BBrush.Image)brush.getPaint());
  }

  void buildValign()
  {
    valign.getList().removeAllItems();
    valign.getList().addItem(text("valignTop"));
    valign.getList().addItem(text("valignCenter"));
    valign.getList().addItem(text("valignBottom"));
    loadValign((BBrush.Image)brush.getPaint());
  }

  void loadTile(BBrush.Image rbi)
  {
    // The brush tile value equals the list index, 0 through 3, and any other value throws.
    switch (rbi.getTile())
    {
    case 0:
      tile.setSelectedIndex(0);
      break;
    case 1:
      tile.setSelectedIndex(1);
      break;
    case 2:
      tile.setSelectedIndex(2);
      break;
    case 3:
      tile.setSelectedIndex(3);
      break;
    default:
      throw new IllegalStateException();
    }
  }

  void loadHalign(BBrush.Image rbi)
  {
    // Brush halign values 3, 0 and 4 select the first, second and third items (the halignLeft,
    // halignCenter and halignRight texts). unloadHalign reverses this mapping, and any other value
    // throws.
    switch (rbi.getHalign())
    {
    case 3:
      halign.setSelectedIndex(0);
      break;
    case 0:
      halign.setSelectedIndex(1);
      break;
    case 4:
      halign.setSelectedIndex(2);
      break;
    default:
      throw new IllegalStateException();
    }
  }

  void loadValign(BBrush.Image rbi)
  {
    // Brush valign values 1, 0 and 2 select the first, second and third items (the valignTop,
    // valignCenter and valignBottom texts). unloadValign reverses this, so a load followed by an
    // unload returns the same value.
    switch (rbi.getValign())
    {
    case 1:
      valign.setSelectedIndex(0);
      break;
    case 0:
      valign.setSelectedIndex(1);
      break;
    case 2:
      valign.setSelectedIndex(2);
      break;
    default:
      throw new IllegalStateException();
    }
  }

  int unloadHalign()
  {
    // getBrush calls this only for tile indexes 0 and 3, where doTileChanged keeps the list
    // filled.
    switch (halign.getSelectedIndex())
    {
    case 0:
      return 3;
    case 1:
      return 0;
    case 2:
      return 4;
    default:
      throw new IllegalStateException();
    }
  }

  int unloadValign()
  {
    // getBrush calls this only for tile indexes 0 and 2, where doTileChanged keeps the list
    // filled.
    switch (valign.getSelectedIndex())
    {
    case 0:
      return 1;
    case 1:
      return 0;
    case 2:
      return 2;
    default:
      throw new IllegalStateException();
    }
  }

  public BBrush getBrush()
  {
    BImage img;
    BOrd ord;
    try
    {
      // Each case builds the image from the ord field. Index 0 keeps both alignments, 1 sets both
      // to 0, 2 keeps only valign and 3 keeps only halign, matching the lists doTileChanged leaves
      // enabled. Any exception from reading the field or building the brush is rethrown as
      // BajaRuntimeException.
      switch (tile.getSelectedIndex())
      {
      case 0:
        ord = (BOrd)source.saveValue();
        img = BImage.make(ord);
        return BBrush.makeImage(img, 0, unloadHalign(), unloadValign());
      case 1:
        ord = (BOrd)source.saveValue();
        img = BImage.make(ord);
        return BBrush.makeImage(img, 1, 0, 0);
      case 2:
        ord = (BOrd)source.saveValue();
        img = BImage.make(ord);
        return BBrush.makeImage(img, 2, 0, unloadValign());
      case 3:
        ord = (BOrd)source.saveValue();
        img = BImage.make(ord);
        return BBrush.makeImage(img, 3, unloadHalign(), 0);
      default:
        throw new IllegalStateException();
      }
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException(e);
    }
  }

  public static BBrush openInDialog(BWidget parent, BBrush brush)
  {
    BImageEditor editor = new BImageEditor(brush);
    BBorderPane pane = new BBorderPane(editor);
    int button = BDialog.open(parent, text("imageEditor"), pane, BDialog.OK_CANCEL);

    // Only a result of OK yields a brush; any other way of closing returns null.
    if (BDialog.OK != button) return null;

    return editor.getBrush();
  }

  static String text(String key)
  {
    // Keys are looked up in the wbutil lexicon under the imageEditor. prefix, so text("tileX")
    // reads imageEditor.tileX.
    return lexicon.getText("imageEditor." + key);
  }

  static BLabel label(String key)
  {
    return new BLabel(lexicon.getText("imageEditor." + key));
  }

  public void tileChanged()
  {
    // Fired through the link on the tile drop-down's valueModified event. Invoking the action runs
    // doTileChanged under the Baja action convention.
    this.invoke(tileChanged, null, null);
  }

  public static final Action tileChanged = newAction(0, null);

/** BImageEditor TYPE */
public static final Type TYPE = Sys.loadType(BImageEditor.imageEditorClass == null ? (BImageEditor.imageEditorClass = classForName("com.tridium.workbench.colorchooser.BImageEditor")) : BImageEditor.imageEditorClass);

  /**{@inheritDoc}*/
  public Type getType() { return TYPE; }
  static Class imageEditorClass;

  /**
   * Holds the brush the editor was opened with, or the default brush. The build methods reload
   * alignments from it, and getBrush makes a new brush instead of changing this one.
   */
  BBrush brush;

  BOrdFE source = new BOrdFE();
  BListDropDown tile = new BListDropDown();
  BListDropDown halign = new BListDropDown();
  BListDropDown valign = new BListDropDown();

  static Lexicon lexicon = Lexicon.make("wbutil");
  /**
   * Used when no brush is given; its paint is an image with a null source.
   */
  static BBrush defaultBrush = BBrush.make("image(source(null))");

  static Class classForName(String name) 
  {
    try
    {
      return Class.forName(name);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
