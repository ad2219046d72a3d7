// Stand-in for the rdb framework's prepared statement that a dialect fills with large values.
package com.tridium.rdb.jdbc;

public abstract class RdbmsPreparedStatement
{
}
