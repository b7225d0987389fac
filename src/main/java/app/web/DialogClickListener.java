package app.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import app.dispatch.TaskDispatcher;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 1: {
                // "Image saved" dialog: shows the saved file (TaskDispatcher mode 8: arg0 the file, arg1 the context).
                TaskDispatcher task = (TaskDispatcher) target;
                File file = (File) task.arg0;
                Context context = (Context) task.arg1;
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
                break;
            }
            default: {
                // Update dialog's cancel: the update at target is left for later.
                dialog.dismiss();
                break;
            }
        }
    }
}
