// Stand-in for an observer of a remote stream.
package remote;

import rpc.CallStatus;

public interface StreamObserver {
    void onClose(CallStatus status);
}
