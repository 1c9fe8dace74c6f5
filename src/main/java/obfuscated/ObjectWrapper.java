/*
 * Declares a Binder interface whose Stub converts an IBinder into an ObjectWrapper.
 */
package obfuscated;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
    abstract class Stub extends BaseBinderStub implements ObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        // Returns the local implementation when the binder lives in this process, otherwise a proxy.
        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            // This is the same descriptor that the Stub constructor passes to its base class; a
            // local object found under it is returned as is.
            IInterface queriedInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");

            if (queriedInterface instanceof ObjectWrapper) {
                return (ObjectWrapper)queriedInterface;
            }

            return new ObjectWrapperProxy(binder);
        }
    }

}
