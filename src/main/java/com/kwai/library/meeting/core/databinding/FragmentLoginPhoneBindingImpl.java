/*
 * Binds three string observables of the account view model, countryCode, phone and code, two ways
 * to the country code text view and the phone and verification code inputs. Each observable has
 * its own registration slot (0 phone, 1 countryCode, 2 code) and dirty bit, with 0x8 marking a new
 * view model and 0x10 a full rebind. executeBindings re-reads only the fields whose own bit or a
 * shared model bit is set and writes their text. Three inverse listeners, installed only on a full
 * rebind, copy user edits back into the matching field.
 */
package com.kwai.library.meeting.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.BR;
import com.kwai.library.meeting.core.R;

public class FragmentLoginPhoneBindingImpl extends FragmentLoginPhoneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 6 hold the views found by id; slot 0 is the root and 1 to 3 are the three
        // bound text views, which mapBindings fills without this table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phone_clear_image_view, 4);
        sViewsWithIds.put(R.id.send_code_text_View, 5);
        sViewsWithIds.put(R.id.code_clear_image_view, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLinearLayout;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener areaNumberTextViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the area number view's current text into countryCode. The text is read whether or
        // not a model is set, but it is only stored when both the model and its countryCode field
        // are non-null; a null getText() result is stored as null.
        @Override
        public void onChange() {
            // Inverse of accountViewModel.countryCode.get()
            //         is accountViewModel.countryCode.set(areaNumberTextView text)
            // accountViewModel
            com.kwai.library.meeting.core.viewmodels.AccountViewModel accountViewModel = mAccountViewModel;
            // accountViewModel != null
            boolean accountViewModelJavaLangObjectNull = false;
            // accountViewModel.countryCode
            androidx.databinding.ObservableField<java.lang.String> accountViewModelCountryCode_1_1NotifyBooleanAccountViewModelCountryCodeBooleanTrueBooleanFalse = null;
            // accountViewModel.countryCode != null
            boolean accountViewModelCountryCodeJavaLangObjectNull = false;
            // areaNumberTextView
            android.widget.TextView areaNumberTextViewTextView = null;
            // areaNumberTextView.getText()
            java.lang.CharSequence areaNumberTextViewTextViewGetText = null;
            // areaNumberTextViewTextView.getText().toString()
            java.lang.String areaNumberTextViewTextViewGetTextToString = null;

            areaNumberTextViewTextView = areaNumberTextView;
            if (areaNumberTextViewTextView != null) {
                // read areaNumberTextView.getText()
                areaNumberTextViewTextViewGetText = areaNumberTextViewTextView.getText();
                if (areaNumberTextViewTextViewGetText != null) {
                    // read areaNumberTextView.getText().toString()
                    areaNumberTextViewTextViewGetTextToString = areaNumberTextViewTextViewGetText.toString();
                }
            }

            accountViewModelJavaLangObjectNull = (accountViewModel) != (null);
            if (accountViewModelJavaLangObjectNull) {




                accountViewModelCountryCode_1_1NotifyBooleanAccountViewModelCountryCodeBooleanTrueBooleanFalse = accountViewModel.getCountryCode();

                accountViewModelCountryCodeJavaLangObjectNull = (accountViewModelCountryCode_1_1NotifyBooleanAccountViewModelCountryCodeBooleanTrueBooleanFalse) != (null);
                if (accountViewModelCountryCodeJavaLangObjectNull) {




                    accountViewModelCountryCode_1_1NotifyBooleanAccountViewModelCountryCodeBooleanTrueBooleanFalse.set(((java.lang.String) (areaNumberTextViewTextViewGetTextToString)));
                }
            }
        }
    };
    /**
     * Write-back for the phone input; unlike the country code listener, it reads the text only
     * after confirming a model is present.
     */
    private androidx.databinding.InverseBindingListener phoneNumberEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of accountViewModel.phone.get()
            //         is accountViewModel.phone.set(phoneNumberEditText text)
            // accountViewModel
            com.kwai.library.meeting.core.viewmodels.AccountViewModel accountViewModel = mAccountViewModel;
            // accountViewModel != null
            boolean accountViewModelJavaLangObjectNull = false;
            // phoneNumberEditText
            android.widget.EditText phoneNumberEditTextEditText = null;
            // accountViewModel.phone != null
            boolean accountViewModelPhoneJavaLangObjectNull = false;
            // accountViewModel.phone
            androidx.databinding.ObservableField<java.lang.String> accountViewModelPhone_1_1NotifyBooleanAccountViewModelPhoneBooleanTrueBooleanFalse = null;
            // phoneNumberEditText.getText()
            java.lang.CharSequence phoneNumberEditTextEditTextGetText = null;
            // phoneNumberEditTextEditText.getText().toString()
            java.lang.String phoneNumberEditTextEditTextGetTextToString = null;

            accountViewModelJavaLangObjectNull = (accountViewModel) != (null);
            if (accountViewModelJavaLangObjectNull) {






                phoneNumberEditTextEditText = phoneNumberEditText;
                if (phoneNumberEditTextEditText != null) {
                    // read phoneNumberEditText.getText()
                    phoneNumberEditTextEditTextGetText = phoneNumberEditTextEditText.getText();
                    if (phoneNumberEditTextEditTextGetText != null) {
                        // read phoneNumberEditText.getText().toString()
                        phoneNumberEditTextEditTextGetTextToString = phoneNumberEditTextEditTextGetText.toString();
                    }
                }
            }
            // The repeated null check gates the field lookup: with no model set, typing in the
            // phone input changes nothing, and a null phone field also drops the text.
            if (accountViewModelJavaLangObjectNull) {




                    accountViewModelPhone_1_1NotifyBooleanAccountViewModelPhoneBooleanTrueBooleanFalse = accountViewModel.getPhone();

                    accountViewModelPhoneJavaLangObjectNull = (accountViewModelPhone_1_1NotifyBooleanAccountViewModelPhoneBooleanTrueBooleanFalse) != (null);
                if (accountViewModelPhoneJavaLangObjectNull) {




                    accountViewModelPhone_1_1NotifyBooleanAccountViewModelPhoneBooleanTrueBooleanFalse.set(((java.lang.String) (phoneNumberEditTextEditTextGetTextToString)));
                }
            }
        }
    };
    /**
     * Write-back for the verification code input: the text is turned into a String and stored in
     * code only when both the model and its code field exist.
     */
    private androidx.databinding.InverseBindingListener verificationCodeEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of accountViewModel.code.get()
            //         is accountViewModel.code.set(verificationCodeEditText text)
            // accountViewModel
            com.kwai.library.meeting.core.viewmodels.AccountViewModel accountViewModel = mAccountViewModel;
            // accountViewModel != null
            boolean accountViewModelJavaLangObjectNull = false;
            // accountViewModel.code != null
            boolean accountViewModelCodeJavaLangObjectNull = false;
            // accountViewModel.code
            androidx.databinding.ObservableField<java.lang.String> accountViewModelCode_1_1NotifyBooleanAccountViewModelCodeBooleanTrueBooleanFalse = null;
            // verificationCodeEditText
            android.widget.EditText verificationCodeEditTextEditText = null;
            // verificationCodeEditText.getText()
            java.lang.CharSequence verificationCodeEditTextEditTextGetText = null;
            // verificationCodeEditTextEditText.getText().toString()
            java.lang.String verificationCodeEditTextEditTextGetTextToString = null;

            accountViewModelJavaLangObjectNull = (accountViewModel) != (null);
            if (accountViewModelJavaLangObjectNull) {


                verificationCodeEditTextEditText = verificationCodeEditText;
                if (verificationCodeEditTextEditText != null) {
                    // read verificationCodeEditText.getText()
                    verificationCodeEditTextEditTextGetText = verificationCodeEditTextEditText.getText();
                    if (verificationCodeEditTextEditTextGetText != null) {
                        // read verificationCodeEditText.getText().toString()
                        verificationCodeEditTextEditTextGetTextToString = verificationCodeEditTextEditTextGetText.toString();
                    }
                }





                accountViewModelCode_1_1NotifyBooleanAccountViewModelCodeBooleanTrueBooleanFalse = accountViewModel.getCode();

                accountViewModelCodeJavaLangObjectNull = (accountViewModelCode_1_1NotifyBooleanAccountViewModelCodeBooleanTrueBooleanFalse) != (null);
                if (accountViewModelCodeJavaLangObjectNull) {




                    accountViewModelCode_1_1NotifyBooleanAccountViewModelCodeBooleanTrueBooleanFalse.set(((java.lang.String) (verificationCodeEditTextEditTextGetTextToString)));
                }
            }
        }
    };

    /**
     * Pending work bits: 0x1 phone, 0x2 countryCode and 0x4 code changed; 0x8 a new view model;
     * 0x10 a full rebind, which also installs the text watchers. The -1 start value is overwritten
     * by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    public FragmentLoginPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 root layout, 1 phone input, 2 country code view, 3 code input, and 4 to 6
        // the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLoginPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 matches the three observable slots dispatched in onFieldChange.
        super(bindingComponent, root, 3
            , (TextView) bindings[2]
            , (ImageView) bindings[6]
            , (ImageView) bindings[4]
            , (EditText) bindings[1]
            , (TextView) bindings[5]
            , (EditText) bindings[3]
            );
        this.areaNumberTextView.setTag(null);
        this.rootLinearLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLinearLayout.setTag(null);
        this.phoneNumberEditText.setTag(null);
        this.verificationCodeEditText.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which sets all three texts and installs the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings, so setting it alone triggers
                // every read, every text update and the watcher setup.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still pending.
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
        // Stores the model before setting 0x8. Bit 0x8 is in masks 0x19, 0x1a and 0x1c, so all
        // three fields are re-read from the new model, but it is not 0x10, so the watchers are not
        // reinstalled.
        this.mAccountViewModel = AccountViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.accountViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 phone, 1 countryCode, 2 code; any
        // other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAccountViewModelPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeAccountViewModelCountryCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeAccountViewModelCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAccountViewModelPhone(androidx.databinding.ObservableField<java.lang.String> AccountViewModelPhone, int fieldId) {
        // A whole-object change on phone sets bit 0x1; other field ids are ignored and no rebind
        // is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountViewModelCountryCode(androidx.databinding.ObservableField<java.lang.String> AccountViewModelCountryCode, int fieldId) {
        // A whole-object change on countryCode sets bit 0x2; returning true lets the base class
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountViewModelCode(androidx.databinding.ObservableField<java.lang.String> AccountViewModelCode, int fieldId) {
        // A whole-object change on code sets bit 0x4; other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending bits under the lock, so changes arriving during this
            // pass set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String accountViewModelPhoneGet = null;
        java.lang.String accountViewModelCountryCodeGet = null;
        com.kwai.library.meeting.core.viewmodels.AccountViewModel accountViewModel = mAccountViewModel;
        androidx.databinding.ObservableField<java.lang.String> accountViewModelCountryCode = null;
        java.lang.String accountViewModelCodeGet = null;
        androidx.databinding.ObservableField<java.lang.String> accountViewModelCode = null;
        androidx.databinding.ObservableField<java.lang.String> accountViewModelPhone = null;

        // 0x1f is the union of the three per-field masks tested below.
        if ((dirtyFlags & 0x1fL) != 0) {



                // 0x19 is 0x10 | 0x08 | 0x01: phone is re-read on a full rebind, a new model or a
                // phone change. Example: if only code fired, dirtyFlags is 0x4, this test and the
                // 0x1a test give 0, and only the 0x1c branch runs.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (accountViewModel != null) {
                            // read accountViewModel.phone
                            accountViewModelPhone = accountViewModel.getPhone();
                        }
                        // Moves slot 0's listener to the current phone field, dropping any earlier
                        // one, or leaves the slot empty when the field is null.
                        updateRegistration(0, accountViewModelPhone);

                        if (accountViewModelPhone != null) {
                            // read accountViewModel.phone.get()
                            accountViewModelPhoneGet = accountViewModelPhone.get();
                        }
                }
                // 0x1a covers a full rebind, a new model or a countryCode change (0x2).
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (accountViewModel != null) {
                            // read accountViewModel.countryCode
                            accountViewModelCountryCode = accountViewModel.getCountryCode();
                        }
                        // Re-registers slot 1 so that later set calls on the current countryCode
                        // field mark bit 0x2.
                        updateRegistration(1, accountViewModelCountryCode);

                        if (accountViewModelCountryCode != null) {
                            // read accountViewModel.countryCode.get()
                            accountViewModelCountryCodeGet = accountViewModelCountryCode.get();
                        }
                }
                // 0x1c covers a full rebind, a new model or a code change (0x4).
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (accountViewModel != null) {
                            // read accountViewModel.code
                            accountViewModelCode = accountViewModel.getCode();
                        }
                        // Re-registers slot 2 so later set calls on the current code field mark
                        // bit 0x4.
                        updateRegistration(2, accountViewModelCode);

                        if (accountViewModelCode != null) {
                            // read accountViewModel.code.get()
                            accountViewModelCodeGet = accountViewModelCode.get();
                        }
                }
        }
        // Uses the same mask as the read, so the view is only written when its value was just
        // fetched; a null model or field writes null text. The adapter leaves the view alone when
        // the text is unchanged, which keeps an edit echoed through the inverse listener from
        // being written again.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaNumberTextView, accountViewModelCountryCodeGet);
        }
        // Installs the three inverse listeners only on a full rebind; each fires after any text
        // change and stores the new text in its field.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.areaNumberTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, areaNumberTextViewandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneNumberEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneNumberEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verificationCodeEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verificationCodeEditTextandroidTextAttrChanged);
        }
        // Writes the phone text under the same 0x19 mask used when reading it.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumberEditText, accountViewModelPhoneGet);
        }
        // Writes the verification code text under the same 0x1c mask used when reading it.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verificationCodeEditText, accountViewModelCodeGet);
        }
    }
    /*flag mapping
        flag 0 (0x1L): accountViewModel.phone
        flag 1 (0x2L): accountViewModel.countryCode
        flag 2 (0x4L): accountViewModel.code
        flag 3 (0x8L): accountViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
