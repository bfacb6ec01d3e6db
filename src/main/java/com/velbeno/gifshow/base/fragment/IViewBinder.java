package com.velbeno.gifshow.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.moved.ks_page.recycler.KsAlbumBaseRecyclerAdapter;

import java.util.List;

/**
 * Inflates one page or list item (getBindView), finds its views (bindView) and releases them
 * (onDestroy). A host swaps in its own binder through ViewBinderOption.
 */
public interface IViewBinder {
    View getBindView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void bindView(View rootView);

    void onDestroy();

    default void setViewHolder(RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * Sizes a list item's views to the grid's item size.
     */
    default void onLayoutItem(View itemView, int itemSize) {
    }

    /**
     * True when the binder handles clicks itself, so the adapter wires no click handlers.
     */
    default boolean onInterceptUserEvent(ViewModel model) {
        return false;
    }

    default <T, VH extends RecyclerView.ViewHolder> void onBindViewHolder(
            KsAlbumBaseRecyclerAdapter<T, VH> adapter, int position, List<Object> payloads,
            ViewModel model) {
    }
}
