package com.kwai.library.meeting.basic.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * A dialog fragment shown in a {@link CustomSheetDialog}: a bottom sheet for orientation 0
 * (portrait), a sheet from the right edge otherwise.
 */
public class CustomSheetDialogFragment extends AppCompatDialogFragment {

  private static final String KEY_ORIENTATION = "custom_sheet_orientation";

  private int orientation;
  private boolean enableDragDown;

  public int getOrientation() {
    return orientation;
  }

  public void setOrientation(int orientation) {
    this.orientation = orientation;
  }

  public boolean getEnableDragDown() {
    return enableDragDown;
  }

  /** Whether a downward drag on the sheet may hide it, as when its list is scrolled to the top. */
  public void setEnableDragDown(boolean enableDragDown) {
    this.enableDragDown = enableDragDown;
    if (getDialog() instanceof CustomSheetDialog) {
      ((CustomSheetDialog) getDialog()).getBehavior().setDragDownEnabled(enableDragDown);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      orientation = savedInstanceState.getInt(KEY_ORIENTATION, orientation);
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    CustomSheetDialog dialog = new CustomSheetDialog(requireContext(), getTheme(),
        orientation == 0
            ? CustomSheetDialog.CustomSheetDialogType.Bottom
            : CustomSheetDialog.CustomSheetDialogType.Right);
    dialog.getBehavior().setDragDownEnabled(enableDragDown);
    return dialog;
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(KEY_ORIENTATION, orientation);
  }
}
