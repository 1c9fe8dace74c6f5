/*
 * A StateCallback bound to an owner; its execute step calls handleCallback(1) on the stored
 * target.
 */
package obfuscated;

public final class DelayedCallback extends StateCallback {
    public final CallbackTarget target;

    public DelayedCallback(CallbackTarget target, CallbackOwner owner) {
        super(owner);
        this.target = target;
    }

    @Override
    public final void execute() {
        target.handleCallback(1);
    }
}
