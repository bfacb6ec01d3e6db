/*
 * Checks that FragmentAdapter stops showing the fragments of its old page list when setFragments
 * gets a new one. A ViewPager with a generated id is made the content of a real FragmentActivity,
 * so the fragment manager can attach pages to it. The adapter gets a FirstPage delegate and is
 * laid out, then gets a SecondPage delegate at the same position and is laid out again.
 */
package com.kwai.library.widget.viewpager.tabstrip;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class FragmentAdapterTest {

    /**
     * These are empty public static fragments, so they can be created from their class and the
     * asserts can tell the two apart.
     */
    public static class FirstPage extends Fragment {}

    public static class SecondPage extends Fragment {}

    @Test
    public void newFragmentsReplaceThePagesShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The fragment manager places page fragments into the container by its id, so the pager
        // needs one.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        FragmentAdapter adapter = new FragmentAdapter(activity, activity.getSupportFragmentManager());
        pager.setAdapter(adapter);

        adapter.setFragments(Collections.singletonList(
                new FragmentDelegate<>(new PagerSlidingTabStrip.Tab("first", "First"), FirstPage.class, null)));
        layout(pager);
        adapter.setFragments(Collections.singletonList(
                new FragmentDelegate<>(new PagerSlidingTabStrip.Tab("second", "Second"), SecondPage.class, null)));
        layout(pager);

        assertEquals(SecondPage.class, adapter.getCurrentFragment().getClass());
        assertEquals(SecondPage.class, adapter.getFragment(0).getClass());
    }

    /**
     * Measuring and laying out at 400x400 lets the pager populate its pages, after which the
     * adapter holds the fragment shown.
     */
    private static void layout(View view) {
        int exactly = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        view.measure(exactly, exactly);
        view.layout(0, 0, 400, 400);
    }
}
