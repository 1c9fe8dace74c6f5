/*
 * Wraps a Sequence so that its iterator can be requested only once.
 */
package obfuscated;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

public final class OnceSequence<T> implements Sequence<T> {
   @NotNull
   public final AtomicReference<Sequence<T>> sequenceRef;

   public OnceSequence(@NotNull Sequence<? extends T> sequence) {
      Intrinsics.e(sequence, "sequence");
      this.sequenceRef = new AtomicReference<>((Sequence<T>) sequence);
   }

   @Override
   @NotNull
   public Iterator<T> iterator() {
      // getAndSet hands the sequence to exactly one caller, even under concurrency; every later
      // call sees null and throws.
      Sequence<T> sequence = this.sequenceRef.getAndSet(null);
      if (sequence != null) {
         return sequence.iterator();
      }

      throw new IllegalStateException("This sequence can be consumed only once.");
   }
}
