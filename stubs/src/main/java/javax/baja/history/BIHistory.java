// Stand-in for the framework's history in a database: its id and configuration.
package javax.baja.history;

import javax.baja.sys.BInterface;

public interface BIHistory
  extends BInterface
{
  BHistoryId getId();

  BHistoryConfig getConfig();
}
