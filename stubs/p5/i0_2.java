// Stand-in for the rating of type 0.
package p5;

public final class i0_2 extends g1_2 {
    public static final f_2.a_2 o = x -> new i0_2(x.getFloat(b));

    i0_2(float c) {
        super(c);
    }
}
