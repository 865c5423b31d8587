// Stand-in for the activity recreator: reflected platform members and the main handler.
package compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ActivityRecreator {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Field tokenField = field("mToken");
    public static final Field mainThreadField = field("mMainThread");
    public static final Method stopMethod = method("performStopActivity", 3);
    public static final Method fallbackStopMethod = method("performStopActivity", 2);
    public static final Method relaunchMethod = method("requestRelaunchActivity", 9);

    static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Exception e) {
            return null;
        }
    }

    static Method method(String name, int parameterCount) {
        try {
            for (Method method : Class.forName("android.app.ActivityThread").getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == parameterCount) {
                    method.setAccessible(true);
                    return method;
                }
            }
        } catch (Exception e) {
            // No ActivityThread: nothing reflected.
        }
        return null;
    }

    public static final class RecreationCallbacks implements Application.ActivityLifecycleCallbacks {
        public Activity activity;
        public Object token;

        public RecreationCallbacks(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            // androidx also marks the activity destroyed; this stub only clears the reference.
            if (destroyed == activity) {
                activity = null;
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle state) {
        }

        /**
         * Empty here; the androidx callbacks record that the watched activity started.
         */
        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        /**
         * Empty here; androidx may queue the stop of the destroyed activity's token here.
         */
        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle state) {
        }
    }
}
