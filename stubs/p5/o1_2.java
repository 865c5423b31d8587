// Stand-in for the rating of type 3.
package p5;

public final class o1_2 extends g1_2 {
    public static final f_2.a_2 o = x -> new o1_2(x.getFloat(b));

    o1_2(float c) {
        super(c);
    }
}
