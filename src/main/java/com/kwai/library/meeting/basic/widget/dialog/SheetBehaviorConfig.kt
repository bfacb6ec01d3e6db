package com.kwai.library.meeting.basic.widget.dialog

import android.widget.FrameLayout
import androidx.annotation.LayoutRes

/**
 * 配置Behavior 和 layout，用于CustomSheetDialog定制
 * @param <T> 布局behavior
 */
abstract class SheetBehaviorConfig<T : AbstractSheetBehavior<FrameLayout>> {
    /**
     * 构建behavior
     * @param frameLayout 布局
     * @return behavior
     */
    abstract fun getBehaviorFrom(frameLayout: FrameLayout): T

    /**
     * 对应layoutId
     * @return layoutId
     */
    @LayoutRes
    abstract fun getLayoutResId(): Int
}
