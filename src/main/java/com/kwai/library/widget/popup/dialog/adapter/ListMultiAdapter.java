/*
 * Shows the builder's list items as toggles: a tap adds or removes the row's position in the list
 * returned by getSelectedIndices and updates the row's index marker at once. Binding derives each
 * marker from that same list, so recycled rows show the right state. When the builder asks for it,
 * the multi-choice callback receives the sorted list after every tap.
 */
package com.kwai.library.widget.popup.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.dialog.KSDialog;

import java.util.Collections;
import java.util.List;

public class ListMultiAdapter extends RecyclerView.Adapter<KSDialogViewHolder> {

    private final KSDialog.Builder mBuilder;

    public ListMultiAdapter(KSDialog.Builder builder) {
        mBuilder = builder;
    }

    @Override
    public KSDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int listItemLayout = mBuilder.getListItemLayout();
        final View view = LayoutInflater.from(parent.getContext()).inflate(listItemLayout, parent, false);
        final KSDialogViewHolder viewHolder = new KSDialogViewHolder(view);
        view.setOnClickListener(v -> {
            View index = v.findViewById(R.id.index);
            int adapterPosition = viewHolder.getAdapterPosition();

            List<Integer> listMemoryCopy = mBuilder.getSelectedIndices();
            if (!listMemoryCopy.contains(adapterPosition)) {
                listMemoryCopy.add(adapterPosition);
                index.setSelected(true);
            } else {
                // The Integer cast picks remove(Object) over remove(int): removing position 3 from
                // [1, 3, 5] gives [1, 5], while remove(3) would target the fourth element.
                listMemoryCopy.remove((Integer) adapterPosition);
                index.setSelected(false);
            }

            if (mBuilder.isAlwaysCallMultiChoiceCallback()) {
                // Sorting reports the indices in list order whatever the tap order, e.g. taps on 4
                // then 1 report [1, 4].
                Collections.sort(listMemoryCopy);
                mBuilder.getListCallbackMultiChoice()
                        .onSelection(mBuilder.getDialog(), listMemoryCopy);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(KSDialogViewHolder holder, int position) {
        View view = holder.itemView;
        TextView textView = view.findViewById(R.id.item);
        textView.setText(mBuilder.getListItems().get(position));

        View index = view.findViewById(R.id.index);
        index.setSelected(mBuilder.getSelectedIndices().contains(position));
    }

    @Override
    public int getItemCount() {
        return mBuilder.getListItems().size();
    }
}
