// Stand-in for a progressive media period: loading, seek map and preparation state.
package source;

import extractor.SeekMap;

public class ProgressivePeriod {
    public Callback callback;
    public Object listener;
    public Object icyHeaders;
    public SeekMap seekMap;
    public long durationUs;
    public int dataType;
    public boolean released;
    public boolean isLengthKnown;
    public boolean isLive;
    public boolean prepared;

    /**
     * Unlike the real period, never notifies its callback of preparation.
     */
    public void maybeFinishPrepare() {
        if (!released && !prepared && seekMap != null) {
            prepared = true;
        }
    }

    public interface Callback {
        void onContinueLoadingRequested(ProgressivePeriod period);
    }
}
