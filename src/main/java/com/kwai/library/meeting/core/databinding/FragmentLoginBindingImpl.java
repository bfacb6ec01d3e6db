/*
 * Keeps the remember-me checkbox of the login layout in two-way sync with the account view model's
 * rememberMe observable. Changes arrive as bits in mDirtyFlags from three sources: a full
 * invalidation, a new model through setAccountViewModel, or a notification from the registered
 * rememberMe field. executeBindings later consumes those bits, re-reads the model and pushes the
 * value to the checkbox. The reverse path runs through rememberMeCheckedAttrChanged, which copies
 * the checkbox state back into the field when it changes.
 */
package com.kwai.library.meeting.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.BR;
import com.kwai.library.meeting.core.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each id-bearing view to its slot in the bindings array; slots 0 and 1 are left for
        // the root layout and the remember-me checkbox, which mapBindings fills without this
        // table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_tab_layout, 2);
        sViewsWithIds.put(R.id.login_view_pager, 3);
        sViewsWithIds.put(R.id.login_register_text_view, 4);
        sViewsWithIds.put(R.id.policy_check_box, 5);
        sViewsWithIds.put(R.id.service_policy_text_view, 6);
        sViewsWithIds.put(R.id.private_policy_text_view, 7);
        sViewsWithIds.put(R.id.login_button, 8);
        sViewsWithIds.put(R.id.login_sso_button, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLinearLayout;
    /**
     * The only view whose state is bound here; unlike the id-mapped views it is not exposed as a
     * public field.
     */
    @NonNull
    private final android.widget.CheckBox rememberMeCheckBox;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener rememberMeCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the checkbox's checked state changes. It reads mAccountViewModel at call time
        // rather than capturing it, so the write always goes to the current model; if the model or
        // its rememberMe field is null, the new state is dropped and nothing is written.
        @Override
        public void onChange() {
            // Inverse of accountViewModel.rememberMe.get()
            //         is accountViewModel.rememberMe.set(rememberMeCheckBox.isChecked())
            boolean rememberMeChecked = rememberMeCheckBox.isChecked();
            // accountViewModel
            com.kwai.library.meeting.core.viewmodels.AccountViewModel accountViewModel = mAccountViewModel;
            // accountViewModel != null
            boolean accountViewModelJavaLangObjectNull = false;
            // accountViewModel.rememberMe
            androidx.databinding.ObservableField<java.lang.Boolean> accountViewModelRememberMe_1_1NotifyBooleanAccountViewModelRememberMeBooleanTrueBooleanFalse = null;
            // accountViewModel.rememberMe != null
            boolean accountViewModelRememberMeJavaLangObjectNull_1 = false;



            accountViewModelJavaLangObjectNull = (accountViewModel) != (null);
            if (accountViewModelJavaLangObjectNull) {




                accountViewModelRememberMe_1_1NotifyBooleanAccountViewModelRememberMeBooleanTrueBooleanFalse = accountViewModel.getRememberMe();

                accountViewModelRememberMeJavaLangObjectNull_1 = (accountViewModelRememberMe_1_1NotifyBooleanAccountViewModelRememberMeBooleanTrueBooleanFalse) != (null);
                if (accountViewModelRememberMeJavaLangObjectNull_1) {




                    accountViewModelRememberMe_1_1NotifyBooleanAccountViewModelRememberMeBooleanTrueBooleanFalse.set(rememberMeChecked);
                }
            }
        }
    };

    /**
     * Pending work bits: 0x1 the rememberMe field changed, 0x2 the view model was replaced, 0x4 a
     * full rebind that also installs the listener. The -1 start value is overwritten by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for a 10-slot array: index 0 is the root layout, 1 the remember-me
        // checkbox, and 2 to 9 the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observable slot, rememberMe, used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (Button) bindings[8]
            , (TextView) bindings[4]
            , (Button) bindings[9]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (CheckBox) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        this.rootLinearLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLinearLayout.setTag(null);
        this.rememberMeCheckBox = (android.widget.CheckBox) bindings[1];
        this.rememberMeCheckBox.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so the checkbox gets its initial value and its change
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: 0x4 is covered by every mask executeBindings tests,
                // so keeping the other bits would change nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the accountViewModel variable is recognised; any other id returns false and leaves
        // the binding untouched.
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
        // Stores the model before setting bit 0x2 so the rebind it requests reads the new value;
        // notifyPropertyChanged informs listeners on this binding that the bindable property
        // changed.
        this.mAccountViewModel = AccountViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.accountViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the rememberMe field registered by updateRegistration(0, ...); any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAccountViewModelRememberMe((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAccountViewModelRememberMe(androidx.databinding.ObservableField<java.lang.Boolean> AccountViewModelRememberMe, int fieldId) {
        // Only a whole-object notification, which is what ObservableField.set sends as BR._all,
        // sets bit 0x1; returning true lets the base class schedule a rebind, while other field
        // ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending bits under the lock, so a change arriving during this
            // pass sets fresh bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean accountViewModelRememberMeGet = null;
        com.kwai.library.meeting.core.viewmodels.AccountViewModel accountViewModel = mAccountViewModel;
        boolean accountViewModelRememberMeJavaLangObjectNull = false;
        androidx.databinding.ObservableField<java.lang.Boolean> accountViewModelRememberMe_1_1NotifyBooleanAccountViewModelRememberMeBooleanTrueBooleanFalse = null;

        // Mask 0x7 covers all three bits: a field change, a new model or a full rebind each cause
        // the value to be re-read.
        if ((dirtyFlags & 0x7L) != 0) {



                if (accountViewModel != null) {
                    // read accountViewModel.rememberMe
                    accountViewModelRememberMe_1_1NotifyBooleanAccountViewModelRememberMeBooleanTrueBooleanFalse = accountViewModel.getRememberMe();
                }
                // Points slot 0's listener at the current rememberMe field, dropping any earlier
                // registration; when the field is null the slot is left empty, so a field the
                // model no longer returns stops marking this binding dirty.
                updateRegistration(0, accountViewModelRememberMe_1_1NotifyBooleanAccountViewModelRememberMeBooleanTrueBooleanFalse);


                // Example: a null model, a null field or a field holding null all leave the
                // Boolean null, which safeUnbox turns into false, so the checkbox ends up
                // unchecked.
                if (accountViewModelRememberMe_1_1NotifyBooleanAccountViewModelRememberMeBooleanTrueBooleanFalse != null) {
                    // read accountViewModel.rememberMe.get()
                    accountViewModelRememberMeGet = accountViewModelRememberMe_1_1NotifyBooleanAccountViewModelRememberMeBooleanTrueBooleanFalse.get();
                }


                // read safeUnbox(accountViewModel.rememberMe.get())
                accountViewModelRememberMeJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(accountViewModelRememberMeGet);
        }
        // The adapter calls setChecked only when the state differs, which stops the write-back
        // listener from bouncing the same value back and forth.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rememberMeCheckBox, accountViewModelRememberMeJavaLangObjectNull);
        }
        // Only a full rebind (0x4) installs the inverse listener; replacing the view model does
        // not reinstall it, since the listener looks up mAccountViewModel whenever it fires.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rememberMeCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, rememberMeCheckedAttrChanged);
        }
    }
    /*flag mapping
        flag 0 (0x1L): accountViewModel.rememberMe
        flag 1 (0x2L): accountViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
