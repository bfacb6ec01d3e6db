package com.kwai.library.meeting.basic.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.kwai.library.meeting.basic.R;

/**
 * A dialog whose content is a sheet at the bottom or the right edge of the screen. The sheet's
 * frame and behaviour come from the config of the dialog's type; touching outside the sheet
 * cancels the dialog when it is cancelable, and so does hiding the sheet.
 */
public class CustomSheetDialog extends AppCompatDialog {

  public enum CustomSheetDialogType {
    Bottom,
    Right
  }

  private final SheetBehaviorConfig<? extends AbstractSheetBehavior<FrameLayout>> config;
  private FrameLayout container;
  private AbstractSheetBehavior<FrameLayout> behavior;
  private boolean cancelable = true;
  private boolean canceledOnTouchOutside = true;

  public CustomSheetDialog(@NonNull Context context, int theme, @NonNull CustomSheetDialogType type) {
    super(context, theme);
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    config = type == CustomSheetDialogType.Right
        ? new CustomRightSheetBehaviorConfig()
        : new CustomBottomSheetBehaviorConfig();
  }

  @NonNull
  public AbstractSheetBehavior<FrameLayout> getBehavior() {
    ensureContainer();
    return behavior;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }

  @Override
  public void setContentView(@LayoutRes int layoutResId) {
    super.setContentView(wrapInSheet(layoutResId, null, null));
  }

  @Override
  public void setContentView(@NonNull View view) {
    super.setContentView(wrapInSheet(0, view, null));
  }

  @Override
  public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
    super.setContentView(wrapInSheet(0, view, params));
  }

  @Override
  public void setCancelable(boolean cancelable) {
    super.setCancelable(cancelable);
    this.cancelable = cancelable;
  }

  @Override
  public void setCanceledOnTouchOutside(boolean cancel) {
    super.setCanceledOnTouchOutside(cancel);
    if (cancel && !cancelable) {
      cancelable = true;
    }
    canceledOnTouchOutside = cancel;
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (behavior != null && behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
      behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
  }

  private void ensureContainer() {
    if (container != null) {
      return;
    }
    container = (FrameLayout) LayoutInflater.from(getContext())
        .inflate(config.getLayoutResId(), null);
    FrameLayout sheet = container.findViewById(R.id.design_bottom_sheet);
    behavior = config.getBehaviorFrom(sheet);
    behavior.addSheetCallback((view, newState) -> {
      if (newState == BottomSheetBehavior.STATE_HIDDEN) {
        cancel();
      }
    });
    View.OnClickListener outside = v -> {
      if (cancelable && isShowing() && canceledOnTouchOutside) {
        cancel();
      }
    };
    container.findViewById(R.id.touch_outside).setOnClickListener(outside);
    container.findViewById(R.id.container_touch_outside).setOnClickListener(outside);
  }

  private View wrapInSheet(int layoutResId, @Nullable View view,
      @Nullable ViewGroup.LayoutParams params) {
    ensureContainer();
    FrameLayout sheet = container.findViewById(R.id.design_bottom_sheet);
    sheet.removeAllViews();
    if (layoutResId != 0 && view == null) {
      view = getLayoutInflater().inflate(layoutResId, sheet, false);
    }
    if (params == null) {
      sheet.addView(view);
    } else {
      sheet.addView(view, params);
    }
    return container;
  }
}
