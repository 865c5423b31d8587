// Stand-in for the remote store: network flag, datastore and online state tracker.
package remote;

import core.NetworkState;

public class RemoteConnector {
    public boolean networkEnabled = true;
    public Object datastore;
    public final StateTracker stateTracker = new StateTracker();

    public void disableNetwork() {
        networkEnabled = false;
    }

    public static class StateTracker {
        public NetworkState state;

        public void updateState(NetworkState state) {
            this.state = state;
        }
    }
}
