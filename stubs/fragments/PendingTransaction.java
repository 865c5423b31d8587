// Stand-in for a fragment transaction.
package fragments;

import java.util.HashMap;
import java.util.Map;

public class PendingTransaction {
    public final FragmentRegistry registry;
    public final Map<String, Object> added = new HashMap<>();

    public PendingTransaction(FragmentRegistry registry) {
        this.registry = registry;
    }

    /**
     * containerId is ignored here; fragment transactions place views there.
     */
    public void add(int containerId, Object fragment, String tag) {
        added.put(tag, fragment);
    }

    public void commit(boolean allowStateLoss) {
        registry.pending.add(this);
    }
}
