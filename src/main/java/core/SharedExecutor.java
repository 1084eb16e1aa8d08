package core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Executor;

/** One background thread shared by background work, run in submission order. */
public enum SharedExecutor implements Executor {
  INSTANCE;

  private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
    Thread t = new Thread(r, "shared-executor");
    t.setDaemon(true);
    return t;
  });

  @Override
  public void execute(Runnable command) {
    thread.execute(command);
  }
}
