/*
 * Converts a performance Trace into an m message through the builder returned by m.Q(). Counters
 * become name and count pairs, and every sub-trace is converted recursively by a new converter and
 * attached. Attributes and the trace's non-null sessions are added next, and builder.d() builds
 * the result.
 */
package ixretra;

import com.google.firebase.perf.metrics.Trace;

import app.hls.m;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oe.e0_2;

import xd.k;

public class TracePerfConverter {

    public final Trace m_trace;

    public TracePerfConverter(Trace trace) {
        this.m_trace = trace;
    }

    public m toProto() {
        m.b_2 builder = m.Q();
        builder.l(m_trace.a_4);
        builder.j(m_trace.h.F);
        builder.k(m_trace.h.S(m_trace.i));
        // Each value of m_trace.d is a Counter, and its current count is read once here.
        for(Counter counter : m_trace.d.values()) {
            builder.i(counter.name, counter.getCount());
        }
        List<Trace> subTraces = m_trace.c;
        if (!subTraces.isEmpty()) {
            for(Trace trace : subTraces) {
                m subTraceProto = new TracePerfConverter(trace).toProto();
                builder.f();
                m.u(
                        builder.D,
                        subTraceProto
                );
            }
        }
        Map<String, String> attributes = m_trace.getAttributes();
        builder.f();
        ((e0_2) m.w(builder.D)).putAll(attributes);
        List<k> perfSessions;
        // The session list is copied while its own lock is held, skipping null entries, so the
        // copy is a snapshot no other code holding that lock can change midway.
        synchronized (m_trace.b) {
            List<k> sessions = new ArrayList<>();
            for (k session : m_trace.b) {
                if (session != null) {
                    sessions.add(session);
                }
            }
            perfSessions = Collections.unmodifiableList(sessions);
        }
        ee.k[] filteredPerfSessions = k.S(perfSessions);
        // When k.S returns null, no sessions are added to the message.
        if (filteredPerfSessions != null) {
            List<ee.k> sessionsList = Arrays.asList(filteredPerfSessions);
            builder.f();
            m.y(builder.D, sessionsList);
        }
        return builder.d();
    }

}
