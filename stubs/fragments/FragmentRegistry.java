// Stand-in for a fragment manager.
package fragments;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentRegistry {
    public final Map<String, Object> fragments = new HashMap<>();
    public final List<PendingTransaction> pending = new ArrayList<>();
    public int finished;

    public static boolean isLoggable(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    /**
     * Ignores allowStateLoss; only files each pending transaction's added fragments by tag.
     */
    public void executePending(boolean allowStateLoss) {
        for (PendingTransaction transaction : pending) {
            fragments.putAll(transaction.added);
        }
        pending.clear();
    }

    public void finishPending() {
        finished++;
    }
}
