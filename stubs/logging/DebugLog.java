// Stand-in for the debug logger: formats the message and writes it to Log.
package logging;

import android.util.Log;

public final class DebugLog {
    public static void log(int level, String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
