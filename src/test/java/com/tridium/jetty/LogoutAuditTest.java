/*
 * Boots the sample station, authenticates a NiagaraHttpSession built over proxy servlet objects,
 * logs it out manually and reads the resulting record from the station's audit service.
 */
package com.tridium.jetty;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.sys.station.StationFile;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.Test;

class LogoutAuditTest
{
  @Test
  void logoutOfASessionIsKeptByTheSampleStationsAuditService()
  {
    StationFile.boot(new File("station/config.xml"));
    // The proxy handler answers every boolean method with false, getId with s1, and all other
    // calls with null.
    InvocationHandler h = (p, m, a) -> m.getReturnType() == boolean.class ? false : m.getName().equals("getId") ? "s1" : null;
    ClassLoader l = getClass().getClassLoader();
    NiagaraHttpSession session = new NiagaraHttpSession((HttpSession)Proxy.newProxyInstance(l, new Class<?>[] { HttpSession.class }, h),
      (HttpServletRequest)Proxy.newProxyInstance(l, new Class<?>[] { HttpServletRequest.class }, h));
    BUser user = ((BComponent)Sys.getService(BUserService.TYPE)).getChildren(BUser.class)[0];
    session.doSetAuthenticated(user);
    // The logout is marked as manual before invalidate, which is the case the audit record is
    // expected to show.
    session.setAttribute("isManualLogout", true);
    session.invalidate();
    // The first audit record's text must end with a logout of the web service by that user.
    String audit = BOrd.make("station:|slot:/Services/AuditService/audit1").get().toString();
    assertTrue(audit.endsWith(" Logout /Services/WebService by " + user.getUsername()), audit);
  }
}
