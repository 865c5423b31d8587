// Stand-in for a rating: bundle keys of its type and its value.
package p5;

public abstract class g1_2 implements f_2 {
    public static final String a = "t", b = "v";
    public final float c;

    g1_2(float c) {
        this.c = c;
    }
}
