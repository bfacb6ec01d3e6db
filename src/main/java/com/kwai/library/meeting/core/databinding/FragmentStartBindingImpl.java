/*
 * Implements the start screen's binding. It pushes the conference topic into the title field and
 * copies edits back into that topic. It also switches between the camera preview and the speaker
 * avatar according to the device camera state. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind; executeBindings then takes the flags, zeroes them under the
 * lock and recomputes only the groups whose bits are set. Bit 0x1 marks a topic change, 0x2 a
 * camera state change, 0x4 a new conference model, 0x8 a new device model and 0x10 a full refresh,
 * so mask 0x15 selects the text group and 0x1a the visibility group.
 */
package com.kwai.library.meeting.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.kwai.library.meeting.core.BR;
import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel;

public class FragmentStartBindingImpl extends FragmentStartBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps ids of views that have no binding expressions to slots 4 to 11 of the array that
   * mapBindings fills. Slots 0 to 3 are the root, title field, preview and speaker avatar, which
   * are found through their binding tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.header_layout, 4);
    sViewsWithIds.put(R.id.back_image_view, 5);
    sViewsWithIds.put(R.id.avatar_image_view, 6);
    sViewsWithIds.put(R.id.bottom_layout, 7);
    sViewsWithIds.put(R.id.microphone_state_toggle_button, 8);
    sViewsWithIds.put(R.id.camera_toggle_button, 9);
    sViewsWithIds.put(R.id.more_button, 10);
    sViewsWithIds.put(R.id.start_button, 11);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Two-way listener for the title field. Each time the EditText text changes, it copies the text
   * into the conference model's topicInput, and does nothing if the model or that field is null.
   * Writing the field fires its observer, which sets bit 0x1 and schedules the text to be pushed
   * back.
   */
  private InverseBindingListener conferenceTitleEditTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of conferenceViewModel.topicInput.get()
      //         is conferenceViewModel.topicInput.set((java.lang.String) callbackArg_0)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(conferenceTitleEditText);
      // conferenceViewModel.topicInput
      androidx.databinding.ObservableField<java.lang.String> conferenceViewModelTopicInput = null;
      // conferenceViewModel != null
      boolean conferenceViewModelJavaLangObjectNull = false;
      // conferenceViewModel
      com.kwai.library.meeting.core.viewmodels.ConferenceViewModel conferenceViewModel = mConferenceViewModel;
      // conferenceViewModel.topicInput != null
      boolean conferenceViewModelTopicInputJavaLangObjectNull = false;



      conferenceViewModelJavaLangObjectNull = (conferenceViewModel) != (null);
      if (conferenceViewModelJavaLangObjectNull) {



        conferenceViewModelTopicInput = conferenceViewModel.getTopicInput();

        conferenceViewModelTopicInputJavaLangObjectNull = (conferenceViewModelTopicInput) != (null);
        if (conferenceViewModelTopicInputJavaLangObjectNull) {




          conferenceViewModelTopicInput.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x10, which
   * still matches both masks, so the first pass binds everything.
   */
  private long mDirtyFlags = -1L;
  public FragmentStartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects 12 views into an array indexed by slot, which the private constructor
    // unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentStartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves observer slots 0 and 1, which updateRegistration uses for topicInput and
    // cameraState.
    super(bindingComponent, root, 2
        , (com.velbeno.gifshow.image.KwaiImageView) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.ToggleButton) bindings[9]
        , (android.widget.EditText) bindings[1]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.ToggleButton) bindings[8]
        , (android.widget.Button) bindings[10]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[3]
        , (android.widget.Button) bindings[11]
        );
    // Clears the layout binding tags on the tagged views; the root instead receives this binding
    // through setRootTag, so it can later be found from the view.
    this.conferenceTitleEditText.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.previewContainer.setTag(null);
    this.speakerAvatarContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites instead of ORing, because 0x10 alone matches every mask tested in
      // executeBindings.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the 0x10 from construction, means a rebind is still owed.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for ids this layout does not declare. A value of the wrong type for a known id
    // fails at the cast.
    boolean variableSet = true;
    if (BR.conferenceViewModel == variableId) {
      setConferenceViewModel((com.kwai.library.meeting.core.viewmodels.ConferenceViewModel) variable);
    }
    else if (BR.deviceViewModel == variableId) {
      setDeviceViewModel((DeviceViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setConferenceViewModel(@Nullable com.kwai.library.meeting.core.viewmodels.ConferenceViewModel ConferenceViewModel) {
    // Stores the model, sets bit 0x4, notifies property observers and requests a rebind. Bit 0x4
    // falls only in mask 0x15, so only the title text is recomputed, not the visibilities.
    this.mConferenceViewModel = ConferenceViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.conferenceViewModel);
    super.requestRebind();
  }
  @Override
  public void setDeviceViewModel(@Nullable DeviceViewModel DeviceViewModel) {
    // Bit 0x8 falls only in mask 0x1a, so a new device model recomputes the two container
    // visibilities and leaves the title alone.
    this.mDeviceViewModel = DeviceViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.deviceViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 for topicInput and 1 for
    // cameraState. Any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeConferenceViewModelTopicInput((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeDeviceViewModelCameraState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeConferenceViewModelTopicInput(androidx.databinding.ObservableField<java.lang.String> ConferenceViewModelTopicInput, int fieldId) {
    // ObservableField.set notifies with BR._all, so only that id marks 0x1. Returning true tells
    // the base class to schedule a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDeviceViewModelCameraState(androidx.databinding.ObservableField<java.lang.Boolean> DeviceViewModelCameraState, int fieldId) {
    // Follows the same pattern for the camera state and marks 0x2, so only the visibility group
    // runs again.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the flags inside one lock means a change that arrives during this pass
      // sets new bits and triggers another pass, so it is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String conferenceViewModelTopicInputGet = null;
    androidx.databinding.ObservableField<java.lang.String> conferenceViewModelTopicInput = null;
    int deviceViewModelSpeakMutedInt0SpeakMutedInt8 = 0;
    int deviceViewModelSpeakMutedInt8SpeakMutedInt0 = 0;
    com.kwai.library.meeting.core.viewmodels.ConferenceViewModel conferenceViewModel = mConferenceViewModel;
    androidx.databinding.ObservableField<java.lang.Boolean> deviceViewModelCameraState = null;
    boolean deviceViewModelSpeakMuted = false;
    com.kwai.library.meeting.core.viewmodels.DeviceViewModel deviceViewModel = mDeviceViewModel;

    // 0x15 means a topic change, a new conference model or a full refresh. Example: after
    // setConferenceViewModel the flags are 0x4; 0x4 & 0x15 = 0x4, so this block runs, while 0x4 &
    // 0x1a = 0, so the camera block is skipped.
    if ((dirtyFlags & 0x15L) != 0) {



        if (conferenceViewModel != null) {
          // read conferenceViewModel.topicInput
          conferenceViewModelTopicInput = conferenceViewModel.getTopicInput();
        }
        // Called even with null, so the observer moves off the previous model's topicInput and
        // changes to an old model no longer mark this binding dirty.
        updateRegistration(0, conferenceViewModelTopicInput);


        if (conferenceViewModelTopicInput != null) {
          // read conferenceViewModel.topicInput.get()
          conferenceViewModelTopicInputGet = conferenceViewModelTopicInput.get();
        }
    }
    // 0x1a means a camera state change, a new device model or a full refresh.
    if ((dirtyFlags & 0x1aL) != 0) {



        if (deviceViewModel != null) {
          // read deviceViewModel.cameraState
          deviceViewModelCameraState = deviceViewModel.getCameraState();
        }
        updateRegistration(1, deviceViewModelCameraState);


        if (deviceViewModelCameraState != null) {
          // read deviceViewModel.cameraState.get()
          deviceViewModelSpeakMuted = ViewDataBinding.safeUnbox(deviceViewModelCameraState.get());
        }
        // Records the branch taken in the local copy only: 0x40 and 0x100 when cameraState is
        // true, 0x20 and 0x80 when it is false.
        if((dirtyFlags & 0x1aL) != 0) {
          if(deviceViewModelSpeakMuted) {
                  dirtyFlags |= 0x40L;
                  dirtyFlags |= 0x100L;
          }
          else {
                  dirtyFlags |= 0x20L;
                  dirtyFlags |= 0x80L;
          }
        }


        // read deviceViewModel.cameraState.get() ? View.VISIBLE : View.GONE
        deviceViewModelSpeakMutedInt0SpeakMutedInt8 = ((deviceViewModelSpeakMuted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read deviceViewModel.cameraState.get() ? View.GONE : View.VISIBLE
        deviceViewModelSpeakMutedInt8SpeakMutedInt0 = ((deviceViewModelSpeakMuted) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // batch finished
    if ((dirtyFlags & 0x15L) != 0) {

      // A null model or topic passes null, which empties the title field.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.conferenceTitleEditText, conferenceViewModelTopicInputGet);
    }
    // Attaches the text watcher only on a full refresh, meaning once after construction or after
    // invalidateAll. Later passes without 0x10 leave it as it is.
    if ((dirtyFlags & 0x10L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.conferenceTitleEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, conferenceTitleEditTextandroidTextAttrChanged);
    }
    // The two values are always opposite: cameraState true makes the preview VISIBLE and the
    // avatar GONE, and false does the reverse, so exactly one container shows.
    if ((dirtyFlags & 0x1aL) != 0) {

      this.previewContainer.setVisibility(deviceViewModelSpeakMutedInt0SpeakMutedInt8);
      this.speakerAvatarContainer.setVisibility(deviceViewModelSpeakMutedInt8SpeakMutedInt0);
    }
  }
}
