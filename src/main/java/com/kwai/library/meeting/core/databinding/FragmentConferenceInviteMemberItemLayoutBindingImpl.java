/*
 * Concrete binding for an invite list row. setViewModel sets flag 0x1 and requests a rebind.
 * executeBindings then reads the name, department, invited state and photo URL from the model and
 * pushes them through binding adapters into the two texts, the radio button and the avatar. The id
 * table is null, so mapBindings locates all five views without ids. The constructor clears their
 * tags after casting them into the parent's fields.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.BR;

public class FragmentConferenceInviteMemberItemLayoutBindingImpl extends FragmentConferenceInviteMemberItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public FragmentConferenceInviteMemberItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root 0, radio button 1, avatar 2, name 3 and department 4, matching the
        // casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentConferenceInviteMemberItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velbeno.gifshow.image.KwaiImageView) bindings[2]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Tags are cleared once each view has been mapped to its slot.
        this.ivAvatarView.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.radioButton.setTag(null);
        this.tvDepartment.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Marks the row fully dirty so the first binding pass fills the views even before a model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the full-rebind flag, listed as "null" below. It lies inside the 0x3
                // mask that executeBindings checks, so an invalidation alone still refreshes all
                // four views.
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
        // Only BR.viewModel is accepted. Any other id returns false to signal that this binding
        // has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.kwai.library.meeting.core.viewmodels.InviteParticipantItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.kwai.library.meeting.core.viewmodels.InviteParticipantItemModel ViewModel) {
        // The field is assigned before the flag is raised. A binding pass that sees the flag
        // therefore also sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding that viewModel changed, then schedules the
        // rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setViewModel call made during
            // this pass sets a fresh flag and triggers another pass, so the update is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelName = null;
        java.lang.String viewModelDepartment = null;
        boolean viewModelInvited = false;
        com.kwai.library.meeting.core.viewmodels.InviteParticipantItemModel viewModel = mViewModel;
        java.lang.String viewModelPhotoUrl = null;

        // The mask 0x3 covers both the viewModel flag and the full-rebind flag. Right after
        // construction the flags are 0x2, 0x2 & 0x3 = 2, so values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults stay: null texts, false for invited and a null
                // photo URL. The row then shows empty texts, an unchecked radio and no image URL.
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.department
                    viewModelDepartment = viewModel.getDepartment();
                    // read viewModel.invited
                    viewModelInvited = viewModel.getInvited();
                    // read viewModel.photoUrl
                    viewModelPhotoUrl = viewModel.getPhotoUrl();
                }
        }
        // Uses the same mask, so the views are written whenever the values above were read,
        // including with the null defaults.
        if ((dirtyFlags & 0x3L) != 0) {

            com.kwai.library.meeting.core.utils.KwaiDataBindingAdapter.setImageBindingUrl(this.ivAvatarView, viewModelPhotoUrl);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, viewModelInvited);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDepartment, viewModelDepartment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
