/*
 * Single-method function type that maps one input of type P1 to a result of type R.
 */
package obfuscated;

public interface Transform<P1, R> {
    R invoke(P1 input);
}
