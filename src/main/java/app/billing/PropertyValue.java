/*
 * Parcelable name/value pair: writeToParcel writes the name and then the value as strings, and
 * CREATOR reads them back in that same order.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user property's name and value, as they are passed between processes.
 */
public final class PropertyValue implements Parcelable {
    public static final Parcelable.Creator<PropertyValue> CREATOR = new Parcelable.Creator<PropertyValue>() {
        @Override
        public PropertyValue createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first readString becomes the name;
            // changing the order on either side alone would swap the two fields.
            return new PropertyValue(parcel.readString(), parcel.readString());
        }

        @Override
        public PropertyValue[] newArray(int size) {
            return new PropertyValue[size];
        }
    };
    public final String name;
    public final String value;

    public PropertyValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so the contents flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.value);
    }
}
