// Stand-in for a player's playback info.
package player;

import source.MediaSource;

public class PlaybackInfo {
    public Timeline timeline = new Timeline();
    public MediaSource.PeriodKey periodId = new MediaSource.PeriodKey();
    public long contentPositionUs;
    public long discontinuityPositionUs;
}
