/*
 * Job whose tryResume succeeds for one caller only.
 */
package obfuscated;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import org.jetbrains.annotations.NotNull;

public final class ResumeOnce extends AbstractJob {
   public static final AtomicIntegerFieldUpdater resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(ResumeOnce.class, "_resumed");
   @NotNull
   private volatile int _resumed;

   public final boolean tryResume() {
      // Flips _resumed from 0 to 1, so every later call returns false, including concurrent ones.
      return resumedUpdater.compareAndSet(this, 0, 1);
   }

   protected ResumeOnce() {
      super(null, false);
   }
}
