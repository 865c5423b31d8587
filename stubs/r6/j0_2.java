// Stand-in for an array of track groups.
package r6;

public final class j0_2 implements p5.f_2 {
    public static final String e = "0";
    public final i0_2[] a;

    public j0_2(i0_2... a) {
        this.a = a;
    }
}
