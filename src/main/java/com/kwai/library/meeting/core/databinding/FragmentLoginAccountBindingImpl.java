/*
 * Binds the account and password edit texts both ways to the AccountViewModel's account and
 * password fields. Typing runs an inverse listener that writes the text into the matching field. A
 * field change or a new model sets bits in mDirtyFlags and requests a rebind, and executeBindings
 * reads the fields and sets the texts again. Account is registered in slot 0 and password in slot
 * 1, and onFieldChange turns each slot back into its dirty bit, so the masks in executeBindings
 * must stay consistent with the flag mapping at the end.
 */
package com.kwai.library.meeting.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.kwai.library.meeting.core.BR;
import com.kwai.library.meeting.core.R;

public class FragmentLoginAccountBindingImpl extends FragmentLoginAccountBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 5 hold views found by id. Slots 0 to 2 are the root and the two edit texts,
        // which mapBindings finds by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.account_clear_image_view, 3);
        sViewsWithIds.put(R.id.forget_password_text_View, 4);
        sViewsWithIds.put(R.id.password_clear_image_view, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener accountNumberEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of accountViewModel.account.get()
            //         is accountViewModel.account.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(accountNumberEditText);
            // localize variables for thread safety
            // accountViewModel.account
            androidx.databinding.ObservableField<java.lang.String> accountViewModelAccount = null;
            // accountViewModel.account != null
            boolean accountViewModelAccountJavaLangObjectNull = false;
            // accountViewModel
            com.kwai.library.meeting.core.viewmodels.AccountViewModel accountViewModel = mAccountViewModel;
            // accountViewModel != null
            boolean accountViewModelJavaLangObjectNull = false;



            accountViewModelJavaLangObjectNull = (accountViewModel) != (null);
            if (accountViewModelJavaLangObjectNull) {


                accountViewModelAccount = accountViewModel.getAccount();

                accountViewModelAccountJavaLangObjectNull = (accountViewModelAccount) != (null);
                if (accountViewModelAccountJavaLangObjectNull) {




                    accountViewModelAccount.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Works like the account listener but for passwordEditText and the password field, which sets
     * bit 0x2 when written.
     */
    private InverseBindingListener passwordEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of accountViewModel.password.get()
            //         is accountViewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEditText);
            // localize variables for thread safety
            // accountViewModel
            com.kwai.library.meeting.core.viewmodels.AccountViewModel accountViewModel = mAccountViewModel;
            // accountViewModel.password != null
            boolean accountViewModelPasswordJavaLangObjectNull = false;
            // accountViewModel != null
            boolean accountViewModelJavaLangObjectNull = false;
            // accountViewModel.password
            androidx.databinding.ObservableField<java.lang.String> accountViewModelPassword = null;



            accountViewModelJavaLangObjectNull = (accountViewModel) != (null);
            if (accountViewModelJavaLangObjectNull) {


                accountViewModelPassword = accountViewModel.getPassword();

                accountViewModelPasswordJavaLangObjectNull = (accountViewModelPassword) != (null);
                if (accountViewModelPasswordJavaLangObjectNull) {




                    accountViewModelPassword.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentLoginAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 view slots, indexes 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentLoginAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots. bindings[1] is the account edit text and bindings[2] the password
        // edit text.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[2]
            );
        this.accountNumberEditText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordEditText.setTag(null);
        setRootTag(root);
        // Forces a full first pass, which also attaches both text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 sits inside every mask used in executeBindings (0xf, 0xd, 0xe and 0x8), so
                // it alone refreshes everything.
                mDirtyFlags = 0x8L;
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
        // Returns false for any id but accountViewModel, leaving the model untouched.
        boolean variableSet = true;
        if (BR.accountViewModel == variableId) {
            setAccountViewModel((com.kwai.library.meeting.core.viewmodels.AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 is in both 0xd and 0xe, so a new model refreshes both texts and moves both
     * registrations onto its fields.
     */
    public void setAccountViewModel(@Nullable com.kwai.library.meeting.core.viewmodels.AccountViewModel AccountViewModel) {
        this.mAccountViewModel = AccountViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.accountViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAccountViewModelAccount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeAccountViewModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAccountViewModelAccount(androidx.databinding.ObservableField<java.lang.String> AccountViewModelAccount, int fieldId) {
        // Only the whole-value change id marks the field dirty; other ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccountViewModelPassword(androidx.databinding.ObservableField<java.lang.String> AccountViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear under the lock, so a change during this pass leaves its bit for the next
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String accountViewModelAccountGet = null;
        androidx.databinding.ObservableField<java.lang.String> accountViewModelAccount = null;
        java.lang.String accountViewModelPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> accountViewModelPassword = null;
        com.kwai.library.meeting.core.viewmodels.AccountViewModel accountViewModel = mAccountViewModel;

        // 0xf means some bit is set; the inner masks decide which text to refresh.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8. For example, when only the password changed, dirtyFlags is
            // 0x2: 0xd & 0x2 is 0, so the account text is left alone, while 0xe & 0x2 is nonzero,
            // so only the password text is set.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read accountViewModel != null
                    boolean accountViewModelJavaLangObjectNull = (accountViewModel) != (null);
                    if (accountViewModelJavaLangObjectNull) {

                        accountViewModelAccount = accountViewModel.getAccount();
                    }
                // Registering null when the model is missing drops the old listener, so a replaced
                // model's account field no longer drives the view.
                updateRegistration(0, accountViewModelAccount);


                if (accountViewModelAccount != null) {
                    // read accountViewModel.account.get()
                    accountViewModelAccountGet = accountViewModelAccount.get();
                }
            }
            // 0xe is 0x2 | 0x4 | 0x8: a password change, a new model or full invalidation.
            if ((dirtyFlags & 0xeL) != 0) {

                    // read accountViewModel != null
                    boolean accountViewModelJavaLangObjectNull = (accountViewModel) != (null);
                    if (accountViewModelJavaLangObjectNull) {

                        accountViewModelPassword = accountViewModel.getPassword();
                    }
                // As with slot 0, a null field removes the earlier password listener.
                updateRegistration(1, accountViewModelPassword);


                if (accountViewModelPassword != null) {
                    // read accountViewModel.password.get()
                    accountViewModelPasswordGet = accountViewModelPassword.get();
                }
            }
        }
        // A null value from a missing model or field is passed straight to the adapter.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountNumberEditText, accountViewModelAccountGet);
        }
        // Watchers are attached only on full invalidation, so each edit text gets one watcher and
        // not a new one per rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.accountNumberEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, accountNumberEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordEditTextandroidTextAttrChanged);
        }
        // Runs after the watchers are set on the first pass, so the password text is written with
        // its listener already in place.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEditText, accountViewModelPasswordGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): accountViewModel.account
        flag 1 (0x2L): accountViewModel.password
        flag 2 (0x4L): accountViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
