// Stand-in for track information: a track group with support and selection flags.
package p5;

import r6.i0_2;

public final class q1_2 {
    public static final class a_2 implements f_2 {
        public static final String f = "0", o = "1", p = "2", q = "3";
        public final i0_2 a;
        public final boolean b;
        public final int[] c;
        public final boolean[] d;

        public a_2(i0_2 a, boolean b, int[] c, boolean[] d) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
        }
    }
}
