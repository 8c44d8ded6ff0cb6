/*
 * Decodes a ConditionalUserProperty from a parcel laid out as an object header, a size, then
 * tagged fields. Each field header carries its id in the low 16 bits and its length, and the
 * reader jumps by that length after every field, so an unknown or partly read field never shifts
 * the stream. newArray only serves the Parcelable contract.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back what ConditionalUserProperty.writeToParcel wrote: one header block holding fields
 * tagged 2 to 12. Fields with other ids are skipped.
 */
public final class ConditionalUserPropertyCreator implements Parcelable.Creator<ConditionalUserProperty> {
    @Override
    public ConditionalUserProperty createFromParcel(Parcel parcel) {
        int header = parcel.readInt();
        // A header whose low 16 bits are not 20293 does not start this object's block, so decoding
        // stops with an exception.
        if ((header & 0xffff) != 20293) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int size = readSize(parcel, header);
        // end is the position just past the whole block; the loop stops there and leaves any later
        // parcel data to the caller.
        int end = parcel.dataPosition() + size;
        String appId = null, origin = null, triggerEvent = null;
        PropertyValue value = null;
        RawEvent triggerFilter = null, expiryFilter = null, timedOutFilter = null;
        long creationTime = 0L, timeToLive = 0L, expiry = 0L;
        // A field missing from the parcel keeps these defaults of null, 0 and false.
        boolean active = false;
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            int fieldSize = readSize(parcel, fieldHeader);
            int start = parcel.dataPosition();
            switch (fieldHeader & 0xffff) {
                case 2: appId = parcel.readString(); break;
                case 3: origin = parcel.readString(); break;
                case 4: value = PropertyValue.CREATOR.createFromParcel(parcel); break;
                case 5: creationTime = parcel.readLong(); break;
                case 6: active = parcel.readInt() != 0; break;
                case 7: triggerEvent = parcel.readString(); break;
                case 8: triggerFilter = RawEvent.CREATOR.createFromParcel(parcel); break;
                case 9: timeToLive = parcel.readLong(); break;
                case 10: expiryFilter = RawEvent.CREATOR.createFromParcel(parcel); break;
                case 11: expiry = parcel.readLong(); break;
                case 12: timedOutFilter = RawEvent.CREATOR.createFromParcel(parcel); break;
                default: break;
            }
            // Seeking to start + fieldSize skips bytes the case left unread, and skips every byte
            // of a field whose id is not listed.
            parcel.setDataPosition(start + fieldSize);
        }
        return new ConditionalUserProperty(appId, origin, value, creationTime, active, triggerEvent, triggerFilter,
                timeToLive, expiryFilter, expiry, timedOutFilter);
    }

    @Override
    public ConditionalUserProperty[] newArray(int size) {
        return new ConditionalUserProperty[size];
    }

    /** The size in the header's high 16 bits, or in the next int when those are 0xffff. */
    private static int readSize(Parcel parcel, int header) {
        // E.g. header 0x00180002 is field 2 with size 0x18 = 24, while header 0xFFFF0002 takes its
        // size from the following int.
        return (header & 0xffff0000) != 0xffff0000 ? header >>> 16 : parcel.readInt();
    }
}
