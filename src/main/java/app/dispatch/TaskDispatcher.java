/*
 * A Runnable that carries an integer mode and two untyped objects, and whose run method casts
 * those objects to the types the mode expects and performs one task with them. The tasks are
 * delivering queued loads, completing requests, passing results to callbacks, loading or handling
 * URLs, answering web permission requests, announcing a saved file, showing a toast, and
 * delivering fonts or values to callbacks. Other modes report permission results, attach or
 * unregister a lifecycle hook, or stop an activity through reflection. The three constructors fix
 * all state, so the casts in run are only valid if the creator paired the mode with objects of the
 * matching types. The static decodeString helper turns stored text into the strings that several
 * cases look up or compare against.
 */
package app.dispatch;

import app.loading.DelayedAction;
import app.loading.LoadingController;

import app.request.PendingRequest;
import app.request.PendingRequestHolder;
import app.request.RequestQueue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.LinkedList;

import app.browser.BrowserActivity;
import app.browser.DecodeUtil;
import app.browser.R;

import action.ActionRunnable;
import app.callback.ResponseData;
import app.callback.ResultCallback;

import app.web.DialogButtonListener;
import app.web.DialogClickListener;
import app.web.BrowserBridge;

import app.webview.ChromiumPermissionHolder;
import app.webview.ChromeClient;

import app.alert.AlertParams;

import androidx.core.util.Consumer;

import app.dialog.DialogBuilder;

import app.typeface.TypefaceHolder;

import androidx.core.provider.FontsContractCompat;

import app.lifecycle.ActivityLifecycleHook;
import androidx.core.app.ActivityCompat;
import app.lifecycle.ActivityStopper;

import app.web2.ResultHolder;
import app.web2.AppUtils;

/**
 * Runnable that performs one of several tasks, selected by {@code mode},
 * on the two objects it was created with.
 */
public final class TaskDispatcher implements Runnable {

    /**
     * Selects the branch of run; modes 0 to 14 each have their own case, and any other value falls
     * to the reflective stop in the default branch.
     */
    public final int mode;
    /**
     * The first object each case casts; its type depends on mode, and a wrong type fails with
     * ClassCastException only when run executes.
     */
    public final Object arg0;
    public final Object arg1;

    /**
     * Stores the two objects in the order given, so arg0 comes first.
     */
    public TaskDispatcher(Object arg0, int mode, Object arg1) {
        this.mode = mode;
        this.arg0 = arg0;
        this.arg1 = arg1;
        marker();
    }

    /**
     * The extra flag is not stored and does not change anything the object does.
     */
    public TaskDispatcher(Object arg0, Object arg1, int mode, boolean extra) {
        this.mode = mode;
        // Arguments are stored in the reverse order of the other constructor.
        this.arg1 = arg0;
        this.arg0 = arg1;
        marker();
    }

    /**
     * Prepares mode 2, which hands the response held by a new ResultHolder(11, false) to this
     * callback when run executes.
     */
    public TaskDispatcher(ResultCallback callback) {
        this.mode = 2;
        this.arg0 = callback;
        this.arg1 = new ResultHolder(11, false);
        marker();
    }

    // Does nothing.
    public static void logMessage(String debugEnc, String releaseEnc) {
    }

