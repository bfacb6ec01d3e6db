/*
 * Exposes the ten views of the face-beauty layout together with a bindable DeviceViewModel. The
 * views are the preview and avatar containers, the camera toggle, two BubbleSeekBar controls with
 * their labels, and the reset and title texts. Every static factory resolves to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind for fragment_face_beauty. These return
 * the concrete subclass, which implements setDeviceViewModel. Callers inflate the layout and set
 * the model, and the subclass applies the model on a later binding pass.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.basic.widget.bubbleseekbar.BubbleSeekBar;
import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel;
import com.velbeno.gifshow.image.KwaiImageView;

public abstract class FragmentFaceBeautyBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout avatarContainer;

  @NonNull
  public final KwaiImageView avatarImageView;

  @NonNull
  public final TextView beautyFaceTextView;

  @NonNull
  public final ImageView cameraChoiceToggleButton;

  @NonNull
  public final BubbleSeekBar lighteningLevelSeekBar;

  @NonNull
  public final TextView lighteningTextView;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final TextView resetTextView;

  @NonNull
  public final BubbleSeekBar smoothnessLevelSeekBar;

  @NonNull
  public final TextView smoothnessTextView;

  /**
   * The model read when bindings run; it stays null until setDeviceViewModel is called.
   */
  @Bindable
  protected DeviceViewModel mDeviceViewModel;

  protected FragmentFaceBeautyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout avatarContainer, KwaiImageView avatarImageView, TextView beautyFaceTextView,
      ImageView cameraChoiceToggleButton, BubbleSeekBar lighteningLevelSeekBar,
      TextView lighteningTextView, FrameLayout previewContainer, TextView resetTextView,
      BubbleSeekBar smoothnessLevelSeekBar, TextView smoothnessTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarContainer = avatarContainer;
    this.avatarImageView = avatarImageView;
    this.beautyFaceTextView = beautyFaceTextView;
    this.cameraChoiceToggleButton = cameraChoiceToggleButton;
    this.lighteningLevelSeekBar = lighteningLevelSeekBar;
    this.lighteningTextView = lighteningTextView;
    this.previewContainer = previewContainer;
    this.resetTextView = resetTextView;
    this.smoothnessLevelSeekBar = smoothnessLevelSeekBar;
    this.smoothnessTextView = smoothnessTextView;
  }

  /**
   * Implementations store the model and mark it dirty for the next binding pass.
   */
  public abstract void setDeviceViewModel(@Nullable DeviceViewModel deviceViewModel);

  @Nullable
  public DeviceViewModel getDeviceViewModel() {
    return mDeviceViewModel;
  }

  @NonNull
  public static FragmentFaceBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, the one installed app-wide through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaceBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFaceBeautyBinding>inflateInternal(inflater, R.layout.fragment_face_beauty, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFaceBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaceBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root is not attached and gets no layout params from a container.
    return ViewDataBinding.<FragmentFaceBeautyBinding>inflateInternal(inflater, R.layout.fragment_face_beauty, null, false, component);
  }

  @NonNull
  public static FragmentFaceBeautyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFaceBeautyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_face_beauty; a view from another layout
    // maps to a different binding type.
    return (FragmentFaceBeautyBinding)bind(component, view, R.layout.fragment_face_beauty);
  }
}
