package widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

/** Shows a spinner's adapter in a list: each item as its drop-down view. */
public class PopupAdapter extends BaseAdapter {
    public final SpinnerAdapter adapter;

    public PopupAdapter(SpinnerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getDropDownView(position, convertView, parent);
    }
}
