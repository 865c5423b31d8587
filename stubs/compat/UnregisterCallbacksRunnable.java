// Stand-in for the runnable that unregisters the recreation callbacks from the application.
package compat;

import android.app.Application;

public final class UnregisterCallbacksRunnable implements Runnable {
    public final Application app;
    public final ActivityRecreator.RecreationCallbacks callbacks;

    public UnregisterCallbacksRunnable(Application app, ActivityRecreator.RecreationCallbacks callbacks) {
        this.app = app;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        app.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
