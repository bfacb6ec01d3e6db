/*
 * Builds a full-width dialog anchored to the bottom of the screen that shows items in a GridView
 * above a cancel view. The setters store an adapter, a column count and listeners on the builder.
 * create() inflates the layout and wires the cancel view and the item clicks, each of which calls
 * its stored listener and then dismisses. show() is create() followed by Dialog.show(), so each
 * call builds a new dialog. SimpleAdapter draws Integer[] items as a text, color and top-icon
 * resource triple.
 */
package com.kwai.library.widget.dialog.grid;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.kwai.library.widget.dialog.KwaiDialog;
import com.kwai.library.widget.dialog.R;
import com.kwai.library.widget.listadapter.GenericListAdapter;

public final class QGridAlertDialogBuilder {

    private Context mContext;
    private ListAdapter mListAdapter;
    /**
     * Fallback when setNumColumns is never called; create() passes it to GridView.setNumColumns.
     */
    private int mNumColumns = 3;
    private DialogInterface.OnCancelListener mOnCancelListener;
    /**
     * Overwritten by every create(), so it points at the grid of the most recently created dialog.
     */
    GridView mAlertDialogGrid;
    AdapterView.OnItemClickListener mOnItemClickListener;

    public QGridAlertDialogBuilder(Context context) {
        mContext = context;
    }

    public QGridAlertDialogBuilder setAdapter(ListAdapter adapter) {
        mListAdapter = adapter;
        return this;
    }

    /**
     * 不设置默认为3列
     */
    public QGridAlertDialogBuilder setNumColumns(int numColumns) {
        mNumColumns = numColumns;
        return this;
    }

    public QGridAlertDialogBuilder setGridItemClick(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public QGridAlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
        return this;
    }

    public Dialog create() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qgrid_alert_dialog, null);

        final Dialog dialog = new KwaiDialog(mContext, R.style.Theme_ListAlertDialog);
        mAlertDialogGrid = (GridView) view.findViewById(R.id.alert_dialog_grid);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        // The listener runs before dismiss(), so it receives a dialog that is still showing; with
        // no listener the click only dismisses.
        view.findViewById(R.id.alert_dialog_cancle_tv).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCancelListener != null) {
                        mOnCancelListener.onCancel(dialog);
                    }
                    dialog.dismiss();
                }
            }
        );


        mAlertDialogGrid.setNumColumns(mNumColumns);
        mAlertDialogGrid.setAdapter(mListAdapter);
        // Any item tap dismisses the dialog, whether or not a caller listener was set; the
        // listener gets the grid's own position and id.
        mAlertDialogGrid.setOnItemClickListener(
            new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(parent, view, position, id);
                    }
                    dialog.dismiss();
                }
            }
        );

        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Theme_DialogSlide);

            // Width MATCH_PARENT with BOTTOM gravity turns the window into a sheet along the
            // bottom edge.
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.horizontalMargin = 0f;
            wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public Dialog show() {
        final Dialog dialog = create();
        dialog.show();
        return dialog;
    }

    /**
     * Each item is {text string res, text color res, top drawable res}; a null, short or
     * non-positive entry leaves that property at the layout default.
     */
    public static class SimpleAdapter extends GenericListAdapter<Integer[]> {
        protected Context mContext;

        public SimpleAdapter(Context context) {
            mContext = context;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            Integer[] data = getItem(position);

            // A recycled view is reused only when the item has all three positive ids, because
            // each of them is then overwritten below. Otherwise a fresh view is inflated, so for
            // {textRes, 0, iconRes} a previous row's color cannot carry over.
            if (view == null || data == null || data.length < 3 || data[0] <= 0 || data[1] <= 0
                || data[2] <= 0) {
                view = LayoutInflater.from(mContext)
                    .inflate(R.layout.qgrid_alert_dialog_item, parent, false);
            }

            // A null item gets the inflated row with no text set.
            if (data == null) {
                return view;
            }
            TextView textView = (TextView) view.findViewById(R.id.qgrid_alert_dialog_item_text);

            if (data.length >= 1 && data[0] > 0) {
                textView.setText(data[0]);
            }
            if (data.length >= 2 && data[1] > 0) {
                textView.setTextColor(mContext.getResources().getColor(data[1]));
            }
            if (data.length >= 3 && data[2] > 0) {
                // The icon goes in the top drawable slot, above the text.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, data[2], 0, 0);
            }

            return view;
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so the click listener's id and position match.
            return position;
        }
    }
}
