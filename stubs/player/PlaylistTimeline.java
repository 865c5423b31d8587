// Stand-in for a playlist's timeline.
package player;

public class PlaylistTimeline extends Timeline {
    public final Timeline[] timelines;

    public PlaylistTimeline(Timeline... timelines) {
        this.timelines = timelines;
        for (Timeline timeline : timelines) {
            periodPositions.putAll(timeline.periodPositions);
        }
    }
}
