/*
 * Radio-style single choice: a tap marks the tapped row's index view selected right away, stores
 * its position as the builder's selected index and asks the builder's adapter to rebind the
 * previously selected row. That rebind runs onBindViewHolder, which now finds a different selected
 * index and clears the old marker; the dialog stays open.
 */
package com.kwai.library.widget.popup.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.dialog.KSDialog;

public class ListSingleButtonAdapter extends RecyclerView.Adapter<KSDialogViewHolder> {

    private final KSDialog.Builder mBuilder;

    public ListSingleButtonAdapter(KSDialog.Builder builder) {
        mBuilder = builder;
    }

    @Override
    public KSDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int listItemLayout = mBuilder.getListItemLayout();
        final View view = LayoutInflater.from(parent.getContext()).inflate(listItemLayout, parent, false);
        final KSDialogViewHolder viewHolder = new KSDialogViewHolder(view);
        view.setOnClickListener(v -> {
            View index = v.findViewById(R.id.index);
            index.setSelected(true);
            // The old index must be read before setSelectedIndex overwrites it, otherwise the
            // notify would target the new row and the old marker would stay on.
            int before = mBuilder.getSelectedIndex();
            mBuilder.setSelectedIndex(viewHolder.getAdapterPosition());
            mBuilder.getAdapter().notifyItemChanged(before);
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(KSDialogViewHolder holder, int position) {
        View view = holder.itemView;
        TextView textView = view.findViewById(R.id.item);
        textView.setText(mBuilder.getListItems().get(position));

        View index = view.findViewById(R.id.index);
        index.setSelected(position == mBuilder.getSelectedIndex());
    }

    @Override
    public int getItemCount() {
        return mBuilder.getListItems().size();
    }
}
