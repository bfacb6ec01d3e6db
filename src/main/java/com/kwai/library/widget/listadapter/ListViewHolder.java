package com.kwai.library.widget.listadapter;

import android.util.SparseArray;
import android.view.View;

public class ListViewHolder {

  public final View mItemView;
  public final int mViewType;

  /**
   * Stays -1 until setPosition is called.
   */
  private int mPosition = -1;

  private final SparseArray<View> mViews;


  public ListViewHolder(View itemView) {
    this(itemView, -1);
  }

  public ListViewHolder(View itemView, int viewType) {
    mItemView = itemView;
    mViewType = viewType;
    mViews = new SparseArray<>();
    // The plain tag points back to this holder, so get() and getTag() return it.
    mItemView.setTag(this);
  }

  /**
   * Get the holder. If tag of the view is instance of ListViewHolder, then return it, or if not,
   * then create the holder and set its tag to the view.
   *
   * @deprecated Instead like this:
   *       ViewHolder holder = (ViewHolder)convertView.getTag();
   */
  @Deprecated
  public static ListViewHolder get(View convertView) {
    // Throws ClassCastException if the view's tag is some other type.
    ListViewHolder holder = (ListViewHolder) convertView.getTag();
    if (holder == null) {
      holder = new ListViewHolder(convertView);
      convertView.setTag(holder);
    }

    return holder;
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T findViewById(int id){
    View view = mViews.get(id);
    if (view == null) {
      view = mItemView.findViewById(id);
      // A null result is stored too, but get() returns null for it, so missing ids are searched
      // again on every call.
      mViews.put(id, view);
    }
    return (T) view;
  }

  public int getPosition() {
    return mPosition;
  }

  public void setPosition(int position) {
    mPosition = position;
  }
}
