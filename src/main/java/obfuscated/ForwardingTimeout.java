package obfuscated;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * Passes every timeout call straight to a swappable delegate.
 */
public class ForwardingTimeout extends oe0 {
    public oe0 delegate;

    /**
     * Create a new forwarding timeout that wraps {@code delegate}.
     */
    public ForwardingTimeout(oe0 delegate) {
        // A null delegate is rejected at construction, so every forwarded call has a target.
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    /**
     * Returns the delegate timeout that this timeout forwards all method calls to.
     */
    public final oe0 i() {
        return delegate;
    }

    /**
     * Sets the delegate timeout to which this timeout will forward all calls.
     */
    public final ForwardingTimeout j(oe0 delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
        return this;
    }

    @Override
    public long h() {
        return delegate.h();
    }

    @Override
    public boolean e() {
        return delegate.e();
    }

    @Override
    public long c() {
        return delegate.c();
    }

    @Override
    public oe0 g(long timeout, TimeUnit unit) {
        return delegate.g(timeout, unit);
    }

    @Override
    public oe0 d(long deadlineNanoTime) {
        return delegate.d(deadlineNanoTime);
    }

    @Override
    public oe0 b() {
        return delegate.b();
    }

    @Override
    public oe0 a() {
        return delegate.a();
    }

    @Override
    public void f() throws InterruptedIOException {
        delegate.f();
    }
}
