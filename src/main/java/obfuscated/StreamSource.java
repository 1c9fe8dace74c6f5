/*
 * Supplies a stream's metadata and its frames, one read call at a time; either call may throw
 * IOException.
 */
package obfuscated;

import java.io.IOException;

public interface StreamSource
{
    StreamMetadata getMetadata()
        throws IOException;
    
    StreamFrame read()
        throws IOException;
}
