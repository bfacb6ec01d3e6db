/*
 * Shows a borderless progress dialog with an animated progress bar, an optional label and an
 * optional button. Each setter stores its value in a field and also pushes it to the views if they
 * already exist. initViews applies the stored values once the layout is inflated, so setters work
 * before or after the dialog shows. The text and resource forms of the title and of the button
 * each clear the other. Dismiss and cancel events reach the listeners registered here after the
 * base class handles them.
 */
package com.kwai.moved.ks_page.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.AlbumKwaiDialogFragment;

import com.velbeno.gifshow.album.R;
import com.velbeno.utility.Log;

import java.lang.ref.WeakReference;

public class AttrAnimProgressFragment extends AlbumKwaiDialogFragment implements View.OnClickListener {

  private Button mButton;
  private TextView mLabelView;

  private KsAlbumAttrAnimProgressBar mProgress;
  private CharSequence mTitle;
  private int mTitleRes;
  private CharSequence mButtonText;
  private int mButtonRes;
  private View.OnClickListener mButtonClickListener;
  private Dialog mDialog;
  private DialogInterface.OnDismissListener mDismissListener;
  /**
   * Held weakly, so the caller must keep its own reference to the cancel listener, or it may be
   * collected and silently skipped.
   */
  private WeakReference<DialogInterface.OnCancelListener> mListenerRef;

  /**
   * Read in onCreateDialog and by setDialogCanceledOnTouchOutside, so a value set before the
   * dialog exists still takes effect.
   */
  private boolean mCanCancelOnTouchOutside = false;

  public AttrAnimProgressFragment() {
    setCancelable(true);
  }

  public AttrAnimProgressFragment(Activity act) {
    setCancelable(true);
  }

  public AttrAnimProgressFragment setTitle(CharSequence mTitle) {
    this.mTitle = mTitle;
    // Zeroing the resource makes initViews use this text instead of an earlier resource id.
    this.mTitleRes = 0;
    if (mLabelView != null) {
      mLabelView.setText(mTitle);
      // A null or empty title hides the label so it takes no space.
      mLabelView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
    }
    return this;
  }

  public AttrAnimProgressFragment setTitle(int title) {
    this.mTitle = null;
    this.mTitleRes = title;
    if (mLabelView != null) {
      mLabelView.setText(title);
      mLabelView.setVisibility(View.VISIBLE);
    }
    return this;
  }

  public AttrAnimProgressFragment setButton(CharSequence buttonText) {
    this.mButtonText = buttonText;
    this.mButtonRes = 0;
    if (mButton != null) {
      mButton.setText(buttonText);
      // Empty text hides the button, which also drops the dialog to its smaller minimum size.
      showButton(!TextUtils.isEmpty(buttonText));
    }
    return this;
  }

  /** Shows or hides the button; the dialog is the larger size while it shows. */
  private void showButton(boolean show) {
    mButton.setVisibility(show ? View.VISIBLE : View.GONE);
    View root = getView();
    if (root != null) {
      int size = getResources().getDimensionPixelSize(show ? R.dimen.ksa_dimen_140dp : R.dimen.ksa_dimen_120dp);
      root.setMinimumWidth(size);
      root.setMinimumHeight(size);
    }
  }

  public AttrAnimProgressFragment setButton(int buttonTextRes) {
    this.mButtonText = null;
    this.mButtonRes = buttonTextRes;
    if (mButton != null) {
      mButton.setText(buttonTextRes);
      // A resource id always counts as visible text here, so the dialog takes the 140dp minimum.
      showButton(true);
    }
    return this;
  }

