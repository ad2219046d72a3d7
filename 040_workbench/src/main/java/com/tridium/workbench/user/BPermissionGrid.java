/*
 * Shows a dialog grid with a header row of permission names, then one labelled row of check boxes
 * for each category. A box starts checked when the edited map grants that bit for the row's
 * category. It is enabled only when the bounding map grants that bit. On OK, save rebuilds a map
 * from the checked boxes.
 */
package com.tridium.workbench.user;

import com.tridium.workbench.category.Category;

import javax.baja.security.BPermissions;
import javax.baja.security.BPermissionsMap;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

/**
 * BPermissionGrid edits a permissions map as a grid: one row per category of the station's category
 * service, one check box per permission. A permission the bounding map does not grant cannot be
 * checked.
 */
public class BPermissionGrid
  extends BGridPane
{
  /**
   * These are the grid's columns, in order. A row's mask is the OR of the bits of its checked
   * boxes.
   */
  static final int[] BITS = { BPermissions.OPERATOR_READ, BPermissions.OPERATOR_WRITE, BPermissions.OPERATOR_INVOKE,
                              BPermissions.ADMIN_READ, BPermissions.ADMIN_WRITE, BPermissions.ADMIN_INVOKE };

  /**
   * The edited map, or null when the dialog is cancelled.
   */
  public static BPermissionsMap open(BWbShell shell, BPermissionsMap map, BPermissionsMap max)
  {
    BPermissionGrid grid = new BPermissionGrid(shell, map, max);
    if (BDialog.open(shell, lex.getText("permissionGrid.title"), grid, BDialog.OK_CANCEL) != BDialog.OK) return null;
    return grid.save();
  }

  BPermissionGrid(BWbShell shell, BPermissionsMap map, BPermissionsMap max)
  {
    // One column for the category label plus one for each bit gives 7 columns. The header row
    // starts with an empty label above the label column.
    super(BITS.length + 1);
    // Enough categories are loaded to cover the larger of the two maps.
    categories = Category.load(shell, Math.max(map.size(), max.size())).categories;
    boxes = new BCheckBox[categories.length][BITS.length];
    add(null, new BLabel(""));
    for (int b : BITS) add(null, new BLabel(BPermissions.make(b).toString()));
    // Index 0 is skipped here and in save, so no row or box exists for it, and perms[0] stays null
    // in the saved array.
    for (int i = 1; i < categories.length; i++)
    {
      add(null, new BLabel(categories[i].display));
      for (int b = 0; b < BITS.length; b++)
      {
        BCheckBox box = new BCheckBox(categories[i].index + BPermissions.make(BITS[b]).toString());
        // Row i reads index i of both maps, so the loaded categories must be in the same order as
        // the maps' indexes.
        box.setSelected(map.getPermissions(i).has(BITS[b]));
        box.setEnabled(max.getPermissions(i).has(BITS[b]));
        boxes[i][b] = box;
        add(null, box);
      }
    }
  }

  /**
   * The map of the boxes checked.
   */
  BPermissionsMap save()
  {
    BPermissions[] perms = new BPermissions[categories.length];
    for (int i = 1; i < categories.length; i++)
    {
      int mask = 0;
      // For example, operator read and admin read checked give those two bits OR-ed together, and
      // a row with no box checked gives mask 0.
      for (int b = 0; b < BITS.length; b++) if (boxes[i][b].isSelected()) mask |= BITS[b];
      perms[i] = BPermissions.make(mask);
    }
    return BPermissionsMap.make(perms);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPermissionGrid.class);

  static final Lexicon lex = Lexicon.make("wbutil");

  private final Category[] categories;
  private final BCheckBox[][] boxes;
}
