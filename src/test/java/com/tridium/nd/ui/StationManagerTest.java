/*
 * Drives the Niagara network's station manager in a workbench frame, through TextUi scripts and
 * through its controller, model and learn objects. The first test discovers the station that
 * answers locally, adds it and opens a fox session to it. It then switches the address column
 * between host name and address. The second test turns a dropped fox session into a station and
 * checks a failed connect. It also checks how the new types and the learn rows depend on the
 * niagara.version property.
 */
package com.tridium.nd.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;
import com.tridium.sys.station.StationFile;
import com.tridium.ui.TextUi;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;

import com.tridium.fox.sys.BFoxClientWebsocketBehavior;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.fox.sys.BLearnStation;
import com.tridium.nd.BNiagaraEdgeLiteStation;

import javax.baja.fox.FoxConnectionTypeEnum;
import javax.baja.naming.BIpHost;
import javax.baja.naming.BOrd;
import javax.baja.space.Mark;
import javax.baja.sys.LocalizableException;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;
import javax.baja.ui.transfer.TransferFormat;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrTypeInfo;
import javax.baja.workbench.BWbProfile;

import org.junit.jupiter.api.Test;

class StationManagerTest
{
  /**
   * Holds the text of the latest run only, since each run replaces it.
   */
  static ByteArrayOutputStream out;

  /**
   * The commands are fed as one input ending in quit. With a null frame the input is only queued,
   * for a dialog that a later call opens.
   */
  static void run(BNiagaraWbFrame frame, String... commands)
  {
    out = new ByteArrayOutputStream();
    TextUi.setOutput(new PrintStream(out, true));
    TextUi.setInput(new StringReader(String.join("\n", commands) + "\nquit\n"));
    if (frame != null) TextUi.run(frame, () -> false);
  }

  @Test
  void discoverAddAndOpenTheStationThatAnswers() throws Exception
  {
    StationFile.boot(new File("station/config.xml"));
    BNiagaraNetwork network = (BNiagaraNetwork)BOrd.make("station:|slot:/Drivers/NiagaraNetwork").get();
    BNiagaraWbFrame frame = new BNiagaraWbFrame(BWbProfile.TYPE);
    frame.open();
    run(frame, "open station:|slot:/Drivers/NiagaraNetwork", "press Discover");
    // Discovery answers in the background, so the table is shown again every 50 ms until demo
    // appears, giving up after 100 tries, about 5 seconds.
    for (int i = 0; i < 100 && !out.toString().contains("demo") ; i++) { Thread.sleep(50); run(frame, "show"); }
    // Table 1 holds the discovered row, which is added with the dialog's OK; the new row is then
    // selected in table 2 and opened.
    run(frame, "select 1 0", "press Add", "press OK", "select 2 0", "press stationManager.openStation.label");
    BNiagaraStation st = (BNiagaraStation)network.get("demo");
    assertEquals(BOrd.make("ip:127.0.0.1"), st.getAddress());
    assertEquals(1911, st.getClientConnection().getPort());
    assertEquals("demo", ((BFoxSession)frame.getActiveOrdTarget().get()).getStationName());
    // the discovered stations come back with the manager
    run(frame, "open station:|slot:/Drivers/NiagaraNetwork");
    assertTrue(out.toString().contains("  0: * | demo | 127.0.0.1"), out.toString());
    // Use Host Name switches the address column to localhost, and the last Options choice switches
    // it back to addresses.
    run(frame, "press Options", "press Use Host Name");
    assertTrue(out.toString().contains("  0: * | demo | localhost | localhost"), out.toString());
    run(frame, "press Options", "press Use Host Address");
    frame.close();
  }

  @Test
  void droppedSessionsLearnRowsAndNewTypesFollowTheRemoteVersion() throws Exception
  {
    StationFile.boot(new File("station/config.xml"));
    BNiagaraNetwork network = (BNiagaraNetwork)BOrd.make("station:|slot:/Drivers/NiagaraNetwork").get();
    BNiagaraWbFrame frame = new BNiagaraWbFrame(BWbProfile.TYPE);
    frame.open();
    frame.hyperlink(BOrd.make("station:|slot:/Drivers/NiagaraNetwork"));
    BStationManager mgr = find(frame);

    // a dropped fox session becomes a station reached the same way
    BFoxSession east = BFoxSession.make(null, BIpHost.make("east"), 4911, FoxConnectionTypeEnum.FOXWSS, 8443);
    // OK is queued so that the dialog opened by the drop is confirmed.
    run(null, "press OK");
    mgr.getController().drop(mgr.getModel().getTable(), new TransferContext(new TransferEnvelope().put(TransferFormat.mark, new Mark(east))));
    BNiagaraStation st = network.getChildren(BNiagaraStation.class)[0];
    // The station copies the host, port, secure flag and websocket-only setting of the dropped
    // session.
    assertEquals(BOrd.make("ip:east"), st.getAddress());
    assertEquals(4911, st.getClientConnection().getPort());
    assertTrue(st.getClientConnection().getUseFoxs());
    assertEquals(BFoxClientWebsocketBehavior.useWebsocketOnly, st.getClientConnection().getFoxOverWebsocket());
    assertEquals(8443, st.getClientConnection().getFoxOverWebsocketPort());

    // no station answers on another host
    run(null, "press OK");
    // Connecting to the unreachable host returns null and shows the cannotConnect message, which
    // the queued OK dismisses.
    assertNull(((NiagaraLearn)mgr.getLearn()).connect(st));
    assertTrue(out.toString().contains("mgr.connect.cannotConnect"), out.toString());

    // the Edge Lite type is last from 4.3 on, and missing before; foxwss learn rows need 4.15
    BLearnStation wss = new BLearnStation();
    wss.setString(BLearnStation.scheme, "foxwss", null);
    wss.setInt(BLearnStation.foxPort, 4911, null);
    // For a foxwss learn row, the open command takes its websocket port from foxPort.
    assertEquals(4911, mgr.new OpenStationCommand(mgr, wss, null).websocketPort);
    // The new types list Edge Lite last.
    assertEquals(BNiagaraEdgeLiteStation.TYPE, last(mgr.getModel().getNewTypes()).newInstance().getType());
    // The older version takes effect when the manager loads its value again; finally restores the
    // property and closes the frame.
    System.setProperty("niagara.version", "4.2");
    try
    {
      mgr.loadValue(network);
      for (MgrTypeInfo t : mgr.getModel().getNewTypes()) assertNotEquals(BNiagaraEdgeLiteStation.TYPE, t.newInstance().getType());
      MgrEdit edit = new MgrEdit(mgr, "Add");
      MgrEditRow row = new MgrEditRow(new BNiagaraStation(), true);
      edit.addRow(row);
      // A foxwss learn row cannot become a station row under 4.2, so toRow throws.
      assertThrows(LocalizableException.class, () -> mgr.getLearn().toRow(wss, row));
    }
    finally { System.clearProperty("niagara.version"); frame.close(); }
  }

  /**
   * Depth-first search of the child components for the first station manager, returning null if
   * there is none.
   */
  static BStationManager find(javax.baja.sys.BComponent c)
  {
    for (javax.baja.sys.BComponent k : c.getChildComponents())
    {
      BStationManager m = k instanceof BStationManager ? (BStationManager)k : find(k);
      if (m != null) return m;
    }
    return null;
  }

  /**
   * Returns the last element; an empty array throws ArrayIndexOutOfBoundsException.
   */
  static MgrTypeInfo last(MgrTypeInfo[] a) { return a[a.length - 1]; }
}
