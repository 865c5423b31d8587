// Stand-in for a sample stream wrapper that finishes preparing once asked to.
package playlist;

public class SampleStreamWrapper {
    public boolean prepareRequested;
    public boolean prepared;

    public void maybeFinishPrepare() {
        if (prepareRequested) {
            prepared = true;
        }
    }
}
