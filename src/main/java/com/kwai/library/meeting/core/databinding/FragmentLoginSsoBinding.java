/*
 * Declares the view handles for the fragment_login_sso layout, an image view, an edit text, a text
 * view and a button, and holds an account view model under the variable name
 * accountViewModelVariable. Its static inflate and bind overloads all resolve to a ViewDataBinding
 * call keyed by R.layout.fragment_login_sso, and the shorter forms supply DataBindingUtil's
 * default component; the concrete subclass decides how setting the model affects the views.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.viewmodels.AccountViewModel;

public abstract class FragmentLoginSsoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ssoBackImageView;

  @NonNull
  public final EditText ssoDomainEditText;

  @NonNull
  public final TextView ssoDomainEndTextView;

  @NonNull
  public final Button ssoNextButton;

  /**
   * Unlike the other login bindings this variable is named accountViewModelVariable, so it is set
   * and read through that name; it stays null until the setter runs.
   */
  @Bindable
  protected AccountViewModel mAccountViewModelVariable;

  /**
   * Views arrive already resolved from the inflated layout and are kept as final fields;
   * _localFieldCount is handed to the base class unchanged.
   */
  protected FragmentLoginSsoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ssoBackImageView, EditText ssoDomainEditText,
      TextView ssoDomainEndTextView, Button ssoNextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ssoBackImageView = ssoBackImageView;
    this.ssoDomainEditText = ssoDomainEditText;
    this.ssoDomainEndTextView = ssoDomainEndTextView;
    this.ssoNextButton = ssoNextButton;
  }

  /**
   * Abstract so the implementing class can store the model and request a rebind; null is accepted.
   */
  public abstract void setAccountViewModelVariable(@Nullable AccountViewModel accountViewModelVariable);

  @Nullable
  public AccountViewModel getAccountViewModelVariable() {
    return mAccountViewModelVariable;
  }

  /**
   * Parent-aware inflation: root supplies layout params and attachToRoot decides whether the view
   * is added to it.
   */
  @NonNull
  public static FragmentLoginSsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginSsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginSsoBinding>inflateInternal(inflater, R.layout.fragment_login_sso, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout params are not resolved
   * against a container.
   */
  @NonNull
  public static FragmentLoginSsoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginSsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginSsoBinding>inflateInternal(inflater, R.layout.fragment_login_sso, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_login_sso; it must be that layout's root.
   */
  public static FragmentLoginSsoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginSsoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginSsoBinding)bind(component, view, R.layout.fragment_login_sso);
  }
}
