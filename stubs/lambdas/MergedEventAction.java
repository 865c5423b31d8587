// Stand-in for numbered listener events, written like the dispatchers: 7 tells of the player's release.
package lambdas;

import analytics.PlaybackListener;

public final class MergedEventAction {
    public final Object argument;
    public final int kind;

    public MergedEventAction(Object argument, int kind) {
        this.argument = argument;
        this.kind = kind;
    }

    public void invoke(PlaybackListener listener) {
        switch (kind) {
            case 7:
                listener.onPlayerReleased((PlaybackListener.EventTime) argument);
                return;
        }
    }
}
