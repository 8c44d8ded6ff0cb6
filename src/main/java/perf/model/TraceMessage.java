/*
 * Callers get a Builder from newBuilder, set scalar fields and counters through it, and call
 * build. They add subtraces, attributes and sessions through the static helpers, which take the
 * message itself. counters and attributes keep insertion order, and the list fields keep the order
 * of adds.
 */
package perf.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import proto.lazystring.MapField;

/**
 * The message form of a trace: name, start time and duration in microseconds, counters,
 * subtraces, attributes and sessions. It is built through a Builder.
 */
public final class TraceMessage {
    public String name = "";
    public long startTime;
    public long duration;
    public final Map<String, Long> counters = new LinkedHashMap<>();
    public final List<TraceMessage> subtraces = new ArrayList<>();
    public final MapField attributes = new MapField();
    public final List<SessionMessage> sessions = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Writes straight into message and makes no copy, whether or not a Builder has built it.
     */
    public static void addSubtrace(TraceMessage message, TraceMessage subtrace) {
        message.subtraces.add(subtrace);
    }

    /**
     * Returns the live attributes map, so puts on the result change the message.
     */
    public static Map<String, String> getMutableAttributes(TraceMessage message) {
        return message.attributes;
    }

    public static void addAllSessions(TraceMessage message, List<SessionMessage> sessions) {
        message.sessions.addAll(sessions);
    }

    /**
     * Writes into instance. Once build has handed instance out, the next write works on a copy,
     * so a built message never changes.
     */
    public static final class Builder {
        /**
         * The message under construction; it is replaced by a copy on the first write after build.
         */
        public TraceMessage instance = new TraceMessage();
        private boolean built;

        /**
         * Copies are shallow, so the new lists hold the same subtrace and session objects. For
         * example, build returns A; setName("x") then copies A into B and names B, leaving A
         * unchanged. Further writes before the next build go to B without another copy.
         */
        public void copyOnWrite() {
            if (this.built) {
                TraceMessage copy = new TraceMessage();
                copy.name = this.instance.name;
                copy.startTime = this.instance.startTime;
                copy.duration = this.instance.duration;
                copy.counters.putAll(this.instance.counters);
                copy.subtraces.addAll(this.instance.subtraces);
                copy.attributes.putAll(this.instance.attributes);
                copy.sessions.addAll(this.instance.sessions);
                this.instance = copy;
                this.built = false;
            }
        }

        public Builder setName(String name) {
            copyOnWrite();
            this.instance.name = name;
            return this;
        }

        public Builder setStartTime(long startTime) {
            copyOnWrite();
            this.instance.startTime = startTime;
            return this;
        }

        public Builder setDuration(long duration) {
            copyOnWrite();
            this.instance.duration = duration;
            return this;
        }

        /**
         * Putting a name again replaces its count but keeps the name's first insertion position,
         * as LinkedHashMap does.
         */
        public Builder putCounter(String name, long count) {
            copyOnWrite();
            this.instance.counters.put(name, count);
            return this;
        }

        /**
         * Returns the current instance itself, not a copy; only the flag guards it against later
         * builder writes.
         */
        public TraceMessage build() {
            this.built = true;
            return this.instance;
        }
    }
}
