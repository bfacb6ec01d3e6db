/*
 * A bottom-sheet dialog that lets the user lower raised hands and toggle four conference settings.
 * Construction inflates the binding, clears the sheet background, wires the raise-hand row to the
 * participant view model's raise-hand count, and seeds each switch from the conference view model.
 * A slide on a switch copies the current config, sets one field to 1 or 0, sends it through
 * controlConferenceConfig and collects the resulting states. Success stores the copy; an error
 * shows a toast and moves the switch back to the stored value. show() does nothing until setup has
 * finished, and dismiss() removes the observer registered during setup.
 */
package com.kwai.library.meeting.core.ui.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hi.dhl.binding.viewbind.DialogViewBinding
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.widget.dialog.CustomSheetDialog
import com.kwai.library.meeting.basic.widget.dialog.SafeCustomSheetDialog
import com.kwai.library.meeting.core.databinding.DialogConferenceSettingBinding
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import com.kwai.library.widget.button.SlipSwitchButton
import com.kwai.library.widget.popup.toast.KSToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ConferenceSettingDialog(
  context: Context,
  lifecycleOwner: LifecycleOwner,
  conferenceViewModel: ConferenceViewModel,
  participantViewModel: ParticipantViewModel
) : SafeCustomSheetDialog(context, 0, CustomSheetDialog.CustomSheetDialogType.Bottom, lifecycleOwner) {

  /**
   * Layout binding for the dialog; init installs its root as the content view before any of its
   * views are wired.
   */
  private val binding by DialogViewBinding(DialogConferenceSettingBinding::class.java)

  /**
   * Kept so dismiss can remove the same instance passed to observeForever, which is not bound to
   * any lifecycle and stays registered until removed.
   */
  private var raiseHandCountChangedObserver: Observer<Int>? = null
  /**
   * Stored because the constructor parameter is not a property, and dismiss needs the view model
   * to unregister the observer.
   */
  private lateinit var participantViewModel: ParticipantViewModel
  /**
   * Listeners live in fields so each one can reattach itself from inside its own coroutine once a
   * request settles.
   */
  private lateinit var defaultMuteListener: SlipSwitchButton.OnSwitchSlipFinishListener
  private lateinit var defaultMuteVideoListener: SlipSwitchButton.OnSwitchSlipFinishListener
  private lateinit var allowMuteListener: SlipSwitchButton.OnSwitchSlipFinishListener
  private lateinit var allowMuteVideoListener: SlipSwitchButton.OnSwitchSlipFinishListener

  /**
   * Declared above the init block so its false initializer runs first; if it were placed below, it
   * would overwrite the true set during setup, and show would never display the dialog.
   */
  private var mInitialed = false

  init {
    this.participantViewModel = participantViewModel
    init(conferenceViewModel, participantViewModel)
  }

  override fun onStart() {
    super.onStart()
    // Opens the sheet fully expanded each time it starts.
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
  }

  private fun init(conferenceViewModel: ConferenceViewModel, participantViewModel: ParticipantViewModel) {
    setContentView(binding.root)
    // Clears the Material bottom-sheet container's background so only the layout's own background
    // is drawn.
    window?.findViewById<FrameLayout>(com.kwai.library.meeting.core.R.id.design_bottom_sheet)?.setBackgroundResource(
      android.R.color.transparent
    )
    initDialog(conferenceViewModel, participantViewModel)
  }

  private fun initDialog(conferenceViewModel: ConferenceViewModel, participantViewModel: ParticipantViewModel) {
    with(binding) {
      raiseHandSetLayout.apply {
        // Starting state, for example a count of 0 leaves the row disabled.
        isEnabled = participantViewModel.raiseHandCount > 0
        clickWithTrigger {
          // Checked again at click time because the count can change after the row was enabled.
          if (participantViewModel.raiseHandCount > 0) {
            conferenceViewModel.controlHandPost(0, null)
          }
        }
      }

      // Keeps the row's enabled state in step with later counts while the dialog exists.
      raiseHandCountChangedObserver = Observer<Int> {
        raiseHandSetLayout.isEnabled = it > 0
      }
      raiseHandCountChangedObserver?.let {
        participantViewModel.raiseHandCountChangedLiveData.observeForever(it)
      }

      defaultMuteSetButton.setSwitch(conferenceViewModel.defaultCloseMic())
      defaultMuteVideoSetButton.setSwitch(conferenceViewModel.defaultCloseCamera())
      allowMuteSetButton.setSwitch(conferenceViewModel.allowUnMute())
      allowMuteVideoSetButton.setSwitch(conferenceViewModel.allowUnMuteVideo())

      // Each switch detaches its listener while the request runs and reattaches it once a result arrives.
      defaultMuteListener = object : SlipSwitchButton.OnSwitchSlipFinishListener {
        override fun onSwitchSlipFinish(view: SlipSwitchButton?, isOpened: Boolean) {
          // Detaching stops a second slide from starting another request while this one is still
          // running.
          defaultMuteSetButton.setOnSwitchSlipFinishListener(null)
          // Runs on the main thread in GlobalScope, so the request is not cancelled when the
          // dialog is dismissed.
          GlobalScope.launch(Dispatchers.Main) {
            // Works on a copy so conferenceConfig keeps the previous value until the server
            // reports success, which the error branch relies on.
            val configInfo = conferenceViewModel.conferenceConfig.copy()
            // Sliding the switch on sends 1, sliding it off sends 0.
            configInfo.defaultMute = if (isOpened) 1 else 0
            conferenceViewModel.controlConferenceConfig(configInfo).collect {
              when (it) {
                is State.Success<*> -> {
                  conferenceViewModel.updateConferenceConfig(configInfo)
                }
                is State.Error -> {
                  KSToast.show(
                    KSToast.getDefaultBuilder().setText(it.message)
                      .setContainerView(this@ConferenceSettingDialog.window?.decorView as ViewGroup)
                  )
                  // Resets to the stored value, for example a stored 0 with a failed slide to on
                  // calls setSwitch(false).
                  defaultMuteSetButton.setSwitch(conferenceViewModel.conferenceConfig.defaultMute == 1)
                }
                  else -> {}
              }
              // Runs after every emitted state, not only success or error, so the listener is back
              // after the first emission of any kind.
              defaultMuteSetButton.setOnSwitchSlipFinishListener(defaultMuteListener)
            }
          }
        }
      }
      defaultMuteSetButton.setOnSwitchSlipFinishListener(defaultMuteListener)

      defaultMuteVideoListener = object : SlipSwitchButton.OnSwitchSlipFinishListener {
        override fun onSwitchSlipFinish(view: SlipSwitchButton?, isOpened: Boolean) {
          // Same detach, send, reset and reattach pattern as the default-mute switch, applied to
          // defaultCloseCamera.
          defaultMuteVideoSetButton.setOnSwitchSlipFinishListener(null)
          GlobalScope.launch(Dispatchers.Main) {
            val configInfo = conferenceViewModel.conferenceConfig.copy()
            // A slide to on sends 1, a slide to off sends 0.
            configInfo.defaultCloseCamera = if (isOpened) 1 else 0
            conferenceViewModel.controlConferenceConfig(configInfo).collect {
              when (it) {
                is State.Success<*> -> {
                  conferenceViewModel.updateConferenceConfig(configInfo)
                }
                is State.Error -> {
                  KSToast.show(
                    KSToast.getDefaultBuilder().setText(it.message)
                      .setContainerView(this@ConferenceSettingDialog.window?.decorView as ViewGroup)
                  )
                  // On failure the switch returns to the stored defaultCloseCamera value.
                  defaultMuteVideoSetButton.setSwitch(conferenceViewModel.conferenceConfig.defaultCloseCamera == 1)
                }
                  else -> {}
              }
              defaultMuteVideoSetButton.setOnSwitchSlipFinishListener(defaultMuteVideoListener)
            }
          }
        }
      }
      defaultMuteVideoSetButton.setOnSwitchSlipFinishListener(defaultMuteVideoListener)

      allowMuteListener = object : SlipSwitchButton.OnSwitchSlipFinishListener {
        override fun onSwitchSlipFinish(view: SlipSwitchButton?, isOpened: Boolean) {
          // Same pattern again; this switch writes the allowUnmute field.
          allowMuteSetButton.setOnSwitchSlipFinishListener(null)
          GlobalScope.launch(Dispatchers.Main) {
            val configInfo = conferenceViewModel.conferenceConfig.copy()
            // A slide to on sends 1, a slide to off sends 0.
            configInfo.allowUnmute = if (isOpened) 1 else 0
            conferenceViewModel.controlConferenceConfig(configInfo).collect {
              when (it) {
                is State.Success<*> -> {
                  conferenceViewModel.updateConferenceConfig(configInfo)
                }
                is State.Error -> {
                  KSToast.show(
                    KSToast.getDefaultBuilder().setText(it.message)
                      .setContainerView(this@ConferenceSettingDialog.window?.decorView as ViewGroup)
                  )
                  // On failure the switch returns to the stored allowUnmute value.
                  allowMuteSetButton.setSwitch(conferenceViewModel.conferenceConfig.allowUnmute == 1)
                }
                  else -> {}
              }
              allowMuteSetButton.setOnSwitchSlipFinishListener(allowMuteListener)
            }
          }
        }
      }
      allowMuteSetButton.setOnSwitchSlipFinishListener(allowMuteListener)

      allowMuteVideoListener = object : SlipSwitchButton.OnSwitchSlipFinishListener {
        override fun onSwitchSlipFinish(view: SlipSwitchButton?, isOpened: Boolean) {
          // Same pattern; this switch writes allowOpenCamera, not a field named after the switch.
          allowMuteVideoSetButton.setOnSwitchSlipFinishListener(null)
          GlobalScope.launch(Dispatchers.Main) {
            val configInfo = conferenceViewModel.conferenceConfig.copy()
            // A slide to on sends 1, a slide to off sends 0.
            configInfo.allowOpenCamera = if (isOpened) 1 else 0
            conferenceViewModel.controlConferenceConfig(configInfo).collect {
              when (it) {
                is State.Success<*> -> {
                  conferenceViewModel.updateConferenceConfig(configInfo)
                }
                is State.Error -> {
                  KSToast.show(
                    KSToast.getDefaultBuilder().setText(it.message)
                      .setContainerView(this@ConferenceSettingDialog.window?.decorView as ViewGroup)
                  )
                  // On failure the switch returns to the stored allowOpenCamera value.
                  allowMuteVideoSetButton.setSwitch(conferenceViewModel.conferenceConfig.allowOpenCamera == 1)
                }
                  else -> {}
              }
              allowMuteVideoSetButton.setOnSwitchSlipFinishListener(allowMuteVideoListener)
            }
          }
        }
      }
      allowMuteVideoSetButton.setOnSwitchSlipFinishListener(allowMuteVideoListener)

      // Set only after every switch has its listener, which is what unlocks show.
      mInitialed = true
    }
  }

  override fun show() {
    // Before setup finishes, a call returns silently and no window appears.
    if (!mInitialed) {
      return
    }
    super.show()
  }

  override fun dismiss() {
    super.dismiss()
    // Unregisters the forever observer after the dialog closes; without this the live data would
    // keep the observer, and through it the row view, referenced.
    raiseHandCountChangedObserver?.let {
      participantViewModel.raiseHandCountChangedLiveData.removeObserver(it)
    }
  }
}
