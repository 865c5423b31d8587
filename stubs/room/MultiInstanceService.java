// Stand-in for the multi-instance invalidation service.
package room;

import android.os.RemoteException;

public interface MultiInstanceService {
    int registerCallback(Object callback, String name) throws RemoteException;
}
