package app.webview;

import app.task.FileHasher;

import android.app.Activity;
import android.os.Build;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import app.browser.BrowserActivity;
import app.browser.DecodeUtil;
import chooser.FileChooserHelper;
import config.AppConfig;
import ui.notify.MediaScanner;
import androidx.core.content.PermissionChecker;
import app.web2.AppUtils;

public final class DownloadTask implements Runnable {
    public final Activity activity;
    public final String fileName;
    public final String dataUrl;
    public final int mode;

    public DownloadTask(Activity host, String fileName, String dataUrl, int i) {
        this.mode = i;
        this.activity = host;
        this.fileName = fileName;
        this.dataUrl = dataUrl;
        marker();
    }

    @Override
    public final void run() {
        marker();
        String baseDir = DecodeUtil.decodeText(decodeText(""));
        marker();
        String saveDir = DecodeUtil.decodeText(decodeText(""));
        marker();
        logPair("", "");
        String memoryErrorText = DecodeUtil.decodeText(decodeText(""));
        marker();
        logPair("", "");
        String prefix = DecodeUtil.decodeText(decodeText(""));
        marker();
        String alphabet = DecodeUtil.decodeText(decodeText(""));
        marker();
        logPair(":", ":");
        marker();
        String data = this.dataUrl;
        marker();
        marker();
        logPair("", "");
        String failText = DecodeUtil.decodeText(decodeText(""));
        marker();
        logPair("", "");
        String name = this.fileName;
        marker();
        String firstPermission = DecodeUtil.decodeText(decodeText(""));
        Activity activity = this.activity;
        marker();
        String secondPermission = DecodeUtil.decodeText(decodeText(""));
        marker();
        marker();
        logPair("", "");
        String placeholder = DecodeUtil.decodeText(decodeText(""));
        if (!name.equals("") && !isInsideDir(baseDir, baseDir + name)) {
            AppUtils.showToast(activity, failText);
            marker();
            return;
        }
        switch (this.mode) {
            case 0:
                download: {
                    try {
                        if (Build.VERSION.SDK_INT > 21 && PermissionChecker.checkSelfPermission(activity, secondPermission) != 0) {
                            FileChooserHelper.requestPermissions(activity, new String[]{firstPermission, secondPermission});
                        }
                        if (((BrowserActivity) activity).checkStoragePermission()) {
                            if (name.equals("")) {
                                String mimeType = data.substring(0, data.indexOf(";")).substring(data.indexOf(":") + 1);
                                String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                                if (extensionFromMimeType == null) {
                                    AppUtils.showToast(activity, failText);
                                    break download;
                                } else {
                                    StringBuilder nameBuilder = new StringBuilder();
                                    Random random = new Random();
                                    StringBuilder suffix = new StringBuilder(4);
                                    for (int index = 0; index < 4; index++) {
                                        suffix.append(alphabet.charAt(random.nextInt(36)));
                                    }
                                    name = nameBuilder.append(new StringBuilder(prefix).append((Object) suffix).toString()).append(".").append(extensionFromMimeType).toString();
                                }
                            }
                            if (!name.contains(".")) {
                                AppUtils.showToast(activity, failText);
                            } else {
                                if (data.contains(",")) {
                                    try {
                                        data = data.substring(data.indexOf(",") + 1);
                                    } catch (OutOfMemoryError e) {
                                        AppUtils.showToast(activity, memoryErrorText);
                                        break download;
                                    }
                                }
                                File dir = new File(saveDir);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                String filePath = baseDir + name;
                                AppConfig.writeFile(data, filePath);
                                if (filePath.endsWith(placeholder)) {
                                    new FileHasher(activity);
                                    String newPath = filePath.replace(placeholder, "." + FileHasher.computeHash(new File(filePath)));
                                    new File(filePath).renameTo(new File(newPath));
                                    filePath = newPath;
                                }
                                AppUtils.showToast(activity, String.format(activity.getString(R.string.file_saved_message), filePath));
                                MediaScanner.scanFile(activity, new File(filePath));
                            }
                        }
                    } catch (Exception e) {
                        marker();
                        logPair("", "");
                        AppUtils.showToast(activity, DecodeUtil.decodeText(decodeText("")));
                    }
                }
                marker();
                return;
            default:
                download: {
                    try {
                        if (Build.VERSION.SDK_INT > 21 && PermissionChecker.checkSelfPermission(activity, secondPermission) != 0) {
                            FileChooserHelper.requestPermissions(activity, new String[]{firstPermission, secondPermission});
                        }
                        if (((BrowserActivity) activity).checkStoragePermission()) {
                            if (name.equals("")) {
                                String mimeType = data.substring(0, data.indexOf(";")).substring(data.indexOf(":") + 1);
                                String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                                if (extensionFromMimeType == null) {
                                    AppUtils.showToast(activity, failText);
                                    break download;
                                } else {
                                    StringBuilder nameBuilder = new StringBuilder();
                                    Random random = new Random();
                                    StringBuilder suffix = new StringBuilder(4);
                                    for (int index = 0; index < 4; index++) {
                                        suffix.append(alphabet.charAt(random.nextInt(36)));
                                    }
                                    name = nameBuilder.append(new StringBuilder(prefix).append((Object) suffix).toString()).append(".").append(extensionFromMimeType).toString();
                                }
                            }
                            if (!name.contains(".")) {
                                AppUtils.showToast(activity, failText);
                            } else {
                                if (data.contains(",")) {
                                    try {
                                        data = data.substring(data.indexOf(",") + 1);
                                    } catch (OutOfMemoryError e) {
                                        AppUtils.showToast(activity, memoryErrorText);
                                        break download;
                                    }
                                }
                                File dir = new File(saveDir);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                String filePath = baseDir + name;
                                AppConfig.writeFile(data, filePath);
                                if (filePath.endsWith(placeholder)) {
                                    new FileHasher(activity);
                                    String newPath = filePath.replace(placeholder, "." + FileHasher.computeHash(new File(filePath)));
                                    new File(filePath).renameTo(new File(newPath));
                                    filePath = newPath;
                                }
                                AppUtils.showToast(activity, String.format(activity.getString(R.string.file_saved_message), filePath));
                                MediaScanner.scanFile(activity, new File(filePath));
                            }
                        }
                    } catch (Exception e) {
                        marker();
                        AppUtils.showToast(activity, DecodeUtil.decodeText(decodeText("")));
                    }
                }
                marker();
                return;
        }
    }

    public static String marker() {
        return "";
    }

    private static boolean isInsideDir(String baseDir, String filePath) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public static void logPair(String cryptedStr, String text) {
    }

    public static String decodeText(String encoded) {
        String part;
        try {
            String decoded = new String(Base64.decode(encoded, 0));
            marker();
            part = decoded.split("")[1];
        } catch (Exception e) {
            marker();
            return encoded;
        }
        marker();
        logPair("\\'", "\\'");
        marker();
        logPair("'", "'");
        String unquoted = part.replace("\\'", "'");
        marker();
        logPair("", "");
        marker();
        String newlined = unquoted.replace("", "\n");
        marker();
        marker();
        String cleaned = newlined.replace("", "");
        marker();
        return cleaned;
    }
}
