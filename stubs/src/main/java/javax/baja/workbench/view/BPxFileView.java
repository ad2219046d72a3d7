// Stand-in for the host's view of a Px file: the widgets the document decodes to.
package javax.baja.workbench.view;

import javax.baja.file.types.text.BPxFile;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.px.PxDecoder;

/**
 * The document's widget tree, painted as the text UI paints widgets.
 */
@NiagaraType(agent = @AgentOn(types = "baja:PxFile"))
public class BPxFileView
  extends BWbView
{
  protected void doLoadValue(BObject value, Context cx) throws Exception { setContent(new PxDecoder((BPxFile)value, cx).decodeDocument()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPxFileView.class);
}
