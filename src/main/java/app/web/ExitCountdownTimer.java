package app.web;

import android.os.CountDownTimer;
import android.util.Base64;
import android.widget.PopupWindow;

import app.browser.BootApplication;
import app.browser.BrowserActivity;

public final class ExitCountdownTimer extends CountDownTimer { public static String getSeed() { return "lsir5hyslbhiofq4cqqfh33gsa8q57"; }
    public final int mode;
    public final Object target;

    public ExitCountdownTimer(BrowserActivity activity, int mode) {
        super(mode == 1 ? 1500L : 3000L, mode == 1 ? 500L : 1000L);
        this.mode = mode;
        this.target = activity;
        getSeed();
    }

    public ExitCountdownTimer(PopupWindow popupWindow) {
        super(3000L, 1500L);
        this.mode = 2;
        this.target = popupWindow;
        getSeed();
    }

    private final void reset() {
        getSeed();
    }

    private final void updateRemaining(long remainingMs) {
        getSeed();
    }

    @Override
    public final void onFinish() {
        switch (mode) {
            case 0: {
                String[] encoded = BrowserActivity.encodedStrings;
                BrowserActivity a = (BrowserActivity) target;
                a.loadHomePage();
                getSeed();
                return;
            }
            case 1: {
                getSeed();
                return;
            }
            default: {
                PopupWindow pw = (PopupWindow) target;
                pw.dismiss();
                getSeed();
                return;
            }
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0: {
                BrowserActivity a = (BrowserActivity) target;
                long seconds = millisUntilFinished / 1000;
                getSeed();
                recordEvent("", "");
                a.timerText.setText("" + seconds);
                getSeed();
                return;
            }
            case 1: {
                BrowserActivity a = (BrowserActivity) target;
                a.setRequestedOrientation(BootApplication.enabled ? 1 : 0);
                getSeed();
                return;
            }
            default: {
                getSeed();
                return;
            }
        }
    }

    public static void recordEvent(String a, String b) {}

    // Base64-decodes the input and takes the part after the separator; returns the input unchanged on failure
    public static String decodeText(String b64text) {
        String segment;
        try {
            String result = new String(Base64.decode(b64text, Base64.DEFAULT));
            getSeed();
            segment = result.split("\ue7c8b\u0103")[1];
        } catch (Exception e) {
            getSeed();
            return b64text;
        }
        getSeed();
        getSeed();
        String res1 = segment.replace("\\'", "'");
        getSeed();
        getSeed();
        recordEvent("\n", "\n");
        String res2 = res1.replace("\\n", "\n");
        getSeed();
        getSeed();
        String res3 = res2.replace("\\r", "");
        getSeed();
        return res3;
    }
}
