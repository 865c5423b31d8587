// Stand-in for a remote stream's state holder.
package remote;

public class StreamBase {
    public StreamState state = StreamState.Initial;

    public boolean isOpen() {
        return state == StreamState.Open || state == StreamState.Healthy;
    }
}
