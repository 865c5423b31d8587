// Stand-in for a timeline and its period, set through h(...).
package p5;

public final class p1_2 {
    public static final class b_2 implements f_2 {
        public static final String p = "0", q = "1", r = "2", s = "3", t = "4";
        public Object a, b;
        public int c;
        public long d, e;
        public s6.a_2 f;
        public boolean g;

        /**
         * Returns nothing here, while the real period setter returns the period.
         */
        public void h(Object a, Object b, int c, long d, long e, s6.a_2 f, boolean g) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
            this.g = g;
        }
    }
}
