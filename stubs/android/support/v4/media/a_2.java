// Stand-in for the minified token base class android.support.v4.media.a_2.
package android.support.v4.media;

public abstract class a_2 {
    public abstract String E();
}
