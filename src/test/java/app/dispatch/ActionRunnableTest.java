/*
 * Checks ActionRunnable, which takes a target object and an integer action code and, when run,
 * performs the behaviour chosen by that code on the target. Each test builds a target, runs one
 * code through the run helper, and asserts on the target's fields or on calls, which records
 * callbacks in the order they fire. Some codes are expected to throw, and fails captures the
 * exception so its type and message can be checked. Everything runs synchronously on the test
 * thread except work handed to an executor or posted to a handler.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Looper;
import android.view.Surface;

import androidx.appcompat.widget.Toolbar;
import androidx.work.CoroutineWorker;

import appcheck.TokenRefresher;

import callbacks.WorkScheduler;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.firebase.messaging.FirebaseMessaging;

import db.CallbackDispatcher;
import db.ChangeTracker;
import db.SerialTaskExecutor;

import fragments.HostedFragment;

import futures.ResultFuture;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import layout.LayoutInfo;

import messaging.NotificationSetup;
import messaging.ProxySettings;
import messaging.ServiceBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import persistence.GarbageCollector;
import persistence.LocalStore;
import persistence.OverlayMigration;
import persistence.SqlitePersistence;

import player.PlayerComponent;

import playlist.SampleStreamWrapper;

import remote.Stream;
import remote.StreamState;

import scheduling.AsyncQueue;

import sessions.Session;
import sessions.SessionHostImpl;

import source.ProgressivePeriod;

import spherical.SphericalSurfaceView;

import workers.Poller;

/**
 * Robolectric supplies working Android classes such as Bundle, Surface, SQLiteDatabase and the
 * main Looper, and exposes log output through ShadowLog.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionRunnableTest {
    /**
     * Side effects appended by lambdas in the order they fire; JUnit builds a new test instance
     * per method, so tests never see each other's entries.
     */
    private final List<Object> calls = new ArrayList<>();

    /**
     * Builds and runs the ActionRunnable at once, so any exception it throws reaches the caller
     * directly.
     */
    private static void run(Object target, int action) {
        new ActionRunnable(target, action).run();
    }

    /**
     * Returns the thrown RuntimeException so callers can assert its subtype and message; the
     * assertion itself fails if run completes normally.
     */
    private static Throwable fails(Object target, int action) {
        return assertThrows(RuntimeException.class, () -> run(target, action));
    }

    /**
     * Action 0 runs the DeferredAction's wrapped Runnable exactly once, on the calling thread.
     */
    @Test
    public void deferredActionRuns() {
        run(new DeferredAction(() -> calls.add("ran")), 0);
        assertEquals(List.of("ran"), calls);
    }

    /**
     * Action 1 must tolerate a null S and then a null S.b without throwing; only on the third run,
     * with both present and expanded set, is expanded cleared.
     */
    @Test
    public void toolbarCollapsesExpandedItemOnlyWhenThereIsOne() {
        Toolbar toolbar = new Toolbar();
        run(toolbar, 1);
        toolbar.S = new Toolbar.f_2();
        run(toolbar, 1);
        toolbar.S.b = new androidx.appcompat.view.menu.f_2();
        toolbar.S.b.expanded = true;
        run(toolbar, 1);
        assertFalse(toolbar.S.b.expanded);
    }

    /**
     * Action 2 applies the update before it throws: the lambda's entry is in calls even though the
     * run ends in NullPointerException.
     */
    @Test
    public void pendingUpdateAppliesThenThrows() {
        assertTrue(fails((ui.PendingUpdate) () -> calls.add("applied"), 2) instanceof NullPointerException);
        assertEquals(List.of("applied"), calls);
    }

    /**
     * Action 3 invokes the emoji callback once.
     */
    @Test
    public void emojiCallbackRuns() {
        run((androidx.emoji2.text.g_2.b_2) () -> calls.add("c"), 3);
        assertEquals(List.of("c"), calls);
    }

    /**
     * Actions 4 and 28 both register a listener with the session's host, and each run adds a
     * distinct listener object instead of reusing one.
     */
    @Test
    public void triggerRegistersNewListenerWithHost() {
        Session.Trigger trigger = new Session.Trigger();
        trigger.this$0 = new Session();
        SessionHostImpl host = new SessionHostImpl();
        trigger.this$0.host = host;
        run(trigger, 4);
        run(trigger, 28);
        assertEquals(2, host.listeners.size());
        assertNotSame(host.listeners.get(0), host.listeners.get(1));
    }

    /**
     * Action 5 hands savedState to the view owner's state controller and nulls the field. The
     * second run, with savedState now null, must not refill the bundle captured after the first
     * run, which stays empty.
     */
    @Test
    public void hostedFragmentRestoresSavedStateOnce() {
        HostedFragment fragment = new HostedFragment();
        fragment.savedState = new Bundle();
        fragment.savedState.putInt("k", 1);
        run(fragment, 5);
        assertNull(fragment.savedState);
        Bundle state = fragment.viewOwner.stateController.state;
        assertEquals(1, state.getInt("k"));
        state.clear();
        run(fragment, 5);
        assertTrue(state.isEmpty());
    }

    /**
     * Action 6 resets the tracker: initialized goes false, needsSync goes true, and every entry of
     * observed is cleared, here both of two.
     */
    @Test
    public void changeTrackerStartsOver() {
        ChangeTracker tracker = new ChangeTracker();
        tracker.initialized = true;
        tracker.tableTracker.observed = new boolean[] {true, true};
        run(tracker, 6);
        assertFalse(tracker.initialized);
        assertTrue(tracker.tableTracker.needsSync);
        assertTrue(!tracker.tableTracker.observed[0] && !tracker.tableTracker.observed[1]);
    }

    /**
     * Actions 7 and 8 throw NullPointerException even on freshly built targets.
     */
    @Test
    public void serialExecutorAndCallbackDispatcherThrowAfterCheck() {
        assertTrue(fails(new SerialTaskExecutor(), 7) instanceof NullPointerException);
        assertTrue(fails(new CallbackDispatcher(), 8) instanceof NullPointerException);
    }

    /**
     * For actions 7 to 11 a null target fails a null check whose message names the field checked.
     * names is indexed by action minus 7, so action 9 expects $callback and action 11 expects
     * $job; the message is passed as the assertion text so a mismatch shows it.
     */
    @Test
    public void nullTargetsFailTheirChecks() {
        String[] names = {"this$0", "this$0", "$callback", "this$0", "$job"};
        for (int action = 7; action <= 11; action++) {
            Throwable error = fails(null, action);
            assertTrue(error instanceof NullPointerException);
            assertTrue(error.getMessage(), error.getMessage().contains(names[action - 7]));
        }
    }

    /**
     * Action 9 hands the consumer a LayoutInfo with no features; the cast fails if anything else
     * is passed.
     */
    @Test
    public void consumerReceivesEmptyLayoutInfo() {
        run((functions.ValueConsumer) calls::add, 9);
        assertTrue(((LayoutInfo) calls.get(0)).features.isEmpty());
    }

    /**
     * Action 10 calls the worker's e only once f holds a Cancellation; a plain result such as done
     * leaves calls empty.
     */
    @Test
    public void coroutineWorkerCancelsJobOnlyWhenFutureCancelled() {
        CoroutineWorker worker = new CoroutineWorker();
        worker.e = calls::add;
        worker.f = new ResultFuture();
        worker.f.value = "done";
        run(worker, 10);
        assertTrue(calls.isEmpty());
        worker.f.value = new ResultFuture.Cancellation();
        run(worker, 10);
        assertEquals(1, calls.size());
    }

    /**
     * Action 11 invokes the job's single method once.
     */
    @Test
    public void jobIsCancelled() {
        run((jobs.CancellableJob) calls::add, 11);
        assertEquals(1, calls.size());
    }

    /**
     * Action 12 must not run the work itself: it only hands a task to executor, and the work
     * appears in calls only when that queued task is run.
     */
    @Test
    public void schedulerWorkIsQueuedOnItsExecutor() {
        WorkScheduler scheduler = new WorkScheduler();
        List<Runnable> queued = new ArrayList<>();
        scheduler.executor = queued::add;
        scheduler.work = () -> calls.add("work");
        run(scheduler, 12);
        assertTrue(calls.isEmpty());
        queued.get(0).run();
        assertEquals(List.of("work"), calls);
    }

    /**
     * Action 13 triggers exactly one update on the component.
     */
    @Test
    public void playerComponentUpdates() {
        PlayerComponent component = new PlayerComponent();
        run(component, 13);
        assertEquals(1, component.updates);
    }

    /**
     * Action 14 reports the period itself to its callback unless released is set, so only the
     * first of the two runs is recorded.
     */
    @Test
    public void progressivePeriodContinuesLoadingUnlessReleased() {
        ProgressivePeriod period = new ProgressivePeriod();
        period.callback = calls::add;
        run(period, 14);
        period.released = true;
        run(period, 14);
        assertEquals(List.of(period), calls);
    }

    /**
     * Action 15 sets w to Boolean.FALSE.
     */
    @Test
    public void dashSourceGetsWFalse() {
        DashMediaSource source = new DashMediaSource();
        run(source, 15);
        assertEquals(Boolean.FALSE, source.w);
    }

    /**
     * Action 16 both requests and completes preparation in a single run.
     */
    @Test
    public void sampleStreamWrapperFinishesPrepare() {
        SampleStreamWrapper wrapper = new SampleStreamWrapper();
        run(wrapper, 16);
        assertTrue(wrapper.prepareRequested && wrapper.prepared);
    }

    /**
     * Builds a view whose texture release and listener destruction callback both append to calls,
     * so the order of teardown can be asserted.
     */
    private SphericalSurfaceView sphericalView() {
        SphericalSurfaceView view = new SphericalSurfaceView();
        view.surfaceTexture = new SurfaceTexture(0) {
            @Override
            public void release() {
                calls.add("texture released");
            }
        };
        view.listeners.add(new SphericalSurfaceView.SurfaceListener() {
            public void onVideoSurfaceCreated(Surface surface) {
            }

            public void onVideoSurfaceDestroyed() {
                calls.add("destroyed");
            }
        });
        return view;
    }

    /**
     * Action 17 tells listeners the surface is destroyed before releasing the texture, releases
     * the Surface so it is no longer valid, and nulls both fields.
     */
    @Test
    public void sphericalViewReleasesSurfaceAfterTellingListeners() {
        SphericalSurfaceView view = sphericalView();
        Surface surface = new Surface(view.surfaceTexture);
        view.surface = surface;
        run(view, 17);
        assertEquals(List.of("destroyed", "texture released"), calls);
        assertFalse(surface.isValid());
        assertTrue(view.surface == null && view.surfaceTexture == null);
    }

    /**
     * With no Surface set, action 17 skips the listener callback but still releases the texture
     * and nulls it.
     */
    @Test
    public void sphericalViewWithoutSurfaceOnlyReleasesTexture() {
        SphericalSurfaceView view = sphericalView();
        run(view, 17);
        assertEquals(List.of("texture released"), calls);
        assertNull(view.surfaceTexture);
    }

    /**
     * Action 18 throws NullPointerException on a freshly built refresher.
     */
    @Test
    public void tokenRefresherThrows() {
        assertTrue(fails(new TokenRefresher(), 18) instanceof NullPointerException);
    }

    /**
     * Action 19 removes the registration by calling it once.
     */
    @Test
    public void registrationIsRemoved() {
        run((listeners.Registration) () -> calls.add("removed"), 19);
        assertEquals(List.of("removed"), calls);
    }

    /**
     * Action 20 runs one collection inside a database transaction, recorded as true, sets hasRun
     * and posts pendingTask on the queue's handler. Advancing the main looper by delayMs runs that
     * task, which collects again inside a transaction, giving true, true.
     */
    @Test
    public void garbageCollectorCollectsInTransactionAndReschedules() {
        GarbageCollector.GcScheduler gc = new GarbageCollector.GcScheduler();
        gc.localStore = new LocalStore();
        gc.localStore.persistence = new SqlitePersistence(SQLiteDatabase.create(null));
        gc.this$0 = store -> {
            calls.add(store.persistence.db.inTransaction());
            return new GarbageCollector.Results();
        };
        gc.queue = new AsyncQueue();
        run(gc, 20);
        assertTrue(gc.hasRun);
        assertEquals(List.of(true), calls);
        assertTrue(gc.queue.handler.hasCallbacks(gc.pendingTask));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GarbageCollector.delayMs));
        assertEquals(List.of(true, true), calls);
    }

    /**
     * Builds an in-memory database, created with a null path, holding the four tables, then runs
     * each given statement to seed rows; overlays keys its rows on uid and key together.
     */
    private static OverlayMigration migration(String... sql) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE data_migrations (migration_name TEXT)");
        db.execSQL("CREATE TABLE mutation_queues (uid TEXT)");
        db.execSQL("CREATE TABLE mutations (uid TEXT, batch_id INTEGER, key TEXT)");
        db.execSQL("CREATE TABLE overlays (uid TEXT, key TEXT, batch_id INTEGER, PRIMARY KEY (uid, key))");
        for (String statement : sql) {
            db.execSQL(statement);
        }
        OverlayMigration migration = new OverlayMigration();
        migration.database = new SqlitePersistence(db);
        return migration;
    }

    /**
     * Collects column 0 of each result row as a string, in result order.
     */
    private static List<String> rows(OverlayMigration migration, String sql) {
        List<String> rows = new ArrayList<>();
        migration.database.query(sql).forEach(c -> rows.add(c.getString(0)));
        return rows;
    }

    /**
     * With the BUILD_OVERLAYS marker present, action 21 builds one overlay per user and key. Bob's
     * key b appears in batches 2 and 3 but only the row with batch 3 remains, while Ann's a and b
     * both keep batch 1; the marker row is deleted afterwards.
     */
    @Test
    public void overlayMigrationRebuildsOverlaysForEveryUser() {
        OverlayMigration migration = migration(
                "INSERT INTO data_migrations VALUES ('BUILD_OVERLAYS')",
                "INSERT INTO mutation_queues VALUES ('ann'), ('bob')",
                "INSERT INTO mutations VALUES ('ann', 1, 'a'), ('ann', 1, 'b'), ('bob', 2, 'b'), ('bob', 3, 'b')");
        run(migration, 21);
        assertEquals(List.of("ann a 1", "ann b 1", "bob b 3"),
                rows(migration, "SELECT uid || ' ' || key || ' ' || batch_id FROM overlays ORDER BY 1"));
        assertTrue(rows(migration, "SELECT * FROM data_migrations").isEmpty());
    }

    /**
     * Without the marker row, action 21 builds no overlays even though a mutation exists.
     */
    @Test
    public void overlayMigrationWithEmptyMigrationTableChangesNothing() {
        OverlayMigration migration = migration(
                "INSERT INTO mutation_queues VALUES ('ann')",
                "INSERT INTO mutations VALUES ('ann', 1, 'a')");
        run(migration, 21);
        assertTrue(rows(migration, "SELECT key FROM overlays").isEmpty());
    }

    /**
     * Action 22 moves a stream in Backoff to Starting.
     */
    @Test
    public void streamRestartsFromBackoff() {
        Stream stream = new Stream();
        stream.state = StreamState.Backoff;
        run(stream, 22);
        assertSame(StreamState.Starting, stream.state);
    }

    /**
     * Action 22 checks state on both sides of start: a state other than Backoff fails with that
     * state's name in the message, and a stream whose start does nothing, so it stays in Backoff,
     * fails with the second message.
     */
    @Test
    public void streamChecksFail() {
        Stream stream = new Stream();
        stream.state = StreamState.Open;
        assertEquals("State should still be backoff but was Open", fails(stream, 22).getMessage());
        Stream stuck = new Stream() {
            @Override
            public void start() {
            }
        };
        stuck.state = StreamState.Backoff;
        assertEquals("Stream should have started", fails(stuck, 22).getMessage());
    }

    /**
     * Action 23 passes the context c to NotificationSetup and records k's value in
     * ProxySettings.applied, but bumps hCount only when k is true. Both static fields keep their
     * values between runs, so the second run's TRUE overwrites the first's FALSE.
     */
    @Test
    public void messagingSetsUpAndRunsHOnlyWhenK() {
        FirebaseMessaging messaging = new FirebaseMessaging();
        messaging.c = RuntimeEnvironment.getApplication();
        run(messaging, 23);
        assertSame(messaging.c, NotificationSetup.initialized);
        assertEquals(Boolean.FALSE, ProxySettings.applied);
        assertEquals(0, messaging.hCount);
        messaging.k = true;
        run(messaging, 23);
        assertEquals(Boolean.TRUE, ProxySettings.applied);
        assertEquals(1, messaging.hCount);
    }

    /**
     * Action 24 completes the request's completion successfully with a null result and logs the
     * intent's action, ACT, under the FirebaseMessaging tag.
     */
    @Test
    public void bindRequestLogsAndCompletesWithNull() {
        ServiceBinding.BindRequest request = new ServiceBinding.BindRequest();
        request.intent = new Intent("ACT");
        run(request, 24);
        assertTrue(request.completion.getTask().isSuccessful());
        assertNull(request.completion.getTask().getResult());
        assertEquals("Service took too long to process intent: ACT finishing.",
                ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
    }

    /**
     * Action 25 replies with an empty map.
     */
    @Test
    public void replySendsEmptyMap() {
        run((channels.ChannelHandler.Reply) calls::add, 25);
        assertEquals(Map.of(), calls.get(0));
    }

    /**
     * Action 26 calls the completion once.
     */
    @Test
    public void completionFinishes() {
        run((handlers.Controller.Completion) () -> calls.add("finished"), 26);
        assertEquals(List.of("finished"), calls);
    }

    /**
     * Action 27 polls exactly once.
     */
    @Test
    public void pollerPolls() {
        Poller poller = new Poller();
        run(poller, 27);
        assertEquals(1, poller.polls);
    }
}
