/*
 * Checks badge printing and export against the sample station, which is booted before each test.
 * The print test copies Badge1001 as Badge1002, prints both, and reads each PDF back for its page
 * count, page size and design text. The export test changes the badge and its design step by step,
 * so each assertion depends on the steps before it. The last test scripts the text UI to drive the
 * cell editor's datum chooser.
 */
package com.norderio.entsec.badgeDesign;

import static org.junit.jupiter.api.Assertions.*;

import com.norderio.entsec.access.orion.BBadge;
import com.norderio.entsec.orionTools.BRefList;
import com.norderio.entsec.photoID.BPhotoIDPrintInfo;
import com.norderio.entsec.photoID.BPhotoIDTemplate;
import com.tridium.sys.station.StationFile;
import com.tridium.ui.TextUi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.baja.naming.BOrd;
import javax.baja.pdf.PdfOp;
import javax.baja.security.PermissionException;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.user.BUser;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BadgeDesignTest
{
  static final String BADGE = "station:|slot:/Services/AccessControlService/Badge1001";

  @BeforeEach
  void boot() { StationFile.boot(new File("station/config.xml")); }

  @Test
  void printExportsEachBadgeAsAPdfOfItsDesignBehindTheLicence() throws Exception
  {
    BNativeBadgeDesigns printer = (BNativeBadgeDesigns)BOrd.make("station:|slot:/Drivers/BadgePrinter").get();
    // The station's printer is unlicensed, so it is in fault before any print.
    assertTrue(((BStatus)printer.get("status")).isFault());
    BComponent acs = (BComponent)BOrd.make("station:|slot:/Services/AccessControlService").get();
    BBadge second = (BBadge)acs.get("Badge1001").newCopy();
    second.set(BBadge.credential, BString.make("1002"), null);
    acs.add("Badge1002", second);
    // Print info decodes from badge ords joined by ';', here both badges.
    BPhotoIDPrintInfo info = (BPhotoIDPrintInfo)BPhotoIDPrintInfo.DEFAULT.decodeFromString(BADGE + ";" + BADGE.replace("1001", "1002"));
    Exception e = assertThrows(Exception.class, () -> printer.doPrint(info, null));
    // Matching "icensed" accepts the message whether it spells licensed or Licensed.
    assertTrue(e.getMessage().contains("icensed"), e.getMessage());

    // the print behind the licence check
    File dir = Files.createTempDirectory("prints").toFile();
    // A printer built outside the station gets past the licence check. It writes one file per
    // badge, named lastPrint- plus the badge's slot name, into the download destination.
    BNativeBadgeDesigns unchecked = new BNativeBadgeDesigns();
    unchecked.setDownloadDestination(BOrd.make("file:" + dir));
    unchecked.doPrint(info, null);
    // ISO-8859-1 maps each byte to one char, so the binary parts of the PDF read back without
    // decoding errors.
    String pdf = Files.readString(new File(dir, "lastPrint-Badge1001.pdf").toPath(), StandardCharsets.ISO_8859_1);
    assertTrue(pdf.startsWith("%PDF-1.4"));
    assertTrue(pdf.contains("/Count 2"));
    // The page box is in PDF points of 1/72 inch, so 153 by 243 is 2.125 by 3.375 inches.
    assertTrue(pdf.contains("/MediaBox [0 0 153 243]"));
    assertTrue(pdf.contains("(Front Desk Inc.) Tj T* (Doe) Tj T* (Jane) Tj"), pdf);
    assertTrue(pdf.contains("(1001) Tj T* (Acme Corp) Tj"), pdf);
    // each badge of the print has its own file
    assertTrue(Files.readString(new File(dir, "lastPrint-Badge1002.pdf").toPath(), StandardCharsets.ISO_8859_1).contains("(1002) Tj"));
  }

  @Test
  void exportNeedsATemplateADesignAndReadPermission() throws Exception
  {
    BComponent acs = (BComponent)BOrd.make("station:|slot:/Services/AccessControlService").get();
    BBadge badge = (BBadge)acs.get("Badge1001");
    BBadgeDesign design = (BBadgeDesign)acs.get("EmployeeBadge");
    BBadgeToPdfExporter exporter = new BBadgeToPdfExporter();
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    BUser nobody = new BUser();
    PermissionException pe = assertThrows(PermissionException.class, () -> exporter.export(new PdfOp(badge, out, 100, 100, new BasicContext(nobody, null))));
    assertEquals("designTemplate.insufficientPermission", pe.getMessage());

    // The later calls pass a null context, which gets past the permission check; these assertions
    // show that by reaching the design and template checks.
    design.setFrontDesign(BOrd.NULL);
    design.setBackDesign(BOrd.NULL);
    assertEquals("badgeExport.designMissing", assertThrows(Exception.class, () -> exporter.export(new PdfOp(badge, out, 100, 100, null))).getMessage());

    acs.add("Plain", new BPhotoIDTemplate());
    badge.set(BBadge.template, BOrd.make("station:|slot:/Services/AccessControlService/Plain"), null);
    // A plain photo ID template that is not a badge design exports nothing and throws nothing.
    // Since out is shared by every call, its size of 0 also shows that the failed exports above
    // wrote no bytes.
    exporter.export(new PdfOp(badge, out, 100, 100, null));
    assertEquals(0, out.size());

    badge.set(BBadge.template, BOrd.NULL, null);
    assertEquals("badgeExport.photoIdTemplateMissing", assertThrows(Exception.class, () -> exporter.export(new PdfOp(badge, out, 100, 100, null))).getMessage());
  }

  @Test
  void dataOrdCellEditorPicksTheBadgeDatum() throws Exception
  {
    BBadgeDataOrdCE ce = new BBadgeDataOrdCE();
    ce.loadValue(BOrd.make("entsecref:/owner/firstName"));
    ByteArrayOutputStream screen = new ByteArrayOutputStream();
    TextUi.setOutput(new PrintStream(screen, true));
    // Picks employeeId and confirms, then opens the chooser again, picks tenant and cancels, so
    // only the first pick is kept.
    TextUi.setInput(new StringReader("press firstName\npick 1 employeeId\npress OK\npress employeeId\npick 1 tenant\npress Cancel\n"));
    TextUi.run(new javax.baja.ui.BDialog(null, "label", ce, 0), TextUi::isQuit);
    assertEquals(BOrd.make("entsecref:/owner/employeeId"), ce.saveValue());
    assertTrue(screen.toString().contains("{lastName | firstName | credential"), screen.toString());
  }
}
