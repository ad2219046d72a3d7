// Stand-in for the rdb framework's DBCP data source of a connection pool component.
package com.tridium.rdb.jdbc;

import com.tridium.rdb.BAbstractConnectionPool;

import org.apache.commons.dbcp2.BasicDataSource;

public class NiagaraPooledDataSource
  extends BasicDataSource
{
  public NiagaraPooledDataSource(BAbstractConnectionPool pool) { }
}
