/*
 * Checks that ScrollToTopUtility.scrollToTop(activity) reaches the page a ViewPager shows through
 * a FragmentPagerAdapter. Page is a fragment whose view is a TopView, a ScrollToTopAble that
 * counts each scrollToTop call on its page. The test measures and lays out a one-page pager and
 * expects exactly one call.
 */
package com.velbeno.gifshow.widget;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ScrollToTopUtilityTest {

    /**
     * Public and static, so the fragment manager can create it by class.
     */
    public static class Page extends Fragment {
        int scrolls;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TopView(inflater.getContext(), this);
        }
    }

    static class TopView extends View implements ScrollToTopAble {
        private final Page mPage;

        TopView(android.content.Context context, Page page) {
            super(context);
            mPage = page;
        }

        @Override
        public void scrollToTop() {
            mPage.scrolls++;
        }
    }

    @Test
    public void theShownPageOfAFragmentPagerAdapterIsScrolled() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // FragmentPagerAdapter adds its fragments to the container by id, so the pager needs one.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return new Page();
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        // Measuring and laying out the pager at 400 by 400 makes it create and attach its page
        // before scrollToTop runs.
        int exactly = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        pager.measure(exactly, exactly);
        pager.layout(0, 0, 400, 400);

        ScrollToTopUtility.scrollToTop(activity);

        assertEquals(1, ((Page) activity.getSupportFragmentManager().getFragments().get(0)).scrolls);
    }
}
