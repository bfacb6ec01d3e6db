package com.kwai.library.widget.listadapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.List;

/**
 * A generic adapter for frequently-used ListView. Help you write much less codes, and get rid of
 * <code>ViewHolder</code>.
 * <p>
 * 通用ListView适配器基类，用于帮助开发者减少代码量，并且避免写ViewHolder模式。
 */
public abstract class BaseListAdapter<T> extends GenericListAdapter<T> {

  /**
   * A keyed tag keeps the holder out of the plain view tag. ListViewHolder also stores itself in
   * that plain tag.
   */
  private static final int TAG_VIEW_HOLDER = R.id.tag_view_holder;

  private OnListItemShownListener mOnListItemShownListener;

  public BaseListAdapter() {}

  public BaseListAdapter(T[] data) {super(data);}

  public BaseListAdapter(Collection<T> data) {super(data);}

  public BaseListAdapter(List<T> data) {super(data);}

  /**
   * 重写之后的getView，会回调子类提供的抽象方法。回调抽象方法后获得viewItem从而将子类提供
   * 的数据绑定进去。
   * <p>
   * This method shouldn't be overridden.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ListViewHolder itemHolder = null;
    if (convertView != null) {
      // The ViewHolder has already been injected when it is created for the first time.
      itemHolder = getViewHolder(convertView);
    }

    // Null both for a fresh row and for a recycled view with no holder under the key.
    if (itemHolder == null) {
      itemHolder = onCreateViewHolder(position, parent);
      setViewHolderTag(itemHolder.mItemView, itemHolder);
    }

    onBindViewHolder(position, itemHolder);
    // Fires on every bind, including rebinds of recycled rows, so one position may be reported
    // many times.
    if (null != mOnListItemShownListener) {
      mOnListItemShownListener.onListItemShown(position);
    }
    return itemHolder.mItemView;
  }

  @Override
  public long getItemId(int position) {
    // Ids follow positions, so they change whenever items are inserted or removed.
    return position;
  }

  @Override
  public void setList (List<T> elements) {
    super.setList(elements);
  }

  protected abstract ListViewHolder onCreateViewHolder(int position, ViewGroup parent);

  protected abstract void onBindViewHolder(int position, ListViewHolder holder);

  public void setOnListItemShownListener(
      OnListItemShownListener onListItemShownListener) {
    mOnListItemShownListener = onListItemShownListener;
  }

  private static void setViewHolderTag(View v, ListViewHolder viewHolder) {
    v.setTag(TAG_VIEW_HOLDER, viewHolder);
  }

  protected static ListViewHolder getViewHolder(View v) {
    return (ListViewHolder) v.getTag(TAG_VIEW_HOLDER);
  }

  /**
   * Callback when list item is shown.
   */
  public interface OnListItemShownListener {

    void onListItemShown(int position);

  }
}
