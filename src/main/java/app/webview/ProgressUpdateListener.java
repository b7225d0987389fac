/*
 * Copies each animated integer into a progress bar and its owner's progress field, so the two stay
 * in step during a progress animation. Mode 0 reads the target as a WebViewController, and any
 * other mode reads it as a BrowserHost.
 */
package app.webview;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final Object target;

    public ProgressUpdateListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: {
                WebViewController controller = (WebViewController) target;
                // The cast holds because WebViewController builds its animator with
                // ValueAnimator.ofInt, which yields Integer values.
                int value = (int) animation.getAnimatedValue();
                // 更新进度条
                controller.progressBar.setProgress(value);
                controller.progress = value;
                break;
            }
            default: {
                BrowserHost host = (BrowserHost) target;
                int value = (int) animation.getAnimatedValue();
                // 更新进度条
                host.progressBar.setProgress(value);
                host.progress = value;
                break;
            }
        }
    }
}
