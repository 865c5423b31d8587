/*
 * Runs one of many unrelated deferred tasks on a single target object, chosen by an integer action
 * code, so one Runnable class can be handed to executors, handlers and async queues in place of
 * many small ones. The constructor stores the target and the code, and run() casts the target to
 * the type that code expects and performs the task once, so a mismatched pair fails with a
 * ClassCastException only when it runs. Codes without a case, such as 4, reach the default branch,
 * which treats the target as a Session.Trigger. One task, garbage collection, reschedules itself
 * by queuing a new instance with the same target and code.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import androidx.appcompat.widget.Toolbar;
import androidx.work.CoroutineWorker;

import appcheck.TokenRefresher;

import auth.User;

import callbacks.TaskFunction;
import callbacks.WorkScheduler;

import channels.ChannelHandler;

import collections.EmptyList;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.firebase.messaging.FirebaseMessaging;

import components.ComponentRunnable;

import db.CallbackDispatcher;
import db.ChangeTracker;
import db.SerialTaskExecutor;

import fragments.HostedFragment;

import functions.ValueConsumer;

import futures.ResultFuture;

import handlers.Controller;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import jobs.CancellableJob;

import kotlin.jvm.internal.Intrinsics;

import layout.LayoutInfo;

import listeners.Registration;

import messaging.NotificationSetup;
import messaging.ProxySettings;
import messaging.ServiceBinding;

import mutations.MutationBatch;

import persistence.DocumentOverlayCache;
import persistence.GarbageCollector;
import persistence.IndexManager;
import persistence.LocalDocuments;
import persistence.LocalStore;
import persistence.MutationQueue;
import persistence.OverlayMigration;
import persistence.RemoteDocuments;
import persistence.RowCollector;
import persistence.RowReader;
import persistence.SqlitePersistence;

import player.PlayerComponent;

import playlist.SampleStreamWrapper;

import remote.Stream;
import remote.StreamState;

import scheduling.AsyncQueue;

import sessions.Session;
import sessions.SessionHost;
import sessions.SessionHostImpl;

import source.ProgressivePeriod;

import spherical.SphericalSurfaceView;

import ui.PendingUpdate;

import verify.Verify;

import workers.Poller;

public final class ActionRunnable implements Runnable {
    /** Selects which of the tasks below {@link #run()} performs. */
    public final int action;
    /**
     * The object the selected task acts on; its required type depends on action, and only the
     * cases that call Intrinsics.checkNotNullParameter reject a null target before using it.
     */
    public final Object target;

    /**
     * Takes the target before the action code, the reverse of the argument order in
     * DispatchRunnable2.
     */
    public ActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        // Declared before the switch because all cases share one scope; only case 1 assigns it.
        androidx.appcompat.view.menu.f_2 expandedItem = null;
        switch (this.action) {
            case 0:
                DeferredAction.execute((DeferredAction) this.target);
                return;
            case 1:
                // Calls collapseActionView on the b field of the Toolbar's S field only when both
                // S and its b are non-null; if either is null the task does nothing.
                Toolbar.f_2 presenter = ((Toolbar) this.target).S;
                if (!(presenter == null || (expandedItem = presenter.b) == null)) {
                    expandedItem.collapseActionView();
                    return;
                }
                return;
            case 2:
                ((PendingUpdate) this.target).apply();
                throw null;
            case 3:
                ((androidx.emoji2.text.g_2.b_2) this.target).c();
                return;
            case 5:
                // Restores the fragment's saved state through its view owner's state controller,
                // then drops the reference so the same saved state is not held after it has been
                // applied.
                HostedFragment hostedFragment = (HostedFragment) this.target;
                hostedFragment.viewOwner.stateController.restore(hostedFragment.savedState);
                hostedFragment.savedState = null;
                return;
            case 6:
                // Takes the tracker's lock first and the table state's monitor second, so code
                // that needs both monitors must take them in that same order to avoid deadlock;
                // under both it marks the tracker uninitialized, clears every observed flag and
                // sets needsSync.
                ChangeTracker changeTracker = (ChangeTracker) this.target;
                synchronized (changeTracker.lock) {
                    changeTracker.initialized = false;
                    ChangeTracker.TableObserverState tableState = changeTracker.tableTracker;
                    synchronized (tableState) {
                        Arrays.fill(tableState.observed, false);
                        tableState.needsSync = true;
                    }
                }
                return;
            case 7:
                Intrinsics.checkNotNullParameter((SerialTaskExecutor) this.target, "this$0");
                throw null;
            case 8:
                Intrinsics.checkNotNullParameter((CallbackDispatcher) this.target, "this$0");
                throw null;
            case 9:
                // The null check throws before accept when the callback is null; otherwise the
                // callback receives a LayoutInfo built on the shared empty list.
                ValueConsumer consumer = (ValueConsumer) this.target;
                Intrinsics.checkNotNullParameter(consumer, "$callback");
                consumer.accept(new LayoutInfo(EmptyList.INSTANCE));
                return;
            case 10:
                // Cancels e only when the worker's f future holds a ResultFuture.Cancellation; any
                // other value leaves e untouched.
                CoroutineWorker coroutineWorker = (CoroutineWorker) this.target;
                Intrinsics.checkNotNullParameter(coroutineWorker, "this$0");
                if (coroutineWorker.f.value instanceof ResultFuture.Cancellation) {
                    coroutineWorker.e.cancel(null);
                    return;
                }
                return;
            case 11:
                CancellableJob job = (CancellableJob) this.target;
                Intrinsics.checkNotNullParameter(job, "$job");
                job.cancel(null);
                return;
            case 12:
                // Does no work on the current thread; it wraps the scheduler in a new
                // ComponentRunnable with code 4 and hands it to the scheduler's executor.
                WorkScheduler workScheduler = (WorkScheduler) this.target;
                ComponentRunnable componentRunnable = new ComponentRunnable(workScheduler, 4);
                workScheduler.executor.execute(componentRunnable);
                return;
            case 13:
                PlayerComponent playerComponent = (PlayerComponent) this.target;
                playerComponent.update();
                return;
            case 14:
                // Asks the callback to continue loading only while the period has not been
                // released; after release the request is dropped.
                ProgressivePeriod progressivePeriod = (ProgressivePeriod) this.target;
                if (!progressivePeriod.released) {
                    progressivePeriod.callback.onContinueLoadingRequested(progressivePeriod);
                    return;
                }
                return;
            case 15:
                ((DashMediaSource) this.target).w(false);
                return;
            case 16:
                // The flag is set before maybeFinishPrepare is called, so that call runs with the
                // request already recorded.
                SampleStreamWrapper sampleWrapper = (SampleStreamWrapper) this.target;
                sampleWrapper.prepareRequested = true;
                sampleWrapper.maybeFinishPrepare();
                return;
            case 17:
                // Tears down the video surface: listeners hear onVideoSurfaceDestroyed only when a
                // surface existed, and they hear it before the texture and surface are released;
                // both fields are nulled last. Case 14 of DispatchRunnable2 is the matching
                // creation step.
                SphericalSurfaceView sphericalView = (SphericalSurfaceView) this.target;
                Surface surface = sphericalView.surface;
                if (surface != null) {
                    for (SphericalSurfaceView.SurfaceListener surfaceListener : sphericalView.listeners) {
                        surfaceListener.onVideoSurfaceDestroyed();
                    }
                }
                SurfaceTexture surfaceTexture = sphericalView.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                sphericalView.surfaceTexture = null;
                sphericalView.surface = null;
                return;
            case 18:
                Object tokenProvider = ((TokenRefresher) this.target).provider;
                throw null;
            case 19:
                ((Registration) this.target).remove();
                return;
            case 20:
                // Runs one collection pass inside a persistence transaction, marks the scheduler
                // as having run, then queues a new ActionRunnable with the same scheduler and code
                // 20 after GarbageCollector.delayMs, so passes repeat on that interval. Example:
                // with delayMs of 300000, each pass starts about five minutes after the previous
                // one returns. pendingTask holds the handle of the next queued run.
                GarbageCollector.GcScheduler gcScheduler = (GarbageCollector.GcScheduler) this.target;
                LocalStore localStore = gcScheduler.localStore;
                TaskFunction collectTask = new TaskFunction(11, localStore, gcScheduler.this$0);
                localStore.persistence.runTransaction("Collect garbage", collectTask);
                gcScheduler.hasRun = true;
                long delayMs = GarbageCollector.delayMs;
                gcScheduler.pendingTask = gcScheduler.queue.enqueueAfterDelay(AsyncQueue.TimerId.GARBAGE_COLLECTION, delayMs, new ActionRunnable(gcScheduler, 20));
                return;
            case 21:
                OverlayMigration overlayMigration = (OverlayMigration) this.target;
                // A one-element array so the RowReader callback can set the flag from inside
                // forEach; it starts false, so if no row sets it nothing else in this task runs.
                Boolean[] hasBuildOverlays = {Boolean.FALSE};
                SqlitePersistence database = overlayMigration.database;
                database.query("SELECT migration_name FROM data_migrations").forEach(new RowReader(hasBuildOverlays, 4));
                if (hasBuildOverlays[0].booleanValue()) {
                    // Collects each distinct uid from the mutation queues into a set, then
                    // rebuilds overlays one user at a time with that user's own queue, overlay
                    // cache and index manager.
                    HashSet uids = new HashSet();
                    database.query("SELECT DISTINCT uid FROM mutation_queues").forEach(new RowCollector(uids, 3));
                    Iterator uidIterator = uids.iterator();
                    while (uidIterator.hasNext()) {
                        User user = new User((String) uidIterator.next());
                        MutationQueue mutationQueue = database.getMutationQueue(user, database.getIndexManager(user));
                        // Gathers every key touched by any of the user's batches; a key in several
                        // batches is kept once by the set, and recalculateOverlays receives the
                        // remote documents for exactly those keys.
                        HashSet keys = new HashSet();
                        Iterator batchIterator = mutationQueue.getAllBatches().iterator();
                        while (batchIterator.hasNext()) {
                            keys.addAll(((MutationBatch) batchIterator.next()).getKeys());
                        }
                        DocumentOverlayCache overlayCache = database.getOverlayCache(user);
                        IndexManager indexManager = database.getIndexManager(user);
                        RemoteDocuments remoteDocuments = database.remoteDocuments;
                        new LocalDocuments(remoteDocuments, mutationQueue, overlayCache, indexManager).recalculateOverlays(remoteDocuments.getAll(keys));
                    }
                    // The migration row is deleted only after every user has been processed, so an
                    // exception part way through leaves the row in place.
                    database.execute("DELETE FROM data_migrations WHERE migration_name = ?", "BUILD_OVERLAYS");
                    return;
                }
                return;
            case 22:
                // Restarts a stream after backoff: Verify.check requires the state to still be
                // Backoff, the state is reset to Initial before start(), and a second check
                // requires isStarted() to be true afterwards.
                Stream stream = (Stream) this.target;
                StreamState state = stream.state;
                boolean started = true;
                Verify.check("State should still be backoff but was %s", state == StreamState.Backoff, state);
                stream.state = StreamState.Initial;
                stream.start();
                if (!stream.isStarted()) {
                    started = false;
                }
                Verify.check("Stream should have started", started);
                return;
            case 23:
                // Initializes notification setup with the stored context, applies proxy settings
                // using k(), and calls h() only when k() returns true; k() is called twice, once
                // for each use.
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                Context context = firebaseMessaging.c;
                NotificationSetup.initialize(context);
                ProxySettings.apply(context, firebaseMessaging.d, firebaseMessaging.k());
                if (firebaseMessaging.k()) {
                    firebaseMessaging.h();
                    return;
                }
                return;
            case 24:
                // Logs a warning naming the intent's action, then completes the bind request with
                // a null result.
                ServiceBinding.BindRequest bindRequest = (ServiceBinding.BindRequest) this.target;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + bindRequest.intent.getAction() + " finishing.");
                bindRequest.completion.trySetResult(null);
                return;
            case 25:
                // Answers the channel call with a new empty map.
                ChannelHandler.Reply reply = (ChannelHandler.Reply) this.target;
                reply.send(new HashMap());
                return;
            case 26:
                ((Controller.Completion) this.target).finish();
                return;
            case 27:
                Poller.poll((Poller) this.target);
                return;
            default:
                // Creates a listener bound to the trigger's enclosing session and registers it
                // with that session's host, which must be a SessionHostImpl or the cast fails.
                Session session = ((Session.Trigger) this.target).this$0;
                SessionHost host = session.host;
                Session.Listener listener = session.new Listener();
                ((SessionHostImpl) host).addListener(listener);
                return;
        }
    }
}
