// Stand-in for the runtime's named permissions (checked where a security manager is installed).
package com.tridium.nre.security;

import java.security.BasicPermission;

public class NiagaraBasicPermission
  extends BasicPermission
{
  public NiagaraBasicPermission(String name) { super(name); }
}
