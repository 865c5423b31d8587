// Stand-in for the session host that keeps its listeners.
package sessions;

import java.util.ArrayList;
import java.util.List;

public class SessionHostImpl implements SessionHost {
    public final List<Session.Listener> listeners = new ArrayList<>();

    public void addListener(Session.Listener listener) {
        listeners.add(listener);
    }
}
