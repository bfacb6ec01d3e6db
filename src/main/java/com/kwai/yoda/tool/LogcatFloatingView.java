/*
 * A floating overlay that lists log lines in a RecyclerView with a divider, and exposes a cancel
 * button for its owner to wire. Lines are appended or cleared by posting to the UI thread, where
 * the same backing list is changed and handed to the adapter again, which refreshes every row.
 * Touches go to the FloatingView parent first, and a press released within 150 ms also counts as a
 * click.
 */
package com.kwai.yoda.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.middleware.azeroth.utils.Utils;
import com.kwai.yoda.core.R;

import java.util.ArrayList;
import java.util.List;

public class LogcatFloatingView extends FloatingView {
  private View mCancelButton;
  private RecyclerView mRecyclerView;
  /**
   * Shared by reference with the adapter and changed only inside the posted runnables below.
   */
  private List<LogInfoItem> mInfoItemList = new ArrayList<>();
  private LogInfoItemAdapter mAdapter;

  public LogcatFloatingView(Context context) {
    super(context);
    // 填充浮层
    layoutInflateXml(context, R.layout.layout_logcat_float_window);
    // The adapter is created after inflation, because mRecyclerView is assigned in
    // layoutInflateXml.
    mAdapter = new LogInfoItemAdapter(context);
    mRecyclerView.setAdapter(mAdapter);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The parent handles every event, but its return value is ignored; this view always consumes
    // the event, so the click has to be raised here.
    super.onTouchEvent(event);
    if (event == null) {
      return true;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        mLastTouchDownTime = SystemClock.elapsedRealtime();
        break;
      case MotionEvent.ACTION_UP:
        long time = SystemClock.elapsedRealtime() - mLastTouchDownTime;
        // 按下不足 150ms 视为点击
        if (time < 150L) {
          performClick();
        }
        break;
      default:
        break;
    }
    return true;
  }

  private void layoutInflateXml(Context context, int layoutId) {
    // Inflates with this view as parent, so the layout's views become its children and
    // findViewById can find them.
    inflate(context, layoutId, this);
    mRecyclerView = findViewById(R.id.logcat_recyclerView);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    Drawable logcatDivider = ContextCompat.getDrawable(context, R.drawable.logcat_divider);
    // No divider is added if the drawable cannot be loaded.
    if (logcatDivider != null) {
      dividerItemDecoration.setDrawable(logcatDivider);
      mRecyclerView.addItemDecoration(dividerItemDecoration);
    }
    mCancelButton = findViewById(R.id.cancel_btn);
  }

  public RecyclerView getRecyclerView() {
    return mRecyclerView;
  }

  public View getCancelButton() {
    return mCancelButton;
  }

  public void appendLogInfoItem(LogInfoItem logInfoItem) {
    // Posted through Utils.runOnUiThread, so appends from a background thread, such as the shared
    // log stream, change the list only on the UI thread.
    Utils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mInfoItemList.add(logInfoItem);
        mAdapter.setData(mInfoItemList);
      }
    });
  }

  public void clearLogInfos() {
    Utils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mInfoItemList.clear();
        mAdapter.setData(mInfoItemList);
      }
    });
  }
}
