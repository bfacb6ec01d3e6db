/*
 * Declares the view handles and the account view-model variable for the fragment_login layout, and
 * offers static entry points that either inflate that layout or wrap an already inflated view.
 * Every inflate and bind overload ends in a ViewDataBinding call keyed by R.layout.fragment_login.
 * The overloads without a component argument fill in DataBindingUtil's default component, and the
 * concrete subclass decides how setting the view model updates the views.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.viewmodels.AccountViewModel;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView loginRegisterTextView;

  @NonNull
  public final Button loginSsoButton;

  @NonNull
  public final TabLayout loginTabLayout;

  @NonNull
  public final ViewPager2 loginViewPager;

  @NonNull
  public final CheckBox policyCheckBox;

  @NonNull
  public final TextView privatePolicyTextView;

  @NonNull
  public final TextView servicePolicyTextView;

  /**
   * Holds whatever the subclass setter last stored; getAccountViewModel returns it as is, so it
   * stays null until a view model has been set.
   */
  @Bindable
  protected AccountViewModel mAccountViewModel;

  /**
   * The view arguments arrive already resolved from the inflated layout and are kept as final
   * fields; _localFieldCount is handed to the base class as the number of observable slots the
   * subclass may register.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, TextView loginRegisterTextView, Button loginSsoButton,
      TabLayout loginTabLayout, ViewPager2 loginViewPager, CheckBox policyCheckBox,
      TextView privatePolicyTextView, TextView servicePolicyTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.loginRegisterTextView = loginRegisterTextView;
    this.loginSsoButton = loginSsoButton;
    this.loginTabLayout = loginTabLayout;
    this.loginViewPager = loginViewPager;
    this.policyCheckBox = policyCheckBox;
    this.privatePolicyTextView = privatePolicyTextView;
    this.servicePolicyTextView = servicePolicyTextView;
  }

  /**
   * Abstract so the implementing class can both store the model and mark its views for rebinding;
   * null is accepted.
   */
  public abstract void setAccountViewModel(@Nullable AccountViewModel accountViewModel);

  @Nullable
  public AccountViewModel getAccountViewModel() {
    return mAccountViewModel;
  }

  /**
   * Parent-aware inflation: root supplies layout params, and attachToRoot decides whether the new
   * view is added to it.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form, but with the binding component passed explicitly instead of
   * the default one.
   */
  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view's layout params are not
   * resolved against a container.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_login; the view passed in must be that layout's
   * root.
   */
  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
