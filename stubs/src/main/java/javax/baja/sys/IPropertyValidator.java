// Stand-in for the framework's check of proposed property values: a component that implements it is asked before each set and may refuse by throwing.
package javax.baja.sys;

public interface IPropertyValidator
{
  IPropertyValidator getPropertyValidator(Property[] properties, Context cx);

  IPropertyValidator getPropertyValidator(Property property, Context cx);

  void validateSet(Validatable validatable, Context cx);

  void validateSet(BComplex instance, Property property, BValue newValue, Context cx);
}
