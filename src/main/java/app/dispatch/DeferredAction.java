/*
 * Wraps a Runnable that runs only when the static execute is called; a null argument there throws
 * NullPointerException.
 */
package app.dispatch;

/** An action held back until {@link #execute(DeferredAction)} runs it. */
public final class DeferredAction {
    public final Runnable action;

    public DeferredAction(Runnable action) {
        this.action = action;
    }

    public static void execute(DeferredAction deferredAction) {
        deferredAction.action.run();
    }
}
