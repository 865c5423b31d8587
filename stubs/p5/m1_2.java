// Stand-in for the rating of type 2.
package p5;

public final class m1_2 extends g1_2 {
    public static final f_2.a_2 o = x -> new m1_2(x.getFloat(b));

    m1_2(float c) {
        super(c);
    }
}
