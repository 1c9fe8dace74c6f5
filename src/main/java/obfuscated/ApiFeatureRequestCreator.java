/*
 * Rebuilds an ApiFeatureRequest from a Parcel by reading tagged fields up to the end offset
 * obtained at the start, then passes them to the constructor. newArray supplies correctly typed
 * arrays for the Parcelable machinery.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.ArrayList;

public final class ApiFeatureRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.G(parcel);
        boolean flag = false;
        ArrayList features = null;
        String firstString = null;
        String secondString = null;
        // Fields may arrive in any order and each is handled by its id. Ids 1 to 4 are assigned,
        // and any other id is handed to SafeParcelReader.F with its header and otherwise ignored
        // here. A field that never appears keeps its default above: a null list, false, or a null
        // string.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.y(parcel);
            int fieldId = SafeParcelReader.u(header);
            if (fieldId == 1) {
                features = SafeParcelReader.s(parcel, header, Feature.CREATOR);
            } else if (fieldId == 2) {
                flag = SafeParcelReader.v(parcel, header);
            } else if (fieldId == 3) {
                firstString = SafeParcelReader.o(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.F(parcel, header);
            } else {
                secondString = SafeParcelReader.o(parcel, header);
            }
        }
        SafeParcelReader.t(parcel, end);
        return new ApiFeatureRequest(features, flag, firstString, secondString);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ApiFeatureRequest[size];
    }
}
