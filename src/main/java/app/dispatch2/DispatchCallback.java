/*
 * Turns a small integer, fixed at construction, into one of many callback behaviours, so a single
 * class can stand in for many one-method interfaces. The methods apply, h, run, test and then
 * switch on that integer, and any value without its own case runs the default branch. The methods
 * accept, invoke, b and f ignore it. The h method rebuilds objects from Bundle keys, and when a
 * key is absent it substitutes a default.
 */
package app.dispatch2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;

import p5.d1;
import p5.g1_2;
import p5.m1_2;
import p5.o1_2;
import p5.p1_2;
import p5.q1_2;
import p5.z0_2;

/**
 * Every interface is satisfied by one instance, but only the methods matching the chosen kind do
 * meaningful work for it.
 */
public final class DispatchCallback implements f_2.b_2, l5.r_2.a_2, l7.m_2.a_2, p5.f_2.a_2, l7.e_2, u5.f_2.a_2.a_3, m6.g_2.a_2,
        wb.f_2.a_2, Continuation, jf.a_2, jf.c_2, jf.d_2 {
    /**
     * Set once and never changed, so an instance's behaviour is fixed for its lifetime.
     */
    public final int kind;

    public DispatchCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        ((t5.h_2.a_2) obj).b();
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 1 reads rows from the cursor's current position to its end; column 0 is never read
        // and the cursor is not closed here.
        switch (this.kind) {
            case 1:
                Cursor cursor = (Cursor) obj;
                b5.c_2 encoding = l5.r_2.f;
                ArrayList arrayList = new ArrayList();
                while (cursor.moveToNext()) {
                    e5.j_2.a_2 builder = e5.s.a();
                    builder.b(cursor.getString(1));
                    // The stored int in column 2 is passed through o5.a_2.b rather than used
                    // directly.
                    builder.c(o5.a_2.b(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    // A null column stays null rather than an empty array.
                    builder.b = string == null ? null : Base64.decode(string, Base64.DEFAULT);
                    arrayList.add(builder.a());
                }
                // An empty cursor yields an empty list, not null.
                return arrayList;
            default:
                return ((nc.a_2) obj).I();
        }
    }

    @Override
    public final Constructor b() throws ClassNotFoundException, NoSuchMethodException {
        // Loading by name means an absent class throws ClassNotFoundException, a class outside
        // u5.h_2 fails in asSubclass, and a missing public no-argument constructor throws
        // NoSuchMethodException.
        return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(u5.h_2.class).getConstructor();
    }

    @Override
    public final String f(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // For example, a minSdkVersion of 21 returns "21"; the empty string covers a null
        // ApplicationInfo.
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public final p5.f_2 h(Bundle bundle) {
        ArrayList parcelableArrayList;
        boolean z = true;
        switch (this.kind) {
            case 3:
                String mediaId = bundle.getString(p5.l0_2.p, "");
                mediaId.getClass();
                Bundle liveConfigBundle = bundle.getBundle(p5.l0_2.q);
                // A missing nested bundle selects the shared default constant instead of parsing,
                // and the same pattern repeats for metadata, clipping and request metadata below.
                p5.l0_2.e_2 liveConfig = liveConfigBundle == null ? p5.l0_2.e_2.f : (p5.l0_2.e_2) p5.l0_2.e_2.t.h(liveConfigBundle);
                Bundle metadataBundle = bundle.getBundle(p5.l0_2.r);
                p5.m0_2 metadata = metadataBundle == null ? p5.m0_2.Q : (p5.m0_2) p5.m0_2.y0.h(metadataBundle);
                Bundle clippingBundle = bundle.getBundle(p5.l0_2.s);
                p5.l0_2.c_2 clipping = clippingBundle == null ? p5.l0_2.c_2.u : (p5.l0_2.c_2) p5.l0_2.b_2.t.h(clippingBundle);
                Bundle requestMetadataBundle = bundle.getBundle(p5.l0_2.t);
                // The third constructor argument is always null on this path.
                return new p5.l0_2(mediaId, clipping, null, liveConfig, metadata, requestMetadataBundle == null ? p5.l0_2.h_2.c : (p5.l0_2.h_2) p5.l0_2.h_2.o.h(requestMetadataBundle));
            case 4:
                p5.l0_2.h_2.a_2 builder = new p5.l0_2.h_2.a_2();
                builder.a = (Uri) bundle.getParcelable(p5.l0_2.h_2.d);
                builder.b = bundle.getString(p5.l0_2.h_2.e);
                builder.c = bundle.getBundle(p5.l0_2.h_2.f);
                return new p5.l0_2.h_2(builder);
            case 6:
                // A missing key reads as -1, which matches no branch and so throws; for example, 2
                // selects m1_2.o.
                int ratingType = bundle.getInt(g1_2.a, -1);
                p5.f_2.a_2 creator;
                if (ratingType == 0) {
                    creator = p5.i0_2.o;
                } else if (ratingType == 1) {
                    creator = z0_2.e;
                } else if (ratingType == 2) {
                    creator = m1_2.o;
                } else if (ratingType == 3) {
                    creator = o1_2.o;
                } else {
                    throw new IllegalArgumentException(androidx.datastore.preferences.protobuf.f_2.i("Unknown RatingType: ", ratingType));
                }
                // The whole bundle, not a nested one, is handed to the chosen creator.
                return (g1_2) creator.h(bundle);
            case 7:
                int index = bundle.getInt(p1_2.b_2.p, 0);
                // The default is Long.MIN_VALUE + 1, used when no duration is stored.
                long durationUs = bundle.getLong(p1_2.b_2.q, -9223372036854775807L);
                long positionUs = bundle.getLong(p1_2.b_2.r, 0L);
                boolean placeholder = bundle.getBoolean(p1_2.b_2.s, false);
                Bundle adBundle = bundle.getBundle(p1_2.b_2.t);
                s6.a_2 adState = adBundle != null ? (s6.a_2) s6.a_2.u.h(adBundle) : s6.a_2.o;
                p1_2.b_2 period = new p1_2.b_2();
                // The first two arguments are always null when restored this way.
                period.h(null, null, index, durationUs, positionUs, adState, placeholder);
                return period;
            case 8:
                c5.b_2 groupCreator = r6.i0_2.p;
                Bundle trackGroupBundle = bundle.getBundle(q1_2.a_2.f);
                // Unlike the optional fields, a missing track group bundle fails here with a
                // NullPointerException.
                trackGroupBundle.getClass();
                r6.i0_2 trackGroup = (r6.i0_2) groupCreator.h(trackGroupBundle);
                int[] intArray = bundle.getIntArray(q1_2.a_2.o);
                // Defaults are sized to trackGroup.a and zero-filled; a group of 3 gives {0, 0,
                // 0}, and the boolean array below gives three false values.
                int[] supportDefaults = new int[trackGroup.a];
                if (intArray == null) {
                    intArray = supportDefaults;
                }
                boolean[] booleanArray = bundle.getBooleanArray(q1_2.a_2.p);
                boolean[] selectedDefaults = new boolean[trackGroup.a];
                if (booleanArray == null) {
                    booleanArray = selectedDefaults;
                }
                return new q1_2.a_2(trackGroup, bundle.getBoolean(q1_2.a_2.q, false), intArray, booleanArray);
            case 14:
                ArrayList groupBundles = bundle.getParcelableArrayList(r6.j0_2.e);
                // A missing list gives an empty instance; otherwise each bundle is converted
                // through r6.i0_2.p.
                return groupBundles == null ? new r6.j0_2() : new r6.j0_2((r6.i0_2[]) l7.a_2.a(r6.i0_2.p, groupBundles).toArray(new r6.i0_2[0]));
            case 15:
                long j = bundle.getLong(s6.a_2.a_3.q);
                int i2 = bundle.getInt(s6.a_2.a_3.r);
                int i3 = bundle.getInt(s6.a_2.a_3.x);
                parcelableArrayList = bundle.getParcelableArrayList(s6.a_2.a_3.s);
                int[] intArray2 = bundle.getIntArray(s6.a_2.a_3.t);
                long[] longArray = bundle.getLongArray(s6.a_2.a_3.u);
                long j2 = bundle.getLong(s6.a_2.a_3.v);
                boolean z2 = bundle.getBoolean(s6.a_2.a_3.w);
                // Absent arrays become zero-length arrays, while absent longs, ints and the
                // boolean read as 0 or false.
                return new s6.a_2.a_3(j, i2, i3, intArray2 == null ? new int[0]:intArray2,  parcelableArrayList == null ? new Uri[0] : (Uri[]) parcelableArrayList.toArray(new Uri[0]), longArray == null ? new long[0] : longArray, j2, z2);
            case 18:
                int i4 = bundle.getInt(i7.f_2.d_2.d, -1);
                int[] intArray3 = bundle.getIntArray(i7.f_2.d_2.e);
                int i5 = bundle.getInt(i7.f_2.d_2.f, -1);
                // Both indices default to -1 when missing, so z is false if either key is absent
                // or negative.
                if (i4 < 0 || i5 < 0) {
                    z = false;
                }
                t2.m0_2.h(z);
                // A missing int array fails here with a NullPointerException.
                intArray3.getClass();
                return new i7.f_2.d_2(i4, i5, intArray3);
            default:
                Bundle overrideGroupBundle = bundle.getBundle(i7.l_2.c);
                // The nested group bundle and the int array are both required, and each null check
                // throws if absent.
                overrideGroupBundle.getClass();
                r6.i0_2 overrideTrackGroup = (r6.i0_2) r6.i0_2.p.h(overrideGroupBundle);
                int[] intArray4 = bundle.getIntArray(i7.l_2.d);
                intArray4.getClass();
                // An empty array maps to the shared empty list; otherwise the list covers indices
                // 0 through length of the same array.
                return new i7.l_2(overrideTrackGroup, intArray4.length == 0 ? Collections.emptyList() : new k9.a_2.a_3(0, intArray4.length, intArray4));
        }
    }

    @Override
    public final void invoke(Object obj) {
        ((d1.b_2) obj).D();
    }

    @Override
    public final void run() {
        // Only logs, and kind 24 chooses which of two messages is written.
        switch (this.kind) {
            case 24:
                bh.h_2.Q("Rate limiter client write success");
                return;
            default:
                bh.h_2.Q("Wrote to cache");
                return;
        }
    }

    @Override
    public final boolean test(Object obj) {
        boolean kept = true;
        switch (this.kind) {
            case 27:
                ib.x_2 entry = (ib.x_2) obj;
                // TextUtils.isEmpty counts null as empty, so an entry is kept only when both
                // values are non-null and non-empty.
                if (!TextUtils.isEmpty(entry.a()) && !TextUtils.isEmpty(entry.b().a())) {
                    break;
                }
                kept = false;
                break;
            default:
                // Inverts the flag, so false passes the filter and true is dropped.
                kept = !((Boolean) obj).booleanValue();
                break;
        }
        return kept;
    }

    @Override
    public final Object then(Task task) throws FirebaseFirestoreException {
        switch (this.kind) {
            case 22:
                // getResult throws if the task failed, so only a successful task reaches the
                // checks below.
                ra.g_2 document = (ra.g_2) task.getResult();
                if (document.b()) {
                    return document;
                }
                // If b() is false and h() is also false, the task throws UNAVAILABLE, but if h()
                // is true it returns null.
                if (!document.h()) {
                    throw new FirebaseFirestoreException("Failed to get document from cache. (However, this document may exist on the server. Run again without setting source to CACHE to attempt to retrieve the document from the server.)", FirebaseFirestoreException.Code.UNAVAILABLE);
                }
                return null;
            case 23:
                // The success or failure of the task is carried into a new task, and any result
                // value is dropped in favour of null.
                return task.isSuccessful() ? Tasks.forResult(null) : Tasks.forException(task.getException());
            default:
                // Any other kind ignores the task and returns the boxed integer 403.
                return 403;
        }
    }
}
