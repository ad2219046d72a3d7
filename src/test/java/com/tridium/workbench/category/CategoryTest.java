/*
 * Drives the category browser, category sheet, category manager and mask field editor through
 * scripted text-UI commands against the booted sample station, then reads the saved masks back
 * from the station components. Each test opens a fresh frame with WbTestSupport.open, hyperlinks
 * to a view, and feeds commands with run or script. It then checks the screen text or the stored
 * masks, fetched through c, and closes the frame.
 */
package com.tridium.workbench.category;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.workbench.WbTestSupport;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.category.BCategory;
import javax.baja.category.BCategoryMask;
import javax.baja.category.BCategoryService;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.ui.BDialog;

import org.junit.jupiter.api.Test;

class CategoryTest
{
  /**
   * Resolves a slot path in the booted station to its component; the cast fails if the ord
   * resolves to anything other than a component.
   */
  static BComponent c(String path) { return (BComponent)BOrd.make("station:|slot:" + path).get(); }

  @Test
  void browserTogglesInheritAndCategoriesAndSavesTheMasks() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    frame.hyperlink(BOrd.make("station:|slot:/Services/CategoryService"));
    assertTrue(frame.getActiveView() instanceof BCategoryBrowser);
    // Five cell selections are followed by Save, and the assertions below read the masks from the
    // station components, not from the browser.
    String out = WbTestSupport.run(frame, "select 1 0 0", "select 1 6 3", "select 1 6 2", "select 1 5 1", "select 1 1 1", "press Save");
    assertTrue(out.contains("| Hvac | Security |"), out);
    assertEquals(BCategoryMask.make("2"), c("/Demo").getCategoryMask());
    // Logic must end with no configured mask, so it takes its mask from above.
    assertTrue(c("/Logic").getCategoryMask().isNull(), "inherits");
    // PlatformServices must now hold mask 1 as its own value, the mask it had been inheriting.
    assertEquals(BCategoryMask.make("1"), c("/PlatformServices").getCategoryMask(), "explicit: the mask it inherited");
    // The local after finds the last echoed "> press Save", so this checks the Demo row as the
    // browser prints it after saving.
    assertTrue(after(out, "press Save").contains("  6:   + <Folder> Demo |  |  | <bullet>"));
    frame.close();
  }

  @Test
  void aClickWithAColumnHiddenKeepsTheHiddenCategory() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    // Demo starts in categories 1 and 2, so hiding a column below leaves one of Demo's categories
    // out of view.
    c("/Demo").setCategoryMask(BCategoryMask.make("1;2"), null);
    frame.hyperlink(BOrd.make("station:|slot:/Services/CategoryService"));
    BCategoryBrowser browser = (BCategoryBrowser)frame.getActiveView();
    // The column dialog reads these scripted lines when invoke opens it, so the script has to be
    // set first.
    WbTestSupport.script("check 1", "press OK");
    new BCategoryBrowser.ConfigureColumns(browser, false).invoke();
    WbTestSupport.run(frame, "select 1 0 0", "select 1 6 3", "press Save");
    // The expected mask is the starting 1;2 plus the clicked category, so the click must not drop
    // the category whose column was hidden.
    assertEquals(BCategoryMask.make("1;2;3"), c("/Demo").getCategoryMask(), "the hidden Hvac stays");
    frame.close();
  }

  @Test
  void rowMenuClearsTheConfiguredMasksOfTheRowAndBelow() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    frame.hyperlink(BOrd.make("station:|slot:/Services/CategoryService"));
    // The popup on Demo's row offers the clear-configured item; Save then writes the cleared
    // masks.
    String out = WbTestSupport.run(frame, "select 1 0 0", "popup 1 6 3", "press category.clearConfigured.label", "press Save");
    // The output right after the echoed popup command must be a menu holding only the clear item,
    // in brackets.
    assertTrue(after(out, "popup 1 6 3").startsWith("> popup 1 6 3\n==  ==\n[category.clearConfigured.label]"), out);
    assertTrue(c("/Demo").getCategoryMask().isNull(), "inherits");
    // Logic keeps its mask of 2, so the clear reaches only the popup row and the rows below it.
    assertEquals(BCategoryMask.make("2"), c("/Logic").getCategoryMask(), "another row's mask stays");
    frame.close();
  }

  /**
   * The text UI echoes each command after "> ", as the popup check shows, so matching on that
   * prefix keeps screen text with the same words from being found instead.
   */
  static String after(String out, String cmd) { return WbTestSupport.after(out, "> " + cmd); }

  @Test
  void sheetEditsTheMaskAndRefusesAnEmptyOne() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    frame.hyperlink(BOrd.make("station:|slot:/Demo|view:wbutil:CategorySheet"));
    // One cell selection plus Save stores 1;2 on Demo, as asserted next.
    WbTestSupport.run(frame, "select 1 1 0", "press Save");
    assertEquals(BCategoryMask.make("1;2"), c("/Demo").getCategoryMask());
    // Deselecting every category and saving is refused: the screen shows the mustBeInOne message
    // and the stored mask stays 1;2.
    String out = WbTestSupport.run(frame, "press commands.deselectAll.label", "press Save");
    assertTrue(after(out, "press Save").contains("category.mustBeInOne"));
    assertEquals(BCategoryMask.make("1;2"), c("/Demo").getCategoryMask());
    // Checking the first box, the inherit one, saves the null mask rather than an empty list.
    WbTestSupport.run(frame, "check 1", "press Save");
    assertTrue(c("/Demo").getCategoryMask().isNull(), "inherit saves the null mask");
    frame.close();
  }

  @Test
  void maskEditorAndManagerNewCategories() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    frame.hyperlink(BOrd.make("station:|slot:/Services/CategoryService|view:wbutil:CategoryManager"));
    // New opens a dialog; typing 2 into its first field and two OKs leave the service with four
    // categories.
    WbTestSupport.run(frame, "press New", "type 1 2", "press OK", "press OK");
    BCategoryService svc = (BCategoryService)c("/Services/CategoryService");
    BCategory[] cats = svc.getCategories();
    assertEquals(4, cats.length);
    // New categories take the next indexes, 3 and 4, and names built from those indexes.
    assertEquals("Category3", cats[2].getName());
    assertEquals(3, cats[2].getIndex());
    assertEquals("Category4", cats[3].getName());
    assertEquals(4, cats[3].getIndex());

    BCategoryMaskFE fe = new BCategoryMaskFE();
    frame.pane.setBottom(fe);
    fe.loadValue(BCategoryMask.make("1"));
    // The mask editor's dialog reads this script when the edit button is pressed; selecting row 3
    // adds category 4 to the loaded 1.
    WbTestSupport.script("select 1 3 0", "press OK");
    fe.getEditButton().press();
    assertEquals(BCategoryMask.make("1;4"), fe.saveValue());
    // Checking the first box in the dialog saves the wildcard mask instead of a list.
    WbTestSupport.script("check 1", "press OK");
    fe.getEditButton().press();
    assertTrue(((BCategoryMask)fe.saveValue()).isWildcard());
    frame.close();
  }

  @Test
  void atLeastEightCategoriesAreListed() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    frame.hyperlink(BOrd.make("station:|slot:/Services/CategoryService"));
    // Loading with 8 and with 7 both give nine entries, so the count passed does not cut the list;
    // in a load with 3, entry 2 displays Security.
    assertEquals(9, Category.load(frame, 8).categories.length, "slots 1 to 8");
    assertEquals(9, Category.load(frame, 7).categories.length);
    assertEquals("Security", Category.load(frame, 3).categories[2].display);
    frame.close();
  }
}
