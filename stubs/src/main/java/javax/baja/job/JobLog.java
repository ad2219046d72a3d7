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

  public void message(String lexModule, String key) { message(lexModule, key, null); }

  public synchronized void message(String lexModule, String key, Object[] args) { lines.add(BAbsTime.now() + " message " + text(lexModule, key, args)); }

  public synchronized void success(String lexModule, String key, Object[] args) { lines.add(BAbsTime.now() + " success " + text(lexModule, key, args)); }

  public synchronized void failed(String lexModule, String key, Object[] args, Throwable cause)
  {
    lines.add(BAbsTime.now() + " failed " + text(lexModule, key, args) + (cause == null ? "" : " " + cause));
  }

  private static String text(String module, String key, Object[] args)
  {
    return args == null ? Lexicon.make(module).getText(key) : Lexicon.make(module).getText(key, args);
  }

  synchronized void reset() { lines.clear(); }

  public synchronized String toString() { return lines.isEmpty() ? "" : String.join("\n", lines) + "\n"; }

  private final List<String> lines = new ArrayList<>();
}
