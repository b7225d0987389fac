package app.browser;

import android.app.Application;

import com.tencent.smtt.sdk.QbSdk;

import app.web2.LogInitCallback;

public class BootApplication extends Application {
    public static BootApplication instance;
    public static boolean enabled;
    public static boolean ready;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        QbSdk.initX5Environment(this, new LogInitCallback());
    }
}
