package obfuscated;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Creates {@link ExecutorService} instances from a {@link ThreadFactory}.
 */
public interface ExecutorFactory {
  /**
   * Parameter order differs from Executors.newFixedThreadPool: the factory comes first here.
   */
  public ExecutorService newFixedThreadPool(ThreadFactory tf, int nThreads);
  public ExecutorService newFixedThreadPool(int nThreads, ThreadFactory tf, int priority);
}
