/*
 * Wires the face-beauty camera toggle's click listener from
 * DeviceViewModel.switchCameraOnClickListener(), its only dynamic behavior. mapBindings collects
 * the views once at construction. setDeviceViewModel and invalidateAll then set a dirty bit and
 * request a rebind, and executeBindings later reads the listener and installs it. The other nine
 * views are only exposed through fields for direct use.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.BR;
import com.kwai.library.meeting.core.R;

public class FragmentFaceBeautyBindingImpl extends FragmentFaceBeautyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id and stored at the array
        // index given here. Indices 0 (the root) and 1 (the camera toggle) are found through
        // binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview_container, 2);
        sViewsWithIds.put(R.id.avatar_container, 3);
        sViewsWithIds.put(R.id.avatarImageView, 4);
        sViewsWithIds.put(R.id.lightening_text_view, 5);
        sViewsWithIds.put(R.id.smoothness_text_view, 6);
        sViewsWithIds.put(R.id.beauty_face_text_view, 7);
        sViewsWithIds.put(R.id.reset_text_view, 8);
        sViewsWithIds.put(R.id.smoothness_level_seek_bar, 9);
        sViewsWithIds.put(R.id.lightening_level_seek_bar, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentFaceBeautyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: index 0 for the root, 1 for the camera toggle, and 2 through 10 from the id
        // map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentFaceBeautyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (com.velbeno.gifshow.image.KwaiImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.kwai.library.meeting.basic.widget.bubbleseekbar.BubbleSeekBar) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (com.kwai.library.meeting.basic.widget.bubbleseekbar.BubbleSeekBar) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        // Only the two tagged views have their tags cleared; views found by id keep their ids.
        this.cameraChoiceToggleButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone replaces any earlier flags and still passes the 0x3 test, so the
                // listener is read again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.deviceViewModel is accepted; any other variable id returns false and changes
        // nothing.
        if (BR.deviceViewModel == variableId) {
            setDeviceViewModel((com.kwai.library.meeting.core.viewmodels.DeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeviceViewModel(@Nullable com.kwai.library.meeting.core.viewmodels.DeviceViewModel DeviceViewModel) {
        this.mDeviceViewModel = DeviceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deviceViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a new listener from the model is picked up only
        // after setDeviceViewModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so that a bit set by a concurrent setter survives for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kwai.library.meeting.core.viewmodels.DeviceViewModel deviceViewModel = mDeviceViewModel;
        android.view.View.OnClickListener deviceViewModelSwitchCameraOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the listener null, which replaces any handler previously set
                // on the toggle.
                if (deviceViewModel != null) {
                    // read deviceViewModel.switchCameraOnClickListener()
                    deviceViewModelSwitchCameraOnClickListener = deviceViewModel.switchCameraOnClickListener();
                }
        }
        // The listener is fetched from the model on every pass, so each rebind installs whatever
        // switchCameraOnClickListener() returns at that moment.
        if ((dirtyFlags & 0x3L) != 0) {

            this.cameraChoiceToggleButton.setOnClickListener(deviceViewModelSwitchCameraOnClickListener);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
