/*
 * Pushes a UserInfo's fields into the account-info views and routes clicks on four layouts to an
 * update listener. Setters, and property-change notices from the watched UserInfo, OR bits into
 * mDirtyFlags under the object lock and then request a rebind. executeBindings later snapshots and
 * clears those bits, reads only the UserInfo fields whose bits are set, and writes only the views
 * those fields feed. Each click wrapper carries a fixed source id into _internalCallbackOnClick,
 * which maps the id to an AccountUpdateType and calls the listener current at click time. The
 * constructor maps views, creates the callbacks and then calls invalidateAll so that the first
 * pass sets every view.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.BR;
import com.kwai.library.meeting.core.R;

/**
 * Implementing Listener lets each OnClickListener wrapper created in the constructor forward its
 * clicks, tagged with its source id, back into _internalCallbackOnClick.
 */
public class FragmentAccountInfoBindingImpl extends FragmentAccountInfoBinding implements com.kwai.library.meeting.core.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression, so mapBindings can find them by
        // id and place them in slots 23 to 30. The constructor then passes those slots to the
        // base-class fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.person_account_title_text_view, 23);
        sViewsWithIds.put(R.id.back_image_view, 24);
        sViewsWithIds.put(R.id.avatar_layout, 25);
        sViewsWithIds.put(R.id.max_person_count_text_view, 26);
        sViewsWithIds.put(R.id.max_time_text_view, 27);
        sViewsWithIds.put(R.id.mail_layout, 28);
        sViewsWithIds.put(R.id.password_layout, 29);
        sViewsWithIds.put(R.id.more_layout, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Image view fed from userInfo.photoUrl by KwaiDataBindingAdapter.setImageBindingUrl in
     * executeBindings.
     */
    @NonNull
    private final com.velbeno.gifshow.image.KwaiImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.ImageView mboundView14;
    @NonNull
    private final android.widget.RelativeLayout mboundView18;
    @NonNull
    private final android.widget.TextView mboundView19;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.widget.ImageView mboundView21;
    @NonNull
    private final android.widget.ImageView mboundView22;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Created once in the constructor and reused on every pass. The number passed to each wrapper
     * selects the update type: 1 username on mboundView3, 2 enterprise on mboundView6, 3
     * department on mboundView9 and 4 title on mboundView12.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;

    public FragmentAccountInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 31 slots. Slots 0 to 22 hold views that
        // carry binding expressions and slots 23 to 30 hold the id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentAccountInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves one observable slot, id 0, which setUserInfo registers
        // and onFieldChange checks. Slots 17, 15, 16 and 2 hold views that have both an id and
        // expressions, so they become base fields and are also written in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[23]
            );
        // The mapping found the expression-bearing views through their tags, and each tag is reset
        // to null once the view is stored.
        this.accountInfoTypeCountLimitLayout.setTag(null);
        this.accountInfoTypeImageView.setTag(null);
        this.accountInfoUpgradeTextView.setTag(null);
        this.avatarArrowImageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.velbeno.gifshow.image.KwaiImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView18 = (android.widget.RelativeLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.ImageView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.ImageView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Links this binding to root, so a later bind or lookup on the same view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback2 = new com.kwai.library.meeting.core.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.kwai.library.meeting.core.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.kwai.library.meeting.core.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.kwai.library.meeting.core.generated.callback.OnClickListener(this, 3);
        // Called only after the four callbacks are assigned, so any binding pass it triggers hands
        // non-null listeners to setOnClick.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 means the whole userInfo changed, 0x4 the click listener, 0x8 to
                // 0x100 the single fields photoUrl, displayName, enterprise, department, title and
                // accountType, and 0x200 a full refresh. Every mask tested in executeBindings
                // includes 0x200, so this one bit refreshes all views.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports a pending pass whenever any bit is set. This includes the -1 the field
            // starts with before invalidateAll replaces it with 0x200.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id to the typed setter and returns false for ids this layout does
        // not declare. A value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.accountViewModel == variableId) {
            setAccountViewModel((com.kwai.library.meeting.core.viewmodels.AccountViewModel) variable);
        }
        else if (BR.userInfo == variableId) {
            setUserInfo((com.kwai.library.meeting.core.entity.user.UserInfo) variable);
        }
        else if (BR.updateClickListener == variableId) {
            setUpdateClickListener((com.kwai.library.meeting.core.ui.fragment.AccountUpdateClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAccountViewModel(@Nullable com.kwai.library.meeting.core.viewmodels.AccountViewModel AccountViewModel) {
        // Only stores the reference: no dirty bit, notification or rebind follows, and
        // executeBindings never reads it, so setting it changes no view.
        this.mAccountViewModel = AccountViewModel;
    }
    public void setUserInfo(@Nullable com.kwai.library.meeting.core.entity.user.UserInfo UserInfo) {
        // Moves the property-change listener from the previous UserInfo to the new one, so that
        // field notices reach onFieldChange under local id 0. A null value leaves nothing watched.
        updateRegistration(0, UserInfo);
        this.mUserInfo = UserInfo;
        synchronized(this) {
            // 0x1 is part of every mask in executeBindings, so replacing the object refreshes
            // every bound view, the same as a full refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }
    public void setUpdateClickListener(@Nullable com.kwai.library.meeting.core.ui.fragment.AccountUpdateClickListener UpdateClickListener) {
        this.mUpdateClickListener = UpdateClickListener;
        synchronized(this) {
            // 0x4 falls outside the 0x3f9 gate, and no branch in executeBindings tests it. The
            // pass it triggers writes no views, because clicks read mUpdateClickListener at click
            // time and the new listener takes effect at once.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.updateClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the UserInfo, is ever registered. Returning true makes the base class
        // schedule a rebind, while false lets the notice pass without one.
        switch (localFieldId) {
            case 0 :
                return onChangeUserInfo((com.kwai.library.meeting.core.entity.user.UserInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserInfo(com.kwai.library.meeting.core.entity.user.UserInfo UserInfo, int fieldId) {
        // Maps each UserInfo property id to its own dirty bit, and BR._all is treated like
        // replacing the whole object. Other ids return false, so phone, email and the canUpdate
        // flags are re-read only under 0x1 or 0x200.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.photoUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.displayName) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.enterprise) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.department) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.accountType) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are taken and cleared in one locked step. A change that arrives during the pass
        // then sets fresh bits and requests another pass rather than being wiped by a later reset.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoPhotoUrl = null;
        java.lang.String userInfoDepartment = null;
        boolean userInfoCanUpdateEnterprise = false;
        java.lang.String userInfoEnterprise = null;
        java.lang.String userInfoPhone = null;
        java.lang.String userInfoEmail = null;
        java.lang.String userInfoTitle = null;
        boolean userInfoCanUpdateAvatar = false;
        boolean userInfoCanUpdateUsername = false;
        com.kwai.library.meeting.core.ui.fragment.AccountUpdateClickListener updateClickListener = mUpdateClickListener;
        boolean userInfoCanUpdatePassword = false;
        java.lang.String userInfoDisplayName = null;
        boolean userInfoCanUpdateDepartment = false;
        boolean userInfoCanUpdateTitle = false;
        com.kwai.library.meeting.core.entity.user.UserInfo userInfo = mUserInfo;
        boolean userInfoCanUpdateEmail = false;
        boolean userInfoAccountTypeInt0 = false;
        int userInfoCanUpdateEnterpriseViewVISIBLEViewGONE = 0;
        int userInfoCanUpdateTitleViewVISIBLEViewGONE = 0;
        int userInfoCanUpdateEmailViewVISIBLEViewGONE = 0;
        int userInfoCanUpdateDepartmentViewVISIBLEViewGONE = 0;
        int userInfoCanUpdateAvatarViewVISIBLEViewGONE = 0;
        int userInfoCanUpdateUsernameViewVISIBLEViewGONE = 0;
        int userInfoCanUpdatePasswordViewVISIBLEViewGONE = 0;
        int userInfoAccountTypeInt0AccountInfoTypeCountLimitLayoutAndroidVisibilityVISIBLEAndroidVisibilityGONE = 0;
        android.graphics.drawable.Drawable userInfoAccountTypeInt0AccountInfoTypeImageViewSetImageDrawableAppCompatResourcesGetDrawableAccountInfoTypeImageViewContextIconAccountFreeAppCompatResourcesGetDrawableAccountInfoTypeImageViewContextIconAccountCompany = null;

        // 0x3f9 covers bit 0x1, all six field bits and 0x200. A pass caused only by the listener
        // bit 0x4 therefore skips every read and write.
        if ((dirtyFlags & 0x3f9L) != 0) {


            // Example: a notice for BR.enterprise alone gives dirtyFlags 0x20, and 0x20 & 0x221 is
            // non-zero, so the enterprise text is read here and written to mboundView7 below.
            // Blocks whose masks lack 0x20, such as 0x211, are skipped.
            if (((dirtyFlags & 0x221L) != 0) && (userInfo != null)) {
                    // read userInfo.enterprise
                    userInfoEnterprise = userInfo.enterprise;
            }
            // Phone, email and the seven canUpdate flags are read only on a whole-object change or
            // a full refresh. With a null userInfo they keep false or null, so all the arrows
            // below go GONE, the four click layouts become non-clickable and the phone and email
            // texts are set to null.
            if (((dirtyFlags & 0x201L) != 0)) {
                if (userInfo != null) {
                    // read userInfo.canUpdateEnterprise
                    userInfoCanUpdateEnterprise = userInfo.canUpdateEnterprise;
                    // read userInfo.canUpdateTitle
                    userInfoCanUpdateTitle = userInfo.canUpdateTitle;
                    // read userInfo.email
                    userInfoEmail = userInfo.email;
                    // read userInfo.canUpdateEmail
                    userInfoCanUpdateEmail = userInfo.canUpdateEmail;
                    // read userInfo.canUpdateDepartment
                    userInfoCanUpdateDepartment = userInfo.canUpdateDepartment;
                    // read userInfo.canUpdateAvatar
                    userInfoCanUpdateAvatar = userInfo.canUpdateAvatar;
                    // read userInfo.canUpdateUsername
                    userInfoCanUpdateUsername = userInfo.canUpdateUsername;
                    // read userInfo.canUpdatePassword
                    userInfoCanUpdatePassword = userInfo.canUpdatePassword;
                    // read userInfo.phone
                    userInfoPhone = userInfo.phone;
                }
                if ((dirtyFlags & 0x201L) != 0) {
                    if (userInfoCanUpdateEnterprise) {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0x201L) != 0) {
                    if (userInfoCanUpdateTitle) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x1000000L;
                    }
                }
                if ((dirtyFlags & 0x201L) != 0) {
                    if (userInfoCanUpdateEmail) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x201L) != 0) {
                    if (userInfoCanUpdateDepartment) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0x201L) != 0) {
                    if (userInfoCanUpdateAvatar) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
                if ((dirtyFlags & 0x201L) != 0) {
                    if (userInfoCanUpdateUsername) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x201L) != 0) {
                    if (userInfoCanUpdatePassword) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                // read userInfo.canUpdateEnterprise ? View.VISIBLE : View.GONE
                userInfoCanUpdateEnterpriseViewVISIBLEViewGONE = ((userInfoCanUpdateEnterprise) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read userInfo.canUpdateTitle ? View.VISIBLE : View.GONE
                userInfoCanUpdateTitleViewVISIBLEViewGONE = ((userInfoCanUpdateTitle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read userInfo.canUpdateEmail ? View.VISIBLE : View.GONE
                userInfoCanUpdateEmailViewVISIBLEViewGONE = ((userInfoCanUpdateEmail) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read userInfo.canUpdateDepartment ? View.VISIBLE : View.GONE
                userInfoCanUpdateDepartmentViewVISIBLEViewGONE = ((userInfoCanUpdateDepartment) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read userInfo.canUpdateAvatar ? View.VISIBLE : View.GONE
                userInfoCanUpdateAvatarViewVISIBLEViewGONE = ((userInfoCanUpdateAvatar) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read userInfo.canUpdateUsername ? View.VISIBLE : View.GONE
                userInfoCanUpdateUsernameViewVISIBLEViewGONE = ((userInfoCanUpdateUsername) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read userInfo.canUpdatePassword ? View.VISIBLE : View.GONE
                userInfoCanUpdatePasswordViewVISIBLEViewGONE = ((userInfoCanUpdatePassword) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x281L) != 0) && (userInfo != null)) {
                    // read userInfo.title
                    userInfoTitle = userInfo.title;
            }
            // Each single-field mask pairs one property bit with 0x201, for example 0x209 for
            // photoUrl. Either a notice for that field or a whole-object change re-reads it, and a
            // null userInfo leaves the value null.
            if (((dirtyFlags & 0x209L) != 0) && (userInfo != null)) {
                    // read userInfo.photoUrl
                    userInfoPhotoUrl = userInfo.photoUrl;
            }
            if (((dirtyFlags & 0x211L) != 0) && (userInfo != null)) {
                    // read userInfo.displayName
                    userInfoDisplayName = userInfo.displayName;
            }
            if (((dirtyFlags & 0x241L) != 0) && (userInfo != null)) {
                    // read userInfo.department
                    userInfoDepartment = userInfo.department;
            }
            // 0x301 is the accountType bit 0x100 plus 0x201. It drives both the visibility and the
            // icon drawable below.
            if (((dirtyFlags & 0x301L) != 0)) {

                    // read userInfo.accountType == 0 (a missing userInfo counts as account type 0)
                    userInfoAccountTypeInt0 = ((userInfo != null) ? (userInfo.accountType) : (0)) == (0);
                if ((dirtyFlags & 0x301L) != 0) {
                    if (userInfoAccountTypeInt0) {
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x100000000L;
                    }
                }


                    // read userInfo.accountType == 0 ? View.VISIBLE : View.GONE
                    userInfoAccountTypeInt0AccountInfoTypeCountLimitLayoutAndroidVisibilityVISIBLEAndroidVisibilityGONE = ((userInfoAccountTypeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                        // read userInfo.accountType == 0
                        userInfoAccountTypeInt0AccountInfoTypeImageViewSetImageDrawableAppCompatResourcesGetDrawableAccountInfoTypeImageViewContextIconAccountFreeAppCompatResourcesGetDrawableAccountInfoTypeImageViewContextIconAccountCompany = ((userInfoAccountTypeInt0) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.accountInfoTypeImageView.getContext(), R.drawable.icon_account_free)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.accountInfoTypeImageView.getContext(), R.drawable.icon_account_company)));
            }
        }

        // Example: accountType 0, or a null userInfo, makes accountInfoTypeCountLimitLayout,
        // accountInfoUpgradeTextView and mboundView18 VISIBLE and shows icon_account_free. Any
        // other value hides all three and shows icon_account_company.
        if ((dirtyFlags & 0x301L) != 0) {
            this.accountInfoTypeCountLimitLayout.setVisibility(userInfoAccountTypeInt0AccountInfoTypeCountLimitLayoutAndroidVisibilityVISIBLEAndroidVisibilityGONE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.accountInfoTypeImageView, userInfoAccountTypeInt0AccountInfoTypeImageViewSetImageDrawableAppCompatResourcesGetDrawableAccountInfoTypeImageViewContextIconAccountFreeAppCompatResourcesGetDrawableAccountInfoTypeImageViewContextIconAccountCompany);
            this.accountInfoUpgradeTextView.setVisibility(userInfoAccountTypeInt0AccountInfoTypeCountLimitLayoutAndroidVisibilityVISIBLEAndroidVisibilityGONE);
            this.mboundView18.setVisibility(userInfoAccountTypeInt0AccountInfoTypeCountLimitLayoutAndroidVisibilityVISIBLEAndroidVisibilityGONE);
        }
        // ViewBindingAdapter.setOnClick sets the listener and then setClickable with the flag.
        // Each of the four layouts therefore keeps its callback but responds to taps only while
        // its canUpdate flag is true. The avatar, email and password flags only toggle their arrow
        // icons here.
        if ((dirtyFlags & 0x201L) != 0) {
            this.avatarArrowImageView.setVisibility(userInfoCanUpdateAvatarViewVISIBLEViewGONE);
            this.mboundView11.setVisibility(userInfoCanUpdateDepartmentViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView12, mCallback4, userInfoCanUpdateTitle);
            this.mboundView14.setVisibility(userInfoCanUpdateTitleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, userInfoPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, userInfoEmail);
            this.mboundView21.setVisibility(userInfoCanUpdateEmailViewVISIBLEViewGONE);
            this.mboundView22.setVisibility(userInfoCanUpdatePasswordViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView3, mCallback1, userInfoCanUpdateUsername);
            this.mboundView5.setVisibility(userInfoCanUpdateUsernameViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView6, mCallback2, userInfoCanUpdateEnterprise);
            this.mboundView8.setVisibility(userInfoCanUpdateEnterpriseViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView9, mCallback3, userInfoCanUpdateDepartment);
        }
        // The photo URL is passed as read, null included, and the adapter decides how the
        // KwaiImageView loads it.
        if ((dirtyFlags & 0x209L) != 0) {
            com.kwai.library.meeting.core.utils.KwaiDataBindingAdapter.setImageBindingUrl(this.mboundView1, userInfoPhotoUrl);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, userInfoDepartment);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, userInfoTitle);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, userInfoDisplayName);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, userInfoEnterprise);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // updateClickListener != null
        boolean updateClickListenerJavaLangObjectNull = false;
        // updateClickListener
        com.kwai.library.meeting.core.ui.fragment.AccountUpdateClickListener updateClickListener = mUpdateClickListener;



        // The listener is read once into a local before the null check, so a concurrent
        // setUpdateClickListener cannot null it between the check and the call. With no listener
        // the click does nothing, and an unknown source id falls through with no action.
        switch(sourceId) {
            case 1: {
                // updateClickListener != null
                updateClickListenerJavaLangObjectNull = (updateClickListener) != (null);
                if (updateClickListenerJavaLangObjectNull) {


                    updateClickListener.onClick(com.kwai.library.meeting.core.ui.fragment.AccountUpdateType.UpdateUsername);
                }
                break;
            }
            case 2: {
                // updateClickListener != null
                updateClickListenerJavaLangObjectNull = (updateClickListener) != (null);
                if (updateClickListenerJavaLangObjectNull) {


                    updateClickListener.onClick(com.kwai.library.meeting.core.ui.fragment.AccountUpdateType.UpdateEnterprise);
                }
                break;
            }
            case 3: {
                // updateClickListener != null
                updateClickListenerJavaLangObjectNull = (updateClickListener) != (null);
                if (updateClickListenerJavaLangObjectNull) {


                    updateClickListener.onClick(com.kwai.library.meeting.core.ui.fragment.AccountUpdateType.UpdateDepartment);
                }
                break;
            }
            case 4: {
                // updateClickListener != null
                updateClickListenerJavaLangObjectNull = (updateClickListener) != (null);
                if (updateClickListenerJavaLangObjectNull) {


                    updateClickListener.onClick(com.kwai.library.meeting.core.ui.fragment.AccountUpdateType.UpdateTitle);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
