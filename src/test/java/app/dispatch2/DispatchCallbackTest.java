/*
 * Checks DispatchCallback, which is built with an int kind and offers many methods (h, apply,
 * accept, test, then, run and others), several of which change behavior with that kind. Most tests
 * give h a Bundle and check the object it rebuilds, once with the keys filled in and once with an
 * empty Bundle to show the defaults or failures for missing keys. Key names come from static
 * fields on the target classes, so tests never spell them out. The private helpers build nested
 * Bundles, a SQLite cursor, a Context with a chosen ApplicationInfo, and Task inputs that several
 * tests share.
 */
package app.dispatch2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import i7.l_2;
import p5.g1_2;
import p5.l0_2;
import p5.p1_2;
import p5.q1_2;
import r6.j0_2;
import s6.a_2.a_3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DispatchCallbackTest {
    /**
     * Makes a new callback on each call, so the kind and the Bundle are the only inputs.
     */
    private static Object h(int kind, Bundle bundle) {
        return new DispatchCallback(kind).h(bundle);
    }

    /**
     * A nested Bundle with one long under key "0". The assertions read that value back as the
     * rebuilt object's field a.
     */
    private static Bundle one(long value) {
        Bundle bundle = new Bundle();
        bundle.putLong("0", value);
        return bundle;
    }

    /**
     * A nested Bundle with an int under key "0". h(8) sizes its default arrays from it, so
     * group(3) gives arrays of length 3.
     */
    private static Bundle group(int length) {
        Bundle bundle = new Bundle();
        bundle.putInt("0", length);
        return bundle;
    }

    /**
     * The rating value is fixed at 4f. Only the type key changes, and it decides which class h(6)
     * builds.
     */
    private static Bundle rating(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(g1_2.a, type);
        bundle.putFloat(g1_2.b, 4f);
        return bundle;
    }

    private static List<e5.j_2> events() {
        try (SQLiteDatabase db = SQLiteDatabase.create(null)) {
            // The columns have no types, so SQLite stores each value as given. The extras text
            // must come back as the bytes {1, 2}, and the NULL extras as null.
            db.execSQL("CREATE TABLE e (id, name, priority, extras)");
            db.execSQL("INSERT INTO e VALUES (1, 'a', 2, 'AQI='), (2, 'b', 0, NULL)");
            try (Cursor cursor = db.rawQuery("SELECT * FROM e", null)) {
                // apply with kind 1 maps each cursor row to one element, in row order.
                return (List<e5.j_2>) new DispatchCallback(1).apply(cursor);
            }
        }
    }

    private static Context context(ApplicationInfo info) {
        // Only getApplicationInfo is overridden. Any other Context call would reach the null base
        // and throw NullPointerException, so f can use this method alone.
        return new ContextWrapper(null) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                return info;
            }
        };
    }

    private static String log() {
        // Returns the first message logged under tag bh, so each run test expects its message to
        // come first.
        return ShadowLog.getLogsForTag("bh").get(0).msg;
    }

    private static ib.x_2 entry(String a, String b) {
        return new ib.x_2() {
            public String a() {
                return a;
            }

            public ib.x_2.a_2 b() {
                return () -> b;
            }
        };
    }

    private static Object then(boolean found, boolean missing) throws Exception {
        // Wraps an object with fixed answers for b() and h() in an already successful Task, so
        // then with kind 22 can run without a real store.
        return new DispatchCallback(22).then(Tasks.forResult(new ra.g_2() {
            public boolean b() {
                return found;
            }

            public boolean h() {
                return missing;
            }
        }));
    }

    @Test
    public void acceptCallsB() {
        int[] calls = {0};
        // accept with kind 0 must call b on its argument exactly once.
        new DispatchCallback(0).accept((t5.h_2.a_2) () -> calls[0]++);
        assertEquals(1, calls[0]);
    }

    @Test
    public void apply1ReadsEventRowsAndLeavesANullColumnNull() {
        List<e5.j_2> events = events();
        assertEquals("a", events.get(0).a);
        assertSame(o5.a_2.P2, events.get(0).c);
        assertArrayEquals(new byte[] {1, 2}, events.get(0).b);
        // A NULL extras column gives null, not an empty array.
        assertNull(events.get(1).b);
    }

    @Test
    public void applyDefaultCallsI() {
        assertEquals("x", new DispatchCallback(0).apply((nc.a_2) () -> "x"));
    }

    @Test
    public void bWithoutMidiExtractorThrows() {
        // Without a MIDI extractor class on the test classpath, b throws ClassNotFoundException
        // instead of returning.
        assertThrows(ClassNotFoundException.class, new DispatchCallback(0)::b);
    }

    @Test
    public void fGivesMinSdkVersion() {
        ApplicationInfo info = new ApplicationInfo();
        info.minSdkVersion = 21;
        // minSdkVersion is returned as its decimal string.
        assertEquals("21", new DispatchCallback(0).f(context(info)));
    }

    @Test
    public void fWithoutApplicationInfoIsEmpty() {
        // A null ApplicationInfo gives an empty string instead of an exception.
        assertEquals("", new DispatchCallback(0).f(context(null)));
    }

    @Test
    public void h3ReadsMediaItem() {
        Bundle bundle = new Bundle();
        bundle.putString(l0_2.p, "id");
        // Each part sits under its own key: the id string, two nested one() Bundles, metadata with
        // a CharSequence title under "0", and request metadata.
        bundle.putBundle(l0_2.q, one(5));
        Bundle metadata = new Bundle();
        metadata.putCharSequence("0", "title");
        bundle.putBundle(l0_2.r, metadata);
        bundle.putBundle(l0_2.s, one(7));
        Bundle request = new Bundle();
        request.putString(l0_2.h_2.e, "q");
        bundle.putBundle(l0_2.t, request);
        l0_2 item = (l0_2) h(3, bundle);
        assertEquals("id", item.a);
        assertEquals(5, item.d.a);
        assertEquals("title", item.e.a);
        assertEquals(7, item.b.a);
        assertEquals("q", item.f.b);
    }

    @Test
    public void h3MissingPartsGiveDefaults() {
        l0_2 item = (l0_2) h(3, new Bundle());
        // Every missing key falls back to a default. The id becomes empty, and the other parts
        // become shared default instances, checked by identity.
        assertEquals("", item.a);
        assertSame(l0_2.e_2.f, item.d);
        assertSame(p5.m0_2.Q, item.e);
        assertSame(l0_2.c_2.u, item.b);
        assertSame(l0_2.h_2.c, item.f);
    }

    @Test
    public void h4ReadsRequestMetadata() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(l0_2.h_2.d, Uri.parse("a://b"));
        bundle.putString(l0_2.h_2.e, "q");
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        bundle.putBundle(l0_2.h_2.f, extras);
        l0_2.h_2 metadata = (l0_2.h_2) h(4, bundle);
        assertEquals(Uri.parse("a://b"), metadata.a);
        assertEquals("q", metadata.b);
        assertEquals("v", metadata.extras.getString("k"));
    }

    @Test
    public void h6ReadsRating() {
        // Type 2 builds a p5.m1_2 that carries the 4f value.
        assertEquals(4f, ((p5.m1_2) h(6, rating(2))).c, 0f);
    }

    @Test
    public void h6TypesGiveTheirClasses() {
        Class[] types = {p5.i0_2.class, p5.z0_2.class, p5.m1_2.class, p5.o1_2.class};
        // Types 0 to 3 map, in order, to the four classes in the array.
        for (int i = 0; i < 4; i++) {
            assertSame(types[i], h(6, rating(i)).getClass());
        }
    }

    @Test
    public void h6UnknownOrMissingTypeThrows() {
        // A type outside 0 to 3 is rejected with its value in the message. A missing type is read
        // as -1 and rejected the same way.
        assertEquals("Unknown RatingType: 9", assertThrows(IllegalArgumentException.class, () -> h(6, rating(9))).getMessage());
        assertEquals("Unknown RatingType: -1", assertThrows(IllegalArgumentException.class, () -> h(6, new Bundle())).getMessage());
    }

    @Test
    public void h7ReadsPeriod() {
        Bundle bundle = new Bundle();
        bundle.putInt(p1_2.b_2.p, 2);
        bundle.putLong(p1_2.b_2.q, 10);
        bundle.putLong(p1_2.b_2.r, 3);
        bundle.putBoolean(p1_2.b_2.s, true);
        bundle.putBundle(p1_2.b_2.t, one(9));
        p1_2.b_2 period = (p1_2.b_2) h(7, bundle);
        assertEquals(2, period.c);
        assertEquals(10, period.d);
        assertEquals(3, period.e);
        assertTrue(period.g);
        assertEquals(9, period.f.a);
    }

    @Test
    public void h7MissingValuesGiveDefaults() {
        p1_2.b_2 period = (p1_2.b_2) h(7, new Bundle());
        // A missing long falls back to -9223372036854775807, which is Long.MIN_VALUE + 1. The
        // missing nested part falls back to the shared s6.a_2.o.
        assertEquals(-9223372036854775807L, period.d);
        assertSame(s6.a_2.o, period.f);
    }

    @Test
    public void h8ReadsTrackGroupInfo() {
        Bundle bundle = new Bundle();
        bundle.putBundle(q1_2.a_2.f, group(2));
        bundle.putIntArray(q1_2.a_2.o, new int[] {4, 0});
        bundle.putBooleanArray(q1_2.a_2.p, new boolean[] {true, false});
        bundle.putBoolean(q1_2.a_2.q, true);
        q1_2.a_2 info = (q1_2.a_2) h(8, bundle);
        assertEquals(2, info.a.a);
        assertTrue(info.b);
        assertArrayEquals(new int[] {4, 0}, info.c);
        assertArrayEquals(new boolean[] {true, false}, info.d);
    }

    @Test
    public void h8DefaultsAreSizedToTheGroup() {
        Bundle bundle = new Bundle();
        bundle.putBundle(q1_2.a_2.f, group(3));
        q1_2.a_2 info = (q1_2.a_2) h(8, bundle);
        // Missing arrays default to zero-filled arrays of the group's length, which is 3 here.
        assertArrayEquals(new int[3], info.c);
        assertArrayEquals(new boolean[3], info.d);
        // With no group Bundle at all, h(8) fails with NullPointerException.
        assertThrows(NullPointerException.class, () -> h(8, new Bundle()));
    }

    @Test
    public void h14ReadsTrackGroupArray() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(j0_2.e, new ArrayList<>(List.of(group(1), group(2))));
        j0_2 groups = (j0_2) h(14, bundle);
        // Each list element becomes one group, in list order.
        assertEquals(2, groups.a.length);
        assertEquals(2, groups.a[1].a);
        // A missing list gives an empty array, not null.
        assertEquals(0, ((j0_2) h(14, new Bundle())).a.length);
    }

    @Test
    public void h15ReadsAdGroup() {
        Bundle bundle = new Bundle();
        bundle.putLong(a_3.q, 5);
        bundle.putInt(a_3.r, 2);
        bundle.putInt(a_3.x, 1);
        bundle.putParcelableArrayList(a_3.s, new ArrayList<>(List.of(Uri.parse("a://1"))));
        bundle.putIntArray(a_3.t, new int[] {1});
        bundle.putLongArray(a_3.u, new long[] {7});
        bundle.putLong(a_3.v, 8);
        bundle.putBoolean(a_3.w, true);
        a_3 group = (a_3) h(15, bundle);
        assertEquals(5, group.a);
        assertEquals(2, group.b);
        assertEquals(1, group.c);
        assertArrayEquals(new int[] {1}, group.d);
        assertArrayEquals(new Uri[] {Uri.parse("a://1")}, group.e);
        assertArrayEquals(new long[] {7}, group.f);
        assertEquals(8, group.g);
        assertTrue(group.h);
    }

    @Test
    public void h15MissingArraysAreEmpty() {
        a_3 group = (a_3) h(15, new Bundle());
        // All three arrays default to empty instead of null.
        assertEquals(0, group.d.length + group.e.length + group.f.length);
    }

    @Test
    public void h18ReadsSelectionOverride() {
        Bundle bundle = new Bundle();
        bundle.putInt(i7.f_2.d_2.d, 1);
        bundle.putIntArray(i7.f_2.d_2.e, new int[] {2, 3});
        bundle.putInt(i7.f_2.d_2.f, 0);
        i7.f_2.d_2 override = (i7.f_2.d_2) h(18, bundle);
        // t2.m0_2.last must be true after a full Bundle and false after one without the int keys,
        // as the next test shows.
        assertTrue(t2.m0_2.last);
        assertEquals(1, override.a);
        assertEquals(0, override.b);
        assertArrayEquals(new int[] {2, 3}, override.c);
    }

    @Test
    public void h18MissingKeysCheckFalseAndArrayIsRequired() {
        Bundle bundle = new Bundle();
        bundle.putIntArray(i7.f_2.d_2.e, new int[0]);
        assertEquals(-1, ((i7.f_2.d_2) h(18, bundle)).a);
        assertFalse(t2.m0_2.last);
        // A missing int key reads as -1, but the int array has no default, so leaving it out
        // throws.
        assertThrows(NullPointerException.class, () -> h(18, new Bundle()));
    }

    @Test
    public void hDefaultReadsTrackSelectionOverride() {
        Bundle bundle = new Bundle();
        bundle.putBundle(l_2.c, group(2));
        bundle.putIntArray(l_2.d, new int[] {4, 5});
        l_2 override = (l_2) h(0, bundle);
        assertEquals(2, override.a.a);
        // The int array becomes a list of boxed values in the same order.
        assertEquals(List.of(4, 5), override.b);
    }

    @Test
    public void hDefaultEmptyArrayGivesSharedEmptyList() {
        Bundle bundle = new Bundle();
        bundle.putBundle(l_2.c, group(2));
        bundle.putIntArray(l_2.d, new int[0]);
        // An empty array gives the very instance returned by Collections.emptyList(), not a new
        // list.
        assertSame(Collections.emptyList(), ((l_2) h(0, bundle)).b);
    }

    @Test
    public void invokeCallsD() {
        int[] calls = {0};
        new DispatchCallback(0).invoke((p5.d1.b_2) () -> calls[0]++);
        assertEquals(1, calls[0]);
    }

    @Test
    public void run24Logs() {
        new DispatchCallback(24).run();
        assertEquals("Rate limiter client write success", log());
    }

    @Test
    public void runDefaultLogs() {
        new DispatchCallback(0).run();
        // Kind 24 and the default kind log different messages under the same tag bh.
        assertEquals("Wrote to cache", log());
    }

    @Test
    public void test27KeepsEntryWithBothStrings() {
        // An entry passes only when a() is non-empty and the string from b() is non-null.
        assertTrue(new DispatchCallback(27).test(entry("k", "v")));
    }

    @Test
    public void test27DropsEmptyOrNullStrings() {
        assertFalse(new DispatchCallback(27).test(entry("", "v")));
        // Either an empty a() or a null string from b() is enough to reject the entry.
        assertFalse(new DispatchCallback(27).test(entry("k", null)));
    }

    @Test
    public void testDefaultNegates() {
        assertTrue(new DispatchCallback(0).test(false));
        assertFalse(new DispatchCallback(0).test(true));
        // The default kind negates a Boolean. A null cannot be unboxed, so it throws
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> new DispatchCallback(0).test(null));
    }

    @Test
    public void then22ReturnsCachedDocument() throws Exception {
        // When b() is true, then hands back the same result object.
        assertTrue(((ra.g_2) then(true, false)).b());
    }

    @Test
    public void then22MissingDocument() throws Exception {
        assertNull(then(false, true));
        // When h() is true the result is null. With neither flag set, then throws
        // FirebaseFirestoreException with code UNAVAILABLE.
        FirebaseFirestoreException e = assertThrows(FirebaseFirestoreException.class, () -> then(false, false));
        assertSame(FirebaseFirestoreException.Code.UNAVAILABLE, e.code);
    }

    @Test
    public void then23DropsResult() throws Exception {
        Task<?> task = (Task<?>) new DispatchCallback(23).then(Tasks.forResult("x"));
        // A successful task becomes a successful task whose result is null.
        assertTrue(task.isSuccessful());
        assertNull(task.getResult());
        Exception e = new Exception();
        // A failed task keeps its own exception object.
        assertSame(e, ((Task<?>) new DispatchCallback(23).then(Tasks.forException(e))).getException());
    }

    @Test
    public void thenDefaultGives403() throws Exception {
        // The default kind ignores the task and returns 403.
        assertEquals(403, new DispatchCallback(0).then(Tasks.forResult(null)));
    }
}
