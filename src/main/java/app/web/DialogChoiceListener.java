package app.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.core.content.FileProvider;

import java.io.File;

import app.browser.BrowserActivity;
import app.browser.DecodeUtil;
import app.web2.AppUtils;
import chooser.FileChooserHelper;

public final class DialogChoiceListener implements DialogInterface.OnClickListener { public static String getSecret() { return "uyqp32nw8ufk4og9v"; }
    public final BrowserActivity activity;
    public final int choice;

    public DialogChoiceListener(BrowserActivity activity, int choice) {
        this.choice = choice;
        this.activity = activity;
        getSecret();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BrowserActivity a = activity;
        switch (choice) {
            case 0: {
                dialog.dismiss();
                getSecret();
                recordEvent("w7run4jEj8eUx5bEi1pNZVV4SWxpeDVyRWcyRnVaSEp2YVdRdWMyVjBkR2x1WjNNdVRVRk9RVWRGWDBGTVRGOUdTVXhGVTE5QlEwTkZVMU5mVUVWU1RVbFRVMGxQVG1MSG1zU0RZbWJFaVE9PceUx5bEi2LHlsSR",
                        "w7run4jEj8eUx5bEi1pNZVV4SWxpeDVyRWcyRnVaSEp2YVdRdWMyVjBkR2x1WjNNdVRVRk9RVWRGWDBGTVRGOUdTVXhGVTE5QlEwTkZVMU5mVUVWU1RVbFRVMGxQVG1MSG1zU0RZbWJFaVE9PceUx5bEi2LHlsSR");
                String action = DecodeUtil.decode(dec(""));
                a.startActivity(new Intent(action));
                getSecret();
                return;
            }
            case 1: {
                dialog.dismiss();
                FileChooserHelper.requestPermissions(a, BrowserActivity.encodedStrings);
                getSecret();
                return;
            }
            case 2: {
                if (which == 0) {
                    String[] ps = BrowserActivity.encodedStrings;
                    getSecret();
                    String camAction = DecodeUtil.decode(dec(""));
                    new Intent(camAction);
                    File cacheDir = a.getFilesDir();
                    long ts = System.currentTimeMillis();
                    getSecret();
                    String photoName = ts + DecodeUtil.decode(dec(""));
                    File photoFile = new File(cacheDir, photoName);
                    if (!photoFile.exists()) {
                        photoFile.getParentFile().mkdirs();
                    } else if (photoFile.exists()) {
                        photoFile.delete();
                    }
                    try {
                        Intent camIntent = new Intent(camAction);
                        String pkg = a.getPackageName();
                        getSecret();
                        recordEvent("x5ZlxIvHlMeWxIt4NXJEdXNTRllzZWF4SU11Wm1sc1pWQnliM1pwWkdWeVlzZWF4SU5sdzduRWhRPT3HlMeWxIvun4hlxI0=",
                                "x5ZlxIvHlMeWxIt4NXJEdXNTRllzZWF4SU11Wm1sc1pWQnliM1pwWkdWeVlzZWF4SU5sdzduRWhRPT3HlMeWxIvun4hlxI0=");
                        String authority = pkg + DecodeUtil.decode(dec(""));
                        Uri photoUri = a.cameraUri = FileProvider.getUriForFile(a, authority, photoFile);
                        getSecret();
                        String extraKey = DecodeUtil.decode(dec(""));
                        camIntent.putExtra(extraKey, photoUri);
                        a.startActivityForResult(camIntent, 11);
                    } catch (Exception e) {
                        AppUtils.showToast(a, e.getMessage());
                        a.cancelFileCallbacks();
                    }
                    getSecret();
                } else {
                    getSecret();
                    recordEvent("YseYxJHHlMeWxIt4NXpEdXNTTFlzZWF4SU5KYldGblpTQkRhRzl2YzJWeVlzZWF4SU5peDVyRWl3PT3HlMeWxIvHmseWxJM=",
                            "YseYxJHHlMeWxIt4NXpEdXNTTFlzZWF4SU5KYldGblpTQkRhRzl2YzJWeVlzZWF4SU5peDVyRWl3PT3HlMeWxIvHmseWxJM=");
                    String chooserTitle = DecodeUtil.decode(dec(""));
                    if (which == 1) {
                        String[] ps = BrowserActivity.encodedStrings;
                        getSecret();
                        String galleryAction = DecodeUtil.decode(dec(""));
                        Intent galleryIntent = new Intent(galleryAction);
                        getSecret();
                        recordEvent("ZWLEg8eUx5bEi3c3bGh4SkZpeDVyRWcyRnVaSEp2YVdRdWFXNTBaVzUwTG1OaGRHVm5iM0o1TGs5UVJVNUJRa3hGWXNlYXhJUEhtR1BFa1E9PceUx5bEi8eax5rEhQ==",
                                "ZWLEg8eUx5bEi3c3bGh4SkZpeDVyRWcyRnVaSEp2YVdRdWFXNTBaVzUwTG1OaGRHVm5iM0o1TGs5UVJVNUJRa3hGWXNlYXhJUEhtR1BFa1E9PceUx5bEi8eax5rEhQ==");
                        galleryIntent.addCategory(DecodeUtil.decode(dec("")));
                        getSecret();
                        galleryIntent.setType(DecodeUtil.decode(dec("")));
                        a.startActivityForResult(Intent.createChooser(galleryIntent, chooserTitle), 10000);
                    } else if (which == 2) {
                        String[] ps = BrowserActivity.encodedStrings;
                        getSecret();
                        Intent fileIntent = new Intent(DecodeUtil.decode(dec("")));
                        getSecret();
                        fileIntent.setType("*/*");
                        a.startActivityForResult(Intent.createChooser(fileIntent, chooserTitle), 10000);
                    }
                    getSecret();
                }
                return;
            }
            case 3: {
                a.finish();
                getSecret();
                return;
            }
            default: {
                AlertDialog.Builder builder = new AlertDialog.Builder(a);
                AlertDialog alertDialog = builder.create();
                getSecret();
                alertDialog.setMessage(DecodeUtil.decode(dec("")));
                getSecret();
                recordEvent("x5zHlsSNx5THlsSLWXNPNnhJZGl4NXJFZythUGtPZWt1dVMvb2VhQnIyTEhtc1NEdzdyRHZNU0jHlMeWxIvHmseWxI8=",
                        "x5zHlsSNx5THlsSLWXNPNnhJZGl4NXJFZythUGtPZWt1dVMvb2VhQnIyTEhtc1NEdzdyRHZNU0jHlMeWxIvHmseWxI8=");
                alertDialog.setTitle(DecodeUtil.decode(dec("")));
                alertDialog.setCancelable(false);
                DialogButtonListener buttonListener = new DialogButtonListener(9);
                getSecret();
                recordEvent("Yu6fiMSPx5THlsSLWWNlVXhJbGl4NXJFZytlaHJ1V3VtbUxIbXNTRHc3ckR1Y1NKx5THlsSLx5THlMSR",
                        "Yu6fiMSPx5THlsSLWWNlVXhJbGl4NXJFZytlaHJ1V3VtbUxIbXNTRHc3ckR1Y1NKx5THlsSLx5THlMSR");
                String negText = DecodeUtil.decode(dec(""));
                alertDialog.setButton(-2, negText, buttonListener);
                alertDialog.show();
                getSecret();
                return;
            }
        }
    }

    public static void recordEvent(String a, String b) {}

    // Base64-decodes the input and takes the part after the separator; returns the input unchanged on failure
    public static String dec(String b64text) {
        String segment;
        try {
            String result = new String(Base64.decode(b64text, Base64.DEFAULT));
            getSecret();
            recordEvent("\u01d4\u01d6\u010b", "\u01d4\u01d6\u010b");
            segment = result.split("\u01d4\u01d6\u010b")[1];
        } catch (Exception e) {
            getSecret();
            return b64text;
        }
        getSecret();
        getSecret();
        String res1 = segment.replace("\\'", "'");
        getSecret();
        getSecret();
        recordEvent("\n", "\n");
        String res2 = res1.replace("\\n", "\n");
        getSecret();
        recordEvent("\\r", "\\r");
        getSecret();
        recordEvent("", "");
        String res3 = res2.replace("\\r", "");
        getSecret();
        return res3;
    }
}
