package com.kwai.moved.impls.widget;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.moved.ks_page.recycler.KsAlbumBaseRecyclerAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Drag to reorder a horizontal album strip: a dragged item swaps places with the one it is
 * dragged over (past that one's centre, when asked), and may leave the strip vertically only
 * within a set band.
 */
public class KsAlbumHorizontalItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final KsAlbumBaseRecyclerAdapter<?, ?> mAdapter;
    private final int mDragFlags;
    private final boolean mLongPressDragEnabled;
    private boolean mLimitVerticalDrag;
    private int mMinDy;
    private int mMaxDy;
    private boolean mDragOverCenterMove;
    @Nullable
    private RecyclerView.ViewHolder mDragging;

    public KsAlbumHorizontalItemTouchHelperCallback(KsAlbumBaseRecyclerAdapter<?, ?> adapter,
            int dragFlags, boolean longPressDragEnabled) {
        mAdapter = adapter;
        mDragFlags = dragFlags;
        mLongPressDragEnabled = longPressDragEnabled;
    }

    /**
     * With enable, the dragged item's vertical offset stays between minDy (above, negative) and
     * maxDy (below).
     */
    public void setVerticalDragArea(boolean enable, int minDy, int maxDy) {
        mLimitVerticalDrag = enable;
        mMinDy = minDy;
        mMaxDy = maxDy;
    }

    /**
     * True: items swap only once the dragged item passes the centre of the other one.
     */
    public void setIsDragOverCenterMove(boolean dragOverCenterMove) {
        mDragOverCenterMove = dragOverCenterMove;
    }

    /**
     * Forgets the item being dragged.
     */
    public void clear() {
        mDragging = null;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(mDragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return mLongPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return mDragOverCenterMove ? 0.5f : super.getMoveThreshold(viewHolder);
    }

    @Override
    public RecyclerView.ViewHolder chooseDropTarget(@NonNull RecyclerView.ViewHolder selected,
            @NonNull List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
        if (!mDragOverCenterMove) {
            return super.chooseDropTarget(selected, dropTargets, curX, curY);
        }
        int dx = curX - selected.itemView.getLeft();
        int curRight = curX + selected.itemView.getWidth();
        RecyclerView.ViewHolder winner = null;
        int winnerScore = 0;
        for (RecyclerView.ViewHolder target : dropTargets) {
            int targetCenter = (target.itemView.getLeft() + target.itemView.getRight()) / 2;
            int score = 0;
            if (dx > 0 && target.itemView.getLeft() > selected.itemView.getLeft()) {
                score = curRight - targetCenter;
            } else if (dx < 0 && target.itemView.getLeft() < selected.itemView.getLeft()) {
                score = targetCenter - curX;
            }
            if (score > winnerScore) {
                winner = target;
                winnerScore = score;
            }
        }
        return winner;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
            @NonNull RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        List<?> list = mAdapter.getList();
        if (list == null || fromPosition < 0 || toPosition < 0
                || fromPosition >= list.size() || toPosition >= list.size()) {
            return false;
        }
        Collections.swap(list, fromPosition, toPosition);
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        mDragging = actionState == ItemTouchHelper.ACTION_STATE_DRAG ? viewHolder : null;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
            boolean isCurrentlyActive) {
        if (mLimitVerticalDrag) {
            dY = Math.max(mMinDy, Math.min(mMaxDy, dY));
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
