/*
 * Receives connection events for one ConnectingState and drives it through static ConnectingState
 * helpers. On a successful connection it starts sign-in with a SignInResultHandler. On a failure,
 * while holding the state's lock, it either clears the pending connection and moves to the next
 * step, or passes the result on for failure handling. Suspension is ignored.
 */
package obfuscated;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionCallbacksImpl
  implements ApiClient.ConnectionCallbacks, ApiClient.ConnectionFailedListener
{
  public final ConnectingState state;

  public ConnectionCallbacksImpl(ConnectingState state, AccessTag tag)
  {
    this.state = state;
  }
  
  @Override
  public final void onConnected(Bundle paramBundle)
  {
    Checks.checkNotNull(ConnectingState.getClientSettings(state));
    Checks.checkNotNull(ConnectingState.getSignInClient(state)).signIn(new SignInResultHandler(state));
  }
  
  @Override
  public final void onConnectionFailed(ConnectionResult paramConnectionResult)
  {
    ConnectingState.getLock(state).lock();
    try
    {
      if (ConnectingState.shouldRetryConnection(state, paramConnectionResult))
      {
        ConnectingState.clearPendingConnection(state);
        ConnectingState.proceedToNextStep(state);
        return;
      }
      ConnectingState.handleFailure(state, paramConnectionResult);
      return;
    }
    finally
    {
      // Runs after both returns and after any exception, so the lock is released on every path out
      // of this method.
      ConnectingState.getLock(state).unlock();
    }
  }
  
  @Override
  public final void onConnectionSuspended(int paramInt) {}
}
