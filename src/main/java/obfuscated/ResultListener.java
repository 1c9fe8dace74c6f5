/*
 * Declares the callback reporting a media request's outcome for a session.
 */
package obfuscated;

import obfuscated.MediaRequest.MediaRequestType;

public interface ResultListener {
    void onResult(MediaSession session, MediaRequestType type, boolean paused, ErrorInfo errorInfo);
}
