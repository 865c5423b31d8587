// Stand-in for a progressive source listener.
package source;

public interface ProgressiveSource {
    void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
}
