/*
 * Two-argument callback that consumes both values and returns nothing.
 */
package obfuscated;

public interface Consumer2<T, U> {
    void accept(T t, U u);
}
