/*
 * Generic interface with eight argument types and one result type, and no methods.
 */
package obfuscated;

public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
}
