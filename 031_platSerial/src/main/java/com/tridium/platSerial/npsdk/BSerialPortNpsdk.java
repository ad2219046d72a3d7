package com.tridium.platSerial.npsdk;

import com.tridium.nre.platform.PlatformUtil;
import com.tridium.platSerial.BSerialPort;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Objects;
import java.util.logging.Level;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.serial.BBaudRate;
import javax.baja.serial.BSerialBaudRate;
import javax.baja.serial.BSerialDataBits;
import javax.baja.serial.BSerialFlowControlMode;
import javax.baja.serial.BSerialParity;
import javax.baja.serial.BSerialStopBits;
import javax.baja.serial.PortDeniedException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A serial port of the NPSDK platform, accessed through native code.
 *
 */
@NiagaraType
public class BSerialPortNpsdk extends BSerialPort
{
/*-
class BSerialPortNpsdk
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

  /** Type for this object (com.tridium.platSerial.npsdk.BSerialPortNpsdk). */
  @Generated
  public static final Type TYPE = Sys.loadType(BSerialPortNpsdk.class);

/*+ ------------  END BAJA AUTO GENERATED CODE  ------------ +*/

    private static final String STATION_PREFIX = "station:";

    /**
      Default Constructor
    */
    public BSerialPortNpsdk()
    {
    }

    /**

      Use this to fully create a BSerialPortNpsdk

      @param osName The OS name for the serial port
      @param portIndex The OS index for the serial port */
    public BSerialPortNpsdk( String osName, int portIndex )
    {
        setOsPortName( osName );
        setPortIndex( portIndex );
        initOwner();
    }

    private String getLockFileName()
    {
        return ( TEMP_DIRECTORY + File.separatorChar +
                 "niagara-ser" + getPortIndex() + ".owner" );
    }

  /**
    Try to lock this port to then given station.
    @param stationName The station name of the owner.
    @throws PortDeniedException if port is not available.
   */
  public synchronized void lock( String stationName )
    throws PortDeniedException
  {
    checkOwner();

    if( LOG.isLoggable( Level.FINE ) )
        LOG.fine( "Attempting to lock " + getName() + " for owner " + stationName );

    if( "none".equalsIgnoreCase( getOwner() ) )
    {
        setOwner( stationName );
        locked = true;

        FileOutputStream fos = null;
        try
        {
            try
            {
                fos = AccessController.doPrivileged( (PrivilegedExceptionAction<FileOutputStream>)() ->
                    new FileOutputStream( getLockFileName() ) );
            }
            catch ( PrivilegedActionException e )
            {
                throw e.getException();
            }
            fos.write( ( STATION_PREFIX + stationName ).getBytes( StandardCharsets.UTF_8 ) );
        }
        catch ( Exception e )
        {
            setOwner( "none" );
            locked = false;

            throw new PortDeniedException( "Unable to create lock for " + getName() +
                " for owner " + stationName + ": " + e );
        }
        finally
        {
            try { if( fos != null ) fos.close(); } catch( Exception ignore ) {}
        }

        if( LOG.isLoggable( Level.FINE ) )
            LOG.fine( getName() + " locked for owner " + stationName );
    }
    else
    {
        throw new PortDeniedException( "Unable to create lock for " + getName() +
            " for owner " + stationName + ", already owned by " + getOwner() );
    }
  }

  /**
    Try to unlock this port.
    @throws PortDeniedException if port can't be unlocked by same owner.
   */
  public synchronized void unlock()
    throws PortDeniedException
  {
    if( LOG.isLoggable( Level.FINE ) )
        LOG.fine( "Attempting to unlock " + getName() + " as " + getOwner() );

    if( !locked )
        throw new PortDeniedException( "Unable to unlock " +
                getName() + ", " + getOwner() +
                " does not have the port lock" );

    File file = new File( getLockFileName() );
    boolean result = AccessController.doPrivileged( (PrivilegedAction<Boolean>)file::delete );
    if (!result)
    {
        throw new PortDeniedException( "Unable to unlock " + getName() +
            ", failed to delete " + getLockFileName() );
    }

    setOwner( "none" );
    locked = false;

    if( LOG.isLoggable( Level.FINE ) ) LOG.fine( getName() + " unlocked" );
  }

