/*
 * A workbench nav-node tool that defines nothing beyond its type registration.
 */
package com.tridium.workbench.tools;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.tool.BWbNavNodeTool;

/**
 * BTimeZoneViewerTool class definition.
 *
 */
public class BTimeZoneViewerTool extends BWbNavNodeTool
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

public Type getType() { return TYPE; }
/**
 * Loaded once at class initialization; getType returns this shared instance for every object.
 */
public static final Type TYPE = Sys.loadType(com.tridium.workbench.tools.BTimeZoneViewerTool.class);

}
