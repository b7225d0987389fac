/*
 * Detaches every listener from a progress animator once its animation ends, so a spent animator
 * keeps no references to its listeners. The mode decides how the target is read: 0 treats it as a
 * WebViewController, and any other value treats it as a BrowserHost. In both cases the target's
 * animator field is cleared, not the animation passed in.
 */
package app.webview;

import android.animation.Animator;

public final class AnimatorCleanupListener implements Animator.AnimatorListener {

    /**
     * 0 selects WebViewController handling, and every other value selects BrowserHost.
     */
    public final int mode;
    public final Object target;

    public AnimatorCleanupListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    private final void onCancelHook(Animator animation) {
    }

    private final void onEndHook(Animator animation) {
    }

    private final void onPauseHook(Animator animation) {
    }

    private final void onRepeatHook(Animator animation) {
    }

    private final void onResumeHook(Animator animation) {
    }

    private final void onStartHook(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        // WebViewController.animateProgress cancels the old animator before it reassigns the
        // field, and cancel also ends the animation, so here the field still holds the animator
        // that is ending.
        switch (mode) {
            case 0: {
                WebViewController controller = (WebViewController) target;
                // 动画结束后清除监听器
                controller.animator.removeAllUpdateListeners();
                controller.animator.removeAllListeners();
                break;
            }
            default: {
                BrowserHost host = (BrowserHost) target;
                // 动画结束后清除监听器
                host.animator.removeAllUpdateListeners();
                host.animator.removeAllListeners();
                break;
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
    }
}
