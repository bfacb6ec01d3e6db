package com.velbeno.gifshow.base.recyclerview.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {
    /**
     * Returns whether the long click was consumed.
     */
    boolean onItemLongClick(RecyclerView.Adapter<?> adapter, View view, int position);
}
