// Stand-in for the host's default view of a directory: its entries.
package javax.baja.workbench.view;

import java.util.ArrayList;
import java.util.List;

import javax.baja.file.BDirectory;
import javax.baja.file.BIFile;
import javax.baja.file.BLocalFile;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The entries of the directory (a directory's name ends with "/") and their sizes; selecting one
 * opens it.
 */
@NiagaraType(agent = @AgentOn(types = "baja:Directory"))
public class BDirectoryView
  extends BTableView
{
  protected void doLoadValue(BObject value, Context cx)
  {
    files = ((BDirectory)value).listFiles();
    List<String[]> rows = new ArrayList<>();
    for (BIFile f : files)
      rows.add(new String[] { f.getFileName() + (f instanceof BDirectory ? "/" : ""), String.valueOf(f.getSize()) });
    show(new String[] { "name", "size" }, rows);
  }

  protected void rowSelected(int row) { getWbShell().hyperlink(((BLocalFile)files[row]).getNavOrd()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDirectoryView.class);

  private BIFile[] files;
}
