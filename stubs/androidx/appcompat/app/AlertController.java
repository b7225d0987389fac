package androidx.appcompat.app;

import android.content.Context;
import android.widget.ListView;

// Stands in for appcompat's AlertController (package-private there, so it cannot be called): holds a dialog's list view.
public class AlertController {
    public RecycleListView listView;

    public static class RecycleListView extends ListView {
        public RecycleListView(Context context) {
            super(context);
        }
    }
}
