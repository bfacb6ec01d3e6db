/*
 * Binds the builder's list items into rows where a tap stores the tapped position as the selected
 * index, reports it to the list callback and then closes the dialog as a positive dismissal. Each
 * bind highlights the row whose position equals the builder's selected index, so the highlight is
 * read from shared builder state rather than from the holder.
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

public class ListButtonAdapter extends RecyclerView.Adapter<KSDialogViewHolder> {

    private final KSDialog.Builder mBuilder;

    public ListButtonAdapter(KSDialog.Builder builder) {
        mBuilder = builder;
    }

    @Override
    public KSDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int listItemLayout = mBuilder.getListItemLayout();
        final View view = LayoutInflater.from(parent.getContext()).inflate(listItemLayout, parent, false);
        final KSDialogViewHolder viewHolder = new KSDialogViewHolder(view);
        // The listener is set once per holder at creation, so it reads the holder's adapter
        // position at click time instead of a bind-time position that recycling would make stale.
        view.setOnClickListener(v -> {
            int adapterPosition = viewHolder.getAdapterPosition();
            final KSDialog dialog = mBuilder.getDialog();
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
        textView.setSelected(position == mBuilder.getSelectedIndex());
    }

    @Override
    public int getItemCount() {
        return mBuilder.getListItems().size();
    }
}
