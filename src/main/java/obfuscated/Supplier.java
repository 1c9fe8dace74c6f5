/*
 * Generic callback interface whose call method produces a value of type R.
 */
package obfuscated;

public interface Supplier<R> {
    R call();
}
