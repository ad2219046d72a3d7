// Stand-in for the framework's set of proposed changes to several properties at once.
package javax.baja.sys;

public interface Validatable
{
  Property[] getModifiedProperties();

  BValue getProposedValue(Property property);
}
