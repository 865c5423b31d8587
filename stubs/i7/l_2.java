// Stand-in for a track selection override: a track group and track indices.
package i7;

import java.util.List;

public final class l_2 implements p5.f_2 {
    public static final String c = "0", d = "1";
    public final r6.i0_2 a;
    public final List b;

    public l_2(r6.i0_2 a, List b) {
        this.a = a;
        this.b = b;
    }
}
