/*
 * Returns the intercepted form of a continuation when one exists. If the argument is not an
 * InterceptableResumable, or its intercepted() returns null, the same object comes back unchanged.
 */
package obfuscated;

import org.jetbrains.annotations.NotNull;

public class CoroutineUtils {
    @NotNull
    public static final <T> Resumable<T> unwrapContinuation(@NotNull Resumable<? super T> resumable) {
        ParamChecks.checkNotNullParameter(resumable, "<this>");
        InterceptableResumable interceptable = null;
        if (resumable instanceof InterceptableResumable) {
            interceptable = (InterceptableResumable) (resumable instanceof InterceptableResumable ? resumable : null);
        }
        if (interceptable != null) {
            Resumable<Object> intercepted= interceptable.intercepted();
            if (intercepted != null) {
                resumable = intercepted;
            }
        }
        // An unchecked cast, so the caller chooses T.
        return (Resumable<T>) resumable;
    }
}
