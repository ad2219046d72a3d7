/*
 * Checks the NAC driver's device enums: codes decode to their members, codes falling in the gaps
 * between members throw, and each device model carries a door count.
 */
package com.norderio.nacDriver.enums;

import static org.junit.jupiter.api.Assertions.*;

import javax.baja.sys.InvalidEnumException;

import org.junit.jupiter.api.Test;

class DeviceCodeEnumsTest
{
  @Test
  void codesDecodeGapsHaveNoMemberAndDoorCounts() throws Exception
  {
    assertSame(BDevModEnum.apolloIC2, BDevModEnum.make(0xbf));
    assertThrows(InvalidEnumException.class, () -> BDevModEnum.make(0xb7));
    assertSame(BDevPlatformEnum.apollo, BDevPlatformEnum.make(33));
    assertThrows(InvalidEnumException.class, () -> BDevPlatformEnum.make(32));
    assertSame(BDevCreationTemplateTypeEnum.azureIC4, BDevCreationTemplateTypeEnum.make("azureIC4"));
    // azureIC4 decodes by tag, but the code 52 has no member.
    assertThrows(InvalidEnumException.class, () -> BDevCreationTemplateTypeEnum.make(52));
    assertEquals(1, BDevModEnum.zkInBioSeries1Door.getNumberOfDoors());
    assertEquals(2, BDevModEnum.make(BDevModEnum.ZK_IN_BIO_SERIES_2DOOR).getNumberOfDoors());
    assertEquals(2, BDevModEnum.apolloIC2.getNumberOfDoors());
    assertEquals(4, BDevModEnum.zkInBioSeries4Door.getNumberOfDoors());
    assertEquals(4, BDevModEnum.apolloIC4.getNumberOfDoors());
    // The default model has no door count, so asking for it throws.
    assertThrows(Exception.class, () -> BDevModEnum.DEFAULT.getNumberOfDoors());
  }
}
