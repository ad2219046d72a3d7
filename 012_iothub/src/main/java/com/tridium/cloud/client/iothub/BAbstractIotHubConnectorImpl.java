/*
 * Base for a cloud connector that gets a connection string from a subclass and passes it to a
 * pluggable message client stored in the messageClient property. Connect, disconnect and outgoing
 * messages are all forwarded to that client. The default client is a BNullMessageClient
 * placeholder, and while it is installed the connector reports a successful connect itself.
 */
package com.tridium.cloud.client.iothub;

import com.tridium.cloud.client.BConnectorImpl;

import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
  name = "messageClient",
  type = "cloudIotHubConnector:MessageClient",
  defaultValue = "new BNullMessageClient()"
)
public abstract class BAbstractIotHubConnectorImpl
  extends BConnectorImpl
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /*@ $com.tridium.cloud.client.iothub.BAbstractIotHubConnectorImpl(1367554161)1.0$ @*/

////////////////////////////////////////////////////////////////
// Property "messageClient"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code messageClient} property.
   * @see #getMessageClient
   * @see #setMessageClient
   */
  public static final Property messageClient = newProperty(0, new BNullMessageClient(), null);

  /**
   * Get the {@code messageClient} property.
   * @see #messageClient
   */
  public BMessageClient getMessageClient() { return (BMessageClient)get(messageClient); }

  /**
   * Set the {@code messageClient} property.
   * @see #messageClient
   */
  public void setMessageClient(BMessageClient v) { set(messageClient, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractIotHubConnectorImpl.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BAbstractIotHubConnectorImpl()
  {
    super();
  }

  @Override
  protected void doConnect() throws Exception
  {
    // The subclass lookup runs inside doPrivileged, so it uses this code's own permissions rather
    // than those of its callers; a checked exception from it arrives wrapped in a
    // PrivilegedActionException.
    String connectionString = AccessController.doPrivileged(
      (PrivilegedExceptionAction<String>) this::getConnectionString
    );

    // An empty string fails the connect here, before the message client sees it.
    if (connectionString.isEmpty())
    {
      throw new IOException("No connection string available!");
    }

    getMessageClient().onConnect(connectionString);

    // Without a real message client nothing else reports the connection, so report it here
    if (!hasMessageClient())
    {
      getCloudConnector().connectOk();
    }
  }

  /**
   * Registration does nothing at this level; subclasses may override it.
   */
  @Override
  protected void registerDevice() throws Exception
  {

  }

  @Override
  protected void doDisconnect() throws Exception
  {
    getMessageClient().onDisconnect();
  }

  /**
   * The value returned here is the input to doConnect, and an empty result makes the connect fail.
   */
  protected abstract String getConnectionString();

  @Override
  public void sendMessage(final byte[] payload, final Map<String, String> props,
    final CompletableFuture<String> completableFuture)
  {
    // The future is passed on unchanged, so completing it is left to the message client.
    getMessageClient().sendMessage(payload, props, completableFuture);
  }

  protected boolean hasMessageClient()
  {
    // Subclasses of BNullMessageClient also count as having no client, because instanceof matches
    // them too.
    return !(getMessageClient() instanceof BNullMessageClient);
  }
}