  /**
    Reads the owner recorded in the given lock file.
  */
  public synchronized String getLockFileOwner( String filename )
    throws Exception
  {
    FileInputStream fis = null;
    try
    {
        try
        {
            fis = AccessController.doPrivileged( (PrivilegedExceptionAction<FileInputStream>)() -> new FileInputStream( filename ) );
        }
        catch ( PrivilegedActionException e )
        {
            throw e.getException();
        }
        StringBuilder buf = new StringBuilder();
        int c = fis.read();
        while( c != -1 )
        {
            buf.append( (char)c );
            c = fis.read();
        }
        String owner = buf.toString().trim();
        owner = TextUtil.replace( owner, "\n", "" );
        owner = TextUtil.replace( owner, "\r", "" );
        return owner;
    }
    finally
    {
        try { if( fis != null ) fis.close(); } catch( Exception ignore ) {}
    }
  }

  /**
    Initializes the port's ownership from its lock file.

    A lock file written by a station is treated as stale: it is deleted and
    the port is left unowned. A lock file held by anything else sets the
    port's owner and marks it locked. Without a lock file the port is unowned.
  */
  public synchronized void initOwner()
  {
    try
    {
        String owner = getLockFileOwner( getLockFileName() );
        if( owner.startsWith( STATION_PREFIX ) )
        {
            // Can't trust owner lock, delete it
            if( LOG.isLoggable( Level.FINE ) )
                LOG.fine(  "Cleaning up old lock file " + getLockFileName()
                                        + ", old owner: " + owner );

            AccessController.doPrivileged( (PrivilegedAction<Boolean>)() -> new File( getLockFileName() ).delete() );

            setOwner( "none" );
            locked = false;
        }
        else
        {
            if( LOG.isLoggable( Level.FINE ) )
                LOG.fine(  "Can not initialize owner of " + getOsPortName() +
                                        ", port already owned by " + owner +
                                        ", lock file " + getLockFileName() );

            setOwner( owner );
            locked = true;
        }
        return;
    }
    catch( FileNotFoundException e )
    {
        // Not locked
    }
    catch( Exception e )
    {
        LOG.log( Level.SEVERE,  "Problem reading lock file for "
            + getOsPortName(), e );
    }

    locked = false;
    setOwner( "none" );
  }

  /**
    Reads the port's current ownership from its lock file.

    It differs to the above initOwner() method in that it will always use the
    lock file whether or not it was written by a station to deduce ownership.
  */
  public synchronized void checkOwner()
  {
    try
    {
        String owner = getLockFileOwner( getLockFileName() );
        if( owner.startsWith( STATION_PREFIX ) )
            owner = owner.substring( STATION_PREFIX.length() );

        locked = true;
        setOwner( owner );
        return;
    }
    catch( FileNotFoundException e )
    {
        // Not locked
    }
    catch( Exception e )
    {
        LOG.log( Level.SEVERE,  "Problem reading lock file " + getLockFileName() +
                                        " for " + getName() + " defaulting to no ownership", e );
    }

    locked = false;
    setOwner(  "none" );
  }

    /** Open the platform serial port */
    protected void openPort()
    {
        if( LOG.isLoggable( Level.FINE ) ) LOG.fine( "Opening " + getOsPortName() + "..." );
        fd = open0( getOsPortName() );
        if( fd <= 0 ) LOG.severe( "Failed to open " + getOsPortName() );
        else if( LOG.isLoggable( Level.FINE ) )
            LOG.fine( "Port " + getOsPortName() + " is open, file descriptor is " + fd );
    }
    /** Close the platform serial port */
    protected void closePort()
    {
        if( LOG.isLoggable( Level.FINE ) )
            LOG.fine( "Closing " + getOsPortName() + ", file descriptor is " + fd + "..." );

        if( fd > 0 )
        {
            close0( fd );
            fd = 0;
            if( LOG.isLoggable( Level.FINE ) ) LOG.fine( "Port " + getOsPortName() + " is closed" );
        }
        else
        {
            if( LOG.isLoggable( Level.FINE ) )
                LOG.fine( "Can not close port " + getOsPortName() + " invalid file descriptor" );
        }
    }

    /**  Get the input stream  */
    public InputStream getInputStream() throws IOException
    {
        if( fd > 0 ) return new SerialInputStream();
        else throw new IOException( "Can not obtain input stream, invalid file descriptor " + fd );
    }

    /** Get the output stream  */
    public OutputStream getOutputStream() throws IOException
    {
        if( fd > 0 ) return new SerialOutputStream();
        else throw new IOException( "Can not obtain output stream, invalid file descriptor " + fd );
    }

