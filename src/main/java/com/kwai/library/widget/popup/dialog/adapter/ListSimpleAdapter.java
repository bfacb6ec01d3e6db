/*
 * Lists the builder's items with a one-based number prefix, and wires tap and long-press listeners
 * only for the callbacks the builder holds when the holder is created. Either gesture stores the
 * position as the selected index before invoking its callback, and neither dismisses the dialog.
 */
package com.kwai.library.widget.popup.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.dialog.KSDialog;

public class ListSimpleAdapter extends RecyclerView.Adapter<KSDialogViewHolder> {

    private final KSDialog.Builder mBuilder;

    public ListSimpleAdapter(KSDialog.Builder builder) {
        mBuilder = builder;
    }

    @Override
    public KSDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int listItemLayout = mBuilder.getListItemLayout();
        final View view = LayoutInflater.from(parent.getContext()).inflate(listItemLayout, parent, false);
        final KSDialogViewHolder viewHolder = new KSDialogViewHolder(view);
        // The null check runs when the holder is built, so a callback set on the builder later
        // gets no listener on rows already created.
        if (mBuilder.getListCallback() != null) {
            view.setOnClickListener(v -> {
                int adapterPosition = viewHolder.getAdapterPosition();
                mBuilder.setSelectedIndex(adapterPosition);
                mBuilder.getListCallback().onSelection(mBuilder.getDialog(), v, adapterPosition);
            });
        }
        if (mBuilder.getListLongCallback() != null) {
            view.setOnLongClickListener(v -> {
                int adapterPosition = viewHolder.getAdapterPosition();
                mBuilder.setSelectedIndex(adapterPosition);
                mBuilder.getListLongCallback().onSelection(mBuilder.getDialog(), v, adapterPosition);
                // Returning true consumes the long press, so the click listener does not also fire
                // for the same gesture.
                return true;
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(KSDialogViewHolder holder, int position) {
        View view = holder.itemView;
        TextView textView = view.findViewById(R.id.item);
        textView.setText(mBuilder.getListItems().get(position));
        TextView indexView = view.findViewById(R.id.index);
        // Positions are zero-based, so position 0 shows as "1.".
        indexView.setText((position + 1) + ".");
    }

    @Override
    public int getItemCount() {
        return mBuilder.getListItems().size();
    }
}
