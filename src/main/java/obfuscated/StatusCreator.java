/*
 * Reads a gms Status back from a Parcel. Fields are read by id until the parcel position reaches
 * the bound from beginHeader. Ids 1 to 4 fill the status code, message, pending intent and
 * connection result, id 1000 fills the version code, and other ids go to skipField. Missing fields
 * stay 0 or null.
 */
package obfuscated;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int startPosition = ParcelReader.beginHeader(parcel);
        int versionCode = 0;
        int statusCode = 0;
        String statusMessage = null;
        PendingIntent pendingIntent = null;
        ConnectionResult connectionResult = null;

        // Despite its name, startPosition acts as the end bound, since the loop runs until the
        // read position reaches it.
        while (parcel.dataPosition() < startPosition) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    statusCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    statusMessage = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    pendingIntent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    connectionResult = ParcelReader.readParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                // Because fields are matched by id, field 1000 may appear anywhere in the parcel.
                // Its value is passed first to the Status constructor.
                case 1000:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }

        ParcelReader.finishHeader(parcel, startPosition);
        return new Status(versionCode, statusCode, statusMessage, pendingIntent, connectionResult);
    }

    @Override
    public final Object[] newArray(int n) {
        return new Status[n];
    }
}
