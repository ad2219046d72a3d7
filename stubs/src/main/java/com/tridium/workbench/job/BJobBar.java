// Stand-in for the workbench's bar showing a job: its name, state and progress.
package com.tridium.workbench.job;

import com.tridium.ui.Screen;

import javax.baja.job.BJob;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BJobBar
  extends BWidget
{
  public void load(BJob job) { this.job = job; }

  public BJob getJob() { return job; }

  public void paintText(Screen s)
  {
    if (job != null) s.line("job " + job.getName() + ": " + job.getJobState() + " " + job.getProgress() + "%");
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJobBar.class);

  private BJob job;
}
