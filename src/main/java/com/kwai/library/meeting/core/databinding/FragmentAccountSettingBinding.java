/*
 * Declares the data-binding holder for the account setting layout, exposing its save text, edit
 * text, back and clear images and title text. The static inflate and bind methods pass this
 * layout's id to ViewDataBinding. ViewDataBinding creates the concrete subclass, which fills these
 * fields through the protected constructor. Overloads without a component use DataBindingUtil's
 * default component; the deprecated ones take the component explicitly.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.R;

public abstract class FragmentAccountSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountSaveTextView;

  @NonNull
  public final EditText accountSettingEditText;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView clearImageView;

  @NonNull
  public final TextView personAccountTitleTextView;

  protected FragmentAccountSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountSaveTextView, EditText accountSettingEditText, ImageView backImageView,
      ImageView clearImageView, TextView personAccountTitleTextView) {
    // _localFieldCount tells ViewDataBinding how many observable local fields it must track
    // listeners for.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountSaveTextView = accountSaveTextView;
    this.accountSettingEditText = accountSettingEditText;
    this.backImageView = backImageView;
    this.clearImageView = clearImageView;
    this.personAccountTitleTextView = personAccountTitleTextView;
  }

  @NonNull
  public static FragmentAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_account_setting and returns the binding created for it,
    // attaching to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentAccountSettingBinding>inflateInternal(inflater, R.layout.fragment_account_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and attach false leaves the inflated view detached; the caller must
    // add it to a parent itself.
    return ViewDataBinding.<FragmentAccountSettingBinding>inflateInternal(inflater, R.layout.fragment_account_setting, null, false, component);
  }

  public static FragmentAccountSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves a binding for an already inflated view from the layout id. The
    // cast holds only if the view came from fragment_account_setting.
    return (FragmentAccountSettingBinding)bind(component, view, R.layout.fragment_account_setting);
  }
}
