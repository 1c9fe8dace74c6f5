/*
 * Rebuilds a ClientIdentity from a parcel written as tagged fields. The object header gives the
 * end position. The loop then reads each field header and sends it by field id: 1 is an int and 2
 * is a string. Any other id is skipped, so unknown fields are tolerated. A field that never
 * appears keeps its default of 0 or null.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;

public final class ClientIdentityCreator implements Parcelable.Creator
{

	/**
	 * Reads the fields of a ClientIdentity from the parcel, skipping unknown
	 * field ids.
	 */
	@Override
	public Object createFromParcel(Parcel parcel)
	{
		int validatePackage = 0;
		String packageName = null;
		int endPosition = ParcelReader.validateObjectHeader(parcel);
		// Stops at the end offset from the header, so fields from a following object are never
		// read.
		while ( parcel.dataPosition() < endPosition )
		{
			int headerCode = ParcelReader.readHeader(parcel);

			switch ( ParcelReader.getFieldId(headerCode) )
			{
				case 1:
					validatePackage = ParcelReader.readInt(parcel, headerCode);
					break;
				case 2:
					packageName = ParcelReader.createString(parcel, headerCode);
					break;
				default:
					ParcelReader.skipUnknownField(parcel, headerCode);
					break;
			}

		}
		// Checks that the read position landed exactly on the end offset after all fields are
		// consumed.
		ParcelReader.ensureAtEnd(parcel, endPosition);
		return new ClientIdentity(validatePackage, packageName);
	}

	@Override
	public Object[] newArray(int size)
	{
		// Part of the Parcelable.Creator contract: returns a typed ClientIdentity array, with null
		// slots, of the requested size.
		return new ClientIdentity[size];
	}
}
