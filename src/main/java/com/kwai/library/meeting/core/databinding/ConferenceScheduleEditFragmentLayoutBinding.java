/*
 * Binds the children of the conference_schedule_edit_fragment_layout resource to typed final
 * fields, so callers reach each view without repeating lookups. There are two ways in: inflate a
 * fresh tree with one of the two inflate overloads, or pass an existing root to bind. Both end in
 * bind, which looks up all 59 children by id and calls the private constructor only when every
 * lookup succeeds. getRoot then returns the same ConstraintLayout that was bound. A tree that
 * lacks any of these ids makes bind throw instead of returning a partly filled object.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.library.widget.button.SlipSwitchButton;
import com.velbeno.gifshow.image.KwaiImageView;

/**
 * Holds one reference per child view plus the root. The constructor is private, so instances come
 * only from bind, and every instance has passed the full set of lookups.
 */
public final class ConferenceScheduleEditFragmentLayoutBinding implements ViewBinding {
  /**
   * The top-level view, kept private and exposed through getRoot. bind casts the root to
   * ConstraintLayout when it builds the object, so a root of another class throws
   * ClassCastException before this field is ever set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView conferenceScheduleEditBackImageView;

  @NonNull
  public final TextView conferenceScheduleEditConfirmTextView;

  /**
   * The start, end and interval rows are each split into several independent views, such as date,
   * time, week and tip labels. bind checks each id on its own, so removing even one label from the
   * layout makes binding fail for the whole screen.
   */
  @NonNull
  public final TextView conferenceScheduleEditEndDateTextView;

  @NonNull
  public final RelativeLayout conferenceScheduleEditEndLayout;

  @NonNull
  public final TextView conferenceScheduleEditEndTextView;

  @NonNull
  public final TextView conferenceScheduleEditEndTimeTextView;

  @NonNull
  public final TextView conferenceScheduleEditEndTipTextView;

  @NonNull
  public final TextView conferenceScheduleEditEndWeekTextView;

  @NonNull
  public final TextView conferenceScheduleEditIntervalDateTextView;

  @NonNull
  public final TextView conferenceScheduleEditIntervalDurationTextView;

  @NonNull
  public final RelativeLayout conferenceScheduleEditIntervalLayout;

  @NonNull
  public final TextView conferenceScheduleEditIntervalTextView;

  @NonNull
  public final TextView conferenceScheduleEditIntervalTimeTextView;

  @NonNull
  public final TextView conferenceScheduleEditIntervalWeekTextView;

  @NonNull
  public final TextView conferenceScheduleEditStartDateTextView;

  @NonNull
  public final RelativeLayout conferenceScheduleEditStartLayout;

  @NonNull
  public final TextView conferenceScheduleEditStartTextView;

  @NonNull
  public final TextView conferenceScheduleEditStartTimeTextView;

  @NonNull
  public final TextView conferenceScheduleEditStartTipTextView;

  @NonNull
  public final TextView conferenceScheduleEditStartWeekTextView;

  /**
   * One of six SlipSwitchButton fields. The view under conference_schedule_edit_sync_switch must
   * be that class or a subclass, or the assignment in bind throws ClassCastException. Checked
   * state is neither read nor set here.
   */
  @NonNull
  public final SlipSwitchButton conferenceScheduleEditSyncSwitch;

  @NonNull
  public final TextView conferenceScheduleEditSyncTextView;

  @NonNull
  public final TextView conferenceScheduleEditTitleTextView;

  @NonNull
  public final RelativeLayout conferenceScheduleEditTopLayout;

  @NonNull
  public final EditText conferenceScheduleEditTopicEditText;

  /**
   * Apart from the root, this is the only field typed ConstraintLayout. It is found under its own
   * id, conference_schedule_limit_layout, by a separate lookup from the one that supplies
   * rootView.
   */
  @NonNull
  public final ConstraintLayout conferenceScheduleLimitLayout;

  /**
   * Typed only as View, so bind accepts any widget class under div_assign_host. The same holds for
   * divSyncInvite and the three dividerWhite fields, which can fail binding only by being absent.
   */
  @NonNull
  public final View divAssignHost;

  @NonNull
  public final View divSyncInvite;

  @NonNull
  public final View dividerWhite5View;

  @NonNull
  public final View dividerWhite6View;

