// Stand-in for a document snapshot: b() found, h() known missing.
package ra;

public interface g_2 {
    boolean b();

    boolean h();
}
