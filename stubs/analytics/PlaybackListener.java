// Stand-in for a playback analytics listener and its event time.
package analytics;

public interface PlaybackListener {
    void onPlayerReleased(EventTime eventTime);

    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }
}
