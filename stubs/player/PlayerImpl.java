// Stand-in for the player.
package player;

import java.util.ArrayList;
import java.util.List;

public class PlayerImpl {
    public PlaybackInfo playbackInfo = new PlaybackInfo();
    public final List<HolderSnapshot> holderSnapshots = new ArrayList<>();
    public final Timeline.Period period = new Timeline.Period();
    public int pendingOperationAcks;
    public boolean hasPendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int pendingPlayWhenReadyChangeReason;
    public int maskingWindowIndex;
    public long maskingPositionMs;
    public long discontinuityPositionUs;

    /**
     * Only stores info and position; the real player also derives and sends listener events.
     */
    public void updatePlaybackInfo(PlaybackInfo info, int timelineReason, int playReason, boolean seek,
            boolean discontinuity, int discontinuityReason, long positionUs, int oldIndex, boolean repeat) {
        playbackInfo = info;
        discontinuityPositionUs = positionUs;
    }

    public static class HolderSnapshot {
        public Timeline timeline;
    }
}
