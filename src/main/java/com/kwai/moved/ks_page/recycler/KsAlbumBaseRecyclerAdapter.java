/*
 * A RecyclerView adapter backed by one owned list. Each mutator changes that list first and then,
 * when mDispatchModify is true, sends the matching item-level RecyclerView notification. Every
 * mutator returns the adapter so calls can be chained. setList replaces the contents without
 * sending any notification, and changes made through the list returned by getList also bypass
 * notifications.
 */
package com.kwai.moved.ks_page.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class KsAlbumBaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    protected List<T> mList;
    /**
     * When false, all mutators update the list silently and the caller must refresh the view.
     */
    public final boolean mDispatchModify;
    public KsAlbumBaseRecyclerAdapter() {
        this(true);
        mList = new ArrayList<T>();
    }

    public KsAlbumBaseRecyclerAdapter(boolean dispatchModify) {
        mDispatchModify = dispatchModify;
        mList = new ArrayList<T>();
    }

    /**
     * Copies the given items into the existing list instead of keeping the caller's list, and
     * sends no change notification.
     */
    public void setList(@NonNull List<T> list){
        if (list == null) {
            throw new IllegalArgumentException("can not set null list");
        } else {
            mList.clear();
            mList.addAll(list);
        }
    }

    public List<T> getList(){
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public boolean isEmpty(){
        return mList.isEmpty();
    }

    public T getItem(int position){
        // An out-of-range index gives null instead of throwing.
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    public int getItemPosition(T item) {
        return mList.indexOf(item);
    }

    public KsAlbumBaseRecyclerAdapter<T, VH> add(T item) {
        mList.add(item);
        if (!mDispatchModify) {
            return this;
        }

        if(mList.size() > 0) {
            notifyItemInserted(mList.size() - 1);
        }
        return this;
    }

    public KsAlbumBaseRecyclerAdapter<T, VH> add(int position, T item) {
        mList.add(position, item);
        if (!mDispatchModify) {
            return this;
        }
        notifyItemInserted(position);
        return this;
    }

    public KsAlbumBaseRecyclerAdapter<T, VH> remove(int position) {
        mList.remove(position);
        if (!mDispatchModify) {
            return this;
        }
        notifyItemRemoved(position);
        return this;
    }

    public KsAlbumBaseRecyclerAdapter<T, VH> remove(T item) {
        // The index is taken before removal so the notification names the slot the item occupied;
        // an absent item changes nothing and sends nothing.
        final int position = mList.indexOf(item);
        mList.remove(item);
        if (!mDispatchModify) {
            return this;
        }
        if (position != -1) {
            notifyItemRemoved(position);
        }
        return this;
    }

    public KsAlbumBaseRecyclerAdapter<T, VH> removeList(int start, int count) {
        // Removes indices start to start + count - 1 through a sub-list view; a range beyond the
        // list throws IndexOutOfBoundsException.
        mList.subList(start, start + count).clear();
        if (!mDispatchModify) {
            return this;
        }
        notifyItemRangeRemoved(start, count);
        return this;
    }

    public KsAlbumBaseRecyclerAdapter<T, VH> set(int position, T item) {
        mList.set(position, item);
        if (!mDispatchModify) {
            return this;
        }
        notifyItemChanged(position);
        return this;
    }

    public KsAlbumBaseRecyclerAdapter<T, VH> addAll(T[] results) {
        int preSize = mList.size();
        mList.addAll(Arrays.asList(results));
        if (!mDispatchModify) {
            return this;
        }
        if (preSize >= 0) {
            notifyItemRangeInserted(preSize, results.length);
        }
        return this;
    }

    public KsAlbumBaseRecyclerAdapter<T, VH> addAll(Collection<T> list) {
        int preSize = mList.size();
        mList.addAll(list);
        if (!mDispatchModify) {
            return this;
        }
        if (preSize >= 0) {
            notifyItemRangeInserted(preSize, list.size());
        }


        return this;
    }

    public KsAlbumBaseRecyclerAdapter<T, VH> addAll(int position, Collection<T> list) {
        // A negative position becomes the last index, so the items go in before the last element
        // rather than after it. Example: with three items and position -1, insertion starts at
        // index 2; with an empty list it starts at 0.
        if (position < 0) {
            if (mList.size() > 0) {
                position = mList.size() - 1;
            } else {
                position = 0;
            }
        }
        mList.addAll(position, list);
        if (!mDispatchModify) {
            return this;
        }

        if (position >= 0) {
            notifyItemRangeInserted(position, list.size());
        }
        return this;
    }

    /**
     * Removes every element equal to item, not just the first, and then sends a full data-set
     * change. item must not be null because equals is called on it.
     */
    public KsAlbumBaseRecyclerAdapter<T, VH> removeAll(T item) {
        // be sure all items clear
        Iterator<T> iterator = mList.iterator();
        while (iterator.hasNext()){
            if(item.equals(iterator.next())) {
                iterator.remove();
            }
        }
        if (!mDispatchModify) {
            return this;
        }
        notifyDataSetChanged();
        return this;
    }

    public KsAlbumBaseRecyclerAdapter<T, VH> clear() {
        // The size is captured before clearing so the removal notification covers the old range.
        final int size = mList.size();
        mList.clear();
        if (!mDispatchModify) {
            return this;
        }
        notifyItemRangeRemoved(0, size);
        return this;
    }

    public T getItemByPosition(int position) {
        return getItem(position);
    }
}
