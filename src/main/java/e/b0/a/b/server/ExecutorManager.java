/*
 * Lazily created singleton that owns a fixed pool of ten threads and runs submitted Runnables on
 * it, rebuilding the pool first if it has been shut down. getInstance reads the volatile field
 * without locking and falls back to the synchronized initInstance, which checks again before
 * constructing. startTask also sets the flag that isStarted reports.
 */
package e.b0.a.b.server;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ExecutorManager {

  public ExecutorService executor;
  public final int poolSize = 10;
  public boolean started = false;
  public static volatile ExecutorManager instance = null;

  public static ExecutorManager getInstance() {
    if (instance == null) {
      initInstance();
    }
    return instance;
  }

  public static synchronized void initInstance() {
    if (instance == null) {
      instance = new ExecutorManager();
    }
  }

  public ExecutorManager() {
    createExecutor();
  }

  private synchronized void createExecutor() {
    executor = Executors.newFixedThreadPool(poolSize);
  }

  public Future<?> submit(Runnable runnable) {
    if (executor.isShutdown()) {
      createExecutor();
    }
    return executor.submit(runnable);
  }

  public boolean isStarted() {
    return started;
  }

  public Future<?> startTask(Runnable runnable) {
    started = true;
    return submit(runnable);
  }
}
