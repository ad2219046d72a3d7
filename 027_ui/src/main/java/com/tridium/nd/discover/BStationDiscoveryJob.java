package com.tridium.nd.discover;

import com.tridium.fox.sys.BLearnStation;

import java.net.InetAddress;

import javax.baja.job.BJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStation;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BStationDiscoveryJob finds the stations that answer fox discovery: each is a BLearnStation
 * child of the job. The station of this process answers on this machine, by fox on 1911.
 */
@NiagaraType
public class BStationDiscoveryJob
  extends BJob
{
  @Override
  public void doRun(Context cx)
  {
    BStation station = Sys.getStation();
    if (station == null) return;
    InetAddress local = InetAddress.getLoopbackAddress();
    BLearnStation found = new BLearnStation();
    found.setString(BLearnStation.stationName, station.getStationName(), null);
    found.setString(BLearnStation.hostName, local.getHostName(), null);
    found.setString(BLearnStation.hostAddress, local.getHostAddress(), null);
    found.setInt(BLearnStation.foxPort, 1911, null);
    found.setString(BLearnStation.scheme, "fox", null);
    add("station1", found);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStationDiscoveryJob.class);
}
