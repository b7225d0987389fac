package app.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.browser.R;

public final class MessageDialog extends Dialog {

	public int									width;
	public int									height;
	public String								message;
	public String								htmlText;
	public String								rightText;
	public String								leftText;
	public DialogInterface.OnClickListener		rightListener;
	public DialogInterface.OnClickListener		leftListener;
	public Activity								activity;

	public MessageDialog(Activity context) {
		super(context, R.style.MessageDialog);
		width = 0;
		height = 300;
		message = null;
		htmlText = null;
		rightText = null;
		leftText = null;
		rightListener = null;
		leftListener = null;
		try {
			activity = context;
			context.getResources();
			Window window = getWindow();
			width = context.getResources().getDimensionPixelSize(R.dimen.message_dialog_width);
			height = ViewGroup.LayoutParams.WRAP_CONTENT;
			WindowManager.LayoutParams localLayoutParams = window.getAttributes();
			localLayoutParams.width = width;
			localLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			window.setAttributes(localLayoutParams);
			setCanceledOnTouchOutside(false);
			setCancelable(false);
		} catch (Exception e) {
			showErrorDialog(context, e.getLocalizedMessage());
		}
	}

	public static void showErrorDialog(Activity context, String message) {
		if (context == null)
			return;
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.message_dialog_title_tips))
			.setMessage(message).setIcon(R.drawable.app_icon)
			.setPositiveButton(context.getString(R.string.message_dialog_button_confirm),
				new DialogButtonListener(3));
		Dialog localDialog = builder.create();
		localDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		localDialog.setCanceledOnTouchOutside(true);
		localDialog.show();
	}

	@Override
	public final void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		View localView = View.inflate(activity, R.layout.message_dialog, null);
		TextView leftButton = localView.findViewById(R.id.dialog_left_button);
		TextView messageView = localView.findViewById(R.id.dialog_message);
		TextView rightButton = localView.findViewById(R.id.dialog_right_button);
		TextView htmlView = localView.findViewById(R.id.dialog_html);
		htmlView.setText(Html.fromHtml(htmlText));
		messageView.setText(message);
		leftButton.setOnClickListener(new ButtonClickListener(this, 0));
		rightButton.setOnClickListener(new ButtonClickListener(this, 1));
		leftButton.setText(leftText);
		rightButton.setText(rightText);
		addContentView(localView, new ViewGroup.LayoutParams(width, height));
	}

	@Override
	public final void show() {
		if (activity != null) {
			if (activity.isFinishing())
				return;
			if (activity.isDestroyed())
				return;
		}
		super.show();
	}

	public MessageDialog(Context context, int theme) {
		super(context, theme);
	}

}
