/*
 * Connects the schedule screens to ConferenceScheduleRepository and to the system calendar.
 * Schedule lists arrive as LiveData, and saves go through addFlow or updateFlow into
 * saveConferenceSchedule. That method takes the first result, shows a toast and, when calendar
 * access is granted, syncs or removes the matching calendar event. The calendar side relies on one
 * map of schedule id to calendar event id kept in PreferenceUtils. syncCalendar, hasSyncCalendar
 * and deleteCalendarEvent each read that map again, and the two writers save it back. The time
 * pickers change the passed ConferenceScheduleInfo in place before calling back.
 */
package com.kwai.library.meeting.core.viewmodels

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.kwai.library.meeting.basic.CalendarUtil
import com.kwai.library.meeting.basic.asMutableLiveData
import com.kwai.library.meeting.basic.permission.PermissionUtils
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.data.UserDataSource
import com.kwai.library.meeting.core.data.im.ImConferenceScheduleMessage
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleInfo
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.repository.ConferenceScheduleRepository
import com.kwai.library.meeting.core.ui.dialog.DateTimePickerDialog
import com.kwai.library.meeting.core.utils.PreferenceUtils
import com.kwai.library.widget.popup.toast.ToastUtil
import com.kwai.logger.KwaiLog
import com.kwai.middleware.skywalker.ext.equalsIgnoreCase
import com.velbeno.gifshow.util.CommonUtil

