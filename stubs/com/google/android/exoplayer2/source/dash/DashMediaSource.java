// Stand-in for a DASH media source: static P and the minified w(boolean).
package com.google.android.exoplayer2.source.dash;

public class DashMediaSource {
    public static int P;
    public Boolean w;

    public void w(boolean value) {
        w = value;
    }
}
