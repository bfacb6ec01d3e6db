/*
 * Keeps a ToggleButton's checked state in two-way sync with the loggerRecyclerViewState
 * ObservableField of DebugViewModel. A new model, a change to that field, or a full invalidation
 * sets bits in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under a lock and pushes the field's value into the toggle. An inverse listener writes the
 * user's toggles back into the field. Bit 0x1 stands for the field, 0x2 for the model, and 0x4 for
 * the one-time listener setup.
 */
package com.kwai.library.meeting.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.BR;
import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.debug.DebugViewModel;

public class ActivityDebugSettingBindingImpl extends ActivityDebugSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the tag TextView into slot 2 of the bindings array that mapBindings fills; slots 0
        // and 1 hold the root and the toggle.
        sViewsWithIds.put(R.id.logger_recycler_view_tag, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ToggleButton mboundView1;
    // listeners
    private InverseBindingListener mboundView1androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of debugViewModel.loggerRecyclerViewState
            //         is debugViewModel.loggerRecyclerViewState.set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView1.isChecked();
            // localize variables for thread safety
            // debugViewModel != null
            boolean debugViewModelJavaLangObjectNull = false;
            // debugViewModel
            DebugViewModel debugViewModel = mDebugViewModel;
            // debugViewModel.loggerRecyclerViewState != null
            boolean debugViewModelLoggerRecyclerViewStateJavaLangObjectNull = false;
            // debugViewModel.loggerRecyclerViewState
            androidx.databinding.ObservableField<java.lang.Boolean> debugViewModelLoggerRecyclerViewState = null;



            debugViewModelJavaLangObjectNull = (debugViewModel) != (null);
            if (debugViewModelJavaLangObjectNull) {


                debugViewModelLoggerRecyclerViewState = debugViewModel.getLoggerRecyclerViewState();

                debugViewModelLoggerRecyclerViewStateJavaLangObjectNull = (debugViewModelLoggerRecyclerViewState) != (null);
                if (debugViewModelLoggerRecyclerViewStateJavaLangObjectNull) {




                    debugViewModelLoggerRecyclerViewState.set(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityDebugSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the size of the bindings array: root, toggle and tag view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityDebugSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one observed local field. It matches registration slot 0 in executeBindings and
        // case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the view tags that mapBindings read while locating these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ToggleButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs the first bind. invalidateAll sets only 0x4, but executeBindings tests 0x7, so that
        // first pass both pushes the state and installs the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits are replaced. That is harmless
                // because the 0x7 mask used by executeBindings includes 0x4.
                mDirtyFlags = 0x4L;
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
        // debugViewModel is the only variable this layout knows. Any other id returns false, so
        // the caller can tell that nothing was set.
        if (BR.debugViewModel == variableId) {
            setDebugViewModel((DebugViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDebugViewModel(@Nullable DebugViewModel debugViewModel) {
        this.mDebugViewModel = debugViewModel;
        synchronized(this) {
            // Marks the model dirty, so that the next pass reads the field from the new model and
            // moves the registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.debugViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the loggerRecyclerViewState registration made by updateRegistration(0,
                // …).
                return onChangeDebugViewModelLoggerRecyclerViewState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDebugViewModelLoggerRecyclerViewState(androidx.databinding.ObservableField<java.lang.Boolean> debugViewModelLoggerRecyclerViewState, int fieldId) {
        // Only BR._all, which an ObservableField reports when its value changes, marks the field
        // dirty. Other ids return false and cause no rebind.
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
            // Taking and clearing the flags under the lock means that changes arriving during this
            // pass set fresh bits and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // debugViewModel
        DebugViewModel debugViewModel = mDebugViewModel;
        // debugViewModel.loggerRecyclerViewState
        androidx.databinding.ObservableField<java.lang.Boolean> debugViewModelLoggerRecyclerViewState = null;
        // debugViewModel.loggerRecyclerViewState.get()
        boolean debugViewModelLoggerRecyclerViewStateGet = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (debugViewModel != null) {
                    // read debugViewModel.loggerRecyclerViewState
                    debugViewModelLoggerRecyclerViewState = debugViewModel.getLoggerRecyclerViewState();
                }
                // Registers slot 0 even when the field is null. This drops the listener on a
                // previous field once the model is replaced or cleared.
                updateRegistration(0, debugViewModelLoggerRecyclerViewState);


                if (debugViewModelLoggerRecyclerViewState != null) {
                    // read debugViewModel.loggerRecyclerViewState.get()
                    debugViewModelLoggerRecyclerViewStateGet = ViewDataBinding.safeUnbox(debugViewModelLoggerRecyclerViewState.get());
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs whenever any of the three bits is set, so the model, the field or a full
            // invalidation all refresh the toggle.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, debugViewModelLoggerRecyclerViewStateGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // This runs only on passes where 0x4 is set, that is, after invalidateAll. Passing
            // null as the plain listener leaves only the inverse listener attached.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView1androidCheckedAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): debugViewModel.loggerRecyclerViewState
        flag 1 (0x2L): debugViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
