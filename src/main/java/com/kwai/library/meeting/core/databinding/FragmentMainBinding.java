/*
 * Gives typed access to the views of the fragment_main layout and holds one bindable
 * DeviceViewModel variable. The inflate overloads inflate that layout, and the bind overloads
 * attach to a view that is already inflated. Each returns an instance of a concrete subclass,
 * FragmentMainBindingImpl here, whose constructor passes in every view. Views are fixed at
 * construction, while the view model can be replaced later through setDeviceViewModel.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.basic.widget.drag.VideoDragLayout;
import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.ui.view.ScreenShareZoomLayout;
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel;
import com.velbeno.gifshow.image.KwaiImageView;

public abstract class FragmentMainBinding extends ViewDataBinding {
  /**
   * Fields come in main and card pairs: avatar container and image, phone-call layout and video
   * container. The binding never touches any view after construction, so callers set their content
   * and visibility.
   */
  @NonNull
  public final FrameLayout cardAvatarContainer;

  @NonNull
  public final KwaiImageView cardAvatarImageView;

  @NonNull
  public final LinearLayout cardPhoneCallLayout;

  @NonNull
  public final FrameLayout cardVideoContainer;

  @NonNull
  public final FrameLayout dragChildContainer;

  @NonNull
  public final ImageView lockSpeakerImageView;

  @NonNull
  public final FrameLayout mainAvatarContainer;

  @NonNull
  public final KwaiImageView mainAvatarImageView;

  @NonNull
  public final TextView mainCoHostFlagTextView;

  @NonNull
  public final TextView mainHostFlagTextView;

  @NonNull
  public final ImageView mainMicrophoneStateImageView;

  @NonNull
  public final TextView mainNameTextView;

  @NonNull
  public final LinearLayout mainPhoneCallLayout;

  @NonNull
  public final FrameLayout mainScreenShareContainer;

  /**
   * Typed as ScreenShareZoomLayout, so the subclass constructor's cast throws ClassCastException
   * if the view at that id has another type; the same holds for videoDragLayout and the image
   * views.
   */
  @NonNull
  public final ScreenShareZoomLayout mainScreenShareZoomLayout;

  @NonNull
  public final FrameLayout mainVideoContainer;

  @NonNull
  public final ImageView networkQualityImageView;

  @NonNull
  public final ImageView screenOrientationButton;

  @NonNull
  public final LinearLayout shareNameLayout;

  @NonNull
  public final TextView shareNameTextView;

  @NonNull
  public final LinearLayout speakerNameLayout;

  @NonNull
  public final VideoDragLayout videoDragLayout;

  @Bindable
  protected DeviceViewModel mDeviceViewModel;

  /**
   * Parameters follow the field names in alphabetical order, not the slot order of the bindings
   * array, so a caller must pass each view in exactly this position. _localFieldCount is the
   * number of observed fields, and the subclass passes 0.
   */
  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cardAvatarContainer,
      KwaiImageView cardAvatarImageView,
      LinearLayout cardPhoneCallLayout,
      FrameLayout cardVideoContainer,
      FrameLayout dragChildContainer,
      ImageView lockSpeakerImageView,
      FrameLayout mainAvatarContainer,
      KwaiImageView mainAvatarImageView,
      TextView mainCoHostFlagTextView,
      TextView mainHostFlagTextView,
      ImageView mainMicrophoneStateImageView,
      TextView mainNameTextView,
      LinearLayout mainPhoneCallLayout,
      FrameLayout mainScreenShareContainer,
      ScreenShareZoomLayout mainScreenShareZoomLayout,
      FrameLayout mainVideoContainer,
      ImageView networkQualityImageView,
      ImageView screenOrientationButton,
      LinearLayout shareNameLayout,
      TextView shareNameTextView,
      LinearLayout speakerNameLayout,
      VideoDragLayout videoDragLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardAvatarContainer = cardAvatarContainer;
    this.cardAvatarImageView = cardAvatarImageView;
    this.cardPhoneCallLayout = cardPhoneCallLayout;
    this.cardVideoContainer = cardVideoContainer;
    this.dragChildContainer = dragChildContainer;
    this.lockSpeakerImageView = lockSpeakerImageView;
    this.mainAvatarContainer = mainAvatarContainer;
    this.mainAvatarImageView = mainAvatarImageView;
    this.mainCoHostFlagTextView = mainCoHostFlagTextView;
    this.mainHostFlagTextView = mainHostFlagTextView;
    this.mainMicrophoneStateImageView = mainMicrophoneStateImageView;
    this.mainNameTextView = mainNameTextView;
    this.mainPhoneCallLayout = mainPhoneCallLayout;
    this.mainScreenShareContainer = mainScreenShareContainer;
    this.mainScreenShareZoomLayout = mainScreenShareZoomLayout;
    this.mainVideoContainer = mainVideoContainer;
    this.networkQualityImageView = networkQualityImageView;
    this.screenOrientationButton = screenOrientationButton;
    this.shareNameLayout = shareNameLayout;
    this.shareNameTextView = shareNameTextView;
    this.speakerNameLayout = speakerNameLayout;
    this.videoDragLayout = videoDragLayout;
  }

  /**
   * Abstract so that the concrete binding decides whether setting the model schedules a rebind;
   * FragmentMainBindingImpl only stores it.
   */
  public abstract void setDeviceViewModel(@Nullable DeviceViewModel deviceViewModel);

  @Nullable
  public DeviceViewModel getDeviceViewModel() {
    return mDeviceViewModel;
  }

  /**
   * Uses the default DataBindingComponent. root supplies layout params, and the view is added to
   * it when attachToRoot is true.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_main and creates the binding for it, passing the given
    // component through.
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_main, and binds it with the default component.
   */
  public static FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding returned for this layout id to the typed class.
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }
}
