package app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.browser.BrowserActivity;
import app.browser.BrowserActivity2;
import app.browser.FileChooserActivity;
import app.browser.ui.activity.CameraActivity;

/** The start: brings up each screen under Robolectric and prints what it shows. Run: mvn -q test -Dtest=StartScreens */
@RunWith(RobolectricTestRunner.class)
public class StartScreens {
    @Test
    public void start() {
        for (Class<? extends Activity> screen : new Class[]{BrowserActivity.class, BrowserActivity2.class, FileChooserActivity.class, CameraActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("== " + screen.getSimpleName() + ": title \"" + activity.getTitle() + "\"");
            print(activity.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String url = view instanceof android.webkit.WebView ? " url=" + ((android.webkit.WebView) view).getUrl()
                : view instanceof com.tencent.smtt.sdk.WebView ? " url=" + ((com.tencent.smtt.sdk.WebView) view).getUrl() : "";
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + url);
        if (view instanceof ViewGroup && !(view instanceof com.tencent.smtt.sdk.WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
