/*
 * Each write method appends one field at the parcel's current position. Strings and parcelables
 * take the two-int path through beginHeader and finishHeader. Longs and booleans put their fixed
 * size straight into the header. finishHeader must get the position that the matching beginHeader
 * returned, after the value has been written at that point.
 */
package writers;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes id-tagged fields to a parcel. Each field starts with an int: its id in the low 16 bits
 * and its size in bytes in the high 16; a field whose size is not known in advance has 0xffff
 * there and its size in the next int, filled in by finishHeader. Null values are left out.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Starts a field or object of unknown size; returns the position finishHeader needs. */
    public static int beginHeader(Parcel parcel, int id) {
        // The id must fit in 16 bits, or it would run into the size half.
        parcel.writeInt(0xffff0000 | id);
        // This placeholder int is later overwritten with the size by finishHeader.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder written just before start. The size counts only the bytes
        // after it: a start of 108 and an end of 140 store 32.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        // The position goes back to the end so that later fields are appended after this one.
        parcel.setDataPosition(end);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = beginHeader(parcel, id);
            parcel.writeString(value);
            finishHeader(parcel, start);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginHeader(parcel, id);
            value.writeToParcel(parcel, flags);
            finishHeader(parcel, start);
        }
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        // 8 << 16 puts the 8-byte size of a long into the high half; the boolean below uses 4 for
        // its int.
        parcel.writeInt(8 << 16 | id);
        parcel.writeLong(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value ? 1 : 0);
    }
}
