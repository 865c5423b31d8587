/*
 * Checks DispatchRunnable, which takes a target object and an integer opType and, when run,
 * carries out one action on that target chosen by the opType. Each test builds a small target,
 * runs it through the run helper, and then reads the target's fields, the shared calls list,
 * Robolectric shadows (looper, log, toast, view) or task results to see which action happened.
 * JUnit makes a new instance for each test, so calls starts empty every time, and lambdas and
 * method references append to it to record order. Tests that use WorkQueue submit an empty task to
 * its executor and wait on it, so their assertions run after the queued work.
 */
package app.dispatch;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import analytics.AnalyticsCollector;
import analytics.PlaybackListener;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;
import androidx.datastore.preferences.protobuf.f_2;
import androidx.lifecycle.j_2;
import androidx.lifecycle.x_2;
import androidx.work.impl.background.systemalarm.c_2;
import async.WorkQueue;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.w_2;
import connection.ConnectionWatcher;
import core.ClientCore;
import core.NetworkState;
import core.PendingTransaction;
import core.TransactionRetrier;
import device.DeviceScanner;
import flags.SignalTarget;
import index.IndexBackfillJob;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import kotlin.UninitializedPropertyAccessException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import persistence.SqlitePersistence;
import prefs.PreferenceQueue;
import remote.RemoteConnector;
import remote.StreamBase;
import remote.StreamState;
import room.ChangeTracker;
import room.MultiInstanceClient;
import toasts.ToastController;
import view.ViewUpdater;

