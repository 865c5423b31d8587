// Stand-in for transition helpers: sets the visibility of views.
package transition;

import android.view.View;

import java.util.ArrayList;

public final class TransitionUtils {
    public static void setViewVisibility(int visibility, ArrayList<View> views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }
}
