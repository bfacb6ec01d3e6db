package com.velbeno.gifshow.album.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Grid layout manager without predictive item animations, so pages appended while the grid
 * scrolls do not trip RecyclerView's inconsistency checks.
 */
open class NpaGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
