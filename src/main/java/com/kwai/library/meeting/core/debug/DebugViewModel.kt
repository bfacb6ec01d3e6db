/*
 * Exposes the logger-list visibility flag as an observable field for data binding. The field is
 * seeded from the repository, and a change callback writes each later value back, so toggling it
 * in the debug screen updates the stored setting.
 */
package com.kwai.library.meeting.core.debug

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import javax.inject.Inject

class DebugViewModel@Inject constructor(private val debugSettingRepository: DebugSettingRepository): ViewModel() {

    /**
     * The repository is read only once, at construction, so changes made to it elsewhere
     * afterwards are not reflected in this field.
     */
    private val _loggerRecyclerViewState: ObservableField<Boolean> =
        ObservableField(debugSettingRepository.shouldShowLoggerRecyclerView)
    val loggerRecyclerViewState = _loggerRecyclerViewState

    init {
        loggerRecyclerViewState.addOnPropertyChangedCallback(object :
        Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A null value is skipped, so the repository keeps its previous boolean.
                _loggerRecyclerViewState.get()?.apply {
                    debugSettingRepository.shouldShowLoggerRecyclerView = this
                }
            }
        })
    }
}
