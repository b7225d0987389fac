package app.lifecycle;

import android.os.IBinder;

import java.lang.reflect.Method;

/** The activity thread's stop methods, found by reflection; null where the platform has none. */
public final class ActivityStopper {
    public static final Method stopWithReasonMethod = find(IBinder.class, boolean.class, String.class);
    public static final Method stopMethod = find(IBinder.class, boolean.class);

    private static Method find(Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Exception e) {
            return null;
        }
    }
}
