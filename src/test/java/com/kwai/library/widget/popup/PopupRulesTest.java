/*
 * Covers the popup library's conflict rules and some other popup kinds, each test showing popups
 * on a FragmentActivity after the meeting app's popup setup. setUp keeps the ActivityController so
 * tests can take the activity through pause, stop and destroy. Lists inside bubbles and sheets are
 * measured and laid out by hand so that rows exist to click, and the looper is idled after each
 * show or dismiss before checking what is showing.
 */
package com.kwai.library.widget.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.library.widget.popup.bubble.Bubble;
import com.kwai.library.widget.popup.bubble.BubbleInterface;
import com.kwai.library.widget.popup.bubble.BubbleListUtils;
import com.kwai.library.widget.popup.bubble.BubbleUtils;
import com.velbeno.gifshow.widget.popup.KwaiBubbleBuilder;
import com.velbeno.gifshow.widget.popup.KwaiBubbleOption;
import com.kwai.library.widget.popup.common.conflict.KwaiPopupConflictManager;
import com.kwai.library.widget.popup.dialog.DialogUtils;
import com.kwai.library.widget.popup.dialog.KSDialog;
import com.kwai.library.widget.popup.sheet.KwaiSheet;
import com.kwai.library.widget.popup.sheet.SheetBuilderFactory;
import com.kwai.library.widget.popup.snackbar.KwaiSnackBar;
import com.kwai.library.widget.popup.snackbar.SnackBarUtil;
import com.kwai.library.widget.popup.toast.ToastUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class PopupRulesTest {

    /**
     * Kept so tests can end the activity's lifecycle.
     */
    private ActivityController<FragmentActivity> mController;
    private FragmentActivity mActivity;

    @Before
    public void setUp() throws Exception {
        PopupTestSupport.initLikeMeetingApplication(RuntimeEnvironment.getApplication());
        mController = Robolectric.buildActivity(FragmentActivity.class).setup();
        mActivity = mController.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void higherPriorityWaitsForTheShowingOneAndThenShows() {
        List<String> shown = new ArrayList<>();
        List<KwaiPopupConflictManager.PopupDismissRunnable> dismissers = new ArrayList<>();
        // Nothing is showing, so the priority 500 callback runs at once, and it receives the
        // runnable that ends it.
        KwaiPopupConflictManager.showPopupWithPriority(mActivity, 500, dismiss -> {
            shown.add("bubble");
            dismissers.add(dismiss);
        });
        // Priority 1000 is higher, yet its callback does not run while the first popup is showing.
        KwaiPopupConflictManager.showPopupWithPriority(mActivity, 1000, dismiss -> {
            shown.add("dialog");
            dismissers.add(dismiss);
        });
        assertEquals(Arrays.asList("bubble"), shown);

        // Ending the first popup and idling lets the waiting one run.
        dismissers.get(0).onDismiss();
        idle();
        assertEquals(Arrays.asList("bubble", "dialog"), shown);
    }

    @Test
    public void bubbleMenuReportsTheTappedItemAndDismisses() {
        List<Integer> selected = new ArrayList<>();
        View anchor = new View(mActivity);
        ((android.view.ViewGroup) mActivity.findViewById(android.R.id.content)).addView(anchor, 100, 100);
        Bubble.Builder builder = new Bubble.Builder(mActivity)
                .setAnchorView(anchor)
                .setAutoDismiss(true)
                .setBubbleItems(Arrays.asList(new BubbleInterface.BubbleItem(null, "Chat"),
                        new BubbleInterface.BubbleItem(null, "Record")))
                .setListCallback((bubble, view, position) -> selected.add(position));
        Bubble bubble = BubbleListUtils.showBottomBlackBubble(builder);
        idle();
        RecyclerView list = bubble.findViewById(R.id.recycler_view);
        // A spec of 0 is UNSPECIFIED with size 0 in both directions; the layout at 600 by 200 then
        // creates the rows.
        list.measure(0, 0);
        list.layout(0, 0, 600, 200);
        View second = list.getChildAt(1);
        assertEquals("Record", ((TextView) second.findViewById(R.id.item)).getText().toString());

        second.performClick();
        assertEquals(Arrays.asList(1), selected);
        // With auto-dismiss set, tapping an item reports its position 1 and closes the bubble.
        assertFalse(bubble.isShowing());
    }

    @Test
    public void sheetItemTapReportsPositionAndCloses() {
        List<Integer> taps = new ArrayList<>();
        KwaiSheet sheet = SheetBuilderFactory.applySheetListDialogStyle(new KwaiSheet.Builder(mActivity))
                .setListItem("Copy", "Share")
                .setItemCallback((s, view, position) -> taps.add(position))
                .build();
        sheet.show();
        idle();
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 600, 400);
        // Tapping the first row reports position 0 and closes the sheet.
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList(0), taps);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void destroyingTheActivityDismissesItsPopups() {
        KSDialog dialog = DialogUtils.showSimpleDialog(new KSDialog.Builder(mActivity).setTitleText("t"));
        // Shown while the first dialog is up, so it is queued and has not shown yet.
        KSDialog waiting = DialogUtils.showSimpleDialog(new KSDialog.Builder(mActivity).setTitleText("w"));
        idle();
        assertTrue(dialog.isShowing());
        // Destroying the activity leaves neither the showing dialog nor the queued one showing.
        mController.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        assertFalse(waiting.isShowing());
    }

    @Test
    public void nonResidualToastIsDroppedWithoutActivity() {
        mController.pause().stop().destroy();
        // Asked for with no activity left; unlike the ToastUtil.info toast in PopupJobsTest, this
        // one is not kept for the next activity.
        ToastUtil.alertInActivity("gone");
        idle();
        FragmentActivity next = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        idle();
        assertNull(next.findViewById(android.R.id.content).findViewById(R.id.toast_text));
    }

    @Test
    public void onlyOneLevel2BubbleShowsFromTheQueuePerPage() {
        View anchor = new View(mActivity);
        ((android.view.ViewGroup) mActivity.findViewById(android.R.id.content)).addView(anchor, 100, 100);
        // Three level-2 bubbles on the same anchor and page.
        List<Bubble> bubbles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            bubbles.add(BubbleUtils.showTopBubble((Bubble.Builder) new KwaiBubbleBuilder(mActivity)
                    .setDefaultOption(new KwaiBubbleOption(KwaiBubbleOption.Level.LEVEL_2, i))
                    .setAnchorView(anchor)
                    .setBubbleText("tip " + i)));
        }
        idle();
        // Only the first shows; the other two wait.
        assertTrue(bubbles.get(0).isShowing());
        assertFalse(bubbles.get(1).isShowing());

        bubbles.get(0).dismiss();
        idle();
        // the first waiting one shows, and the page has now had its level-2 bubble
        assertTrue(bubbles.get(1).isShowing());
        assertFalse(bubbles.get(2).isShowing());
        bubbles.get(1).dismiss();
        idle();
        // Of the three queued, the first two show in turn and the third never shows on this page.
        assertFalse(bubbles.get(2).isShowing());
    }

    @Test
    public void snackBarShowsTextAndItsButtonRunsTheActionAfterClosing() {
        List<String> clicks = new ArrayList<>();
        // SnackBarUtil.apply styles the builder before it is built.
        KwaiSnackBar bar = SnackBarUtil.apply(new KwaiSnackBar.Builder(mActivity)
                        .setText("Recording saved")
                        .setButtonText("View")
                        .setSnackBarButtonInterface(view -> clicks.add("view")))
                .build();
        bar.show();
        idle();
        assertEquals("Recording saved", ((TextView) bar.findViewById(R.id.tv_text)).getText().toString());
        View button = bar.findViewById(R.id.tv_button);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        assertFalse(bar.isShowing());
        // One tap closes the bar and runs the button's action once.
        assertEquals(Arrays.asList("view"), clicks);
    }
}
