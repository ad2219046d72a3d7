// Stand-in for the rdb framework's table constraint (type 1 primary key, 2 foreign key, else another constraint).
package javax.baja.rdb.ddl;

public interface Constraint
{
  int getConstraintType();

  String getName();
}
