// Stand-in for the states of a remote stream.
package remote;

public enum StreamState {
    Initial, Starting, Open, Healthy, Backoff
}
