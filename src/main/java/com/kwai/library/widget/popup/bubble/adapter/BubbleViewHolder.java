/*
 * Plain RecyclerView holder; the adapter finds the icon and text views through itemView on each
 * bind.
 */
package com.kwai.library.widget.popup.bubble.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BubbleViewHolder extends RecyclerView.ViewHolder {

    public BubbleViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
