/*
 * Declares one nested interface that maps a Context to a String.
 */
package app.dispatch2;

import android.content.Context;

/** Holds b_2, which reads a version text from a context. */
public final class f_2 {
    public interface b_2 {
        String f(Context context);
    }
}
