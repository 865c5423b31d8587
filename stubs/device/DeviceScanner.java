// Stand-in for a device scanner's probe and its status.
package device;

public class DeviceScanner {
    public static class Probe {
        public final Status status = new Status();
        public boolean started;

        public void start() {
            started = true;
        }
    }

    public static class Status {
        public boolean completed;
        public boolean cancelled;
    }
}
