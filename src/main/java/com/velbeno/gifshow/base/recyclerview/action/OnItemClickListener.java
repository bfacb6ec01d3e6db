/*
 * Receives a clicked item view, its adapter and its position therein.
 */
package com.velbeno.gifshow.base.recyclerview.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {
    void onItemClick(RecyclerView.Adapter<?> adapter, View view, int position);
}
