/*
 * Holds the ExecutionContext given at construction and returns it from getContext. isActive always
 * reports false, and toString falls back to the default Object form.
 */
package obfuscated;

import org.jetbrains.annotations.NotNull;

public final class CoroutineScopeImpl implements ContextOwner {
    @NotNull
    public final ExecutionContext context;

    @Override
    @NotNull
    public ExecutionContext getContext() {
        return this.context;
    }

    public CoroutineScopeImpl(@NotNull ExecutionContext coroutineContext) {
        this.context = coroutineContext;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    @NotNull
    public String toString() {
        return super.toString();
    }

}
