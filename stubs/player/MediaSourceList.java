// Stand-in for the playlist's media sources.
package player;

import source.MediaSource;

public class MediaSourceList {
    public Listener listener;

    public interface Listener {
        void onPeriodEvent(int windowIndex, MediaSource.PeriodKey periodKey);
    }

    public static class ForwardingEventListener {
        public MediaSourceList this$0;
    }
}
