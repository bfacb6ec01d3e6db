/*
 * A fluent builder that collects grid settings for a GridFunctionDialog. It forwards almost every
 * setting to a GridFunctionViewBuilder and keeps only the window gravity itself. build inflates
 * the grid layout, creates the themed dialog and has the view builder configure the content view.
 * It then sizes, positions and animates the window according to the gravity. show calls build and
 * then displays the dialog, so every setter must be called before build or show to take effect.
 */
package com.kwai.library.widget.dialog.grid;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.kwai.library.widget.dialog.R;
import com.velbeno.utility.ImmersiveUtils;

import java.util.List;

public class GridFunctionDialogBuilder {
    private Context mContext;
    private GridFunctionViewBuilder mViewBuilder;
    /**
     * The default is a bottom sheet centered horizontally. In build, any value other than exactly
     * Gravity.LEFT or Gravity.RIGHT takes the full-width branch.
     */
    private int mGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;


    public GridFunctionDialogBuilder(Context context) {
        this.mContext = context;
        mViewBuilder = new GridFunctionViewBuilder(context);
    }

    public GridFunctionDialogBuilder setItems(List<GridFunctionItemAdapter.FunctionItem> items) {
        mViewBuilder.setItems(items);
        return this;
    }

    public GridFunctionDialogBuilder setOnClickListener(GridFunctionDialog.OnClickListener onClickListener) {
        mViewBuilder.setOnClickListener(onClickListener);
        return this;
    }

    public GridFunctionDialogBuilder setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mViewBuilder.setOnPageChangeListener(onPageChangeListener);
        return this;
    }

    public GridFunctionDialogBuilder setRowNumber(int rowNumber) {
        mViewBuilder.setRowNumber(rowNumber);
        return this;
    }

    public GridFunctionDialogBuilder setColumnNumber(int columnNumber) {
        mViewBuilder.setColumnNumber(columnNumber);
        return this;
    }

    public GridFunctionDialogBuilder setBackgroundResource(int backgroundResId) {
        mViewBuilder.setBackgroundResource(backgroundResId);
        return this;
    }

    public GridFunctionDialogBuilder setGravity(int gravity) {
        this.mGravity = gravity;
        return this;
    }

    public GridFunctionDialogBuilder setDialogMargin(int left, int top, int right, int bottom) {
        this.mViewBuilder.setMargin(left, top, right, bottom);
        return this;
    }

    public GridFunctionDialogBuilder setItemsMargin(int left, int top, int right, int bottom) {
        this.mViewBuilder.setItemsMargin(left, top, right, bottom);
        return this;
    }

    public GridFunctionDialogBuilder setItemHeight(int height) {
        mViewBuilder.setItemHeight(height);
        return this;
    }

    public GridFunctionDialogBuilder setItemDividerHeight(int height) {
        mViewBuilder.setItemDividerHeight(height);
        return this;
    }

    /**
     * The activity is used only by the view builder, to check orientation and read the display
     * size. mContext supplies the inflater and the dialog theme.
     */
    public GridFunctionDialog build(Activity activity) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_grid_function, null);
        GridFunctionDialog dialog = new GridFunctionDialog(mContext, R.style.Theme_GridFunctionItemDialog);
        dialog.setContentView(contentView);

        mViewBuilder.setupView(activity, contentView);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // This compares for exact equality, so a combined value such as Gravity.LEFT |
            // Gravity.CENTER_VERTICAL does not match and gets the full-width layout and animation.
            // A side panel fills the window height and uses the slide animation; every other
            // gravity fills the width.
            if (this.mGravity == Gravity.LEFT || this.mGravity == Gravity.RIGHT) {
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setWindowAnimations(R.style.Theme_SlideRightRight);
            } else {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setWindowAnimations(R.style.Theme_SlideOut_SlideWithOrientation);
            }
            layoutParams.horizontalMargin = 0;
            layoutParams.gravity = this.mGravity;

            // Immersive mode is copied onto the dialog window only when mContext is an Activity
            // and that activity's window is immersive.
            if (mContext instanceof Activity && ImmersiveUtils.isImmersive(((Activity) mContext).getWindow())) {
                new ImmersiveUtils(dialog.getWindow()).enterImmersive();
            }
        }
        // Back and outside taps both dismiss the dialog, whatever gravity was chosen.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Builds a new dialog on every call and shows it, so calling this twice creates two separate
     * dialogs.
     */
    public GridFunctionDialog show(Activity activity) {
        GridFunctionDialog dialog = build(activity);
        // When build made the window immersive, the window is marked not focusable while show adds
        // it and is made focusable again right after. This keeps the immersive state while the
        // window appears without leaving the dialog unfocusable afterwards.
        if (ImmersiveUtils.isImmersive(dialog.getWindow())) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            dialog.show();
        }
        return dialog;
    }

    /**
     * The position is stored in the view builder and applied to the pager with setSelection at the
     * end of setupView.
     */
    public GridFunctionDialogBuilder setSelectPosition(int selectPosition) {
        mViewBuilder.setSelectPosition(selectPosition);
        return this;
    }
}
