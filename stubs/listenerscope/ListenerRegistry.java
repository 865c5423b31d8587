// Stand-in for the scoped listener registry.
package listenerscope;

import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {
    public static final ListenerRegistry shared = new ListenerRegistry();
    public final Set<Object> listeners = new HashSet<>();

    public void unregister(Object listener) {
        listeners.remove(listener);
    }
}
