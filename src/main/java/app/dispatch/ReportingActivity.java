/*
 * An Activity that owns one Registry for its whole life. The registry only appends, so
 * registrations keep their call order, duplicates are kept, and nothing is ever removed.
 */
package app.dispatch;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that reports itself fully drawn and keeps the back callbacks registered for its
 * dispatcher.
 */
public class ReportingActivity extends Activity {
    public final Registry registry = new Registry();

    /** Holds the back callback registrations made for this activity. */
    public static final class Registry {
        public final List<BackCallbackRegistration> registrations = new ArrayList<>();

        public void register(BackCallbackRegistration registration) {
            registrations.add(registration);
        }
    }

    /** A runnable waiting to be run once; cleared after it has run. */
    public static final class PendingRunnableHolder {
        /**
         * Null when nothing is waiting; the field is public and carries no synchronization.
         */
        public Runnable pendingRunnable;
    }
}
