/*
 * Boots the sample station and checks that it runs, that its cloud connector runs, reads its
 * configured connection string and is connected after connect, and that the user service holds
 * each listed user.
 */
package com.tridium.sys.station;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.cloud.client.BCloudConnector;

import java.io.File;

import javax.baja.naming.BOrd;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.user.BUserService;

import org.junit.jupiter.api.Test;

class SampleStationTest
{
  @Test
  void sampleStationLoadsStartsAndResolves()
  {
    BStation st = StationFile.boot(new File("station/config.xml"));
    assertTrue(st.isRunning());
    BCloudConnector cloud = (BCloudConnector)BOrd.make("station:|slot:/Cloud").get();
    assertTrue(cloud.isRunning());
    // get on a property slot answers the property's value, whose string form is compared.
    assertEquals("HostName=localhost;DeviceId=demo", BOrd.make("station:|slot:/Cloud/IotHub/connectionString").get().toString());
    cloud.connect();
    assertTrue(cloud.getConnected());
    BUserService users = (BUserService)Sys.getService(BUserService.TYPE);
    for (String u : new String[] { "admin", "operator", "alice" }) assertNotNull(users.getUser(u), u);
  }
}
