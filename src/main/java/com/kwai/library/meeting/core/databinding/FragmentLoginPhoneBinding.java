/*
 * Declares the view handles and the account view-model variable for the fragment_login_phone
 * layout: two text views, two edit texts and two image views. Each static inflate or bind overload
 * resolves to a ViewDataBinding call keyed by R.layout.fragment_login_phone, and the overloads
 * without a component argument supply DataBindingUtil's default component; the concrete subclass
 * decides how the view model reaches the views.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.viewmodels.AccountViewModel;

public abstract class FragmentLoginPhoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView areaNumberTextView;

  @NonNull
  public final ImageView codeClearImageView;

  @NonNull
  public final ImageView phoneClearImageView;

  @NonNull
  public final EditText phoneNumberEditText;

  @NonNull
  public final TextView sendCodeTextView;

  @NonNull
  public final EditText verificationCodeEditText;

  /**
   * Holds whatever the subclass setter last stored; getAccountViewModel returns it as is, so it is
   * null until a model has been set.
   */
  @Bindable
  protected AccountViewModel mAccountViewModel;

  /**
   * Views arrive already resolved from the inflated layout; _localFieldCount tells the base class
   * how many observable slots the subclass may register.
   */
  protected FragmentLoginPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView areaNumberTextView, ImageView codeClearImageView, ImageView phoneClearImageView,
      EditText phoneNumberEditText, TextView sendCodeTextView, EditText verificationCodeEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaNumberTextView = areaNumberTextView;
    this.codeClearImageView = codeClearImageView;
    this.phoneClearImageView = phoneClearImageView;
    this.phoneNumberEditText = phoneNumberEditText;
    this.sendCodeTextView = sendCodeTextView;
    this.verificationCodeEditText = verificationCodeEditText;
  }

  /**
   * Abstract so the implementing class can store the model and mark its views for rebinding; null
   * is accepted.
   */
  public abstract void setAccountViewModel(@Nullable AccountViewModel accountViewModel);

  @Nullable
  public AccountViewModel getAccountViewModel() {
    return mAccountViewModel;
  }

  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginPhoneBinding>inflateInternal(inflater, R.layout.fragment_login_phone, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout params are not resolved
   * against a container.
   */
  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginPhoneBinding>inflateInternal(inflater, R.layout.fragment_login_phone, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_login_phone; it must be that layout's root.
   */
  public static FragmentLoginPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginPhoneBinding)bind(component, view, R.layout.fragment_login_phone);
  }
}
