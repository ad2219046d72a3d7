// Stand-in for the workbench's pane that configures a connection: the kind (a drop-down of the handlers), the port, user and password.
package com.tridium.workbench.auth;

import com.tridium.ui.Screen;

import javax.baja.security.BPassword;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;

public class BCnxConfigPane
  extends BWidget
{
  public BCnxConfigPane() { this(new BCnxHandler[0]); }

  public BCnxConfigPane(BCnxHandler[] handlers)
  {
    this.handlers = handlers.clone();
    for (BCnxHandler h : handlers) kind.getList().addItem(h.getType().getDisplayName(null));
    if (handlers.length > 0) { kind.setSelectedIndex(0); portOf(handlers[0]); }
    add("kind", kind);
    add("port", port);
    add("user", user);
    add("password", pass);
  }

  private void portOf(BCnxHandler h) { if (h instanceof BHostCnxHandler) port.setText(String.valueOf(((BHostCnxHandler)h).getPort())); }

  public void paintText(Screen s)
  {
    kind.paintText(s);
    for (BTextField f : new BTextField[] { port, user, pass }) { int n = s.field(f::setText); s.line(n + ": " + f.getName() + "=" + (f == pass ? "*".repeat(f.getText().length()) : f.getText())); }
  }

  /** The handler chosen, with the port and credentials typed; no handler or a bad port throws. */
  public BCnxHandler saveCnxHandler() throws Exception
  {
    int i = kind.getSelectedIndex();
    if (i < 0) throw new IllegalStateException("no connection kind");
    BCnxHandler h = handlers[i];
    if (h instanceof BHostCnxHandler)
    {
      h.setInt(BHostCnxHandler.port, Integer.parseInt(port.getText().trim()), null);
      h.setString(BHostCnxHandler.username, user.getText(), null);
      h.set(BHostCnxHandler.password, BPassword.make(pass.getText()), null);
    }
    return h;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCnxConfigPane.class);

  private final BCnxHandler[] handlers;
  private final BListDropDown kind = new BListDropDown()
  {
    public void pick(String text) { super.pick(text); portOf(handlers[getSelectedIndex()]); }
  };
  private final BTextField port = new BTextField("", 6), user = new BTextField("", 20), pass = new BTextField("", 20);
}
