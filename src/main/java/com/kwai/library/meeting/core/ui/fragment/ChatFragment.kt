/*
 * Shows a meeting's chat as a sheet dialog: it lists the messages held by the shared
 * ChatViewModel, sends typed text as group text messages and resends failed ones on request. The
 * orientation given to newInstance chooses the layout, with 0 giving a full-height bottom sheet
 * and 1 a side sheet. onViewCreated runs initView, which wires the input, gestures and adapter,
 * and then initObservers. From then on, each dataChangedLiveData event resubmits a copy of
 * pendingShowMessages, and the list follows new messages only if it was already scrolled to the
 * bottom. Detaching the fragment calls clearCache on the view model.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kuaishou.video.live.im.CommonImMessage
import com.kuaishou.video.live.im.ImUser
import com.kwai.library.meeting.basic.Utils
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.getScreenSize
import com.kwai.library.meeting.basic.getStatusBarSize
import com.kwai.library.meeting.basic.mainHandler
import com.kwai.library.meeting.basic.widget.dialog.CustomSheetDialog
import com.kwai.library.meeting.basic.widget.dialog.CustomSheetDialogFragment
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentChatLayoutBinding
import com.kwai.library.meeting.core.entity.chat.ChatMessage
import com.kwai.library.meeting.core.entity.chat.SendState
import com.kwai.library.meeting.core.ui.adapter.ChatAdapter
import com.kwai.library.meeting.core.ui.adapter.ChatListener
import com.kwai.library.meeting.core.viewmodels.ChatViewModel
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ChatFragment : CustomSheetDialogFragment() {

    /**
     * The binding is inflated from FragmentChatLayoutBinding, and onCreateView hands back its
     * root, so the layout's root view must be a LinearLayout.
     */
    private val binding by FragmentViewBinding(FragmentChatLayoutBinding::class.java, this)
    /**
     * activityViewModels scopes all three view models to the host activity, so each opening of
     * this dialog sees the same chat state.
     */
    private val chatViewModel: ChatViewModel by activityViewModels()
    private val participantViewModel: ParticipantViewModel by activityViewModels()
    private val imViewModel: ImViewModel by activityViewModels()

    private lateinit var chatAdapter: ChatAdapter

    /**
     * Orientation 0 uses the bottom sheet style, and any other value falls to the right sheet
     * theme.
     */
    override fun getTheme(): Int {
        val themeRes = if (orientation == 0) R.style.BottomSheetStyle
        else R.style.Theme_Meeting_Light_RightSheetDialog
        return themeRes
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableDragDown = true
        initView()
        initObservers()
    }

    private fun initView() {
        // design_bottom_sheet is the sheet's container, made transparent so that only the chat
        // layout's own background shows.
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundResource(android.R.color.transparent)

        // For the bottom sheet, the container fills the parent's height and the coordinator's
        // margins are zeroed. peekOffset is then set to the screen height plus the status bar
        // height.
        if (orientation == 0) {
            val coordinatorLayoutParams = bottomSheet?.layoutParams as CoordinatorLayout.LayoutParams
            coordinatorLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = coordinatorLayoutParams

            val coordinator = dialog?.findViewById<CoordinatorLayout>(R.id.coordinator)
            val coordinatorParams = coordinator?.layoutParams as FrameLayout.LayoutParams
            coordinatorParams.setMargins(0, 0, 0, 0)
            coordinator.layoutParams = coordinatorParams

            if (dialog is CustomSheetDialog) {
                (dialog as CustomSheetDialog).behavior.peekOffset =
                    requireContext().getScreenSize().second + requireContext().getStatusBarSize()
            }
        } else if (orientation == 1) {
            (dialog as CustomSheetDialog).behavior.peekOffset =
                resources.getDimension(R.dimen.participant_list_dialog_width).toInt()
        }
        // Asks for a fresh layout so the changed layout params and offsets take effect.
        binding.root.requestLayout()

        binding.chatCloseImageView.clickWithTrigger {
            dismissAllowingStateLoss()
        }

        // Blank input returns false, leaving the editor action unhandled. Otherwise the listener
        // sends the message, clears the box and returns true to consume the action.
        binding.chatContentEditText.setOnEditorActionListener { view, actionId, event ->
            val content = binding.chatContentEditText.text.toString().trim()
            if (content.isEmpty()) {
                return@setOnEditorActionListener false
            }

            val msgId = System.currentTimeMillis().toString()
            val sender = ImUser.newBuilder()
                .setUserId(participantViewModel.selfUserId)
                .setName(participantViewModel.selfUserInfo.displayName)
                .setAvatar(participantViewModel.selfUserInfo.photoUrl)
                .build()

            // Only the emptiness check uses trimmed text, and the message carries the raw text, so
            // "  hi " is sent as "  hi ". Every new message starts in SendState.WAITING as a C2G
            // TEXT message.
            val sendMessage = ChatMessage(
                "1.0",
                msgId,
                sender,
                CommonImMessage.ChatType.C2G,
                CommonImMessage.MsgType.TEXT,
                0L,
                System.currentTimeMillis(),
                binding.chatContentEditText.text.toString(),
                ImUser.getDefaultInstance(),
                "session_id",
                SendState.WAITING,
            )
            chatViewModel.sendMessage(sendMessage)
            // This scroll uses the adapter's count at this moment. Following the new row to the
            // bottom is handled by the submitList callback in initObservers.
            binding.chatRecyclerView.scrollToPosition(chatAdapter.itemCount - 1)
            binding.chatContentEditText.setText("")

            true
        }

        // 点击空白区域隐藏键盘
        binding.root.clickWithTrigger {
            Utils.hideKeyboard(binding.chatContentEditText)
        }

        // 点击列表控件隐藏键盘
        binding.chatRecyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // The keyboard hides on ACTION_DOWN, and the super result is returned, so the
                // touch still reaches the rows and scrolling.
                if (e.action == MotionEvent.ACTION_DOWN) {
                    Utils.hideKeyboard(binding.chatContentEditText)
                }
                return super.onInterceptTouchEvent(rv, e)
            }
        })
        // 输入框失去焦点时隐藏键盘
        binding.chatContentEditText.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                Utils.hideKeyboard(view)
            }
        }
        // 修改键盘右下角为发送
        binding.chatContentEditText.imeOptions = EditorInfo.IME_ACTION_SEND
        // 修改为单行模式
        binding.chatContentEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)

        // 加载更多消息
        binding.chatRefreshLayout.setOnRefreshListener {
            // The refresh indicator stops once a value is collected from fetchMessages.
            lifecycleScope.launch {
                val result = chatViewModel.fetchMessages()
                result.collect {
                    binding.chatRefreshLayout.finishRefresh()
                }
            }
        }

        // 初始化消息列表
        chatAdapter = ChatAdapter(participantViewModel, imViewModel)
        // A retry hands the message back to the view model and scrolls to the last row.
        chatAdapter.setChatListener(object : ChatListener {
            override fun retrySend(message: ChatMessage) {
                chatViewModel.retrySendMessage(message)
                binding.chatRecyclerView.scrollToPosition(chatAdapter.itemCount - 1)
            }
        })
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false).apply {
            // stackFromEnd anchors a short list at the bottom, as chat lists usually are.
            stackFromEnd = true
        }
        binding.chatRecyclerView.layoutManager = layoutManager
        layoutManager.scrollToPositionWithOffset(chatAdapter.itemCount - 1, Int.MIN_VALUE)
        binding.chatRecyclerView.setHasFixedSize(true)
        // Nested scrolling is turned off so that dragging the list is not passed on to the
        // enclosing sheet.
        binding.chatRecyclerView.isNestedScrollingEnabled = false
        binding.chatRecyclerView.adapter = chatAdapter

        // toList() submits a new list snapshot, so later changes to pendingShowMessages reach the
        // adapter only through another submitList call.
        binding.chatEmptyLayout.isVisible = chatViewModel.pendingShowMessages.isEmpty()
        // 数据初始化完成后滑动到底部
        chatAdapter.submitList(chatViewModel.pendingShowMessages.toList()) {
            binding.chatRecyclerView.scrollToPosition(chatAdapter.itemCount - 1)
        }

        // 监听输入框的键盘弹出事件
        binding.chatRecyclerView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (bottom < oldBottom) {
                // 键盘弹出，列表掉到最底部
                mainHandler.postDelayed({
                    binding.chatRecyclerView.scrollToPosition(chatAdapter.itemCount - 1)
                }, 60L)
            }
        }
    }

    private fun initObservers() {
        chatViewModel.dataChangedLiveData.observe(viewLifecycleOwner, Observer {
            binding.chatEmptyLayout.isVisible = chatViewModel.pendingShowMessages.isEmpty()

            // 判断底部view是否为最新消息，若是同样跟随到底部
            val needMoveTop = binding.chatRecyclerView.canScrollVertically(1).not()

            chatAdapter.submitList(chatViewModel.pendingShowMessages.toList()) {
                // The callback runs after the list diff finishes, by which time the fragment may
                // have been removed.
                if (!isAdded) return@submitList
                if (needMoveTop) {
                    binding.chatRecyclerView.scrollToPosition(chatAdapter.itemCount - 1)
                }
            }
        })
    }

    override fun onDetach() {
        super.onDetach()
        // clearCache runs each time the fragment detaches, since the view models outlive this
        // dialog.
        chatViewModel.clearCache()
    }

    companion object {
        /**
         * orientation is set on the instance before it is shown, because getTheme and initView
         * read it.
         */
        fun newInstance(orientation: Int): ChatFragment {
            val fragment = ChatFragment()
            fragment.orientation = orientation
            return fragment
        }
    }
}
