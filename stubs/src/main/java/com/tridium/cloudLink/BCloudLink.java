// Stand-in for the cloud link module's component whose password its confirm-password field editor edits.
package com.tridium.cloudLink;

import javax.baja.security.BPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCloudLink
  extends BComponent
{
  public static final Property password = newProperty(0, BPassword.DEFAULT, BFacets.make(BFacets.FIELD_EDITOR, "cloudLink:CloudLinkConfirmPasswordFE"));

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCloudLink.class);
}
