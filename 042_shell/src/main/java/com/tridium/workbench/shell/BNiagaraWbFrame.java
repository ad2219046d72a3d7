/*
 * Hosts a Workbench shell in an AWT frame window: the constructor applies the profile's title and
 * icon, open shows the frame and starts the shell, and close tears it down. close saves bounds and
 * maximized state before disposing and nulling frame, so getFrameBounds and getMaximized still
 * answer afterwards.
 */
package com.tridium.workbench.shell;

import com.tridium.gx.awt.AwtEnv;
import com.tridium.ui.ShellManager;
import com.tridium.ui.ShellPeer;
import com.tridium.ui.awt.AwtFramePeer;
import com.tridium.ui.awt.AwtUiEnv;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbProfile;

/**
 * BNiagaraWbFrame is a Workbench shell hosted in an AWT frame window.
 */
public class BNiagaraWbFrame
  extends BNiagaraWbShell
{

  /**
   * Not supported, always throws IllegalStateException.
   */
  public BNiagaraWbFrame()
  {
    super(null);
    throw new IllegalStateException();
  }

  /**
   * Constructor
   */
  public BNiagaraWbFrame(Type t)
  {
    super(t);

    // frame is assigned only in newShellPeer, so that method must already have run here or this
    // line throws.
    frame.updateFromProfile(getProfile());
    setContent(pane);
  }

  void doShowStatus(String s) { pane.showStatus(s); }

  ///////////////////////////////////////////////////////////////
  // Frame Peer
  ///////////////////////////////////////////////////////////////

  /**
   * Create ShellPeer
   */
  public ShellPeer newShellPeer()
  {
    // Storing the peer in frame, not just returning it, is what lets the constructor, open and
    // close reach it.
    return frame = new WbFramePeer(this);
  }

  /**
   * Open the container.
   */
  public void open()
  {
    frame.setVisible(true);
    initShell();
  }

  /**
   * Call when the shell is being closed.
   */
  public void close()
  {
    // close any dialogs owned by this frame
    BNiagaraWbDialog[] x = BNiagaraWbDialog.getDialogsForOwner(this);
    for (int i=0; i<x.length; ++i) x[i].close();

    // store last bounds and hide
    maximized = ((AwtUiEnv)AwtUiEnv.get()).isMaximized(frame);
    // Bounds and maximized state are captured before dispose because frame is nulled below;
    // getFrameBounds then serves closeBounds.
    closeBounds = frame.getBounds();
    frame.setVisible(false);

    // dispose frame
    frame.dispose();
    frame = null;

    // call shutdown api
    shutdownShell();
  }

  /**
   * WbFrame peer
   */
  static class WbFramePeer
    extends AwtFramePeer
  {
    /**
     * The placeholder title is replaced by updateFromProfile; enabling window events is what
     * routes them to processWindowEvent.
     */
    WbFramePeer(BNiagaraWbFrame owner) { super("???"); this.owner = owner; enableEvents(AWTEvent.WINDOW_EVENT_MASK); }

    void updateFromProfile(BWbProfile p)
    {
      setTitle(p.getFrameTitle());
      // An icon that fails to load is ignored, leaving the title already set.
      try { setIconImage(AwtEnv.peer(p.getFrameIcon().sync()).image()); } catch(Exception e) { }
    }

    public void installShellManager(ShellManager shellManager)
    {
      super.installShellManager(shellManager);
      setLayout(new BorderLayout());
      add("Center", (Component)shellManager);
    }

    public void processWindowEvent(WindowEvent event)
    {
      // Closing goes through the shell's close command rather than closing the frame here; in
      // kiosk mode the request is dropped.
      if (event.getID() == WindowEvent.WINDOW_CLOSING && !WbMain.isKiosk()) owner.commands.close.invoke();
    }

    private final BNiagaraWbFrame owner;
  }

  public boolean getMaximized() { return maximized; }
  public Rectangle getFrameBounds()
  {
    // Once close has run, closeBounds is set and always wins; before that the live frame is asked.
    if (closeBounds != null) return closeBounds;
    return frame.getBounds();
  }

  WbFramePeer frame;
  Rectangle closeBounds;
  boolean maximized = false;

  static Class loadClass(String name) { try { return Class.forName(name); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
  public static final Type TYPE = Sys.loadType(BNiagaraWbFrame.typeClass==null?(BNiagaraWbFrame.typeClass=loadClass("com.tridium.workbench.shell.BNiagaraWbFrame")):BNiagaraWbFrame.typeClass);
  public Type getType() { return TYPE; }
  static Class typeClass;
}
