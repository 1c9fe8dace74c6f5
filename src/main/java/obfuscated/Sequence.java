/*
 * Contract for anything that can hand out an Iterator over its T elements.
 */
package obfuscated;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public interface Sequence<T> {
   @NotNull
   Iterator<T> iterator();
}
