package app.web2;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public final class LogInitCallback implements QbSdk.PreInitCallback {
    public LogInitCallback() {
    }

    @Override
    public final void onViewInitFinished(boolean b) {
        Log.d("app", " onViewInitFinished is " + b);
    }

    @Override
    public final void onCoreInitFinished() {
    }
}
