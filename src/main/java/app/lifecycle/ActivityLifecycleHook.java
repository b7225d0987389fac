package app.lifecycle;

import android.app.Application;

/** Activity lifecycle callbacks that remember one activity (TaskDispatcher modes 13 and 14). */
public abstract class ActivityLifecycleHook implements Application.ActivityLifecycleCallbacks {
    public Object activity;
}
