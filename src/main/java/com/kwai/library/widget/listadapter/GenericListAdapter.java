/*
 * Keeps the item list behind a BaseAdapter and offers chainable edits on it. Constructors that
 * take data reject null, and each mutator returns the adapter so calls can be chained. Only
 * setList calls notifyDataSetChanged, so after add, remove or clear the caller must notify the
 * view.
 */
package com.kwai.library.widget.listadapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class GenericListAdapter<T> extends BaseAdapter {

  protected boolean mGridModeEnabled;

  List<T> mDataSource;

  public GenericListAdapter() {
    mDataSource = new ArrayList<>();
  }

  public GenericListAdapter(T[] data) {
    mDataSource = new ArrayList<>();
    if(null == data) {
      throw new IllegalArgumentException("don't pass null in");
    }
    mDataSource.addAll(Arrays.asList(data));
  }

  public GenericListAdapter(Collection<T> data) {
    mDataSource = new ArrayList<>();
    if(null == data) {
      throw new IllegalArgumentException("don't pass null in");
    }
    mDataSource.addAll(data);
  }

  public GenericListAdapter(List<T> data) {
    mDataSource = new ArrayList<>();
    if(null == data) {
      throw new IllegalArgumentException("don't pass null in");
    }
    // The caller's list is kept, not copied, so later changes to it show in the adapter too.
    mDataSource = data;
  }

  @Override
  public int getCount() {
    return mDataSource.size();
  }

  public List<T> getData() {
    return mDataSource;
  }

  @Override
  public T getItem(int position) {
    // Out-of-range positions return null instead of throwing.
    if (position < 0 || position >= mDataSource.size()) {
      return null;
    }

    return mDataSource.get(position);
  }

  public GenericListAdapter<T> add(T data) {
    mDataSource.add(data);
    return this;
  }

  public GenericListAdapter<T> addAll(T[] data) {
    mDataSource.addAll(Arrays.asList(data));
    return this;
  }

  public GenericListAdapter<T> addAll(Collection<T> data) {
    mDataSource.addAll(data);
    return this;
  }

  public GenericListAdapter<T> add(int index, T data) {
    mDataSource.add(index, data);
    return this;
  }

  public GenericListAdapter<T> remove(int index) {
    mDataSource.remove(index);
    return this;
  }

  public GenericListAdapter<T> remove(T data) {
    mDataSource.remove(data);
    return this;
  }

  public GenericListAdapter<T> clear() {
    mDataSource.clear();
    return this;
  }

  public void setList(List<T> list) {
    // Copying first keeps the items when the list passed in is this adapter's own list, for
    // example one obtained from getData, which clear would otherwise empty.
    List<T> items = new ArrayList<>(list);
    mDataSource.clear();
    mDataSource.addAll(items);
    notifyDataSetChanged();
  }

  public boolean isGridModeEnabled() {
    return mGridModeEnabled;
  }
}
