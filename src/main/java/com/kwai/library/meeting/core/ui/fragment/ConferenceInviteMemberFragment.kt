/*
 * Lets the user pick meeting members from a search panel and edit a list of already-added members,
 * within a selection limit. onCreate reads the title, limit and type from the arguments, and
 * initView wires the search view and two RecyclerViews. observerData then opens a modify
 * transaction on the activity-scoped InviteMemberViewModel and collects its flows to refresh both
 * lists, the submit button, the count text and the search panel height. Row clicks go back into
 * the view model through addOrUpdateAddedUser or removeAllInvited. Back and the nav button end the
 * transaction as cancelled, submit ends it with cancel false, and each then pops the back stack.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentConferenceInviteMemberItemLayoutBinding
import com.kwai.library.meeting.core.databinding.FragmentConferenceInviteMemberLayoutBinding
import com.kwai.library.meeting.core.databinding.FragmentConferenceSearchMemberItemLayoutBinding
import com.kwai.library.meeting.core.viewmodels.AccountViewModel
import com.kwai.library.meeting.core.viewmodels.InviteMemberViewModel
import com.kwai.library.meeting.core.viewmodels.InviteParticipantItemModel
import com.kwai.library.widget.popup.toast.ToastUtil
import com.velbeno.gifshow.util.CommonUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.math.min

@AndroidEntryPoint
class ConferenceInviteMemberFragment : Hilt_ConferenceInviteMemberFragment() {
  private val binding by FragmentViewBinding(FragmentConferenceInviteMemberLayoutBinding::class.java, this)
  /**
   * Scoped to the activity, so the picked members are shared with other fragments of the same
   * activity.
   */
  private val inviteMemberViewModel: InviteMemberViewModel by activityViewModels()
  private val accountViewModel: AccountViewModel by viewModels()
  private val addedMemAdapter = AddedMemAdapter()
  private val searchMemAdapter = SearchMemAdapter()
  /**
   * Filled in initView and used by updateSearchResultPanel to size the search panel in pixels.
   */
  private var searchItemHeight = 0
  private var searchTBPadding = 0
  /**
   * Upper bound on invited users; Int.MAX_VALUE means no cap.
   */
  private var selectSize = 0
  /**
   * 0 selects the resource-based invite messages, any other value selects the fixed-text
   * alternatives.
   */
  private var type = 0
  private var title = ""

  companion object {
    /**
     * Most rows the search panel is sized for at once; more results stay inside that height.
     */
    @JvmField
    val MAX_SEARCH_VISIBLE_COUNT = 3

    private const val KEY_TITLE = "key_title"
    private const val KEY_SELECT_SIZE = "key_select_size"
    private const val KEY_TYPE = "key_type"

    @JvmStatic
    fun newInstance(type: Int, title: String, size: Int) = ConferenceInviteMemberFragment().apply {
      arguments = Bundle().apply {
        putString(KEY_TITLE, title)
        // A size of 0 or less is stored as Int.MAX_VALUE, so newInstance(t, title, 0) imposes no
        // cap.
        putInt(KEY_SELECT_SIZE, if (size <= 0) Int.MAX_VALUE else size)
        putInt(KEY_TYPE, type)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.apply {
      title = getString(KEY_TITLE, "")
      // Defaults match what newInstance would have stored.
      selectSize = getInt(KEY_SELECT_SIZE, Int.MAX_VALUE)
      type = getInt(KEY_TYPE, 0)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): ConstraintLayout {
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView()
    observerData()
  }

  private fun initView() {
    binding.apply {

      tvNavBarTitle.text = title
      ivNavBarBack.setOnClickListener {
        onPopBack()
      }

      searchItemHeight =
        resources.getDimensionPixelSize(R.dimen.search_result_item_height)
      // Padding is counted once per panel, not per row.
      searchTBPadding = rvSearchResult.paddingTop + rvSearchResult.paddingBottom

      // A touch on the overlay drops search focus; returning false lets the touch continue to
      // other handlers.
      actionView.setOnTouchListener { _, _ ->
        searchView.clearFocus()
        false
      }

      searchView.subscribeTextChangeListener {
        onSearchKey(it)
      }
      searchView.setOnFocusChangeListener { _, hasFocus ->
        inviteMemberViewModel.updateInputFocusState(hasFocus)
      }

      //提交
      submitBtn.setOnClickListener {
        onPopBack(false)
      }

      //初始化列表
      initRecyclerView(recyclerView, addedMemAdapter) {
        // An uninvited row is switched on only if one more fits, e.g. selectSize 5 with 5 invited
        // shows the toast; switching an invited row off is always allowed.
        if (!it.invited && inviteMemberViewModel.invitedUserCountFlow.value + 1 > selectSize) {
          toastOverhead()
        } else {
          inviteMemberViewModel.addOrUpdateAddedUser(it.user, !it.invited)
        }
      }
      initRecyclerView(rvSearchResult, searchMemAdapter) { item ->
        if (accountViewModel.selfUserInfo.userId == item.userId) {
          ToastUtil.info("您创建会议默认为主持人，如需指定其他人为主持人，请选择自己以外的用户")
          return@initRecyclerView
        }
        searchView.clearText()
        searchView.clearFocus()

        // Items already marked added are ignored.
        if (!item.added) {
          // With a limit of one, the existing pick is cleared first, so a new pick replaces it
          // instead of hitting the cap.
          if(selectSize == 1 && inviteMemberViewModel.invitedUserCountFlow.value == 1){
            // in single mode, clear exist one invited user first
            inviteMemberViewModel.removeAllInvited()
          }

          if (inviteMemberViewModel.invitedUserCountFlow.value + 1 > selectSize) {
            toastOverhead()

          } else {
            inviteMemberViewModel.addOrUpdateAddedUser(item.user, true)
          }
        }
      }

    }
  }

  private fun toastOverhead() {
    if(type == 0) {
      ToastUtil.info(CommonUtil.string(R.string.invite_max_person))
    }else{
      ToastUtil.info("最多可指定15名主持人")
    }
  }

  private fun updateSelectCountTipsView(count: Int) {
    if(type == 0) {
      binding.tvSelectCountTips.text = CommonUtil.string(R.string.invite_persons, count)
    }else{
      // For example, 2 picks with selectSize 15 shows 2/15.
      binding.tvSelectCountTips.text = "已指定：${count}/${selectSize}人"
    }
  }

  private fun observerData() {
    binding.apply {
      // The block waits until the fragment is STARTED; when the job ends or is cancelled,
      // invokeOnCompletion closes the transaction with its default argument.
      lifecycleScope.launchWhenStarted {

        // Opened before any collector starts, so every flow below is observed inside the
        // transaction.
        inviteMemberViewModel.beginModifyTransaction(selectSize, BufferOverflow.DROP_OLDEST)

        launch {
          inviteMemberViewModel.addedUserDataFlow.collect {
            addedMemAdapter.updateDataList(it)
            // The count comes from invitedUserCountFlow's current value, not from the emitted
            // list.
            updateSelectCountTipsView(inviteMemberViewModel.invitedUserCountFlow.value)

          }
        }

        launch {
          //刷新确认按钮
          inviteMemberViewModel.dataHasChangedFlow.collect {
            submitBtn.isEnabled = it
          }
        }

        launch {
          inviteMemberViewModel.searchedUserDataFlow.collect {
            searchMemAdapter.updateDataList(it)
          }
        }

        launch {
          inviteMemberViewModel.searchResultShowCountFlow.collect {
            // Seven results, for example, size the panel for 3 rows.
            updateSearchResultPanel(min(it, MAX_SEARCH_VISIBLE_COUNT))
          }
        }

      }.invokeOnCompletion {
        inviteMemberViewModel.endModifyTransaction()
      }
    }
  }

  private fun updateSearchResultPanel(count: Int) {
    // Zero results collapse the panel to height 0; 2 rows of 48px with 16px padding give 2 * 48 +
    // 16 = 112px.
    val containerHeight = if (count == 0) {
      0
    } else {
      count * searchItemHeight + searchTBPadding
    }

    binding.apply {
      // The transition must start before layoutParams change so that the height change animates
      // over 150 ms.
      TransitionManager.beginDelayedTransition(
        searchResultContainer, TransitionSet()
          .addTransition(ChangeBounds())
          .setDuration(150)
      )

      searchResultContainer.apply {
        //override height
        layoutParams = layoutParams.apply {
          height = containerHeight
        }
      }
      // The overlay is shown only while the panel has rows.
      actionView.isVisible = count > 0
    }
  }


  /**
   * Applies the same setup to both lists and hands the click lambda to the adapter; it returns the
   * same RecyclerView it was given.
   */
  private fun initRecyclerView(
    recyclerView: RecyclerView,
    adapter: BaseMemAdapter<*>,
    itemClickListener: ((item: InviteParticipantItemModel) -> Unit)?
  ): RecyclerView {
    adapter.itemClickListener = itemClickListener
    recyclerView.run {
      layoutManager = LinearLayoutManager(requireContext()) //布局管理器
      setAdapter(adapter) //设置适配器
      setHasFixedSize(true)
      itemAnimator = null
      (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

    }
    return recyclerView
  }

  private fun onSearchKey(key: String?) {
    // All whitespace is stripped and null becomes empty, so " ab c " is searched as "abc".
    val cleanKey = (key ?: "").replace("\\s".toRegex(), "");
    inviteMemberViewModel.updateSearchKey(cleanKey)
  }


  /**
   * Back is always consumed and treated as cancel.
   */
  override fun onBackPressed(): Boolean {
    onPopBack()
    return true
  }

  /**
   * cancel defaults to true; only submit passes false.
   */
  private fun onPopBack(cancel: Boolean = true) {
    inviteMemberViewModel.endModifyTransaction(cancel)
    parentFragmentManager.popBackStack()
  }

  override fun getPageName(): String {
    return "InviteMember"
  }


  abstract inner class BaseMemViewHolder<out DB : ViewDataBinding>(
    val binding: DB
  ) :
    RecyclerView.ViewHolder(binding.root) {
    abstract fun bindData(info: InviteParticipantItemModel)
  }

  /**
   * Keeps its own copy of the items in data, which updateDataList diffs against.
   */
  abstract inner class BaseMemAdapter<VH : BaseMemViewHolder<*>> :
    RecyclerView.Adapter<VH>() {

    val data: MutableList<InviteParticipantItemModel> = ArrayList()
    var itemClickListener: ((item: InviteParticipantItemModel) -> Unit)? = null
    private var layoutInflater: LayoutInflater? = null

    /**
     * The click listener is set on every bind so that it captures the item now at this position.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
      data[position]?.let { item ->
        holder.itemView.setOnClickListener {
          itemClickListener?.invoke(item)
        }
        holder.bindData(item)
      }
    }

    override fun getItemCount(): Int {
      return data.size
    }

    /**
     * The inflater is taken from the first parent's context and reused for later rows.
     */
    protected fun getLayoutInflater(parent: ViewGroup): LayoutInflater {
      val inflater = layoutInflater ?: LayoutInflater.from(parent.context)
      if (layoutInflater == null) {
        layoutInflater = inflater
      }
      return inflater
    }

    /**
     * The diff runs on the calling thread against the old contents; rows match on userId and are
     * unchanged when equals holds.
     */
    fun updateDataList(newData: List<InviteParticipantItemModel>) {
      val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
          return data.size
        }

        override fun getNewListSize(): Int {
          return newData.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
          val oldItem = data[oldItemPosition]
          val newItem = newData[newItemPosition]
          return oldItem.userId == newItem.userId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
          val oldItem = data[oldItemPosition]
          val newItem = newData[newItemPosition]
          return oldItem == newItem
        }
      })
      diffResult.dispatchUpdatesTo(this)
      // data is replaced only after the diff, which reads the old list.
      data.clear()
      data.addAll(newData)
    }


  }

  /**
   * Shows the added-members list; each row binds its item to the layout's viewModel variable.
   */
  inner class AddedMemAdapter :
    BaseMemAdapter<AddedMemAdapter.AddedMemViewHolder>() {
    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): AddedMemViewHolder {
      return AddedMemViewHolder(
        FragmentConferenceInviteMemberItemLayoutBinding.inflate(
          getLayoutInflater(parent), parent, false
        )
      )
    }

    inner class AddedMemViewHolder(
      binding: FragmentConferenceInviteMemberItemLayoutBinding
    ) : BaseMemViewHolder<FragmentConferenceInviteMemberItemLayoutBinding>(binding) {
      override fun bindData(info: InviteParticipantItemModel) {
        binding.viewModel = info
      }
    }
  }

  /**
   * Shows search results with a different row layout; otherwise the same as AddedMemAdapter.
   */
  inner class SearchMemAdapter :
    BaseMemAdapter<SearchMemAdapter.SearchMemViewHolder>() {
    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): SearchMemViewHolder {
      return SearchMemViewHolder(
        FragmentConferenceSearchMemberItemLayoutBinding.inflate(
          getLayoutInflater(parent), parent, false
        )
      )
    }

    inner class SearchMemViewHolder(
      binding: FragmentConferenceSearchMemberItemLayoutBinding
    ) : BaseMemViewHolder<FragmentConferenceSearchMemberItemLayoutBinding>(binding) {
      override fun bindData(info: InviteParticipantItemModel) {
        binding.viewModel = info
      }
    }
  }
}
