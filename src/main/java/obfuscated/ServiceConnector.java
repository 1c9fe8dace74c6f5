/*
 * Binder interface with one call that requests a service and passes callbacks for the reply.
 */
package obfuscated;

import android.os.IInterface;

import com.google.android.gms.common.internal.GetServiceRequest;

public interface ServiceConnector extends IInterface {
    void getService(ServiceCallbacks callbacks, GetServiceRequest request);
}
