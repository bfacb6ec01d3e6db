/*
 * Keeps the profile screen's avatar and display name in step with the UserInfo returned by the
 * bound AccountViewModel. Setting the model, or a photoUrl or displayName change on the observed
 * UserInfo, ORs a bit into mDirtyFlags and requests a rebind. executeBindings takes and clears the
 * bits under the lock and refreshes only the views their masks hit. Each pass re-registers the
 * current UserInfo as local field 0, so onFieldChange follows the object the model returns now.
 */
package com.kwai.library.meeting.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.BR;
import com.kwai.library.meeting.core.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 9 are found by id. Slots 0 to 2 hold the root, avatar and name; they carry
        // binding expressions and are left out of this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_border_image_view, 3);
        sViewsWithIds.put(R.id.join_meeting_text_view, 4);
        sViewsWithIds.put(R.id.start_meeting_text_view, 5);
        sViewsWithIds.put(R.id.schedule_meeting_text_view, 6);
        sViewsWithIds.put(R.id.conference_schedule_list_view, 7);
        sViewsWithIds.put(R.id.conference_schedule_empty_view, 8);
        sViewsWithIds.put(R.id.conference_schedule_empty_text_view, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indexes 0 to 9, all read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base that one observable object is watched, the UserInfo in local field
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (com.velbeno.gifshow.image.KwaiImageView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.kwai.library.meeting.basic.widget.expandablelistview.widget.SExpandableListView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Resets the tags the mapping step used on the expression views. setRootTag then tags the
        // root so the binding can be found from its view.
        this.avatarImageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTextView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mDirtyFlags with 0x10, so the first pass refreshes both
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both the 0x1b and 0x17 masks contain 0x10, so this single bit rebinds the avatar
                // and the name.
                mDirtyFlags = 0x10L;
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
        // Any other id returns false, telling callers that set variables by id that the variable
        // does not belong to this layout.
        if (BR.accountViewModel == variableId) {
            setAccountViewModel((com.kwai.library.meeting.core.viewmodels.AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccountViewModel(@Nullable com.kwai.library.meeting.core.viewmodels.AccountViewModel AccountViewModel) {
        this.mAccountViewModel = AccountViewModel;
        synchronized(this) {
            // 0x2 is in both view masks, so a new model refreshes the avatar and name. With null,
            // both receive null values.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.accountViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAccountViewModelSelfUserInfo((com.kwai.library.meeting.core.entity.user.UserInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAccountViewModelSelfUserInfo(com.kwai.library.meeting.core.entity.user.UserInfo AccountViewModelSelfUserInfo, int fieldId) {
        // A whole-object change sets 0x1, which both masks contain.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.photoUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.displayName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Any other property, accountType included, requests no rebind, because executeBindings
        // reads no other UserInfo property.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and resets under the lock. A change that lands during the pass sets fresh
            // bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String accountViewModelSelfUserInfoPhotoUrl = null;
        java.lang.String accountViewModelSelfUserInfoDisplayName = null;
        com.kwai.library.meeting.core.viewmodels.AccountViewModel accountViewModel = mAccountViewModel;
        com.kwai.library.meeting.core.entity.user.UserInfo accountViewModelSelfUserInfo = null;

        // 0x1f is bits 0 to 4, every reason to read UserInfo from the model again.
        if ((dirtyFlags & 0x1fL) != 0) {



                if (accountViewModel != null) {
                    // read accountViewModel.selfUserInfo
                    accountViewModelSelfUserInfo = accountViewModel.getSelfUserInfo();
                }
                // Re-registered on every pass, even with null. A replaced UserInfo is thus
                // watched, and the previous one is released.
                updateRegistration(0, accountViewModelSelfUserInfo);


                // 0x1b is bits 0, 1, 3 and 4, so a photoUrl-only change skips reading the name.
                if ((dirtyFlags & 0x1bL) != 0) {

                        if (accountViewModelSelfUserInfo != null) {
                            // read accountViewModel.selfUserInfo.displayName
                            accountViewModelSelfUserInfoDisplayName = accountViewModelSelfUserInfo.displayName;
                        }
                }
                // 0x17 is bits 0, 1, 2 and 4. When UserInfo is null, the local stays null and that
                // null is passed to the avatar adapter.
                if ((dirtyFlags & 0x17L) != 0) {

                        if (accountViewModelSelfUserInfo != null) {
                            // read accountViewModel.selfUserInfo.photoUrl
                            accountViewModelSelfUserInfoPhotoUrl = accountViewModelSelfUserInfo.photoUrl;
                        }
                }
        }
        // Each view is set only when its mask matches, so a value left null by a skipped read
        // never overwrites the view.
        if ((dirtyFlags & 0x17L) != 0) {

            com.kwai.library.meeting.core.utils.KwaiDataBindingAdapter.setImageBindingUrl(this.avatarImageView, accountViewModelSelfUserInfoPhotoUrl);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, accountViewModelSelfUserInfoDisplayName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accountViewModel.selfUserInfo
        flag 1 (0x2L): accountViewModel
        flag 2 (0x4L): accountViewModel.selfUserInfo.photoUrl
        flag 3 (0x8L): accountViewModel.selfUserInfo.displayName
        flag 4 (0x10L): null
    flag mapping end*/
}
