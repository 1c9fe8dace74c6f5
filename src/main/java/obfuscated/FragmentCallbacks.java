/*
 * Forwards a sign-in result to its coordinator's handler. If the weakly held coordinator has been
 * collected, the result is dropped.
 */
package obfuscated;

import com.google.android.gms.signin.internal.zak;

import java.lang.ref.WeakReference;

/**
 * Forwards sign-in results to the coordinator, holding it only weakly.
 */
public final class FragmentCallbacks extends SignInCallbacksBase
{
	public final WeakReference				wfragment;
	
	public FragmentCallbacks(SignInCoordinator fragment)
	{
		wfragment = new WeakReference<SignInCoordinator>(fragment);
	}
	
	@Override
	public final void onResult(zak result)
	{
		SignInCoordinator fragment = (SignInCoordinator) wfragment.get();
		if ( fragment == null )	return;

		// Handling is posted rather than done here, so it runs on the thread of that handler.
		SignInCoordinator.getHandler(fragment).post(new SignInResultRunnable(this, fragment, fragment, result));
	}
	
}
