/*
 * A workbench nav-node tool with no behavior of its own; Sys.loadType registers its type once at
 * class load, and getType returns it.
 */
package com.tridium.workbench.tools;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.tool.BWbNavNodeTool;

/**
 * BTodoListTool class definition.
 */
public class BTodoListTool extends BWbNavNodeTool
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BTodoListTool.class);

}
