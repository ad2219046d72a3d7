/*
 * Provides a workbench view for the category service: each row is a categorizable nav node, and
 * there is one column per visible category, so the user can mark which categories a node carries
 * or make it inherit them. doLoadValue builds root Nodes from the session's top-level spaces and
 * loads the category list. Nodes build their children lazily when the tree table asks for them.
 * Controller edits Node.mask and sets dirty, while Renderer and Model read the masks through the
 * visible/viewIdx column mapping. doSaveValue writes dirty masks onto components inside a
 * transaction, or into the service's ord map, and the visitors find configured nodes to clear them
 * or reveal them.
 */
package com.tridium.workbench.category;

import com.tridium.sys.schema.ComponentSlotMap;
import com.tridium.ui.theme.Theme;
import com.tridium.ui.theme.TreeTableTheme;
import com.tridium.workbench.nav.NavMonitor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.baja.category.BCategoryMask;
import javax.baja.category.BCategoryService;
import javax.baja.category.BICategorizable;
import javax.baja.category.BOrdToCategoryMap;
import javax.baja.collection.BICollection;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.naming.BOrd;
import javax.baja.naming.BatchResolve;
import javax.baja.nav.BINavNode;
import javax.baja.nav.BNavRoot;
import javax.baja.nav.NavEvent;
import javax.baja.nav.NavListener;
import javax.baja.nre.util.Array;
import javax.baja.space.BComponentSpace;
import javax.baja.space.BSpace;
import javax.baja.sync.Transaction;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BDialog;
import javax.baja.ui.BMenu;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BToolBar;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.list.BCheckList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.ui.treetable.TreeTableCellRenderer;
import javax.baja.ui.treetable.TreeTableController;
import javax.baja.ui.treetable.TreeTableModel;
import javax.baja.ui.treetable.TreeTableNode;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.virtual.BVirtualComponent;
import javax.baja.virtual.BVirtualGateway;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Registered as a view agent on baja:CategoryService, so the value handed to doLoadValue is cast
 * to BCategoryService without a check.
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "baja:CategoryService"))
public class BCategoryBrowser
    extends BWbComponentView
{

  public static final Type TYPE = Sys.loadType(BCategoryBrowser.class);
  public Type getType() { return TYPE; }

  public BCategoryBrowser()
  {
    // The model must exist before the renderer and controller, since both reach rows through
    // browser.model. Single selection keeps one row as the target of the context menu.
    table = new BTreeTable();
    table.setStyleClasses("category-browser");
    table.setMultipleSelection(false);
    model = new Model(this);
    table.setModel(model);
    table.setCellRenderer(new Renderer(this));
    table.setController(new Controller(this));

    setContent(new BBorderPane(table, BBorder.inset, BInsets.DEFAULT));
  }

  public void started() throws Exception
  {
    super.started();
    // The model receives nav events only while the view is running; navEvent relies on this to
    // flag nodes for a full reload on their next expand.
    BNavRoot.INSTANCE.addNavListener(model);
  }

  public void stopped() throws Exception
  {
    super.stopped();
    BNavRoot.INSTANCE.removeNavListener(model);
  }

////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////

  public BMenu[] getViewMenus()
  {
    // Each call builds a new ShowConfigured command, so the menu and the toolbar each hold their
    // own instance bound to this browser.
    BMenu menuBar = UiLexicon.bajaui.buildMenu("CategoryBrowser");
    menuBar.add(null, new ShowConfigured(this));
    return new BMenu[] { menuBar };
  }

  public BToolBar getViewToolBar()
  {
    BToolBar toolBar = new BToolBar();
    toolBar.add(null, new ShowConfigured(this));

    return toolBar;
  }

  /**
   * Open the browser.  Loads the categories and builds
   * the initial model.
   */
  public void doLoadValue(BObject c, Context cx)
  {
    // Replaces any earlier roots, so reloading the view rebuilds the whole tree from scratch
    // rather than merging with old nodes.
    service = (BCategoryService)c;
    roots = new Array(Node.class);

    // make roots from top level spaces
     BINavNode[] spaces = BOrd.toSession(service).getNavChildren();

    // This local hides the field of the same name; the field is only set later, through
    // loadVisible.
    int visibleSize = 0;
    for(int i=0; i<spaces.length; ++i)
    {
      // Only nodes that are spaces and categorizable become roots; any other top-level nav child
      // is ignored.
      if (!(spaces[i] instanceof BSpace    &&
            spaces[i] instanceof BINavNode &&
            spaces[i] instanceof BICategorizable))
      {
        continue;
      }

      if (spaces[i] instanceof BComponentSpace)
      {
        BComponentSpace space = (BComponentSpace)spaces[i];
        BComponent root = space.getRootComponent();
        Node newNode = new Node(this, model, root);
        roots.add(newNode);

        // The requested size is one more than the root mask's size. Entry 0 of the result is
        // dropped, so if load returns 4 categories, visibleSize is 3 and categories holds entries
        // 1..3. If several component spaces are present, the last one processed sets the category
        // list.
        Category.Result result = Category.load(getWbShell(), newNode.mask.size()+1);

        visibleSize = result.categories.length-1;
        categories = new Category[visibleSize];
        System.arraycopy(result.categories, 1, categories, 0, visibleSize);
      }
      else
      {
        addRoot(((BSpace)spaces[i]).getOrdInSession());
      }
    }

    // Starts with every category visible, so viewIdx is the identity mapping.
    loadVisible(visibleSize);
    if (!model.needsInitialization())
      model.updateTreeTable(true);
  }

  /**
   * Resolves the ord against the current value, the service. A target that is not a nav node is
   * skipped quietly; a failed resolve is printed and the root is skipped, so one bad space does
   * not stop the load.
   */
  private void addRoot(BOrd ord)
  {
    try
    {
      BObject c = ord.get(getCurrentValue());
      if (!(c instanceof BINavNode)) return;

      addRoot((BINavNode)c);
    }
    catch(Exception e)
    {
      System.out.println("Cannot add root: "+ ord);
      e.printStackTrace();
    }
  }

  /**
   * Non-categorizable nodes are skipped here because the Node constructor throws
   * IllegalStateException for them.
   */
  private void addRoot(BINavNode nav)
  {
    try
    {
      if (nav instanceof BICategorizable)
        roots.add(new Node(this, model, nav));
    }
    catch(Exception e)
    {
      System.out.println("Cannot add root: "+ nav.getNavOrd());
      System.out.println("  "+ e);
    }
  }

  /**
   * Save changes made the to tree table.
   */
  public BObject doSaveValue(BObject c, Context cx)
    throws Exception
  {
    // First, transform the ordMap into an Ord based HashMap.
    // Afterwards, we rewrite the new guts of the HashMap back
    // onto the service.
    BOrdToCategoryMap oldMap = service.getOrdMap();
    // Copying into a HashMap keyed by ord lets nodes replace or remove single entries cheaply; a
    // later entry with the same ord overwrites an earlier one.
    int size = oldMap.size();
    Map ordMap = new HashMap();
    for(int i=0; i<size; ++i)
      ordMap.put(oldMap.getOrd(i), oldMap.getCategoryMask(i));

    // Save all nodes.  The ordMap will be changed by any
    // node that is virtual or not a component
    for(int i=0; i<roots.size(); ++i)
    {
      Node root = (Node)roots.get(i);
      // Real component roots store their masks on the components, in one transaction per component
      // space committed after the whole subtree is walked. Virtual or non-component roots store
      // theirs only in ordMap.
      if (root.nav instanceof BComponent && !root.virtual)
      {
        BComponent comp = (BComponent)root.nav;
        Transaction trans = comp.getComponentSpace().newTransaction();
        saveComponentNodes(root, trans, ordMap);
        trans.commit();
      }
      else
      {
        saveOrdMappedNodes(root, ordMap);
      }
    }

    // Build two new arrays from the resulting map, skipping
    // null masks.
    Array ordAry = new Array(BOrd.class);
    Array maskAry = new Array(BCategoryMask.class);

    Iterator it = ordMap.keySet().iterator();
    while(it.hasNext())
    {
      BOrd ord = (BOrd)it.next();
      BCategoryMask mask = (BCategoryMask)ordMap.get(ord);

      // Entries with a null or isNull mask are dropped here, so inheriting nodes leave no record
      // in the service's map.
      if (mask == null || mask.isNull())
        continue;

      ordAry.add(ord);
      maskAry.add(mask);
    }

    // Write the arrays back onto the service and update it
    service.setOrdMap(BOrdToCategoryMap.make((BOrd[])ordAry.trim(), (BCategoryMask[])maskAry.trim()));
    // The map is replaced as a whole before update, so ord entries for nodes that were never
    // loaded survive only because they were copied into ordMap above.
    service.update();

    return service;
  }

  /**
   * Walks one component subtree and writes only dirty nodes. cx is the transaction, so all
   * setCategoryMask calls land in one commit. Virtual children switch to the ord-map path, which
   * then holds for their whole subtree.
   */
  private void saveComponentNodes(Node node, Context cx, Map ordMap)
  {
    if (node.dirty)
    {
      // Set the inherit marker.  If the user specifically set any
      // categories, they are saved down on the component.  If they
      // choose to re-inherit, the mask on the component is cleared.
      if (node.inherited())
      {
        ((BComponent)node.nav).setCategoryMask(BCategoryMask.NULL, cx);
      }
      else
      {
        ((BComponent)node.nav).setCategoryMask(node.mask, cx);
      }
    }

    // kids is null when the node was never expanded. Unbuilt nodes cannot have been edited, so
    // there is nothing below them to save.
    if (node.kids == null) return;

    for(int i=0; i<node.kids.length; ++i)
    {
      if (node.kids[i].virtual)
        saveOrdMappedNodes(node.kids[i], ordMap);
      else
        saveComponentNodes(node.kids[i], cx, ordMap);
    }
  }

  /**
   * For nodes stored by ord: a dirty node that inherits has its ord entry removed, and a node with
   * an explicit mask has its entry replaced.
   */
  private void saveOrdMappedNodes(Node node, Map ordMap)
  {
    if (node.dirty)
    {
      BOrd ord = node.categorizableOrd;
      if (node.inherited())
        ordMap.remove(ord);
      else
        ordMap.put(ord, node.mask);
    }

    if (node.kids == null) return;

    // Recursion stays on the ord path for the whole subtree, even if a child is a real component.
    for(int i=0; i<node.kids.length; ++i)
      saveOrdMappedNodes(node.kids[i], ordMap);
  }

////////////////////////////////////////////////////////////////
// Command Actions
////////////////////////////////////////////////////////////////

  static class ShowAllColumns extends Command
  {
    /**
     * A single class serves both the show-all and the hide-all menu entries; show picks the label
     * and the value written into every visible flag.
     */
    ShowAllColumns(BCategoryBrowser browser, boolean show)
    {
      super(browser, show ? lex.getText("category.showAll") : lex.getText("category.hideAll"));
      this.browser = browser;
      this.show = show;
    }

    public CommandArtifact doInvoke()
    {
      // After changing the flags, updateVisible must run before relayout, because the column count
      // and names come from visibleSize and viewIdx.
      for(int i=0; i<browser.visible.length; ++i)
        browser.visible[i] = show;
      browser.updateVisible();
      browser.table.relayout();
      return null;
    }

    private final BCategoryBrowser browser;
    boolean show;
  }

  static class ConfigureColumns extends Command
  {
    ConfigureColumns(BCategoryBrowser browser, boolean show)
    {
      super(browser, lex.getText("category.show"));
      this.browser = browser;
    }

    public CommandArtifact doInvoke()
    {
      // The check list is indexed by category position, the same indexing used for
      // browser.visible.
      BCheckList list = new BCheckList();

      // Load the list with all possile categories.
      // Select the ones that are visible.
      for(int i=0; i<browser.categories.length; ++i)
        list.addItem(browser.categories[i].display);

      list.getSelection().deselectAll();
      for(int i=0; i<browser.categories.length; ++i)
      {
        if (browser.visible[i])
          list.getSelection().select(i);
      }

      // Open-er' up
      BDialog.open(browser, lex.getText("category.categories"), list, BDialog.OK);

      // Copy back which categories are now visible
      for(int i=0; i<browser.categories.length; ++i)
        browser.visible[i] = list.getSelection().isSelected(i);
      // Same order as ShowAllColumns: rebuild the column mapping, then lay out the table again.
      browser.updateVisible();
      browser.table.relayout();

      return null;
    }

    private final BCategoryBrowser browser;
  }

  static class ClearConfigured extends Command
  {
    /**
     * fromNode is the row that was right-clicked; only that node and its descendants are cleared.
     */
    ClearConfigured(BCategoryBrowser browser, Node fromNode)
    {
      super(browser, lex, "category.clearConfigured");
      this.browser = browser;
      this.fromNode = fromNode;
    }

    public CommandArtifact doInvoke() throws Exception
    {
      // The visitor is an inner class, so it is created on the browser instance and uses its
      // roots, service and busy state.
      browser.new ClearConfiguredVisitor(fromNode).visitAll();
      return null;
    }

    private final BCategoryBrowser browser;
    Node fromNode;
  }

  static class ShowConfigured extends Command
  {
    ShowConfigured(BCategoryBrowser browser)
    {
      super(browser, lex, "category.showConfigured");
      this.browser = browser;
    }

    public CommandArtifact doInvoke() throws Exception
    {
      browser.new ShowConfiguredVisitor().visitAll();
      return null;
    }

    private final BCategoryBrowser browser;
  }

////////////////////////////////////////////////////////////////
// Visibility
////////////////////////////////////////////////////////////////

  private void updateVisible()
  {
    // Packs the indices of visible categories into viewIdx. Example: visible [true,false,true]
    // gives viewIdx [0,2] and visibleSize 2; entries past visibleSize are left stale and never
    // read.
    visibleSize = 0;
    for(int i=0; i<visible.length; ++i)
    {
      if (!visible[i]) continue;
      viewIdx[visibleSize++] = i;
    }
  }

  /**
   * Called once per load with the category count; the arrays are sized to the full category list,
   * so hidden categories only change visibleSize.
   */
  private void loadVisible(int n)
  {
    visible = new boolean[n];
    viewIdx = new int[n];
    visibleSize = n;
    for(int i=0; i<n; ++i)
    {
      visible[i] = true;
      viewIdx[i] = i;
    }
  }

////////////////////////////////////////////////////////////////
// Controller
////////////////////////////////////////////////////////////////

  /**
   * Controller toggles inherit and category bits on left click
   * and opens a context menu on right click.
   */
  static class Controller
    extends TreeTableController
  {
    /**
     * The controller reads rows through browser.model and changes node state directly.
     */
    Controller(BCategoryBrowser b)
    {
      browser = b;
    }

    public void cellPressed(BMouseEvent e, int row, int col)
    {
      // Only button 1 and button 3 are handled; other buttons are ignored.
      if (e.isButton1Down()) leftClick(e, row, col);
      else if (e.isButton3Down()) rightClick(e, row, col);
    }

    protected void cellEntered(BMouseEvent e, int row, int col)
    {
      // get the name of the node we're over and convert that to a status message.
      Node node = (Node)browser.model.rowToNode(row);
      // The status text is the node's display name, a slash, and the column header, for example
      // "Drivers/Inherit".
      String nodeName = ((BINavNode)node.getSubject()).getNavDisplayName(null).toString();

      String statusLabel = nodeName + "/" + browser.model.getColumnName(col);

      browser.getWbShell().showStatus(statusLabel);
    }

    private void leftClick(BMouseEvent e, int row, int col)
    {
      // Column 0 is passed to the default tree handling so the expander still works; columns 1 and
      // up are handled here.
      if (col == 0)
      {
        // grab the opportunity to expand a node
        super.cellPressed(e, row, col);
      }
      else if (col == 1)
      {
        // only flip inherit bits if the node isn't the root
        Node node = (Node)browser.model.rowToNode(row);
        // Roots cannot be switched to inherit, because applied() on a descendant stops climbing at
        // the first node with an explicit mask, and the root constructor gives roots one.
        if (node.isRoot) return;

        // flip inherit
        if (node.inherited())
          node.mask = node.applied();
        else
          node.mask = null;
        // dirty marks the node for doSaveValue; setModified enables saving in the view.
        node.dirty = true;
        browser.setModified();
        browser.repaint();
      }
      else
      {
        // toggle a particular category
        Node n = (Node)browser.model.rowToNode(row);
        BCategoryMask mask = n.mask;
        // A row that inherits starts from an empty mask, so its first category click gives it only
        // the clicked category, not the inherited ones.
        if (mask == null)
          mask = BCategoryMask.NULL;

        // Column col maps to visible index col-2. Every category's bit, hidden or visible, is read
        // into the new mask, with the clicked one flipped. Example: mask {1,3}, categories with
        // bits 1 and 3, clicking bit 3 gives {1}.
        Array bits = new Array(Integer.class);
        for(int c=0; c<browser.categories.length; ++c)
        {
          int bit = browser.categories[c].index;

          if (c != browser.viewIdx[col-2])
          {
            if (mask.get(bit))
              bits.add(new Integer(bit));
          }
          else
          {
            if (!mask.get(bit))
              bits.add(new Integer(bit));
          }
        }
        int[] newBits = new int[bits.size()];
        for(int i=0; i<bits.size(); ++i)
          newBits[i] = ((Integer)bits.get(i)).intValue();

        BCategoryMask newMask = BCategoryMask.make(newBits);
        // If the new mask isNull, the click changes nothing, and the node keeps its previous mask.
        if (!newMask.isNull())
        {
          n.mask = newMask;
          n.dirty = true;
          browser.setModified();
          browser.repaint();
        }
      }
    }

    private void rightClick(BMouseEvent e, int row, int col)
    {
      BMenu menu = new BMenu();
      // The menu targets the row under the mouse; the clicked column is not used.
      menu.add(null, new ClearConfigured(this.browser, (Node)browser.model.rowToNode(row)));

      menu.open(browser, e.getX(), e.getY());
    }

    protected BMenu makeOptionsMenu()
    {
      // Adds column commands to the table's options menu: show all, hide all, and the dialog that
      // configures columns.
      BMenu menu = super.makeOptionsMenu();
      menu.add(null, new BSeparator());
      menu.add(null, new ShowAllColumns(browser, true));
      menu.add(null, new ShowAllColumns(browser, false));
      menu.add(null, new ConfigureColumns(browser, false));
      return menu;
    }

    private final BCategoryBrowser browser;
  }

////////////////////////////////////////////////////////////////
// Renderer
////////////////////////////////////////////////////////////////

  /**
   * Renderer paints the inherit and category markers.  The
   * background of unselected cells is based on whether the
   * current node is inheriting.
   */
  static class Renderer extends TreeTableCellRenderer
  {
    Renderer(BCategoryBrowser browser)
    {
      super();
      this.browser = browser;
      // The brushes and icons are built once per renderer instance and reused for every cell
      // painted.
      EXPANDER_BRUSH = BColor.black.toBrush();
      CONNECTING_BRUSH   = BColor.make(0xc0, 0xc0, 0xc0).toBrush();
      DOT      = BImage.make("module://icons/x16/bullet.png");
      INHERIT  = BImage.make("module://icons/x16/check.png");
    }

    public BBrush getBackground(TableCellRenderer.Cell cell)
    {
      // Rows with their own mask get the band brush, and inheriting rows get the default
      // background, so configured rows stand out.
      if (!((Node)browser.model.rowToNode(cell.row)).inherited())
        return Theme.table().getBandBrush(getTable());
      else
        return super.getBackground(cell);
    }

    /**
     * Selection colors match the normal ones, so selecting a row does not hide its inherit
     * shading.
     */
    public BBrush getSelectionForeground(TableCellRenderer.Cell cell)
    {
      return getForeground(cell);
    }

    public BBrush getSelectionBackground(TableCellRenderer.Cell cell)
    {
      return getBackground(cell);
    }

    public void paintCell(Graphics g, TableCellRenderer.Cell cell)
    {
      BTable table = getTable();
      TreeTableTheme treeTheme = Theme.treeTable();

      // The background is painted first, and the brush is saved in fg so that non-inheriting text
      // can use it after the disabled brush has been set.
      paintCellBackground(g, cell);

      BBrush fg = g.getBrush();

      if (cell.column == 0)
      {
        Node node = (Node)browser.model.rowToNode(cell.row);
        int depth = node.getDepth();
        double x = treeTheme.getIndent(depth);
        // Space for the expander is reserved at every expandable depth, even for leaf rows, so
        // icons and text line up at the same depth. exp 2 means expanded and 1 means collapsed.
        if (browser.model.isDepthExpandable(depth))
        {
          if (node.hasChildren())
          {
            int exp = node.isExpanded() ? 2 : 1;
            double y = (cell.height - treeTheme.getExpanderHeight()) / 2.0;
            paintExpander(g, treeTheme, x, y, exp);
          }
          x += treeTheme.getExpanderWidth() + 5;
        }

        BImage icon = browser.model.getRowIcon(cell.row);
        if (icon != null)
        {
          // Icons are treated as 16 pixels tall and given 18 pixels of width, which leaves a
          // 2-pixel gap before the text.
          double y = (cell.height - 16.0) / 2.0;
          if (node.inherited())
          {
            BImage disabledIcon = icon.getDisabledImage();
            g.drawImage(disabledIcon, x, y);
          }
          else
          {
            g.drawImage(icon, x, y);
          }
          x += 18.0;
        }

        String text = getCellText(cell);
        if (text != null && text.length() > 0)
        {
          BFont font = treeTheme.getCellFont(table);
          if (node.inherited())
          {
            g.setBrush(treeTheme.getTextDisabled());
          }
          else
          {
            g.setBrush(fg);
          }
          g.setFont(font);
          // Baseline that centers the text vertically: height 20, ascent 12, descent 4 gives y =
          // (20+12-4)/2 = 14.
          g.drawString(text, x, (cell.height + font.getAscent() - font.getDescent()) / 2.0);
        }
      }
      else if (cell.column == 1)
      {
        // Draw the appropriate "Inherit" marker
        Node node = (Node)browser.model.rowToNode(cell.row);
        // The check icon means inherit. Roots with an explicit mask show a not-applicable label,
        // and other rows with explicit masks leave the cell empty.
        if (node.inherited())
        {
          g.drawImage(INHERIT, 4.0, (cell.height - INHERIT.getHeight()) / 2.0);
        }
        else if (node.isRoot)
        {
          BFont font = treeTheme.getCellFont(table);
          g.setBrush(treeTheme.getTextDisabled());
          g.setFont(font);
          g.drawString(lex.getText("category.notApplicable"),
            4.0, (cell.height + font.getAscent() - font.getDescent()) / 2.0);
        }
      }
      else
      {
        // Draw the appropriate category marker
        Node node = (Node)browser.model.rowToNode(cell.row);
        // Column 2 maps to the first visible category; its index field is the bit number tested in
        // the mask.
        int bit = browser.categories[browser.viewIdx[cell.column-2]].index;

        // Inheriting rows show the effective mask from applied() with disabled dots, while
        // explicit rows show their own mask with normal dots.
        if (node.inherited())
        {
          if (node.applied().get(bit))
            g.drawImage(DOT.getDisabledImage(), 4.0, (cell.height - DOT.getDisabledImage().getHeight()) / 2.0);
        }
        else
        {
          if (node.mask.get(bit))
            g.drawImage(DOT, 4.0, (cell.height - DOT.getHeight()) / 2.0);
        }
      }

      // Make sure the vertical blank line is visible against
      // the non-banding background.
      paintVerticalLine(g, cell);

    }

    /**
     * Paint the expander icon.
     */
    private void paintExpander(Graphics g, TreeTableTheme t, double x, double y, int exp)
    {
      // Draws a square outline with the connecting brush, then the horizontal bar of the sign for
      // any nonzero exp, and the vertical bar only when exp is 1, giving a plus when collapsed and
      // a minus when expanded. The caller's brush is restored at the end.
      BBrush orig = g.getBrush();

      g.setBrush(CONNECTING_BRUSH);
      double w = t.getExpanderWidth();
      double h = t.getExpanderHeight();
      g.strokeLine(x,   y,   x+w-1, y);
      g.strokeLine(x,   y,   x,     y+w-1);
      g.strokeLine(x+w-1,   y,   x+w-1, y+h-1);
      g.strokeLine(x,   y+h-1, x+w-1, y+h-1);

      g.setBrush(EXPANDER_BRUSH);
      if (exp != 0)
      {
        g.strokeLine(x+2, y+4, x+6, y+4);
      }
      if (exp == 1)
      {
        g.strokeLine(x+4, y+2, x+4, y+6);
      }

      g.setBrush(orig);
    }

    private final BCategoryBrowser browser;
    BBrush EXPANDER_BRUSH;
    BBrush CONNECTING_BRUSH;
    BImage DOT;
    BImage INHERIT;
  }
////////////////////////////////////////////////////////////////
// Model
////////////////////////////////////////////////////////////////

  /**
   * Model handles building the TreeModel and mapping categories
   * to columns in the UI.
   */
  static class Model
    extends TreeTableModel
    implements NavListener
  {

    Model(BCategoryBrowser b)
    {
      browser = b;
    }

    public int getRootCount()
    {
      // The roots come straight from the browser's array, so the model reflects whatever
      // doLoadValue built.
      return browser.roots.size();
    }

    public TreeTableNode getRoot(int r)
    {
      return (Node)browser.roots.get(r);
    }

    public int getColumnCount()
    {
      // always show one column for the root folder icon and name
      // plus one column for "inherit" and one additional column
      // for each visible category
      return browser.visibleSize + 2;
    }

    public String getColumnName(int c)
    {
      if (c == 0) return "";
      else if (c == 1) return lex.getText("category.inherit.label");
      return browser.categories[browser.viewIdx[c-2]].display;
    }

    public BObject export(int row, int col)
    {
      // Column 0 uses the default export. The other columns export the same markers the renderer
      // paints, as text: a marker string for set bits or inherit, and the default string
      // otherwise.
      if (col == 0) return super.export(row, col);

      if (col == 1)
      {
        Node n = (Node)browser.model.rowToNode(row);
        if (n.inherited())
          return BString.make(lex.getText("category.marker"));

        if (n.isRoot)
          return BString.make(lex.getText("category.notApplicable"));

        return BString.DEFAULT;
      }

      Node n = (Node)browser.model.rowToNode(row);
      int bit = browser.categories[browser.viewIdx[col-2]].index;

      if (n.inherited())
        return n.applied().get(bit) ? BString.make(lex.getText("category.marker")) : BString.DEFAULT;
      else
        return n.mask.get(bit) ? BString.make(lex.getText("category.marker")) : BString.DEFAULT;
    }

    /**
     * Monitor nav events so we know when a broker that isn't
     * fully loaded needs its children rebuilt on expand.
     */
    public void navEvent(NavEvent event)
    {
      // Only events with id 2 are processed; all others are ignored.
      if (event.getId() != 2) return;

      // Find the node of the event's parent
      Node node = eventToNode(event);
      // Only nodes that are already in the tree and backed by components are considered.
      if (node == null || !(node.nav instanceof BComponent)) return;

      BComponent component = (BComponent)node.nav;

      // Get the root component for virtuals
      if (component instanceof BVirtualGateway)
      {
        try
        {
          // For a virtual gateway, the check looks at the virtual space's root component. If that
          // lookup throws, the gateway itself is checked instead.
          component = ((BVirtualGateway)component).getVirtualSpace().getRootComponent();
        }
        catch(Exception e) {}
      }

      // Flags the node so that its next expand rebuilds its children instead of reusing the kids
      // built earlier.
      if (!((ComponentSlotMap)component.fw(1)).isBrokerPropsLoaded())
        node.performFullLoad = true;
    }

    /**
     * Convert an event to a node.
     */
    Node eventToNode(NavEvent event)
    {
      BOrd parentOrd = event.getParentOrd();
      if (parentOrd == null) return null;

      // Relativizing to the session makes the string comparable with navOrdRelStr, which Node.init
      // builds the same way.
      String parentOrdStr = parentOrd.relativizeToSession().toString();
      Node node = null;
      for(int i=0; i<browser.roots.size(); ++i)
      {
        node = findNodeByNavOrd(parentOrdStr, (Node)browser.roots.get(i));
        if (node != null) break;
      }
      return node;
    }

    Node findNodeByNavOrd(String navOrd, Node node)
    {
      if (navOrd.equals(node.navOrdRelStr))
        return node;

      // Descends only into subtrees whose ord string is a prefix of the target, and only into kids
      // already built, so this search never loads nodes.
      if (navOrd.startsWith(node.navOrdRelStr) && (node.kids != null))
      {
        Node[] kids = node.kids;
        for(int i=0; i<kids.length; ++i)
        {
          Node found = findNodeByNavOrd(navOrd, kids[i]);
          if (found != null) return found;
        }
      }

      return null;
    }

    private final BCategoryBrowser browser;
  }

////////////////////////////////////////////////////////////////
// Node
////////////////////////////////////////////////////////////////

  /**
   * Node represents one row in the TreeTable.
   */
  static class Node
    extends TreeTableNode
  {
    Node(BCategoryBrowser b, Model model, BINavNode n)
    {
      super(model);
      browser = b;

      dirty = false;
      performFullLoad = false;
      buildChildren = false;

      nav = n;
      isRoot = true;
      init();

      // automatically make the root categorized
      if (inherited())
      {
        mask = BCategoryMask.make("1");
        dirty = true;
      }
    }

    Node(BCategoryBrowser b, Node parent, BINavNode n)
    {
      super(parent);
      browser = b;

      dirty = false;
      performFullLoad = false;
      buildChildren = false;

      nav = n;
      isRoot = false;
      init();
    }

    void init()
    {
      // Every Node must wrap a categorizable object; callers filter first, because this exception
      // would otherwise abort building the parent's children.
      if (!(nav instanceof BICategorizable))
        throw new IllegalStateException(nav.getClass().getName() + " is not BICategorizable");

      virtual = nav instanceof BVirtualComponent;

      // Use the session relative nav ord, but for virtuals use
      // the ord of the underlying categorizable object.
      BOrd navOrd = nav.getNavOrd();
      BOrd rel = navOrd.relativizeToSession();

      // Virtual nodes are saved and looked up by the ord of the object they stand for, while
      // navOrdRelStr always keeps the nav ord used to match nav events.
      categorizableOrd = virtual ? ((BVirtualComponent)nav).getCategorizableOrd().relativizeToSession() : rel;
      categorizableOrdRelStr = categorizableOrd.toString();
      navOrdRelStr = rel.toString();

      object = navOrd.get(browser.service);

      icon = BImage.make(nav.getNavIcon());

      // Load up the current category for this node
      if (nav instanceof BComponent && !virtual)
      {
        mask = ((BICategorizable)nav).getCategoryMask();
      }
      else
      {
        BOrdToCategoryMap ordMap = browser.service.getOrdMap();
        mask = ordMap.getCategoryMask(categorizableOrd);
      }
    }

    public Object getSubject() { return nav; }

    public Object getValueAt(int col)
    {
      if (col == 0) return nav.getNavDisplayName(null);
      return "";
    }

    public BImage getIcon()
    {
      return icon;
    }

    public boolean hasChildren()
    {
      // Before build(), the answer comes from the nav node. After build(), it depends on the
      // filtered kids, so a node whose children are all skipped shows no expander.
      if (kids == null)
        return nav.hasNavChildren();

      if (kids.length > 0)
        return true;
      return false;
    }

    public int getChildCount()
    {
      // Children are built on first access; build() returns early once kids exist, unless a
      // rebuild was requested.
      build();
      return kids.length;
    }

    public TreeTableNode getChild(int i)
    {
      build();
      return kids[i];
    }

    boolean inherited()
    {
      // a null mask or "BCategoryMask.NULL" means inherit
      return (mask == null || mask.isNull());
    }

    BCategoryMask applied()
    {
      if (inherited())
      {
        // Walks up the parents until it reaches one with an explicit mask. The history class is
        // looked up once and cached in a static field; if the lookup fails, the exception is
        // ignored and the direct parent is used.
        Node parent = (Node)getParent();

        // special case: if the parent is a root history folder,
        // skip it and inherit from the next level up.
        try
        {
          if (rootHistoryFolderClass == null)
            rootHistoryFolderClass = Sys.loadClass("history", "com.tridium.history.BRootHistoryFolder");

          if (rootHistoryFolderClass.isInstance(parent.nav))
            parent = (Node)parent.getParent();
        }
        catch(Exception e) { }

        return parent.applied();
      }

      return mask;
    }

    void build()
    {
      // Rebuilds only when kids is null or expanded() has set buildChildren; the flag is cleared
      // before the rebuild.
      if (!buildChildren && kids != null)
        return;

      buildChildren = false;

      // enterBusy is paired with exitBusy in the finally block, so the busy state also ends on the
      // early return and when an exception is thrown.
      browser.enterBusy();
      try
      {
        // don't read the children of stations below the root
        if (object instanceof BStation && !isRoot)
        {
          kids = new Node[0];
          return;
        }

        BINavNode[] navKids = nav.getNavChildren();
        Array categorizableNodes = new Array(Node.class);
        for(int i=0; i<navKids.length; ++i)
        {
          // Non-categorizable children and history mirrors are left out. If the history class
          // cannot be loaded, the exception is ignored and the child is kept.
          if (!(navKids[i] instanceof BICategorizable)) continue;

          // Skip history mirrors; the history class is looked up
          // reflectively.
          try
          {
            if (historyMirrorClass == null)
              historyMirrorClass = Sys.loadClass("history", "com.tridium.history.BHistoryMirror");

            if (historyMirrorClass.isInstance(navKids[i])) continue;
          }
          catch(Exception e) {}

          categorizableNodes.add(new Node(browser, this, navKids[i]));
        }

        kids = (Node[])categorizableNodes.trim();
      }
      finally
      {
        browser.exitBusy();
      }
    }

    public void expanded()
    {
      // Turns a flag set by navEvent into a one-time rebuild of the children on the next
      // getChildCount or getChild.
      if (performFullLoad)
      {
        performFullLoad = false;
        buildChildren = true;
      }
      // Wakes a thread waiting on the nav monitor, if one exists, by notifying under its lock.
      NavMonitor monitor = NavMonitor.get();
      if (monitor != null)
      {
        synchronized(monitor)
        {
          monitor.notify();
        }
      }
    }

    private final BCategoryBrowser browser;

    BINavNode nav;
    BOrd categorizableOrd;
    String categorizableOrdRelStr;
    String navOrdRelStr;
    BObject object;
    boolean virtual;

    Node[] kids;
    BImage icon;
    BCategoryMask mask;   // null means inherit

    boolean dirty;
    boolean isRoot;
    boolean performFullLoad;
    boolean buildChildren;
  }

////////////////////////////////////////////////////////////////
// ConfiguredVisitor
////////////////////////////////////////////////////////////////

  abstract class ConfiguredNodeVisitor
  {
    void visitAll()
    {
      // The busy state is released and the view repainted in the finally block, even when the
      // query or a resolve fails.
      enterBusy();
      try
      {
        // grab component ords that are configured from the current station
        BICollection collection = (BICollection)BOrd.make("station:|slot:/|bql:select navOrd from baja:Component where not categoryMask.isNull")
          .resolve(BCategoryBrowser.this.service).get();

        // resolve all of the associated BOrds to something we can search
        BITable table = collection.toTable();
        Column column = table.getColumns().get(0);
        TableCursor cursor = (TableCursor)table.cursor();
        Array ords = new Array(BOrd.class);
        while(cursor.next())
        {
          BOrd componentOrd = BOrd.make(cursor.get(column).toString(null));
          ords.add(componentOrd.relativizeToSession());
        }

        BOrd[] componentOrds = (BOrd[])ords.trim();
        // All found ords are resolved in one batch before the tree search starts.
        new BatchResolve(componentOrds).resolve(BCategoryBrowser.this.service);

        // call the impelemntor for each Node found
        for(int i=0; i<componentOrds.length; ++i)
        {
          String ordStr = componentOrds[i].toString();

          // Each ord is searched under every root. An ord found both by the query and in the ord
          // map is visited twice; both visitors tolerate this, since clearing skips inheriting
          // nodes and expanding is repeatable.
          for(int root=0; root<roots.size(); ++root)
            findNode(ordStr, (Node)roots.get(root));
        }

        // Also search the OrdToCategoryMap for ords which could
        // be outside the platform connection that are configured.
        BOrdToCategoryMap ordMap = service.getOrdMap();
        int size = ordMap.size();
        for(int i=0; i<size; ++i)
        {
          // Ord-map entries cover configured objects stored by ord, which the component query does
          // not return.
          String ordStr = ordMap.getOrd(i).relativizeToSession().toString();

          for(int root=0; root<roots.size(); ++root)
            findNode(ordStr, (Node)roots.get(root));
        }
      }

      finally
      {
        exitBusy();
        BCategoryBrowser.this.repaint();
      }
    }

    void findNode(String ordStr, Node node)
    {
      // Matches on categorizableOrdRelStr, so virtual nodes are found by the ord of the object
      // they stand for.
      String nodeOrdStr = node.categorizableOrdRelStr;
      if (ordStr.equals(nodeOrdStr))
      {
        visitNode(node);
      }
      else if (ordStr.startsWith(nodeOrdStr) ||
             ((nodeOrdStr.equals("history:///") && ordStr.startsWith("history:/")) && !ordStr.startsWith("history://")))
      {
        // optimization -- only continue to search our node
        // if the component's ord starts with ours.
        for(int i=0; i<node.getChildCount(); ++i)
          findNode(ordStr, (Node)node.getChild(i));
      }
    }

    abstract void visitNode(Node node);
  }

  class ClearConfiguredVisitor
    extends ConfiguredNodeVisitor
  {
    ClearConfiguredVisitor(Node n)
    {
      fromNode = n;
    }

    void visitNode(Node node)
    {
      // Roots are never cleared, nodes outside fromNode's subtree are left alone, and nodes that
      // already inherit need no change.
      if (node.isRoot) return;
      if (!isAncestor(fromNode, node)) return;
      if (node.inherited()) return;

      node.mask = null;
      node.dirty = true;
      setModified();
    }

    /**
     * Climbs parent links from node and stops at a root; a node counts as its own ancestor.
     */
    boolean isAncestor(Node ancestor, Node node)
    {
      if (node == ancestor) return true;
      if (node.isRoot) return false;
      return isAncestor(ancestor, (Node)node.getParent());
    }

    Node fromNode;
  }

  class ShowConfiguredVisitor
    extends ConfiguredNodeVisitor
  {
    void visitNode(Node node)
    {
      // Expands the chain of ancestors rather than the node itself, so the configured row becomes
      // visible without opening its own children.
      if (!node.isRoot)
        expandNode((Node)node.getParent());
    }

    void expandNode(Node node)
    {
      node.setExpanded(true);
      if (node.isRoot) return;
      expandNode((Node)node.getParent());
    }
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  BTreeTable table;

  Model model;
  // top-level root nodes
  Array roots = new Array(Node.class);

  // app objects we need to manage the categories
  BCategoryService service;
  /**
   * Category list without the entry dropped at load; positions in this array index visible, and
   * each entry's index is a mask bit.
   */
  Category[] categories;

  // column visibility
  boolean[] visible;
  int visibleSize;
  int[] viewIdx;     // mapping of visible indices to all categories

////////////////////////////////////////////////////////////////
// Class
////////////////////////////////////////////////////////////////

  static final Lexicon lex = Lexicon.make(BCategoryBrowser.class);

  /**
   * Cached lookups for the history module's classes, shared by every Node and filled on first use.
   */
  static Class rootHistoryFolderClass = null;
  static Class historyMirrorClass = null;

}
