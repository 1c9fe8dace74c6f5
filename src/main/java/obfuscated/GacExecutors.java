/*
 * Holds one shared executor service, built once at class load with a thread factory named
 * GAC_Executor.
 */
package obfuscated;

import java.util.concurrent.ExecutorService;

public final class GacExecutors {

    public static final ExecutorService executor = ExecutorFactory.getInstance().newPool(2, new NamedThreadFactory("GAC_Executor"), 2);

    public static ExecutorService getExecutor() {
        return executor;
    }
}
