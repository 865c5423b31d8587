// Stand-in for a track group: its length read from its bundle.
package r6;

public final class i0_2 implements p5.f_2 {
    public static final c5.b_2 p = x -> new i0_2(x.getInt("0"));
    public final int a;

    i0_2(int a) {
        this.a = a;
    }
}
