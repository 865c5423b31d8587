/*
 * Checks that invoking a FullyDrawnReporter built around a started activity returns Kotlin's
 * Unit.INSTANCE and makes Robolectric's activity shadow record a reportFullyDrawn call.
 */
package app.dispatch;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FullyDrawnReporterTest {
    @Test
    public void invokeReportsTheActivityFullyDrawn() {
        ReportingActivity activity = Robolectric.buildActivity(ReportingActivity.class).setup().get();

        assertSame(Unit.INSTANCE, new FullyDrawnReporter(activity).invoke());
        assertTrue(Shadows.shadowOf(activity).getReportFullyDrawn());
    }
}
