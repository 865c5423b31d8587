// Stand-in for a remote stream that is started from Initial.
package remote;

public class Stream extends StreamBase {
    public void start() {
        if (state == StreamState.Initial) {
            state = StreamState.Starting;
        }
    }

    public boolean isStarted() {
        return state == StreamState.Starting || state == StreamState.Backoff || isOpen();
    }

    public static class StreamCallback {
        public Stream this$0;
    }
}
