/*
 * Builds a failure outcome: after a null check on the throwable, returns a new Outcome.Failure
 * holding it.
 */
package obfuscated;

import org.jetbrains.annotations.NotNull;

public final class ResultKt {
    @NotNull
    public static final Object failure(@NotNull Throwable exception) {
        NullChecks.checkParameterNotNull(exception, "exception");
        return new Outcome.Failure(exception);
    }
}
