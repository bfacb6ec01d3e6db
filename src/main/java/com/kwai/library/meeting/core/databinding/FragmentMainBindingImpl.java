/*
 * Concrete binding for fragment_main. A static table gives each view that has an id a slot, and
 * the constructor has mapBindings fill those slots from the inflated tree and hands them to
 * FragmentMainBinding. The dirty-flag methods schedule and record rebinds. The deviceViewModel
 * variable is accepted by setVariable or setDeviceViewModel but drives no view, so executeBindings
 * only clears the flags.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.BR;
import com.kwai.library.meeting.core.R;

public class FragmentMainBindingImpl extends FragmentMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, 1 through 22. Slot 0 is the root,
        // which has no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.screen_orientation_button, 1);
        sViewsWithIds.put(R.id.lock_speaker_image_view, 2);
        sViewsWithIds.put(R.id.video_drag_layout, 3);
        sViewsWithIds.put(R.id.drag_child_container, 4);
        sViewsWithIds.put(R.id.main_video_container, 5);
        sViewsWithIds.put(R.id.card_video_container, 6);
        sViewsWithIds.put(R.id.main_screen_share_container, 7);
        sViewsWithIds.put(R.id.main_avatar_container, 8);
        sViewsWithIds.put(R.id.card_avatar_container, 9);
        sViewsWithIds.put(R.id.main_avatar_image_view, 10);
        sViewsWithIds.put(R.id.card_avatar_image_view, 11);
        sViewsWithIds.put(R.id.main_phone_call_layout, 12);
        sViewsWithIds.put(R.id.card_phone_call_layout, 13);
        sViewsWithIds.put(R.id.main_host_flag_text_view, 14);
        sViewsWithIds.put(R.id.main_co_host_flag_text_view, 15);
        sViewsWithIds.put(R.id.main_microphone_state_image_view, 16);
        sViewsWithIds.put(R.id.network_quality_image_view, 17);
        sViewsWithIds.put(R.id.speaker_name_layout, 18);
        sViewsWithIds.put(R.id.share_name_layout, 19);
        sViewsWithIds.put(R.id.share_name_text_view, 20);
        sViewsWithIds.put(R.id.main_name_text_view, 21);
        sViewsWithIds.put(R.id.main_screen_share_zoom_layout, 22);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size: the root in slot 0 plus the 22 slots in the table. sIncludes is
        // null because no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parent's parameter order, not slot order. For example, the first
        // argument, cardAvatarContainer, comes from bindings[9], the slot the table gives to
        // card_avatar_container. The 0 means no fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (com.velbeno.gifshow.image.KwaiImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[8]
            , (com.velbeno.gifshow.image.KwaiImageView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[7]
            , (com.kwai.library.meeting.core.ui.view.ScreenShareZoomLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (com.kwai.library.meeting.basic.widget.drag.VideoDragLayout) bindings[3]
            );
        // The root FrameLayout sits in slot 0. After its tag is cleared, setRootTag stores this
        // binding on the root so that a later lookup on the same view can find it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2L) is the "null" bit used for a full rebind. Flag 0 (0x1L), mapped to
                // deviceViewModel, is never set anywhere in this class.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts with all 64 bits set, so this returns true from construction until
            // the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is left alone and reported with false. A value of the wrong type
        // throws ClassCastException at the cast.
        if (BR.deviceViewModel == variableId) {
            setDeviceViewModel((com.kwai.library.meeting.core.viewmodels.DeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeviceViewModel(@Nullable com.kwai.library.meeting.core.viewmodels.DeviceViewModel DeviceViewModel) {
        // No expression reads the variable, so setting it schedules no rebind.
        this.mDeviceViewModel = DeviceViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets every flag; no view is updated because no expression reads a variable.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
