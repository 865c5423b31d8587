/*
 * Runs one of many unrelated tasks that each need a target and an argument, chosen by an integer
 * code, so a single Runnable class can carry both objects into an executor, handler or queue. The
 * constructor stores the code, target and argument, and run() casts the two objects to the types
 * that code expects and performs the task once. Codes without a case, such as 1, 3 and 5, reach
 * the default branch, which hands the argument to the target as a MessageHandler. Several cases
 * pair with tasks in ActionRunnable, such as surface creation here and surface teardown there.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.media.AudioTrack;
import android.os.StrictMode;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;

import appcheck.AppCheckImpl;
import appcheck.AppCheckToken;
import appcheck.TokenStorage;

import async.ObservableFuture;

import audio.AudioOutput;
import audio.AudioRendererEvents;

import bridge.MessageHandler;

import channels.EventChannel;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.common.internal.q_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.storage.z;

import components.LazyValue;

import decoder.DecoderCounters;

import enums.Enums;

import events.Event;
import events.EventHandler;

import executors.CompleterImpl;
import executors.DelayedFuture;
import executors.PriorityThreadFactory;

import extractor.SeekMap;

import fragments.DefaultEffectsController;
import fragments.FragmentRegistry;
import fragments.FragmentRegistryImpl;
import fragments.HostActivity;
import fragments.PendingTransaction;
import fragments.SpecialEffectsController;

import futures.ResultFuture;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import lifecycle.ActivityScope;

import listeners.ListenerBridge;
import listeners.Snapshot;

import listenerscope.ListenerRegistry;

import logging.Logger;

import logutil.DebugLog;

import media.ConditionLock;

import model.StoreEvent;

import org.json.JSONException;
import org.json.JSONObject;

import payload.Payload;

import persistence.LocalStore;

import player.MediaSourceList;
import player.PlaybackInfo;
import player.PlayerImpl;
import player.PlayerInternal;
import player.PlaylistTimeline;
import player.Timeline;

import remote.RemoteHeaders;
import remote.Stream;
import remote.StreamObserver;

import rpc.CallStatus;
import rpc.Headers;

import scheduling.SemaphoreRunner;

import settings.SettingsRegistry;

import source.MediaSource;
import source.ProgressivePeriod;
import source.ProgressiveSource;

import spherical.SphericalSurfaceView;

import strings.StringHelper;

import tokens.TypeParser;

import video.VideoRendererEvents;

import workutil.Requirements;
import workutil.WorkTask;

public final class DispatchRunnable2 implements Runnable {
    /** Selects which of the tasks below {@link #run()} performs. */
    public final int action;
    /**
     * The object the task acts on; its required type depends on action.
     */
    public final Object target;
    /**
     * The second input for the task, such as a payload, callback or completion source; its
     * required type also depends on action.
     */
    public final Object argument;

    /**
     * Takes the code first, then target and argument, unlike ActionRunnable, whose constructor
     * takes the target before the code.
     */
    public DispatchRunnable2(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Locals shared by several cases because the switch has one scope: positionChanged and
        // isLive stay false unless a case sets them, and restoredToken and serializedToken stay
        // null when restoring or serializing a token fails.
        long positionUs;
        boolean positionChanged = false;
        boolean isLive = false;
        AppCheckToken restoredToken = null;
        String serializedToken = null;
        switch (this.action) {
            case 0:
                // After both null checks, registers a BackCallbackRegistration that binds the
                // dispatcher to this activity on the activity's registry.
                ReportingActivity reportingActivity = (ReportingActivity) this.target;
                Dispatcher dispatcher = (Dispatcher) this.argument;
                Intrinsics.checkNotNullParameter(reportingActivity, "this$0");
                Intrinsics.checkNotNullParameter(dispatcher, "$dispatcher");
                reportingActivity.registry.register(new BackCallbackRegistration(reportingActivity, dispatcher));
                return;
            case 2:
                // Logs completion only when verbose logging is on, then tells the operation that
                // this transition effect is complete.
                SpecialEffectsController.Operation operation = (SpecialEffectsController.Operation) this.target;
                DefaultEffectsController.TransitionEffect transitionEffect = (DefaultEffectsController.TransitionEffect) this.argument;
                Intrinsics.checkNotNullParameter(operation, "$operation");
                Intrinsics.checkNotNullParameter(transitionEffect, "this$0");
                if (FragmentRegistry.isLoggable(Log.VERBOSE)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
                }
                operation.completeEffect(transitionEffect);
                return;
            case 4:
                // Removes the operation from both the pending and the running lists, so it is
                // dropped whichever stage it had reached; removing from a list that does not hold
                // it has no effect.
                SpecialEffectsController controller = (SpecialEffectsController) this.target;
                SpecialEffectsController.FragmentOperation fragmentOperation = (SpecialEffectsController.FragmentOperation) this.argument;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(fragmentOperation, "$operation");
                controller.pendingOperations.remove(fragmentOperation);
                controller.runningOperations.remove(fragmentOperation);
                return;
            case 6:
                // Passes cancellation from the work task's future to the argument future, with
                // interruption allowed; a future that completed any other way leaves the argument
                // future untouched.
                WorkTask workTask = (WorkTask) this.target;
                Future future = (ObservableFuture) this.argument;
                if (workTask.future.value instanceof ResultFuture.Cancellation) {
                    future.cancel(true);
                    return;
                }
                return;
            case 7:
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.argument, false);
                return;
            case 8:
                // Applies one playback info update from the internal player. pendingOperationAcks
                // drops by the update's acknowledged count, and the new info is published only
                // when the count reaches zero; until then updates only record their discontinuity
                // and play-when-ready reasons. Example: with 2 pending acks, an update carrying 1
                // leaves 1 and returns without publishing, and the next update carrying 1 brings
                // the count to 0 and publishes.
                PlayerImpl player = (PlayerImpl) this.target;
                PlayerInternal.PlaybackInfoUpdate update = (PlayerInternal.PlaybackInfoUpdate) this.argument;
                player.pendingOperationAcks -= update.operationAcks;
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.hasPendingDiscontinuity = true;
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason;
                }
                if (player.pendingOperationAcks == 0) {
                    Timeline timeline = update.playbackInfo.timeline;
                    // When the timeline goes from non-empty to empty, the masking window index and
                    // position are reset to -1 and 0.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingPositionMs = 0;
                    }
                    // A non-empty timeline is cast to a PlaylistTimeline whose child timelines
                    // must match the holder snapshots one to one; require enforces equal counts
                    // before each snapshot receives the child at its index.
                    if (!timeline.isEmpty()) {
                        List timelines = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        Requirements.require(timelines.size() == player.holderSnapshots.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            player.holderSnapshots.get(index).timeline = (Timeline) timelines.get(index);
                        }
                    }
                    if (player.hasPendingDiscontinuity) {
                        // A pending discontinuity counts as a position change only when the period
                        // id differs or the new content position differs from the current
                        // discontinuity position.
                        if (!update.playbackInfo.periodId.equals(player.playbackInfo.periodId) || update.playbackInfo.contentPositionUs != player.playbackInfo.discontinuityPositionUs) {
                            positionChanged = true;
                        }
                        if (positionChanged) {
                            // Ad periods and empty timelines report the content position as it is;
                            // otherwise the period's positionInWindowUs is added. Example: a
                            // content position of 2000000 in a period at offset 500000 gives
                            // 2500000.
                            if (timeline.isEmpty() || update.playbackInfo.periodId.isAd()) {
                                positionUs = update.playbackInfo.contentPositionUs;
                            } else {
                                PlaybackInfo playbackInfo = update.playbackInfo;
                                Object periodUid = playbackInfo.periodId.periodUid;
                                Timeline.Period period = player.period;
                                timeline.getPeriodByUid(periodUid, period);
                                positionUs = playbackInfo.contentPositionUs + period.positionInWindowUs;
                            }
                        } else {
                            // With no real position change, positionUs takes the same constant
                            // used in the branch where no discontinuity is pending.
                            positionUs = -9223372036854775807L;
                        }
                    } else {
                        positionChanged = false;
                        positionUs = -9223372036854775807L;
                    }
                    // The pending flag is cleared before publishing, while the stored
                    // discontinuity and play-when-ready reasons are passed to updatePlaybackInfo
                    // as they stand.
                    player.hasPendingDiscontinuity = false;
                    player.updatePlaybackInfo(update.playbackInfo, 1, player.pendingPlayWhenReadyChangeReason, false, positionChanged, player.pendingDiscontinuityReason, positionUs, -1, false);
                    return;
                }
                return;
            case 9:
                MediaSourceList.ForwardingEventListener forwardingListener = (MediaSourceList.ForwardingEventListener) this.target;
                Pair pair = (Pair) this.argument;
                // Unboxes the pair's first value as the window index, so a null first value throws
                // a NullPointerException before the listener is called.
                forwardingListener.this$0.listener.onPeriodEvent(((Integer) pair.first).intValue(), (MediaSource.PeriodKey) pair.second);
                return;
            case 10:
                AudioRendererEvents.AudioEventDispatcher audioDispatcher = (AudioRendererEvents.AudioEventDispatcher) this.target;
                DecoderCounters decoderCounters = (DecoderCounters) this.argument;
                // Forwards the decoder counters to the audio listener's onAudioDisabled.
                audioDispatcher.listener.onAudioDisabled(decoderCounters);
                return;
            case 11:
                // The finally block opens the lock and decrements the shared pending count even
                // when flush or release throws. The count is changed under releaseLock, and when
                // it reaches zero the shared executor is shut down and set to null. Example: a
                // count of 2 drops to 1 and the executor is kept; a count of 1 drops to 0 and it
                // is shut down.
                AudioTrack audioTrack = (AudioTrack) this.target;
                ConditionLock releasedLock = (ConditionLock) this.argument;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    releasedLock.open();
                    synchronized (AudioOutput.releaseLock) {
                        int remaining = AudioOutput.pendingReleaseCount - 1;
                        AudioOutput.pendingReleaseCount = remaining;
                        if (remaining == 0) {
                            AudioOutput.releaseExecutor.shutdown();
                            AudioOutput.releaseExecutor = null;
                        }
                    }
                }
                return;
            case 12:
                // With icy headers present, the period keeps an unseekable seek map instead of the
                // supplied one, yet the duration and seekability reported to the listener still
                // come from the supplied seekMap.
                ProgressivePeriod mediaPeriod = (ProgressivePeriod) this.target;
                SeekMap seekMap = (SeekMap) this.argument;
                mediaPeriod.seekMap = mediaPeriod.icyHeaders == null ? seekMap : new SeekMap.Unseekable(-9223372036854775807L);
                mediaPeriod.durationUs = seekMap.getDurationUs();
                // isLive is set only when the stream length is unknown and the seek map's duration
                // equals the constant also given to the unseekable map; dataType is then 7 instead
                // of 1.
                if (!mediaPeriod.isLengthKnown && seekMap.getDurationUs() == -9223372036854775807L) {
                    isLive = true;
                }
                mediaPeriod.isLive = isLive;
                mediaPeriod.dataType = isLive ? 7 : 1;
                ((ProgressiveSource) mediaPeriod.listener).onSourceInfoRefreshed(mediaPeriod.durationUs, seekMap.isSeekable(), mediaPeriod.isLive);
                // Finishes preparation only when the period is not yet prepared, so a later seek
                // map change just refreshes the source info.
                if (!mediaPeriod.prepared) {
                    mediaPeriod.maybeFinishPrepare();
                    return;
                }
                return;
            case 13:
                VideoRendererEvents.VideoEventDispatcher videoDispatcher = (VideoRendererEvents.VideoEventDispatcher) this.target;
                String decoderName = (String) this.argument;
                // Forwards the released decoder's name to the video listener.
                videoDispatcher.listener.onVideoDecoderReleased(decoderName);
                return;
            case 14:
                // Installs a surface for the new texture: both fields are replaced and every
                // listener is told of the new surface before the previous texture and surface are
                // released. Case 17 of ActionRunnable is the matching teardown.
                SphericalSurfaceView sphericalView = (SphericalSurfaceView) this.target;
                SurfaceTexture newTexture = (SurfaceTexture) this.argument;
                SurfaceTexture oldTexture = sphericalView.surfaceTexture;
                Surface oldSurface = sphericalView.surface;
                Surface newSurface = new Surface(newTexture);
                sphericalView.surfaceTexture = newTexture;
                sphericalView.surface = newSurface;
                for (SphericalSurfaceView.SurfaceListener surfaceListener : sphericalView.listeners) {
                    surfaceListener.onVideoSurfaceCreated(newSurface);
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                    return;
                }
                return;
            case 15:
                // Restores a stored token from shared preferences, then completes the source with
                // null whether or not a token was found. Both the type and the token strings must
                // be present; a type ordinal of 0 reads the serialized form, 1 the raw form, and
                // any other value only logs an error.
                AppCheckImpl appCheck = (AppCheckImpl) this.target;
                TaskCompletionSource completionSource = (TaskCompletionSource) this.argument;
                Logger logger = TokenStorage.logger;
                LazyValue<SharedPreferences> preferences = appCheck.storage.preferences;
                String tokenType = preferences.get().getString("com.google.firebase.appcheck.TOKEN_TYPE", null);
                String storedToken = preferences.get().getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null);
                if (!(tokenType == null || storedToken == null)) {
                    try {
                        int typeOrdinal = Enums.ordinal(TypeParser.parseTokenType(tokenType));
                        if (typeOrdinal == 0) {
                            restoredToken = AppCheckToken.fromSerialized(storedToken);
                        } else if (typeOrdinal == 1) {
                            restoredToken = AppCheckToken.fromRawToken(storedToken);
                        } else {
                            Log.e(logger.tag, "Reached unreachable section in #retrieveAppCheckToken()", null);
                        }
                    } catch (IllegalArgumentException e) {
                        StringBuilder message = StringHelper.startBuilder("Failed to parse TokenType of stored token  with type [", tokenType, "] with exception: ");
                        message.append(e.getMessage());
                        Log.e(logger.tag, message.toString(), null);
                        preferences.get().edit().remove("com.google.firebase.appcheck.APP_CHECK_TOKEN").remove("com.google.firebase.appcheck.TOKEN_TYPE").apply();
                    }
                }
                // cachedToken is overwritten only when a token was restored, so a failed or
                // missing restore keeps any token already cached.
                if (restoredToken != null) {
                    appCheck.cachedToken = restoredToken;
                }
                completionSource.setResult(null);
                return;
            case 16:
                // Persists a new token. An AppCheckToken is written as a JSON object with token,
                // receivedAt and expiresIn under the DEFAULT type; if building the JSON fails,
                // serializedToken stays null and that null is what putString receives.
                AppCheckImpl appCheckImpl = (AppCheckImpl) this.target;
                android.support.v4.media.a_2 newToken = (android.support.v4.media.a_2) this.argument;
                TokenStorage tokenStorage = appCheckImpl.storage;
                boolean isDefaultToken = newToken instanceof AppCheckToken;
                SharedPreferences.Editor edit = tokenStorage.preferences.get().edit();
                if (isDefaultToken) {
                    AppCheckToken defaultToken = (AppCheckToken) newToken;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("token", defaultToken.token);
                        jsonObject.put("receivedAt", defaultToken.receivedAt);
                        jsonObject.put("expiresIn", defaultToken.expiresIn);
                        serializedToken = jsonObject.toString();
                    } catch (JSONException e) {
                        Log.e("w9.a", "Could not serialize token: " + e.getMessage());
                    }
                    edit = edit.putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", serializedToken).putString("com.google.firebase.appcheck.TOKEN_TYPE", "DEFAULT_APP_CHECK_TOKEN");
                } else {
                    // Any other token type stores the string returned by E() under the UNKNOWN
                    // type and applies the edit in this branch, returning before the shared apply
                    // below.
                    edit.putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", newToken.E()).putString("com.google.firebase.appcheck.TOKEN_TYPE", "UNKNOWN_APP_CHECK_TOKEN").apply();
                    return;
                }
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                edit.apply();
                return;
            case 17:
                Map.Entry entry = (Map.Entry) this.target;
                Event event = (Event) this.argument;
                ((EventHandler) entry.getKey()).handle(event);
                return;
            case 18:
                // Runs on the newly created thread: the thread priority and, when present, the
                // StrictMode policy are set before the delegate runs, so the delegate runs with
                // both in effect.
                PriorityThreadFactory threadFactory = (PriorityThreadFactory) this.target;
                Runnable delegate = (Runnable) this.argument;
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                delegate.run();
                return;
            case 19:
                Callable callable = (Callable) this.target;
                DelayedFuture.Completer completer = (DelayedFuture.Completer) this.argument;
                try {
                    // The callable's result completes the future, and any Exception, checked ones
                    // included, fails it instead; an Error is not caught.
                    Object result = callable.call();
                    ((CompleterImpl) completer).this$0.complete(result);
                } catch (Exception e) {
                    ((CompleterImpl) completer).this$0.fail(e);
                }
                return;
            case 20:
                Runnable task = (Runnable) this.target;
                DelayedFuture.Completer taskCompleter = (DelayedFuture.Completer) this.argument;
                try {
                    // Only failures are reported here; a normal return leaves the future to be
                    // completed elsewhere, and an Error is not caught.
                    task.run();
                } catch (Exception e) {
                    ((CompleterImpl) taskCompleter).this$0.fail(e);
                }
                return;
            case 21:
                ListenerBridge.Forwarder forwarder = (ListenerBridge.Forwarder) this.target;
                Snapshot snapshot = (Snapshot) this.argument;
                ((EventChannel.EventSink) forwarder.owner.sink).send(snapshot);
                return;
            case 22:
                HostActivity hostActivity = (HostActivity) this.target;
                Runnable onStop = (Runnable) this.argument;
                // Looks up the stop observer fragment by tag; when it is missing or being removed,
                // a fresh one is added and pending transactions are executed at once, so a lookup
                // by tag right after this finds it.
                ActivityScope.StopObserverFragment stopFragment = ActivityScope.castFragment(ActivityScope.StopObserverFragment.class,
                        hostActivity.getHostFragmentManager().findByTag("FirestoreOnStopObserverSupportFragment"),
                        "FirestoreOnStopObserverSupportFragment");
                if (stopFragment == null || stopFragment.removing) {
                    stopFragment = new ActivityScope.StopObserverFragment();
                    FragmentRegistryImpl registryImpl = hostActivity.getHostFragmentManager();
                    PendingTransaction transaction = new PendingTransaction(registryImpl);
                    transaction.add(0, stopFragment, "FirestoreOnStopObserverSupportFragment");
                    transaction.commit(true);
                    FragmentRegistry fragmentRegistry = hostActivity.getHostFragmentManager();
                    fragmentRegistry.executePending(true);
                    fragmentRegistry.finishPending();
                }
                ActivityScope.CallbackList callbacks = stopFragment.callbacks;
                // The callback list is changed under its own monitor.
                synchronized (callbacks) {
                    callbacks.items.add(onStop);
                }
                return;
            case 23:
                LocalStore localStore = (LocalStore) this.target;
                StoreEvent storeEvent = (StoreEvent) this.argument;
                // Hands the store event to the local store's listener.
                localStore.listener.accept(storeEvent);
                return;
            case 24:
                Stream.StreamCallback streamCallback = (Stream.StreamCallback) this.target;
                Headers headers = (Headers) this.argument;
                // Does nothing unless debug logging is enabled. Header names are built from raw
                // bytes with a high byte of 0, so each byte becomes one char from 0 to 255; byte
                // 0x41 becomes 'A'. A size of 0 gives an empty set.
                if (DebugLog.isEnabled()) {
                    HashMap map = new HashMap<>();
                    Set<String> names;
                    if (headers.size == 0) {
                        names = Collections.emptySet();
                    } else {
                        HashSet<String> nameSet = new HashSet<>(headers.size);
                        for (int index = 0; index < headers.size; index++) {
                            nameSet.add(new String(headers.nameAt(index), 0));
                        }
                        names = Collections.unmodifiableSet(nameSet);
                    }
                    for (String name : names) {
                        // Lower-casing with Locale.ENGLISH keeps the match against loggedHeaders
                        // independent of the device locale; only matching headers are read and
                        // logged.
                        if (RemoteHeaders.loggedHeaders.contains(name.toLowerCase(Locale.ENGLISH))) {
                            map.put(name, headers.get(new Headers.Key<>(name, Headers.asciiMarshaller)));
                        }
                    }
                    // Logs only when at least one header matched, tagged with the stream's class
                    // name and identity hash.
                    if (!map.isEmpty()) {
                        Stream stream = streamCallback.this$0;
                        DebugLog.log(1, stream.getClass().getSimpleName(), "(%x) Stream received headers: %s",
                                System.identityHashCode(stream), map);
                    }
                }
                return;
            case 25:
                ((StreamObserver) this.target).onClose((CallStatus) this.argument);
                return;
            case 26:
                SemaphoreRunner semaphoreRunner = (SemaphoreRunner) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The permit is returned after the runnable ends, even when it throws.
                try {
                    runnable.run();
                } finally {
                    semaphoreRunner.permits.release();
                }
                return;
            case 27:
                SettingsRegistry.Entry settingsEntry = (SettingsRegistry.Entry) this.target;
                throw null;
            case 28:
                // Under the c.a monitor, the listener is removed from b, from a and from the
                // shared ListenerRegistry, so all three removals happen while that monitor is
                // held.
                z storageListener = (z) this.target;
                Object listener = this.argument;
                q_2.j(listener);
                synchronized (storageListener.c.a) {
                    storageListener.b.remove(listener);
                    storageListener.a.remove(listener);
                    ListenerRegistry.shared.unregister(listener);
                }
                return;
            default:
                ((MessageHandler) this.target).handle((Payload) this.argument);
                return;
        }
    }
}
