/*
 * Pins FoxConnectionTypeEnum's five constant names in declaration order; FOXWSS is third, so its
 * ordinal is 2.
 */
package javax.baja.fox;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FoxConnectionTypeEnumTest
{
  @Test
  void connectionTypesInDeclarationOrder()
  {
    assertArrayEquals(new String[] { "FOX", "FOXS", "FOXWSS", "FOX_OR_FOXWSS", "FOXS_OR_FOXWSS" },
      java.util.Arrays.stream(FoxConnectionTypeEnum.values()).map(Enum::name).toArray());
    assertEquals(2, FoxConnectionTypeEnum.valueOf("FOXWSS").ordinal());
  }
}
