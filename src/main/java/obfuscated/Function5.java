/*
 * Declares a generic type with five input type parameters and one result type parameter, but no
 * methods.
 */
package obfuscated;

public interface Function5<T1, T2, T3, T4, T5, R> {

}
