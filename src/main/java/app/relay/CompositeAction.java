/*
 * One Function1 that serves seven callbacks, chosen by kind: passing a discovered streamer to an
 * NsdScanner's resolve callback, labelling a descriptor element, pruning day-counter preferences,
 * wrapping an Outcome's value for another function, rendering a collection element, completing a
 * job node, and supplying replacement session data after corruption. Kind and target are fixed at
 * construction, so the pair chosen then decides what argument invoke expects. Kinds 0, 3 and 5
 * return Unit, kind 2 returns null, and the rest return the value they compute.
 */
package app.relay;

import android.util.Log;

import androidx.datastore.core.CorruptionException;

import app.preferences.DelayedRunnerScope;
import app.preferences.MutablePrefs;

import core.Outcome;

import counters.DayCounter;

import descriptors.ClassDescriptor;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import jobs.JobCompletion;
import jobs.JobNode;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import messages.ResultMessage;

import pelrivo.flutter.StatusReporter;

import sessions.SessionData;
import sessions.SessionStore;

/**
 * One Function1 whose behaviour is picked by kind. Target and argument are cast per kind, so a
 * mismatched pair fails with ClassCastException.
 */
public final class CompositeAction implements Function1<Object, Object> {
    public final int kind;
    public final Object target;

    /**
     * Target must be the type that the chosen kind casts it to in invoke; nothing is checked until
     * invoke runs.
     */
    public CompositeAction(Object relayService, int kind) {
        this.kind = kind;
        this.target = relayService;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object id) {
        switch (this.kind) {
            case 0:
                {
                    NsdScanner instance = (NsdScanner) this.target;
                    DiscoveredStreamer str = (DiscoveredStreamer) id;
                    Intrinsics.checkNotNullParameter(str, "device");
                    // With no resolve callback set, the streamer is dropped and Unit is still
                    // returned.
                    StatusReporter service = instance.resolveCallback;
                    if (service != null) {
                        service.invoke(str);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ClassDescriptor wr = (ClassDescriptor) this.target;
                    int index = (Integer) id;
                    // For example, index 2 yields the third element name, then a colon and a
                    // space, then that element descriptor's serial name.
                    return wr.elementNames[index] + ": " + wr.getElementDescriptor(index).getSerialName();
                }
            case 2:
                {
                    DayCounter counter = (DayCounter) this.target;
                    MutablePrefs it = (MutablePrefs) id;
                    DelayedRunnerScope strPreferencesKey = DayCounter.dayCountKey;
                    long newDayCount = 0;
                    // Only Set-valued entries are touched. A set that holds today's formatted day
                    // is cut down to that one day and counted, and any other set has its key
                    // removed. With three set keys of which two contain today, two are trimmed and
                    // 2 is stored.
                    for (Object item : it.asMap().entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        if (entry.getValue() instanceof Set) {
                            DelayedRunnerScope key = (DelayedRunnerScope) entry.getKey();
                            Set name = (Set) entry.getValue();
                            String todayDate = counter.formatDay(System.currentTimeMillis());
                            if (name.contains(todayDate)) {
                                Object[] elements = {todayDate};
                                HashSet set = new HashSet<>(1);
                                Object element = elements[0];
                                Objects.requireNonNull(element);
                                if (!set.add(element)) {
                                    throw new IllegalArgumentException("duplicate element: " + element);
                                }
                                it.set(key, Collections.unmodifiableSet(set));
                                newDayCount++;
                                continue;
                            }
                            it.remove(key);
                        }
                    }
                    // A zero count removes the day-count key instead of storing 0.
                    if (newDayCount == 0) {
                        it.remove(strPreferencesKey);
                    } else {
                        it.set(strPreferencesKey, Long.valueOf(newDayCount));
                    }
                    return null;
                }
            case 3:
                {
                    Function1 idZero = (Function1) this.target;
                    Outcome result = (Outcome) id;
                    // The target function receives the Outcome's value wrapped in a ResultMessage,
                    // not the Outcome itself.
                    idZero.invoke(new ResultMessage(result.value));
                    return Unit.INSTANCE;
                }
            case 4:
                // Returns the marker text when the element is the collection itself, so rendering
                // a collection that contains itself does not recurse.
                return id == (AbstractCollection) this.target ? "(this Collection)" : String.valueOf(id);
            case 5:
                {
                    JobNode child = (JobNode) this.target;
                    child.complete(null);
                    return Unit.INSTANCE;
                }
            default:
                {
                    SessionStore instance2 = (SessionStore) this.target;
                    CorruptionException it2 = (CorruptionException) id;
                    Intrinsics.checkNotNullParameter(it2, "ex");
                    Log.w("FirebaseSessions", "CorruptionException in session data DataStore", it2);
                    // Logs the corruption and returns new session data built from a freshly
                    // generated value, with the other two fields null, as the replacement for the
                    // unreadable data.
                    return new SessionData(instance2.generator.generate(null), null, null);
                }
        }
    }

    /**
     * Builds the kind 5 action; invoking it completes child with null.
     */
    public CompositeAction(JobNode child, JobCompletion completion) {
        this.kind = 5;
        this.target = child;
    }
}