import java.util.SortedMap

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ConferenceScheduleViewModel @Inject constructor(
  private val scheduleRepository: ConferenceScheduleRepository,
  private val userDataSource: UserDataSource
) : ViewModel() {
  /**
   * Fed by the repository's refresh flow, so list data reaches observers through this LiveData and
   * not through refresh().
   */
  private val _refreshLiveData: MutableLiveData<SortedMap<Long, ArrayList<ConferenceScheduleInfo>>> =
    scheduleRepository.getDataRefreshFlow().asMutableLiveData()
  /**
   * Set by refresh() once for every state the query emits, so observers can see false and then
   * true in one refresh.
   */
  private val _refreshFinishLivedata = MutableLiveData<Boolean>()
  val refreshLiveData: MutableLiveData<SortedMap<Long, ArrayList<ConferenceScheduleInfo>>> = _refreshLiveData
  val refreshFinishLivedata: MutableLiveData<Boolean> = _refreshFinishLivedata

  init {
    // Each update message starts a new query, and that query is collected to its end before the
    // next message is taken, because collect suspends per item. The emitted states are only logged
    // here.
    viewModelScope.launch {
      scheduleRepository.getScheduleUpdateMessageFlow().collect {
        scheduleRepository.queryFlow().map { State.fromResource(it) }.collect {
          KwaiLog.dm("LOG_MODULE_SCHEDULE_MEETING", "ConferenceScheduleViewModel", "update scheduled conference")
        }
      }
    }
  }

  fun refresh() {
    viewModelScope.launch {
      // setValue is allowed because viewModelScope collects on the main dispatcher. Any
      // non-success state, including loading, writes false.
      scheduleRepository.queryFlow().map { State.fromResource(it) }.collect {
        if (it is State.Success) {
          _refreshFinishLivedata.setValue(true)
        } else {
          _refreshFinishLivedata.setValue(false)
        }
      }
    }
  }

  fun update(message: ImConferenceScheduleMessage) {
    scheduleRepository.update(message)
  }

  fun queryScheduleConferenceInvitedUserData(bid: String): Flow<State<List<UserInfo>>> {
    return scheduleRepository.queryInvitedMemberList(bid).map { State.fromResource(it) }
  }

  fun isSelfHost(ownerId: String?): Boolean {
    // A null owner gives false, and ids are compared ignoring case.
    return ownerId?.equalsIgnoreCase(userDataSource.selfUserInfo.userId) ?: false
  }

  suspend fun updateFlow(
    info: ConferenceScheduleInfo,
    invitees: List<String>? = null,
    hosts: List<String>? = null,
    defaultMute: Int,
    defaultCloseCamera: Int
  ): Flow<Resource<ConferenceScheduleInfo>> {
    return scheduleRepository.updateFlow(info, invitees, hosts, defaultMute, defaultCloseCamera)
  }

  suspend fun addFlow(
    scheduleInfo: ConferenceScheduleInfo,
    invitees: List<String>? = null,
    hostList: List<String>? = null,
    defaultMute: Int,
    defaultCloseCamera: Int
  ): Flow<Resource<ConferenceScheduleInfo>> {
    // Copies the optional lists so the repository always gets non-null lists, and a null list
    // becomes an empty one. updateFlow, by contrast, passes nulls straight through.
    val usersList = mutableListOf<String>()
    val hostUserIdList = mutableListOf<String>()

    invitees?.let { usersList.addAll(it) }
    hostList?.let { hostUserIdList.addAll(it) }

    return scheduleRepository.addFlow(
      scheduleInfo,
      usersList.toList(),
      hostUserIdList.toList(),
      defaultMute,
      defaultCloseCamera
    )
  }

  suspend fun removeFlow(
    scheduleInfo: ConferenceScheduleInfo
  ): Flow<Resource<Any>> {
    return scheduleRepository.removeFlow(scheduleInfo)
  }

  // 同步到系统日历
  fun syncCalendar(context: Activity, scheduleInfo: ConferenceScheduleInfo) {
    var hashMap: HashMap<String, Long>? = PreferenceUtils.getScheduleCalendarMap()
    val remindTime = 0L
    // A new event is inserted when no map is stored, when the schedule has no entry, or when the
    // stored event id is no longer found in the calendar. Short-circuit order means the !! lookup
    // runs only after containsKey succeeded.
    if (hashMap == null || !hashMap.containsKey(scheduleInfo.scheduleId) || !CalendarUtil.isExistCalendarEvent(
        context, hashMap[scheduleInfo.scheduleId]!!
      )
    ) {
      val eventId = CalendarUtil.insertCalenderEvent(
        context,
        scheduleInfo.topic,
        scheduleInfo.shareTemplate,
        scheduleInfo.startTime,
        scheduleInfo.endTime,
        remindTime,
        null,
        10,
        false
      )
      if (hashMap == null) hashMap = HashMap()
      // Replaces any stale event id for this schedule, and the whole map is then persisted again.
      hashMap[scheduleInfo.scheduleId] = eventId
      PreferenceUtils.saveScheduleCalendarMap(hashMap)
    } else {
      // The stored event still exists, so it is edited in place and the map is unchanged.
      CalendarUtil.updateCalenderEvent(
        context,
        hashMap[scheduleInfo.scheduleId]!!,
        scheduleInfo.topic,
        scheduleInfo.shareTemplate,
        scheduleInfo.startTime,
        scheduleInfo.endTime,
        remindTime,
        null,
        10,
        false
      )
    }
  }

  /**
   * Uses the same three-part test as syncCalendar, so true here means syncCalendar would update
   * rather than insert.
   */
  fun hasSyncCalendar(context: Activity, scheduleInfo: ConferenceScheduleInfo): Boolean {
    val hashMap: HashMap<String, Long>? = PreferenceUtils.getScheduleCalendarMap()
    if (hashMap == null || !hashMap.containsKey(scheduleInfo.scheduleId) || !CalendarUtil.isExistCalendarEvent(
        context, hashMap[scheduleInfo.scheduleId]!!
      )
    ) {
      return false
    }
    return true
  }

  fun deleteCalendarEvent(context: Context, scheduleInfo: ConferenceScheduleInfo) {
    val hashMap: HashMap<String, Long>? = PreferenceUtils.getScheduleCalendarMap()
    // Does nothing when no event id is stored. When one is stored, the entry is dropped from the
    // saved map whatever the delete call does.
    if (hashMap != null && hashMap.containsKey(scheduleInfo.scheduleId)) {
      CalendarUtil.deleteCalendarEvent(context, hashMap[scheduleInfo.scheduleId]!!)
      hashMap.remove(scheduleInfo.scheduleId)
      PreferenceUtils.saveScheduleCalendarMap(hashMap)
    }
  }

  /**
   * Invitees of a saved schedule. A schedule not yet created (empty id) or a failed query gives an
   * empty list.
   */
  suspend fun fetchConferenceInviteMembers(businessId: String): List<UserInfo> {
    if (businessId.isEmpty()) {
      return emptyList()
    }
    // Skips loading states and waits for the first success or failure of the invitee query.
    val result = queryScheduleConferenceInvitedUserData(businessId).first { it !is State.Loading }
    return if (result is State.Success) result.data else emptyList()
  }

  /**
   * The hosts picked for a saved schedule, from the schedule list the server gives now. A schedule
   * not yet created (empty id) or a failed query has none.
   */
  suspend fun fetchHostList(businessId: String): List<UserInfo> {
    if (businessId.isEmpty()) {
      return emptyList()
    }
    // Only the first emission of the query is used, and any non-success result or unknown id gives
    // an empty host list.
    val result = scheduleRepository.queryFlow().first()
    return (result as? Resource.Success)?.data?.firstOrNull { it.scheduleId == businessId }?.hosts.orEmpty()
  }

  /**
   * Creates the schedule with its picked invitees and hosts, then syncs or removes the calendar
   * event when calendar access is granted. Returns whether the server accepted it; a failure is
   * shown as a toast.
   */
  suspend fun addConferenceSchedule(
    activity: Activity,
    info: ConferenceScheduleInfo,
    syncCalendar: Boolean
  ): Boolean = saveConferenceSchedule(
    activity,
    syncCalendar,
    addFlow(
      info,
      info.invitee?.map { it.userId },
      info.hosts.map { it.userId },
      info.defaultMute,
      info.defaultCloseCamera
    )
  )

  /**
   * Saves the edited schedule, like [addConferenceSchedule].
   */
  suspend fun updateConferenceSchedule(
    activity: Activity,
    info: ConferenceScheduleInfo,
    syncCalendar: Boolean
  ): Boolean = saveConferenceSchedule(
    activity,
    syncCalendar,
    updateFlow(
      info,
      info.invitee?.map { it.userId },
      info.hosts.map { it.userId },
      info.defaultMute,
      info.defaultCloseCamera
    )
  )

  private suspend fun saveConferenceSchedule(
    activity: Activity,
    syncCalendar: Boolean,
    flow: Flow<Resource<ConferenceScheduleInfo>>
  ): Boolean {
    // Only the first emission counts. A failure shows its message and reports false without
    // touching the calendar.
    val result = flow.first()
    if (result is Resource.Failed) {
      ToastUtil.info(result.message)
      return false
    }
    val saved = (result as Resource.Success).data
    // Both read and write calendar permissions are needed. Without them the save still reports
    // true, but the calendar is left as it was.
    if (PermissionUtils.hasPermission(activity, Manifest.permission.READ_CALENDAR) &&
      PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_CALENDAR)
    ) {
      // With syncing off, an event created by an earlier sync is deleted, so the switch works in
      // both directions.
      if (syncCalendar) {
        syncCalendar(activity, saved)
      } else {
        deleteCalendarEvent(activity, saved)
      }
    }
    ToastUtil.info(R.string.conference_schedule_meeting_reservation)
    return true
  }

  /**
   * Picks the start time; a start after the end moves the end along. [onPicked] runs after the
   * schedule is updated.
   */
  fun showStartTimePicker(activity: FragmentActivity, info: ConferenceScheduleInfo, onPicked: () -> Unit) {
    showTimePicker(activity, info.startTime, R.string.conference_schedule_starting_time) {
      info.startTime = it
      // Runs after either field changes, so the end-time rule is checked against the new value
      // before onPicked.
      info.autoFixEndTimeIfNeeded()
      onPicked()
    }
  }

  /**
   * Picks the end time; an end before the start, or more than a day after it, is corrected.
   */
  fun showEndTimePicker(activity: FragmentActivity, info: ConferenceScheduleInfo, onPicked: () -> Unit) {
    showTimePicker(activity, info.endTime, R.string.conference_schedule_end_time) {
      info.endTime = it
      info.autoFixEndTimeIfNeeded()
      onPicked()
    }
  }

  private fun showTimePicker(
    activity: FragmentActivity,
    timestamp: Long,
    @StringRes title: Int,
    onFinish: (Long) -> Unit
  ) {
    val dialog = DateTimePickerDialog(activity, activity)
    // The picker opens at the current value. For example, editing the end time starts from
    // info.endTime.
    dialog.setDefaultTimeStamp(timestamp)
    dialog.setTitleText(CommonUtil.string(title))
    dialog.setCloseDrawable(CommonUtil.drawable(R.drawable.icon_close))
    dialog.setOkDrawable(CommonUtil.drawable(R.drawable.icon_confirm))
    // Adapts the dialog's listener interface to the lambda. onFinish gets the picked timestamp in
    // the same unit that was passed in as the default.
    dialog.setDateFinishListener(object : DateTimePickerDialog.DateFinishListener {
      override fun onFinish(timestamp: Long) {
        onFinish(timestamp)
      }
    })
    dialog.show()
  }
}
