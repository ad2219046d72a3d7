// Stand-in for the rdb framework's SQL dialect contract: what the rdb layer asks a database about its SQL.
package javax.baja.rdb;

import java.sql.Connection;
import java.sql.SQLException;

import javax.baja.rdb.ddl.Constraint;

public interface RdbmsContext
{
  String getValidationQuery();
  void issueCheckpoint(Connection conn) throws SQLException;
  boolean supportsBatchInsert();
  boolean supportsBatchUpdate();
  boolean supportsBatchDelete();
  int getInsertionMode();
  String getIdentityCreation();
  String getIdentityLookup();
  String getSequenceName(String tableName);
  String getSequenceLookup(String tableName);
  boolean supportsDropColumn();
  boolean supportsRenameTable();
  boolean supportsClusteredIndex();
  String getAlterColumn();
  String getAlterColumnSuffix();
  boolean getAlterColumnSupportsNotNull();
  String getStringLengthFunctionName();
  int getMaxTableName();
  int getMaxIndexName();
  int getMaxConstraintName();
  int getMaxColumnName();
  boolean allowsUnicodeNames();
  String getColumnIdentifier(String schemaName, String tableName, String columnName);
  String getTableIdentifier(String schemaName, String tableName);
  String getDropIndex(String tableName, String indexName);
  String getDropConstraint(String tableName, Constraint constraint);
  String getIntType();
  String getLongType();
  String getFloatType();
  String getDoubleType();
  String getCharType();
  String getVarCharType();
  String getUuidType();
  String getDateType();
  String getBooleanType();
  String getTimestampType();
  boolean supportsBooleanType();
  boolean supportsDateType();
  boolean supportsMillisecondTimestamp();
  boolean useUtcTimestamps();
  String getBlobType();
  String getClobType();
  String getOnDelete(int onDelete);
}
