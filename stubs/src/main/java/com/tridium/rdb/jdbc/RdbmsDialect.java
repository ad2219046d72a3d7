// Stand-in for the rdb framework's base of a database's SQL dialect.
package com.tridium.rdb.jdbc;

import javax.baja.rdb.RdbmsContext;

public abstract class RdbmsDialect
  implements RdbmsContext
{
  /** A statement that checks a connection works. */
  public abstract String getValidationQuery();
}
