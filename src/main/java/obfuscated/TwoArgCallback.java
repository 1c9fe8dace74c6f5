/*
 * Generic callback that takes two values, named reason and description, and returns nothing.
 */
package obfuscated;

public interface TwoArgCallback<T, T1> {
    void accept(T reason,T1 description);
}
