/*
 * Converts a Firebase Performance Trace, with its nested subtraces, into a TraceMessage protobuf.
 * buildMetric copies the name, start time, duration, counters and attributes, and recurses once
 * per subtrace through a new builder. It also attaches the trace's non-null sessions, taken as a
 * snapshot under the trace's session lock.
 */
package app.metrics;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import perf.model.SessionMessage;
import perf.model.TraceMessage;
import perf.session.SessionInfo;

import proto.lazystring.MapField;

public final class TraceMetricBuilder {
  public final Trace trace;

  public TraceMetricBuilder(Trace trace) {
    this.trace = trace;
  }

  public final TraceMessage buildMetric() {
    TraceMessage.Builder builder = TraceMessage.newBuilder();
    builder.setName(this.trace.name);
    builder.setStartTime(this.trace.startTime.getMicros());
    // The duration runs from the start time to the trace's end time, in microseconds.
    builder.setDuration(this.trace.startTime.getDurationMicros(this.trace.endTime));
    for (NamedCounter namedCounter : this.trace.counters.values()) {
      builder.putCounter(namedCounter.name, namedCounter.getCount());
    }
    List<Trace> list = this.trace.subtraces;
    if (!list.isEmpty()) {
      for (Trace subtrace : list) {
        TraceMessage subtraceMessage = new TraceMetricBuilder(subtrace).buildMetric();
        // copyOnWrite comes before every direct write to builder.instance, keeping that mutable
        // instance apart from any message already built.
        builder.copyOnWrite();
        TraceMessage.addSubtrace(builder.instance, subtraceMessage);
      }
    }
    Map<String, String> attributes = this.trace.getAttributes();
    builder.copyOnWrite();
    ((MapField) TraceMessage.getMutableAttributes(builder.instance)).putAll(attributes);
    Trace owner = this.trace;
    List sessions;
    // copy the non-null sessions while holding the trace's session list lock
    synchronized (owner.sessions) {
      ArrayList arrayList = new ArrayList();
      for (SessionInfo sessionInfo : owner.sessions) {
        if (sessionInfo != null) {
          arrayList.add(sessionInfo);
        }
      }
      // The snapshot lets toMessages run after the lock is released, while other threads may add
      // sessions to the trace.
      sessions = Collections.unmodifiableList(arrayList);
    }
    SessionMessage[] sessionMessages = SessionInfo.toMessages(sessions);
    // toMessages can return null, and then no sessions are added.
    if (sessionMessages != null) {
      List sessionList = Arrays.asList(sessionMessages);
      builder.copyOnWrite();
      TraceMessage.addAllSessions(builder.instance, sessionList);
    }
    return builder.build();
  }
}
