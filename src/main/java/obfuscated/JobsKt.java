/*
 * Static helper that forwards a job and an optional cancellation cause to Jobs.cancel.
 */
package obfuscated;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JobsKt {
   
	public static final void cancelJob(@NotNull Job $this$cancel, @Nullable CancellationException cause) {
      Jobs.cancel($this$cancel, cause);
   }
}
