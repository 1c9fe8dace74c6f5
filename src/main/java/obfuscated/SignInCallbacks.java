/*
 * Decodes incoming binder transactions into sign-in callbacks. dispatchTransaction picks a branch
 * from the transaction code, reads the parcelables that code carries, finishes the read, then
 * writes a no-exception reply. Of the handled codes only 8 reaches a callback, onSignInComplete;
 * codes 3, 4, 6, 7 and 9 read their data and drop it.
 */
package obfuscated;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

public abstract class SignInCallbacks extends BinderStub implements SignInListener {
    public SignInCallbacks() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        zaa signInData;
        Status status;
        // Each case reads its parcelables in a fixed order, such as a ConnectionResult then a zaa
        // for 3, or a Status then a GoogleSignInAccount for 7.
        switch (i) {
            case 3:
                ConnectionResult connectionResult = (ConnectionResult) ParcelUtils.readParcelable(parcel, ConnectionResult.CREATOR);
                signInData = (zaa) ParcelUtils.readParcelable(parcel, zaa.CREATOR);
                ParcelUtils.finishRead(parcel);
                break;
            case 4:
                status = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                ParcelUtils.finishRead(parcel);
                break;
            case 6:
                status = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                ParcelUtils.finishRead(parcel);
                break;
            case 7:
                status = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelUtils.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                ParcelUtils.finishRead(parcel);
                break;
            case 8:
                zak signInResponse = (zak) ParcelUtils.readParcelable(parcel, zak.CREATOR);
                ParcelUtils.finishRead(parcel);
                // The callback runs after finishRead, and the reply is written only after it
                // returns.
                onSignInComplete(signInResponse);
                break;
            case 9:
                zag signInResult = (zag) ParcelUtils.readParcelable(parcel, zag.CREATOR);
                ParcelUtils.finishRead(parcel);
                break;
            default:
                // Unknown codes return false and leave the reply parcel untouched.
                return false;
        }
        // Reached for every handled code, so the sender sees success even when the data was
        // dropped.
        parcel2.writeNoException();
        return true;
    }
}
