/*
 * A binder interface with a single cancel operation.
 */
package obfuscated;

import android.os.IInterface;

public interface ICancellable extends IInterface
{
    void cancel();
}
