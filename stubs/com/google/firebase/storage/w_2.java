// Stand-in for a minified storage task with m() and c().
package com.google.firebase.storage;

public interface w_2 {
    void m();

    void c();
}
