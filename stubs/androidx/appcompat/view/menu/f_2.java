// Stand-in for a menu item whose action view can be expanded and collapsed.
package androidx.appcompat.view.menu;

public class f_2 {
    public boolean expanded;

    public boolean collapseActionView() {
        boolean wasExpanded = expanded;
        expanded = false;
        return wasExpanded;
    }
}
