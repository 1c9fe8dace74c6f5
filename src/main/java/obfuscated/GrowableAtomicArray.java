/*
 * Stores elements in an AtomicReferenceArray that is replaced by a larger copy when a write goes
 * past its end. size reports that capacity, not the number of slots set.
 */
package obfuscated;

import java.util.concurrent.atomic.AtomicReferenceArray;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GrowableAtomicArray<T> {
   @NotNull
   private volatile AtomicReferenceArray<T> array;

   public GrowableAtomicArray(int initialCapacity) {
      this.array = new AtomicReferenceArray<>(initialCapacity);
   }

   public final int size() {
      return this.array.length();
   }

   @Nullable
   public final T getOrNull(int index) {
      AtomicReferenceArray<T> current = this.array;
      T element;
      // An index at or past the end yields null rather than an exception.
      if (index < current.length()) {
         element = current.get(index);
      } else {
         element = null;
      }

      return element;
   }

   public final void setAt(int index, @Nullable T data) {
      AtomicReferenceArray<T> prev = this.array;
      int prevSize = prev.length();
      if (index < prevSize) {
         prev.set(index, data);
      } else {
         // Example: at length 4, index 5 asks for 6, with 8 passed as the floor. The field is
         // reassigned only after copying.
         AtomicReferenceArray<T> newArray = new AtomicReferenceArray<>(MathUtils.coerceAtLeast(index + 1, prevSize * 2));

         for (int i = 0; i < prevSize; i++) {
            newArray.set(i, prev.get(i));
         }

         newArray.set(index, data);
         this.array = newArray;
      }
   }
}
