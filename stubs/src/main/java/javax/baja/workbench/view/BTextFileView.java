// Stand-in for the host's default view of a file: its text.
package javax.baja.workbench.view;

import com.tridium.ui.Screen;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.baja.file.BIFile;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The file's text, line by line (a file of binary data shows its size); a file that does not
 * exist is not shown.
 */
@NiagaraType(agent = @AgentOn(types = "baja:IFile"))
public class BTextFileView
  extends BWbView
{
  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    BIFile file = (BIFile)value;
    byte[] bytes;
    try (InputStream in = file.getInputStream()) { bytes = in.readAllBytes(); }
    catch (FileNotFoundException e) { throw new UnresolvedException("no such file " + file.getFilePath()); }
    String s = new String(bytes, StandardCharsets.UTF_8);
    text = s.indexOf(0) >= 0 ? bytes.length + " bytes" : s;
  }

  public void paintText(Screen s) { for (String l : text.split("\r?\n")) s.line(l); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextFileView.class);

  private String text = "";
}
