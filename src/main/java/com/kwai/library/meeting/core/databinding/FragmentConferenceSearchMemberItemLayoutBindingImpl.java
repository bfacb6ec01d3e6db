/*
 * Pulls the model's name, email name, department, photo URL and added flag into the search-member
 * row. setViewModel and invalidateAll only set bits in mDirtyFlags and request a rebind. The view
 * work happens later in executeBindings, which snapshots and clears the flags under the object
 * lock and then applies all values together. The email and department rows, with their companion
 * views, collapse to GONE when their text is empty, and an already added participant is dimmed to
 * 30% opacity.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.BR;

public class FragmentConferenceSearchMemberItemLayoutBindingImpl extends FragmentConferenceSearchMemberItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is given, so mapBindings locates each of the eight views through its layout
        // binding tag rather than through an android:id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.view.View mboundView6;

    public FragmentConferenceSearchMemberItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, indices 0 through 7, with one slot per tagged view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentConferenceSearchMemberItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indices follow the layout's tags: 2 is the avatar, 3 the name, 5 the email
        // name and 7 the department. Indices 0, 1, 4 and 6 are kept in local fields below. The
        // local field count is 0 because no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.velbeno.gifshow.image.KwaiImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clears the tags used for mapping once each view has been captured.
        this.ivAvatarView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.tvDepartment.setTag(null);
        this.tvEmailName.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so the views reflect the initial model even while it is still
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning, rather than OR-ing, replaces the all-ones starting value; bit 0x2
                // alone is enough to pass the 0x3 test in executeBindings.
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
        // Only BR.viewModel is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (BR.viewModel == variableId) {
            setViewModel((com.kwai.library.meeting.core.viewmodels.InviteParticipantItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.kwai.library.meeting.core.viewmodels.InviteParticipantItemModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the model as changed; the views are not touched until executeBindings
            // runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable fields are registered, so model changes reach the views only
        // through setViewModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then clearing under the lock means that a setViewModel arriving on another
        // thread during this pass sets its bit again for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetEmailName = null;
        com.kwai.library.meeting.core.viewmodels.InviteParticipantItemModel viewModel = mViewModel;
        boolean viewModelAdded = false;
        int tvDepartmentAndroidViewViewGroupLayoutParamsVariable = 0;
        java.lang.String viewModelName = null;
        java.lang.String viewModelGetDepartment = null;
        java.lang.String viewModelPhotoUrl = null;
        int tvEmailNameAndroidViewViewGroupLayoutParamsVariable = 0;
        float viewModelAddedFloat3F0 = 0f;
        boolean viewModelGetEmailNameIsEmpty = false;
        boolean viewModelGetDepartmentIsEmpty = false;

        // Bit 0x1 or 0x2 means the model or the whole binding changed; with neither set, nothing
        // is recomputed or reapplied.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the locals keep their defaults: null strings and added false.
                // The views then get null text, VISIBLE rows and full opacity.
                if (viewModel != null) {
                    // read viewModel.emailName
                    viewModelGetEmailName = viewModel.getEmailName();
                    // read viewModel.department
                    viewModelGetDepartment = viewModel.getDepartment();
                    // read viewModel.photoUrl
                    viewModelPhotoUrl = viewModel.getPhotoUrl();
                    // read viewModel.added
                    viewModelAdded = viewModel.getAdded();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (viewModelAdded) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read viewModel.emailName.isEmpty()
                viewModelGetEmailNameIsEmpty = viewModelGetEmailName != null ? viewModelGetEmailName.isEmpty() : false;
                // The isEmpty check above treats a null email name as non-empty, so only an actual
                // empty string hides the email row; the department check below works the same way.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (viewModelGetEmailNameIsEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read viewModel.department.isEmpty()
                viewModelGetDepartmentIsEmpty = viewModelGetDepartment != null ? viewModelGetDepartment.isEmpty() : false;
                if ((dirtyFlags & 0x3L) != 0) {
                    if (viewModelGetDepartmentIsEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read viewModel.added ? 0.3f : 1.0f
                viewModelAddedFloat3F0 = ((viewModelAdded) ? (0.3f) : (1.0f));
            // read viewModel.department.isEmpty() ? View.GONE : View.VISIBLE
            tvDepartmentAndroidViewViewGroupLayoutParamsVariable = ((viewModelGetDepartmentIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read viewModel.emailName.isEmpty() ? View.GONE : View.VISIBLE
            tvEmailNameAndroidViewViewGroupLayoutParamsVariable = ((viewModelGetEmailNameIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Example: emailName "", department "Sales" and added true. tvEmailName and mboundView4
        // become GONE, tvDepartment and mboundView6 become VISIBLE, and mboundView1 gets alpha
        // 0.3.
        if ((dirtyFlags & 0x3L) != 0) {

            // The photo URL is passed on even when null; KwaiDataBindingAdapter decides how to
            // handle that.
            com.kwai.library.meeting.core.utils.KwaiDataBindingAdapter.setImageBindingUrl(this.ivAvatarView, viewModelPhotoUrl);
            this.mboundView4.setVisibility(tvEmailNameAndroidViewViewGroupLayoutParamsVariable);
            this.mboundView6.setVisibility(tvDepartmentAndroidViewViewGroupLayoutParamsVariable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDepartment, viewModelGetDepartment);
            this.tvDepartment.setVisibility(tvDepartmentAndroidViewViewGroupLayoutParamsVariable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmailName, viewModelGetEmailName);
            this.tvEmailName.setVisibility(tvEmailNameAndroidViewViewGroupLayoutParamsVariable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelName);
            // View.setAlpha exists only from API 11, hence the version check around it.
            if(getBuildSdkInt() >= 11) {
                this.mboundView1.setAlpha(viewModelAddedFloat3F0);
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.added ? 0.3f : 1.0f
        flag 3 (0x8L): viewModel.added ? 0.3f : 1.0f
        flag 4 (0x10L): viewModel.emailName.isEmpty() ? View.GONE : View.VISIBLE
        flag 5 (0x20L): viewModel.emailName.isEmpty() ? View.GONE : View.VISIBLE
        flag 6 (0x40L): viewModel.department.isEmpty() ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.department.isEmpty() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
