/*
 * Runs one small action on a stored target object, picked by an integer code in a single switch.
 * The constructor fixes both the code and the target, and run() casts the target to the type that
 * the code expects. Some actions run pending work, fire lifecycle or completion callbacks, update
 * network or stream state, or rethrow an error. Others recreate an activity or persist a list of
 * strings. The backfill action schedules a fresh instance of this class with the same code, so it
 * repeats after a delay on the work queue.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import analytics.AnalyticsCollector;
import analytics.PlaybackListener;

import async.WorkQueue;

import background.BackgroundTask;

import callbacks.PendingCallback;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import compat.ActivityRecreator;
import compat.SetTokenRunnable;
import compat.UnregisterCallbacksRunnable;

import connection.ConnectionWatcher;

import core.ClientCore;
import core.NetworkState;
import core.PendingTransaction;
import core.TransactionCompletion;
import core.TransactionRetrier;

import device.DeviceScanner;

import flags.SignalTarget;

import host.HostController;

import index.IndexBackfillJob;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import lambdas.MergedEventAction;
import lambdas.MergedSupplier;

import logging.DebugLog;

import plugin.ChannelHandler;
import plugin.PluginHandler;

import prefs.PreferenceQueue;

import remote.RemoteConnector;
import remote.StreamBase;
import remote.StreamState;

import room.ChangeTracker;
import room.MultiInstanceClient;
import room.MultiInstanceService;

import tasks.Scheduler;

import toasts.ToastController;

import transition.TransitionUtils;

import view.ViewUpdater;

// Runs one of several small operations on the target, chosen by opType.
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); any code without its own case, such as 1 or anything above 27,
     * falls to the default branch.
     */
    public final int opType;
    /**
     * The object acted on; its runtime type must match what the chosen branch casts to, or run()
     * throws ClassCastException.
     */
    public final Object target;

    public DispatchRunnable(Object target, int opType) {
        this.opType = opType;
        this.target = target;
    }

    @Override
    public final void run() {
        // Starts true and is set false by any failure in the reflective recreation path so that a
        // plain recreate() runs afterwards; the default branch reuses it as a scratch flag.
        boolean recreated = true;

        switch (this.opType) {
            case 0:
                {
                    ReportingActivity.PendingRunnableHolder pendingRunnableHolder = (ReportingActivity.PendingRunnableHolder) this.target;
                    Intrinsics.checkNotNullParameter(pendingRunnableHolder, "this$0");
                    // The held runnable is cleared only after it returns, so if it throws it stays
                    // set; when it is null nothing happens.
                    Runnable runnable = pendingRunnableHolder.pendingRunnable;
                    if (runnable != null) {
                        runnable.run();
                        pendingRunnableHolder.pendingRunnable = null;
                        return;
                    }
                    return;
                }

            // Activities that are already finishing are skipped. From API 28 a plain recreate() is
            // used; below that the ActivityRecreator fields are tried first.
            case 2: {
                Activity activity = (Activity) target;

                if (!activity.isFinishing()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        activity.recreate();
                    } else {
                        boolean relaunchRequired;
                        Method relaunchMethod;

                        // fallback to other strategies
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                            // Only API 26 and 27 need relaunchMethod, so a missing method counts
                            // as a failure on just those two levels.
                            relaunchRequired = true;
                        } else {
                            relaunchRequired = false;
                        }

                        relaunchMethod = ActivityRecreator.relaunchMethod;
                        if (relaunchRequired && relaunchMethod == null) {
                            // fail to reflect, callback method is required
                            recreated = false;
                        } else {
                            Object token;
                            Object activityThread;

                            // At least one of the two stop methods must have been found by
                            // reflection, or the whole path gives up and falls back.
                            if (ActivityRecreator.fallbackStopMethod != null || ActivityRecreator.stopMethod != null) {

                                try {
                                    // Field reads may throw, and any Throwable here or in the
                                    // relaunch below is caught and turned into recreated = false.
                                    token = ActivityRecreator.tokenField.get(activity);
                                    if (token == null) {
                                        // not found
                                        recreated = false;
                                    } else {
                                        activityThread = ActivityRecreator.mainThreadField.get(activity);

                                        if (activityThread == null) {
                                            // not found
                                            recreated = false;
                                        } else {
                                            Application app = activity.getApplication();
                                            ActivityRecreator.RecreationCallbacks recreationCallbacks = new ActivityRecreator.RecreationCallbacks(activity);

                                            // The callbacks are registered before the relaunch,
                                            // and the token is handed to them through a post to
                                            // the main handler, so they can follow the activity
                                            // being recreated.
                                            app.registerActivityLifecycleCallbacks(recreationCallbacks);
                                            ActivityRecreator.mainHandler.post(new SetTokenRunnable(recreationCallbacks, token));

                                            try {
                                                // This is the same API 26/27 test as
                                                // relaunchRequired. On those levels relaunchMethod
                                                // is non-null here, because a null value already
                                                // set recreated to false.
                                                boolean preserveWindow = Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                                                        || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;

                                                if (preserveWindow) {
                                                    // Calls the reflected relaunch method on the
                                                    // main-thread object with the activity token and
                                                    // fixed null, 0 and false arguments.
                                                    relaunchMethod.invoke(
                                                            activityThread,
                                                            token,
                                                            null,
                                                            null,
                                                            0,
                                                            false,
                                                            null,
                                                            null,
                                                            false,
                                                            false
                                                    );
                                                } else {
                                                    activity.recreate();
                                                }
                                            } finally {
                                                // Posted in finally so the callbacks are removed
                                                // even when the invoke or recreate throws. The
                                                // unregister then runs on the main handler after the
                                                // earlier SetTokenRunnable post.
                                                ActivityRecreator.mainHandler.post(new UnregisterCallbacksRunnable(app, recreationCallbacks));
                                            }
                                        }
                                    }
                                } catch (Throwable throwable) {
                                    recreated = false;
                                }
                            } else {
                                recreated = false;
                            }
                        }

                        // Only a failure falls back. After a successful relaunch or recreate,
                        // recreated is still true, so recreate() is not called a second time.
                        if (!recreated) {
                            // fallback
                            activity.recreate();
                        }
                    }
                }
                return;
            }

            case 3: {
                ArrayList views = (ArrayList) target;
                Intrinsics.checkNotNullParameter(views, "$transitioningViews");
                // Hides every view in the list by setting it to INVISIBLE; the list must be
                // non-null or the check throws.
                TransitionUtils.setViewVisibility(View.INVISIBLE, views);
                return;
            }

            case 4: {
                androidx.lifecycle.x_2 lifecycleOwner = (androidx.lifecycle.x_2) target;
                Intrinsics.checkNotNullParameter(lifecycleOwner, "this$0");

                // The first check may set c to true, which lets the second check dispatch ON_STOP
                // in the same run. ON_PAUSE is therefore always sent before ON_STOP.
                if (lifecycleOwner.b == 0) {
                    lifecycleOwner.c = true;
                    lifecycleOwner.f.f(androidx.lifecycle.j_2.a_2.ON_PAUSE);
                }
                if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                    lifecycleOwner.f.f(androidx.lifecycle.j_2.a_2.ON_STOP);
                    lifecycleOwner.d = true;
                }
                return;
            }

            case 5:
                androidx.datastore.preferences.protobuf.f_2.p(target);
                Intrinsics.checkNotNullParameter(null, "this$0");
                throw null;

            case 6: {
                MultiInstanceClient client = (MultiInstanceClient) target;
                Intrinsics.checkNotNullParameter(client, "this$0");

                try {
                    MultiInstanceService multiInstanceService = client.service;
                    if (multiInstanceService != null) {
                        // Registers with the service and keeps the returned id. The observer is
                        // then added to the tracker, and this is skipped entirely while the
                        // service is null.
                        client.clientId = multiInstanceService.registerCallback(client.callback, client.name);
                        ChangeTracker tracker = client.tracker;
                        ChangeTracker.Observer observer = client.observer;
                        if (observer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("observer");
                            throw null;
                        }
                        tracker.addObserver(observer);
                    }
                    return;
                } catch (RemoteException e) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e);
                    return;
                }
            }

            case 7:
                androidx.work.impl.background.systemalarm.c_2.c((androidx.work.impl.background.systemalarm.c_2)this.target);
                return;

            case 8: {
                AnalyticsCollector collector = (AnalyticsCollector) this.target;
                // One event time is reused for the event and its action. The listeners are
                // released only after the event has been sent, so they still receive it.
                PlaybackListener.EventTime eventTime = collector.generateEventTime();
                collector.sendEvent(eventTime, 1028, new MergedEventAction(eventTime, 7));
                collector.listeners.release();
                return;
            }

            case 9:
                ((PendingCallback) this.target).complete(null);
                return;

            case 10:
                ((SignalTarget) this.target).signaled = true;
                return;

            case 11:
                ((Scheduler.Job) this.target).execute();
                return;

            case 12: {
                ClientCore clientCore = (ClientCore) target;
                RemoteConnector connector = clientCore.connector;
                // The flag is cleared before disableNetwork() runs, and the tracked state moves to
                // OFFLINE only after it.
                connector.networkEnabled = false;
                connector.disableNetwork();
                connector.stateTracker.updateState(NetworkState.OFFLINE);
                return;
            }

            case 13: {
                TransactionRetrier retrier = (TransactionRetrier) target;
                RemoteConnector remoteConnector = retrier.connector;
                // Each attempt builds a fresh transaction on the connector's datastore. The update
                // function's Task completion is then handled on the work queue's executor with
                // that same transaction.
                PendingTransaction transaction = new PendingTransaction(remoteConnector.datastore);
                ((Task) retrier.updateFunction.apply(transaction)).addOnCompleteListener(retrier.queue.executor, new TransactionCompletion(0, retrier, transaction));
                return;
            }

            case 14: {
                IndexBackfillJob.Scheduler backfillScheduler = (IndexBackfillJob.Scheduler) target;
                IndexBackfillJob job = backfillScheduler.job;
                MergedSupplier supplier = new MergedSupplier(job, 12);
                // Runs the backfill inside a persistence transaction and logs the integer count it
                // returns.
                DebugLog.log(1, "IndexBackfiller", "Documents written: %s",
                        ((Integer) job.persistence.runTransaction("Backfill Indexes", supplier)).intValue());
                long delay = IndexBackfillJob.BACKFILL_DELAY;
                WorkQueue.TimerKind timerKind = WorkQueue.TimerKind.INDEX_BACKFILL;
                // Reschedules itself: a new runnable with code 14 and the same scheduler is queued
                // after BACKFILL_DELAY, and the returned handle replaces the scheduler's task.
                DispatchRunnable next = new DispatchRunnable(backfillScheduler, 14);
                backfillScheduler.task = backfillScheduler.queue.enqueueAfterDelay(timerKind, delay, next);
                return;
            }

            case 15: {
                StreamBase stream = (StreamBase) target;
                // Marks the stream Healthy only if it is still open; a closed stream keeps its
                // current state.
                if (stream.isOpen()) {
                    stream.state = StreamState.Healthy;
                    return;
                }
                return;
            }

            case 16: {
                Throwable cause = (Throwable) target;
                // This branch always throws. An OutOfMemoryError is rethrown as a new one with a
                // fuller message and the original as its cause, and any other Throwable is wrapped
                // in a RuntimeException.
                if (cause instanceof OutOfMemoryError) {
                    OutOfMemoryError error = new OutOfMemoryError("Firestore (25.1.1) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.");
                    error.initCause(cause);
                    throw error;
                }
                throw new RuntimeException("Internal error in Cloud Firestore (25.1.1).", cause);
            }

            case 17: {
                WorkQueue.DelayedTask delayedTask = (WorkQueue.DelayedTask) target;
                // Checks the current thread before touching task state. The task runs only while
                // pendingFuture is non-null, and it is marked done before its body runs.
                delayedTask.queue.verifyCurrentThread();
                if (delayedTask.pendingFuture != null) {
                    delayedTask.markDone();
                    delayedTask.task.run();
                }
                return;
            }

            case 18:
                ((BackgroundTask) this.target).execute(false);
                return;

            case 19: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                FirebaseMessaging.a_2 autoInit = firebaseMessaging.f;
                boolean autoInitEnabled;
                // The stored Boolean d, when set, decides the result; when it is null the value
                // comes from a.k(). Both are read under the lock, and l() is called outside the
                // lock only if the result is true.
                synchronized (autoInit) {
                    autoInit.a();
                    Boolean bool = autoInit.d;
                    autoInitEnabled = bool != null ? bool.booleanValue() : firebaseMessaging.a.k();
                }
                if (autoInitEnabled) {
                    firebaseMessaging.l();
                    return;
                }
                return;
            }

            case 20: {
                PreferenceQueue queue = (PreferenceQueue) this.target;
                // Holding the items lock keeps the list stable while it is joined. Each item is
                // followed by the separator, so a trailing one remains: items a and b with
                // separator "," are stored as "a,b,". An empty list stores an empty string.
                synchronized (queue.items) {
                    SharedPreferences.Editor edit = queue.preferences.edit();
                    String key = queue.key;
                    StringBuilder builder = new StringBuilder();
                    for (String item : queue.items) {
                        builder.append(item);
                        builder.append(queue.separator);
                    }
                    // commit() writes synchronously, still under the lock.
                    edit.putString(key, builder.toString()).commit();
                }
                return;
            }

            case 21: {
                com.google.firebase.storage.w_2 storageTask = (com.google.firebase.storage.w_2) target;
                try {
                    // c() runs in finally, so it follows m() whether m() returns or throws.
                    storageTask.m();
                    return;
                } finally {
                    storageTask.c();
                }
            }

            case 22: {
                PluginHandler.ResultCallback resultCallback = (PluginHandler.ResultCallback) target;
                // Answers the callback with a new, empty map.
                resultCallback.onResult(new HashMap<>());
                return;
            }

            case 23:
                ((HostController.Task) this.target).complete();
                return;

            case 24:
                return;

            case 25:
                ((ChannelHandler.Reply) this.target).reply(null);
                return;

            case 26:
                ViewUpdater.refresh((ViewUpdater) this.target);
                return;

            case 27: {
                ToastController toastController = (ToastController) target;
                Intrinsics.checkNotNullParameter(toastController, "this$0");
                Toast toast = toastController.toast;
                // A toast that is still null is skipped without error.
                if (toast != null) {
                    toast.show();
                    return;
                }
                return;
            }

            default: {
                ConnectionWatcher watcher = (ConnectionWatcher) target;
                DeviceScanner.Probe probe = watcher.probe;

                if (probe != null) {
                    DeviceScanner.Status status = probe.status;
                    // The probe is started only when its status is neither completed nor
                    // cancelled.
                    recreated = !status.completed && !status.cancelled;
                    if (recreated) {
                        probe.start();
                    }
                }

                // Cleared on every path, including when there is no probe.
                watcher.pendingTask = null;
                return;
            }
        }
    }
}
