/*
 * Shows a Workbench view that lists a Fox session's navigation tree in a two-column tree table,
 * with each node's properties that carry flag bit 0x4000 joined into one line of text in the
 * second column. Loading a component builds root nodes from the session's property spaces, and
 * Node objects build their children lazily as the table asks for them. Row text is cached in
 * textCache; a component event clears one row's entry, and a finished job clears them all. Add,
 * edit and remove commands from MetadataCommands run as a BJob shown in a job bar, and the view
 * can rejoin a running job started by the same user.
 */
package com.tridium.workbench.metadata;

import com.tridium.fox.sys.BFoxSession;
import com.tridium.sys.schema.ComponentSlotMap;
import com.tridium.ui.theme.Theme;
import com.tridium.ui.theme.TreeTableTheme;
import com.tridium.workbench.job.BJobBar;
import com.tridium.workbench.nav.NavMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.nav.BNavRoot;
import javax.baja.nav.NavEvent;
import javax.baja.nav.NavListener;
import javax.baja.nre.util.Array;
import javax.baja.registry.TypeInfo;
import javax.baja.space.BComponentSpace;
import javax.baja.space.BSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BIPropertyContainer;
import javax.baja.sys.BIPropertySpace;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BMenu;
import javax.baja.ui.BToolBar;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.ui.treetable.TreeTableCellRenderer;
import javax.baja.ui.treetable.TreeTableController;
import javax.baja.ui.treetable.TreeTableModel;
import javax.baja.ui.treetable.TreeTableNode;
import javax.baja.ui.treetable.TreeTableSelection;
import javax.baja.user.BUser;
import javax.baja.util.BTypeSpec;
import javax.baja.util.Lexicon;
import javax.baja.virtual.BVirtualGateway;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbComponentView;

