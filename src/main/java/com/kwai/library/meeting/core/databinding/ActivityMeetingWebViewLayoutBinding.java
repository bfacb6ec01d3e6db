/*
 * Binds the activity_meeting_web_view_layout. bind looks up six children by id and wraps
 * nav_title_bar in its own CloudRecordNavBackTitleDoneLayoutBinding. The root LinearLayout is
 * exposed as yodaRoot. The first id that is not found is named in a NullPointerException; a
 * failure inside the nested bind surfaces with that layout's own missing id.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;

public final class ActivityMeetingWebViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View borderBottomLine;

  /**
   * Typed as a plain View, as is yodaLoadingPageLayout, so only View members are available without
   * a cast.
   */
  @NonNull
  public final View errorLayout;

  /**
   * A nested binding, built by binding the nav_title_bar view rather than by inflating it again.
   */
  @NonNull
  public final CloudRecordNavBackTitleDoneLayoutBinding navTitleBar;

  @NonNull
  public final View statusSpace;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final View yodaLoadingPageLayout;

  @NonNull
  public final SwipeRefreshLayout yodaRefreshLayout;

  @NonNull
  public final LinearLayout yodaRoot;

  private ActivityMeetingWebViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View borderBottomLine, @NonNull View errorLayout,
      @NonNull CloudRecordNavBackTitleDoneLayoutBinding navTitleBar, @NonNull View statusSpace,
      @NonNull RelativeLayout titleLayout, @NonNull View yodaLoadingPageLayout,
      @NonNull SwipeRefreshLayout yodaRefreshLayout, @NonNull LinearLayout yodaRoot) {
    this.rootView = rootView;
    this.borderBottomLine = borderBottomLine;
    this.errorLayout = errorLayout;
    this.navTitleBar = navTitleBar;
    this.statusSpace = statusSpace;
    this.titleLayout = titleLayout;
    this.yodaLoadingPageLayout = yodaLoadingPageLayout;
    this.yodaRefreshLayout = yodaRefreshLayout;
    this.yodaRoot = yodaRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingWebViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingWebViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root only when it is not attaching, which is why the view is
    // added by hand below.
    View root = inflater.inflate(R.layout.activity_meeting_web_view_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingWebViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out to the throw below, with id holding the failing id.
    missingId: {
      id = R.id.border_bottom_line;
      View borderBottomLine = rootView.findViewById(id);
      if (borderBottomLine == null) {
        break missingId;
      }

      id = R.id.error_layout;
      View errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.nav_title_bar;
      View navTitleBar = rootView.findViewById(id);
      if (navTitleBar == null) {
        break missingId;
      }
      // Binds the included bar at once, so that its three children (back image, right text and
      // title text) must also exist. If one is missing, the nested bind throws with its own id
      // before the lookups below run.
      CloudRecordNavBackTitleDoneLayoutBinding binding_navTitleBar = CloudRecordNavBackTitleDoneLayoutBinding.bind(navTitleBar);

      id = R.id.status_space;
      View statusSpace = rootView.findViewById(id);
      if (statusSpace == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.yoda_loading_page_layout;
      View yodaLoadingPageLayout = rootView.findViewById(id);
      if (yodaLoadingPageLayout == null) {
        break missingId;
      }

      id = R.id.yoda_refresh_layout;
      SwipeRefreshLayout yodaRefreshLayout = rootView.findViewById(id);
      if (yodaRefreshLayout == null) {
        break missingId;
      }

      // There is no lookup: yodaRoot is the root itself, and a root that is not a LinearLayout
      // fails this cast.
      LinearLayout yodaRoot = (LinearLayout) rootView;

      return new ActivityMeetingWebViewLayoutBinding((LinearLayout) rootView, borderBottomLine,
          errorLayout, binding_navTitleBar, statusSpace, titleLayout, yodaLoadingPageLayout,
          yodaRefreshLayout, yodaRoot);
    }
    // Turns the failing id into its full resource name, for example one ending in id/status_space.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
