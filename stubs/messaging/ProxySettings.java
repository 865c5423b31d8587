// Stand-in for the messaging proxy settings.
package messaging;

import android.content.Context;

public final class ProxySettings {
    public static Boolean applied;

    public static void apply(Context context, Object rpc, boolean enabled) {
        applied = enabled;
    }
}
