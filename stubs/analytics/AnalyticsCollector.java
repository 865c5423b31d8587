// Stand-in for the analytics collector: event times by event id, and its listener set.
package analytics;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lambdas.MergedEventAction;

public class AnalyticsCollector {
    public final Listeners listeners = new Listeners();
    public final HashMap<Integer, PlaybackListener.EventTime> eventTimes = new HashMap<>();

    public PlaybackListener.EventTime generateEventTime() {
        return new PlaybackListener.EventTime(SystemClock.elapsedRealtime());
    }

    public void sendEvent(PlaybackListener.EventTime eventTime, int eventId, MergedEventAction action) {
        eventTimes.put(eventId, eventTime);
        listeners.send(action);
    }

    public static class Listeners {
        public final List<PlaybackListener> items = new ArrayList<>();
        public boolean released;

        public void send(MergedEventAction action) {
            if (!released) {
                for (PlaybackListener listener : items) {
                    action.invoke(listener);
                }
            }
        }

        public void release() {
            items.clear();
            released = true;
        }
    }
}
