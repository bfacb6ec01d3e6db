/*
 * Gives typed access to the views of the fragment_person_info layout and to the AccountViewModel
 * the layout displays. The static inflate and bind methods pass the layout resource to the
 * ViewDataBinding base, which creates the concrete subclass. That subclass calls the protected
 * constructor with the views it found, and stores the bindable mAccountViewModel through its own
 * setAccountViewModel. Callers keep the returned instance and read views from its final fields,
 * which never change after construction.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.viewmodels.AccountViewModel;
import com.velbeno.gifshow.image.KwaiImageView;

public abstract class FragmentPersonInfoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout aboutConstraintLayout;

  @NonNull
  public final TextView aboutTextView;

  @NonNull
  public final ImageView accountFlagImageView;

  @NonNull
  public final RelativeLayout accountLayout;

  @NonNull
  public final ImageView avatarBorderImageView;

  @NonNull
  public final KwaiImageView avatarImageView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView cloudRecordArrowImageView;

  @NonNull
  public final ConstraintLayout cloudRecordEntranceConstraintLayout;

  @NonNull
  public final TextView cloudRecordStatTextView;

  @NonNull
  public final TextView cloudRecordTextView;

  @NonNull
  public final ConstraintLayout debugEntranceConstraintLayout;

  @NonNull
  public final TextView debugEntranceTextView;

  @NonNull
  public final View divisionLine0View;

  @NonNull
  public final View divisionLine1View;

  @NonNull
  public final View divisionLineView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView personInfoTitleTextView;

  @NonNull
  public final Button quitButton;

  @NonNull
  public final View redDotView;

  @NonNull
  public final FrameLayout settingAreaFrameLayout;

  @NonNull
  public final ConstraintLayout switchAccountConstraintLayout;

  @NonNull
  public final TextView versionTextView;

  @Bindable
  protected AccountViewModel mAccountViewModel;

  /**
   * Stores each view the subclass located in the inflated hierarchy. The arguments are positional,
   * so the subclass must pass its slots in exactly this order. Views of the same type, such as the
   * TextViews, would land in the wrong fields without any error. _localFieldCount tells the base
   * how many observable objects the binding can watch.
   */
  protected FragmentPersonInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout aboutConstraintLayout, TextView aboutTextView,
      ImageView accountFlagImageView, RelativeLayout accountLayout,
      ImageView avatarBorderImageView, KwaiImageView avatarImageView, ImageView backImageView,
      ImageView cloudRecordArrowImageView, ConstraintLayout cloudRecordEntranceConstraintLayout,
      TextView cloudRecordStatTextView, TextView cloudRecordTextView,
      ConstraintLayout debugEntranceConstraintLayout, TextView debugEntranceTextView,
      View divisionLine0View, View divisionLine1View, View divisionLineView, TextView nameTextView,
      TextView personInfoTitleTextView, Button quitButton, View redDotView,
      FrameLayout settingAreaFrameLayout, ConstraintLayout switchAccountConstraintLayout,
      TextView versionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutConstraintLayout = aboutConstraintLayout;
    this.aboutTextView = aboutTextView;
    this.accountFlagImageView = accountFlagImageView;
    this.accountLayout = accountLayout;
    this.avatarBorderImageView = avatarBorderImageView;
    this.avatarImageView = avatarImageView;
    this.backImageView = backImageView;
    this.cloudRecordArrowImageView = cloudRecordArrowImageView;
    this.cloudRecordEntranceConstraintLayout = cloudRecordEntranceConstraintLayout;
    this.cloudRecordStatTextView = cloudRecordStatTextView;
    this.cloudRecordTextView = cloudRecordTextView;
    this.debugEntranceConstraintLayout = debugEntranceConstraintLayout;
    this.debugEntranceTextView = debugEntranceTextView;
    this.divisionLine0View = divisionLine0View;
    this.divisionLine1View = divisionLine1View;
    this.divisionLineView = divisionLineView;
    this.nameTextView = nameTextView;
    this.personInfoTitleTextView = personInfoTitleTextView;
    this.quitButton = quitButton;
    this.redDotView = redDotView;
    this.settingAreaFrameLayout = settingAreaFrameLayout;
    this.switchAccountConstraintLayout = switchAccountConstraintLayout;
    this.versionTextView = versionTextView;
  }

  /**
   * Null is accepted; the subclass then binds the avatar, name and account icon from null values.
   * The subclass must also mark itself dirty and schedule a rebind so the views catch up.
   */
  public abstract void setAccountViewModel(@Nullable AccountViewModel accountViewModel);

  @Nullable
  public AccountViewModel getAccountViewModel() {
    return mAccountViewModel;
  }

  @NonNull
  public static FragmentPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component. The root view is added to root only when
    // attachToRoot is true; otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component is passed through to the base together with the layout id, and the base returns
    // the concrete binding created for that layout.
    return ViewDataBinding.<FragmentPersonInfoBinding>inflateInternal(inflater, R.layout.fragment_person_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view is returned detached and without parent
    // layout parameters; the caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentPersonInfoBinding>inflateInternal(inflater, R.layout.fragment_person_info, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_person_info layout for the cast in the
   * overload below to hold.
   */
  public static FragmentPersonInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPersonInfoBinding)bind(component, view, R.layout.fragment_person_info);
  }
}
