/*
 * Binds the meeting detail layout, whose ConstraintLayout root holds two inner ConstraintLayout
 * panels, sixteen TextViews, two ImageViews, a plain View and a KmTabLayout. inflate builds the
 * tree from the layout resource and hands it to bind. bind casts the root first, then looks up
 * those 22 children by ID in the alphabetical order of their IDs. The holder is returned only when
 * every lookup succeeds; otherwise a NullPointerException names the first absent ID. The root is
 * held twice, as rootView and as bottomSheet, and both are the same object.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.meeting.libwidget.tablayout.KmTabLayout;

public final class DialogMeetingDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind sets it to the root itself, so it is the same object getRoot returns
   * and changes to one show in the other.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final TextView conferenceCopyAllTextView;

  /**
   * The two copy images are separate views from the link and number text views, and this class
   * wires no click handling to any of them.
   */
  @NonNull
  public final ImageView conferenceCopyLinkImageView;

  @NonNull
  public final ImageView conferenceCopyNumberImageView;

  @NonNull
  public final ConstraintLayout conferenceInfoPanel;

  @NonNull
  public final TextView conferenceLinkTagTextView;

  @NonNull
  public final TextView conferenceLinkTextView;

  /**
   * A ConstraintLayout distinct from conferenceInfoPanel; both are held only for access, and the
   * binding sets no visibility on either.
   */
  @NonNull
  public final ConstraintLayout conferenceNetworkStatusPanel;

  @NonNull
  public final TextView conferenceNumberTagTextView;

  @NonNull
  public final TextView conferenceNumberTextView;

  @NonNull
  public final TextView conferencePasswordTagTextView;

  @NonNull
  public final TextView conferencePasswordTextView;

  @NonNull
  public final TextView conferenceStartTimeTagTextView;

  @NonNull
  public final TextView conferenceStartTimeTextView;

  @NonNull
  public final TextView conferenceTitleNetworkStatusTextView;

  @NonNull
  public final TextView conferenceTitleTextView;

  @NonNull
  public final TextView networkDelayInfoTextView;

  @NonNull
  public final TextView networkDelayTitleTextView;

  @NonNull
  public final TextView networkDownWayPacketLostRate;

  @NonNull
  public final TextView networkPacketLostRate;

  @NonNull
  public final TextView networkUpWayPacketLostRate;

  /**
   * Typed as plain View, so any view class under status_bar_view satisfies the lookup.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final KmTabLayout tabLayout;

  /**
   * Takes the root twice, once as rootView and once as bottomSheet, and bind passes the same
   * reference for both. Parameter order matches the field order, so a new view goes in at the same
   * place here and in the call inside bind.
   */
  private DialogMeetingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull TextView conferenceCopyAllTextView,
      @NonNull ImageView conferenceCopyLinkImageView,
      @NonNull ImageView conferenceCopyNumberImageView,
      @NonNull ConstraintLayout conferenceInfoPanel, @NonNull TextView conferenceLinkTagTextView,
      @NonNull TextView conferenceLinkTextView,
      @NonNull ConstraintLayout conferenceNetworkStatusPanel,
      @NonNull TextView conferenceNumberTagTextView, @NonNull TextView conferenceNumberTextView,
      @NonNull TextView conferencePasswordTagTextView,
      @NonNull TextView conferencePasswordTextView,
      @NonNull TextView conferenceStartTimeTagTextView,
      @NonNull TextView conferenceStartTimeTextView,
      @NonNull TextView conferenceTitleNetworkStatusTextView,
      @NonNull TextView conferenceTitleTextView, @NonNull TextView networkDelayInfoTextView,
      @NonNull TextView networkDelayTitleTextView,
      @NonNull TextView networkDownWayPacketLostRate, @NonNull TextView networkPacketLostRate,
      @NonNull TextView networkUpWayPacketLostRate, @NonNull View statusBarView,
      @NonNull KmTabLayout tabLayout) {
    // Each field is final and set once here, so a binding always refers to the view tree it was
    // created from; another inflate call gives a new binding.
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.conferenceCopyAllTextView = conferenceCopyAllTextView;
    this.conferenceCopyLinkImageView = conferenceCopyLinkImageView;
    this.conferenceCopyNumberImageView = conferenceCopyNumberImageView;
    this.conferenceInfoPanel = conferenceInfoPanel;
    this.conferenceLinkTagTextView = conferenceLinkTagTextView;
    this.conferenceLinkTextView = conferenceLinkTextView;
    this.conferenceNetworkStatusPanel = conferenceNetworkStatusPanel;
    this.conferenceNumberTagTextView = conferenceNumberTagTextView;
    this.conferenceNumberTextView = conferenceNumberTextView;
    this.conferencePasswordTagTextView = conferencePasswordTagTextView;
    this.conferencePasswordTextView = conferencePasswordTextView;
    this.conferenceStartTimeTagTextView = conferenceStartTimeTagTextView;
    this.conferenceStartTimeTextView = conferenceStartTimeTextView;
    this.conferenceTitleNetworkStatusTextView = conferenceTitleNetworkStatusTextView;
    this.conferenceTitleTextView = conferenceTitleTextView;
    this.networkDelayInfoTextView = networkDelayInfoTextView;
    this.networkDelayTitleTextView = networkDelayTitleTextView;
    this.networkDownWayPacketLostRate = networkDownWayPacketLostRate;
    this.networkPacketLostRate = networkPacketLostRate;
    this.networkUpWayPacketLostRate = networkUpWayPacketLostRate;
    this.statusBarView = statusBarView;
    this.tabLayout = tabLayout;
  }

  /**
   * Returns the same ConstraintLayout object held in bottomSheet.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no parent-derived layout parameters and is left
   * unattached.
   */
  @NonNull
  public static DialogMeetingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached, with parent only supplying its layout parameters. A
   * true attachToParent adds it through addView and so needs a non-null parent.
   */
  @NonNull
  public static DialogMeetingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_meeting_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeetingDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below.
    int id;
    missingId: {
      // The cast is the first step here, unlike the other bindings, so a root that is not a
      // ConstraintLayout throws ClassCastException before any child is searched for.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      // Lookups follow the IDs' alphabetical order, so when several views are missing the message
      // names the one that sorts first, for example conference_copy_all_text_view before
      // tab_layout.
      id = R.id.conference_copy_all_text_view;
      TextView conferenceCopyAllTextView = rootView.findViewById(id);
      if (conferenceCopyAllTextView == null) {
        break missingId;
      }

      id = R.id.conference_copy_link_image_view;
      ImageView conferenceCopyLinkImageView = rootView.findViewById(id);
      if (conferenceCopyLinkImageView == null) {
        break missingId;
      }

      id = R.id.conference_copy_number_image_view;
      ImageView conferenceCopyNumberImageView = rootView.findViewById(id);
      if (conferenceCopyNumberImageView == null) {
        break missingId;
      }

      // findViewById searches the root's whole subtree, so this panel and every other child may be
      // nested at any depth, and nothing here relies on which panel holds which view.
      id = R.id.conference_info_panel;
      ConstraintLayout conferenceInfoPanel = rootView.findViewById(id);
      if (conferenceInfoPanel == null) {
        break missingId;
      }

      id = R.id.conference_link_tag_text_view;
      TextView conferenceLinkTagTextView = rootView.findViewById(id);
      if (conferenceLinkTagTextView == null) {
        break missingId;
      }

      id = R.id.conference_link_text_view;
      TextView conferenceLinkTextView = rootView.findViewById(id);
      if (conferenceLinkTextView == null) {
        break missingId;
      }

      id = R.id.conference_network_status_panel;
      ConstraintLayout conferenceNetworkStatusPanel = rootView.findViewById(id);
      if (conferenceNetworkStatusPanel == null) {
        break missingId;
      }

      id = R.id.conference_number_tag_text_view;
      TextView conferenceNumberTagTextView = rootView.findViewById(id);
      if (conferenceNumberTagTextView == null) {
        break missingId;
      }

      id = R.id.conference_number_text_view;
      TextView conferenceNumberTextView = rootView.findViewById(id);
      if (conferenceNumberTextView == null) {
        break missingId;
      }

      id = R.id.conference_password_tag_text_view;
      TextView conferencePasswordTagTextView = rootView.findViewById(id);
      if (conferencePasswordTagTextView == null) {
        break missingId;
      }

      id = R.id.conference_password_text_view;
      TextView conferencePasswordTextView = rootView.findViewById(id);
      if (conferencePasswordTextView == null) {
        break missingId;
      }

      id = R.id.conference_start_time_tag_text_view;
      TextView conferenceStartTimeTagTextView = rootView.findViewById(id);
      if (conferenceStartTimeTagTextView == null) {
        break missingId;
      }

      id = R.id.conference_start_time_text_view;
      TextView conferenceStartTimeTextView = rootView.findViewById(id);
      if (conferenceStartTimeTextView == null) {
        break missingId;
      }

      id = R.id.conference_title_network_status_text_view;
      TextView conferenceTitleNetworkStatusTextView = rootView.findViewById(id);
      if (conferenceTitleNetworkStatusTextView == null) {
        break missingId;
      }

      id = R.id.conference_title_text_view;
      TextView conferenceTitleTextView = rootView.findViewById(id);
      if (conferenceTitleTextView == null) {
        break missingId;
      }

      // The network_ IDs sort after every conference_ ID, so their lookups come after all the
      // conference views.
      id = R.id.network_delay_info_text_view;
      TextView networkDelayInfoTextView = rootView.findViewById(id);
      if (networkDelayInfoTextView == null) {
        break missingId;
      }

      id = R.id.network_delay_title_text_view;
      TextView networkDelayTitleTextView = rootView.findViewById(id);
      if (networkDelayTitleTextView == null) {
        break missingId;
      }

      // The down-way, overall and up-way packet-loss views are three separate lookups, checked in
      // that alphabetical order.
      id = R.id.network_down_way_packet_lost_rate;
      TextView networkDownWayPacketLostRate = rootView.findViewById(id);
      if (networkDownWayPacketLostRate == null) {
        break missingId;
      }

      id = R.id.network_packet_lost_rate;
      TextView networkPacketLostRate = rootView.findViewById(id);
      if (networkPacketLostRate == null) {
        break missingId;
      }

      id = R.id.network_up_way_packet_lost_rate;
      TextView networkUpWayPacketLostRate = rootView.findViewById(id);
      if (networkUpWayPacketLostRate == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // A view under tab_layout that is not a KmTabLayout throws ClassCastException at this
      // assignment rather than the missing-view error.
      KmTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // rootView is cast again here, and the value equals bottomSheet, so the constructor receives
      // one object in both root slots.
      return new DialogMeetingDetailBinding((ConstraintLayout) rootView, bottomSheet,
          conferenceCopyAllTextView, conferenceCopyLinkImageView, conferenceCopyNumberImageView,
          conferenceInfoPanel, conferenceLinkTagTextView, conferenceLinkTextView,
          conferenceNetworkStatusPanel, conferenceNumberTagTextView, conferenceNumberTextView,
          conferencePasswordTagTextView, conferencePasswordTextView, conferenceStartTimeTagTextView,
          conferenceStartTimeTextView, conferenceTitleNetworkStatusTextView, conferenceTitleTextView,
          networkDelayInfoTextView, networkDelayTitleTextView, networkDownWayPacketLostRate,
          networkPacketLostRate, networkUpWayPacketLostRate, statusBarView, tabLayout);
    }
    // id holds whichever of the 22 IDs was last assigned, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
