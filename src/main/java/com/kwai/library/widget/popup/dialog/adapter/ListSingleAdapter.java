/*
 * Lists the builder's items as plain text rows where a tap stores the position as the selected
 * index, passes it to the list callback and then dismisses the dialog as positive. Binding sets no
 * selected state, so the stored index only serves the callback and later reads from the builder.
 */
package com.kwai.library.widget.popup.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.common.PopupInterface;
import com.kwai.library.widget.popup.dialog.KSDialog;

public class ListSingleAdapter extends RecyclerView.Adapter<KSDialogViewHolder> {

    private final KSDialog.Builder mBuilder;

    public ListSingleAdapter(KSDialog.Builder builder) {
        mBuilder = builder;
    }

    @Override
    public KSDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int listItemLayout = mBuilder.getListItemLayout();
        final View view = LayoutInflater.from(parent.getContext()).inflate(listItemLayout, parent, false);
        final KSDialogViewHolder viewHolder = new KSDialogViewHolder(view);
        view.setOnClickListener(v -> {
            int adapterPosition = viewHolder.getAdapterPosition();
            final KSDialog dialog = mBuilder.getDialog();
            // The index is stored before the callback runs, so code reading the builder's selected
            // index inside the callback already sees this tap.
            mBuilder.setSelectedIndex(adapterPosition);
            mBuilder.getListCallback().onSelection(dialog, v, adapterPosition);
            dialog.dismiss(PopupInterface.DISMISS_TYPE_POSITIVE);
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(KSDialogViewHolder holder, int position) {
        View view = holder.itemView;
        TextView textView = view.findViewById(R.id.item);
        textView.setText(mBuilder.getListItems().get(position));
    }

    @Override
    public int getItemCount() {
        return mBuilder.getListItems().size();
    }
}
