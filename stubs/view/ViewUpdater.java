// Stand-in for a view updater: refresh() redraws its view.
package view;

import android.view.View;

public class ViewUpdater {
    public View view;

    public static void refresh(ViewUpdater updater) {
        updater.view.invalidate();
    }
}
