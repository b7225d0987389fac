package widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import alert.PopupDialog;
import app.web2.DialogConfirmListener;

@RunWith(RobolectricTestRunner.class)
public class SpinnerPopupTest {
    @Test
    public void popupListsItemsAndChoiceSelectsOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpinnerView spinner = new SpinnerView(activity);
        ArrayAdapter<String> items = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[]{"a", "b", "c"});
        spinner.setAdapter(items);
        spinner.setSelection(1);
        DialogConfirmListener popup = new DialogConfirmListener(spinner);
        popup.setAdapter(new PopupAdapter(items));
        popup.setHint("Pick one");
        popup.showDropDown(View.TEXT_DIRECTION_RTL, View.TEXT_ALIGNMENT_CENTER);

        assertTrue(popup.isShowing());
        PopupDialog dialog = (PopupDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.alert.listView;
        assertEquals(3, list.getCount());
        assertEquals("c", list.getItemAtPosition(2));
        assertEquals(1, list.getCheckedItemPosition());

        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        assertEquals(2, spinner.getSelectedItemPosition());
        assertFalse(popup.isShowing());
        assertFalse(dialog.isShowing());
    }
}
