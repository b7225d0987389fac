package config;

import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;

/** The app's static settings, with plain defaults. */
public final class AppConfig {
    /** Start page; points at this machine by default. */
    public static String homeUrl = "http://127.0.0.1:8080/";
    /** Where UpdateChecker fetches its document; points at this machine by default. */
    public static String updateUrl = "http://127.0.0.1:8080/update.xml";

    /** Show pages in the X5 view (true) or in the system WebView (false). */
    public static boolean useX5Core = true;
    public static boolean pullToRefreshEnabled = false;
    /** When false, long presses are swallowed and the clipboard is cleared every two seconds. */
    public static boolean longPressAllowed = true;
    public static boolean pageOptionsDisabled = false;
    /** Empty: keep the engine's own user agent. */
    public static String userAgent = "";
    public static boolean useCache = true;

    /** Script run after every page (empty: none). */
    public static String customScript = "";
    public static boolean skipPageScript = false;
    public static boolean extraScriptEnabled = false;
    /** Comma-separated keywords of URLs that stay in the app; others open in the external browser (empty: all stay). */
    public static String inAppUrlKeywords = "";
    /** Empty: the status bar takes its colour from the page. */
    public static String PIXEL_PROBE = "";

    public static boolean customViewDisabled = false;
    public static String orientationSetting = "";
    public static boolean restoreFullScreen = false;
    /** Show the menu popup while a video is full screen. */
    public static boolean showPopup = false;
    /** Offer the save menu on a long press on an image. */
    public static boolean enabled = true;

    /** Writes Base64 data to a file. */
    public static void writeFile(String base64Data, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(Base64.decode(base64Data, Base64.DEFAULT));
        }
    }
}
