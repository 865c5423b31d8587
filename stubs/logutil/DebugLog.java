// Stand-in for the remote debug logger.
package logutil;

import android.util.Log;

public class DebugLog {
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void log(int level, String tag, String format, Object... args) {
        if (enabled) {
            Log.d(tag, String.format(format, args));
        }
    }
}
