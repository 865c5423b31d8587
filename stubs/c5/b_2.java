// Stand-in for a creator of bundleable objects.
package c5;

public interface b_2 extends p5.f_2.a_2 {
}
