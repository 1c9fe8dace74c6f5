/*
 * Logs a failed connection result under the AutoManageHelper tag, then hands the failure to the
 * tracker together with the client id fixed at construction, so the tracker can tell which managed
 * client failed.
 */
package obfuscated;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class AutoManageConnectionFailedListener
  implements ApiClient.ConnectionFailedListener
{
  public final AutoManageTracker helper;
  public final int clientId;
  public final ApiClient client;
  public final ApiClient.ConnectionFailedListener listener;
  
  public AutoManageConnectionFailedListener(AutoManageTracker helper, int clientId, ApiClient client, ApiClient.ConnectionFailedListener listener)
  {
    this.helper = helper;
    this.clientId = clientId;
    this.client = client;
    this.listener = listener;
  }
  
  @Override
  public final void onConnectionFailed(ConnectionResult paramConnectionResult)
  {
    // String.valueOf turns a null result into the text "null", so the length sum below cannot
    // throw; the extra 27 is the length of the fixed prefix.
    String str = String.valueOf(paramConnectionResult);
    Log.d("AutoManageHelper", new StringBuilder(str.length() + 27).append("beginFailureResolution for ").append(str).toString());
    helper.handleConnectionFailure(paramConnectionResult, clientId);
  }
}
