/*
 * Immutable pair of an activity and the dispatcher its back callbacks use, both fixed in the
 * constructor; ReportingActivity.Registry keeps these in its list.
 */
package app.dispatch;

/** Ties an activity to the back dispatcher that its callbacks are registered with. */
public final class BackCallbackRegistration {
    public final ReportingActivity activity;
    public final Dispatcher dispatcher;

    public BackCallbackRegistration(ReportingActivity activity, Dispatcher dispatcher) {
        this.activity = activity;
        this.dispatcher = dispatcher;
    }
}
