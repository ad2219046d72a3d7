package com.tridium.batchJob;

import com.tridium.nre.platform.PlatformUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.baja.batchJob.BBatchJob;
import javax.baja.file.BLocalFile;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The log file a batch job leaves when it completes, in the batchJob folder of the platform's
 * temporary folder, named by the job's type and start time. It holds the job's type, times, state
 * and submitter, one "name=value" a line, then an empty line and the job's log.
 */
@NiagaraType
public class BBatchJobLogFile
  extends BLocalFile
{
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BBatchJobLogFile.class);

  private BBatchJobLogFile(File f) { super(f); }

  public static BBatchJobLogFile create(BBatchJob job) throws IOException
  {
    File f = new File(folder(), name(job.getType(), job.getStartTime()));
    String s = "type=" + job.getType() + "\nstartTime=" + job.getStartTime().encodeToString()
      + "\nendTime=" + job.getEndTime().encodeToString() + "\njobState=" + job.getJobState().getTag()
      + "\nsubmitUser=" + job.getSubmitUser() + "\n\n" + job.log();
    f.getParentFile().mkdirs();
    Files.writeString(f.toPath(), s, StandardCharsets.UTF_8);
    return new BBatchJobLogFile(f);
  }

  /** The job's log file, or null while there is none. */
  public static BBatchJobLogFile find(BBatchJob job, Context cx)
  {
    try { return find(job.getType(), job.getStartTime(), job); }
    catch (UnresolvedException e) { return null; }
  }

  /**
   * The log file of the job of this type (any type if null) that started at this time.
   * @throws UnresolvedException if there is none
   */
  public static BBatchJobLogFile find(Type type, BAbsTime startTime, BObject base)
  {
    String tail = "-" + startTime.getMillis() + ".log";
    File[] fs = folder().listFiles((d, n) -> type == null ? n.endsWith(tail) : n.equals(name(type, startTime)));
    if (fs == null || fs.length == 0) throw new UnresolvedException("no batch job log of " + (type == null ? "" : type + " ") + startTime);
    return new BBatchJobLogFile(fs[0]);
  }

  /** The job as it completed, unmounted, with this file as its log. */
  public BBatchJob getJob() throws IOException
  {
    String[] head = read().split("\n\n", 2)[0].split("\n");
    BBatchJob job = (BBatchJob)Sys.getType(value(head, "type")).getInstance();
    job.setStartTime((BAbsTime)BAbsTime.NULL.decodeFromString(value(head, "startTime")));
    job.setEndTime((BAbsTime)BAbsTime.NULL.decodeFromString(value(head, "endTime")));
    job.setJobState((BJobState)BJobState.unknown.decodeFromString(value(head, "jobState")));
    job.setSubmitUser(value(head, "submitUser"));
    job.setLogFile(this);
    return job;
  }

  public BString getLogContents() throws IOException
  {
    String[] parts = read().split("\n\n", 2);
    return BString.make(parts.length > 1 ? parts[1] : "");
  }

  public BOrd getOrdInSession() { return BOrd.make(getFilePath().toString()); }

  private String read() throws IOException { return Files.readString(getLocalFile().toPath(), StandardCharsets.UTF_8); }

  private static String value(String[] head, String name)
  {
    for (String line : head) if (line.startsWith(name + "=")) return line.substring(name.length() + 1);
    return "";
  }

  private static File folder() { return new File(PlatformUtil.getPlatformProvider().getTempDirPath(), "batchJob"); }

  private static String name(Type type, BAbsTime startTime) { return type.toString().replace(':', '-') + "-" + startTime.getMillis() + ".log"; }
}
