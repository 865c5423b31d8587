/*
 * Wraps an activity in a no-argument Kotlin function whose call reports the activity fully drawn
 * and returns Unit.
 */
package app.dispatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FullyDrawnReporter extends Lambda implements Function0 {
    public final ReportingActivity owner;

    public FullyDrawnReporter(ReportingActivity reportingActivity) {
        super(0);
        this.owner = reportingActivity;
    }

    @Override
    public final Object invoke() {
        this.owner.reportFullyDrawn();
        return Unit.INSTANCE;
    }
}
