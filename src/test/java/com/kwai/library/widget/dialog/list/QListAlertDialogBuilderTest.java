/*
 * Builds a two-item list dialog, the first item with button text and the second with none, and
 * checks that a row view reused from the first item shows the second item correctly.
 */
package com.kwai.library.widget.dialog.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kwai.library.widget.dialog.R;
import com.kwai.library.widget.dialog.list.QListAlertDialogBuilder.DialogListData;
import com.velbeno.utility.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class QListAlertDialogBuilderTest {

    @Test
    public void aRecycledRowShowsItsNewItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalConfig.setApplicationContext(activity.getApplication());
        // DialogListData takes the row text, then the button text, which is null for the second
        // item.
        Dialog dialog = new QListAlertDialogBuilder(activity)
                .setItems(new DialogListData[] {
                        new DialogListData("Share", "Go", -1),
                        new DialogListData("Delete", null, -1)})
                .create();
        // The adapter is read from the dialog's own ListView, so the rows are those the dialog
        // would show.
        ListView list = dialog.findViewById(R.id.alert_dialog_list);
        ListAdapter adapter = list.getAdapter();

        // A list scrolled by one row hands the first row's view back for the second item.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);

        assertEquals("Delete",
                ((TextView) row.findViewById(R.id.qlist_alert_dialog_item_text)).getText().toString());
        // The reused row came from an item that had a button, so GONE here shows that binding a
        // null button text hides the button instead of leaving the old one visible.
        assertEquals(View.GONE, row.findViewById(R.id.qlist_alert_dialog_item_btn).getVisibility());
    }
}
