// Stand-in for a timeline.
package player;

import java.util.HashMap;
import java.util.Map;

public class Timeline {
    public final Map<Object, Long> periodPositions = new HashMap<>();

    public boolean isEmpty() {
        return periodPositions.isEmpty();
    }

    public Period getPeriodByUid(Object uid, Period period) {
        period.positionInWindowUs = periodPositions.get(uid);
        return period;
    }

    public static class Period {
        public long positionInWindowUs;
    }
}
