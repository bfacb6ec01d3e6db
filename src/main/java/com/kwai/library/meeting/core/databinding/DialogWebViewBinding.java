/*
 * Binds the web dialog layout: a LinearLayout root, a title area with a close image and a
 * YodaWebTitleBar, a SwipeRefreshLayout, and several views kept only as plain View. inflate builds
 * R.layout.dialog_web_view and passes it to bind. bind checks eight ids in alphabetical order and
 * throws naming the first one missing. It then stores the root twice, as the private rootView and
 * as the public yodaRoot.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.yoda.view.YodaWebTitleBar;

public final class DialogWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is one of four fields typed only as View; the others are errorLayout, statusSpace and
   * yodaLoadingPageLayout. Their lookups have no cast, so any view class in the layout fits.
   */
  @NonNull
  public final View borderBottomLine;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final View errorLayout;

  @NonNull
  public final View statusSpace;

  /**
   * Declared as YodaWebTitleBar, so the layout's title_bar must be that class or a subclass, or
   * the cast in bind fails.
   */
  @NonNull
  public final YodaWebTitleBar titleBar;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final View yodaLoadingPageLayout;

  @NonNull
  public final SwipeRefreshLayout yodaRefreshLayout;

  /**
   * This holds the same object as rootView and getRoot(), exposed as a public field.
   */
  @NonNull
  public final LinearLayout yodaRoot;

  private DialogWebViewBinding(@NonNull LinearLayout rootView, @NonNull View borderBottomLine,
      @NonNull ImageView closeImageView, @NonNull View errorLayout, @NonNull View statusSpace,
      @NonNull YodaWebTitleBar titleBar, @NonNull RelativeLayout titleLayout,
      @NonNull View yodaLoadingPageLayout, @NonNull SwipeRefreshLayout yodaRefreshLayout,
      @NonNull LinearLayout yodaRoot) {
    this.rootView = rootView;
    this.borderBottomLine = borderBottomLine;
    this.closeImageView = closeImageView;
    this.errorLayout = errorLayout;
    this.statusSpace = statusSpace;
    this.titleBar = titleBar;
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
  public static DialogWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Adding to the parent happens separately and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.border_bottom_line;
      // No cast is applied here, so only absence can stop this step.
      View borderBottomLine = rootView.findViewById(id);
      if (borderBottomLine == null) {
        break missingId;
      }

      id = R.id.close_image_view;
      ImageView closeImageView = (ImageView) rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.error_layout;
      View errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.status_space;
      View statusSpace = rootView.findViewById(id);
      if (statusSpace == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // A title_bar of another class throws ClassCastException here instead of reaching the
      // missing-view error.
      YodaWebTitleBar titleBar = (YodaWebTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.yoda_loading_page_layout;
      View yodaLoadingPageLayout = rootView.findViewById(id);
      if (yodaLoadingPageLayout == null) {
        break missingId;
      }

      id = R.id.yoda_refresh_layout;
      SwipeRefreshLayout yodaRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (yodaRefreshLayout == null) {
        break missingId;
      }

      // yodaRoot is taken after all lookups and needs no null check, because it is the non-null
      // rootView itself.
      LinearLayout yodaRoot = (LinearLayout) rootView;

      return new DialogWebViewBinding((LinearLayout) rootView, borderBottomLine, closeImageView,
          errorLayout, statusSpace, titleBar, titleLayout, yodaLoadingPageLayout, yodaRefreshLayout,
          yodaRoot);
    }
    // Reached only through a break, with id holding the absent view. For example, a missing
    // status_space gives "Missing required view with ID: <package>:id/status_space".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
