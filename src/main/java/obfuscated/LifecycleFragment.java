/*
 * Describes a lifecycle host: it registers and looks up LifecycleCallback objects by string name
 * and class, exposes its Activity, and starts activities for a result.
 */
package obfuscated;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public abstract interface LifecycleFragment
{
  public abstract void addCallback(String paramString, LifecycleCallback paramLifecycleCallback);
  
  public abstract <T extends LifecycleCallback> T findCallback(String paramString, Class<T> paramClass);
  
  public abstract Activity getActivity();
  
  public abstract void startActivityForResult(Intent paramIntent, int paramInt);
}
