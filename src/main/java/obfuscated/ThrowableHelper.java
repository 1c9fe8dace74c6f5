/*
 * Adds a suppressed exception to a Throwable through reflection. A nested holder looks up
 * Throwable's addSuppressed(Throwable) and getSuppressed methods once, in its static initializer.
 * addSuppressed invokes the first if it was found and does nothing otherwise, rethrowing any
 * failure unchecked. createSink returns a new DefaultSuppressSink on each call.
 */
package obfuscated;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThrowableHelper {

    /**
     * Its static initializer runs on the first access to one of its fields, as in addSuppressed,
     * so the lookup happens once.
     */
    public static final class SuppressedMethods {
        @NotNull
        public static final SuppressedMethods INSTANCE;
        @Nullable
        public static final Method addSuppressedMethod;
        @Nullable
        public static final Method getSuppressedMethod;

        static {
            Method found;
            Method method = null;
            SuppressedMethods suppressedMethods = new SuppressedMethods();
            INSTANCE = suppressedMethods;
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");
            int length = methods.length;
            int i = 0;
            // Takes the first public method named addSuppressed whose parameter check against
            // Throwable passes; found stays null if none matches.
            while (true) {
                if (i >= length) {
                    found = null;
                    break;
                }
                found = methods[i];
                if (Intrinsics.areEqual(found.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = found.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    if (Intrinsics.areEqual(ArrayHelper.single(parameterTypes), Throwable.class)) {
                        break;
                    }
                }
                i++;
            }
            addSuppressedMethod = found;
            int i3 = 0;
            // getSuppressed is matched by name only and the first hit wins; method stays null
            // otherwise.
            while (true) {
                if (i3 >= length) {
                    break;
                }
                Method method2 = methods[i3];
                if (Intrinsics.areEqual(method2.getName(), "getSuppressed")) {
                    method = method2;
                    break;
                }
                i3++;
            }
            getSuppressedMethod = method;
        }
    }

    public void addSuppressed(@NotNull Throwable cause, @NotNull Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            Method addSuppressedMethod = SuppressedMethods.addSuppressedMethod;
            if (addSuppressedMethod != null) {
                // Method.invoke wraps an exception thrown by addSuppressed in
                // InvocationTargetException, and that wrapper is what gets rethrown.
                addSuppressedMethod.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public SuppressSink createSink() {
        return new DefaultSuppressSink();
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked under erasure, so the throwable leaves unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
