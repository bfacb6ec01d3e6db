/*
 * Binds a participant-list row to one UserInfo: the avatar takes photoUrl, the name text takes
 * displayName, and two icons are shown or hidden by role. setUserInfo, or a property change on the
 * observed UserInfo, sets bits in mDirtyFlags under the instance lock and asks for a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose masks
 * intersect them. invalidateAll, called from the constructor, sets a bit that every mask contains,
 * so the first pass fills all bound views.
 */
package com.kwai.library.meeting.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.BR;
import com.kwai.library.meeting.core.R;

public class ItemParticipantManagerListBindingImpl extends ItemParticipantManagerListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no bound expression are mapped to slots 5 to 12 of the bindings
        // array. Slots 0 to 4 hold the root and the four views that carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.me_text_view, 5);
        sViewsWithIds.put(R.id.host_flag_text_view, 6);
        sViewsWithIds.put(R.id.camera_state_image_view, 7);
        sViewsWithIds.put(R.id.microphone_state_image_view, 8);
        sViewsWithIds.put(R.id.cloud_record_image_view, 9);
        sViewsWithIds.put(R.id.screen_share_state_image_view, 10);
        sViewsWithIds.put(R.id.network_quality_image_view, 11);
        sViewsWithIds.put(R.id.raise_hand_image_view, 12);
    }

    public ItemParticipantManagerListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, one slot for each index 0 to 12 read by the
        // private constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemParticipantManagerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, of which slot 0 is the UserInfo. The array
        // entries are cast and passed in the order the base constructor declares its view fields,
        // so reordering either side puts views into the wrong fields.
        super(bindingComponent, root, 1
            , (com.velbeno.gifshow.image.KwaiImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            );
        this.avatarImageView.setTag(null);
        this.cardView.setTag(null);
        this.hostIconImageView.setTag(null);
        this.jointIconImageView.setTag(null);
        this.nameTextView.setTag(null);
        setRootTag(root);
        // Requests the first full bind; without it no view would show the UserInfo until a
        // variable or a property changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with flag 4 alone. Each mask in
                // executeBindings (0x13, 0x15, 0x19) contains 0x10, so the next pass rebinds the
                // avatar, the name and both icons.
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
        // Returns false for any variable id other than BR.userInfo, so the caller can tell the
        // value was not taken. A value of another type under that id fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.userInfo == variableId) {
            setUserInfo((com.kwai.library.meeting.core.entity.user.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.kwai.library.meeting.core.entity.user.UserInfo UserInfo) {
        // Registers the new object in local field slot 0 so its property changes come back through
        // onFieldChange.
        updateRegistration(0, UserInfo);
        this.mUserInfo = UserInfo;
        synchronized(this) {
            // Flag 0 is in masks 0x13, 0x15 and 0x19, so a new UserInfo refreshes every bound
            // view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserInfo((com.kwai.library.meeting.core.entity.user.UserInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserInfo(com.kwai.library.meeting.core.entity.user.UserInfo UserInfo, int fieldId) {
        // Each recognised property sets its own bit: _all 0x1, photoUrl 0x2, displayName 0x4, role
        // 0x8. An unknown property id returns false and sets nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.photoUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.displayName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.role) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in one locked step, so a change that arrives during this
        // pass sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoDisplayName = null;
        com.kwai.library.meeting.core.entity.user.UserInfo userInfo = mUserInfo;
        java.lang.String userInfoPhotoUrl = null;
        int userInfoGetRole3ViewVISIBLEViewGONE = 0;
        boolean userInfoGetRole3 = false;
        boolean userInfoGetRole1 = false;
        int userInfoGetRole1ViewVISIBLEViewGONE = 0;
        int userInfoGetRole = 0;

        if ((dirtyFlags & 0x1fL) != 0) {

            // Mask 0x15 is flags 0, 2 and 4: a new object, a displayName change, or invalidateAll.
            // A null userInfo leaves the name null, and the text is then set from null.
            if ((dirtyFlags & 0x15L) != 0) {
                if (userInfo != null) {
                    // read userInfo.displayName
                    userInfoDisplayName = userInfo.displayName;
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (userInfo != null) {
                    // read userInfo.photoUrl
                    userInfoPhotoUrl = userInfo.photoUrl;
                }
            }
            // Mask 0x19 is flags 0, 3 and 4. A null userInfo leaves the role at 0, which matches
            // neither 1 nor 3, so both icons end up GONE.
            if ((dirtyFlags & 0x19L) != 0) {
                if (userInfo != null) {
                    // read userInfo.role
                    userInfoGetRole = userInfo.getRole();
                }

                    // read UserInfo.getRole() == 3
                    userInfoGetRole3 = (userInfoGetRole) == (3);
                if((dirtyFlags & 0x19L) != 0) {
                    if(userInfoGetRole3) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read UserInfo.getRole() == 3 ? View.VISIBLE : View.GONE
                    userInfoGetRole3ViewVISIBLEViewGONE = ((userInfoGetRole3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    // read UserInfo.getRole() == 1
                    userInfoGetRole1 = (userInfoGetRole) == (1);
                if((dirtyFlags & 0x19L) != 0) {
                    if(userInfoGetRole1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read UserInfo.getRole() == 1 ? View.VISIBLE : View.GONE
                    userInfoGetRole1ViewVISIBLEViewGONE = ((userInfoGetRole1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Runs for flags 0, 1 or 4 (mask 0x13); a null photoUrl is handed to the adapter as it
            // is.
            com.kwai.library.meeting.core.utils.KwaiDataBindingAdapter.setImageBindingUrl(this.avatarImageView, userInfoPhotoUrl);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // For example, role 1 gives VISIBLE to hostIconImageView and GONE to
            // jointIconImageView; role 3 gives the reverse; any other role hides both.
            this.hostIconImageView.setVisibility(userInfoGetRole1ViewVISIBLEViewGONE);
            this.jointIconImageView.setVisibility(userInfoGetRole3ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, userInfoDisplayName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): userInfo.photoUrl
        flag 2 (0x4L): userInfo.displayName
        flag 3 (0x8L): userInfo.role
        flag 4 (0x10L): null
        flag 5 (0x20L): UserInfo.getRole() == 1 is false
        flag 6 (0x40L): UserInfo.getRole() == 1 is true
        flag 7 (0x80L): UserInfo.getRole() == 3 is false
        flag 8 (0x100L): UserInfo.getRole() == 3 is true
    flag mapping end*/
}
