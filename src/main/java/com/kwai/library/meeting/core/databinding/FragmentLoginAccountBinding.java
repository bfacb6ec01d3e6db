/*
 * Exposes typed references to the account login form views and holds the AccountViewModel bound to
 * them. The static inflate and bind methods go through the data binding library, which returns the
 * concrete subclass implementing setAccountViewModel. That setter is the way to change the model,
 * so that a rebind is scheduled.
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

public abstract class FragmentLoginAccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView accountClearImageView;

  @NonNull
  public final EditText accountNumberEditText;

  @NonNull
  public final TextView forgetPasswordTextView;

  @NonNull
  public final ImageView passwordClearImageView;

  @NonNull
  public final EditText passwordEditText;

  /**
   * Changed through setAccountViewModel, which also marks both text bindings dirty; writing the
   * field directly would not refresh the views.
   */
  @Bindable
  protected AccountViewModel mAccountViewModel;

  /**
   * The views arrive already found and cast by the subclass. _localFieldCount is the number of
   * observable slots the subclass registers.
   */
  protected FragmentLoginAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView accountClearImageView, EditText accountNumberEditText,
      TextView forgetPasswordTextView, ImageView passwordClearImageView, EditText passwordEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountClearImageView = accountClearImageView;
    this.accountNumberEditText = accountNumberEditText;
    this.forgetPasswordTextView = forgetPasswordTextView;
    this.passwordClearImageView = passwordClearImageView;
    this.passwordEditText = passwordEditText;
  }

  /**
   * Implemented by the subclass; null is accepted and leaves the inverse listeners with nowhere to
   * store typed text.
   */
  public abstract void setAccountViewModel(@Nullable AccountViewModel accountViewModel);

  @Nullable
  public AccountViewModel getAccountViewModel() {
    return mAccountViewModel;
  }

  /**
   * Uses the default component set through DataBindingUtil.
   */
  @NonNull
  public static FragmentLoginAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_login_account and has the library build the matching binding.
    return ViewDataBinding.<FragmentLoginAccountBinding>inflateInternal(inflater, R.layout.fragment_login_account, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, leaving the view detached for the caller to add.
   */
  @NonNull
  public static FragmentLoginAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginAccountBinding>inflateInternal(inflater, R.layout.fragment_login_account, null, false, component);
  }

  /**
   * The view is expected to be the root of an inflated fragment_login_account layout.
   */
  public static FragmentLoginAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginAccountBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginAccountBinding)bind(component, view, R.layout.fragment_login_account);
  }
}
