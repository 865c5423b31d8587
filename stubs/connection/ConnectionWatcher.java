// Stand-in for a connection watcher: its device probe and pending task.
package connection;

import device.DeviceScanner;

public class ConnectionWatcher {
    public DeviceScanner.Probe probe;
    public Object pendingTask;
}
