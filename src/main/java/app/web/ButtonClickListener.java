package app.web;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

	public final int			which;
	public final MessageDialog	dialog;

	public ButtonClickListener(MessageDialog dialog, int which) {
		this.which = which;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		switch (which) {
			case 0:
				try {
					if (dialog.leftListener != null) {
						dialog.leftListener.onClick(dialog, 0);
					}
					dialog.dismiss();
				} catch (Exception e) {
					;
				}
				break;
			default:
				try {
					if (dialog.rightListener != null) {
						dialog.rightListener.onClick(dialog, 0);
					}
					dialog.dismiss();
				} catch (Exception e) {
					;
				}
				break;
		}
	}

}
