// Stand-in for the rating of type 1.
package p5;

public final class z0_2 extends g1_2 {
    public static final f_2.a_2 e = x -> new z0_2(x.getFloat(b));

    z0_2(float c) {
        super(c);
    }
}
