package com.kwai.library.meeting.basic.widget.expandablelistview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AbsListView
import android.widget.ExpandableListView
import android.widget.ProgressBar
import com.kwai.library.meeting.basic.R
import com.kwai.library.meeting.basic.databinding.ItemFooterViewBinding
import com.kwai.library.meeting.basic.databinding.ItemHeaderViewBinding
import com.kwai.library.meeting.basic.dp2Px

/**
 * An expandable list that refreshes when pulled down at its top past the header's height and
 * loads more when scrolled to its end; [refreshComplete] ends either.
 */
class SExpandableListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.expandableListViewStyle
) : ExpandableListView(context, attrs, defStyleAttr) {

    interface LoadingListener {
        fun onRefresh()

        fun onLoadMore()
    }

    private val header = ItemHeaderViewBinding.inflate(LayoutInflater.from(context))
    private val footer = ItemFooterViewBinding.inflate(LayoutInflater.from(context))
    private val refreshHeight = 56.dp2Px
    private var pullRefreshEnabled = true
    private var loadingMoreEnabled = true
    private var loadingListener: LoadingListener? = null
    private var lastY = -1f
    private var isLoadingMore = false

    var isRefreshing = false
        private set

    init {
        header.listviewHeaderProgressbar.setView(ProgressBar(context))
        header.refreshStatusTextview.setText(R.string.listview_header_hint_normal)
        footer.tvLoadmoreDesc.setText(R.string.listview_loading)
        addHeaderView(header.root, null, false)
        addFooterView(footer.root, null, false)
        super.setOnScrollListener(object : OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && loadingMoreEnabled &&
                    !isLoadingMore && !isRefreshing && lastVisiblePosition >= count - 1
                ) {
                    isLoadingMore = true
                    footer.rlFooterContainer.visibility = View.VISIBLE
                    loadingListener?.onLoadMore()
                }
            }

            override fun onScroll(view: AbsListView, first: Int, visible: Int, total: Int) {}
        })
    }

    fun setPullRefreshEnabled(enabled: Boolean) {
        pullRefreshEnabled = enabled
    }

    fun setLoadingMoreEnabled(enabled: Boolean) {
        loadingMoreEnabled = enabled
        if (!enabled) {
            footer.rlFooterContainer.visibility = View.GONE
        }
    }

    fun setLoadingListener(listener: LoadingListener) {
        loadingListener = listener
    }

    fun refreshComplete() {
        isRefreshing = false
        isLoadingMore = false
        setHeaderHeight(0)
        header.listviewHeaderArrow.visibility = View.VISIBLE
        header.listviewHeaderProgressbar.visibility = View.GONE
        header.refreshStatusTextview.setText(R.string.listview_header_hint_normal)
        footer.rlFooterContainer.visibility = View.GONE
    }

    private fun headerHeight() = header.rlHeaderContainer.layoutParams.height

    private fun setHeaderHeight(height: Int) {
        header.rlHeaderContainer.layoutParams = header.rlHeaderContainer.layoutParams.apply {
            this.height = maxOf(0, height)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!pullRefreshEnabled || isRefreshing) {
            return super.onTouchEvent(ev)
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastY = ev.rawY
            MotionEvent.ACTION_MOVE -> {
                val delta = if (lastY == -1f) 0f else ev.rawY - lastY
                lastY = ev.rawY
                if (firstVisiblePosition == 0 && (delta > 0 || headerHeight() > 0)) {
                    // The header grows by half the pull, so it lags behind the finger.
                    setHeaderHeight(headerHeight() + (delta / 2).toInt())
                    header.refreshStatusTextview.setText(
                        if (headerHeight() >= refreshHeight) R.string.listview_header_hint_release
                        else R.string.listview_header_hint_normal
                    )
                    if (headerHeight() > 0) {
                        return true
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastY = -1f
                if (headerHeight() >= refreshHeight) {
                    isRefreshing = true
                    setHeaderHeight(refreshHeight)
                    header.listviewHeaderArrow.visibility = View.GONE
                    header.listviewHeaderProgressbar.visibility = View.VISIBLE
                    header.refreshStatusTextview.setText(R.string.refreshing)
                    loadingListener?.onRefresh()
                } else {
                    setHeaderHeight(0)
                }
            }
        }
        return super.onTouchEvent(ev)
    }
}
