/*
 * Binds the meeting page layout, R.layout.fragment_meeting_page, to typed view references and two
 * bindable view models. The abstract class holds one final field for each view it exposes, plus
 * the protected model fields. The static inflate and bind methods hand the layout to the data
 * binding runtime and cast the result to this type. FragmentMeetingPageBindingImpl is the subclass
 * that fills these fields from the inflated tree and implements the two setters. Callers inflate
 * or bind first and then supply the models through the setters; the getters only read back
 * whatever was last set.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.ui.indicator.MeetingIndicator;
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel;
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel;

/**
 * Subclasses must pass every view through the constructor, and the fields are final, so the set of
 * views is fixed once the binding exists.
 */
public abstract class FragmentMeetingPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView audioOutputTypeImageView;

  @NonNull
  public final LinearLayout bottomToolsBar;

  @NonNull
  public final ImageView cameraChoiceToggleButton;

  /**
   * Although it is declared as an ImageView, this view receives the device model's camera-switch
   * click listener in the subclass's binding pass.
   */
  @NonNull
  public final ToggleButton cameraToggleButton;

  @NonNull
  public final ImageView cloudLiveStateImageView;

  @NonNull
  public final ImageView cloudRecordControllerImageView;

  @NonNull
  public final LinearLayout cloudRecordControllerLayout;

  @NonNull
  public final View cloudRecordDividerView;

  @NonNull
  public final ImageView cloudRecordStateImageView;

  @NonNull
  public final TextView cloudRecordStateTextView;

  /**
   * The binding pass writes the formatted meeting id into this view whenever the conference model
   * is set or the binding is invalidated.
   */
  @NonNull
  public final TextView conferenceIdTextView;

  @NonNull
  public final LinearLayout hangUpLinearLayout;

  @NonNull
  public final TextView leaveEndTextView;

  @NonNull
  public final LinearLayout liveStateContainer;

  @NonNull
  public final MeetingIndicator meetingIndicator;

  @NonNull
  public final ViewPager2 meetingViewPager;

  @NonNull
  public final ToggleButton microphoneStateToggleButton;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final View moreRedDotView;

  @NonNull
  public final RelativeLayout participantListButton;

  @NonNull
  public final TextView participantManagerCountTextView;

  @NonNull
  public final ImageView participantManagerImageView;

  @NonNull
  public final TextView participantManagerTextView;

  @NonNull
  public final LinearLayout raiseHandBubbleView;

  @NonNull
  public final Button screenShareButton;

  @NonNull
  public final LinearLayout stopScreenLayout;

  @NonNull
  public final TextView stopScreenTextView;

  @NonNull
  public final TextView timerTextView;

  @NonNull
  public final ConstraintLayout topToolsBar;

  /**
   * Written only by the subclass setter, which also marks it dirty and schedules a rebind; it
   * stays null until a model is set.
   */
  @Bindable
  protected DeviceViewModel mDeviceViewModel;

  /**
   * Like mDeviceViewModel, this is null until the setter runs, and it is read again on each
   * binding pass rather than cached elsewhere.
   */
  @Bindable
  protected ConferenceViewModel mConferenceViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the binding tracks, and the
   * subclass passes 0. The views are stored positionally, so swapping two arguments of the same
   * type would quietly bind the wrong view.
   */
  protected FragmentMeetingPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView audioOutputTypeImageView, LinearLayout bottomToolsBar,
      ImageView cameraChoiceToggleButton, ToggleButton cameraToggleButton,
      ImageView cloudLiveStateImageView, ImageView cloudRecordControllerImageView,
      LinearLayout cloudRecordControllerLayout, View cloudRecordDividerView,
      ImageView cloudRecordStateImageView, TextView cloudRecordStateTextView,
      TextView conferenceIdTextView, LinearLayout hangUpLinearLayout, TextView leaveEndTextView,
      LinearLayout liveStateContainer, MeetingIndicator meetingIndicator,
      ViewPager2 meetingViewPager, ToggleButton microphoneStateToggleButton, TextView moreButton,
      View moreRedDotView, RelativeLayout participantListButton,
      TextView participantManagerCountTextView, ImageView participantManagerImageView,
      TextView participantManagerTextView, LinearLayout raiseHandBubbleView, Button screenShareButton,
      LinearLayout stopScreenLayout, TextView stopScreenTextView, TextView timerTextView,
      ConstraintLayout topToolsBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioOutputTypeImageView = audioOutputTypeImageView;
    this.bottomToolsBar = bottomToolsBar;
    this.cameraChoiceToggleButton = cameraChoiceToggleButton;
    this.cameraToggleButton = cameraToggleButton;
    this.cloudLiveStateImageView = cloudLiveStateImageView;
    this.cloudRecordControllerImageView = cloudRecordControllerImageView;
    this.cloudRecordControllerLayout = cloudRecordControllerLayout;
    this.cloudRecordDividerView = cloudRecordDividerView;
    this.cloudRecordStateImageView = cloudRecordStateImageView;
    this.cloudRecordStateTextView = cloudRecordStateTextView;
    this.conferenceIdTextView = conferenceIdTextView;
    this.hangUpLinearLayout = hangUpLinearLayout;
    this.leaveEndTextView = leaveEndTextView;
    this.liveStateContainer = liveStateContainer;
    this.meetingIndicator = meetingIndicator;
    this.meetingViewPager = meetingViewPager;
    this.microphoneStateToggleButton = microphoneStateToggleButton;
    this.moreButton = moreButton;
    this.moreRedDotView = moreRedDotView;
    this.participantListButton = participantListButton;
    this.participantManagerCountTextView = participantManagerCountTextView;
    this.participantManagerImageView = participantManagerImageView;
    this.participantManagerTextView = participantManagerTextView;
    this.raiseHandBubbleView = raiseHandBubbleView;
    this.screenShareButton = screenShareButton;
    this.stopScreenLayout = stopScreenLayout;
    this.stopScreenTextView = stopScreenTextView;
    this.timerTextView = timerTextView;
    this.topToolsBar = topToolsBar;
  }

  /**
   * Implementations store the model, set its dirty bit and request a rebind. A null model leaves
   * the camera-switch listener null on the next pass.
   */
  public abstract void setDeviceViewModel(@Nullable DeviceViewModel deviceViewModel);

  /**
   * Returns the last model set without triggering any binding; null before the first set.
   */
  @Nullable
  public DeviceViewModel getDeviceViewModel() {
    return mDeviceViewModel;
  }

  /**
   * Setting or replacing this model causes the conference id text to be recomputed on the next
   * binding pass.
   */
  public abstract void setConferenceViewModel(@Nullable ConferenceViewModel conferenceViewModel);

  @Nullable
  public ConferenceViewModel getConferenceViewModel() {
    return mConferenceViewModel;
  }

  /**
   * Uses the process-wide default DataBindingComponent; attachToRoot decides whether the inflated
   * view is added to root.
   */
  @NonNull
  public static FragmentMeetingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMeetingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_meeting_page and creates the binding for it in one call;
    // component is passed through to the binding adapters.
    return ViewDataBinding.<FragmentMeetingPageBinding>inflateInternal(inflater, R.layout.fragment_meeting_page, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and the caller must
   * attach it.
   */
  @NonNull
  public static FragmentMeetingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeetingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach make this the component-taking form of the single-argument
    // inflate.
    return ViewDataBinding.<FragmentMeetingPageBinding>inflateInternal(inflater, R.layout.fragment_meeting_page, null, false, component);
  }

  /**
   * Binds an already inflated tree instead of inflating a new one; view must be the root of
   * fragment_meeting_page.
   */
  public static FragmentMeetingPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeetingPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the runtime returning this layout's binding class for
    // R.layout.fragment_meeting_page.
    return (FragmentMeetingPageBinding)bind(component, view, R.layout.fragment_meeting_page);
  }
}
