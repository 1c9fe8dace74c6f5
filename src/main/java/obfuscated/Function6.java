/*
 * Declares a generic type with six parameter types and a result type, and no methods.
 */
package obfuscated;

public interface Function6<P1, P2, P3, P4, P5, P6, R> {
   
}
