/*
 * View binding for the content_main layout, whose root RelativeLayout holds a required
 * SExpandableListView with id elv_coupon. inflate always inflates detached and adds the root to
 * parent itself when attachToParent is true. Both paths end in bind, which looks up the child and
 * throws if it is absent.
 */
package com.kwai.library.meeting.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.basic.R;
import com.kwai.library.meeting.basic.widget.expandablelistview.widget.SExpandableListView;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentMain;

  @NonNull
  public final SExpandableListView elvCoupon;

  private ContentMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentMain, @NonNull SExpandableListView elvCoupon) {
    this.rootView = rootView;
    this.contentMain = contentMain;
    this.elvCoupon = elvCoupon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for that parent.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks to one shared error path. id still holds the last id tried, so
    // the exception names the missing view, here elv_coupon. The root is cast once and serves as
    // both rootView and contentMain.
    missingId: {
      RelativeLayout contentMain = (RelativeLayout) rootView;

      id = R.id.elv_coupon;
      SExpandableListView elvCoupon = rootView.findViewById(id);
      if (elvCoupon == null) {
        break missingId;
      }

      return new ContentMainBinding((RelativeLayout) rootView, contentMain, elvCoupon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
