package com.tridium.workbench.shell;

import com.tridium.ui.Screen;
import com.tridium.ui.ShellPeer;
import com.tridium.workbench.bql.builder.BBqlQueryBuilder;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.registry.AgentInfo;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.file.BDirectoryChooser;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.sidebar.BWbSideBar;
import javax.baja.workbench.view.BPropertySheet;
import javax.baja.workbench.tool.BWbTool;
import javax.baja.workbench.view.BWbView;

/**
 * BNiagaraWbShell is the base of the Java Workbench shells: it shows the view of the active ord
 * in its view tab, keeps the navigation history and runs the shell commands.
 */
public abstract class BNiagaraWbShell
  extends BWbShell
{
  public BNiagaraWbShell()
  {
    this(null);
  }

  /**
   * A shell of the given profile type gets its window from newShellPeer.
   */
  public BNiagaraWbShell(Type profileType)
  {
    if (profileType == null) return;
    profile = (BWbProfile)profileType.getInstance();
    bindPeer(newShellPeer());
  }

  public abstract ShellPeer newShellPeer();

  public BWbProfile getProfile() { return profile; }

  /**
   * Called once the shell is shown: the recent ords come back from the user home.
   */
  public void initShell()
  {
    history.load();
    pane.update();
  }

  /**
   * Called when the shell closes: the recent ords are saved.
   */
  public void shutdownShell()
  {
    history.save();
    closed = true;
  }

  /**
   * Closes the dialogs this shell owns, then shuts the shell down.
   */
  public void close()
  {
    for (BNiagaraWbDialog d : BNiagaraWbDialog.getDialogsForOwner(this)) d.close();
    shutdownShell();
  }

  public boolean isClosed() { return closed; }

  public boolean isApplet() { return false; }

  public boolean isWebStart() { return false; }

  public boolean isAppletOrWebStart() { return isApplet() || isWebStart(); }

  /**
   * Resolves the ord in the context; a fox session it names logs in with the credentials.
   */
  public OrdTarget resolve(BOrd ord, javax.baja.security.BICredentials credentials, Context cx)
  {
    OrdTarget t = ord.resolve(null, cx);
    if (t.get() instanceof com.tridium.fox.sys.BFoxSession) ((com.tridium.fox.sys.BFoxSession)t.get()).connect(credentials);
    return t;
  }

  public void showStatus(String s) { doShowStatus(s); }

  void doShowStatus(String s) { pane.showStatus(s); }

////////////////////////////////////////////////////////////////
// Hyperlink
////////////////////////////////////////////////////////////////

  public void hyperlink(HyperlinkInfo info)
  {
    if (show(info.getOrd())) history.append(tab.getActiveOrd());
  }

  /**
   * Resolves the ord and shows the view it names, else the first view agent on the target's type,
   * else the property sheet; the view is in the shell when it loads its value. A failure shows in
   * the status line and the active ord and view stay.
   */
  boolean show(BOrd ord)
  {
    try
    {
      OrdTarget target = ord.resolve();
      BWbView view = viewFor(target);
      BOrd oldOrd = tab.getActiveOrd();
      OrdTarget oldTarget = tab.getActiveOrdTarget();
      BWbView oldView = tab.getView();
      tab.load(ord, target, view);
      try { view.loadValue(target.get(), getContext()); }
      catch (RuntimeException e)
      {
        tab.load(oldOrd, oldTarget, oldView);
        throw e;
      }
      pane.update();
      showStatus("");
      return true;
    }
    catch (Exception e)
    {
      showStatus("Cannot show " + ord + ": " + (e.getMessage() == null ? e.toString() : e.getMessage()));
      return false;
    }
  }

  static BWbView viewFor(OrdTarget target)
  {
    if (target.getViewId() != null)
      return (BWbView)Sys.getType(target.getViewId()).getInstance();
    for (AgentInfo a : Sys.getRegistry().getAgents(target.get().getType().getTypeInfo()))
      if (a.getAgentType().getType().is(BWbView.TYPE) && !a.getAgentType().getType().isAbstract())
        return (BWbView)a.getAgentType().getType().getInstance();
    return new BPropertySheet();
  }

  public BOrd getActiveOrd() { return tab.getActiveOrd(); }

  public OrdTarget getActiveOrdTarget() { return tab.getActiveOrdTarget(); }

  public Context getContext()
  {
    OrdTarget t = getActiveOrdTarget();
    return t != null ? t : Context.NULL;
  }

  public void syncTree() { pane.update(); }

////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////

  /**
   * The shell commands, shown as its tool bar.
   */
  public class Commands
  {
    public final Command openOrd = new Command(BNiagaraWbShell.this, "Open Ord")
      { public CommandArtifact doInvoke() throws Exception { OpenUtil.openOrd(BNiagaraWbShell.this); return null; } };
    public final Command openFile = new Command(BNiagaraWbShell.this, "Open File")
      { public CommandArtifact doInvoke() throws Exception { OpenUtil.openFile(BNiagaraWbShell.this); return null; } };
    public final Command openDir = new Command(BNiagaraWbShell.this, "Open Directory")
      { public CommandArtifact doInvoke() throws Exception { OpenUtil.openDir(BNiagaraWbShell.this); return null; } };
    public final Command openQuery = new Command(BNiagaraWbShell.this, "Open Query")
      { public CommandArtifact doInvoke() throws Exception { OpenUtil.openQuery(BNiagaraWbShell.this); return null; } };
    public final Command recent = new Command(BNiagaraWbShell.this, "Recent")
      { public CommandArtifact doInvoke() { openRecent(); return null; } };
    public final Command back = new Command(BNiagaraWbShell.this, "Back")
      { public CommandArtifact doInvoke() { BOrd o = history.back(); if (o != null) show(o); return null; } };
    public final Command forward = new Command(BNiagaraWbShell.this, "Forward")
      { public CommandArtifact doInvoke() { BOrd o = history.forward(); if (o != null) show(o); return null; } };
    public final Command close = new Command(BNiagaraWbShell.this, "Close")
      { public CommandArtifact doInvoke() { BNiagaraWbShell.this.close(); return null; } };
    public final Command tools = new Command(BNiagaraWbShell.this, "Tools")
      { public CommandArtifact doInvoke() { openTools(); return null; } };
    public final Command sideBars = new Command(BNiagaraWbShell.this, "Side Bars")
      { public CommandArtifact doInvoke() { openSideBars(); return null; } };

    Command[] all() { return new Command[] { openOrd, openFile, openDir, openQuery, recent, back, forward, getSaveCommand(), getRefreshCommand(), tools, sideBars, close }; }
  }

  /**
   * The tools of the build, by name; the one pressed is invoked in this shell.
   */
  void openTools() { openTypes("Tools", BWbTool.TYPE, t -> BWbTool.forType(t.toString()).invoke(this)); }

  /**
   * The side bars of the build, by name; the one pressed is shown beside the view (hidden when it
   * is shown already).
   */
  void openSideBars() { openTypes("Side Bars", BWbSideBar.TYPE, t -> { pane.showSideBar(t); return null; }); }

  /** A menu of the concrete types of the base, by name; the one pressed is picked. */
  void openTypes(String title, Type base, Picked picked)
  {
    javax.baja.ui.BMenu menu = new javax.baja.ui.BMenu(title);
    for (Type t : Sys.getConcreteTypes(base))
      menu.add(null, new Command(this, t.getDisplayName(null))
        { public CommandArtifact doInvoke() throws Exception { return picked.picked(t); } });
    menu.open(this, 0, 0);
  }

  interface Picked { CommandArtifact picked(Type t) throws Exception; }

  public BWbView getActiveView() { return tab.getView(); }

  /**
   * The recent ords, most recent first; the one pressed is shown.
   */
  void openRecent()
  {
    BGridPane list = new BGridPane(1);
    BDialog dlg = new BDialog(this, "Recent", list, BDialog.CANCEL);
    BOrd[] picked = new BOrd[1];
    for (WbHistory.Entry e : history.recentList())
      list.add(null, new BButton(new Command(this, e.name)
        { public CommandArtifact doInvoke() { picked[0] = e.ord; dlg.close(BDialog.OK); return null; } }));
    dlg.open();
    if (picked[0] != null) hyperlink(picked[0]);
  }

////////////////////////////////////////////////////////////////
// Pane
////////////////////////////////////////////////////////////////

  /**
   * The shell's content: tool bar and locator bar on top, the side bar shown and the view tab, the
   * status line below.
   */
  public class ShellPane
    extends BEdgePane
  {
    ShellPane()
    {
      BGridPane top = new BGridPane(1);
      top.add("toolBar", new ToolBar());
      top.add("locator", locator);
      setTop(top);
      setCenter(tab);
      setBottom(status);
    }

    public void showStatus(String s) { status.setText(s); }

    void showSideBar(Type t) { setLeft(getLeft().getType() == t ? new BNullWidget() : (BWidget)t.getInstance()); }

    void update() { locator.update(tab); }

    final BNiagaraWbLocatorBar locator = new BNiagaraWbLocatorBar(BNiagaraWbShell.this);
    final BLabel status = new BLabel();
  }

  class ToolBar
    extends javax.baja.ui.BWidget
  {
    public void paintText(Screen s)
    {
      StringBuilder sb = new StringBuilder();
      for (Command c : commands.all())
        if (c.isEnabled()) sb.append(sb.length() > 0 ? " " : "").append(s.button(c.getLabel(), c::invoke));
      s.line(sb.toString());
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraWbShell.class);

  protected BWbProfile profile;
  final WbHistory history = new WbHistory(this);
  final BViewTab tab = new BViewTab();
  public final Commands commands = new Commands();
  public final ShellPane pane = new ShellPane();
  BFileChooser fileChooser;
  BDirectoryChooser dirChooser;
  BBqlQueryBuilder bqlBuilder;
  private volatile boolean closed;
}
