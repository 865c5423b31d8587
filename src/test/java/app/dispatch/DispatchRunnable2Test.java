/*
 * Checks DispatchRunnable2, which takes an action code, a target and an argument and, when run,
 * applies the behaviour chosen by the code to the target with that argument. Each test builds the
 * target, runs one code through run, and asserts on the target's fields, on Robolectric shadows
 * and logs, or on got, which collects whatever listeners receive. Some tests set static state such
 * as DebugLog.enabled or the thread policy and reset it at the end. Codes 1, 3, 5 and 29 all just
 * pass the argument to a MessageHandler target.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.media.AudioTrack;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;

import appcheck.AppCheckImpl;
import appcheck.AppCheckToken;
import appcheck.TokenStorage;
import audio.AudioOutput;
import audio.AudioRendererEvents;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.common.internal.q_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import executors.CompleterImpl;
import executors.DelayedFuture;
import executors.PriorityThreadFactory;
import extractor.SeekMap;
import fragments.FragmentRegistryImpl;
import fragments.SpecialEffectsController;
import futures.ResultFuture;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import lifecycle.ActivityScope;
import listenerscope.ListenerRegistry;
import logutil.DebugLog;
import media.ConditionLock;
import player.MediaSourceList;
import player.PlaybackInfo;
import player.PlayerImpl;
import player.PlayerInternal;
import player.PlaylistTimeline;
import player.Timeline;
import remote.Stream;
import rpc.Headers;
import source.ProgressivePeriod;
import source.ProgressiveSource;
import spherical.SphericalSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnable2Test {
    /**
     * Tag under which action 22 looks up and registers its stop-observer fragment in the registry.
     */
    private static final String TAG = "FirestoreOnStopObserverSupportFragment";
    private final List<Object> got = new ArrayList<>();

    /**
     * Runs the DispatchRunnable2 at once on the test thread; argument may be null for codes that
     * take none.
     */
    private static void run(int action, Object target, Object argument) {
        new DispatchRunnable2(action, target, argument).run();
    }

    /**
     * Action 0 registers the dispatcher with the activity's registry; a null dispatcher throws
     * NullPointerException before anything is added, so the list keeps its single entry.
     */
    @Test
    public void action0RegistersBackCallback() {
        var activity = new ReportingActivity();
        var dispatcher = new Dispatcher();
        run(0, activity, dispatcher);
        assertSame(dispatcher, activity.registry.registrations.get(0).dispatcher);
        assertThrows(NullPointerException.class, () -> run(0, activity, null));
        assertEquals(1, activity.registry.registrations.size());
    }

    /**
     * Action 2 marks the operation completed on every run but logs to FragmentManager only once
     * that tag is loggable at VERBOSE, so the first run logs nothing and the second logs one line.
     */
    @Test
    public void action2CompletesEffectAndLogsWhenLoggable() {
        var operation = new SpecialEffectsController.Operation();
        var effect = new fragments.DefaultEffectsController.TransitionEffect();
        operation.effects.add(effect);
        run(2, operation, effect);
        assertTrue(operation.completed);
        assertTrue(ShadowLog.getLogsForTag("FragmentManager").isEmpty());
        ShadowLog.setLoggable("FragmentManager", Log.VERBOSE);
        run(2, operation, effect);
        assertEquals(1, ShadowLog.getLogsForTag("FragmentManager").size());
    }

    /**
     * Action 4 removes the operation from both the pending and the running list.
     */
    @Test
    public void action4RemovesOperation() {
        var controller = new SpecialEffectsController();
        var operation = new SpecialEffectsController.FragmentOperation();
        controller.pendingOperations.add(operation);
        controller.runningOperations.add(operation);
        run(4, controller, operation);
        assertTrue(controller.pendingOperations.isEmpty() && controller.runningOperations.isEmpty());
    }

    /**
     * Action 6 cancels the observable future only when the work's own future holds a Cancellation.
     */
    @Test
    public void action6CancelsOnlyWhenWorkCancelled() {
        var work = new workutil.WorkTask();
        work.future = new ResultFuture();
        var future = new async.ObservableFuture<>();
        run(6, work, future);
        assertFalse(future.isCancelled());
        work.future.value = new ResultFuture.Cancellation();
        run(6, work, future);
        assertTrue(future.isCancelled());
    }

    /**
     * Action 7 finishes the job and asks for no reschedule.
     */
    @Test
    public void action7FinishesJob() {
        var service = Robolectric.setupService(JobInfoSchedulerService.class);
        run(7, service, null);
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    /**
     * Builds an update whose discontinuity reason is always 3, the value action 8 is expected to
     * report.
     */
    private static PlayerInternal.PlaybackInfoUpdate update(int acks, boolean discontinuity, PlaybackInfo info) {
        var update = new PlayerInternal.PlaybackInfoUpdate();
        update.operationAcks = acks;
        update.positionDiscontinuity = discontinuity;
        update.discontinuityReason = 3;
        update.playbackInfo = info;
        return update;
    }

    /**
     * A timeline reporting one period uid at the given position.
     */
    private static Timeline child(Object uid, long positionUs) {
        var timeline = new Timeline();
        timeline.periodPositions.put(uid, positionUs);
        return timeline;
    }

    /**
     * The player waits for 2 acks: the first update subtracts 1 and applies nothing, the second
     * reaches 0 and applies info. Only the first update flagged a discontinuity, yet it is
     * reported then, at period position 5,000,000 plus content position 2,000,000, giving
     * 7,000,000, with reason 3; the holder snapshot gets the child timeline and no discontinuity
     * stays pending.
     */
    @Test
    public void action8AppliesUpdateWhenAcksReachZero() {
        var player = new PlayerImpl();
        player.holderSnapshots.add(new PlayerImpl.HolderSnapshot());
        player.pendingOperationAcks = 2;
        var child = child("p", 5_000_000);
        var info = new PlaybackInfo();
        info.timeline = new PlaylistTimeline(child);
        info.periodId.periodUid = "p";
        info.contentPositionUs = 2_000_000;
        run(8, player, update(1, true, info));
        assertNotSame(info, player.playbackInfo);
        run(8, player, update(1, false, info));
        assertSame(info, player.playbackInfo);
        assertEquals(7_000_000, player.discontinuityPositionUs);
        assertEquals(3, player.pendingDiscontinuityReason);
        assertSame(child, player.holderSnapshots.get(0).timeline);
        assertFalse(player.hasPendingDiscontinuity);
    }

    /**
     * With acks already 0 and no discontinuity, discontinuityPositionUs is -9223372036854775807
     * and maskingWindowIndex -1. For an ad period, adGroupIndex 0, the reported position is
     * contentPositionUs, 9, without adding the period position 1. A playlist of two children
     * against one holder snapshot must throw IllegalArgumentException.
     */
    @Test
    public void action8RulesWithoutPositionChangeOrForAds() {
        var player = new PlayerImpl();
        player.playbackInfo.timeline = child("p", 0);
        run(8, player, update(0, false, new PlaybackInfo()));
        assertEquals(-9223372036854775807L, player.discontinuityPositionUs);
        assertEquals(-1, player.maskingWindowIndex);
        player.holderSnapshots.add(new PlayerImpl.HolderSnapshot());
        var info = new PlaybackInfo();
        info.timeline = new PlaylistTimeline(child("q", 1));
        info.contentPositionUs = 9;
        info.periodId.adGroupIndex = 0;
        run(8, player, update(0, true, info));
        assertEquals(9, player.discontinuityPositionUs);
        info.timeline = new PlaylistTimeline(child("q", 1), child("r", 1));
        assertThrows(IllegalArgumentException.class, () -> run(8, player, update(0, false, info)));
    }

    /**
     * Action 9 unpacks the pair and passes its index and key to the list's listener, giving 4:u.
     */
    @Test
    public void action9ForwardsPeriodEvent() {
        var list = new MediaSourceList();
        list.listener = (index, key) -> got.add(index + ":" + key.periodUid);
        var forwarder = new MediaSourceList.ForwardingEventListener();
        forwarder.this$0 = list;
        var key = new source.MediaSource.PeriodKey();
        key.periodUid = "u";
        run(9, forwarder, Pair.create(4, key));
        assertEquals("4:u", got.get(0));
    }

    /**
     * Action 10 passes the decoder counters to the audio listener.
     */
    @Test
    public void action10TellsAudioDisabled() {
        var audio = new AudioRendererEvents.AudioEventDispatcher();
        audio.listener = got::add;
        var counters = new decoder.DecoderCounters();
        run(10, audio, counters);
        assertEquals(List.of(counters), got);
    }

    /**
     * Action 13 passes the released decoder name to the video listener.
     */
    @Test
    public void action13TellsVideoDecoderReleased() {
        var video = new video.VideoRendererEvents.VideoEventDispatcher();
        video.listener = got::add;
        run(13, video, "dec");
        assertEquals(List.of("dec"), got);
    }

    /**
     * Each action 11 run releases its track, leaving it uninitialized, and opens its lock. With
     * pendingReleaseCount set to 2 the executor survives the first run and is shut down and
     * cleared from the static field only by the second.
     */
    @Test
    public void action11LastReleaseShutsExecutorDown() {
        var executor = Executors.newSingleThreadExecutor();
        AudioOutput.releaseExecutor = executor;
        AudioOutput.pendingReleaseCount = 2;
        var track = new AudioTrack(3, 44100, 4, 2, 4096, AudioTrack.MODE_STREAM);
        var lock = new ConditionLock();
        run(11, track, lock);
        assertTrue(lock.opened);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        assertSame(executor, AudioOutput.releaseExecutor);
        run(11, new AudioTrack(3, 44100, 4, 2, 4096, AudioTrack.MODE_STREAM), new ConditionLock());
        assertTrue(executor.isShutdown());
        assertNull(AudioOutput.releaseExecutor);
    }

    /**
     * Action 12 takes a seek map: with icyHeaders set and duration -9223372036854775807 the period
     * becomes live and prepared with dataType 7, and the listener gets that duration, false, true.
     * The second run, with no icyHeaders and a known length, stores the map and sets dataType 1,
     * and the listener gets 5, false, false.
     */
    @Test
    public void action12SeekMapPreparesOnce() {
        var period = new ProgressivePeriod();
        period.listener = (ProgressiveSource) (duration, seekable, live) -> got.add(duration + " " + seekable + " " + live);
        period.icyHeaders = new Object();
        run(12, period, new SeekMap.Unseekable(-9223372036854775807L));
        assertTrue(period.isLive && period.prepared);
        assertEquals(7, period.dataType);
        period.icyHeaders = null;
        period.isLengthKnown = true;
        var map = new SeekMap.Unseekable(5);
        run(12, period, map);
        assertSame(map, period.seekMap);
        assertEquals(1, period.dataType);
        assertEquals(List.of("-9223372036854775807 false true", "5 false false"), got);
    }

    /**
     * Action 14 builds a Surface from each new texture, hands it to listeners, and releases the
     * previous Surface, so only the newest stays valid.
     */
    @Test
    public void action14HandsOutNewSurfaceAndReleasesOld() {
        var view = new SphericalSurfaceView();
        view.listeners.add(new SphericalSurfaceView.SurfaceListener() {
            public void onVideoSurfaceCreated(Surface surface) {
                got.add(surface);
            }

            public void onVideoSurfaceDestroyed() {
            }
        });
        run(14, view, new SurfaceTexture(1));
        var first = view.surface;
        run(14, view, new SurfaceTexture(2));
        assertEquals(List.of(first, view.surface), got);
        assertFalse(first.isValid());
        assertTrue(view.surface.isValid());
    }

    /**
     * AppCheckImpl whose token storage reads the given preferences.
     */
    private static AppCheckImpl appCheck(SharedPreferences preferences) {
        var appCheck = new AppCheckImpl();
        appCheck.storage = new TokenStorage();
        appCheck.storage.preferences = () -> preferences;
        return appCheck;
    }

    /**
     * Runs action 15 to restore the stored token, checks the source was completed, and returns
     * whatever was cached, which may be null.
     */
    private static AppCheckToken restore(AppCheckImpl appCheck) {
        var source = new TaskCompletionSource<>();
        run(15, appCheck, source);
        assertTrue(source.getTask().isComplete());
        return appCheck.cachedToken;
    }

    /**
     * Preferences file t, shared by every appCheck built within one test.
     */
    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("t", 0);
    }

    /**
     * Action 16 stores a token and action 15 restores it with token, receivedAt and expiresIn
     * intact. Storing an a_2 object instead restores a token holding the string its E returns,
     * raw.
     */
    @Test
    public void actions16And15StoreAndRestoreToken() {
        var appCheck = appCheck(preferences());
        run(16, appCheck, new AppCheckToken("tok", 5, 60));
        var token = restore(appCheck);
        assertEquals("tok 5 60", token.token + " " + token.receivedAt + " " + token.expiresIn);
        run(16, appCheck, new android.support.v4.media.a_2() {
            public String E() {
                return "raw";
            }
        });
        assertEquals("raw", restore(appCheck).token);
    }

    /**
     * Action 15 restores nothing from the token key alone; once TOKEN_TYPE holds an unknown value
     * it still restores nothing and deletes both keys, leaving the preferences empty.
     */
    @Test
    public void action15NeedsBothKeysAndRemovesBadType() {
        var preferences = preferences();
        preferences.edit().putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", "raw").commit();
        assertNull(restore(appCheck(preferences)));
        preferences.edit().putString("com.google.firebase.appcheck.TOKEN_TYPE", "BAD").commit();
        assertNull(restore(appCheck(preferences)));
        assertTrue(preferences.getAll().isEmpty());
    }

    /**
     * Action 17 hands the event to the handler held as the entry's key.
     */
    @Test
    public void action17HandlesEvent() {
        var event = new events.Event();
        run(17, new AbstractMap.SimpleEntry<>((events.EventHandler) got::add, 0), event);
        assertSame(event, got.get(0));
    }

    /**
     * Action 18 runs the runnable on the calling thread with the factory's priority and thread
     * policy in force; the policy is reset to LAX afterwards so it does not leak into later tests.
     */
    @Test
    public void action18RunsUnderPriorityAndPolicy() {
        var factory = new PriorityThreadFactory();
        factory.priority = Process.THREAD_PRIORITY_BACKGROUND;
        factory.threadPolicy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        run(18, factory, (Runnable) () -> got.add(Process.getThreadPriority(0) + " " + StrictMode.getThreadPolicy()));
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
        assertEquals(List.of(Process.THREAD_PRIORITY_BACKGROUND + " " + factory.threadPolicy), got);
    }

    /**
     * Runs the action with a completer wrapping a fresh DelayedFuture and returns that future for
     * inspection.
     */
    private static DelayedFuture future(int action, Object task) {
        var completer = new CompleterImpl();
        completer.this$0 = new DelayedFuture();
        run(action, task, completer);
        return completer.this$0;
    }

    /**
     * Action 19 completes the future with the callable's result and fails it on an Exception, but
     * an Error such as AssertionError escapes run.
     */
    @Test
    public void action19CompletesOrFails() throws Exception {
        assertEquals("r", future(19, (Callable<Object>) () -> "r").get());
        assertTrue(future(19, (Callable<Object>) () -> {
            throw new Exception();
        }).isCompletedExceptionally());
        assertThrows(AssertionError.class, () -> future(19, (Callable<Object>) () -> {
            throw new AssertionError();
        }));
    }

    /**
     * Action 20 leaves the future undone when the runnable returns normally, and fails it when the
     * runnable throws.
     */
    @Test
    public void action20FailsWhenRunnableThrows() {
        assertFalse(future(20, (Runnable) () -> { }).isDone());
        assertTrue(future(20, (Runnable) () -> {
            throw new IllegalStateException();
        }).isCompletedExceptionally());
    }

    /**
     * Action 21 forwards the snapshot to the owner's event sink.
     */
    @Test
    public void action21SendsSnapshot() {
        var forwarder = new listeners.ListenerBridge.Forwarder();
        forwarder.owner = new listeners.ListenerBridge();
        forwarder.owner.sink = (channels.EventChannel.EventSink) got::add;
        var snapshot = new listeners.Snapshot();
        run(21, forwarder, snapshot);
        assertSame(snapshot, got.get(0));
    }

    /**
     * Action 22 finds the stop-observer fragment by TAG and adds the runnable to its callbacks, so
     * a then b land on one fragment. Once that fragment is removing, the next run makes a new
     * fragment holding only a.
     */
    @Test
    public void action22ReusesOrReplacesStopFragment() {
        var registry = new FragmentRegistryImpl();
        fragments.HostActivity host = () -> registry;
        Runnable a = () -> { };
        Runnable b = () -> { };
        run(22, host, a);
        run(22, host, b);
        var first = (ActivityScope.StopObserverFragment) registry.findByTag(TAG);
        assertEquals(List.of(a, b), first.callbacks.items);
        first.removing = true;
        run(22, host, a);
        var second = (ActivityScope.StopObserverFragment) registry.findByTag(TAG);
        assertNotSame(first, second);
        assertEquals(List.of(a), second.callbacks.items);
    }

    /**
     * Action 23 passes the store event to the store's listener.
     */
    @Test
    public void action23PassesStoreEvent() {
        var store = new persistence.LocalStore();
        store.listener = got::add;
        var event = new model.StoreEvent();
        run(23, store, event);
        assertSame(event, got.get(0));
    }

    /**
     * Action 24 logs only while DebugLog.enabled is set, keeping Date and dropping secret; headers
     * with nothing kept, or no headers at all, log nothing, so one line results. The static flag
     * is reset so later tests do not log.
     */
    @Test
    public void action24LogsAllowedHeadersOnly() {
        var callback = new Stream.StreamCallback();
        callback.this$0 = new Stream();
        run(24, callback, new Headers("Date", "today", "secret", "x"));
        DebugLog.enabled = true;
        run(24, callback, new Headers("secret", "x"));
        run(24, callback, new Headers());
        run(24, callback, new Headers("Date", "today", "secret", "x"));
        DebugLog.enabled = false;
        var logs = ShadowLog.getLogsForTag("Stream");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.endsWith("Stream received headers: {Date=today}"));
    }

    /**
     * Action 25 closes the observer with the call status.
     */
    @Test
    public void action25ClosesObserver() {
        var status = new rpc.CallStatus();
        run(25, (remote.StreamObserver) got::add, status);
        assertSame(status, got.get(0));
    }

    /**
     * Action 26 holds a permit while the runnable runs, leaving 0 available inside, and releases
     * it afterwards; an exception from the runnable still propagates out of run.
     */
    @Test
    public void action26ReleasesPermitAfterRun() {
        var runner = new scheduling.SemaphoreRunner();
        run(26, runner, (Runnable) () -> got.add(runner.permits.availablePermits()));
        assertEquals(List.of(0), got);
        assertEquals(1, runner.permits.availablePermits());
        assertThrows(IllegalStateException.class, () -> run(26, runner, (Runnable) () -> {
            throw new IllegalStateException();
        }));
        assertEquals(2, runner.permits.availablePermits());
    }

    /**
     * Action 27 throws NullPointerException on a fresh entry with a null argument.
     */
    @Test
    public void action27ThrowsNullPointerException() {
        assertThrows(NullPointerException.class, () -> run(27, new settings.SettingsRegistry.Entry(), null));
    }

    /**
     * Action 28 removes the listener from the holder's a and b lists and from the shared registry,
     * and raises q_2.calls by one; the counter is static, so the test compares against its value
     * read before the run.
     */
    @Test
    public void action28RemovesStorageListener() {
        var holder = new com.google.firebase.storage.z();
        holder.a.add(got);
        holder.b.add(got);
        ListenerRegistry.shared.listeners.add(got);
        int calls = q_2.calls;
        run(28, holder, got);
        assertTrue(holder.a.isEmpty() && holder.b.isEmpty() && ListenerRegistry.shared.listeners.isEmpty());
        assertEquals(calls + 1, q_2.calls);
    }

    /**
     * Codes 1, 3, 5 and 29 each pass the payload to a MessageHandler target once per run.
     */
    @Test
    public void defaultHandsPayloadToHandler() {
        var payload = new payload.Payload();
        for (int action : new int[] {1, 3, 5, 29}) {
            run(action, (bridge.MessageHandler) got::add, payload);
        }
        assertEquals(List.of(payload, payload, payload, payload), got);
    }
}
