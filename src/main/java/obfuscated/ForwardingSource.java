/*
 * Base class for byte sources that wrap another source and pass reads, timeouts and close straight
 * through to it, so a subclass can override only the calls it needs to change.
 */
package obfuscated;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

public abstract class ForwardingSource implements ByteSource {
    public final ByteSource delegate;

    public ForwardingSource(ByteSource delegate) {
        // Rejecting null here means every forwarding method can use delegate without checking it.
        if(delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        else {
            this.delegate = delegate;
        }
    }

    @Override
    public TimeoutPolicy timeout() {
        return this.delegate.timeout();
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public String toString() {
        // For a subclass named Sub the result is "Sub(" followed by the delegate's text and ")".
        return this.getClass().getSimpleName() + "(" + this.delegate.toString() + ")";
    }

    @Override
    public long read(Buffer2 sink, long byteCount) throws EOFException, InterruptedIOException, ProtocolException, SourceException {
        return this.delegate.read(sink, byteCount);
    }
}
