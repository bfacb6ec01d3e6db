/*
 * Exposes the start screen's views as final fields and holds two view models that drive them. The
 * setters are abstract, so a subclass decides how a new model marks views for rebinding. Instances
 * come from the static inflate or bind methods, which all pass the fragment_start layout to the
 * data binding library. The overloads without a component argument use DataBindingUtil's default
 * component. Callers set the device and conference models after creation, and the getters return
 * whatever was last stored, which may be null.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel;
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel;
import com.velbeno.gifshow.image.KwaiImageView;

public abstract class FragmentStartBinding extends ViewDataBinding {
  @NonNull
  public final KwaiImageView avatarImageView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ToggleButton cameraToggleButton;

  @NonNull
  public final EditText conferenceTitleEditText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ToggleButton microphoneStateToggleButton;

  @NonNull
  public final Button moreButton;

  @NonNull
  public final CardView previewContainer;

  @NonNull
  public final CardView speakerAvatarContainer;

  @NonNull
  public final Button startButton;

  /**
   * Last device model passed to setDeviceViewModel; null until one is set or after null is passed,
   * and read by the getter and by the subclass when it rebinds.
   */
  @Bindable
  protected DeviceViewModel mDeviceViewModel;

  @Bindable
  protected ConferenceViewModel mConferenceViewModel;

  /**
   * Receives views the subclass has already located and keeps them. _localFieldCount tells the
   * base class how many observable slots to reserve for change tracking.
   */
  protected FragmentStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KwaiImageView avatarImageView, ImageView backImageView, LinearLayout bottomLayout,
      ToggleButton cameraToggleButton, EditText conferenceTitleEditText,
      RelativeLayout headerLayout, ToggleButton microphoneStateToggleButton, Button moreButton,
      CardView previewContainer, CardView speakerAvatarContainer, Button startButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImageView = avatarImageView;
    this.backImageView = backImageView;
    this.bottomLayout = bottomLayout;
    this.cameraToggleButton = cameraToggleButton;
    this.conferenceTitleEditText = conferenceTitleEditText;
    this.headerLayout = headerLayout;
    this.microphoneStateToggleButton = microphoneStateToggleButton;
    this.moreButton = moreButton;
    this.previewContainer = previewContainer;
    this.speakerAvatarContainer = speakerAvatarContainer;
    this.startButton = startButton;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind. Null is accepted and
   * leaves the bound views with null or default values.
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
   * Uses root only as the source of layout parameters unless attachToRoot is true, and uses the
   * default binding component.
   */
  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library created for it,
    // typed as this class.
    return ViewDataBinding.<FragmentStartBinding>inflateInternal(inflater, R.layout.fragment_start, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root is not attached anywhere and the caller must
   * add it.
   */
  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStartBinding>inflateInternal(inflater, R.layout.fragment_start, null, false, component);
  }

  /**
   * Binds a view that was already inflated, keyed to the fragment_start layout id, so the view
   * must come from that layout.
   */
  public static FragmentStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStartBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStartBinding)bind(component, view, R.layout.fragment_start);
  }
}
