// Stand-in for a fragment whose view owner restores its saved state.
package fragments;

import android.os.Bundle;

public class HostedFragment {
    public final ViewOwner viewOwner = new ViewOwner();
    public Bundle savedState;

    public static class ViewOwner {
        public final StateController stateController = new StateController();
    }

    public static class StateController {
        public final Bundle state = new Bundle();

        public void restore(Bundle saved) {
            if (saved != null) {
                state.putAll(saved);
            }
        }
    }
}