    /**
     * Enable receive threshold
     */
    public void enableReceiveThreshold( int thresh ) throws UnsupportedOperationException
    {
        if( thresh <= 0 ) throw new UnsupportedOperationException( "Threshold must be >= 1" );
        rcvThreshold = thresh;
    }
    /**
     * Disable receive threshold
     */
    public void disableReceiveThreshold()
    {
        rcvThreshold = -1;
    }
    /**
     * Has receive threshold been enabled?
     */
    public boolean isReceiveThresholdEnabled() { return rcvThreshold >= 0; }
    /**
     * Returns the receive threshold.
     */
    public int getReceiveThreshold() { return rcvThreshold; }

    /**
     * Enable receive timeout
     */
    public void enableReceiveTimeout( int timeoutMS ) throws UnsupportedOperationException
    {
        rcvTimeout = timeoutMS;
    }
    /**
     * Disable receive timeout
     */
    public void disableReceiveTimeout()
    {
        rcvTimeout = -1;
    }
    /**
     * Has receive timeout been enabled?
     */
    public boolean isReceiveTimeoutEnabled() { return rcvTimeout >= 0; }
    /**
     * Returns the receive timeout.
     */
    public int getReceiveTimeout() { return rcvTimeout; }

    /**
     * Returns the baud rate of this port.
     */
    public BBaudRate getBaudRate()
    { return baudRate; }

    /**
     * Returns the number of data bits the serial port is configured
     * to use.
     */
    public BSerialDataBits getDataBits()
    { return dataBits; }

    /**
     * Returns the number of stop bits the serial port is configured
     * to use.
     */
    public BSerialStopBits getStopBits()
    { return stopBits; }

    /**
     * Returns the type of parity the serial port is configured to
     * use.
     */
    public BSerialParity getParity()
    { return parity; }

    /**
     * Sends a break on the serial port for the given duration.
     */
    public void sendBreak(int duration)
    {
        if( fd <= 0 ) return;
        sendBreak0( fd, duration );
    }

    /**
     * Set the flow control mode.
     */
    public void setFlowControlMode( BSerialFlowControlMode mode )
        throws UnsupportedOperationException
    {
        if( fd <= 0 ) return;
        setFlowControlMode0( fd, mode.getBits() );
        flowControl = mode;
    }

    /**
     * Returns the flow control mode.
     */
    public BSerialFlowControlMode getFlowControlMode()
    { return flowControl; }

    /**
     * Set the serial port parameters.
     */
    public void setSerialPortParams( BBaudRate baudRate,
                                     BSerialDataBits dataBits,
                                     BSerialStopBits stopBits,
                                     BSerialParity parity )
        throws UnsupportedOperationException
    {
        if( fd <= 0 ) return;
        setSerialPortParams0( fd, baudRate.getOrdinal(), dataBits.getOrdinal(), stopBits.getOrdinal(), parity.getOrdinal() );
        this.baudRate = baudRate;
        this.dataBits = dataBits;
        this.stopBits = stopBits;
        this.parity = parity;
    }

    /**
     * Set DTR.
     */
    public void setDTR( boolean flag )
    {
        if( fd <= 0 ) return;
        setDTR0( fd, flag );
    }
    /**
     * Returns the state of DTR.
     */
    public boolean isDTR() { return fd > 0 && isDTR0( fd ); }

    /**
     * Set RTS.
     */
    public void setRTS( boolean flag )
    {
        if( fd <= 0 ) return;
        setRTS0( fd, flag );
    }
    /**
     * Returns the state of RTS.
     */
    public boolean isRTS()
    { return fd > 0 && isRTS0( fd ); }

    /**
     * Returns the state of CTS.
     */
    public boolean isCTS()
    { return fd > 0 && isCTS0( fd ); }

    /**
     * Returns the state of DSR.
     */
    public boolean isDSR()
    { return fd > 0 && isDSR0( fd ); }

    /**
     * Query the ring indicator input.
     */
    public boolean isRI()
    { return fd > 0 && isRI0( fd ); }

    /**
     * Query the carrier detect input.
     */
    public boolean isCD()
    { return fd > 0 && isCD0( fd ); }

///////////////////////////////////////////////////////////
//  Native Methods
///////////////////////////////////////////////////////////

