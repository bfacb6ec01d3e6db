/*
 * Holds the views of the log row layout. inflate builds the layout detached, adds it to the parent
 * when asked, and passes the root to bind, which casts it and finds the text view by id. The root
 * LinearLayout is itself logBack, so both fields refer to the same object.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;

public final class LogItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout logBack;

  @NonNull
  public final TextView logText;

  private LogItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout logBack,
      @NonNull TextView logText) {
    this.rootView = rootView;
    this.logBack = logBack;
    this.logText = logText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means bind always receives the layout's
    // own root, not the parent. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.log_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogItemLayoutBinding bind(@NonNull View rootView) {
    LinearLayout logBack = (LinearLayout) rootView;

    int id = R.id.log_text;
    TextView logText = (TextView) rootView.findViewById(id);
    // A missing text view is reported as a NullPointerException naming the id's resource name, so
    // a layout without log_text fails when bound, not on first use.
    if (logText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LogItemLayoutBinding((LinearLayout) rootView, logBack, logText);
  }
}
