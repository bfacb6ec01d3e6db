/*
 * Declares the data-binding type for activity_debug_setting. It holds the layout's one id-tagged
 * TextView and the DebugViewModel variable. Every inflate and bind overload is routed through
 * ViewDataBinding, using either the default binding component or one passed in.
 * ActivityDebugSettingBindingImpl supplies the setter and the rebinding logic.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.debug.DebugViewModel;

public abstract class ActivityDebugSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView loggerRecyclerViewTag;

  @Bindable
  protected DebugViewModel mDebugViewModel;

  protected ActivityDebugSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loggerRecyclerViewTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loggerRecyclerViewTag = loggerRecyclerViewTag;
  }

  /**
   * Implementations must store the model in mDebugViewModel and schedule a rebind, so that the
   * views pick up its values.
   */
  public abstract void setDebugViewModel(@Nullable DebugViewModel debugViewModel);

  @Nullable
  public DebugViewModel getDebugViewModel() {
    return mDebugViewModel;
  }

  @NonNull
  public static ActivityDebugSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which DataBindingUtil returns and which may be null if none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDebugSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it through data binding's layout mapping. The
    // resulting type follows from that mapping.
    return ViewDataBinding.<ActivityDebugSettingBinding>inflateInternal(inflater, R.layout.activity_debug_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDebugSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDebugSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, but it never attaches the view and passes a null parent.
    return ViewDataBinding.<ActivityDebugSettingBinding>inflateInternal(inflater, R.layout.activity_debug_setting, null, false, component);
  }

  public static ActivityDebugSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDebugSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses ViewDataBinding's static bind for this layout id. The cast assumes that the layout maps
    // to this binding type.
    return (ActivityDebugSettingBinding)bind(component, view, R.layout.activity_debug_setting);
  }
}