/**
 * Robolectric supplies the Android framework used here (activities, views, SQLite,
 * SharedPreferences, Log, Toast) so these tests run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    /**
     * Lists the callbacks in the order they fire. Tests compare it with an exact expected list, so
     * an extra or missing call fails.
     */
    private final List<Object> calls = new ArrayList<>();
    /**
     * Set by the updateFunction that retrier() builds, so the opType 13 tests can check which
     * datastore the transaction got and whether it was committed.
     */
    private PendingTransaction transaction;

    /**
     * Each call makes a new DispatchRunnable, so the only state carried from one run to the next
     * is what the target itself holds.
     */
    private static void run(Object target, int opType) {
        new DispatchRunnable(target, opType).run();
    }

    @Test
    public void opType0RunsAndClearsThePendingRunnableUnlessItThrows() {
        ReportingActivity.PendingRunnableHolder holder = new ReportingActivity.PendingRunnableHolder();
        holder.pendingRunnable = () -> calls.add("ran");
        run(holder, 0);
        // The second run finds nothing pending, so calls has one entry. The throwing case below
        // keeps the field set, which shows the runnable is cleared only after it returns normally.
        run(holder, 0);
        assertEquals(asList("ran"), calls);
        Runnable failing = () -> {
            throw new IllegalStateException();
        };
        holder.pendingRunnable = failing;
        assertThrows(IllegalStateException.class, () -> run(holder, 0));
        assertSame(failing, holder.pendingRunnable);
    }

    @Test
    public void opType2RecreatesOnlyAnActivityThatIsNotFinishing() {
        // setup() takes the activity to resumed. A recreate is detected by the controller holding
        // a different instance once the main looper has been idled.
        ActivityController<ReportingActivity> controller = Robolectric.buildActivity(ReportingActivity.class).setup();
        ReportingActivity activity = controller.get();
        run(activity, 2);
        shadowOf(getMainLooper()).idle();
        assertNotSame(activity, controller.get());

        activity = controller.get();
        // A finishing activity is left alone: the same instance is still there after idling.
        activity.finish();
        run(activity, 2);
        shadowOf(getMainLooper()).idle();
        assertSame(activity, controller.get());
    }

    @Test
    public void opType3MakesTheViewsInvisible() {
        // The target for opType 3 is the list itself. Each new View starts out VISIBLE, so the
        // asserted INVISIBLE must come from the run.
        ArrayList<View> views = new ArrayList<>(asList(view(), view()));
        run(views, 3);
        assertEquals(View.INVISIBLE, views.get(0).getVisibility());
        assertEquals(View.INVISIBLE, views.get(1).getVisibility());
    }

    @Test
    public void opType4SendsPauseAndStopWhenNothingIsResumedOrStarted() {
        x_2 owner = owner();
        // owner() leaves a and b at 0. In that state opType 4 sends ON_PAUSE and then ON_STOP
        // through f, and sets both c and d.
        run(owner, 4);
        assertEquals(asList(j_2.a_2.ON_PAUSE, j_2.a_2.ON_STOP), calls);
        assertTrue(owner.c && owner.d);
    }

    @Test
    public void opType4SendsNothingWhileResumedAndNoStopWhileStarted() {
        x_2 owner = owner();
        owner.a = 1;
        owner.b = 1;
        // b is 1 here, so this run sends nothing.
        run(owner, 4);
        owner.b = 0;
        // b is now 0 but a is still 1, so this run sends ON_PAUSE and no ON_STOP, and d stays
        // false.
        run(owner, 4);
        assertEquals(asList(j_2.a_2.ON_PAUSE), calls);
        assertFalse(owner.d);
    }

    @Test
    public void opType5CountsTheTargetThenThrows() {
        // pCount is static and may already be nonzero, so the test compares it with the value read
        // first. The count must rise by one even though the run then throws on a String target.
        int before = f_2.pCount;
        assertThrows(NullPointerException.class, () -> run("x", 5));
        assertEquals(before + 1, f_2.pCount);
    }

    @Test
    public void opType6RegistersTheCallbackAndAddsTheObserver() {
        MultiInstanceClient client = client();
        // The fake service returns 7 only for this client's own callback and the name db, and
        // returns -1 otherwise. A clientId of 7 therefore proves both arguments were passed on.
        client.service = (callback, name) -> callback == client.callback && name.equals("db") ? 7 : -1;
        run(client, 6);
        assertEquals(7, client.clientId);
        assertEquals(asList(client.observer), client.tracker.observers);
    }

    @Test
    public void opType6LogsARemoteExceptionAndThrowsWithoutObserver() {
        MultiInstanceClient client = client();
        // service is still unset from client(). The isEmpty check further down covers this run
        // too, so no observer may be added here.
        run(client, 6);
        client.service = (callback, name) -> {
            throw new RemoteException();
        };
        // A RemoteException from the service is caught and logged under tag ROOM instead of being
        // thrown, and the observer is still not added.
        run(client, 6);
        assertTrue(client.tracker.observers.isEmpty());
        assertEquals("Cannot register multi-instance invalidation callback", ShadowLog.getLogsForTag("ROOM").get(0).msg);
        client.service = (callback, name) -> 1;
        client.observer = null;
        // A successful registration with a null observer must fail with Kotlin's
        // UninitializedPropertyAccessException instead of adding null to the tracker.
        assertThrows(UninitializedPropertyAccessException.class, () -> run(client, 6));
    }

    @Test
    public void opType7CallsC() {
        c_2 target = new c_2();
        run(target, 7);
        // Exactly one call to c is expected per run.
        assertEquals(1, target.cCount);
    }

    @Test
    public void opType8SendsTheReleaseEventBeforeReleasingListeners() {
        AnalyticsCollector collector = new AnalyticsCollector();
        // The listener records null if it runs after release. Two real times in calls therefore
        // show the event reached both entries before release. The same listener is added twice, so
        // the list must be walked entry by entry.
        PlaybackListener listener = time -> calls.add(collector.listeners.released ? null : time);
        collector.listeners.items.addAll(asList(listener, listener));
        run(collector, 8);
        // Looks up the time stored by sendEvent under event id 1028. Both listener calls must have
        // received that same object.
        PlaybackListener.EventTime time = collector.eventTimes.get(1028);
        assertEquals(asList(time, time), calls);
        // Release comes last: the flag and the cleared list are checked after the events went out.
        assertTrue(collector.listeners.released && collector.listeners.items.isEmpty());
    }

    @Test
    public void opType9CompletesWithNull() {
        // The cast makes the method reference a PendingCallback. Completing it with null shows up
        // in calls as a single null element.
        run((callbacks.PendingCallback) calls::add, 9);
        assertEquals(asList((Object) null), calls);
    }

    @Test
    public void opType10SetsSignaled() {
        SignalTarget signal = new SignalTarget();
        run(signal, 10);
        assertTrue(signal.signaled);
    }

    @Test
    public void opType11RunsTheJob() {
        run((tasks.Scheduler.Job) () -> calls.add("execute"), 11);
        assertEquals(asList("execute"), calls);
    }

    @Test
    public void opType12DisablesTheNetworkAndReportsOffline() {
        // Only connector is set. The run must turn networkEnabled off and move the connector's
        // state tracker to OFFLINE.
        ClientCore core = new ClientCore();
        core.connector = new RemoteConnector();
        run(core, 12);
        assertFalse(core.connector.networkEnabled);
        assertEquals(NetworkState.OFFLINE, core.connector.stateTracker.state);
    }

    @Test
    public void opType13CommitsAndCompletesOnTheQueueExecutor() throws Exception {
        // The update function returns this already finished task, so the outcome is fixed without
        // a real transaction.
        TransactionRetrier retrier = retrier(Tasks.forResult("done"));
        CountDownLatch gate = new CountDownLatch(1);
        // Blocks the queue's executor on the latch for up to one minute, so the commit and
        // completion queued by opType 13 cannot run yet.
        retrier.queue.executor.submit(() -> gate.await(1, TimeUnit.MINUTES));
        run(retrier, 13);
        // The task is still incomplete because its work sits behind the blocked task. This shows
        // completion happens on the queue executor and not inside run().
        assertFalse(retrier.completion.getTask().isComplete());
        gate.countDown();
        // Waiting on an empty task relies on the executor running tasks in submission order, so
        // the queued completion has run by the time get returns.
        retrier.queue.executor.submit(() -> { }).get();
        assertEquals("done", retrier.completion.getTask().getResult());
        // The update function was given a transaction tied to the connector's datastore, and the
        // success path committed it.
        assertSame(retrier.connector.datastore, transaction.datastore);
        assertTrue(transaction.committed);
    }

    @Test
    public void opType13FailsWithTheUpdateErrorWithoutCommit() throws Exception {
        IllegalStateException error = new IllegalStateException();
        TransactionRetrier retrier = retrier(Tasks.forException(error));
        run(retrier, 13);
        retrier.queue.executor.submit(() -> { }).get();
        // A failed update task passes its own exception object through to completion, and commit
        // is skipped.
        assertSame(error, retrier.completion.getTask().getException());
        assertFalse(transaction.committed);
    }

    @Test
    public void opType14BackfillsLogsAndReschedules() {
        // A null path gives an in-memory database. Only 'a' is already indexed, so 'b' and 'c' are
        // the two documents the backfill has to write.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE documents (path TEXT)");
        db.execSQL("CREATE TABLE index_entries (path TEXT)");
        db.execSQL("INSERT INTO documents (path) VALUES ('a'), ('b'), ('c')");
        db.execSQL("INSERT INTO index_entries (path) VALUES ('a')");
        IndexBackfillJob.Scheduler scheduler = new IndexBackfillJob.Scheduler();
        scheduler.job = new IndexBackfillJob();
        scheduler.job.persistence = new SqlitePersistence(db);
        scheduler.queue = new WorkQueue();
        run(scheduler, 14);
        // One existing row plus two written rows gives 3, which matches the logged count of 2.
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "index_entries"));
        assertEquals("Documents written: 2", ShadowLog.getLogsForTag("IndexBackfiller").get(0).msg);
        WorkQueue.DelayedTask next = scheduler.task;
        assertEquals(WorkQueue.TimerKind.INDEX_BACKFILL, next.kind);
        // The new delay must be close to BACKFILL_DELAY. The 5-second slack allows for the time
        // that passes between scheduling and this check.
        assertTrue(next.pendingFuture.getDelay(TimeUnit.MILLISECONDS) > IndexBackfillJob.BACKFILL_DELAY - 5_000);
        // The rescheduled task is a DispatchRunnable with the same scheduler and opType 14, so the
        // backfill keeps scheduling itself.
        assertSame(scheduler, ((DispatchRunnable) next.task).target);
        assertEquals(14, ((DispatchRunnable) next.task).opType);
    }

    @Test
    public void opType15MarksOnlyAnOpenStreamHealthy() {
        StreamBase stream = new StreamBase();
        run(stream, 15);
        // A stream in the Initial state is left unchanged. Only Open is promoted to Healthy.
        assertEquals(StreamState.Initial, stream.state);
        stream.state = StreamState.Open;
        run(stream, 15);
        assertEquals(StreamState.Healthy, stream.state);
    }

    @Test
    public void opType16AlwaysThrowsAndKeepsOutOfMemoryAsError() {
        OutOfMemoryError oom = new OutOfMemoryError();
        // opType 16 always throws with its target as the cause. An OutOfMemoryError target comes
        // back as a new OutOfMemoryError, and any other target as a RuntimeException.
        assertSame(oom, assertThrows(OutOfMemoryError.class, () -> run(oom, 16)).getCause());
        IllegalStateException other = new IllegalStateException();
        assertSame(other, assertThrows(RuntimeException.class, () -> run(other, 16)).getCause());
    }

    @Test
    public void opType17RunsTheTaskOnceOnTheQueueThread() throws Exception {
        WorkQueue queue = new WorkQueue();
        // The 60-second delay keeps the timer from firing during the test, so only the
        // DispatchRunnable can run the task.
        WorkQueue.DelayedTask task = queue.enqueueAfterDelay(WorkQueue.TimerKind.INDEX_BACKFILL, 60_000, () -> calls.add("ran"));
        DispatchRunnable job = new DispatchRunnable(task, 17);
        // Runs on the queue's own thread. Afterwards pendingFuture is null, which marks the task
        // as already run.
        queue.executor.submit(job).get();
        assertNull(task.pendingFuture);
        // A second run on the queue thread does nothing, so 'ran' appears only once.
        queue.executor.submit(job).get();
        assertEquals(asList("ran"), calls);
        // Calling run on the test thread instead of the queue thread must throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, job::run);
    }

    @Test
    public void opType18ExecutesWithFalse() {
        run((background.BackgroundTask) calls::add, 18);
        assertEquals(asList(false), calls);
    }

    @Test
    public void opType19CallsLOnlyWhenAutoInitIsOn() {
        FirebaseMessaging messaging = new FirebaseMessaging();
        messaging.f = new FirebaseMessaging.a_2();
        messaging.a = new FirebaseMessaging.b_2();
        run(messaging, 19);
        messaging.a.k = true;
        run(messaging, 19);
        messaging.f.d = false;
        run(messaging, 19);
        messaging.f.d = true;
        run(messaging, 19);
        // An aCount of 4 means every run checks f. An lCount of 2 means only two of the four flag
        // combinations lead to a call to l.
        assertEquals(2, messaging.lCount);
        assertEquals(4, messaging.f.aCount);
    }

    @Test
    public void opType20WritesTheJoinedItems() {
        PreferenceQueue queue = new PreferenceQueue();
        // Real SharedPreferences from Robolectric's application. Mode 0 is MODE_PRIVATE.
        queue.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("q", 0);
        queue.key = "k";
        queue.separator = ",";
        run(queue, 20);
        // The key is written even when the list is empty, and it holds an empty string, not null.
        assertEquals("", queue.preferences.getString("k", null));
        queue.items.addAll(asList("a", "b"));
        run(queue, 20);
        // The separator follows every item, including the last one, which gives "a,b,".
        assertEquals("a,b,", queue.preferences.getString("k", null));
    }

    @Test
    public void opType21CallsCAfterMEvenWhenMThrows() {
        w_2 task = new w_2() {
            @Override
            public void m() {
                calls.add("m");
                // m throws only from the third recorded call on, which is the second run's call to
                // m.
                if (calls.size() > 2) {
                    throw new IllegalStateException();
                }
            }

            @Override
            public void c() {
                calls.add("c");
            }
        };
        run(task, 21);
        assertThrows(IllegalStateException.class, () -> run(task, 21));
        // c still follows the throwing m and the exception still reaches the caller, so c runs
        // after m whether or not m returns normally.
        assertEquals(asList("m", "c", "m", "c"), calls);
    }

    @Test
    public void opType22RepliesWithAnEmptyMap() {
        run((plugin.PluginHandler.ResultCallback) calls::add, 22);
        // The reply must equal an empty map. Map equality is used, so an empty mutable map would
        // also pass.
        assertEquals(asList(Map.of()), calls);
    }

    @Test
    public void opType23CompletesTheTask() {
        run((host.HostController.Task) () -> calls.add("complete"), 23);
        assertEquals(asList("complete"), calls);
    }

    @Test
    public void opType24DoesNothing() {
        // A null target is accepted for opType 24, and the run completes without touching it.
        run(null, 24);
    }

    @Test
    public void opType25RepliesNull() {
        run((plugin.ChannelHandler.Reply) calls::add, 25);
        assertEquals(asList((Object) null), calls);
    }

    @Test
    public void opType26RefreshesTheView() {
        ViewUpdater updater = new ViewUpdater();
        updater.view = view();
        // Creating the View may already have marked it invalidated, so the flag is reset to make
        // the assertion depend on the run alone.
        shadowOf(updater.view).clearWasInvalidated();
        run(updater, 26);
        assertTrue(shadowOf(updater.view).wasInvalidated());
    }

    @Test
    public void opType27ShowsTheToastIfThereIsOne() {
        ToastController controller = new ToastController();
        // With no toast set, the run shows nothing.
        run(controller, 27);
        assertNull(ShadowToast.getLatestToast());
        controller.toast = Toast.makeText(RuntimeEnvironment.getApplication(), "hi", Toast.LENGTH_SHORT);
        run(controller, 27);
        // Once a toast is set, that exact instance must become ShadowToast's latest.
        assertSame(controller.toast, ShadowToast.getLatestToast());
    }

    @Test
    public void defaultStartsThePendingProbeAndClearsPendingTask() {
        ConnectionWatcher watcher = watcher();
        // opType 1 takes the default branch, as does the unused value 99 below. That branch starts
        // the pending probe and clears pendingTask.
        run(watcher, 1);
        assertTrue(watcher.probe.started);
        assertNull(watcher.pendingTask);
    }

    @Test
    public void defaultStartsNoCompletedCancelledOrMissingProbe() {
        ConnectionWatcher watcher = watcher();
        watcher.probe.status.completed = true;
        run(watcher, 99);
        watcher.probe.status.completed = false;
        watcher.probe.status.cancelled = true;
        // A completed probe (run with 99) and a cancelled one are both skipped, so started is
        // still false after both runs.
        run(watcher, 1);
        assertFalse(watcher.probe.started);
        watcher.probe = null;
        watcher.pendingTask = "task";
        // With probe null, the run still clears pendingTask instead of failing.
        run(watcher, 1);
        assertNull(watcher.pendingTask);
    }

    private x_2 owner() {
        x_2 owner = new x_2();
        // Every lifecycle event that f receives is appended to calls.
        owner.f = calls::add;
        return owner;
    }

    private TransactionRetrier retrier(Task<?> outcome) {
        TransactionRetrier retrier = new TransactionRetrier();
        retrier.connector = new RemoteConnector();
        retrier.connector.datastore = new Object();
        retrier.queue = new WorkQueue();
        // Each retrier writes the test's single transaction field, so a test should build only one
        // of them.
        retrier.updateFunction = t -> {
            transaction = t;
            return outcome;
        };
        return retrier;
    }

    private static MultiInstanceClient client() {
        MultiInstanceClient client = new MultiInstanceClient();
        client.callback = new Object();
        client.name = "db";
        client.tracker = new ChangeTracker();
        // An empty anonymous Observer gives a distinct instance to look for in tracker.observers.
        client.observer = new ChangeTracker.Observer() {
        };
        return client;
    }

    private static ConnectionWatcher watcher() {
        ConnectionWatcher watcher = new ConnectionWatcher();
        // A new Probe is neither completed nor cancelled, so the default branch starts it.
        watcher.probe = new DeviceScanner.Probe();
        watcher.pendingTask = "task";
        return watcher;
    }

    private static View view() {
        // Views need a Context, and Robolectric's application supplies one.
        return new View(RuntimeEnvironment.getApplication());
    }
}
