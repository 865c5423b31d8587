// Stand-in for the online states reported by the remote connector.
package core;

public enum NetworkState {
    OFFLINE
}
