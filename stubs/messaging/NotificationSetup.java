// Stand-in for the messaging notification setup.
package messaging;

import android.content.Context;

public final class NotificationSetup {
    public static Context initialized;

    public static void initialize(Context context) {
        initialized = context;
    }
}
