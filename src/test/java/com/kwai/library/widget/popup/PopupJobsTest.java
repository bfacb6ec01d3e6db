/*
 * Exercises the popup library as the meeting app sets it up: toasts, simple, list and input
 * dialogs, the cancel type each dismissal reports, the queue of dialogs, and a bubble shown above
 * its anchor. setUp repeats the app's popup setup on each test's fresh application and starts a
 * FragmentActivity, and the popups in these tests attach to it; toasts are found in its content
 * view. Showing, dismissing and moving to the next queued popup run through the main looper, so
 * each test calls idle before it looks for views.
 */
package com.kwai.library.widget.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.kwai.library.widget.popup.bubble.Bubble;
import com.kwai.library.widget.popup.bubble.BubbleUtils;
import com.kwai.library.widget.popup.common.PopupInterface;
import com.kwai.library.widget.popup.dialog.DialogUtils;
import com.kwai.library.widget.popup.dialog.KSDialog;
import com.kwai.library.widget.popup.toast.ToastUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PopupJobsTest {

    private FragmentActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // Each test has a new application, so the popup setup has to run again before any popup is
        // shown.
        PopupTestSupport.initLikeMeetingApplication(RuntimeEnvironment.getApplication());
        mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static void idle() {
        // Runs the tasks already due on the paused main looper without moving its clock, so
        // delayed tasks such as a toast's removal stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup content() {
        // The activity's content frame, where the toasts' views are looked up.
        return mActivity.findViewById(android.R.id.content);
    }

    @Test
    public void toastShowsTextWithIconThenGoesAway() {
        ToastUtil.notify("saved");
        idle();
        TextView text = content().findViewById(R.id.toast_text);
        assertNotNull(text);
        assertEquals("saved", text.getText().toString());
        // notify shows its icon, not just the text.
        assertEquals(View.VISIBLE, content().findViewById(R.id.toast_icon).getVisibility());

        // Moving the clock on by 3 seconds runs the delayed removal, so a toast lasts no longer
        // than 3 seconds here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(content().findViewById(R.id.toast_text));
    }

    @Test
    public void toastAskedWithoutActivityWaitsForTheNextOne() {
        mActivity.finish();
        // get() creates the activity without running its lifecycle, so after the finish no
        // activity is in front when the toast is asked for.
        Robolectric.buildActivity(FragmentActivity.class).get(); // not started: no activity in front
        ToastUtil.info("later");
        idle();
        // The toast appears only once this activity has been set up and the looper idled.
        FragmentActivity next = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        idle();
        TextView text = next.findViewById(android.R.id.content).findViewById(R.id.toast_text);
        assertNotNull(text);
        assertEquals("later", text.getText().toString());
    }

    @Test
    public void simpleDialogShowsTitleAndButtonsAndRunsPositive() {
        List<String> clicks = new ArrayList<>();
        KSDialog dialog = DialogUtils.showSimpleDialog(new KSDialog.Builder(mActivity)
                .setAddToWindow(true)
                .setTitleText("Leave the meeting?")
                .setContentText("Others stay in it.")
                .setPositiveText("Leave")
                .setNegativeText("Cancel")
                .onPositive((d, v) -> clicks.add("positive")));
        idle();
        assertTrue(dialog.isShowing());
        assertEquals("Leave the meeting?",
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        TextView positive = dialog.findViewById(R.id.positive);
        assertEquals("Leave", positive.getText().toString());
        assertEquals("Cancel", ((TextView) dialog.findViewById(R.id.negative)).getText().toString());
        // The divider between the buttons shows only when both a positive and a negative button
        // are set.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.vertical_divider).getVisibility());

        positive.performClick();
        // The positive click runs the callback exactly once and closes the dialog.
        assertEquals(1, clicks.size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listDialogShowsNumberedItemsAndReportsTheTappedOne() {
        List<Integer> picked = new ArrayList<>();
        KSDialog dialog = DialogUtils.showListDialog(new KSDialog.Builder(mActivity)
                .setAddToWindow(true)
                .setTitleText("Share to")
                .setListItems("Copy link", "Send by mail")
                .setListCallback((d, v, position) -> picked.add(position)));
        idle();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // A RecyclerView creates its rows only when measured and laid out: exact width 1080,
        // height up to 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View second = list.getChildAt(1);
        assertEquals("Send by mail", ((TextView) second.findViewById(R.id.item)).getText().toString());
        // Rows are numbered from 1 with a dot, so position 1 shows "2.".
        assertEquals("2.", ((TextView) second.findViewById(R.id.index)).getText().toString());

        second.performClick();
        assertEquals(List.of(1), picked);
        // Tapping a list item reports its position and leaves the dialog open.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void inputDialogHandsTheTypedTextToItsCallback() {
        List<String> inputs = new ArrayList<>();
        KSDialog dialog = DialogUtils.showInputDialog(new KSDialog.Builder(mActivity)
                .setAddToWindow(true)
                .setTitleText("Rename")
                .setInputPrefill("Weekly")
                .setPositiveText("OK")
                .onInput((d, view, text) -> inputs.add(text.toString())));
        idle();
        EditText input = dialog.findViewById(R.id.input);
        assertEquals("Weekly", input.getText().toString());
        // The prefill stays in the field, so the callback gets "Weekly" plus the appended " sync".
        input.append(" sync");

        dialog.findViewById(R.id.positive).performClick();
        assertEquals(List.of("Weekly sync"), inputs);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void negativeButtonAndBackKeyCancelWithTheirType() {
        List<Integer> cancels = new ArrayList<>();
        KSDialog.Builder builder = new KSDialog.Builder(mActivity)
                .setTitleText("t")
                .setNegativeText("No")
                .setOnCancelListener((popup, type) -> cancels.add(type));
        KSDialog first = DialogUtils.showSimpleDialog(builder);
        idle();
        // only one button: no divider between buttons
        assertEquals(View.GONE, first.findViewById(R.id.vertical_divider).getVisibility());
        // The negative click cancels with DISMISS_TYPE_NEGATIVE, the first entry expected in
        // cancels.
        first.findViewById(R.id.negative).performClick();
        assertFalse(first.isShowing());

        KSDialog second = DialogUtils.showSimpleDialog(new KSDialog.Builder(mActivity)
                .setTitleText("t").setOnCancelListener((popup, type) -> cancels.add(type)));
        idle();
        // The popup view's parent gets the key events; a back press is a down then an up event.
        View root = (View) second.getPopupView().getParent();
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(second.isShowing());
        assertEquals(List.of(PopupInterface.DISMISS_TYPE_NEGATIVE, PopupInterface.DISMISS_TYPE_BACK),
                cancels);

        // setCancelable returns a more general builder type, hence the cast back to
        // KSDialog.Builder.
        KSDialog fixed = DialogUtils.showSimpleDialog((KSDialog.Builder) new KSDialog.Builder(mActivity)
                .setTitleText("t").setCancelable(false));
        idle();
        root = (View) fixed.getPopupView().getParent();
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A dialog made not cancelable stays up on back.
        assertTrue(fixed.isShowing());
    }

    @Test
    public void secondDialogWaitsUntilTheFirstIsDismissed() {
        KSDialog first = DialogUtils.showSimpleDialog(new KSDialog.Builder(mActivity).setTitleText("1"));
        // Shown while the first dialog is still up, so it waits in the queue.
        KSDialog second = DialogUtils.showSimpleDialog(new KSDialog.Builder(mActivity).setTitleText("2"));
        idle();
        assertTrue(first.isShowing());
        assertFalse(second.isShowing());

        // a NOT_AGAINST dialog is not held back
        KSDialog free = DialogUtils.showSimpleDialog(new KSDialog.Builder(mActivity).setTitleText("3")
                .setExcluded(PopupInterface.Excluded.NOT_AGAINST));
        // It is showing straight away, with no idle, even though the first dialog is still up.
        assertTrue(free.isShowing());

        first.dismiss();
        idle();
        // Dismissing the first lets the queued second show after the looper idles.
        assertTrue(second.isShowing());
    }

    @Test
    public void topBubbleShowsAboveItsAnchorWithText() {
        FrameLayout frame = new FrameLayout(mActivity);
        View anchor = new View(mActivity);
        // A 100 by 60 anchor centred in a frame that fills the content view; the idle below lays
        // it out before the bubble is placed.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 60, Gravity.CENTER);
        frame.addView(anchor, lp);
        content().addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        idle();

        Bubble bubble = BubbleUtils.showTopBubble(new Bubble.Builder(mActivity)
                .setAnchorView(anchor)
                .setBubbleText("Raise hand"));
        idle();
        View view = bubble.getPopupView();
        assertTrue(bubble.isShowing());
        assertEquals("Raise hand", ((TextView) view.findViewById(R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, view.getVisibility());
        int[] anchorLoc = new int[2];
        int[] bubbleLoc = new int[2];
        anchor.getLocationInWindow(anchorLoc);
        view.getLocationInWindow(bubbleLoc);
        // The bubble's bottom edge lies on the anchor's top: an anchor at y 500 and a bubble 80
        // high put the bubble's top at 420.
        assertEquals(anchorLoc[1], bubbleLoc[1] + view.getHeight());
        // The two horizontal centres may differ by 1 pixel, since halving odd widths rounds down.
        assertEquals(anchorLoc[0] + anchor.getWidth() / 2,
                bubbleLoc[0] + view.getWidth() / 2, 1);
    }
}
