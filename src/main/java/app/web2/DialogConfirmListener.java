package app.web2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertController;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.browser.BrowserActivity;
import app.browser.DecodeUtil;
import app.web.DialogButtonListener;

import app.dialog.DialogBuilder;

import app.alert.AlertParams;
import alert.PopupDialog;

import widget.ListPopup;
import widget.SpinnerView;
import widget.PopupUtils;
import widget.PopupAdapter;

import ui.notify.MediaScanner;

public final class DialogConfirmListener
implements DialogInterface.OnClickListener, ListPopup
{
	public final int mode;
	public final Object target;
	public KeyEvent.Callback dialogRef;
	public Object title;
	public Object input;

	public DialogConfirmListener(EditText codeInput, BrowserActivity browserActivity, EditText textInput, String salt) {
		this.mode = 0;
		this.dialogRef = codeInput;
		this.title = browserActivity;
		this.input = textInput;
		this.target = salt;
		DialogConfirmListener.empty();
	}

	public DialogConfirmListener(SpinnerView spinnerView) {
		this.mode = 1;
		this.target = spinnerView;
		DialogConfirmListener.empty();
	}

	public static String empty() {
		return "";
	}

	public static String decodeText(String encoded) {
		String part;
		try {
			String decoded = new String(Base64.decode(encoded, 0));
			DialogConfirmListener.empty();
			DialogConfirmListener.noop("", "");
			part = decoded.split("")[1];
		}
		catch (Exception exception) {
			DialogConfirmListener.empty();
			return encoded;
		}
		DialogConfirmListener.empty();
		DialogConfirmListener.empty();
		String unescaped = part.replace("\\'", "'");
		DialogConfirmListener.empty();
		DialogConfirmListener.noop("", "");
		DialogConfirmListener.empty();
		DialogConfirmListener.noop("\n", "\n");
		String withBreaks = unescaped.replace("", "\n");
		DialogConfirmListener.empty();
		DialogConfirmListener.noop("", "");
		DialogConfirmListener.empty();
		DialogConfirmListener.noop("", "");
		String result = withBreaks.replace("", "");
		DialogConfirmListener.empty();
		return result;
	}

	public static void noop(String first, String second) {
	}

	@Override
	public void dismiss() {
		Dialog dialog = (PopupDialog)this.dialogRef;
		if (dialog != null) {
			dialog.dismiss();
			this.dialogRef = null;
		}
		DialogConfirmListener.empty();
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		Object object = this.target;
		switch (this.mode) {
			case 0: {
				String code = ((EditText)this.dialogRef).getText().toString().trim();
				int length = code.length();
				Activity activity = (BrowserActivity)this.title;
				DialogConfirmListener.empty();
				DialogConfirmListener.noop("", "");
				String errorMessage = DecodeUtil.decode(DialogConfirmListener.decodeText(""));
				DialogConfirmListener.empty();
				String buttonText = DecodeUtil.decode(DialogConfirmListener.decodeText(""));
				DialogConfirmListener.empty();
				DialogConfirmListener.noop("", "");
				String dialogTitle = DecodeUtil.decode(DialogConfirmListener.decodeText(""));
				String successMessage;
				if (length > 6) {
					// The first six characters are the code; the rest is a hex day count, used only if it is a multiple of 23.
					String suffix = code.substring(6);
					code = code.substring(0, 6);
					Calendar calendar = Calendar.getInstance();
					DialogConfirmListener.empty();
					DialogConfirmListener.noop("", "");
					String baseDate = DecodeUtil.decode(DialogConfirmListener.decodeText(""));
					calendar.setTime(new Date(baseDate));
					int days = -1;
					try {
						int parsed = Integer.parseInt(suffix, 16);
						if (parsed % 23 == 0) {
							days = parsed / 23;
						}
					}
					catch (NumberFormatException numberFormatException) {
					}
					calendar.add(6, days);
					Date expiry = calendar.getTime();
					if (expiry.compareTo(new Date()) <= 0) {
						AlertDialog dialog = new AlertDialog.Builder(activity).create();
						dialog.setMessage(errorMessage);
						dialog.setTitle(dialogTitle);
						dialog.setCancelable(false);
						dialog.setButton(-2, buttonText, new DialogButtonListener(6));
						dialog.show();
						DialogConfirmListener.empty();
						return;
					}
					String expiryText = expiry.toString();
					int scannerState = MediaScanner.state;
					SharedPreferences.Editor editor = activity.getPreferences(0).edit();
					DialogConfirmListener.empty();
					editor.putString(DecodeUtil.decode(DialogConfirmListener.decodeText("")), expiryText);
					editor.commit();
					DialogConfirmListener.empty();
					DialogConfirmListener.noop("", "");
					String prefix = DecodeUtil.decode(DialogConfirmListener.decodeText(""));
					StringBuilder builder = new StringBuilder(prefix);
					DialogConfirmListener.empty();
					DialogConfirmListener.noop("", "");
					String datePattern = DecodeUtil.decode(DialogConfirmListener.decodeText(""));
					StringBuilder withDate = builder.append(new SimpleDateFormat(datePattern).format(expiry));
					DialogConfirmListener.empty();
					successMessage = withDate.append(DecodeUtil.decode(DialogConfirmListener.decodeText(""))).toString();
				}
				else {
					DialogConfirmListener.empty();
					DialogConfirmListener.noop("", "");
					successMessage = DecodeUtil.decode(DialogConfirmListener.decodeText(""));
				}
				String enteredText = ((EditText)this.input).getText().toString();
				String salt = (String)object;
				String expected;
				try {
					// The expected code is the first six hex digits of the digest of the entered text and the salt.
					String combined = enteredText + salt;
					DialogConfirmListener.empty();
					DialogConfirmListener.noop("", "");
					MessageDigest digest = MessageDigest.getInstance("");
					digest.update(combined.getBytes());
					byte[] hash = digest.digest();
					StringBuilder hex = new StringBuilder();
					for (int index = 0; index < hash.length; index++) {
						hex.append(Integer.toString((hash[index] & 0xFF) + 256, 16).substring(1));
					}
					expected = hex.toString().substring(0, 6);
				}
				catch (NoSuchAlgorithmException noSuchAlgorithmException) {
					noSuchAlgorithmException.printStackTrace();
					expected = null;
				}
				if (code.equals(expected)) {
					int scannerState = MediaScanner.state;
					SharedPreferences.Editor editor = activity.getPreferences(0).edit();
					DialogConfirmListener.empty();
					DialogConfirmListener.noop("", "");
					String key = DecodeUtil.decode(DialogConfirmListener.decodeText(""));
					DialogConfirmListener.empty();
					editor.putString(key, DialogConfirmListener.decodeText(""));
					editor.commit();
					String deviceId = AppUtils.getDeviceId(activity);
					SharedPreferences.Editor editor2 = activity.getPreferences(0).edit();
					DialogConfirmListener.empty();
					DialogConfirmListener.noop("", "");
					editor2.putString(DecodeUtil.decode(DialogConfirmListener.decodeText("")), deviceId);
					editor2.commit();
					AlertDialog dialog = new AlertDialog.Builder(activity).create();
					dialog.setMessage(successMessage);
					dialog.setTitle(dialogTitle);
					dialog.setCancelable(false);
					dialog.setButton(-2, buttonText, new DialogButtonListener(7));
					dialog.show();
				}
				else {
					AlertDialog dialog = new AlertDialog.Builder(activity).create();
					dialog.setMessage(errorMessage);
					dialog.setTitle(dialogTitle);
					dialog.setCancelable(false);
					dialog.setButton(-2, buttonText, new DialogButtonListener(8));
					dialog.show();
				}
				DialogConfirmListener.empty();
				return;
			}
			default: {
				AdapterView view = (SpinnerView)object;
				view.setSelection(which);
				if (view.getOnItemClickListener() != null) {
					view.performItemClick(null, which, ((PopupAdapter)this.input).getItemId(which));
				}
				this.dismiss();
				DialogConfirmListener.empty();
				return;
			}
		}
	}

	@Override
	public boolean isShowing() {
		Dialog dialog = (PopupDialog)this.dialogRef;
		return dialog != null ? dialog.isShowing() : false;
	}

	@Override
	public void setVerticalOffset(int offset) {
		DialogConfirmListener.empty();
		DialogConfirmListener.noop("", "");
		String tag = DecodeUtil.decode(DialogConfirmListener.decodeText(""));
		DialogConfirmListener.empty();
		Log.e(tag, DecodeUtil.decode(DialogConfirmListener.decodeText("")));
		DialogConfirmListener.empty();
	}

	@Override
	public int getVerticalOffset() {
		return 0;
	}

	@Override
	public void showDropDown(int textDirection, int textAlignment) {
		if (this.input == null) {
			DialogConfirmListener.empty();
			return;
		}
		SpinnerView spinnerView = (SpinnerView)this.target;
		DialogBuilder dialogBuilder = new DialogBuilder(spinnerView.getPopupContext());
		CharSequence prompt = (CharSequence)this.title;
		AlertParams dialogParam = (AlertParams)dialogBuilder.params;
		if (prompt != null) {
			dialogParam.title = prompt;
		}
		PopupAdapter adapter = (PopupAdapter)this.input;
		int selectedItemPosition = spinnerView.getSelectedItemPosition();
		dialogParam.adapter = adapter;
		dialogParam.onClickListener = this;
		dialogParam.checkedItem = selectedItemPosition;
		dialogParam.isSingleChoice = true;
		PopupDialog popupDialog = dialogBuilder.create();
		this.dialogRef = popupDialog;
		AlertController.RecycleListView listView = popupDialog.alert.listView;
		PopupUtils.setTextDirection(listView, textDirection);
		PopupUtils.setTextAlignment(listView, textAlignment);
		((PopupDialog)this.dialogRef).show();
		DialogConfirmListener.empty();
	}

	@Override
	public int getHorizontalOffset() {
		return 0;
	}

	@Override
	public Drawable getBackground() {
		DialogConfirmListener.empty();
		return null;
	}

	@Override
	public CharSequence getHint() {
		CharSequence charSequence = (CharSequence)this.title;
		DialogConfirmListener.empty();
		return charSequence;
	}

	@Override
	public void setHint(CharSequence charSequence) {
		this.title = charSequence;
		DialogConfirmListener.empty();
	}

	@Override
	public void setBackground(Drawable drawable) {
		DialogConfirmListener.empty();
		String tag = DecodeUtil.decode(DialogConfirmListener.decodeText(""));
		DialogConfirmListener.empty();
		Log.e(tag, DecodeUtil.decode(DialogConfirmListener.decodeText("")));
		DialogConfirmListener.empty();
	}

	@Override
	public void setInputMethodMode(int inputMethodMode) {
		DialogConfirmListener.empty();
		DialogConfirmListener.noop("", "");
		String tag = DecodeUtil.decode(DialogConfirmListener.decodeText(""));
		DialogConfirmListener.empty();
		DialogConfirmListener.noop("", "");
		Log.e(tag, DecodeUtil.decode(DialogConfirmListener.decodeText("")));
		DialogConfirmListener.empty();
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		this.input = (PopupAdapter)listAdapter;
		DialogConfirmListener.empty();
	}

	@Override
	public void setHorizontalOffset(int offset) {
		DialogConfirmListener.empty();
		DialogConfirmListener.noop("", "");
		String tag = DecodeUtil.decode(DialogConfirmListener.decodeText(""));
		DialogConfirmListener.empty();
		DialogConfirmListener.noop("", "");
		Log.e(tag, DecodeUtil.decode(DialogConfirmListener.decodeText("")));
		DialogConfirmListener.empty();
	}
}
