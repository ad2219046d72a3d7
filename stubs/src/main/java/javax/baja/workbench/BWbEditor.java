// Stand-in for the framework's workbench editor.
package javax.baja.workbench;

import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's workbench editor: loads a value (doLoadValue), saves the edited
 * value (doSaveValue) and may be read-only.
 */
public class BWbEditor
  extends BWbPlugin
{
  public final void loadValue(BObject value) { loadValue(value, null); }

  /** Loads the value; the editor starts unmodified. */
  public final void loadValue(BObject value, Context cx)
  {
    this.value = value;
    this.cx = cx;
    clearModified();
    loaded(value);
    try { doLoadValue(value, cx); }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw new BajaRuntimeException(e.toString(), e); }
  }

  public final BObject saveValue() throws Exception { return saveValue(value, cx); }

  public final BObject saveValue(Context cx) throws Exception { return saveValue(value, cx); }

  /** The edited value; the editor is then unmodified. */
  public final BObject saveValue(BObject value, Context cx) throws Exception
  {
    BObject v = doSaveValue(value, cx);
    this.value = v;
    clearModified();
    return v;
  }

  /** Called with each value before doLoadValue. */
  protected void loaded(BObject value) { }

  protected void doLoadValue(BObject value, Context cx) throws Exception { }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception { return value; }

  public BObject getCurrentValue() { return value; }

  public Context getCurrentContext() { return cx; }

  public boolean isReadonly() { return readonly; }

  public final void setReadonly(boolean r)
  {
    if (readonly == r) return;
    readonly = r;
    doSetReadonly(r);
  }

  protected void doSetReadonly(boolean r) { }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbEditor.class);

  private BObject value;
  private Context cx;
  private boolean readonly;
}