  public AttrAnimProgressFragment setButtonClickListener(View.OnClickListener listener) {
    this.mButtonClickListener = listener;
    if (mButton != null) {
      mButton.setOnClickListener(listener);
    }
    return this;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // The style must be set before super.onCreateDialog, which builds the dialog with it.
    setStyle(STYLE_NO_TITLE, R.style.ksa_Theme_Dialog_Progress);
    // Kept so that setDialogCanceledOnTouchOutside can still change the setting after creation.
    mDialog = super.onCreateDialog(savedInstanceState);
    mDialog.setCanceledOnTouchOutside(mCanCancelOnTouchOutside);
    return mDialog;
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of zero leaves the screen behind the dialog undimmed.
        params.dimAmount = 0f;
        window.setAttributes(params);
      }
    }
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    // The base class handles dismissal first, and the extra listener is notified afterwards.
    super.onDismiss(dialog);
    if (mDismissListener != null) {
      mDismissListener.onDismiss(dialog);
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.ksa_progress_origin_style_dialog, container, false);
    initViews(root);
    return root;
  }

  protected void initViews(View root) {
    mProgress = (KsAlbumAttrAnimProgressBar) root.findViewById(R.id.progress);
    mProgress.setIntermediateMode(true);
    mProgress.setVisibility(View.VISIBLE);
    mButton = root.findViewById(R.id.button);

    mLabelView = (TextView) root.findViewById(R.id.label);
    // A nonzero resource id wins over the stored text, and the setters keep only one of the two
    // set.
    if (mTitleRes == 0) {
      mLabelView.setText(mTitle);
    } else {
      mLabelView.setText(mTitleRes);
    }
    // The label stays visible when either a text title or a resource title is present.
    if (TextUtils.isEmpty(mTitle) && mTitleRes == 0) {
      mLabelView.setVisibility(View.GONE);
    }

    if (mButton != null) {
      // Applies a listener set before the views existed; the setter covers later changes.
      mButton.setOnClickListener(mButtonClickListener);
      if (TextUtils.isEmpty(mButtonText) && mButtonRes == 0) {
        mButton.setVisibility(View.GONE);
      } else {
        mButton.setVisibility(View.VISIBLE);
        if (mButtonRes == 0) {
          mButton.setText(mButtonText);
        } else {
          mButton.setText(mButtonRes);
        }
      }
    }
    // A visible button needs a larger dialog
    if (mButton == null || mButton.getVisibility() != View.VISIBLE) {
      // For example, with no button text and no resource id, the button is GONE and the root gets
      // 120dp. These are the same sizes that showButton applies later.
      root.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.ksa_dimen_120dp));
      root.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.ksa_dimen_120dp));
    } else {
      root.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.ksa_dimen_140dp));
      root.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.ksa_dimen_140dp));
    }
  }

  @Override
  public void dismiss() {
    try {
      // Allowing state loss lets dismissal run even after the host has saved its state. Any
      // failure is logged instead of thrown.
      super.dismissAllowingStateLoss();
    } catch (Throwable e) {
      Log.e("@", this + " Fail dismiss", e);
    }
  }

  @Override
  public void onDestroyView() {
    // Stops the bar's loading before the view is torn down. mProgress stays null until
    // onCreateView inflates the layout again.
    mProgress.stopLoading();
    mProgress = null;
    super.onDestroyView();
  }

  @Override
  public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
    mListenerRef = listener == null ? null : new WeakReference<>(listener);
  }

  public void onCancel(@NonNull DialogInterface dialog) {
    super.onCancel(dialog);
    // A null reference and a collected listener both mean that nothing is called.
    DialogInterface.OnCancelListener listener = mListenerRef == null ? null : mListenerRef.get();
    if (listener != null) {
      listener.onCancel(dialog);
    }
  }

  public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener mOnDismissListener) {
    this.mDismissListener = mOnDismissListener;
  }

  public void setDialogCanceledOnTouchOutside(boolean cancel) {
    mCanCancelOnTouchOutside = cancel;
    // Before the dialog exists, only the field is set, and onCreateDialog applies it later.
    if (mDialog != null) {
      mDialog.setCanceledOnTouchOutside(cancel);
    }
  }

  @Override
  public void onClick(View view) {

  }
}
