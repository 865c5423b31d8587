// Stand-in for activity-scoped listeners.
package lifecycle;

import java.util.ArrayList;
import java.util.List;

public class ActivityScope {
    public static <T> T castFragment(Class<T> type, Object fragment, String tag) {
        return type.cast(fragment);
    }

    public static class StopObserverFragment {
        public final CallbackList callbacks = new CallbackList();
        public boolean removing;
    }

    public static class CallbackList {
        public final List<Runnable> items = new ArrayList<>();
    }
}
