package app.browser;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.QbSdk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.main.browser.view.CustomWebView;
import app.main.browser.widget.BasicWebView;
import app.main.browser.widget.ObservableWebView;
import app.web.ActionClickListener;
import app.web.CancelListener;
import app.web.DialogChoiceListener;
import app.web.ExitCountdownTimer;
import app.web.NavClickListener;
import app.web.UrlKeyListener;
import app.web2.AppUtils;
import app.web2.ConfirmClickListener;
import app.web2.DialogConfirmListener;
import app.web2.LogInitCallback;
import app.web2.StatEvent;
import app.web2.UpdateChecker;
import app.web2.WebLoadHandler;
import chooser.FileChooserHelper;
import config.AppConfig;
import loading.LoadingController;

/** The main screen: a page in the X5 view or the system WebView, with navigation, a URL bar and file upload. */
public class BrowserActivity extends Activity {
    public static String[] encodedStrings = new String[0];

    public Activity currentActivity;
    public String homeUrl;
    public ViewGroup webView;
    public ObservableWebView x5WebView;
    public BasicWebView systemWebView;
    public ProgressBar progressBar;
    public EditText urlEditText;
    public TextView timerText;
    public View bottomButton1;
    public View settingsButton;
    public View bottomBar;
    public View videoContainer;
    public WebLoadHandler messageHandler;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public PopupWindow menuPopup;
    public Uri cameraUri;
    public com.tencent.smtt.sdk.ValueCallback<Uri[]> x5FilesCallback;
    public com.tencent.smtt.sdk.ValueCallback x5ResultCallback;
    public android.webkit.ValueCallback uploadCallback;
    private long lastBackPress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        currentActivity = this;
        homeUrl = AppConfig.homeUrl;
        LoadingController.activity = this;
        urlEditText = findViewById(R.id.url_edit);
        urlEditText.setOnKeyListener(new UrlKeyListener(this));
        timerText = findViewById(R.id.timer_text);
        bottomBar = findViewById(R.id.bottom_bar);
        videoContainer = findViewById(R.id.video_container);
        systemWebView = findViewById(R.id.system_web_view); // the menu's video view; the system engine rebinds it
        bottomButton1 = findViewById(R.id.loading_button);
        bottomButton1.setOnClickListener(new ActionClickListener(this, homeUrl, 0));
        settingsButton = findViewById(R.id.settings_button);
        settingsButton.setEnabled(false);
        int[] ids = {R.id.video_close, R.id.back_button, R.id.forward_button, R.id.reload_button, R.id.home_button, R.id.scan_button};
        int[] actions = {0, 4, 5, 7, 8, 10};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(new NavClickListener(this, actions[i]));
        }
        settingsButton.setOnClickListener(new NavClickListener(this, 2));
        menuPopup = createMenuPopup();
        findViewById(R.id.menu_btn).setOnClickListener(v -> menuPopup.showAsDropDown(v));

        messageHandler = new WebLoadHandler(this);
        messageHandler.handleMessage(Message.obtain(messageHandler, 1));
        loadHomePage();
        new ExitCountdownTimer(this, 0).start();
        new Thread(new UpdateChecker(true, this, AppConfig.updateUrl)).start();
        EventBus.getDefault().register(this);
        if (getPreferences(0).getString(DecodeUtil.decode(DialogConfirmListener.decodeText("")), null) == null) {
            new AlertDialog.Builder(this).setTitle(R.string.activation_title)
                    .setPositiveButton(R.string.ok, new ConfirmClickListener(this, getString(R.string.activation_title), AppUtils.getDeviceId(this)))
                    .setNegativeButton(R.string.cancel, null).show();
        }
    }

    private PopupWindow createMenuPopup() {
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xFFFFFFFF);
        int[] labels = {R.string.menu_landscape, R.string.menu_portrait, R.string.menu_video, R.string.menu_exit};
        int[] actions = {3, 6, 13, 9};
        for (int i = 0; i < labels.length; i++) {
            Button item = new Button(this);
            item.setText(labels[i]);
            item.setOnClickListener(new NavClickListener(this, actions[i]));
            menu.addView(item);
        }
        return new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Opens a scanned code's text in the browser; full-screen video starts the orientation timer. */
    @Subscribe
    public void onStatEvent(StatEvent event) {
        if (event.type == 33221) loadUrl(event.text);
        if (event.type == 332341) new ExitCountdownTimer(this, 1).start();
    }

    public void loadUrl(String url) {
        if (webView instanceof CustomWebView) x5WebView.loadUrl(url);
        else systemWebView.loadUrl(url);
    }

    public void loadHomePage() {
        loadUrl(homeUrl);
    }

    /** Hands a URL (a download, an update) to another app; false if none takes it. */
    public boolean handleUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void showUrl(String text) {
        urlEditText.setText(text);
    }

    public void updateNavigationButtons() {
        boolean x5 = webView instanceof CustomWebView;
        findViewById(R.id.back_button).setEnabled(x5 ? x5WebView.canGoBack() : systemWebView.canGoBack());
        findViewById(R.id.forward_button).setEnabled(x5 ? x5WebView.canGoForward() : systemWebView.canGoForward());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        if (webView instanceof CustomWebView ? x5WebView.canGoBack() : systemWebView.canGoBack()) {
            new NavClickListener(this, 4).onClick(null);
        } else {
            exitOnDoubleBack();
        }
        return true;
    }

    /** The first press warns, a second within two seconds closes the screen. */
    public void exitOnDoubleBack() {
        long now = System.currentTimeMillis();
        if (now - lastBackPress < 2000L) {
            finish();
        } else {
            lastBackPress = now;
            Toast.makeText(this, R.string.exit_again, Toast.LENGTH_SHORT).show();
        }
    }

    public void clearClipboard() {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", ""));
    }

    public void initSdks() {
        QbSdk.initX5Environment(getApplicationContext(), new LogInitCallback());
    }

    public void initProgressBar() {
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setMax(100);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void applyPageOptions() {
        setFullScreen(AppConfig.restoreFullScreen);
    }

    public void configureX5Settings() {
        CookieManager.getInstance().setAcceptCookie(true);
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Whether files may be written; asks for the permission when not. */
    public boolean checkStoragePermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) return true;
        FileChooserHelper.requestPermissions(this, new String[]{permission});
        return false;
    }

    /** Offers camera, gallery or file for the page's file input. */
    public void showMenuDialog() {
        new AlertDialog.Builder(this).setItems(R.array.upload_choices, new DialogChoiceListener(this, 2))
                .setOnCancelListener(new CancelListener(this)).show();
    }

    public void cancelFileCallbacks() {
        deliverFile(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        if (resultCode == RESULT_OK) uri = requestCode == 11 ? cameraUri : data == null ? null : data.getData();
        deliverFile(uri);
    }

    /** Answers whichever file callback is waiting, with the file or, for null, with nothing. */
    private void deliverFile(Uri uri) {
        Uri[] uris = uri == null ? null : new Uri[]{uri};
        if (x5FilesCallback != null) x5FilesCallback.onReceiveValue(uris);
        if (x5ResultCallback != null) x5ResultCallback.onReceiveValue(uri);
        if (uploadCallback != null) uploadCallback.onReceiveValue(uris);
        x5FilesCallback = null;
        x5ResultCallback = null;
        uploadCallback = null;
    }

    /** Whether the page itself may load the URL; other schemes go to other apps. */
    public static boolean isAllowedUrl(BrowserActivity activity, String lowerUrl) {
        return lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://") || lowerUrl.startsWith("file://");
    }

    public static void openInExternalBrowser(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, url, Toast.LENGTH_SHORT).show();
        }
    }

    /** Starts the app an intent: or scheme URL names. */
    public static void startIntentUri(BrowserActivity activity, String url) {
        try {
            activity.startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
        } catch (Exception e) {
            Toast.makeText(activity, url, Toast.LENGTH_SHORT).show();
        }
    }
}
