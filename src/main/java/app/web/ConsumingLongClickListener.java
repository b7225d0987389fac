package app.web;

import android.view.View;

public final class ConsumingLongClickListener implements View.OnLongClickListener {
    public final int type;
    
    public ConsumingLongClickListener(int i) {
        this.type = i;
    }
    
    @Override
    public final boolean onLongClick(View v) {
        // return true: prevent the usual action, do not carry on processing the event.
        switch (type) {
            case 0:
            default:
                return true;
        }
    }
}
