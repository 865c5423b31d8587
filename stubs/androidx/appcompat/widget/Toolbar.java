// Stand-in for the toolbar: its expanded-item presenter S.
package androidx.appcompat.widget;

public class Toolbar {
    public f_2 S;

    public static class f_2 {
        public androidx.appcompat.view.menu.f_2 b;
    }
}
