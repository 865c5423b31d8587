// Stand-in for the minified process lifecycle owner: started a, resumed b, pause sent c, stop sent d.
package androidx.lifecycle;

public class x_2 {
    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public j_2 f;
}
