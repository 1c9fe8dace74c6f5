/*
 * Lets callers handle an input-method content object through one type, for its content URI,
 * description, link URI and permission request. wrap builds Api25Impl, which casts the given
 * object to InputContentInfo and forwards each call to it; unwrap returns that same object.
 */
package obfuscated;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat
{
  public final InputContentInfoCompat.Impl impl;
  
  public InputContentInfoCompat(Impl paramImpl)
  {
    impl = paramImpl;
  }
  
  /**
   * A null argument gives null. A non-null argument that is not an InputContentInfo throws
   * ClassCastException in the Api25Impl constructor.
   */
  public static InputContentInfoCompat wrap(Object paramObject)
  {
    if (paramObject != null) {
      return new InputContentInfoCompat(new InputContentInfoCompat.Api25Impl(paramObject));
    }
    return null;
  }
  
  public final Uri getContentUri()
  {
    return impl.getContentUri();
  }
  
  public final ClipDescription getDescription()
  {
    return impl.getDescription();
  }
  
  public final Uri getLinkUri()
  {
    return impl.getLinkUri();
  }
  
  public final void requestPermission()
  {
    impl.requestPermission();
  }
  
  public final Object unwrap()
  {
    return impl.unwrap();
  }
  
  public abstract interface Impl
  {
    public abstract Uri getContentUri();
    
    public abstract ClipDescription getDescription();
    
    public abstract Uri getLinkUri();
    
    public abstract void requestPermission();
    
    public abstract Object unwrap();
  }
  
  public static final class Api25Impl
    implements InputContentInfoCompat.Impl
  {
    public final InputContentInfo mObject;
    
    public Api25Impl(Object paramObject)
    {
      // The cast happens once, here, so a wrong type fails when the wrapper is built rather than
      // on its first use.
      mObject = ((InputContentInfo)paramObject);
    }
    
    @Override
    public final Uri getContentUri()
    {
      return mObject.getContentUri();
    }
    
    @Override
    public final ClipDescription getDescription()
    {
      return mObject.getDescription();
    }
    
    @Override
    public final Uri getLinkUri()
    {
      return mObject.getLinkUri();
    }
    
    @Override
    public final void requestPermission()
    {
      mObject.requestPermission();
    }
    
    @Override
    public final Object unwrap()
    {
      return mObject;
    }
  }
}
