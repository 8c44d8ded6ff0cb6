package com.google.firebase.perf.metrics;

import app.metrics.NamedCounter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import perf.session.SessionInfo;

/**
 * Stands in for Firebase Performance's Trace (Firebase is not served), with the members
 * app/metrics reads: its name, start and end time, counters by name, subtraces and sessions (also
 * the lock for them). A trace is kept in memory only; nothing is sent anywhere.
 */
public class Trace {
    public final String name;
    public Timer startTime;
    public Timer endTime;
    public final Map<String, NamedCounter> counters = new HashMap<>();
    public final List<Trace> subtraces = new ArrayList<>();
    public final List<SessionInfo> sessions = new ArrayList<>();
    private final Map<String, String> attributes = new HashMap<>();

    public Trace(String name) {
        this.name = name;
    }

    /**
     * Nothing here adds attributes, so this copy is always empty; Firebase's Trace fills it
     * through putAttribute.
     */
    public Map<String, String> getAttributes() {
        return new HashMap<>(this.attributes);
    }

    /** A point in time, in microseconds. */
    public static final class Timer {
        private final long micros;

        public Timer(long micros) {
            this.micros = micros;
        }

        public long getMicros() {
            return micros;
        }

        /** Microseconds from this time to end. */
        public long getDurationMicros(Timer end) {
            return end.micros - this.micros;
        }
    }
}
