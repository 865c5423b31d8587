// Stand-in for the remote debug logger.
package logutil;

public class DebugLog {
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void log(int level, String tag, String format, Object... args) {
        if (enabled) {
            logging.DebugLog.log(level, tag, format, args);
        }
    }
}
