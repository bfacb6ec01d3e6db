/*
 * Binds a list of log items to rows of layout_logcat_item, setting each row's text and text colour
 * from its item.
 */
package com.kwai.yoda.tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kwai.yoda.core.R;

import java.util.List;

public class LogInfoItemAdapter extends RecyclerView.Adapter<LogInfoItemAdapter.ItemViewHolder> {
  class ItemViewHolder extends RecyclerView.ViewHolder {
    TextView mInfoTv;

    public ItemViewHolder(View view) {
      super(view);
      mInfoTv = view.findViewById(R.id.log_info);
    }
  }

  private List<LogInfoItem> mDataList;
  private Context mContext;

  public LogInfoItemAdapter(Context context) {
    mContext = context;
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
    return new ItemViewHolder(LayoutInflater.from(mContext)
        .inflate(R.layout.layout_logcat_item, parent, false));
  }

  /**
   * Stores the caller's list reference rather than a copy, so later changes to that list appear on
   * the next notify; each call refreshes every row.
   */
  public void setData(List<LogInfoItem> dataList) {
    mDataList = dataList;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(ItemViewHolder holder, int pos) {
    // Positions past the end, or holding null, are skipped, which leaves the recycled row showing
    // its previous text.
    if (mDataList.size() <= pos || mDataList.get(pos) == null) {
      return;
    }
    LogInfoItem item = mDataList.get(pos);
    holder.mInfoTv.setText(item.getInfo());
    holder.mInfoTv.setTextColor(item.getTextColor());
  }

  @Override
  public int getItemCount() {
    // The count is 0 until setData is called.
    return mDataList != null ? mDataList.size() : 0;
  }
}
