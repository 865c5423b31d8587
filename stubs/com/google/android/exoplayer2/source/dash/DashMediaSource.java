// Stand-in for a DASH media source: the minified w(boolean).
package com.google.android.exoplayer2.source.dash;

public class DashMediaSource {
    public Boolean w;

    public void w(boolean value) {
        w = value;
    }
}
