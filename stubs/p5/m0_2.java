// Stand-in for media metadata: one text read from its bundle.
package p5;

public final class m0_2 implements f_2 {
    public static final m0_2 Q = new m0_2(null);
    public static final f_2.a_2 y0 = x -> new m0_2(x.getCharSequence("0"));
    public final CharSequence a;

    m0_2(CharSequence a) {
        this.a = a;
    }
}
