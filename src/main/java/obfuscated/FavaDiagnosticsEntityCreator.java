/*
 * Rebuilds a FavaDiagnosticsEntity from a parcel. It reads field headers up to the object's end
 * position, takes fields 1 and 3 as ints and field 2 as a string, and skips any other field; a
 * field that is absent stays 0 or null.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class FavaDiagnosticsEntityCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    // The returned end position bounds the loop below and is passed to ensureAtEnd.
    int i = ParcelReader.readObjectHeader(paramParcel);
    int j = 0;
    String str = null;
    int k = 0;
    while (paramParcel.dataPosition() < i)
    {
      int m = ParcelReader.readHeader(paramParcel);
      switch (ParcelReader.getFieldId(m))
      {
      default: 
        ParcelReader.skipUnknownField(paramParcel, m);
        break;
      case 3: 
        k = ParcelReader.readInt(paramParcel, m);
        break;
      case 1: 
        j = ParcelReader.readInt(paramParcel, m);
        break;
      case 2: 
        str = ParcelReader.readString(paramParcel, m);
      }
    }
    ParcelReader.ensureAtEnd(paramParcel, i);
    return new FavaDiagnosticsEntity(j, str, k);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new FavaDiagnosticsEntity[paramInt];
  }
}
