/*
 * Gives typed access to the views of the fragment_profile layout and to the AccountViewModel it
 * shows. The views are the avatar, the name, the meeting action labels, and the conference
 * schedule list with its empty state. The static inflate and bind methods pass the layout resource
 * to the ViewDataBinding base, which creates the concrete subclass. That subclass passes the views
 * it located to the protected constructor and stores the view model through its own setter.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.basic.widget.expandablelistview.widget.SExpandableListView;
import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.viewmodels.AccountViewModel;
import com.velbeno.gifshow.image.KwaiImageView;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarBorderImageView;

  @NonNull
  public final KwaiImageView avatarImageView;

  @NonNull
  public final TextView conferenceScheduleEmptyTextView;

  @NonNull
  public final RelativeLayout conferenceScheduleEmptyView;

  @NonNull
  public final SExpandableListView conferenceScheduleListView;

  @NonNull
  public final TextView joinMeetingTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView scheduleMeetingTextView;

  @NonNull
  public final TextView startMeetingTextView;

  @Bindable
  protected AccountViewModel mAccountViewModel;

  /**
   * Parameters are positional and must match the order in which the subclass passes its slots.
   * Same-typed views such as the TextViews would be swapped without any error.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarBorderImageView, KwaiImageView avatarImageView,
      TextView conferenceScheduleEmptyTextView, RelativeLayout conferenceScheduleEmptyView,
      SExpandableListView conferenceScheduleListView, TextView joinMeetingTextView,
      TextView nameTextView, TextView scheduleMeetingTextView, TextView startMeetingTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarBorderImageView = avatarBorderImageView;
    this.avatarImageView = avatarImageView;
    this.conferenceScheduleEmptyTextView = conferenceScheduleEmptyTextView;
    this.conferenceScheduleEmptyView = conferenceScheduleEmptyView;
    this.conferenceScheduleListView = conferenceScheduleListView;
    this.joinMeetingTextView = joinMeetingTextView;
    this.nameTextView = nameTextView;
    this.scheduleMeetingTextView = scheduleMeetingTextView;
    this.startMeetingTextView = startMeetingTextView;
  }

  /**
   * Null is accepted; the subclass then binds the avatar and name from null values.
   */
  public abstract void setAccountViewModel(@Nullable AccountViewModel accountViewModel);

  @Nullable
  public AccountViewModel getAccountViewModel() {
    return mAccountViewModel;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component. attachToRoot decides whether the root view is added to
    // root or only given root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached and the caller must add it.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_profile layout for the cast in the overload
   * below to hold.
   */
  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
