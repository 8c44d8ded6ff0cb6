/*
 * Holds a named long counter that can travel through a Parcel, keeping the value in an AtomicLong
 * so getCount reads it atomically. The Parcel constructor reads the name and then the count, in
 * the same order writeToParcel writes them, so the two must change together.
 */
package app.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicLong;

public final class NamedCounter implements Parcelable {
  public static final Parcelable.Creator<NamedCounter> CREATOR = new Parcelable.Creator() {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
      return new NamedCounter(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
      return new NamedCounter[i];
    }
  };
  public final AtomicLong count;
  public final String name;

  @Override // android.os.Parcelable
  public final int describeContents() {
    // 0 declares that the parcel carries no special objects such as file descriptors.
    return 0;
  }

  public NamedCounter(Parcel parcel) {
    this.name = parcel.readString();
    this.count = new AtomicLong(parcel.readLong());
  }

  public NamedCounter(String name) {
    this.name = name;
    this.count = new AtomicLong(0L);
  }

  public final long getCount() {
    return this.count.get();
  }

  @Override // android.os.Parcelable
  public final void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.name);
    parcel.writeLong(this.count.get());
  }
}
