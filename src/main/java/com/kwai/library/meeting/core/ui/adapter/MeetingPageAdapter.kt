/*
 * Serves two ViewPager2 pages: position 0 builds the main fragment and any other position the
 * participants page. Each fragment created is kept by position so getItem can hand it back; before
 * creation, getItem returns null.
 */
package com.kwai.library.meeting.core.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.kwai.library.meeting.core.ui.fragment.MainFragment
import com.kwai.library.meeting.core.ui.fragment.ParticipantsPageFragment
import com.kwai.logger.KwaiLog
import java.util.LinkedHashMap

private const val TAG = "MeetingPageAdapter"

class MeetingPageAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    private var pagerSize = PAGER_SIZE_NORMAL
    private val mFragmentMap: MutableMap<Int, Fragment> = LinkedHashMap()

    override fun getItemCount(): Int {
        return pagerSize
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = if (position == PAGE_POSITION_MAIN) {
            MainFragment.newInstance()
        } else {
            ParticipantsPageFragment.newInstance()
        }
        // A page built again replaces the stored fragment, so getItem returns the newest instance
        // for that position.
        mFragmentMap[position] = fragment
        KwaiLog.dm(
            TAG,
            "createItem",
            "position=$position,fragment=${fragment::class.java.canonicalName}"
        )
        return fragment
    }

    fun getItem(position: Int): Fragment? {
        return mFragmentMap[position]
    }

    companion object {

        const val PAGE_POSITION_MAIN = 0
        const val PAGE_POSITION_USERS = 1

        /**
         * getItemCount returns this count, so only positions 0 and 1 are asked for.
         */
        private const val PAGER_SIZE_NORMAL = 2
    }
}
