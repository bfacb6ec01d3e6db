/*
 * Keeps the person-info screen's avatar, display name and account-type icon in step with the
 * UserInfo returned by the bound AccountViewModel. Setting the view model, or a change reported by
 * the observed UserInfo, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits under the lock and refreshes only the views whose masks they hit.
 * Each rebind re-registers the current UserInfo as local field 0, so onFieldChange hears from the
 * object the view model returns now. The other views carry no expressions and are only located
 * during construction.
 */
package com.kwai.library.meeting.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.BR;
import com.kwai.library.meeting.core.R;

public class FragmentPersonInfoBindingImpl extends FragmentPersonInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No layouts are included through include tags, so there is nothing extra to map.
        sIncludes = null;
        // Maps view ids to their slot in the bindings array that mapBindings fills. Slots 0 to 3
        // are left out: they hold the root, avatar, name and account-flag views, the ones with
        // binding expressions, which the constructor reads by position.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.person_info_title_text_view, 4);
        sViewsWithIds.put(R.id.back_image_view, 5);
        sViewsWithIds.put(R.id.setting_area_frame_layout, 6);
        sViewsWithIds.put(R.id.account_layout, 7);
        sViewsWithIds.put(R.id.avatar_border_image_view, 8);
        sViewsWithIds.put(R.id.cloud_record_entrance_constraint_layout, 9);
        sViewsWithIds.put(R.id.cloud_record_text_view, 10);
        sViewsWithIds.put(R.id.cloud_record_arrow_image_view, 11);
        sViewsWithIds.put(R.id.cloud_record_stat_text_view, 12);
        sViewsWithIds.put(R.id.division_line_0_view, 13);
        sViewsWithIds.put(R.id.about_constraint_layout, 14);
        sViewsWithIds.put(R.id.about_text_view, 15);
        sViewsWithIds.put(R.id.red_dot_view, 16);
        sViewsWithIds.put(R.id.version_text_view, 17);
        sViewsWithIds.put(R.id.division_line_1_view, 18);
        sViewsWithIds.put(R.id.switch_account_constraint_layout, 19);
        sViewsWithIds.put(R.id.division_line_view, 20);
        sViewsWithIds.put(R.id.debug_entrance_constraint_layout, 21);
        sViewsWithIds.put(R.id.debug_entrance_text_view, 22);
        sViewsWithIds.put(R.id.quit_button, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPersonInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 24-element array, one slot for each index 0 to 23 read by the private
        // constructor, before delegating to it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentPersonInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands each slot to the superclass by position. The 1 is the number of observable objects
        // watched, here only the UserInfo in local field 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.velbeno.gifshow.image.KwaiImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[23]
            , (android.view.View) bindings[16]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[17]
            );
        // Resets the tags the mapping step used on the expression views. setRootTag then tags the
        // root so the binding can be found from its view.
        this.accountFlagImageView.setTag(null);
        this.avatarImageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTextView.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to refresh every bound view by replacing the all-ones
        // initial mDirtyFlags with 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings contains 0x20, so this one bit triggers all three
                // view updates. Assigning rather than OR-ing also drops any finer bits already
                // pending.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings first runs, and again after any setter
            // or field change until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id this layout does not declare, so callers that set
        // variables by id can tell it was ignored.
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
        // The field is written before the flag is set, so the pass triggered by the flag reads the
        // new model.
        this.mAccountViewModel = AccountViewModel;
        synchronized(this) {
            // 0x2 is in all three masks, so a new model refreshes the icon, avatar and name
            // together. With null, selfUserInfo is read as null and the icon falls back to
            // accountType 0.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's own accountViewModel property; this is separate
        // from the view refresh requested next.
        notifyPropertyChanged(BR.accountViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the UserInfo registered in executeBindings; any other id is not tracked
        // and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAccountViewModelSelfUserInfo((com.kwai.library.meeting.core.entity.user.UserInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAccountViewModelSelfUserInfo(com.kwai.library.meeting.core.entity.user.UserInfo AccountViewModelSelfUserInfo, int fieldId) {
        // BR._all means the whole object changed. 0x1 is in every mask, so all three views
        // refresh.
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
        else if (fieldId == BR.accountType) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Returning false for any other UserInfo property means no rebind is requested for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets new bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String accountViewModelSelfUserInfoPhotoUrl = null;
        boolean accountViewModelSelfUserInfoAccountTypeInt0 = false;
        android.graphics.drawable.Drawable androidxAppcompatContentResResAppCompatResourcesGetDrawableAccountFlagImageViewContextIconAccountCompany = null;
        java.lang.String accountViewModelSelfUserInfoDisplayName = null;
        com.kwai.library.meeting.core.viewmodels.AccountViewModel accountViewModel = mAccountViewModel;
        com.kwai.library.meeting.core.entity.user.UserInfo accountViewModelSelfUserInfo = null;

        // 0x3f covers bits 0 to 5, every reason the UserInfo may need to be read again.
        if ((dirtyFlags & 0x3fL) != 0) {



                if (accountViewModel != null) {
                    // read accountViewModel.selfUserInfo
                    accountViewModelSelfUserInfo = accountViewModel.getSelfUserInfo();
                }
                // Re-registered on every pass, even with null. A UserInfo replaced inside the view
                // model thus becomes the observed object, and the previous one stops reporting.
                updateRegistration(0, accountViewModelSelfUserInfo);


                // 0x33 is bits 0, 1, 4 and 5: a whole-object change, a new model, an accountType
                // change or full invalidation.
                if (((dirtyFlags & 0x33L) != 0)) {
                    // read accountViewModel.selfUserInfo.accountType == 0
                    accountViewModelSelfUserInfoAccountTypeInt0 = ((accountViewModelSelfUserInfo != null ? accountViewModelSelfUserInfo.accountType : 0) == 0);
                    if((dirtyFlags & 0x33L) != 0) {
                        if(accountViewModelSelfUserInfoAccountTypeInt0) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // free accounts get the free icon, all others the company icon
                        androidxAppcompatContentResResAppCompatResourcesGetDrawableAccountFlagImageViewContextIconAccountCompany = androidx.appcompat.content.res.AppCompatResources.getDrawable(accountFlagImageView.getContext(), accountViewModelSelfUserInfoAccountTypeInt0 ? R.drawable.icon_account_free : R.drawable.icon_account_company);
                }
                // 0x2b is bits 0, 1, 3 and 5, so a change to photoUrl or accountType alone skips
                // this read.
                if ((dirtyFlags & 0x2bL) != 0) {

                        if (accountViewModelSelfUserInfo != null) {
                            // read accountViewModel.selfUserInfo.displayName
                            accountViewModelSelfUserInfoDisplayName = accountViewModelSelfUserInfo.displayName;
                        }
                }
                // 0x27 is bits 0, 1, 2 and 5. The local stays null when UserInfo is null, and that
                // null is what the avatar adapter receives.
                if ((dirtyFlags & 0x27L) != 0) {

                        if (accountViewModelSelfUserInfo != null) {
                            // read accountViewModel.selfUserInfo.photoUrl
                            accountViewModelSelfUserInfoPhotoUrl = accountViewModelSelfUserInfo.photoUrl;
                        }
                }
        }
        // Views are set only under the same masks used to compute their values. A value whose read
        // was skipped is therefore never written as null over the current content.
        if ((dirtyFlags & 0x33L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.accountFlagImageView, androidxAppcompatContentResResAppCompatResourcesGetDrawableAccountFlagImageViewContextIconAccountCompany);
        }
        if ((dirtyFlags & 0x27L) != 0) {

            com.kwai.library.meeting.core.utils.KwaiDataBindingAdapter.setImageBindingUrl(this.avatarImageView, accountViewModelSelfUserInfoPhotoUrl);
        }
        if ((dirtyFlags & 0x2bL) != 0) {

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
        flag 4 (0x10L): accountViewModel.selfUserInfo.accountType
        flag 5 (0x20L): null
        flag 6 (0x40L): accountViewModel.selfUserInfo.accountType == 0 is false
        flag 7 (0x80L): accountViewModel.selfUserInfo.accountType == 0 is true
    flag mapping end*/
}
