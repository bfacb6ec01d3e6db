/*
 * Tracks whether a page is selected in a BehaviorSubject that starts as selected. onPageSelect and
 * onPageUnSelect push new states, and isPageSelect reads the current one. Three streams expose the
 * state: the raw one emits every push, observePageSelect drops repeats, and
 * observePageSelectChanged also skips the replayed current value, so it reports only later
 * changes.
 */
package com.kwai.moved.ks_page.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class KsAlbumSelectableDelegate : KsAlbumSelectablePage {
    private val pageStateSubject = BehaviorSubject.createDefault(true)

    fun onPageSelect() {
        setSelectState(true)
    }

    fun onPageUnSelect() {
        setSelectState(false)
    }

    fun onCreate(savedInstanceState: Bundle?) {
        // Drop the saved fragment state so child fragments are not restored
        savedInstanceState?.remove(FRAGMENTS_TAG)
    }

    fun observePageSelectRaw(): Observable<Boolean> = pageStateSubject.hide()

    fun onDetach(fragment: Fragment) {
    }

    override fun isPageSelect(): Boolean = pageStateSubject.value ?: true

    override fun observePageSelect(): Observable<Boolean> = pageStateSubject.hide().distinctUntilChanged()

    /**
     * skip(1) drops the value replayed on subscribe: with the state true, pushing true and then
     * false delivers only false.
     */
    override fun observePageSelectChanged(): Observable<Boolean> = pageStateSubject.hide().distinctUntilChanged().skip(1)

    internal fun setSelectState(select: Boolean) {
        pageStateSubject.onNext(select)
    }

    companion object {
        private const val FRAGMENTS_TAG = "android:support:fragments"
    }
}
