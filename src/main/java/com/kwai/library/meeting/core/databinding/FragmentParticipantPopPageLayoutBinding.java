/*
 * View binding for the participant pop-up page layout, whose LinearLayout root holds a close
 * image, a status bar view, a title, a TabLayout and a ViewPager2. The inflate methods inflate
 * without attaching, attach only on request, and then call bind. bind looks up each of the five
 * views in a fixed order and throws with the resource name of the first one that is absent.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.kwai.library.meeting.core.R;

public final class FragmentParticipantPopPageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final View participantManagerListStatusBar;

  @NonNull
  public final TextView participantManagerTitleTextView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private FragmentParticipantPopPageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeImageView, @NonNull View participantManagerListStatusBar,
      @NonNull TextView participantManagerTitleTextView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.participantManagerListStatusBar = participantManagerListStatusBar;
    this.participantManagerTitleTextView = participantManagerTitleTextView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParticipantPopPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParticipantPopPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given it supplies layout params. Attachment happens only if attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_participant_pop_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParticipantPopPageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first missing view, so any later views are not checked.
    missingId: {
      id = R.id.close_image_view;
      ImageView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.participant_manager_list_status_bar;
      View participantManagerListStatusBar = rootView.findViewById(id);
      if (participantManagerListStatusBar == null) {
        break missingId;
      }

      id = R.id.participant_manager_title_text_view;
      TextView participantManagerTitleTextView = rootView.findViewById(id);
      if (participantManagerTitleTextView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentParticipantPopPageLayoutBinding((LinearLayout) rootView, closeImageView,
          participantManagerListStatusBar, participantManagerTitleTextView, tabLayout, viewPager);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