    private native int open0( String fileName );
    private native int available0( int fd );
    private native void close0( int fd );
    private native int read0( int fd, int timeout );
    private native int read0( int fd, int timeout, int rcvThreshold, byte[] buffer, int offset, int length );
    private native void write0( int fd, int b );
    private native void write0( int fd, byte[] buffer, int offset, int length );
    private native void flush0( int fd );
    private native void setSerialPortParams0(
        int fd, int baudRate, int dataBits, int stopBits, int parity);
    private native boolean isCD0( int fd );
    private native boolean isCTS0( int fd );
    private native boolean isDSR0( int fd );
    private native boolean isDTR0( int fd );
    private native boolean isRI0( int fd );
    private native boolean isRTS0( int fd );
    private native void setFlowControlMode0( int fd, int flowControlMode );
    private native void setRTS0( int fd, boolean rts);
    private native void setDTR0( int fd, boolean dtr);
    private native void sendBreak0( int fd, int duration );

///////////////////////////////////////////////////////////
//  Attributes
///////////////////////////////////////////////////////////

    /** The OS file descriptor */
    private int fd = 0;

    /** Current baud rate */
    private BBaudRate baudRate = BSerialBaudRate.baud9600;

    /** Current data bits */
    private BSerialDataBits dataBits = BSerialDataBits.dataBits8;

    /** Current stop bits */
    private BSerialStopBits stopBits = BSerialStopBits.stopBit1;

    /** Current parity */
    private BSerialParity parity = BSerialParity.none;

    /** Current flow control */
    private BSerialFlowControlMode flowControl = BSerialFlowControlMode.none;

    /** Receive threshold, -1 when disabled */
    private int rcvThreshold = -1;

    /** Receive timeout, -1 when disabled */
    private int rcvTimeout = -1;


//////////////////////////////////////////////////////////
// Inner Classes - InputStream/OutputStream Implementations
//////////////////////////////////////////////////////////

    class SerialInputStream extends InputStream
    {
        public int available() throws IOException
        {
            if (closed) throw new IOException("Input stream has been closed.");
            int bytes = available0( fd );
            if (bytes < 0) throw new IOException( "Unable to read available bytes" );
            else return bytes;
        }

        public int read() throws IOException
        {
            if (closed) throw new IOException("Input stream has been closed.");
            return read0( fd, rcvTimeout );
        }

        public int read(byte b[]) throws IOException
        {
            return read(b, 0, b.length);
        }

        public int read( byte[] b, int off, int len ) throws IOException
        {
            if (closed) throw new IOException("Input stream has been closed.");
            Objects.requireNonNull( b, "Read buffer can not be null" );

            if (off < 0 || len < 0)
                throw new IOException( "Read offset (" + off + ") or length (" + len + ") less than zero" );

            int alen = b.length;
            if (off + len > alen)
                throw new IOException( "Read offset (" + off + ") + length (" + len + ") exceeds array length (" + alen + ")" );

            return read0( fd, rcvTimeout, rcvThreshold, b, off, len );
        }

        /** This may be called even when stream is closed */
        public void close()
        {
            closed = true;
        }
        boolean closed = false;
    }

    class SerialOutputStream extends OutputStream
    {
        public void write( int b ) throws IOException
        {
            if (closed) throw new IOException("Output stream has been closed.");
            write0( fd, b );
        }

        public void write( byte[] b ) throws IOException
        {
            write( b, 0, b.length );
        }

        public void write( byte[] b, int off, int len ) throws IOException
        {
            if (closed) throw new IOException("Output stream has been closed.");
            Objects.requireNonNull( b, "Write buffer can not be null" );

            if (off < 0 || len < 0)
                throw new IOException( "Write offset (" + off + ") or length (" + len + ") less than zero" );

            int alen = b.length;
            if (off + len > alen)
                throw new IOException( "Write offset (" + off + ") + length (" + len + ") exceeds array length (" + alen + ")" );

            write0( fd, b, off, len );
        }

        public void flush() throws IOException
        {
            if (closed) throw new IOException("Output stream has been closed.");
            flush0( fd );
        }

        /** This may be called even when stream is closed */
        public void close()
        {
            closed = true;
        }
        boolean closed = false;
    }

    private static final String TEMP_DIRECTORY = AccessController.doPrivileged(
        ( PrivilegedAction<String> )() -> PlatformUtil.getPlatformProvider().getTempDirPath() );
}
