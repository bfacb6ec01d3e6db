/*
 * A dialog that keeps a grid item adapter and can refresh it with a new item list. setAdapter has
 * to be called before reloadWithItems, because reloadWithItems calls the adapter through mAdapter,
 * which stays null until it is set.
 */
package com.kwai.library.widget.dialog.grid;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.kwai.library.widget.dialog.KwaiDialog;

import java.util.List;

public class GridFunctionDialog extends KwaiDialog {

    private GridFunctionItemAdapter mAdapter;

    public GridFunctionDialog(Context context) {
        super(context);
    }

    public GridFunctionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GridFunctionDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Replaces the adapter's list and then notifies it, so the grid rebinds from the new items.
     */
    public void reloadWithItems(List<GridFunctionItemAdapter.FunctionItem> functionItems) {
        mAdapter.setList(functionItems);
        mAdapter.notifyDataSetChanged();
    }

    public void setAdapter(GridFunctionItemAdapter gridFunctionItemAdapter) {
        mAdapter = gridFunctionItemAdapter;
    }

    /**
     * Receives the clicked item view and the position the adapter bound that item with.
     */
    public interface OnClickListener {
        void onClick(View view, int position);
    }
}
