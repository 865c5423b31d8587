// Stand-in for the emoji loader's callback b_2.
package androidx.emoji2.text;

public interface g_2 {
    interface b_2 {
        void c();
    }
}
