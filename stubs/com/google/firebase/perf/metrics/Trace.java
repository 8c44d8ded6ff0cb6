package com.google.firebase.perf.metrics;

import app.metrics.NamedCounter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import perf.session.SessionInfo;

/**
 * Stands in for Firebase Performance's Trace (Firebase is not served), with the members
 * app/metrics reads under the names it reads them: s = name, z = start time, A = end time,
 * t = counters by name, w = subtraces, v = sessions (also the lock for them). A trace is kept in
 * memory only; nothing is sent anywhere.
 */
public class Trace {
    public final String s;
    public Timer z;
    public Timer A;
    public final Map<String, NamedCounter> t = new HashMap<>();
    public final List<Trace> w = new ArrayList<>();
    public final List<SessionInfo> v = new ArrayList<>();
    private final Map<String, String> attributes = new HashMap<>();

    public Trace(String name) {
        this.s = name;
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(this.attributes);
    }

    /** A point in time, in microseconds; p = the time, b(end) = microseconds from this to end. */
    public static final class Timer {
        public final long p;

        public Timer(long micros) {
            this.p = micros;
        }

        public long b(Timer end) {
            return end.p - this.p;
        }
    }
}