  @NonNull
  public final View dividerWhite7View;

  /**
   * One of two KwaiImageView fields, with kivInviteBtn. Each is looked up under its own id, so the
   * two can be changed in the layout independently.
   */
  @NonNull
  public final KwaiImageView hostInviteButton;

  @NonNull
  public final TextView hostInviteCountTextView;

  @NonNull
  public final TextView hostInviteLabelTextView;

  @NonNull
  public final RelativeLayout hostInviteLayout;

  @NonNull
  public final LinearLayout hostListLayout;

  /**
   * One of two RecyclerView fields, with memberList. The binding stores only the view and sets no
   * adapter or layout manager, so whoever holds the binding must attach both before items can
   * appear.
   */
  @NonNull
  public final RecyclerView hostRecyclerView;

  @NonNull
  public final RelativeLayout inviteMemContainer;

  @NonNull
  public final SlipSwitchButton joinCameraButton;

  @NonNull
  public final RelativeLayout joinCameraLayout;

  @NonNull
  public final RelativeLayout joinConfigContainer;

  @NonNull
  public final SlipSwitchButton joinMicButton;

  @NonNull
  public final RelativeLayout joinMicLayout;

  @NonNull
  public final RelativeLayout joinOnlyEmployeesLayout;

  @NonNull
  public final SlipSwitchButton joinOnlyEmployeesSwitchButton;

  @NonNull
  public final RelativeLayout joinOnlyInviteesLayout;

  @NonNull
  public final SlipSwitchButton joinOnlyInviteesSwitchButton;

  @NonNull
  public final SlipSwitchButton joinPwdSwitchButton;

  @NonNull
  public final KwaiImageView kivInviteBtn;

  @NonNull
  public final LinearLayout llMemberContainer;

  @NonNull
  public final LinearLayout maxTimeTipLayout;

  @NonNull
  public final TextView maxTimeTipTextView;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final ImageView passwordClearImageView;

  /**
   * One of two EditText fields, with conferenceScheduleEditTopicEditText. The binding keeps no
   * copy of the text, so entered text lives only in the view and is lost if the view is dropped.
   */
  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final RelativeLayout passwordLayout;

  @NonNull
  public final RelativeLayout rlSyncContainer;

  @NonNull
  public final TextView tvInviteCount;

  @NonNull
  public final TextView tvInviteLabel;

