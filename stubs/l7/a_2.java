// Stand-in for a helper that reads a list of bundles through a creator.
package l7;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public static List<p5.f_2> a(p5.f_2.a_2 creator, List<Bundle> bundles) {
        List<p5.f_2> list = new ArrayList<>();
        for (Bundle bundle : bundles) {
            list.add(creator.h(bundle));
        }
        return list;
    }
}
