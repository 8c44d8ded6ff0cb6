/*
 * Holds a conditional user property, a value with its app id, origin, creation time, active flag
 * and trigger, time-to-live and expiry settings, and writes it into a Parcel as numbered fields
 * between a header mark and its finish. Instances come either from every field or as a copy of
 * another; CREATOR is the Parcelable creator for reading them back.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import parcelable.BaseParcelable;
import writers.ParcelWriter;

public final class ConditionalUserProperty
        extends BaseParcelable {
    public static final Parcelable.Creator<ConditionalUserProperty> CREATOR = new ConditionalUserPropertyCreator();
    public boolean active;
    public String appId;
    public long creationTime;
    public RawEvent expiryFilter;
    public String origin;
    /**
     * expiry and the trigger and timed-out filters are final, so after construction only the
     * remaining fields can be reassigned.
     */
    public final long expiry;
    public final RawEvent timedOutFilter;
    public long timeToLive;
    public final RawEvent triggerFilter;
    public String triggerEvent;
    public PropertyValue value;

    /**
     * Copies references field by field, so the value and filter objects are shared with the source
     * and changes inside them show in both instances.
     */
    public ConditionalUserProperty(ConditionalUserProperty conditionalUserProperty) {
        Objects.requireNonNull(conditionalUserProperty, "null reference");
        this.appId = conditionalUserProperty.appId;
        this.origin = conditionalUserProperty.origin;
        this.value = conditionalUserProperty.value;
        this.creationTime = conditionalUserProperty.creationTime;
        this.active = conditionalUserProperty.active;
        this.triggerEvent = conditionalUserProperty.triggerEvent;
        this.triggerFilter = conditionalUserProperty.triggerFilter;
        this.timeToLive = conditionalUserProperty.timeToLive;
        this.expiryFilter = conditionalUserProperty.expiryFilter;
        this.expiry = conditionalUserProperty.expiry;
        this.timedOutFilter = conditionalUserProperty.timedOutFilter;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns the position finishHeader needs at the end, and every field write
        // must fall between those calls; each tag from 2 to 12 marks one field, so renumbering
        // changes the written layout.
        int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.appId);
        ParcelWriter.writeString(parcel, 3, this.origin);
        ParcelWriter.writeParcelable(parcel, 4, this.value, flags);
        long longValue = this.creationTime;
        ParcelWriter.writeLong(parcel, 5, longValue);
        boolean isActive = this.active;
        ParcelWriter.writeBoolean(parcel, 6, isActive);
        ParcelWriter.writeString(parcel, 7, this.triggerEvent);
        ParcelWriter.writeParcelable(parcel, 8, this.triggerFilter, flags);
        longValue = this.timeToLive;
        ParcelWriter.writeLong(parcel, 9, longValue);
        ParcelWriter.writeParcelable(parcel, 10, this.expiryFilter, flags);
        longValue = this.expiry;
        ParcelWriter.writeLong(parcel, 11, longValue);
        ParcelWriter.writeParcelable(parcel, 12, this.timedOutFilter, flags);
        ParcelWriter.finishHeader(parcel, headerPosition);
    }

    /**
     * Stores every argument as given, with no null checks.
     */
    public ConditionalUserProperty(String appId, String origin, PropertyValue value, long creationTime, boolean active, String triggerEvent, RawEvent triggerFilter, long timeToLive, RawEvent expiryFilter, long expiry, RawEvent timedOutFilter) {
        this.appId = appId;
        this.origin = origin;
        this.value = value;
        this.creationTime = creationTime;
        this.active = active;
        this.triggerEvent = triggerEvent;
        this.triggerFilter = triggerFilter;
        this.timeToLive = timeToLive;
        this.expiryFilter = expiryFilter;
        this.expiry = expiry;
        this.timedOutFilter = timedOutFilter;
    }
}
