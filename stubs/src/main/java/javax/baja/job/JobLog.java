// Stand-in for the framework's log of a job: one line per item, texts from the lexicon.
package javax.baja.job;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BAbsTime;
import javax.baja.util.Lexicon;

public class JobLog
{
  public void failed(String lexModule, String key) { failed(lexModule, key, null); }

  public synchronized void failed(String lexModule, String key, Throwable cause)
  {
    lines.add(BAbsTime.now() + " failed " + Lexicon.make(lexModule).getText(key) + (cause == null ? "" : " " + cause));
  }

  synchronized void reset() { lines.clear(); }

  public synchronized String toString() { return lines.isEmpty() ? "" : String.join("\n", lines) + "\n"; }

  private final List<String> lines = new ArrayList<>();
}
