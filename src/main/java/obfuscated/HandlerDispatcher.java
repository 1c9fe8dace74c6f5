/*
 * Singleton dispatcher that ignores the given context and hands every runnable to SharedScheduler
 * with the blocking context.
 */
package obfuscated;

import org.jetbrains.annotations.NotNull;

public final class HandlerDispatcher extends TaskDispatcher {
    @NotNull
    public static final HandlerDispatcher INSTANCE = new HandlerDispatcher();

    @Override
    public void dispatch(@NotNull TaskContext context, @NotNull Runnable runnable) {
        SharedScheduler.INSTANCE.dispatchWithContext(runnable, TaskContexts.BLOCKING_CONTEXT, false);
    }
}
