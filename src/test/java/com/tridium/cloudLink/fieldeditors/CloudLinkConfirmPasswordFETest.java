package com.tridium.cloudLink.fieldeditors;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.ui.TextUi;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import javax.baja.security.BPassword;
import javax.baja.sys.BFacets;
import javax.baja.sys.BasicContext;
import javax.baja.ui.BDialog;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

import org.junit.jupiter.api.Test;

class CloudLinkConfirmPasswordFETest
{
  @Test
  void editsACopyOfThePasswordTypedTwice() throws Exception
  {
    BPassword orig = BPassword.make("s3cret");
    BWbFieldEditor fe = BWbFieldEditor.makeFor(orig, new BasicContext(BFacets.make(BFacets.FIELD_EDITOR, "cloudLink:CloudLinkConfirmPasswordFE")));
    assertTrue(fe instanceof BCloudLinkConfirmPasswordFE);
    fe.loadValue(orig);
    BPassword same = (BPassword)fe.saveValue();
    assertEquals("s3cret", same.getValue());
    assertNotSame(orig, same);

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    TextUi.setOutput(new PrintStream(out, true));
    TextUi.setInput(new StringReader("type 1 new\ntype 2 typo\npress OK\n"));
    assertEquals(BDialog.OK, BDialog.open(null, "Password", fe, BDialog.OK_CANCEL));
    assertTrue(out.toString().contains("2: confirm=s3cret"), out.toString());
    assertThrows(CannotSaveException.class, fe::saveValue);
  }
}
