// Stand-in for window layout info: its list of features.
package layout;

import java.util.List;

public class LayoutInfo {
    public final List<?> features;

    public LayoutInfo(List<?> features) {
        this.features = features;
    }
}
