/*
 * Binds an item_header_view layout whose LinearLayout root holds an arrow image, a
 * SimpleViewSwitcher, a LinearLayout text container, a status text view and a RelativeLayout
 * container. Callers get all five as typed final fields. inflate builds a detached tree and hands
 * its root to bind. bind resolves the five children in a fixed order and throws
 * NullPointerException naming the first id it cannot find, so a constructed binding has no null
 * field.
 */
package com.kwai.library.meeting.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.basic.R;
import com.kwai.library.meeting.basic.widget.expandablelistview.widget.SimpleViewSwitcher;

public final class ItemHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView listviewHeaderArrow;

  /**
   * Typed as SimpleViewSwitcher, so the view under this id must be that class or a subclass for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final SimpleViewSwitcher listviewHeaderProgressbar;

  @NonNull
  public final LinearLayout listviewHeaderText;

  @NonNull
  public final TextView refreshStatusTextview;

  @NonNull
  public final RelativeLayout rlHeaderContainer;

  /**
   * Private, so instances come only from bind after all five lookups have succeeded.
   */
  private ItemHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView listviewHeaderArrow,
      @NonNull SimpleViewSwitcher listviewHeaderProgressbar,
      @NonNull LinearLayout listviewHeaderText, @NonNull TextView refreshStatusTextview,
      @NonNull RelativeLayout rlHeaderContainer) {
    this.rootView = rootView;
    this.listviewHeaderArrow = listviewHeaderArrow;
    this.listviewHeaderProgressbar = listviewHeaderProgressbar;
    this.listviewHeaderText = listviewHeaderText;
    this.refreshStatusTextview = refreshStatusTextview;
    this.rlHeaderContainer = rlHeaderContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached so bind receives the layout root; attachToParent true then adds it by
   * hand and requires a non-null parent.
   */
  @NonNull
  public static ItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout for the final cast. Each child is found anywhere below the
   * root, and the lookup order fixes which missing id is reported.
   */
  @NonNull
  public static ItemHeaderViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Checked first, so if both listview_header_arrow and rl_header_container are absent, the
      // message names listview_header_arrow.
      id = R.id.listview_header_arrow;
      ImageView listviewHeaderArrow = rootView.findViewById(id);
      if (listviewHeaderArrow == null) {
        break missingId;
      }

      id = R.id.listview_header_progressbar;
      // A view found under this id but of another class throws ClassCastException at this
      // assignment instead of taking the null break.
      SimpleViewSwitcher listviewHeaderProgressbar = rootView.findViewById(id);
      if (listviewHeaderProgressbar == null) {
        break missingId;
      }

      id = R.id.listview_header_text;
      LinearLayout listviewHeaderText = rootView.findViewById(id);
      if (listviewHeaderText == null) {
        break missingId;
      }

      id = R.id.refresh_status_textview;
      TextView refreshStatusTextview = rootView.findViewById(id);
      if (refreshStatusTextview == null) {
        break missingId;
      }

      id = R.id.rl_header_container;
      RelativeLayout rlHeaderContainer = rootView.findViewById(id);
      if (rlHeaderContainer == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new ItemHeaderViewBinding((LinearLayout) rootView, listviewHeaderArrow,
          listviewHeaderProgressbar, listviewHeaderText, refreshStatusTextview, rlHeaderContainer);
    }
    // The stored id of the failed lookup becomes a resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
