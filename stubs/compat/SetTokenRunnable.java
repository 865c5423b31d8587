// Stand-in for the runnable that hands the activity token to the recreation callbacks.
package compat;

public final class SetTokenRunnable implements Runnable {
    public final ActivityRecreator.RecreationCallbacks callbacks;
    public final Object token;

    public SetTokenRunnable(ActivityRecreator.RecreationCallbacks callbacks, Object token) {
        this.callbacks = callbacks;
        this.token = token;
    }

    @Override
    public void run() {
        callbacks.token = token;
    }
}
