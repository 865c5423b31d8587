// Stand-in for track selection parameters and their selection override.
package i7;

public final class f_2 {
    public static final class d_2 implements p5.f_2 {
        public static final String d = "0", e = "1", f = "2";
        public final int a, b;
        public final int[] c;

        public d_2(int a, int b, int[] c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }
}
