/*
 * Gives typed access to the account-info screen built from R.layout.fragment_account_info. It
 * exposes twelve views that have ids as public final fields, plus three bindable variables: a view
 * model, the user being shown and a listener for update clicks. The static inflate and bind
 * methods create an instance through ViewDataBinding, either by inflating the layout or by
 * attaching to a view tree already inflated from it. The setters are abstract, so a concrete
 * subclass decides how each new value reaches the views. The getters only return the protected
 * fields that the subclass writes.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.entity.user.UserInfo;
import com.kwai.library.meeting.core.ui.fragment.AccountUpdateClickListener;
import com.kwai.library.meeting.core.viewmodels.AccountViewModel;

public abstract class FragmentAccountInfoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout accountInfoTypeCountLimitLayout;

  @NonNull
  public final ImageView accountInfoTypeImageView;

  @NonNull
  public final TextView accountInfoUpgradeTextView;

  @NonNull
  public final ImageView avatarArrowImageView;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final LinearLayout mailLayout;

  @NonNull
  public final TextView maxPersonCountTextView;

  @NonNull
  public final TextView maxTimeTextView;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final TextView personAccountTitleTextView;

  @Bindable
  protected AccountViewModel mAccountViewModel;

  /**
   * Holds the user whose details the layout displays. Null is accepted, and the subclass then
   * falls back to default values when binding.
   */
  @Bindable
  protected UserInfo mUserInfo;

  /**
   * Receives the update type when one of the editable entries is clicked. It may be null, in which
   * case clicks are dropped.
   */
  @Bindable
  protected AccountUpdateClickListener mUpdateClickListener;

  /**
   * Receives views that the caller has already located in the inflated tree. _localFieldCount is
   * the number of observable objects the binding may watch, and it is handed straight to
   * ViewDataBinding.
   */
  protected FragmentAccountInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout accountInfoTypeCountLimitLayout, ImageView accountInfoTypeImageView,
      TextView accountInfoUpgradeTextView, ImageView avatarArrowImageView,
      LinearLayout avatarLayout, ImageView backImageView, LinearLayout mailLayout,
      TextView maxPersonCountTextView, TextView maxTimeTextView, LinearLayout moreLayout,
      LinearLayout passwordLayout, TextView personAccountTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountInfoTypeCountLimitLayout = accountInfoTypeCountLimitLayout;
    this.accountInfoTypeImageView = accountInfoTypeImageView;
    this.accountInfoUpgradeTextView = accountInfoUpgradeTextView;
    this.avatarArrowImageView = avatarArrowImageView;
    this.avatarLayout = avatarLayout;
    this.backImageView = backImageView;
    this.mailLayout = mailLayout;
    this.maxPersonCountTextView = maxPersonCountTextView;
    this.maxTimeTextView = maxTimeTextView;
    this.moreLayout = moreLayout;
    this.passwordLayout = passwordLayout;
    this.personAccountTitleTextView = personAccountTitleTextView;
  }

  public abstract void setAccountViewModel(@Nullable AccountViewModel accountViewModel);

  @Nullable
  public AccountViewModel getAccountViewModel() {
    return mAccountViewModel;
  }

  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @Nullable
  public UserInfo getUserInfo() {
    return mUserInfo;
  }

  public abstract void setUpdateClickListener(
      @Nullable AccountUpdateClickListener updateClickListener);

  @Nullable
  public AccountUpdateClickListener getUpdateClickListener() {
    return mUpdateClickListener;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil. As with LayoutInflater,
   * attachToRoot true adds the inflated tree to root, while false only uses root for layout
   * parameters.
   */
  @NonNull
  public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountInfoBinding>inflateInternal(inflater, R.layout.fragment_account_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached and no container layout parameters are
   * applied.
   */
  @NonNull
  public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountInfoBinding>inflateInternal(inflater, R.layout.fragment_account_info, null, false, component);
  }

  /**
   * Expects a view whose tree was inflated from fragment_account_info. The base bind result is
   * cast to this type before it is returned.
   */
  public static FragmentAccountInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAccountInfoBinding)bind(component, view, R.layout.fragment_account_info);
  }
}