  private ConferenceScheduleEditFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView conferenceScheduleEditBackImageView,
      @NonNull TextView conferenceScheduleEditConfirmTextView,
      @NonNull TextView conferenceScheduleEditEndDateTextView,
      @NonNull RelativeLayout conferenceScheduleEditEndLayout,
      @NonNull TextView conferenceScheduleEditEndTextView,
      @NonNull TextView conferenceScheduleEditEndTimeTextView,
      @NonNull TextView conferenceScheduleEditEndTipTextView,
      @NonNull TextView conferenceScheduleEditEndWeekTextView,
      @NonNull TextView conferenceScheduleEditIntervalDateTextView,
      @NonNull TextView conferenceScheduleEditIntervalDurationTextView,
      @NonNull RelativeLayout conferenceScheduleEditIntervalLayout,
      @NonNull TextView conferenceScheduleEditIntervalTextView,
      @NonNull TextView conferenceScheduleEditIntervalTimeTextView,
      @NonNull TextView conferenceScheduleEditIntervalWeekTextView,
      @NonNull TextView conferenceScheduleEditStartDateTextView,
      @NonNull RelativeLayout conferenceScheduleEditStartLayout,
      @NonNull TextView conferenceScheduleEditStartTextView,
      @NonNull TextView conferenceScheduleEditStartTimeTextView,
      @NonNull TextView conferenceScheduleEditStartTipTextView,
      @NonNull TextView conferenceScheduleEditStartWeekTextView,
      @NonNull SlipSwitchButton conferenceScheduleEditSyncSwitch,
      @NonNull TextView conferenceScheduleEditSyncTextView,
      @NonNull TextView conferenceScheduleEditTitleTextView,
      @NonNull RelativeLayout conferenceScheduleEditTopLayout,
      @NonNull EditText conferenceScheduleEditTopicEditText,
      @NonNull ConstraintLayout conferenceScheduleLimitLayout, @NonNull View divAssignHost,
      @NonNull View divSyncInvite, @NonNull View dividerWhite5View,
      @NonNull View dividerWhite6View, @NonNull View dividerWhite7View,
      @NonNull KwaiImageView hostInviteButton, @NonNull TextView hostInviteCountTextView,
      @NonNull TextView hostInviteLabelTextView, @NonNull RelativeLayout hostInviteLayout,
      @NonNull LinearLayout hostListLayout, @NonNull RecyclerView hostRecyclerView,
      @NonNull RelativeLayout inviteMemContainer, @NonNull SlipSwitchButton joinCameraButton,
      @NonNull RelativeLayout joinCameraLayout, @NonNull RelativeLayout joinConfigContainer,
      @NonNull SlipSwitchButton joinMicButton, @NonNull RelativeLayout joinMicLayout,
      @NonNull RelativeLayout joinOnlyEmployeesLayout,
      @NonNull SlipSwitchButton joinOnlyEmployeesSwitchButton,
      @NonNull RelativeLayout joinOnlyInviteesLayout,
      @NonNull SlipSwitchButton joinOnlyInviteesSwitchButton,
      @NonNull SlipSwitchButton joinPwdSwitchButton, @NonNull KwaiImageView kivInviteBtn,
      @NonNull LinearLayout llMemberContainer, @NonNull LinearLayout maxTimeTipLayout,
      @NonNull TextView maxTimeTipTextView, @NonNull RecyclerView memberList,
      @NonNull ImageView passwordClearImageView, @NonNull EditText passwordEditText,
      @NonNull RelativeLayout passwordLayout, @NonNull RelativeLayout rlSyncContainer,
      @NonNull TextView tvInviteCount, @NonNull TextView tvInviteLabel) {
    this.rootView = rootView;
    this.conferenceScheduleEditBackImageView = conferenceScheduleEditBackImageView;
    this.conferenceScheduleEditConfirmTextView = conferenceScheduleEditConfirmTextView;
    this.conferenceScheduleEditEndDateTextView = conferenceScheduleEditEndDateTextView;
    this.conferenceScheduleEditEndLayout = conferenceScheduleEditEndLayout;
    this.conferenceScheduleEditEndTextView = conferenceScheduleEditEndTextView;
    this.conferenceScheduleEditEndTimeTextView = conferenceScheduleEditEndTimeTextView;
    this.conferenceScheduleEditEndTipTextView = conferenceScheduleEditEndTipTextView;
    this.conferenceScheduleEditEndWeekTextView = conferenceScheduleEditEndWeekTextView;
    this.conferenceScheduleEditIntervalDateTextView = conferenceScheduleEditIntervalDateTextView;
    this.conferenceScheduleEditIntervalDurationTextView = conferenceScheduleEditIntervalDurationTextView;
    this.conferenceScheduleEditIntervalLayout = conferenceScheduleEditIntervalLayout;
    this.conferenceScheduleEditIntervalTextView = conferenceScheduleEditIntervalTextView;
    this.conferenceScheduleEditIntervalTimeTextView = conferenceScheduleEditIntervalTimeTextView;
    this.conferenceScheduleEditIntervalWeekTextView = conferenceScheduleEditIntervalWeekTextView;
    this.conferenceScheduleEditStartDateTextView = conferenceScheduleEditStartDateTextView;
    this.conferenceScheduleEditStartLayout = conferenceScheduleEditStartLayout;
    this.conferenceScheduleEditStartTextView = conferenceScheduleEditStartTextView;
    this.conferenceScheduleEditStartTimeTextView = conferenceScheduleEditStartTimeTextView;
    this.conferenceScheduleEditStartTipTextView = conferenceScheduleEditStartTipTextView;
    this.conferenceScheduleEditStartWeekTextView = conferenceScheduleEditStartWeekTextView;
    this.conferenceScheduleEditSyncSwitch = conferenceScheduleEditSyncSwitch;
    this.conferenceScheduleEditSyncTextView = conferenceScheduleEditSyncTextView;
    this.conferenceScheduleEditTitleTextView = conferenceScheduleEditTitleTextView;
    this.conferenceScheduleEditTopLayout = conferenceScheduleEditTopLayout;
    this.conferenceScheduleEditTopicEditText = conferenceScheduleEditTopicEditText;
    this.conferenceScheduleLimitLayout = conferenceScheduleLimitLayout;
    this.divAssignHost = divAssignHost;
    this.divSyncInvite = divSyncInvite;
    this.dividerWhite5View = dividerWhite5View;
    this.dividerWhite6View = dividerWhite6View;
    this.dividerWhite7View = dividerWhite7View;
    this.hostInviteButton = hostInviteButton;
    this.hostInviteCountTextView = hostInviteCountTextView;
    this.hostInviteLabelTextView = hostInviteLabelTextView;
    this.hostInviteLayout = hostInviteLayout;
    this.hostListLayout = hostListLayout;
    this.hostRecyclerView = hostRecyclerView;
    this.inviteMemContainer = inviteMemContainer;
    this.joinCameraButton = joinCameraButton;
    this.joinCameraLayout = joinCameraLayout;
    this.joinConfigContainer = joinConfigContainer;
    this.joinMicButton = joinMicButton;
    this.joinMicLayout = joinMicLayout;
    this.joinOnlyEmployeesLayout = joinOnlyEmployeesLayout;
    this.joinOnlyEmployeesSwitchButton = joinOnlyEmployeesSwitchButton;
    this.joinOnlyInviteesLayout = joinOnlyInviteesLayout;
    this.joinOnlyInviteesSwitchButton = joinOnlyInviteesSwitchButton;
    this.joinPwdSwitchButton = joinPwdSwitchButton;
    this.kivInviteBtn = kivInviteBtn;
    this.llMemberContainer = llMemberContainer;
    this.maxTimeTipLayout = maxTimeTipLayout;
    this.maxTimeTipTextView = maxTimeTipTextView;
    this.memberList = memberList;
    this.passwordClearImageView = passwordClearImageView;
    this.passwordEditText = passwordEditText;
    this.passwordLayout = passwordLayout;
    this.rlSyncContainer = rlSyncContainer;
    this.tvInviteCount = tvInviteCount;
    this.tvInviteLabel = tvInviteLabel;
  }

  /**
   * Returns the ConstraintLayout that bind received. The return type is narrower than
   * ViewBinding's View, which a covariant override allows, so callers need no cast to use
   * ConstraintLayout methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates to the three-argument overload with a null parent and no attachment. With no parent,
   * the layout parameters declared on the XML root are not resolved against any container, so the
   * caller sets them when adding the view.
   */
  @NonNull
  public static ConferenceScheduleEditFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so it can build layout parameters, and always inflates with
   * attachToRoot false; attaching, if asked for, is done afterwards. When attachToParent is true,
   * parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ConferenceScheduleEditFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return the new root rather than the parent, which is what
    // bind needs. For example, inflate(inflater, container, false) yields a root whose
    // LayoutParams come from container but which is not yet inside container.
    View root = inflater.inflate(R.layout.conference_schedule_edit_fragment_layout, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so when attachToParent is true the returned binding
      // already sits in the parent. bind does not depend on this, since it searches only under
      // root.
      parent.addView(root);
    }
    // Both inflate overloads end here, so freshly inflated trees and trees supplied from elsewhere
    // pass through the same missing-view check.
    return bind(root);
  }

  /**
   * Looks up each child with findViewById on rootView and its descendants, in the fixed sequence
   * below, and builds the binding only after all 59 are non-null. It works on any tree that
   * carries every id, not only one produced by inflate.
   */
  @NonNull
  public static ConferenceScheduleEditFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block and jumps to the error code after it, while
    // the success path returns from inside. The code after the block therefore runs only when a
    // view is missing.
    missingId: {
      // id is reassigned right before every lookup, so at any break it holds exactly the id that
      // came back null. The sequence is alphabetical by field name and decides which id is
      // reported when several are absent. For example, if both conference_schedule_edit_end_layout
      // and member_list were missing, the end layout is checked first and is the one named.
      id = R.id.conference_schedule_edit_back_image_view;
      // findViewById takes its return type from this declaration. If the view under the id exists
      // but is not an ImageView, the implied cast throws ClassCastException here rather than
      // reaching the missing-view error.
      ImageView conferenceScheduleEditBackImageView = rootView.findViewById(id);
      if (conferenceScheduleEditBackImageView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_confirm_text_view;
      TextView conferenceScheduleEditConfirmTextView = rootView.findViewById(id);
      if (conferenceScheduleEditConfirmTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_end_date_text_view;
      TextView conferenceScheduleEditEndDateTextView = rootView.findViewById(id);
      if (conferenceScheduleEditEndDateTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_end_layout;
      RelativeLayout conferenceScheduleEditEndLayout = rootView.findViewById(id);
      if (conferenceScheduleEditEndLayout == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_end_text_view;
      TextView conferenceScheduleEditEndTextView = rootView.findViewById(id);
      if (conferenceScheduleEditEndTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_end_time_text_view;
      TextView conferenceScheduleEditEndTimeTextView = rootView.findViewById(id);
      if (conferenceScheduleEditEndTimeTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_end_tip_text_view;
      TextView conferenceScheduleEditEndTipTextView = rootView.findViewById(id);
      if (conferenceScheduleEditEndTipTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_end_week_text_view;
      TextView conferenceScheduleEditEndWeekTextView = rootView.findViewById(id);
      if (conferenceScheduleEditEndWeekTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_interval_date_text_view;
      TextView conferenceScheduleEditIntervalDateTextView = rootView.findViewById(id);
      if (conferenceScheduleEditIntervalDateTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_interval_duration_text_view;
      TextView conferenceScheduleEditIntervalDurationTextView = rootView.findViewById(id);
      if (conferenceScheduleEditIntervalDurationTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_interval_layout;
      RelativeLayout conferenceScheduleEditIntervalLayout = rootView.findViewById(id);
      if (conferenceScheduleEditIntervalLayout == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_interval_text_view;
      TextView conferenceScheduleEditIntervalTextView = rootView.findViewById(id);
      if (conferenceScheduleEditIntervalTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_interval_time_text_view;
      TextView conferenceScheduleEditIntervalTimeTextView = rootView.findViewById(id);
      if (conferenceScheduleEditIntervalTimeTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_interval_week_text_view;
      TextView conferenceScheduleEditIntervalWeekTextView = rootView.findViewById(id);
      if (conferenceScheduleEditIntervalWeekTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_start_date_text_view;
      TextView conferenceScheduleEditStartDateTextView = rootView.findViewById(id);
      if (conferenceScheduleEditStartDateTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_start_layout;
      RelativeLayout conferenceScheduleEditStartLayout = rootView.findViewById(id);
      if (conferenceScheduleEditStartLayout == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_start_text_view;
      TextView conferenceScheduleEditStartTextView = rootView.findViewById(id);
      if (conferenceScheduleEditStartTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_start_time_text_view;
      TextView conferenceScheduleEditStartTimeTextView = rootView.findViewById(id);
      if (conferenceScheduleEditStartTimeTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_start_tip_text_view;
      TextView conferenceScheduleEditStartTipTextView = rootView.findViewById(id);
      if (conferenceScheduleEditStartTipTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_start_week_text_view;
      TextView conferenceScheduleEditStartWeekTextView = rootView.findViewById(id);
      if (conferenceScheduleEditStartWeekTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_sync_switch;
      SlipSwitchButton conferenceScheduleEditSyncSwitch = rootView.findViewById(id);
      if (conferenceScheduleEditSyncSwitch == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_sync_text_view;
      TextView conferenceScheduleEditSyncTextView = rootView.findViewById(id);
      if (conferenceScheduleEditSyncTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_title_text_view;
      TextView conferenceScheduleEditTitleTextView = rootView.findViewById(id);
      if (conferenceScheduleEditTitleTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_top_layout;
      RelativeLayout conferenceScheduleEditTopLayout = rootView.findViewById(id);
      if (conferenceScheduleEditTopLayout == null) {
        break missingId;
      }

      id = R.id.conference_schedule_edit_topic_edit_text;
      EditText conferenceScheduleEditTopicEditText = rootView.findViewById(id);
      if (conferenceScheduleEditTopicEditText == null) {
        break missingId;
      }

      id = R.id.conference_schedule_limit_layout;
      // The search covers descendants too. This id names a nested ConstraintLayout, separate from
      // the root that is cast at the final return.
      ConstraintLayout conferenceScheduleLimitLayout = rootView.findViewById(id);
      if (conferenceScheduleLimitLayout == null) {
        break missingId;
      }

      id = R.id.div_assign_host;
      // A plain View variable accepts whatever class the layout uses for this id, so this step can
      // fail only if the id is absent, never because of its type.
      View divAssignHost = rootView.findViewById(id);
      if (divAssignHost == null) {
        break missingId;
      }

      id = R.id.div_sync_invite;
      View divSyncInvite = rootView.findViewById(id);
      if (divSyncInvite == null) {
        break missingId;
      }

      id = R.id.divider_white_5_view;
      View dividerWhite5View = rootView.findViewById(id);
      if (dividerWhite5View == null) {
        break missingId;
      }

      id = R.id.divider_white_6_view;
      View dividerWhite6View = rootView.findViewById(id);
      if (dividerWhite6View == null) {
        break missingId;
      }

      id = R.id.divider_white_7_view;
      View dividerWhite7View = rootView.findViewById(id);
      if (dividerWhite7View == null) {
        break missingId;
      }

      id = R.id.host_invite_button;
      KwaiImageView hostInviteButton = rootView.findViewById(id);
      if (hostInviteButton == null) {
        break missingId;
      }

      id = R.id.host_invite_count_text_view;
      TextView hostInviteCountTextView = rootView.findViewById(id);
      if (hostInviteCountTextView == null) {
        break missingId;
      }

      id = R.id.host_invite_label_text_view;
      TextView hostInviteLabelTextView = rootView.findViewById(id);
      if (hostInviteLabelTextView == null) {
        break missingId;
      }

      id = R.id.host_invite_layout;
      RelativeLayout hostInviteLayout = rootView.findViewById(id);
      if (hostInviteLayout == null) {
        break missingId;
      }

      id = R.id.host_list_layout;
      LinearLayout hostListLayout = rootView.findViewById(id);
      if (hostListLayout == null) {
        break missingId;
      }

      id = R.id.host_recycler_view;
      RecyclerView hostRecyclerView = rootView.findViewById(id);
      if (hostRecyclerView == null) {
        break missingId;
      }

      id = R.id.invite_mem_container;
      RelativeLayout inviteMemContainer = rootView.findViewById(id);
      if (inviteMemContainer == null) {
        break missingId;
      }

      id = R.id.join_camera_button;
      // Each SlipSwitchButton lookup can fail two ways: ClassCastException if the layout uses
      // another widget class under the id, or the missing-view error if the id is removed.
      SlipSwitchButton joinCameraButton = rootView.findViewById(id);
      if (joinCameraButton == null) {
        break missingId;
      }

      id = R.id.join_camera_layout;
      RelativeLayout joinCameraLayout = rootView.findViewById(id);
      if (joinCameraLayout == null) {
        break missingId;
      }

      id = R.id.join_config_container;
      RelativeLayout joinConfigContainer = rootView.findViewById(id);
      if (joinConfigContainer == null) {
        break missingId;
      }

      id = R.id.join_mic_button;
      SlipSwitchButton joinMicButton = rootView.findViewById(id);
      if (joinMicButton == null) {
        break missingId;
      }

      id = R.id.join_mic_layout;
      RelativeLayout joinMicLayout = rootView.findViewById(id);
      if (joinMicLayout == null) {
        break missingId;
      }

      id = R.id.join_only_employees_layout;
      RelativeLayout joinOnlyEmployeesLayout = rootView.findViewById(id);
      if (joinOnlyEmployeesLayout == null) {
        break missingId;
      }

      id = R.id.join_only_employees_switch_button;
      SlipSwitchButton joinOnlyEmployeesSwitchButton = rootView.findViewById(id);
      if (joinOnlyEmployeesSwitchButton == null) {
        break missingId;
      }

      id = R.id.join_only_invitees_layout;
      RelativeLayout joinOnlyInviteesLayout = rootView.findViewById(id);
      if (joinOnlyInviteesLayout == null) {
        break missingId;
      }

      id = R.id.join_only_invitees_switch_button;
      SlipSwitchButton joinOnlyInviteesSwitchButton = rootView.findViewById(id);
      if (joinOnlyInviteesSwitchButton == null) {
        break missingId;
      }

      id = R.id.join_pwd_switch_button;
      SlipSwitchButton joinPwdSwitchButton = rootView.findViewById(id);
      if (joinPwdSwitchButton == null) {
        break missingId;
      }

      // The field name kiv_invite_btn is used as it stands for the resource id. Renaming either
      // the field or the XML id without the other turns this lookup into a missing-view failure.
      id = R.id.kiv_invite_btn;
      KwaiImageView kivInviteBtn = rootView.findViewById(id);
      if (kivInviteBtn == null) {
        break missingId;
      }

      id = R.id.ll_member_container;
      LinearLayout llMemberContainer = rootView.findViewById(id);
      if (llMemberContainer == null) {
        break missingId;
      }

      id = R.id.max_time_tip_layout;
      LinearLayout maxTimeTipLayout = rootView.findViewById(id);
      if (maxTimeTipLayout == null) {
        break missingId;
      }

      id = R.id.max_time_tip_text_view;
      TextView maxTimeTipTextView = rootView.findViewById(id);
      if (maxTimeTipTextView == null) {
        break missingId;
      }

      id = R.id.member_list;
      RecyclerView memberList = rootView.findViewById(id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.password_clear_image_view;
      ImageView passwordClearImageView = rootView.findViewById(id);
      if (passwordClearImageView == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      EditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_layout;
      RelativeLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.rl_sync_container;
      RelativeLayout rlSyncContainer = rootView.findViewById(id);
      if (rlSyncContainer == null) {
        break missingId;
      }

      id = R.id.tv_invite_count;
      TextView tvInviteCount = rootView.findViewById(id);
      if (tvInviteCount == null) {
        break missingId;
      }

      // Last lookup. Getting past this check means all 59 ids resolved, and control reaches the
      // return below.
      id = R.id.tv_invite_label;
      TextView tvInviteLabel = rootView.findViewById(id);
      if (tvInviteLabel == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every child lookup has succeeded. So a
      // root of the wrong class that is also missing a child reports the missing child first. The
      // arguments follow the constructor's parameter order one for one.
      return new ConferenceScheduleEditFragmentLayoutBinding((ConstraintLayout) rootView,
          conferenceScheduleEditBackImageView, conferenceScheduleEditConfirmTextView,
          conferenceScheduleEditEndDateTextView, conferenceScheduleEditEndLayout,
          conferenceScheduleEditEndTextView, conferenceScheduleEditEndTimeTextView,
          conferenceScheduleEditEndTipTextView, conferenceScheduleEditEndWeekTextView,
          conferenceScheduleEditIntervalDateTextView, conferenceScheduleEditIntervalDurationTextView,
          conferenceScheduleEditIntervalLayout, conferenceScheduleEditIntervalTextView,
          conferenceScheduleEditIntervalTimeTextView, conferenceScheduleEditIntervalWeekTextView,
          conferenceScheduleEditStartDateTextView, conferenceScheduleEditStartLayout,
          conferenceScheduleEditStartTextView, conferenceScheduleEditStartTimeTextView,
          conferenceScheduleEditStartTipTextView, conferenceScheduleEditStartWeekTextView,
          conferenceScheduleEditSyncSwitch, conferenceScheduleEditSyncTextView,
          conferenceScheduleEditTitleTextView, conferenceScheduleEditTopLayout,
          conferenceScheduleEditTopicEditText, conferenceScheduleLimitLayout, divAssignHost,
          divSyncInvite, dividerWhite5View, dividerWhite6View, dividerWhite7View, hostInviteButton,
          hostInviteCountTextView, hostInviteLabelTextView, hostInviteLayout, hostListLayout,
          hostRecyclerView, inviteMemContainer, joinCameraButton, joinCameraLayout,
          joinConfigContainer, joinMicButton, joinMicLayout, joinOnlyEmployeesLayout,
          joinOnlyEmployeesSwitchButton, joinOnlyInviteesLayout, joinOnlyInviteesSwitchButton,
          joinPwdSwitchButton, kivInviteBtn, llMemberContainer, maxTimeTipLayout,
          maxTimeTipTextView, memberList, passwordClearImageView, passwordEditText, passwordLayout,
          rlSyncContainer, tvInviteCount, tvInviteLabel);
    }
    // Reached only through a break. getResourceName turns the failing integer id into its
    // package:type/entry form, so the message ends with something like id/member_list. That is
    // readable in a crash log where the raw integer would not be.
    String missingId = rootView.getResources().getResourceName(id);
    // Absence is reported by throwing NullPointerException instead of returning null, so callers
    // never receive a binding with a null field. The local String missingId is separate from the
    // block label of the same name, because Java keeps labels and variables in different
    // namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
