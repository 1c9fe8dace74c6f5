/*
 * Serializes GetServiceRequest objects to and from an Android Parcel in the SafeParcel format,
 * where each value is tagged with a numeric field id. writeToParcel wraps fields 1 to 8 and 10 to
 * 15 in an object header. createFromParcel walks the tagged fields up to the header's end, starts
 * from defaults for anything absent, and builds the request through its constructor. The ids on
 * both sides must agree, since the reader matches values by id and not by position.
 */
package obfuscated;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;

public final class GetServiceRequestCreator implements Parcelable.Creator {
  public static void writeToParcel(GetServiceRequest getServiceRequest, Parcel parcel, int i) {
    // The returned position marks a header that finishObjectHeader later patches with the total
    // length; the reader relies on that length to know where the object ends.
    int objectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, getServiceRequest.a_4);
    SafeParcelWriter.writeInt(parcel, 2, getServiceRequest.b_3);
    SafeParcelWriter.writeInt(parcel, 3, getServiceRequest.c);
    SafeParcelWriter.writeString(parcel, 4, getServiceRequest.f, false);
    SafeParcelWriter.writeIBinder(parcel, 5, getServiceRequest.i, false);
    // The flags argument is passed on so that nested Scope, Account and Feature values serialize
    // with the same flags.
    SafeParcelWriter.writeTypedArray(parcel, 6, getServiceRequest.j, i, false);
    SafeParcelWriter.writeBundle(parcel, 7, getServiceRequest.k, false);
    SafeParcelWriter.writeParcelable(parcel, 8, getServiceRequest.l, i, false);
    SafeParcelWriter.writeTypedArray(parcel, 10, getServiceRequest.m, i, false);
    SafeParcelWriter.writeTypedArray(parcel, 11, getServiceRequest.n, i, false);
    SafeParcelWriter.writeBoolean(parcel, 12, getServiceRequest.o);
    SafeParcelWriter.writeInt(parcel, 13, getServiceRequest.p);
    SafeParcelWriter.writeBoolean(parcel, 14, getServiceRequest.q);
    // Field 15 comes from the q() method rather than a field, and is read back into the
    // constructor's last argument.
    SafeParcelWriter.writeString(parcel, 15, getServiceRequest.q(), false);
    SafeParcelWriter.finishObjectHeader(parcel, objectHeader);
  }

  @Override // android.os.Parcelable.Creator
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    // Defaults for absent fields: scopes fall back to GetServiceRequest.s, both feature arrays to
    // GetServiceRequest.t, and the bundle to a new empty Bundle rather than null.
    Scope[] scopeArr = GetServiceRequest.s;
    Bundle bundle = new Bundle();
    Feature[] featureArr = GetServiceRequest.t;
    Feature[] featureArr2 = featureArr;
    int i = 0;
    String str = null;
    IBinder iBinder = null;
    Account account = null;
    String str2 = null;
    int i2 = 0;
    int i3 = 0;
    boolean z = false;
    int i5 = 0;
    boolean z2 = false;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      // Dispatch is by id, so field order in the parcel does not matter; if an id appears twice,
      // the later value wins.
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 1:
          i = SafeParcelReader.readInt(parcel, readHeader);
          break;
        case 2:
          i2 = SafeParcelReader.readInt(parcel, readHeader);
          break;
        case 3:
          i3 = SafeParcelReader.readInt(parcel, readHeader);
          break;
        case 4:
          str = SafeParcelReader.createString(parcel, readHeader);
          break;
        case 5:
          iBinder = SafeParcelReader.readIBinder(parcel, readHeader);
          break;
        case 6:
          scopeArr = SafeParcelReader.createTypedArray(parcel, readHeader, Scope.CREATOR);
          break;
        case 7:
          bundle = SafeParcelReader.createBundle(parcel, readHeader);
          break;
        case 8:
          account = SafeParcelReader.createParcelable(parcel, readHeader, Account.CREATOR);
          break;
        // Unknown ids are skipped using the size in their header, so extra fields do not break
        // reading. This includes 9, which the writer never emits.
        default:
          SafeParcelReader.skipUnknownField(parcel, readHeader);
          break;
        case 10:
          featureArr = SafeParcelReader.createTypedArray(parcel, readHeader, Feature.CREATOR);
          break;
        case 11:
          featureArr2 = SafeParcelReader.createTypedArray(parcel, readHeader, Feature.CREATOR);
          break;
        case 12:
          z = SafeParcelReader.readBoolean(parcel, readHeader);
          break;
        case 13:
          i5 = SafeParcelReader.readInt(parcel, readHeader);
          break;
        case 14:
          z2 = SafeParcelReader.readBoolean(parcel, readHeader);
          break;
        case 15:
          str2 = SafeParcelReader.createString(parcel, readHeader);
          break;
      }
    }
    // Checks that reading stopped exactly at the object's end position.
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    // Argument order follows ids 1 to 8, then 10 to 15.
    return new GetServiceRequest(i, i2, i3, str, iBinder, scopeArr, bundle, account, featureArr, featureArr2, z, i5, z2, str2);
  }

  @Override // android.os.Parcelable.Creator
  public final Object[] newArray(int i) {
    return new GetServiceRequest[i];
  }
}
