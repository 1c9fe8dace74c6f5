/*
 * Turns a completed Task into a result of another type.
 */
package obfuscated;

public interface Continuation<TResult, TContinuationResult> {

    TContinuationResult then(Task<TResult> task);
}
