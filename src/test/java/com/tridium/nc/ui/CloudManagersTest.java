/*
 * Opens the cloud network, history and point managers of the sample station in the text workbench.
 * boot() runs once for all tests, so the learn tests share the device's history and point
 * extensions. Each learn command is pressed twice, and the tests check that each source still
 * appears only once.
 */
package com.tridium.nc.ui;

import static com.tridium.workbench.WbTestSupport.workbench;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.nc.history.BCloudHistoryDeviceExt;
import com.tridium.nc.history.BCloudHistoryExport;
import com.tridium.nc.point.BCloudPoint;
import com.tridium.nc.point.BCloudPointDeviceExt;
import com.tridium.sys.station.StationFile;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.baja.naming.BOrd;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CloudManagersTest
{
  @BeforeAll
  static void boot() throws Exception
  {
    // The workbench home is pointed at a fresh temporary directory before the station boots.
    System.setProperty("niagara.userHome", Files.createTempDirectory("wbhome").toString());
    StationFile.boot(new File("station/config.xml"));
  }

  static final String DEVICE = "station:|slot:/Drivers/NiagaraCloudNetwork/CloudDevice";

  @Test
  void deviceManagerListsTheCloudDevices()
  {
    String out = workbench("open station:|slot:/Drivers/NiagaraCloudNetwork");
    assertTrue(out.contains("Cloud Device Manager"), out);
    // T1 is the table's header row, and 0: is its first data row.
    assertTrue(out.contains("T1: Name | status | faultCause"), out);
    assertTrue(out.contains("0: CloudDevice | {ok} | "), out);
  }

  @Test
  void historyLearnAsksFirstThenExportsEachStationHistoryOnce()
  {
    BCloudHistoryDeviceExt ext = (BCloudHistoryDeviceExt)BOrd.make(DEVICE + "/histories").get();
    // Answering No to the confirmation must leave the history extension without exports.
    String out = workbench("open " + DEVICE + "/histories", "press historyLearn.label", "press No");
    assertTrue(out.contains("== historyLearn.confirm ==\nhistoryLearn.message\n[Yes] [No]"), out);
    assertEquals(0, ext.getChildren(BCloudHistoryExport.class).length);
    // Learning twice with Yes still yields one export per station history, three in all.
    out = workbench("open " + DEVICE + "/histories", "press historyLearn.label", "press Yes", "press historyLearn.label", "press Yes");
    List<String> ids = Arrays.stream(ext.getChildren(BCloudHistoryExport.class)).map(BCloudHistoryExport::getHistoryId).sorted().collect(Collectors.toList());
    assertEquals(List.of("/demo/Mode", "/demo/Occupied", "/demo/OutsideTemp"), ids);
    // A learned export gets a begin export time.
    assertFalse(ext.getChildren(BCloudHistoryExport.class)[0].getBeginExportTime().isNull());
    assertTrue(out.contains("0: OutsideTemp | /demo/OutsideTemp | "), out);
  }

  @Test
  void pointLearnAddsEachStationPointOutsideTheDriversOnce()
  {
    BCloudPointDeviceExt ext = (BCloudPointDeviceExt)BOrd.make(DEVICE + "/points").get();
    // The learn finds points under Demo and Logic but none under Drivers, and the second learn
    // adds no duplicates.
    String out = workbench("open " + DEVICE + "/points", "press pointLearn.label", "press pointLearn.label");
    List<String> ords = Arrays.stream(ext.getChildren(BCloudPoint.class)).map(p -> p.getPointOrd().toString()).sorted().collect(Collectors.toList());
    assertEquals(List.of("station:|slot:/Demo/Mode", "station:|slot:/Demo/Occupied", "station:|slot:/Demo/OutsideTemp", "station:|slot:/Logic/AnyDoorOpen"), ords);
    assertTrue(out.contains("| nc:CloudPoint | station:|slot:/Demo/OutsideTemp"), out);
  }
}
