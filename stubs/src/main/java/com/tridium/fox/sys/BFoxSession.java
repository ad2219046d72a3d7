// Stand-in for the fox client's session component: the realm a user logs in to, holding its connection.
package com.tridium.fox.sys;

import javax.baja.security.AuthenticationRealm;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFoxSession
  extends BComponent
  implements AuthenticationRealm
{
  public static final Property connection = newProperty(0, new BFoxClientConnection(), null);

  public BFoxClientConnection getConnection() { return (BFoxClientConnection)get(connection); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxSession.class);
}
