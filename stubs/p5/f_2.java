// Stand-in for a bundleable object and its creator from a Bundle.
package p5;

import android.os.Bundle;

public interface f_2 {
    interface a_2 {
        f_2 h(Bundle bundle);
    }
}
