/*
 * A LooperHandler built with a null Looper that adds no behaviour of its own.
 */
package obfuscated;

public final class EmptyHandler extends LooperHandler {
    protected EmptyHandler() {
        super(null);
    }
}
