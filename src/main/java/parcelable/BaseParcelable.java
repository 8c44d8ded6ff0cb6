/*
 * Subclasses supply only writing and creation; describeContents returning 0 declares that the
 * parcel carries no file descriptors.
 */
package parcelable;

import android.os.Parcelable;

/**
 * Base of the parcelables whose fields are written as id-tagged blocks by ParcelWriter.
 */
public abstract class BaseParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
