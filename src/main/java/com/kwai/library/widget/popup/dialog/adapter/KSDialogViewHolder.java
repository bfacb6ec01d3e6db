/*
 * Plain RecyclerView view holder wrapping an inflated dialog list item for the list adapters.
 */
package com.kwai.library.widget.popup.dialog.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class KSDialogViewHolder extends RecyclerView.ViewHolder {

    public KSDialogViewHolder(View itemView) {
        super(itemView);
    }
}
