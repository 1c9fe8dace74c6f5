/*
 * Writes fields into an Android Parcel as tagged records. Each record starts with an int holding
 * the field id in its low 16 bits and the payload size in its high 16 bits. Fixed-size values use
 * that single header. Variable-size values use an escape header plus a length int, written as 0
 * first and patched once the payload is written. Callers open the object with a, write its fields,
 * then close it with b, passing the position that a returned.
 */
package obfuscated;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SafeParcelWriter {
    /**
     * Opens the outer record through t with 20293 as the id; the returned position must be passed
     * to b after all fields are written.
     */
    public static int a(Parcel parcel) {
        return t(parcel, 20293);
    }

    public static void b(Parcel parcel, int start) {
        u(parcel, start);
    }

    /**
     * The boolean occupies a 4-byte int, 1 or 0, which is why the header declares size 4.
     */
    public static void writeBoolean(Parcel parcel, int fieldId, boolean value) {
        v(parcel, fieldId, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * A null value with nullOk gets a header with size 0 and no payload; without nullOk, the field
     * is omitted entirely. The other nullable writers follow the same rule.
     */
    public static void writeBundle(Parcel parcel, int fieldId, Bundle value, boolean nullOk) {
        if (value == null) {
            if (nullOk) {
                v(parcel, fieldId, 0);
            }
            return;
        }
        int start = t(parcel, fieldId);
        parcel.writeBundle(value);
        u(parcel, start);
    }

    public static void writeDouble(Parcel parcel, int fieldId, double value) {
        v(parcel, fieldId, 8);
        parcel.writeDouble(value);
    }

    public static void writeFloat(Parcel parcel, int fieldId, float value) {
        v(parcel, fieldId, 4);
        parcel.writeFloat(value);
    }

    public static void g(Parcel parcel, int fieldId, IBinder value, boolean nullOk) {
        if (value == null) {
            if (nullOk) {
                v(parcel, fieldId, 0);
            }
            return;
        }
        int start = t(parcel, fieldId);
        parcel.writeStrongBinder(value);
        u(parcel, start);
    }

    public static void writeInt(Parcel parcel, int fieldId, int value) {
        v(parcel, fieldId, 4);
        parcel.writeInt(value);
    }

    public static void writeIntArray(Parcel parcel, int fieldId, int[] value, boolean nullOk) {
        if (value == null) {
            if (nullOk) {
                v(parcel, fieldId, 0);
            }
            return;
        }
        int start = t(parcel, fieldId);
        parcel.writeIntArray(value);
        u(parcel, start);
    }

    public static void writeLong(Parcel parcel, int fieldId, long value) {
        v(parcel, fieldId, 8);
        parcel.writeLong(value);
    }

    /**
     * Unlike the other nullable writers, a non-null Long is written as a fixed 8-byte field with
     * no length patching.
     */
    public static void writeLongObject(Parcel parcel, int fieldId, Long value, boolean nullOk) {
        if (value == null) {
            if (nullOk) {
                v(parcel, fieldId, 0);
            }
            return;
        }
        v(parcel, fieldId, 8);
        parcel.writeLong(value.longValue());
    }

    /**
     * Copies every byte of the given parcel, from 0 to its dataSize, as this field's payload.
     */
    public static void writeParcel(Parcel parcel, int fieldId, Parcel value, boolean nullOk) {
        if (value == null) {
            if (nullOk) {
                v(parcel, fieldId, 0);
            }
            return;
        }
        int start = t(parcel, fieldId);
        parcel.appendFrom(value, 0, value.dataSize());
        u(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int fieldId, Parcelable value, int flags, boolean nullOk) {
        if (value == null) {
            if (nullOk) {
                v(parcel, fieldId, 0);
            }
            return;
        }
        int start = t(parcel, fieldId);
        value.writeToParcel(parcel, flags);
        u(parcel, start);
    }

    /**
     * The short is widened to a full int, so its header declares 4 bytes.
     */
    public static void writeShort(Parcel parcel, int fieldId, short value) {
        v(parcel, fieldId, 4);
        parcel.writeInt(value);
    }

    public static void writeString(Parcel parcel, int fieldId, String value, boolean nullOk) {
        if (value == null) {
            if (nullOk) {
                v(parcel, fieldId, 0);
            }
            return;
        }
        int start = t(parcel, fieldId);
        parcel.writeString(value);
        u(parcel, start);
    }

    public static void writeStringArray(Parcel parcel, int fieldId, String[] value, boolean nullOk) {
        if (value == null) {
            if (nullOk) {
                v(parcel, fieldId, 0);
            }
            return;
        }
        int start = t(parcel, fieldId);
        parcel.writeStringArray(value);
        u(parcel, start);
    }

    public static void writeStringList(Parcel parcel, int fieldId, List<String> value, boolean nullOk) {
        if (value == null) {
            if (nullOk) {
                v(parcel, fieldId, 0);
            }
            return;
        }
        int start = t(parcel, fieldId);
        parcel.writeStringList(value);
        u(parcel, start);
    }

    /**
     * The payload is a count followed by one entry per element: 0 for a null element, otherwise a
     * length-prefixed item written by w.
     */
    public static <T extends Parcelable> void r(Parcel parcel, int fieldId, T[] value, int flags, boolean nullOk) {
        if (value == null) {
            if (nullOk) {
                v(parcel, fieldId, 0);
            }
            return;
        }
        int start = t(parcel, fieldId);
        int count = value.length;
        parcel.writeInt(count);
        for (int i = 0; i < count; i++) {
            T item = value[i];
            if (item == null) {
                parcel.writeInt(0);
            } else {
                w(parcel, item, flags);
            }
        }
        u(parcel, start);
    }

    /**
     * Same layout as r, except that every element is written with flags 0.
     */
    public static <T extends Parcelable> void s(Parcel parcel, int fieldId, List<T> value, boolean nullOk) {
        if (value == null) {
            if (nullOk) {
                v(parcel, fieldId, 0);
            }
            return;
        }
        int start = t(parcel, fieldId);
        int size = value.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            T item = value.get(i);
            if (item == null) {
                parcel.writeInt(0);
            } else {
                w(parcel, item, 0);
            }
        }
        u(parcel, start);
    }

    /**
     * Example: at position 100, the header fills bytes 100-103 and the placeholder fills 104-107,
     * and 108 is returned. The OR sets every size bit to mark that a length follows, so fieldId
     * must fit in 16 bits.
     */
    public static int t(Parcel parcel, int fieldId) {
        parcel.writeInt(fieldId | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Continuing the example, if the payload ends at 128, the slot at start - 4 (104) receives 20,
     * and the position returns to 128 so later writes append.
     */
    public static void u(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /**
     * Example: fieldId 3 with size 4 writes 0x00040003.
     */
    public static void v(Parcel parcel, int fieldId, int size) {
        parcel.writeInt(fieldId | (size << 16));
    }

    /**
     * The 1 only reserves a slot. Once the item is written, that slot is overwritten with the
     * item's byte length, measured from just after the slot.
     */
    public static void w(Parcel parcel, Parcelable value, int flags) {
        int start = parcel.dataPosition();
        parcel.writeInt(1);
        int dataStart = parcel.dataPosition();
        value.writeToParcel(parcel, flags);
        int end = parcel.dataPosition();
        parcel.setDataPosition(start);
        parcel.writeInt(end - dataStart);
        parcel.setDataPosition(end);
    }
}
