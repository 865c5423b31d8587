// Stand-in for a logging helper: Q logs its message.
package bh;

import android.util.Log;

public final class h_2 {
    public static void Q(String message) {
        Log.i("bh", message);
    }
}
