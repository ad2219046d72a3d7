package com.tridium.workbench.shell;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/**
 * BNiagaraWbDialog is a dialog window owned by a workbench shell that stays open beside it; the
 * shell closes the dialogs it owns when it closes.
 */
public class BNiagaraWbDialog
  extends BDialog
{
  public BNiagaraWbDialog(BNiagaraWbShell owner, String title, BWidget content)
  {
    super(owner, title, content, 0);
  }

  /**
   * Shows the dialog without waiting for it.
   */
  public void show()
  {
    synchronized (open) { if (!open.contains(this)) open.add(this); }
    super.show();
  }

  public void close(int result)
  {
    synchronized (open) { open.remove(this); }
    super.close(result);
  }

  public static BNiagaraWbDialog[] getDialogsForOwner(BNiagaraWbShell owner)
  {
    List<BNiagaraWbDialog> out = new ArrayList<>();
    synchronized (open) { for (BNiagaraWbDialog d : open) if (d.getOwner() == owner) out.add(d); }
    return out.toArray(new BNiagaraWbDialog[0]);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraWbDialog.class);

  private static final List<BNiagaraWbDialog> open = new ArrayList<>();
}
