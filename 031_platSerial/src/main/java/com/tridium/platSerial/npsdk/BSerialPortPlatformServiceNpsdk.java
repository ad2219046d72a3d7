package com.tridium.platSerial.npsdk;

import com.tridium.platSerial.BSerialPortPlatformService;
import com.tridium.sys.Nre;

import java.io.File;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.logging.Level;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSerialPortPlatformServiceNpsdk is based on the abstract BSerialPortPlatformService class
 */
@NiagaraType
public class BSerialPortPlatformServiceNpsdk extends BSerialPortPlatformService
{
/*-
class BSerialPortPlatformServiceNpsdk
{
properties:
}
-*/
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }

  /** Type for this object (com.tridium.platSerial.npsdk.BSerialPortPlatformServiceNpsdk). */
  @Generated
  public static final Type TYPE = Sys.loadType(BSerialPortPlatformServiceNpsdk.class);

/*+ ------------  END BAJA AUTO GENERATED CODE  ------------ +*/

///////////////////////////////////////////////////////////
// Abstract method definitions...
///////////////////////////////////////////////////////////

    /**
     * Loads the various serial libraries
     *
     * @return boolean indicating load success.
     */
    protected boolean loadLibraries()
    {
        if (nativesLoaded) return true;
        return AccessController.doPrivileged( (PrivilegedAction<Boolean>) () ->
        {
            try
            {
                LOG.fine("Loading serialnpsdk native library");
                System.loadLibrary("serialnpsdk");
                nativesLoaded = true;
            }
            catch(Throwable e)
            {
                LOG.log(Level.SEVERE,"Cannot load serialnpsdk native library",e);
            }
            return nativesLoaded;
        } );
    }

    /**
     * The platform is valid when the serialnpsdk native library exists in the
     * Niagara home bin directory and the niagara.use.snap.serial system
     * property is not set.
     */
    public boolean isValidPlatform()
    {
        String serialLibPath = Nre.getNiagaraHome() + File.separator + "bin" +
                File.separator + "libserialnpsdk.so";

        boolean fileExists = AccessController.doPrivileged( (PrivilegedAction<Boolean>)
                () -> new File( serialLibPath ).exists() );

        if( !fileExists )
            return false;
        
        boolean transitioned = AccessController.doPrivileged( (PrivilegedAction<Boolean>)
                () -> Boolean.getBoolean( "niagara.use.snap.serial" ) );
        
        if( transitioned )
            return false;
        
        return true;
    }

    /**
      Returns no slot flags.
    */
    public int getSlotFlags()
    {
        return 0;
    }
    
    /**
     * Creates a port slot for each serial port reported by the platform
     * and returns the slot names, or null if the ports can't be loaded.
     */
    protected String[] loadPortIdentifiers()
    {
        LOG.fine("Loading comm port identifiers...");
        if (!loadLibraries())
        {
            LOG.severe( "Failed to load serial native library" );
            return null;
        }

        String[] osNames = getOsPortNames0();
        if( osNames == null )
        {
            LOG.severe( "getOsPortNames0() returned NULL" );
            return null;
        }
        String[] slotNames = getPortSlotNames0();
        if( slotNames == null )
        {
            LOG.severe( "getPortSlotNames0() returned NULL" );
            return null;
        }
        if( osNames.length != slotNames.length )
        {
            LOG.severe( "Serial os name list length does not match slot name length" );
            return null;
        }

        HashMap<String, String> duplicateDetector = new HashMap<>();
        for( String slotName : slotNames )
        {
            if( duplicateDetector.put( slotName, slotName ) != null )
            {
                LOG.severe( "Slot names returned by getPortSlotNames0 contained duplicate: \"" + slotName + "\"" );
                return null;
            }
        }

        for ( int i = 0; i < osNames.length; i++ )
        {
            if ( osNames[i] == null || osNames[i].trim().isEmpty() )
            {
                LOG.severe( "Invalid name returned by getOsPortNames0: \"" + osNames[i] + "\"" );
                return null;
            }
            if ( !SlotPath.isValidName( slotNames[i] ) )
            {
                LOG.severe( "Invalid slot path name returned by getPortSlotNames0: \"" + slotNames[i] + "\"" );
                return null;
            }
            if( LOG.isLoggable( Level.FINE ) )
                LOG.fine(  slotNames[i] + " --> " + osNames[i] );
        }
        
        for( int i = 0; i < osNames.length; i++ )
        {
            BSerialPortNpsdk p = new BSerialPortNpsdk( osNames[i], i );
            add( SlotPath.escape( slotNames[i] ), p, 3 );
            if( LOG.isLoggable( Level.FINE ) )
                LOG.fine(  "Create serial port slot " + slotNames[i] + " for " + osNames[i] );
        }
        return slotNames;
    }

///////////////////////////////////////////////////////////
// Platform native intefaces
///////////////////////////////////////////////////////////

    /** Returns names of serial ports */
    private native String[] getOsPortNames0();
    
    /** Returns list slot friendly names */
    private native String[] getPortSlotNames0();

    private boolean nativesLoaded = false;
}
