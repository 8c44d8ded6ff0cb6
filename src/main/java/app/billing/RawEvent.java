/*
 * Parcelable event record that is written and read in one fixed order: name, params bundle,
 * origin, timestamp.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An event as it is passed between processes: name, params, origin and timestamp.
 */
public final class RawEvent implements Parcelable {
    public static final Parcelable.Creator<RawEvent> CREATOR = new Parcelable.Creator<RawEvent>() {
        @Override
        public RawEvent createFromParcel(Parcel parcel) {
            String name = parcel.readString();
            // RawEvent's class loader is passed so that Parcelable values inside the bundle can be
            // recreated on reading.
            RawBundle params = new RawBundle(parcel.readBundle(RawEvent.class.getClassLoader()));
            // Arguments are evaluated left to right, so origin is read before the timestamp,
            // matching the write order.
            return new RawEvent(name, params, parcel.readString(), parcel.readLong());
        }

        @Override
        public RawEvent[] newArray(int size) {
            return new RawEvent[size];
        }
    };
    public final String name;
    public final RawBundle params;
    public final String origin;
    public final long timestamp;

    public RawEvent(String name, RawBundle params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        // This order must stay in step with CREATOR, and a change on one side needs the same
        // change on the other.
        parcel.writeBundle(this.params.toBundle());
        parcel.writeString(this.origin);
        parcel.writeLong(this.timestamp);
    }
}
