/*
 * Tests metadata edits that the metadata browser or code submits as BMetadataJob jobs, and the
 * permission checks the job makes for the user in its context. The jobs run apart from the test
 * thread, so each test waits with await before it reads slots and flags. The browser keeps its
 * latest job in its job field, which is where the waits find it.
 */
package com.tridium.workbench.metadata;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.workbench.WbTestSupport;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;

import org.junit.jupiter.api.Test;

class MetadataBrowserTest
{
  /**
   * Resolves a slot path in the booted station to its component.
   */
  static BComponent c(String path) { return (BComponent)BOrd.make("station:|slot:" + path).get(); }

  static void await(BMetadataJob job) throws Exception
  {
    // Polls every 10 ms for at most 200 rounds, about two seconds, then fails if the job still has
    // not completed.
    for (int i = 0; i < 200 && !job.getJobState().isComplete(); i++) Thread.sleep(10);
    assertTrue(job.getJobState().isComplete());
  }

  @Test
  void addEditAndRemoveMetadataThroughTheBrowserAsJobs() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    frame.hyperlink(BOrd.make("station:|slot:/Demo|view:wbutil:MetadataBrowser"));
    BMetadataBrowser browser = (BMetadataBrowser)frame.getActiveView();
    // Selects Demo's row and adds a string slot tag with value hello; with box 2 checked, Demo's
    // child OutsideTemp gets it too, while Logic does not.
    String out = WbTestSupport.run(frame, "select 1 0 0", "select 1 6",
      "press metadataBrowser.commands.slotAdd.label", "type 1 tag", "type 3 hello", "check 2", "press OK");
    await((BMetadataJob)browser.job);
    BComponent demo = c("/Demo");
    assertEquals(BString.make("hello"), demo.get("tag"));
    // The added slot carries the METADATA flag.
    assertTrue((demo.getFlags(demo.getProperty("tag")) & Flags.METADATA) != 0);
    assertEquals(BString.make("hello"), c("/Demo/OutsideTemp").get("tag"));
    assertNull(c("/Logic").get("tag"));
    // The browser row for Demo now lists the slot as name and value.
    assertTrue(WbTestSupport.run(frame, "show").contains("6:   + <Folder> Demo | tag:hello"));

    // Edit without the option touches Demo only, so OutsideTemp keeps hello.
    WbTestSupport.run(frame, "press metadataBrowser.commands.slotEdit.label", "type 1 bye", "press OK");
    await((BMetadataJob)browser.job);
    assertEquals(BString.make("bye"), demo.get("tag"));
    assertEquals(BString.make("hello"), c("/Demo/OutsideTemp").get("tag"));

    // Remove picks the slot by name, and with box 1 checked it clears Demo and its child.
    WbTestSupport.run(frame, "press metadataBrowser.commands.slotRemove.label", "pick 1 tag", "check 1", "press OK");
    await((BMetadataJob)browser.job);
    assertNull(demo.get("tag"));
    assertNull(c("/Demo/OutsideTemp").get("tag"));
    frame.close();
  }

  @Test
  void jobChecksTheStoredUsersPermissionsAndFailsWithTheFirstFailure() throws Exception
  {
    WbTestSupport.open();
    BUser operator = BUserService.getService().getUser("operator");
    // The operator in the context is the user whose permissions the job checks, and getUsername
    // reports that user.
    BMetadataJob job = new BMetadataJob(BMetadataJob.ADD_METADATA, new BINavNode[] { c("/Logic"), c("/Demo") },
      "note", BString.make("x"), true, false, new BasicContext(operator, null));
    ((BJobService)Sys.getService(BJobService.TYPE)).submit(job, null);
    await(job);
    assertEquals("operator", job.getUsername());
    // Logic is skipped, yet the job ends in success: a missing permission does not fail the job.
    assertNull(c("/Logic").get("note"), "category 2 gives the operator no admin write");
    assertEquals(BString.make("x"), c("/Demo").get("note"));
    assertEquals(BJobState.success, job.getJobState());
    assertTrue(job.doReadLog().getString().contains("metadataBrowser.job.added"));

    // The OPERATOR flag makes operator write enough to edit op.
    c("/Logic").add("op", BString.make("a"), Flags.METADATA | Flags.OPERATOR);
    c("/Logic").add("adm", BString.make("a"), Flags.METADATA);
    BMetadataJob edit = new BMetadataJob(BMetadataJob.EDIT_METADATA, new BINavNode[] { c("/Logic") }, "op", BString.make("b"), false, false, new BasicContext(operator, null));
    ((BJobService)Sys.getService(BJobService.TYPE)).submit(edit, null);
    await(edit);
    assertEquals(BString.make("b"), c("/Logic").get("op"), "operator write suffices for an operator slot");

    BComponent point = c("/Demo/OutsideTemp");
    // Takes the point's first frozen property and marks it metadata so the remove job targets it.
    String frozen = point.getFrozenPropertiesArray()[0].getName();
    point.setFlags(point.getProperty(frozen), Flags.METADATA);
    // Adds one more metadata slot under a name that can never equal the frozen one.
    point.add(frozen.equals("note") ? "other" : "note", BString.make("y"), Flags.METADATA);
    BMetadataJob bad = new BMetadataJob(BMetadataJob.REMOVE_METADATA, new BINavNode[] { point }, frozen, null, false, false, null);
    ((BJobService)Sys.getService(BJobService.TYPE)).submit(bad, null);
    await(bad);
    // Removing a frozen slot fails, and that failure ends the whole job as failed with removeFail
    // in its log.
    assertEquals(BJobState.failed, bad.getJobState(), "a frozen slot cannot be removed: the failure fails the job");
    assertTrue(bad.doReadLog().getString().contains("metadataBrowser.job.removeFail"));
  }
}
