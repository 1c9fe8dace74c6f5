/*
 * Rebuilds a SafeParcelResponse from a Parcel. beginHeader returns the bound end, and fields are
 * read until the parcel position reaches it. Field 1 is an int, field 2 a nested Parcel, field 3 a
 * zan read with its CREATOR, and any other id goes to skipField. Fields that are absent keep 0 or
 * null. The same bound is then passed to finishHeader. newArray supplies typed arrays.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zan;

public final class SafeParcelResponseCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.beginHeader(parcel);
      int field = 0;
      Parcel data = null;
      zan mapping = null;
      while(parcel.dataPosition() < end) {
         int fieldHeader = ParcelReader.readHeader(parcel);
         int fieldId = ParcelReader.getFieldId(fieldHeader);
         if(fieldId != 1) {
            if(fieldId != 2) {
               if(fieldId != 3) {
                  ParcelReader.skipField(parcel, fieldHeader);
               } else {
                  mapping = ParcelReader.readParcelable(parcel, fieldHeader, zan.CREATOR);
               }
            } else {
               data = ParcelReader.readParcel(parcel, fieldHeader);
            }
         } else {
            field = ParcelReader.readInt(parcel, fieldHeader);
         }
      }

      ParcelReader.finishHeader(parcel, end);
      return new SafeParcelResponse(field, data, mapping);
   }

   @Override
   public final Object[] newArray(int n) {
      return new SafeParcelResponse[n];
   }
}