    // Base64-decodes the input, keeps the part after the separator and unescapes it;
    // returns the input unchanged if that fails.
    public static String decodeString(String enc) {
        // Remains unassigned if decoding fails, because the catch block returns early.
        String payload;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and the catch
            // below turns that into returning the input unchanged.
            String decoded = new String(Base64.decode(enc, Base64.DEFAULT));
            marker();
            // Only the piece after the first separator is kept, so anything after a second
            // separator is dropped. With no separator the split has one element, and index 1
            // throws ArrayIndexOutOfBoundsException, which is also caught.
            payload = decoded.split("fc\u0115")[1];
        } catch (Exception e) {
            marker();
            return enc;
        }
        marker();
        // Backslash-quote becomes a quote, a literal backslash-n becomes a newline, and a literal
        // backslash-r is removed. For example a payload of a\nb (with the backslash as a real
        // character) comes back as a and b on two lines.
        return payload.replace("\\'", "'").replace("\\n", "\n").replace("\\r", "");
    }

    /**
     * Returns a constant; each caller in run discards the result, so these calls leave every field
     * and branch unchanged.
     */
    public static String marker() {
        return "zlz2szn7w6yiu1uk75hc3h";
    }

    @Override
    public final void run() {
        // Every case ends in return, so exactly one task runs per call.
        switch (mode) {
            case 0: {
                // Reads the loader's pending map by a decoded key, and passes any batch found to
                // LoadingController.deliver together with the entry.
                LoadingController awaiter = (LoadingController) arg0;
                RequestEntry entry = (RequestEntry) arg1;
                marker();
                String url = DecodeUtil.decodeText(decodeString(""));
                LinkedList batch = (LinkedList) awaiter.pendingByKey.get(url);
                if (batch == null) {
                    // After a miss, the lookup is repeated while holding the lock of the interned
                    // key string, so it synchronizes with any other code that locks the same
                    // interned key.
                    String urlKey = url.intern();
                    synchronized (urlKey) {
                        batch = (LinkedList) awaiter.pendingByKey.get(url);
                    }
                }
                // If the key is still absent after the second lookup, nothing is delivered and the
                // entry is dropped.
                if (batch != null) {
                    LoadingController.deliver(batch, entry);
                }
                marker();
                return;
            }
            case 1: {
                // The request's queue is found through the holder's entry, and the request is
                // completed there before its id is removed from the holder's pending collection.
                PendingRequestHolder holder = (PendingRequestHolder) arg0;
                RequestQueue owner = (RequestQueue) holder.entry.queue;
                PendingRequest request = (PendingRequest) arg1;
                owner.complete(request);
                // The id is boxed, so remove takes the Object overload and matches the element by
                // value.
                holder.pending.remove(Integer.valueOf(request.id));
                marker();
                return;
            }
            case 2: {
                ResultHolder holder = (ResultHolder) arg1;
                // Mode 2 requires the holder to already have a response; a missing one throws
                // instead of calling back with null.
                ResponseData response = holder.getResponse();
                if (response == null) {
                    marker();
                    logMessage("x5rDvMSPZmPElVk4ZWN4SkZpeDVyRWcwNXZJSEJsYm1ScGJtY2djRzl6ZENCaGRtRnBiR0ZpYkdWaXg1ckVnOE81WmNTUmZjxJXDucO8xJE=", "x5rDvMSPZmPElVk4ZWN4SkZpeDVyRWcwNXZJSEJsYm1ScGJtY2djRzl6ZENCaGRtRnBiR0ZpYkdWaXg1ckVnOE81WmNTUmZjxJXDucO8xJE=");
                    throw new IllegalStateException(DecodeUtil.decodeText(decodeString("")));
                }
                ((ResultCallback) arg0).onResult(response);
                marker();
                return;
            }
            case 3: {
                ((BrowserActivity) arg0).loadUrl((String) arg1);
                marker();
                return;
            }
            case 4: {
                ActionRunnable self = (ActionRunnable) arg0;
                // The URL is first offered to handleUrl for the activity's current activity; only
                // when that returns false is this dispatcher wrapped in DelayedAction 10 and
                // posted to the UI handler.
                BrowserActivity a = (BrowserActivity) self.target;

                if (!a.handleUrl(a.currentActivity, (String) arg1)) {
                    ((BrowserActivity) self.target).uiHandler.post(new DelayedAction(10, this));
                }
                marker();
                return;
            }
            case 5: {
                // Same flow as mode 4, but the activity comes from the bridge and the posted
                // action uses code 11.
                BrowserBridge tab = (BrowserBridge) arg0;
                BrowserActivity a = tab.activity;
                if (!a.handleUrl(a.currentActivity, (String) arg1)) {
                    tab.activity.uiHandler.post(new DelayedAction(11, this));
                }
                marker();
                return;
            }
            case 6: {
                PermissionRequest perm = (PermissionRequest) arg1;
                String[] resources = perm.getResources();
                // Answers a platform WebView PermissionRequest by mapping its resources to a
                // single decoded permission name, asking for it, and then granting or denying the
                // whole request.
                ChromiumPermissionHolder state = (ChromiumPermissionHolder) arg0;
                // getClass is called only to throw NullPointerException early when the holder is
                // null.
                state.getClass();

                // An empty value means no resource matched, so no permission is requested below.
                String override = "";
                marker();
                // override is overwritten on each match, so when several resources match, the last
                // matching one decides which permission is requested.
                for (String resource : resources) {
                    marker();
                    if (!resource.contains(DecodeUtil.decodeText(decodeString("")))) {
                        marker();
                        logMessage("x5rDvMSFZmPElXg1ekR2TVNIWXNlYXhJTk5TVVJKWDFOWlUwVllZc2VheElQRHVjTzh4SWM9ZmPEle6fiMeWxIc=", "x5rDvMSFZmPElXg1ekR2TVNIWXNlYXhJTk5TVVJKWDFOWlUwVllZc2VheElQRHVjTzh4SWM9ZmPEle6fiMeWxIc=");
                        if (resource.contains(DecodeUtil.decodeText(decodeString("")))) {
                            marker();
                            logMessage("xatjxIdmY8SVeDVURnE4U0pZc2VheElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVVrVkRUMUpFWDBGVlJFbFBZc2VheElOazdwK0l4SWs9ZmPElWHHmsSJ", "xatjxIdmY8SVeDVURnE4U0pZc2VheElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVVrVkRUMUpFWDBGVlJFbFBZc2VheElOazdwK0l4SWs9ZmPElWHHmsSJ");
                            override = DecodeUtil.decodeText(decodeString(""));
                        }
                    } else {
                        marker();
                        logMessage("xatjxIdmY8SVeDVURnE4U0pZc2VheElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVVrVkRUMUpFWDBGVlJFbFBZc2VheElOazdwK0l4SWs9ZmPElWHHmsSJ", "xatjxIdmY8SVeDVURnE4U0pZc2VheElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVVrVkRUMUpFWDBGVlJFbFBZc2VheElOazdwK0l4SWs9ZmPElWHHmsSJ");
                        override = DecodeUtil.decodeText(decodeString(""));
                    }
                    marker();
                    logMessage("x5jHnMSJZmPElVltUEVpMkxIbXNTRFVGSlBWRVZEVkVWRVgwMUZSRWxCWDBsRVlzZWF4SVBEdW1URWl3PT1mY8SVYseUxIs=", "x5jHnMSJZmPElVltUEVpMkxIbXNTRFVGSlBWRVZEVkVWRVgwMUZSRWxCWDBsRVlzZWF4SVBEdW1URWl3PT1mY8SVYseUxIs=");
                    if (!resource.contains(DecodeUtil.decodeText(decodeString("")))) {
                        marker();
                        if (!resource.contains(DecodeUtil.decodeText(decodeString("")))) {
                            // Resources that contain neither of the last two decoded strings keep
                            // whatever override the earlier tests in this iteration set.
                            continue;
                        }
                    }
                    marker();
                    override = DecodeUtil.decodeText(decodeString(""));
                }

                // The outcome object is passed to requestPermissions and its granted flag is read
                // right after the call returns.
                ActionRunnable outcome = new ActionRunnable(17, state);
                if (!"".equals(override)) {
                    AppUtils.requestPermissions(state.host.activity, outcome, override);
                }
                // The decision covers the whole request: either every resource it asked for is
                // granted or all of them are denied.
                if (outcome.granted) perm.grant(perm.getResources());
                else perm.deny();
                marker();
                return;
            }
            case 7: {
                // Same flow as mode 6 for the other PermissionRequest type, using action code 18
                // and the browser's activity.
                com.tencent.smtt.export.external.interfaces.PermissionRequest perm = (com.tencent.smtt.export.external.interfaces.PermissionRequest) arg1;
                String[] resources = perm.getResources();
                ChromeClient state = (ChromeClient) arg0;
                state.getClass();

                marker();
                logMessage("", "");
                String override = "";
                // As in mode 6, a later matching resource replaces the override chosen for an
                // earlier one.
                for (String resource : resources) {
                    marker();
                    logMessage("7p+Ix5bEi2ZjxJV4NWpIbU1TTllzZWF4SU5CVlVSSlQxOURRVkJVVlZKRllzZWF4SVBEdkdiRWpRPT1mY8SVYceUxI0=", "7p+Ix5bEi2ZjxJV4NWpIbU1TTllzZWF4SU5CVlVSSlQxOURRVkJVVlZKRllzZWF4SVBEdkdiRWpRPT1mY8SVYceUxI0=");
                    if (!resource.contains(DecodeUtil.decodeText(decodeString("")))) {
                        marker();
                        if (resource.contains(DecodeUtil.decodeText(decodeString("")))) {
                            marker();
                            override = DecodeUtil.decodeText(decodeString(""));
                        }
                    } else {
                        marker();
                        override = DecodeUtil.decodeText(decodeString(""));
                    }
                    marker();
                    logMessage("7p+IYcSRZmPElXg1YkhtTVNUWXNlYXhJTlFVazlVUlVOVVJVUmZUVVZFU1VGZlNVUml4NXJFZzhlYXhhdkVrdz09ZmPElWFhxJM=", "7p+IYcSRZmPElXg1YkhtTVNUWXNlYXhJTlFVazlVUlVOVVJVUmZUVVZFU1VGZlNVUml4NXJFZzhlYXhhdkVrdz09ZmPElWFhxJM=");
                    if (!resource.contains(DecodeUtil.decodeText(decodeString("")))) {
                        marker();
                        logMessage("x5zDusSTZmPElVljZWN4SlZpeDVyRWcxWkpSRVZQWDBOQlVGUlZVa1ZpeDVyRWcyVEhtTVNCZmPElceWx5zElQ==", "x5zDusSTZmPElVljZWN4SlZpeDVyRWcxWkpSRVZQWDBOQlVGUlZVa1ZpeDVyRWcyVEhtTVNCZmPElceWx5zElQ==");
                        if (!resource.contains(DecodeUtil.decodeText(decodeString("")))) {
                            continue;
                        }
                    }
                    marker();
                    logMessage("YWbEgWZjxJU3cCtJWnNTRFlzZWF4SU5oYm1SeWIybGtMbkJsY20xcGMzTnBiMjR1UTBGTlJWSkJZc2VheElQSG1NZVd4SU09ZmPElceUYcSD", "YWbEgWZjxJU3cCtJWnNTRFlzZWF4SU5oYm1SeWIybGtMbkJsY20xcGMzTnBiMjR1UTBGTlJWSkJZc2VheElQSG1NZVd4SU09ZmPElceUYcSD");
                    override = DecodeUtil.decodeText(decodeString(""));
                }

                ActionRunnable outcome = new ActionRunnable(18, state);
                if (!"".equals(override)) {
                    AppUtils.requestPermissions(state.browser.activity, outcome, override);
                }
                if (outcome.granted) perm.grant(perm.getResources());
                else perm.deny();
                marker();
                return;
            }
            case 8: {
                File file = (File) arg0;
                // Parsing a bare absolute path gives a Uri with no scheme, and that Uri is
                // broadcast with a decoded action.
                Uri uri = Uri.parse(file.getAbsolutePath());
                marker();
                String action = DecodeUtil.decodeText(decodeString(""));
                Intent intent = new Intent(action, uri);
                Context context = (Context) arg1;
                context.sendBroadcast(intent);
                // After the broadcast, a dialog built through AlertParams reports the saved file,
                // with the file's path formatted into the message text.
                DialogBuilder builder = new DialogBuilder(context);
                AlertParams params = builder.params;
                params.title = params.context.getText(R.string.image_saved_title);
                params.message = String.format(context.getString(R.string.image_saved_message), file);
                // Cancel uses listener code 5, while confirm passes this dispatcher to
                // DialogClickListener code 1, so the confirm handler can reach the file and
                // context.
                DialogButtonListener negativeListener = new DialogButtonListener(5);
                params.negativeButtonText = params.context.getText(R.string.message_dialog_button_cancel);
                params.negativeButtonListener = negativeListener;
                DialogClickListener positiveListener = new DialogClickListener(1, this);
                params.positiveButtonText = params.context.getText(R.string.message_dialog_button_confirm);
                params.positiveButtonListener = positiveListener;
                Dialog dialog = builder.create();
                // Turning off cancel stops back presses and outside touches from closing the
                // dialog, so it closes through one of its two buttons.
                dialog.setCancelable(false);
                dialog.show();
                marker();
                return;
            }
            case 9: {
                String message = (String) arg0;
                Context context = (Context) arg1;
                // arg0 is the message and arg1 is the context, the reverse of the order mode 8
                // uses.
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                marker();
                return;
            }
            case 10: {
                // The holder's callback may be unset, and in that case the typeface is dropped
                // without error.
                FontsContractCompat.FontRequestCallback callback = (FontsContractCompat.FontRequestCallback) ((TypefaceHolder) arg1).callback;
                if (callback != null) {
                    callback.onTypefaceRetrieved((Typeface) arg0);
                }
                marker();
                return;
            }
            case 11: {
                ((Consumer) arg1).accept(arg0);
                marker();
                return;
            }
            case 12: {
                Activity activity = (Activity) arg0;
                String[] required = (String[]) arg1;
                // results is parallel to required: results[i] holds the grant state for
                // required[i].
                int[] results = new int[required.length];
                PackageManager pm = activity.getPackageManager();
                String pkg = activity.getPackageName();
                for (int i = 0; i < required.length; i++) {
                    // Only checks the current state of each permission through PackageManager, so
                    // no system prompt is shown.
                    results[i] = pm.checkPermission(required[i], pkg);
                }
                ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(1, required, results);
                marker();
                return;
            }
            case 13: {
                ((ActivityLifecycleHook) arg1).activity = arg0;
                marker();
                return;
            }
            case 14: {
                Application app = (Application) arg1;
                ActivityLifecycleHook holder = (ActivityLifecycleHook) arg0;
                // arg0 must be the same hook object that was registered, or unregistering has no
                // effect on it.
                app.unregisterActivityLifecycleCallbacks(holder);
                marker();
                return;
            }
            default: {
                // Invokes the stop method found by reflection, preferring the variant that takes a reason.
                try {
                    // The reason-taking method is used when it was found; otherwise stopMethod is
                    // called with the same token and false.
                    Method method = ActivityStopper.stopWithReasonMethod;
                    Object token = arg0;
                    Object target = arg1;
                    if (method != null) {
                        marker();
                        method.invoke(target, token, Boolean.FALSE,
                                DecodeUtil.decodeText(decodeString("")));
                    } else {
                        ActivityStopper.stopMethod.invoke(target, token, Boolean.FALSE);
                    }
                } catch (RuntimeException ex) {
                    // Only an exception whose class is exactly RuntimeException, with a message
                    // starting with the decoded prefix, is rethrown; subclasses and other messages
                    // are swallowed here.
                    if (ex.getClass() == RuntimeException.class && ex.getMessage() != null) {
                        String detail = ex.getMessage();
                        marker();
                        if (detail.startsWith(DecodeUtil.decodeText(decodeString("")))) {
                            throw ex;
                        }
                    }
                } catch (Throwable ex) {
                    // Any other throwable, including InvocationTargetException that wraps errors
                    // thrown by the invoked method, is logged with its stack trace and not
                    // rethrown.
                    marker();
                    logMessage("ZGPEg2ZjxJVZY2VXeElWaXg1ckVnMEZqZEdsMmFYUjVVbVZqY21WaGRHOXlZc2VheElQdW40aG14SVU9ZmPElWNmxIU=", "ZGPEg2ZjxJVZY2VXeElWaXg1ckVnMEZqZEdsMmFYUjVVbVZqY21WaGRHOXlZc2VheElQdW40aG14SVU9ZmPElWNmxIU=");
                    String tag = DecodeUtil.decodeText(decodeString(""));
                    marker();
                    logMessage("YsWrxIVmY8SVdzduRHZNU0hZc2VheElORmVHTmxjSFJwYjI0Z2QyaHBiR1VnYVc1MmIydHBibWNnY0dWeVptOXliVk4wYjNCQlkzUnBkbWwwZVdMSG1zU0RaY081eEljPWZjxJXDvGHEhw==", "YsWrxIVmY8SVdzduRHZNU0hZc2VheElORmVHTmxjSFJwYjI0Z2QyaHBiR1VnYVc1MmIydHBibWNnY0dWeVptOXliVk4wYjNCQlkzUnBkbWwwZVdMSG1zU0RaY081eEljPWZjxJXDvGHEhw==");
                    Log.e(tag, DecodeUtil.decodeText(decodeString("")), ex);
                }
                marker();
                return;
            }
        }
    }
}
