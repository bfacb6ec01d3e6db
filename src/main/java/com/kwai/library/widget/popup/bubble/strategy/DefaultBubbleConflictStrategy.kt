/*
 * Decides how bubbles compete for the screen, using a level (S, 1 or 2) and a priority taken from
 * the option that getOption resolves. Level 1 bubbles show at once whenever their page is visible;
 * among all other bubbles at most one is shown at a time, with a level S bubble preferred.
 * mHasBubbleShown records each page key that has shown a non-V1 bubble, and canShowOrQueue then
 * refuses further level 2 bubbles for that page. A page is identified by its
 * visibilityChangeObservable, or by the bubble's context when it has none.
 */
package com.kwai.library.widget.popup.bubble.strategy

import android.util.SparseBooleanArray
import com.kwai.library.widget.popup.bubble.Bubble
import com.kwai.library.widget.popup.common.config.IPopupConflictStrategy
import com.kwai.library.widget.popup.common.config.PopupPriorityConfig
import com.kwai.library.widget.popup.common.conflict.KwaiPopupConflictInternalManager
import com.kwai.library.widget.popup.common.priority.PopupQueueFactory
import com.kwai.library.widget.popup.common.priority.PriorityPopupQueueFactory
import com.velbeno.gifshow.widget.popup.KwaiBubbleBuilder
import com.velbeno.gifshow.widget.popup.KwaiBubbleOption
import java.util.Comparator

class DefaultBubbleConflictStrategy : PopupPriorityConfig<KwaiBubbleOption>(), IPopupConflictStrategy<Bubble> {

    /**
     * Keyed by getPageKey; an entry is set after any non-V1 bubble is shown and is never cleared
     * in this class, so a page that showed a level S bubble also blocks later level 2 ones.
     */
    private val mHasBubbleShown = SparseBooleanArray()

    override fun getQueueFactory(): PopupQueueFactory<Bubble> {
        return PriorityPopupQueueFactory(comparator)
    }

    /**
     * The refusal check comes first: a level 2 bubble for a page already marked gets 1 even when
     * nothing is showing. Otherwise an empty showing list or a level 1 bubble gets 3, and
     * everything else gets 2.
     */
    override fun getEnqueueAction(bubble: Bubble, isShowingListEmpty: Boolean): Int {
        return when {
            !canShowOrQueue(bubble) -> {
                1
            }
            isShowingListEmpty || isV1Bubble(bubble) -> {
                3
            }
            else -> {
                2
            }
        }
    }

    override fun showQueue(list: List<Bubble>) {
        if (list.isEmpty()) {
            return
        }

        val queueBubbles = mutableListOf<Bubble>()
        var isV2Showing = false

        // A level 1 bubble on a hidden page is neither shown nor queued in this pass, so it is not
        // discarded either.
        list.forEach {
            when {
                isV1Bubble(it) -> {
                    if (canShowNow(it)) {
                        it.show()
                    }
                }
                it.isShowing -> {
                    isV2Showing = true
                }
                else -> {
                    queueBubbles.add(it)
                }
            }
        }
        if (isV2Showing) {
            // A non-V1 bubble is already showing, just return.
            return
        }

        // A level S bubble wins on list order alone, without checking page visibility or
        // canShowOrQueue.
        var lastShowBubble = queueBubbles.firstOrNull { isVSBubble(it) }

        if (lastShowBubble == null) {
            // Otherwise the first visible-page bubble that passes canShowOrQueue is picked, and
            // visible-page bubbles that fail it are discarded; bubbles on hidden pages are kept.
            // Example: [level 2 on marked page A, level 2 on page B] both visible discards the
            // first and shows the second.
            queueBubbles.forEach {
                if (isPageSelected(it)) {
                    val canShowOrQueue = canShowOrQueue(it)
                    if (lastShowBubble == null && canShowOrQueue) {
                        lastShowBubble = it
                    } else if (!canShowOrQueue) {
                        it.discard()
                    }
                }
            }
        }

        lastShowBubble?.let {
            it.show()
            // Marking the page here is what makes later level 2 bubbles on it fail canShowOrQueue.
            mHasBubbleShown.put(getPageKey(it), true)
        }
    }

    override fun getPopupString(bubble: Bubble): String {
        return bubble.builder.toString()
    }

    override fun getPriority(): Int {
        return KwaiPopupConflictInternalManager.LEVEL_POPUP_BUBBLE
    }

    private fun isVSBubble(bubble: Bubble): Boolean {
        return getOption(bubble).level == KwaiBubbleOption.Level.LEVEL_S
    }

    private fun isV1Bubble(bubble: Bubble): Boolean {
        return getOption(bubble).level == KwaiBubbleOption.Level.LEVEL_1
    }

    private fun isV2Bubble(bubble: Bubble): Boolean {
        return getOption(bubble).level == KwaiBubbleOption.Level.LEVEL_2
    }

    private fun canShowNow(bubble: Bubble): Boolean {
        return canShowOrQueue(bubble) && isPageSelected(bubble)
    }

    private fun canShowOrQueue(bubble: Bubble): Boolean {
        // Only level 2 bubbles can fail this check.
        return !isV2Bubble(bubble) || !mHasBubbleShown.get(getPageKey(bubble), false)
    }

    private fun isFirstV2Bubble(bubble: Bubble): Boolean {
        return isV2Bubble(bubble) && !mHasBubbleShown.get(getPageKey(bubble), false) && isPageSelected(bubble)
    }

    /**
     * Orders isQueueFirst bubbles ahead, then the lower priority value first, then the earlier
     * showTimestamp. Example: priorities 3 and 5 give -2, so the first sorts ahead. A new
     * comparator is built on every access.
     */
    private val comparator: Comparator<Bubble>
        get() = object : Comparator<Bubble> {
            override fun compare(o1: Bubble, o2: Bubble): Int {
                if (o1.isQueueFirst != o2.isQueueFirst) {
                    if (o1.isQueueFirst) {
                        return -1
                    } else if (o2.isQueueFirst) {
                        return 1
                    }
                }
                val compare = getOption(o1).priority - getOption(o2).priority
                return if (compare != 0) {
                    compare
                } else (o1.showTimestamp - o2.showTimestamp).toInt()
            }
        }

    /**
     * 使用VisibilityChangeObservable判断是否为同一场景；如果没有VisibilityChangeObservable,则按Context判断.
     */
    private fun getPageKey(bubble: Bubble): Int {
        return ((bubble.builder as? KwaiBubbleBuilder)?.visibilityChangeObservable)
                ?.hashCode()
                ?: bubble.context.hashCode()
    }

    /**
     * VisibilityChangeObservable为false则不操作
     */
    private fun isPageSelected(bubble: Bubble): Boolean {
        // A bubble without an observable counts as visible.
        return (bubble.builder as? KwaiBubbleBuilder)?.visibilityChangeObservable?.isVisible ?: true
    }

    /**
     * Resolves the option in order: the configured option when configId is above -1, then the
     * builder's defaultOption, then KwaiBubbleBuilder.getDefaultOption.
     */
    private fun getOption(bubble: Bubble): KwaiBubbleOption {
        val builder = bubble.builder
        var option = when {
            builder is KwaiBubbleBuilder && builder.configId > -1 -> {
                getConfigOption(builder.configKey, builder.configId)
            }
            else -> {
                null
            }
        }
        if (option == null && builder is KwaiBubbleBuilder) {
            option = builder.defaultOption
        }

        if (option == null) {
            option = KwaiBubbleBuilder.getDefaultOption(bubble)
        }
        return option!!
    }
}
