/*
 * Keeps the join screen views in step with two view models: the conference number text goes both
 * ways between conferenceNumberEditText and conferenceViewModel.conferenceNumberInput, and
 * deviceViewModel.cameraState decides which of the preview and speaker avatar containers is shown.
 * Setters and field change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and refreshes just the views whose inputs
 * changed. Observable fields sit in slots 0 and 1, and onFieldChange maps those slots back to
 * dirty bits, so slot numbers, bits and masks must agree with the flag mapping at the end.
 */
package com.kwai.library.meeting.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.kwai.library.meeting.core.BR;
import com.kwai.library.meeting.core.R;

public class FragmentJoinBindingImpl extends FragmentJoinBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 4 to 11 of the bindings array. Slots 0 to 3 are the root and the
     * three views the expressions touch, which mapBindings finds by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 4);
        sViewsWithIds.put(R.id.back_image_view, 5);
        sViewsWithIds.put(R.id.avatarImageView, 6);
        sViewsWithIds.put(R.id.bottom_layout, 7);
        sViewsWithIds.put(R.id.microphone_state_toggle_button, 8);
        sViewsWithIds.put(R.id.camera_toggle_button, 9);
        sViewsWithIds.put(R.id.more_button, 10);
        sViewsWithIds.put(R.id.join_button, 11);
    }
    /**
     * Root ConstraintLayout, kept only so its binding tag can be cleared in the constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener conferenceNumberEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of conferenceViewModel.conferenceNumberInput.get()
            //         is conferenceViewModel.conferenceNumberInput.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(conferenceNumberEditText);
            // localize variables for thread safety
            // conferenceViewModel.conferenceNumberInput != null
            boolean conferenceViewModelConferenceNumberInputJavaLangObjectNull = false;
            // conferenceViewModel
            com.kwai.library.meeting.core.viewmodels.ConferenceViewModel conferenceViewModel = mConferenceViewModel;
            // conferenceViewModel.conferenceNumberInput
            androidx.databinding.ObservableField<java.lang.String> conferenceViewModelConferenceNumberInput = null;
            // conferenceViewModel != null
            boolean conferenceViewModelJavaLangObjectNull = false;



            conferenceViewModelJavaLangObjectNull = (conferenceViewModel) != (null);
            if (conferenceViewModelJavaLangObjectNull) {


                conferenceViewModelConferenceNumberInput = conferenceViewModel.getConferenceNumberInput();

                conferenceViewModelConferenceNumberInputJavaLangObjectNull = (conferenceViewModelConferenceNumberInput) != (null);
                if (conferenceViewModelConferenceNumberInputJavaLangObjectNull) {




                    conferenceViewModelConferenceNumberInput.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    /**
     * Starts with every bit set. The constructor then calls invalidateAll, which replaces it with
     * 0x10.
     */
    private long mDirtyFlags = -1L;

    /**
     * 12 is the number of view slots, one for each index from 0 to 11 used below.
     */
    public FragmentJoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * 2 is the number of observable field slots registered in executeBindings. Indexes match
     * sViewsWithIds and the layout's binding tags; for example, slot 1 is the edit text, slot 2
     * the preview container and slot 3 the speaker avatar container.
     */
    private FragmentJoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.velbeno.gifshow.image.KwaiImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ToggleButton) bindings[9]
            , (com.kwai.library.meeting.core.ui.view.SpaceEditText) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.Button) bindings[11]
            , (android.widget.ToggleButton) bindings[8]
            , (android.widget.Button) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[3]
            );
        // Clears the binding tags used to locate these views, now that they are held in fields.
        this.conferenceNumberEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.previewContainer.setTag(null);
        this.speakerAvatarContainer.setTag(null);
        // Stores this binding on the root view so the library can find it again from the view.
        setRootTag(root);
        // Forces a full first pass, including attaching the text watcher, which only happens on
        // bit 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x10 lies inside every mask in executeBindings, so it
                // alone covers the other bits.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or field change until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare, leaving both models
        // untouched.
        boolean variableSet = true;
        if (BR.conferenceViewModel == variableId) {
            setConferenceViewModel((com.kwai.library.meeting.core.viewmodels.ConferenceViewModel) variable);
        }
        else if (BR.deviceViewModel == variableId) {
            setDeviceViewModel((com.kwai.library.meeting.core.viewmodels.DeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 makes the next pass re-read conferenceNumberInput from the new model and move the
     * slot 0 registration onto it.
     */
    public void setConferenceViewModel(@Nullable com.kwai.library.meeting.core.viewmodels.ConferenceViewModel ConferenceViewModel) {
        this.mConferenceViewModel = ConferenceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.conferenceViewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x8 makes the next pass re-read cameraState from the new model and move the slot 1
     * registration onto it.
     */
    public void setDeviceViewModel(@Nullable com.kwai.library.meeting.core.viewmodels.DeviceViewModel DeviceViewModel) {
        this.mDeviceViewModel = DeviceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.deviceViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConferenceViewModelConferenceNumberInput((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDeviceViewModelCameraState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConferenceViewModelConferenceNumberInput(androidx.databinding.ObservableField<java.lang.String> ConferenceViewModelConferenceNumberInput, int fieldId) {
        // Only the whole-value change id marks the field dirty; any other id is ignored and no
        // rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceViewModelCameraState(androidx.databinding.ObservableField<java.lang.Boolean> DeviceViewModelCameraState, int fieldId) {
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
        // Copy and clear under the lock, so changes arriving during this pass set fresh bits and
        // cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String conferenceNumberInputGet = null;
        java.lang.Boolean deviceViewModelCameraStateGet = null;
        androidx.databinding.ObservableField<java.lang.String> conferenceViewModelConferenceNumberInput = null;
        com.kwai.library.meeting.core.viewmodels.ConferenceViewModel conferenceViewModel = mConferenceViewModel;
        boolean safeUnboxDeviceViewModelCameraStateGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> deviceViewModelCameraState = null;
        com.kwai.library.meeting.core.viewmodels.DeviceViewModel deviceViewModel = mDeviceViewModel;
        int cameraVISIBLECameraGONEInt0Int8 = 0;
        int cameraShowCameraIconViewGONEViewVISIBLE = 0;


        // 0x15 is 0x1 | 0x4 | 0x10: a text change, a new conference model or full invalidation.
        if ((dirtyFlags & 0x15L) != 0) {


                // read conferenceViewModel != null
                boolean conferenceViewModelJavaLangObjectNull = (conferenceViewModel) != (null);
                if (conferenceViewModelJavaLangObjectNull) {




                    conferenceViewModelConferenceNumberInput = conferenceViewModel.getConferenceNumberInput();
                }
            // Registering null, when the model is missing, drops any earlier listener, so an old
            // model's field stops driving this view.
            updateRegistration(0, conferenceViewModelConferenceNumberInput);


            if (conferenceViewModelConferenceNumberInput != null) {
                // read conferenceViewModel.conferenceNumberInput.get()
                conferenceNumberInputGet = conferenceViewModelConferenceNumberInput.get();
            }
        }
        // 0x1a is 0x2 | 0x8 | 0x10: a camera state change, a new device model or full
        // invalidation.
        if ((dirtyFlags & 0x1aL) != 0) {



                // read deviceViewModel != null
                boolean deviceViewModelJavaLangObjectNull = (deviceViewModel) != (null);
                if (deviceViewModelJavaLangObjectNull) {




                    deviceViewModelCameraState = deviceViewModel.getCameraState();
                }
            updateRegistration(1, deviceViewModelCameraState);


            if (deviceViewModelCameraState != null) {
                // read deviceViewModel.cameraState.get()
                deviceViewModelCameraStateGet = deviceViewModelCameraState.get();
            }


            // read safeUnbox(deviceViewModel.cameraState.get())
            safeUnboxDeviceViewModelCameraStateGet = androidx.databinding.ViewDataBinding.safeUnbox(deviceViewModelCameraStateGet);
        if((dirtyFlags & 0x1aL) != 0) {
            if(safeUnboxDeviceViewModelCameraStateGet) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
            }
        }


            // read deviceViewModel.cameraState.get() ? View.VISIBLE : View.GONE
            cameraVISIBLECameraGONEInt0Int8 = ((safeUnboxDeviceViewModelCameraStateGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read deviceViewModel.cameraState.get() ? View.GONE : View.VISIBLE
            cameraShowCameraIconViewGONEViewVISIBLE = ((safeUnboxDeviceViewModelCameraStateGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // A null value from a missing model or field is passed straight to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.conferenceNumberEditText, conferenceNumberInputGet);
        }
        // The watcher is attached only on full invalidation, so it is set once and not again on
        // every text update.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.conferenceNumberEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, conferenceNumberEditTextandroidTextAttrChanged);
        }
        // With cameraState true, the preview is VISIBLE and the avatar GONE. With false, or when
        // the model or field is null so safeUnbox yields false, it is the reverse. Either way
        // exactly one container shows.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.previewContainer.setVisibility(cameraVISIBLECameraGONEInt0Int8);
            this.speakerAvatarContainer.setVisibility(cameraShowCameraIconViewGONEViewVISIBLE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): conferenceViewModel.conferenceNumberInput
        flag 1 (0x2L): deviceViewModel.cameraState
        flag 2 (0x4L): conferenceViewModel
        flag 3 (0x8L): deviceViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): deviceViewModel.cameraState.get() is false
        flag 6 (0x40L): deviceViewModel.cameraState.get() is true
        flag 7 (0x80L): deviceViewModel.cameraState.get() is false
        flag 8 (0x100L): deviceViewModel.cameraState.get() is true
    flag mapping end*/
}
