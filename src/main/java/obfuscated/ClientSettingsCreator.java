/*
 * Rebuilds a zax instance from a Parcel as a Parcelable.Creator. It reads the object header to
 * learn where this record ends, then walks the tagged fields up to that point. Finally it hands
 * three ints and a Scope array to the zax constructor.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zax;

public final class ClientSettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        // Any field missing from the parcel keeps these defaults: zero for the ints and null for
        // the scope array.
        int third = 0;
        Scope[] scopes = null;
        int first = 0;
        int second = 0;
        while(parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch(ParcelReader.getFieldId(header)) {
                case 1: {
                    first = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 2: {
                    second = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 3: {
                    third = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 4: {
                    scopes = ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    break;
                }
                // Unrecognised field ids are skipped, so a parcel that carries extra fields still
                // parses.
                default: {
                    ParcelReader.skipField(parcel, header);
                }
            }
        }

        ParcelReader.ensureAtEnd(parcel, end);
        // Field ids 1, 2 and 3 become the first, second and third constructor arguments, in that
        // order.
        return new zax(first, second, third, scopes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zax[size];
    }
}
