/*
 * Unpacks incoming binder calls under the IGmsCallbacks descriptor and passes their arguments to
 * the callback methods. Code 1 reads an int, a binder and a Bundle for onPostInitComplete; code 2
 * reads an int and a Bundle for onPostInitHandled; code 3 reads an int, a binder and a zzj for
 * onPostInitWithService. ensureFullyRead is called before each dispatch. Any other code returns
 * false and writes no reply.
 */
package obfuscated;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.zzj;

public abstract class GmsCallbacksStub
  extends BinderStub
  implements GmsCallbacks
{
  public GmsCallbacksStub()
  {
    super("com.google.android.gms.common.internal.IGmsCallbacks");
  }
  
  @Override
  public final boolean dispatchTransaction(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
  {
    if (paramInt1 != 1) {
      if (paramInt1 != 2) {
        if (paramInt1 != 3) {
          return false;
        }
        int i = paramParcel1.readInt();
        IBinder localIBinder = paramParcel1.readStrongBinder();
        zzj localConnectionInfo = (zzj)ParcelHelper.readParcelable(paramParcel1, zzj.CREATOR);
        ParcelHelper.ensureFullyRead(paramParcel1);
        onPostInitWithService(i, localIBinder, localConnectionInfo);
      } else {
        int i = paramParcel1.readInt();
        Bundle localBundle = (Bundle)ParcelHelper.readParcelable(paramParcel1, Bundle.CREATOR);
        ParcelHelper.ensureFullyRead(paramParcel1);
        onPostInitHandled(i, localBundle);
      }
    } else {
      int i = paramParcel1.readInt();
      IBinder localIBinder = paramParcel1.readStrongBinder();
      Bundle localBundle = (Bundle)ParcelHelper.readParcelable(paramParcel1, Bundle.CREATOR);
      ParcelHelper.ensureFullyRead(paramParcel1);
      onPostInitComplete(i, localIBinder, localBundle);
    }
    paramParcel2.writeNoException();
    return true;
  }
}
