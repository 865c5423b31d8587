// Stand-in for a session with its host, trigger and listener.
package sessions;

public class Session {
    public SessionHost host;

    public static class Trigger {
        public Session this$0;
    }

    public class Listener {
    }
}