public class BMetadataBrowser
        extends BWbComponentView
{
    ///////////////////////////////////////////////////////////////////////
    // Construction / Initialization
    ///////////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    /**
     * The class object is resolved once through classForName and cached in the static
     * metadataBrowserClass field, which the lexicon field below reuses.
     */
    public static final Type TYPE = Sys.loadType(BMetadataBrowser.metadataBrowserClass == null ? 
        (BMetadataBrowser.metadataBrowserClass = classForName("com.tridium.workbench.metadata.BMetadataBrowser")) : 
        BMetadataBrowser.metadataBrowserClass);

    public BMetadataBrowser()
    {
        // Automatic registration is turned off, so the view registers only the components it
        // chooses: the loaded value, the space roots, child components as nodes are built, and the
        // job.
        autoRegisterForComponentEvents = false;

        // Holds the top-level Node objects; the model reads its root count and roots straight from
        // this array.
        roots = new Array(nodeClass == null ?
            (nodeClass = classForName("com.tridium.workbench.metadata.BMetadataBrowser$Node")) :
            nodeClass);
        table = new BTreeTable();
        model = new Model(this);
        table.setModel(model);
        // Each helper gets a back reference to this browser so it can reach the model, the
        // commands and the text cache.
        table.setSelection(new Selection(this));
        table.setCellRenderer(new Renderer(this));
        table.setController(new Controller(this));

        commands = new MetadataCommands(this);

        BGridPane gridPane = new BGridPane(3);
        gridPane.add(null, new BButton(commands.slotAdd));
        gridPane.add(null, new BButton(commands.slotEdit));
        gridPane.add(null, new BButton(commands.slotRemove));

        BEdgePane edgePane = new BEdgePane();

        // The job bar is attached so it stays tied to this view's lifecycle; setJob and
        // doLoadValue load a job into it later.
        jobBar = new BJobBar();
        attach(jobBar);
        BBorderPane jobBarPane = new BBorderPane(jobBar, BBorder.solid,
            BInsets.make(0, 5, 0, 5));
        jobBarPane.setFill(Theme.widget().getWindowBackground());
        jobBarPane = new BBorderPane(jobBarPane, BBorder.inset, BInsets.DEFAULT);
        edgePane.setTop(new BBorderPane(jobBarPane, BInsets.make(0, 0, 5, 0)));

        edgePane.setCenter(new BBorderPane(table, BBorder.inset, BInsets.make(0, 0, 0, 0)));
        edgePane.setBottom(new BBorderPane(gridPane, 5, 0, 0, 0));

        setContent(edgePane);

        try
        {
            // The history type is looked up once for all instances; if the lookup fails it stays
            // null and checkHistory then leaves containers unchanged.
            if (HISTORY_TYPE == null)
            {
                HISTORY_TYPE = BTypeSpec.make("history", "IHistory").getTypeInfo();
            }
        }
        catch (Exception e)
        {
            // just ignore
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // BWidget
    ///////////////////////////////////////////////////////////////////////

    public void started()
        throws Exception
    {
        super.started();
        // The model listens for navigation events only while the view is started, and stopped
        // removes the same listener.
        BNavRoot.INSTANCE.addNavListener(model);
    }

    public void stopped()
        throws Exception
    {
        super.stopped();
        BNavRoot.INSTANCE.removeNavListener(model);
    }

    public BMenu[] getViewMenus()
    {
        // The menu is rebuilt on each call, so it reflects the command state at that moment.
        return new BMenu[] { commands.buildMenu() };
    }

    public BToolBar getViewToolBar()
    {
        BToolBar toolBar = new BToolBar();
        toolBar.add(null, commands.slotAdd);
        toolBar.add(null, commands.slotEdit);
        toolBar.add(null, commands.slotRemove);
        return toolBar;
    }

    ///////////////////////////////////////////////////////////////////////
    // BWbComponentView
    ///////////////////////////////////////////////////////////////////////

    @Override
    public void doLoadValue(BObject value, Context cx)
    { 
        // The username comes from the context's user or, failing that, from a BString "username"
        // facet. An existing job is adopted only when its owner name matches exactly; any
        // exception here is swallowed and loading continues without a job.
        if (cx != null) { 
            try { 
                
                //First, see if the caller's username is accessible from the context
                String user = null;      
                BUser bUser = cx.getUser(); 
                if (bUser != null) { 
                    user = bUser.getUsername();
                } else {   
                    // Otherwise check the "username" facet
                    BObject userFacet = cx.getFacet("username");
                    
                    if (userFacet instanceof BString)
                        user = ((BString) userFacet).getString(); 
                    
                }
                
                //A user name was found  
                if (user != null) {
                    
                    BMetadataJob jobInProgress = null; 
                    //Check for in progress jobs
                    jobInProgress = findJobInProgress();
                  
                    //Get lease on this job
                    if (jobInProgress != null) {  
                        // The job is leased before its username is read, so its properties are
                        // available for the comparison.
                        jobInProgress.lease();
                        //only attach to a job started by the same user
                        if (user.equals(jobInProgress.getUsername()) == true) {
                            job = jobInProgress;          
                            // Clearing the flag lets the first component event that reports
                            // completion run jobComplete once.
                            jobComplete = false;
                            jobBar.load(job); 
                            registerForComponentEvents(job);
                        }        
                    }
                }
            } catch (Exception e2) { } //Irrelevant if user not found 
        } 
        
        // The context is kept in a static field, so the most recent load sets the context that
        // every instance uses when formatting values.
        context = cx;

        registerForComponentEvents((BComponent) value);

        // The loaded value must be a component whose session is a Fox session; anything else fails
        // with a ClassCastException.
        BFoxSession session = (BFoxSession)((BComponent)value).getSession();

        BINavNode child[] = session.getNavChildren();
        for (int i = 0; i < child.length; i++)
        {
            if (child[i] instanceof BSpace)
            {
                if (child[i] instanceof BINavNode &&
                    child[i] instanceof BIPropertySpace)
                {
                    // Component spaces add their root component directly and register it for
                    // events. Other property spaces are resolved through their in-session ord and
                    // go through addRoot, which skips any result that is not a nav node.
                    if (child[i] instanceof BComponentSpace)
                    {
                        BComponent space = ((BComponentSpace)child[i]).getRootComponent();
                        registerForComponentEvents(space);
                        roots.add(new Node(this, model, space));
                    }
                    else
                    {
                        addRoot(((BSpace)child[i]).getOrdInSession());
                    }
                }
            }
        }
        commands.updateCommands();

        // If the model already holds tree state, the table is rebuilt so the new roots appear; on
        // a first load the model sets itself up when the table first asks for data.
        if (!model.needsInitialization())
            model.updateTreeTable(true); 
    }

    private void addRoot(BOrd ord)
    {
        try
        {
            // The ord is resolved against the loaded component, so the session-relative space ord
            // resolves within the same connection.
            Object nav = ord.get(getCurrentValue());
            if (!(nav instanceof BINavNode))
            {
                return;
            }
            addRoot((BINavNode)nav);
        }
        catch (Exception e)
        {
            System.out.println("Cannot add root: " + ord);
            e.printStackTrace();
        }
    }

    private void addRoot(BINavNode nav)
    {
        try
        {
            // The Node constructor reads the nav ord and icon in init, so a node that cannot
            // supply them throws here and no root is added.
            roots.add(new Node(this, model, nav));
        }
        catch (Exception e)
        {
            System.out.println("Cannot add root: " + nav.getNavOrd());
            System.out.println("  " + e);
        }
    }


    public void handleComponentEvent(BComponentEvent event)
    {
        super.handleComponentEvent(event);
        BComponent obj = (BComponent)event.getSourceComponent();
        // Events from the job only drive completion handling. The jobComplete flag makes sure
        // jobComplete runs once even when several events arrive after the job is done.
        if (job == obj)
        {
            if (job.getJobState().isComplete() && !jobComplete)
            {
                jobComplete = true;
                jobComplete(job);
            }
        }
        else
        {
            int id = event.getId();

            switch(id)
            {
                // Event ids 0 through 3 pass only when the slot carries flag bit 0x4000, id 4
                // always passes, and any other id is ignored without a repaint.
                case 0:
                case 1:
                case 2:
                case 3:
                    // only metadata slots (flag 0x4000) are of interest
                    if ((event.getSlotFlags() & 0x4000) == 0) { return; }
                // fall thru...
                case 4:
                   break;
                default:
                    return;
            }

            // drop the cached metadata text for the affected row
            if (model != null)
            {
                // The row is found only if its node is already in the built tree; otherwise there
                // is no cached text to drop.
                Node node = model.eventToNode(event);
                if (node != null)
                {
                    synchronized (textCache)
                    {
                        textCache.remove(node);
                    }
                }
            }

            repaint();
        }
    }

    void setJob(BJob job)
    {
        // The job service is resolved relative to the loaded component, so the job runs on the
        // station the view is connected to.
        BJobService jobService = (BJobService)
                            BOrd.make("service:baja:JobService").get(getCurrentValue());
        BOrd ord = jobService.submit(job, getCurrentContext());
        // The space is synced so the submitted job's ord can be resolved; a failed sync is ignored
        // and the lookup below still runs.
        try { jobService.getComponentSpace().sync(); } catch(Exception e) { }
        // The local job is swapped for the instance found in the service's space, and events and
        // the job bar then follow that instance.
        job = (BJob)ord.get(jobService);

        this.job = job;
        jobComplete = false;
        registerForComponentEvents(job);
        jobBar.load(job);

        // A job that has already finished by this point will send no later completion event, so
        // completion is handled at once here.
        if (job != null && job.getJobState().isComplete() && !jobComplete)
        {
            jobComplete = true;
            jobComplete(job);
        }
    }

    void jobComplete(BJob job)
    {
        commands.updateCommands();
        synchronized (textCache)
        {
            // A job may have changed metadata on any node, so every cached row is dropped and
            // rebuilt on the next paint.
            textCache.clear();
        }
        repaint();
    }

    BMetadataJob findJobInProgress()
    {        
        // resolve the job service relative to the shell's active ord
        BJobService jobservice =
            (BJobService) BOrd.make(( (BWbShell) getShell()).getActiveOrd(), "service:baja:JobService").resolve().get();
            
        jobservice.lease();
        // Only BMetadataJob children are returned, and each one is leased before isAlive is
        // checked. The first live job in child order is returned, or null if there is none.
        BMetadataJob[] jobs =
            (BMetadataJob[]) jobservice.getChildren(metadataJobClass == null ?
                (metadataJobClass = classForName("com.tridium.workbench.metadata.BMetadataJob")) :
                metadataJobClass);
        if (jobs != null)
        {
            for (int i = 0; i < jobs.length; i++)
            {
                if (jobs[i] != null)
                {
                    jobs[i].lease();
                    if (jobs[i].isAlive()) { return jobs[i]; }
                }
            }
        }
        return null;
    }

    String nodeToString(Node node)
    {
        String ret = null;
        synchronized (textCache)
        {
            // The cache lock is held only for the lookup and the store, so two threads may both
            // format the same node. They produce the same text, and the last store wins.
            ret = (String)textCache.get(node);
        }
        if (ret != null)
        {
            return ret;
        }
        if (node.nav instanceof BIPropertyContainer)
        {
            BIPropertyContainer container =
                checkHistory((BIPropertyContainer)node.nav);
            Property [] p = container.getPropertiesArray();
            StringBuffer buf = new StringBuffer();
            // first stays true until the first entry is written, so the separator precedes every
            // later entry.
            boolean first = true;
            for (int i = 0; i < p.length; i++)
            {
                if ((container.getFlags(p[i]) & 0x4000) == 0) { continue; }
                // For two flagged properties with display names A and B and values 1 and 2, the
                // result is "A:1 | B:2"; with none, it is an empty string.
                if (!first) { buf.append(" | "); }
                else { first = false; }
                buf.append(container.getDisplayName(p[i], context)).append(":");
                buf.append(container.get(p[i]).toString(context));
            }
            ret = buf.toString();
        }
        else
        {
            // Nodes that are not property containers get the lexicon's not-applicable text, which
            // is also cached.
            ret = lex.getText("metadataBrowser.notApplicable");
        }
        synchronized (textCache)
        {
            textCache.put(node, ret);
        }

        return ret;
    }

    BIPropertyContainer checkHistory(BIPropertyContainer container)
    {
        // getConfig is called by reflection so this class needs no compile-time link to the
        // history module. Any failure returns the container unchanged.
        if (HISTORY_TYPE != null && container.getType().is(HISTORY_TYPE))
        {
            try
            {
                return (BIPropertyContainer)Sys.loadClass("history",
                    "javax.baja.history.BIHistory").getMethod("getConfig", null).invoke(container, null);
            }
            catch (Exception e)
            {
            }
        }
        return container;
    }

    BINavNode[] getSelectedNodes()
    {
        // The result follows the order of the selected rows, and each entry is the nav subject of
        // that row's Node.
        int[] rows = table.getSelection().getRows();
        BINavNode[] ret = new BINavNode[rows.length];
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = (BINavNode)((Node)model.rowToNode(rows[i])).getSubject();
        }

        return ret;
    }

    ///////////////////////////////////////////////////////////////////////
    // Inner Classes
    ///////////////////////////////////////////////////////////////////////

    /**
     * Controller for handling events
     */
    static class Controller
        extends TreeTableController
    {
        Controller(BMetadataBrowser browser) { this.browser = browser; }

        protected void cellPopup(BMouseEvent event, int row, int col)
        {
            BMenu menu = browser.commands.buildMenu();
            // The context menu is built from the current command state and opened at the mouse
            // position in table coordinates.
            menu.open(browser.table, event.getX(), event.getY());
        }

        protected void cellDoubleClicked(BMouseEvent event, int row, int col)
        {
            boolean hasSelection = browser.table.getSelection().getRows().length > 0;

            String[] slotNames = browser.model.getAllColumns();
            // Double-click edits only when rows are selected and at least one flagged property
            // exists across the selection; otherwise it does nothing.
            if (!hasSelection || slotNames == null || slotNames.length <= 0) { return; }

            // edit metadata property
            browser.commands.slotEdit.doInvoke();
        }

        private final BMetadataBrowser browser;
    }

   static class Selection
        extends TreeTableSelection
    {
        Selection(BMetadataBrowser browser) { this.browser = browser; }

        public void updateTable()
        {
            super.updateTable();
            // Each change in selection refreshes the command enabled states, since add, edit and
            // remove depend on which rows are selected.
            browser.commands.updateCommands();
        }

        private final BMetadataBrowser browser;
    }


    /**
     * Renderer for drawing cell areas
     */
    static class Renderer
        extends TreeTableCellRenderer
    {
        Renderer(BMetadataBrowser browser)
        {
            this.browser = browser;
            EXPANDER_BRUSH = BColor.black.toBrush();
            CONNECTING_BRUSH = BColor.make(192, 192, 192).toBrush();
            DISABLED = BColor.make("#666").toBrush();
        }

        /**
         * Column 0 draws the tree cell: indent, expander, icon and name. Every other column draws
         * the node's cached metadata text. Both draw over the themed background and end with the
         * column's vertical line.
         */
        public void paintCell(Graphics g, TableCellRenderer.Cell cell)
        {
            paintCellBackground(g, cell);

            BBrush oldBrush = g.getBrush();

            if (cell.column == 0)
            {
                TreeTableTheme theme = Theme.treeTable();

                Node n = (Node)browser.model.rowToNode(cell.row);
                int depth = n.getDepth();

                double x = theme.getIndent(depth);
                // The expander space is reserved for every row at an expandable depth, but a box
                // is drawn only when the node has children, which keeps the icons aligned.
                if (browser.model.isDepthExpandable(depth))
                {
                    if (n.hasChildren())
                    {
                        // The value 1 (collapsed) draws a plus sign and 2 (expanded) draws a minus
                        // sign, as paintExpander shows.
                        int expanded = n.isExpanded() ? 2 : 1;
                        double y = (cell.height - theme.getExpanderHeight()) / 2.0;
                        paintExpander(g, theme, x, y, expanded);
                    }
                    // For example, an indent of 20 and an expander width of 9 put the icon at x =
                    // 34.
                    x += theme.getExpanderWidth() + 5;
                }

                BImage icon = browser.model.getRowIcon(cell.row);
                if (icon != null)
                {
                    // The icon is treated as 16 pixels tall and centred vertically; 18 pixels are
                    // skipped so there is a 2-pixel gap before the text.
                    g.drawImage(icon, x, (cell.height - 16.0) / 2.0);
                    x += 18.0;
                }

                String text = getCellText(cell);
                if (text != null && text.length() > 0)
                {
                    BFont font = Theme.table().getCellFont();

                    g.setBrush(oldBrush);
                    g.setFont(font);
                    // The baseline is centred: with a height of 20, an ascent of 12 and a descent
                    // of 3, the text is drawn at y = 14.5.
                    g.drawString(text, x, (cell.height + font.getAscent() - font.getDescent()) / 2.0);
                }
            }
            else
            {
                Node n = (Node)browser.model.rowToNode(cell.row);
                String val = browser.nodeToString(n);
                if (val != null && val.length() > 0)
                {
                    BFont font = Theme.table().getCellFont();

                    // Nodes that are not property containers are drawn in grey, except on a
                    // selected row, whose selection foreground is kept so the text stays readable.
                    if (!n.configured() && !oldBrush.equals(getSelectionForeground(cell)))
                    {
                        g.setBrush(DISABLED);
                    }
                    else
                    {
                        g.setBrush(oldBrush);
                    }
                    g.setFont(font);
                    g.drawString(val, 4.0, (cell.height + font.getAscent() - font.getDescent()) / 2.0);
                }
            }

            paintVerticalLine(g, cell);
        }

        private void paintExpander(Graphics g, TreeTableTheme t, double x, double y, int expanded)
        {
            BBrush oldBrush = g.getBrush();

            g.setBrush(CONNECTING_BRUSH);
            double w = t.getExpanderWidth();
            double h = t.getExpanderHeight();
            // A box is drawn with inclusive pixel bounds, so the far edges sit at width minus 1
            // and height minus 1.
            g.strokeLine(x, y, x + w - 1, y); // top
            g.strokeLine(x, y, x, y + h - 1); // left
            g.strokeLine(x + w - 1, y, x + w - 1, y + h - 1); // right
            g.strokeLine(x, y + h - 1, x + w - 1, y + h - 1);  // bottom

            g.setBrush(EXPANDER_BRUSH); // black
            // The minus bar spans x + 2 to x + 6 at y + 4; for the collapsed state a vertical bar
            // through the same centre adds a plus.
            if (expanded != 0)
            {
                g.strokeLine(x + 2, y + 4, x + 6, y + 4);
            }
            if (expanded == 1)
            {
                g.strokeLine(x + 4, y + 2, x + 4, y + 6);
            }

            g.setBrush(oldBrush);
        }

        BBrush  EXPANDER_BRUSH;
        BBrush  CONNECTING_BRUSH;
        BBrush  DISABLED;
        private final BMetadataBrowser browser;
    }

    /**
     * Node for the metadata tree table.
     *
     */
    static class Node extends TreeTableNode
    {
        Node(BMetadataBrowser browser, Model model, BINavNode nav)
        {
            super(model);
            this.browser = browser;
            // Both flags start false. The model's nav events set performFullLoad, and expanded
            // turns it into a rebuild request.
            performFullLoad = false;
            buildChildren = false;

            this.nav = nav;
            init();
        }

        Node(BMetadataBrowser browser, Node parent, BINavNode nav)
        {
            super(parent);
            this.browser = browser;
            performFullLoad = false;
            buildChildren = false;

            this.nav = nav;
            init();
        }

        void init()
        {
            // The session-relative ord string is the key the model uses to match events to nodes,
            // so it is computed once when the node is built.
            navOrdRelStr = nav.getNavOrd().relativizeToSession().toString();
            icon = BImage.make(nav.getNavIcon());
        }

        public Object getSubject()
        {
            return nav;
        }

        public Object getValueAt(int col)
        {
            if (col == 0)
            {
                return nav.getNavDisplayName(null);
            }
            return "";
        }

        public BImage getIcon()
        {
            return icon;
        }

        public boolean hasChildren()
        {
            // Before children are built, the answer comes from the nav node itself, so showing an
            // expander does not force the children to load.
            if (kids == null) { return nav.hasNavChildren(); }
            return kids.length > 0;
        }

        public int getChildCount()
        {
            build();
            return kids.length;
        }

        public TreeTableNode getChild(int index)
        {
            build();
            return kids[index];
        }

        boolean configured()
        {
            return nav instanceof BIPropertyContainer;
        }

        void build()
        {
            // Children are built on first use or when a rebuild is requested. A rebuild replaces
            // the whole kids array with new Node objects, which makes the old nodes' cache entries
            // unreachable by lookup.
            if (buildChildren || kids == null)
            {
                buildChildren = false;
                // The busy state is always cleared in the finally block, even if reading children
                // throws.
                browser.enterBusy();
                try
                {
                    BINavNode[] n = nav.getNavChildren();
                    Array nds = new Array(nodeClass == null ?
                        (nodeClass = classForName("com.tridium.workbench.metadata.BMetadataBrowser$Node")) :
                        nodeClass);
                    Array children = new Array(componentClass == null ?
                        (componentClass = classForName("javax.baja.sys.BComponent")) :
                        componentClass);
                    for (int i = 0; i < n.length; i++)
                    {
                        nds.add(new Node(browser, this, n[i]));
                        if (n[i] instanceof BComponent)
                        {
                            children.add((BComponent)n[i]);
                        }
                    }
                    kids = (Node[])nds.trim();
                    BComponent[] cn = (BComponent[])children.trim();
                    if (cn != null && cn.length > 0)
                    {
                        // Only children that are components are registered, so property changes on
                        // them can invalidate their rows' cached text.
                        browser.registerForComponentEvents(cn, 0);
                    }
                }
                finally
                {
                    browser.exitBusy();
                }
            }
        }

        public void expanded()
        {
            // A full load requested by a nav event becomes a rebuild, so the next child access
            // reads fresh children.
            if (performFullLoad)
            {
                performFullLoad = false;
                buildChildren = true;
            }

            NavMonitor monitor = NavMonitor.get();
            if (monitor != null)
            {
                // The shared navigation monitor is woken without changing its state, so its
                // waiting thread can act on the expansion.
                synchronized (monitor)
                {
                    monitor.notify();
                }
            }
        }

        BINavNode nav;
        String navOrdRelStr;
        BObject object;
        Node[] kids;
        BImage icon;
        boolean performFullLoad;
        boolean buildChildren;
        private final BMetadataBrowser browser;
    }

    /**
     * TreeTableModel for traversing the metadata tree.
     *
     */
    static class Model
            extends TreeTableModel
            implements NavListener
    {
        Model(BMetadataBrowser browser) { this.browser = browser; }

        public int getRootCount()
        {
            return browser.roots.size();
        }

        public TreeTableNode getRoot(int index)
        {
            return (Node)browser.roots.get(index);
        }

        /**
         * Column 0 has an empty header and column 1 takes its label from the lexicon.
         */
        public int getColumnCount() { return 2; }
        public String getColumnName(int col)
        {
            if (col == 0) { return ""; }
            return lex.getText("metadataBrowser.metaColumn.label");
        }

        String[] getAllColumns()
        {
            return getAllColumns(true);
        }

        /**
         * The result is the sorted union of flagged property names across the selection. For
         * example, {b, a} and {a, c} give [a, b, c]. Non-container nodes add nothing.
         */
        String[] getAllColumns(boolean includeStatic)
        {
            ArrayList slotList = new ArrayList();
            BINavNode[] nav = browser.getSelectedNodes();
            for (int i = 0; i < nav.length; i++)
            {
                if (nav[i] instanceof BIPropertyContainer)
                {
                    BIPropertyContainer container =
                        browser.checkHistory((BIPropertyContainer)nav[i]);
                    Property[] p = includeStatic ?
                        container.getPropertiesArray() :
                        container.getDynamicPropertiesArray();

                    for (int s = 0; s < p.length; s++)
                    {
                        String slotName = p[s].getName();
                        if (!slotList.contains(slotName) &&
                            (container.getFlags(p[s]) & 0x4000) != 0)
                        {
                            slotList.add(slotName);
                        }
                    }
                }
            }
            String[] ret = (String[])slotList.toArray(new String[slotList.size()]);
            Arrays.sort(ret);
            return ret;
        }

        Type getColumnType(String column)
        {
            // The first selected container that has the column as a flagged property decides the
            // type. Errors skip to the next node, and if none matches the result is BString.TYPE.
            BINavNode[] nav = browser.getSelectedNodes();
            for (int i = 0; i < nav.length; i++)
            {
                try
                {
                    BIPropertyContainer container;
                    if (!(nav[i] instanceof BIPropertyContainer)) { continue; }
                    container = browser.checkHistory((BIPropertyContainer)nav[i]);
                    Property p = container.getProperty(column);
                    if (p != null && (container.getFlags(p) & 0x4000) != 0)
                    {
                        return container.get(p).getType();
                    }
                }
                catch (Exception e)
                {
                }
            }
            return BString.TYPE;
        }

        public BObject export(int row, int col)
        {
            if (col == 0)
            {
                return super.export(row, col);
            }
            else
            {
                Node n = (Node)browser.model.rowToNode(row);
                // Exports the same text the renderer draws, so copied values match what is shown.
                return BString.make(browser.nodeToString(n));
            }
        }

        ///////////////////////////////////////////////////////////////////////
        // NavListener
        ///////////////////////////////////////////////////////////////////////

        public void navEvent(NavEvent event)
        {
            int id = event.getId();

            switch(id)
            {
                // Only event id 2 is handled. It marks the matching node for a full load when its
                // component's broker properties are not yet loaded.
                case 2:
                    Node n = eventToNode(event);
                    if (n != null && n.nav instanceof BComponent)
                    {
                        BComponent obj = (BComponent)n.nav;
                        if (obj instanceof BVirtualGateway)
                        {
                            try
                            {
                                // For a virtual gateway, the check runs on the root of its virtual
                                // space; if that lookup fails, the gateway itself is checked.
                                obj = ((BVirtualGateway)obj).getVirtualSpace().getRootComponent();
                            }
                            catch (Exception e)
                            {
                            }
                        }
                        // The load state is read from the ComponentSlotMap returned by fw(1); the
                        // node's children are reloaded on its next expansion.
                        if (!((ComponentSlotMap)obj.fw(1)).isBrokerPropsLoaded())
                        {
                            n.performFullLoad = true;
                        }
                    }
                    break;
            }
        }

        Node eventToNode(NavEvent event)
        {
            String ordRelStr;
            // Nav events are matched by their parent ord, so the node found is the parent whose
            // children changed.
            BOrd navOrd = event.getParentOrd();
            if (navOrd == null)
            {
                return null;
            }
            ordRelStr = navOrd.relativizeToSession().toString();
            Node node = null;
            // Roots are searched in order, and the first match ends the search.
            for (int i = 0; i < browser.roots.size(); i++)
            {
                node = findNodeByNavOrd(ordRelStr, (Node)browser.roots.get(i));
                if (node != null) { break; }
            }
            return node;
        }

        Node eventToNode(BComponentEvent event)
        {
            String ordRelStr;
            BComponent source = (BComponent)event.getSourceComponent();
            if (source == null) { return null; }
            BOrd navOrd = source.getNavOrd();
            if (navOrd == null) { return null; }
            ordRelStr = navOrd.relativizeToSession().toString();
            Node node = null;
            for (int i = 0; i < browser.roots.size(); i++)
            {
                node = findNodeByNavOrd(ordRelStr, (Node)browser.roots.get(i));
                if (node != null) { break; }
            }
            return node;
        }

        Node findNodeByNavOrd(String navOrd, Node node)
        {
            if (navOrd.equals(node.navOrdRelStr))
            {
                return node;
            }
            // The search goes down only through subtrees whose ord string is a prefix of the
            // target, and only through children that are already built. A prefix such as a/b also
            // matches a/bc, but the recursion then finds no match there.
            if (navOrd.startsWith(node.navOrdRelStr))
            {
                Node[] children = node.kids;
                if (children == null)
                {
                    return null;
                }
                for (int i = 0; i < children.length; i++)
                {
                    Node ret = findNodeByNavOrd(navOrd, children[i]);
                    if (ret != null) { return ret; }
                }
            }
            return null;
        }

        private final BMetadataBrowser browser;
    }

    static Class classForName(String s)
    {
        try
        {
            // Turns the checked lookup failure into an error, so the static initialisers above can
            // call it without a try block.
            return Class.forName(s);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////////////

    BTreeTable table;
    Model model;
    Array roots;
    MetadataCommands commands;
    /**
     * Maps each Node to its formatted metadata text. Every access is synchronized on the map
     * itself.
     */
    HashMap textCache = new HashMap();
    BJobBar jobBar;
    /**
     * Set once completion has been handled for the current job, so jobComplete does not run twice.
     */
    boolean jobComplete;
    static Class metadataBrowserClass;
    static Class nodeClass;
    static Class metadataJobClass;
    static Class componentClass;
    /**
     * Shared by all instances; it stays null if the history type cannot be resolved.
     */
    static TypeInfo HISTORY_TYPE = null;
    /**
     * Shared by all instances, set on each load, and used as the formatting context in
     * nodeToString.
     */
    static Context context = null;
    static final Lexicon lex = Lexicon.make(metadataBrowserClass == null ?
        (metadataBrowserClass = classForName("com.tridium.workbench.metadata.BMetadataBrowser")) :
        metadataBrowserClass);

    /**
     * The job currently shown in the job bar, either adopted in doLoadValue or submitted through
     * setJob.
     */
    BJob job = null;
}
