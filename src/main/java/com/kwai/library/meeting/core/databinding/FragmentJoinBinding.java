/*
 * Exposes typed references to the views of the join screen layout and holds the device and
 * conference view models that drive it. Callers get an instance through the static inflate or bind
 * methods, which go through the data binding library, so the object returned is the concrete
 * subclass that implements the abstract setters. The view fields are fixed at construction. Only
 * the two view model fields change afterwards, through those setters.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.ui.view.SpaceEditText;
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel;
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel;
import com.velbeno.gifshow.image.KwaiImageView;

public abstract class FragmentJoinBinding extends ViewDataBinding {
  @NonNull
  public final KwaiImageView avatarImageView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ToggleButton cameraToggleButton;

  @NonNull
  public final SpaceEditText conferenceNumberEditText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final Button joinButton;

  @NonNull
  public final ToggleButton microphoneStateToggleButton;

  @NonNull
  public final Button moreButton;

  @NonNull
  public final CardView previewContainer;

  @NonNull
  public final CardView speakerAvatarContainer;

  /**
   * Set by setDeviceViewModel in the subclass, which also marks the binding dirty and requests a
   * rebind; writing the field directly skips that step, so views would not refresh.
   */
  @Bindable
  protected DeviceViewModel mDeviceViewModel;

  /**
   * Same rule as mDeviceViewModel: change it through setConferenceViewModel so the text binding is
   * refreshed.
   */
  @Bindable
  protected ConferenceViewModel mConferenceViewModel;

  /**
   * _localFieldCount tells the base class how many observable field slots the subclass may
   * register. The view arguments arrive already found and cast by the subclass, so nothing is
   * looked up here.
   */
  protected FragmentJoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KwaiImageView avatarImageView, ImageView backImageView, LinearLayout bottomLayout,
      ToggleButton cameraToggleButton, SpaceEditText conferenceNumberEditText,
      RelativeLayout headerLayout, Button joinButton, ToggleButton microphoneStateToggleButton,
      Button moreButton, CardView previewContainer, CardView speakerAvatarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImageView = avatarImageView;
    this.backImageView = backImageView;
    this.bottomLayout = bottomLayout;
    this.cameraToggleButton = cameraToggleButton;
    this.conferenceNumberEditText = conferenceNumberEditText;
    this.headerLayout = headerLayout;
    this.joinButton = joinButton;
    this.microphoneStateToggleButton = microphoneStateToggleButton;
    this.moreButton = moreButton;
    this.previewContainer = previewContainer;
    this.speakerAvatarContainer = speakerAvatarContainer;
  }

  /**
   * Implemented by the subclass, which stores the model, sets its dirty bit and schedules a
   * rebind; null is accepted.
   */
  public abstract void setDeviceViewModel(@Nullable DeviceViewModel deviceViewModel);

  @Nullable
  public DeviceViewModel getDeviceViewModel() {
    return mDeviceViewModel;
  }

  public abstract void setConferenceViewModel(@Nullable ConferenceViewModel conferenceViewModel);

  @Nullable
  public ConferenceViewModel getConferenceViewModel() {
    return mConferenceViewModel;
  }

  /**
   * Uses the default component set through DataBindingUtil, so binding adapters see the same
   * component everywhere.
   */
  @NonNull
  public static FragmentJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_join and has the library build the matching binding, with component handed
    // to binding adapters.
    return ViewDataBinding.<FragmentJoinBinding>inflateInternal(inflater, R.layout.fragment_join, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new view is left detached and the caller adds it.
   */
  @NonNull
  public static FragmentJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentJoinBinding>inflateInternal(inflater, R.layout.fragment_join, null, false, component);
  }

  /**
   * The view is expected to be the root of an already inflated fragment_join layout.
   */
  public static FragmentJoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentJoinBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library builds a binding for the fragment_join layout id.
    return (FragmentJoinBinding)bind(component, view, R.layout.fragment_join);
  }
}
