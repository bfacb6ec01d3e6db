package com.kwai.library.widget.recyclerview.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told which item of a RecyclerView was tapped.
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View itemView, int position, RecyclerView.ViewHolder vh);
}
