/*
 * Concrete data binding for the meeting page. It maps the inflated view tree into the fields of
 * FragmentMeetingPageBinding and then keeps two views in step with the view models. The setters
 * and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and recomputes only the outputs whose inputs changed. The
 * conference model drives the meeting id text and the device model drives the camera-switch click
 * listener. Because no observable fields are watched, changes inside a model are only applied
 * after a setter or invalidateAll runs again.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.library.meeting.core.BR;
import com.kwai.library.meeting.core.R;

public class FragmentMeetingPageBindingImpl extends FragmentMeetingPageBinding {

    /**
     * No layouts are registered as includes; the view in slot 4 gets its own binding in the
     * constructor instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array filled by mapBindings. Slots 5 to 31
     * come from this table; slots 0 to 4 are views the layout tags for binding, whose tags the
     * constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.meetingViewPager, 5);
        sViewsWithIds.put(R.id.meeting_indicator, 6);
        sViewsWithIds.put(R.id.stop_screen_layout, 7);
        sViewsWithIds.put(R.id.stop_screen_text_view, 8);
        sViewsWithIds.put(R.id.top_tools_bar, 9);
        sViewsWithIds.put(R.id.audio_output_type_image_view, 10);
        sViewsWithIds.put(R.id.timer_text_view, 11);
        sViewsWithIds.put(R.id.hang_up_linear_layout, 12);
        sViewsWithIds.put(R.id.leave_end_text_view, 13);
        sViewsWithIds.put(R.id.bottom_tools_bar, 14);
        sViewsWithIds.put(R.id.microphone_state_toggle_button, 15);
        sViewsWithIds.put(R.id.camera_toggle_button, 16);
        sViewsWithIds.put(R.id.screen_share_button, 17);
        sViewsWithIds.put(R.id.participant_list_button, 18);
        sViewsWithIds.put(R.id.participant_manager_image_view, 19);
        sViewsWithIds.put(R.id.participant_manager_count_text_view, 20);
        sViewsWithIds.put(R.id.participant_manager_text_view, 21);
        sViewsWithIds.put(R.id.more_button, 22);
        sViewsWithIds.put(R.id.more_red_dot_view, 23);
        sViewsWithIds.put(R.id.raise_hand_bubble_view, 24);
        sViewsWithIds.put(R.id.cloud_record_controller_layout, 25);
        sViewsWithIds.put(R.id.cloud_record_state_image_view, 26);
        sViewsWithIds.put(R.id.cloud_record_state_text_view, 27);
        sViewsWithIds.put(R.id.cloud_record_divider_view, 28);
        sViewsWithIds.put(R.id.cloud_record_controller_image_view, 29);
        sViewsWithIds.put(R.id.live_state_container, 30);
        sViewsWithIds.put(R.id.cloud_live_state_image_view, 31);
    }
    /**
     * Slot 0, the root RelativeLayout; it is held only so its binding tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout boundRootLayout;
    @NonNull
    private final android.widget.RelativeLayout boundSecondaryLayout;
    /**
     * Null when slot 4 was not found in the tree, in which case the bubble has no binding of its
     * own.
     */
    @Nullable
    private final BubbleRaiseHandBinding raiseHandBubbleBinding;

    public FragmentMeetingPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the size of the bindings array, one more than the highest slot index, 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentMeetingPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ToggleButton) bindings[16]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[25]
            , (android.view.View) bindings[28]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[30]
            , (com.kwai.library.meeting.core.ui.indicator.MeetingIndicator) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            , (android.widget.ToggleButton) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[23]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.Button) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            );
        // Clears the tags that marked these views for mapBindings, so they no longer carry binding
        // metadata after construction.
        this.cameraChoiceToggleButton.setTag(null);
        this.conferenceIdTextView.setTag(null);
        this.boundRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.boundRootLayout.setTag(null);
        this.boundSecondaryLayout = (android.widget.RelativeLayout) bindings[3];
        this.boundSecondaryLayout.setTag(null);
        // BubbleRaiseHandBinding.bind attaches a separate view binding to the bubble's root view.
        this.raiseHandBubbleBinding = (bindings[4] != null) ? BubbleRaiseHandBinding.bind((android.view.View) bindings[4]) : null;
        // Stores this binding on the root view so that a later lookup or bind on the same view
        // finds it.
        setRootTag(root);
        // Forces a first full pass; this replaces the all-ones starting value of mDirtyFlags with
        // flag 2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, which both the 0x5 and 0x6 masks in executeBindings include, so
                // one invalidate refreshes both the text and the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to apply.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids return false, so a caller can tell that the variable does not
        // belong to this layout.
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

    @Override
    public void setConferenceViewModel(@Nullable com.kwai.library.meeting.core.viewmodels.ConferenceViewModel ConferenceViewModel) {
        // The field is written before the bit is set, so the pass that sees 0x1 also reads the new
        // model.
        this.mConferenceViewModel = ConferenceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners of this binding that the variable changed, then
        // schedules the pass that applies it.
        notifyPropertyChanged(BR.conferenceViewModel);
        super.requestRebind();
    }
    @Override
    public void setDeviceViewModel(@Nullable com.kwai.library.meeting.core.viewmodels.DeviceViewModel DeviceViewModel) {
        this.mDeviceViewModel = DeviceViewModel;
        synchronized(this) {
            // Bit 0x2 selects only the listener branches in executeBindings, leaving the meeting
            // id text alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.deviceViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with a local field count of 0, no observed field can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags together means a setter called during this pass sets
            // fresh bits and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.kwai.library.meeting.core.viewmodels.ConferenceViewModel conferenceViewModel = mConferenceViewModel;
        com.kwai.library.meeting.core.viewmodels.DeviceViewModel deviceViewModel = mDeviceViewModel;
        com.kwai.library.meeting.core.entity.conference.ConferenceInfo conferenceViewModelConferenceInfo = null;
        java.lang.String meetingIdConferenceViewModel = null;
        java.lang.String conferenceViewModelConferenceInfoDisplayConferenceNumber = null;
        android.view.View.OnClickListener deviceViewModelSwitchCameraOnClickListener = null;

        // Example: after only setConferenceViewModel, dirtyFlags is 0x1. Then 0x1 & 0x5 is nonzero
        // and 0x1 & 0x6 is zero, so only the id text is recomputed.
        if ((dirtyFlags & 0x5L) != 0) {



                // If the model or its conferenceInfo is null, the display number stays null and
                // that null is still passed as the format argument.
                if (conferenceViewModel != null) {
                    // read conferenceViewModel.conferenceInfo
                    conferenceViewModelConferenceInfo = conferenceViewModel.getConferenceInfo();
                }


                if (conferenceViewModelConferenceInfo != null) {
                    // read conferenceViewModel.conferenceInfo.displayConferenceNumber()
                    conferenceViewModelConferenceInfoDisplayConferenceNumber = conferenceViewModelConferenceInfo.displayConferenceNumber();
                }
                // read @string/meeting_id(conferenceViewModel.conferenceInfo.displayConferenceNumber())
                meetingIdConferenceViewModel = conferenceIdTextView.getResources().getString(R.string.meeting_id, conferenceViewModelConferenceInfoDisplayConferenceNumber);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null device model the listener stays null, and setting null removes any
                // earlier click handler from the view.
                if (deviceViewModel != null) {
                    // read deviceViewModel.switchCameraOnClickListener()
                    deviceViewModelSwitchCameraOnClickListener = deviceViewModel.switchCameraOnClickListener();
                }
        }
        // Views are written only after all values have been computed from the localized models.
        if ((dirtyFlags & 0x6L) != 0) {

            this.cameraChoiceToggleButton.setOnClickListener(deviceViewModelSwitchCameraOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.conferenceIdTextView, meetingIdConferenceViewModel);
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conferenceViewModel
        flag 1 (0x2L): deviceViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
