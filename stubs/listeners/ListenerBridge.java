// Stand-in for a listener bridge.
package listeners;

public class ListenerBridge {
    public Object sink;

    public static class Forwarder {
        public ListenerBridge owner;
    }
}
