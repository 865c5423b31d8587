// Stand-in for ad playback state and its ad group.
package s6;

import android.net.Uri;

public final class a_2 implements p5.f_2 {
    public static final s6.a_2 o = new s6.a_2(0);
    /**
     * Restores a single long, while the real ad playback state also restores its ad groups.
     */
    public static final p5.f_2.a_2 u = x -> new s6.a_2(x.getLong("0"));
    public final long a;

    a_2(long a) {
        this.a = a;
    }

    public static final class a_3 implements p5.f_2 {
        public static final String q = "0", r = "1", s = "2", t = "3", u = "4", v = "5", w = "6", x = "7";
        public final long a, g;
        public final int b, c;
        public final int[] d;
        public final Uri[] e;
        public final long[] f;
        public final boolean h;

        public a_3(long a, int b, int c, int[] d, Uri[] e, long[] f, long g, boolean h) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
            this.g = g;
            this.h = h;
        }
    }
}
