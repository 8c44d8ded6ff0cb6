/*
 * Immutable event record with a name, origin, parameter bundle and timestamp. It converts to and
 * from the RawEvent form, and toString renders it as "origin=…,name=…,params=…" for logging.
 */
package app.billing;

import android.os.Bundle;

import text.TextJoiner;

public final class EventData {
    public final String name;
    public final String origin;
    public final Bundle params;
    public final long timestamp;

    public EventData(String name, String origin, Bundle params, long timestamp) {
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.timestamp = timestamp;
    }

    public final RawEvent toRaw() {
        // The params are copied into a new Bundle so the raw event doesn't share the same Bundle
        // instance as this record.
        return new RawEvent(this.name, new RawBundle(new Bundle(this.params)), this.origin, this.timestamp);
    }

    public static EventData fromRaw(RawEvent raw) {
        return new EventData(raw.name, raw.origin, raw.params.toBundle(), raw.timestamp);
    }

    @Override
    public final String toString() {
        String origin = this.origin;
        String name = this.name;
        String paramsText = this.params.toString();
        return TextJoiner.builder("origin=", origin, ",name=", name, ",params=").append(paramsText).toString();
    }
}
