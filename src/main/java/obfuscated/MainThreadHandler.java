/*
 * A Handler tied to the Looper it is given, so messages posted to it run on that Looper's thread.
 */
package obfuscated;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler extends Handler {

    public MainThreadHandler(Looper looper) {
        super(looper);
    }
}
