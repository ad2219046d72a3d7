// Stand-in for the framework's worker that runs the Runnables of a queue on a pool of threads.
package javax.baja.util;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolWorker
{
  public ThreadPoolWorker(Queue queue) { this.queue = queue; }

  public boolean isRunning() { return pool != null; }

  public void setMaxThreads(int n) { maxThreads = n; }

  public synchronized void start(String name)
  {
    if (pool != null) return;
    pool = new ThreadPoolExecutor(1, maxThreads, 60, TimeUnit.SECONDS, new SynchronousQueue<>(), r ->
    {
      Thread t = new Thread(r, name);
      t.setDaemon(true);
      return t;
    }, new ThreadPoolExecutor.CallerRunsPolicy());
    Thread loop = new Thread(() ->
    {
      try { while (true) { Object o = queue.dequeue(1000); if (o instanceof Runnable) pool.execute((Runnable)o); } }
      catch (InterruptedException e) { }
    }, name + ":queue");
    loop.setDaemon(true);
    loop.start();
  }

  private final Queue queue;
  private int maxThreads = 1;
  private volatile ThreadPoolExecutor pool;
}
