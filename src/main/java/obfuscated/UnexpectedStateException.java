/*
 * Unchecked exception type that declares no fields or constructors of its own.
 */
package obfuscated;

public final class UnexpectedStateException extends RuntimeException {
}
