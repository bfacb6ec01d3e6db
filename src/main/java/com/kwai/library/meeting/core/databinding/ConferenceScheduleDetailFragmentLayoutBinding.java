/*
 * Gives typed access to the twenty-four views of the conference_schedule_detail_fragment_layout
 * resource, held under a ConstraintLayout root: image views, RelativeLayout and LinearLayout
 * containers, and text views. Both inflate overloads build the tree and pass its root to bind.
 * bind resolves the ids one by one in alphabetical order of name and stops at the first that is
 * absent, throwing with that resource name. When all are found, bind passes them to the private
 * constructor in the same order as the fields, and the instance afterwards only reads out those
 * same view objects.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;

public final class ConferenceScheduleDetailFragmentLayoutBinding implements ViewBinding {
  /**
   * Kept private behind getRoot; it is the view bind was given, so getRoot returns the same top of
   * the tree that inflate built or the caller supplied.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view bind found for the matching id and is set only once, in the
   * constructor; after bind returns none of them is null.
   */
  @NonNull
  public final ImageView conferenceScheduleDetailBackImageView;

  /**
   * Container fields of type RelativeLayout or LinearLayout are bound the same way as the text and
   * image views; bind does not check how they nest, only that each id exists somewhere under the
   * root.
   */
  @NonNull
  public final RelativeLayout conferenceScheduleDetailCancelLayout;

  @NonNull
  public final TextView conferenceScheduleDetailCancelTextView;

  @NonNull
  public final TextView conferenceScheduleDetailContentTextView;

  @NonNull
  public final TextView conferenceScheduleDetailCopyTextView;

  @NonNull
  public final TextView conferenceScheduleDetailEditTextView;

  @NonNull
  public final TextView conferenceScheduleDetailEndDateTextView;

  @NonNull
  public final TextView conferenceScheduleDetailEndTimeTextView;

  @NonNull
  public final TextView conferenceScheduleDetailIntervalTextView;

  @NonNull
  public final TextView conferenceScheduleDetailJoinTextView;

  /**
   * Like every field here, this ImageView is required: bind has no optional lookups, so removing
   * its id from the layout makes every bind of this layout throw.
   */
  @NonNull
  public final ImageView conferenceScheduleDetailLinkCopyImageView;

  @NonNull
  public final RelativeLayout conferenceScheduleDetailLinkLayout;

  @NonNull
  public final TextView conferenceScheduleDetailLinkTextView;

  @NonNull
  public final ImageView conferenceScheduleDetailNumberCopyImageView;

  @NonNull
  public final RelativeLayout conferenceScheduleDetailNumberLayout;

  @NonNull
  public final TextView conferenceScheduleDetailNumberTextView;

  @NonNull
  public final TextView conferenceScheduleDetailNumberTitleTextView;

  @NonNull
  public final TextView conferenceScheduleDetailStartDateTextView;

  @NonNull
  public final RelativeLayout conferenceScheduleDetailStartLayout;

  @NonNull
  public final TextView conferenceScheduleDetailStartTimeTextView;

  @NonNull
  public final TextView conferenceScheduleDetailTitleTextView;

  @NonNull
  public final RelativeLayout conferenceScheduleDetailTopLayout;

  /**
   * The only LinearLayout field here; the others are ImageView, RelativeLayout or TextView.
   */
  @NonNull
  public final LinearLayout conferenceScheduleDetailTopicLayout;

  @NonNull
  public final TextView conferenceScheduleDetailTopicTextView;

  /**
   * Private so that instances come only from bind; the argument order matches the field order, and
   * swapping two same-typed arguments would compile but wire the wrong views.
   */
  private ConferenceScheduleDetailFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView conferenceScheduleDetailBackImageView,
      @NonNull RelativeLayout conferenceScheduleDetailCancelLayout,
      @NonNull TextView conferenceScheduleDetailCancelTextView,
      @NonNull TextView conferenceScheduleDetailContentTextView,
      @NonNull TextView conferenceScheduleDetailCopyTextView,
      @NonNull TextView conferenceScheduleDetailEditTextView,
      @NonNull TextView conferenceScheduleDetailEndDateTextView,
      @NonNull TextView conferenceScheduleDetailEndTimeTextView,
      @NonNull TextView conferenceScheduleDetailIntervalTextView,
      @NonNull TextView conferenceScheduleDetailJoinTextView,
      @NonNull ImageView conferenceScheduleDetailLinkCopyImageView,
      @NonNull RelativeLayout conferenceScheduleDetailLinkLayout,
      @NonNull TextView conferenceScheduleDetailLinkTextView,
      @NonNull ImageView conferenceScheduleDetailNumberCopyImageView,
      @NonNull RelativeLayout conferenceScheduleDetailNumberLayout,
      @NonNull TextView conferenceScheduleDetailNumberTextView,
      @NonNull TextView conferenceScheduleDetailNumberTitleTextView,
      @NonNull TextView conferenceScheduleDetailStartDateTextView,
      @NonNull RelativeLayout conferenceScheduleDetailStartLayout,
      @NonNull TextView conferenceScheduleDetailStartTimeTextView,
      @NonNull TextView conferenceScheduleDetailTitleTextView,
      @NonNull RelativeLayout conferenceScheduleDetailTopLayout,
      @NonNull LinearLayout conferenceScheduleDetailTopicLayout,
      @NonNull TextView conferenceScheduleDetailTopicTextView) {
    this.rootView = rootView;
    this.conferenceScheduleDetailBackImageView = conferenceScheduleDetailBackImageView;
    this.conferenceScheduleDetailCancelLayout = conferenceScheduleDetailCancelLayout;
    this.conferenceScheduleDetailCancelTextView = conferenceScheduleDetailCancelTextView;
    this.conferenceScheduleDetailContentTextView = conferenceScheduleDetailContentTextView;
    this.conferenceScheduleDetailCopyTextView = conferenceScheduleDetailCopyTextView;
    this.conferenceScheduleDetailEditTextView = conferenceScheduleDetailEditTextView;
    this.conferenceScheduleDetailEndDateTextView = conferenceScheduleDetailEndDateTextView;
    this.conferenceScheduleDetailEndTimeTextView = conferenceScheduleDetailEndTimeTextView;
    this.conferenceScheduleDetailIntervalTextView = conferenceScheduleDetailIntervalTextView;
    this.conferenceScheduleDetailJoinTextView = conferenceScheduleDetailJoinTextView;
    this.conferenceScheduleDetailLinkCopyImageView = conferenceScheduleDetailLinkCopyImageView;
    this.conferenceScheduleDetailLinkLayout = conferenceScheduleDetailLinkLayout;
    this.conferenceScheduleDetailLinkTextView = conferenceScheduleDetailLinkTextView;
    this.conferenceScheduleDetailNumberCopyImageView = conferenceScheduleDetailNumberCopyImageView;
    this.conferenceScheduleDetailNumberLayout = conferenceScheduleDetailNumberLayout;
    this.conferenceScheduleDetailNumberTextView = conferenceScheduleDetailNumberTextView;
    this.conferenceScheduleDetailNumberTitleTextView = conferenceScheduleDetailNumberTitleTextView;
    this.conferenceScheduleDetailStartDateTextView = conferenceScheduleDetailStartDateTextView;
    this.conferenceScheduleDetailStartLayout = conferenceScheduleDetailStartLayout;
    this.conferenceScheduleDetailStartTimeTextView = conferenceScheduleDetailStartTimeTextView;
    this.conferenceScheduleDetailTitleTextView = conferenceScheduleDetailTitleTextView;
    this.conferenceScheduleDetailTopLayout = conferenceScheduleDetailTopLayout;
    this.conferenceScheduleDetailTopicLayout = conferenceScheduleDetailTopicLayout;
    this.conferenceScheduleDetailTopicTextView = conferenceScheduleDetailTopicTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceScheduleDetailFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout attributes are not applied until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceScheduleDetailFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step even when requested: the inflater uses parent only to
    // generate layout params. attachToParent set to true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.conference_schedule_detail_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id is reported only after the root has already
    // joined the parent.
    return bind(root);
  }

  @NonNull
  public static ConferenceScheduleDetailFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any lookup jumps past the return to the error path with id still set to the id
    // that was not found. Since lookups follow the alphabetical order of id names, a layout
    // lacking both the back image view and the topic text view reports the back image view.
    missingId: {
      // Ids are assigned before each lookup, not after, so the error path sees the id of the
      // lookup that broke out.
      id = R.id.conference_schedule_detail_back_image_view;
      // findViewById checks rootView and then its descendants; if two views share an id, the one
      // the search reaches first is bound.
      ImageView conferenceScheduleDetailBackImageView = rootView.findViewById(id);
      if (conferenceScheduleDetailBackImageView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_cancel_layout;
      // The declared type is the cast target; a view found under this id that is not a
      // RelativeLayout throws ClassCastException here instead of the missing-view error.
      RelativeLayout conferenceScheduleDetailCancelLayout = rootView.findViewById(id);
      if (conferenceScheduleDetailCancelLayout == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_cancel_text_view;
      TextView conferenceScheduleDetailCancelTextView = rootView.findViewById(id);
      if (conferenceScheduleDetailCancelTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_content_text_view;
      TextView conferenceScheduleDetailContentTextView = rootView.findViewById(id);
      if (conferenceScheduleDetailContentTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_copy_text_view;
      TextView conferenceScheduleDetailCopyTextView = rootView.findViewById(id);
      if (conferenceScheduleDetailCopyTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_edit_text_view;
      TextView conferenceScheduleDetailEditTextView = rootView.findViewById(id);
      if (conferenceScheduleDetailEditTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_end_date_text_view;
      TextView conferenceScheduleDetailEndDateTextView = rootView.findViewById(id);
      if (conferenceScheduleDetailEndDateTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_end_time_text_view;
      TextView conferenceScheduleDetailEndTimeTextView = rootView.findViewById(id);
      if (conferenceScheduleDetailEndTimeTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_interval_text_view;
      TextView conferenceScheduleDetailIntervalTextView = rootView.findViewById(id);
      if (conferenceScheduleDetailIntervalTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_join_text_view;
      TextView conferenceScheduleDetailJoinTextView = rootView.findViewById(id);
      if (conferenceScheduleDetailJoinTextView == null) {
        break missingId;
      }

      // From here the link ids are checked before the number ids, since link sorts ahead of
      // number; a layout missing one of each reports the link id.
      id = R.id.conference_schedule_detail_link_copy_image_view;
      ImageView conferenceScheduleDetailLinkCopyImageView = rootView.findViewById(id);
      if (conferenceScheduleDetailLinkCopyImageView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_link_layout;
      RelativeLayout conferenceScheduleDetailLinkLayout = rootView.findViewById(id);
      if (conferenceScheduleDetailLinkLayout == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_link_text_view;
      TextView conferenceScheduleDetailLinkTextView = rootView.findViewById(id);
      if (conferenceScheduleDetailLinkTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_number_copy_image_view;
      ImageView conferenceScheduleDetailNumberCopyImageView = rootView.findViewById(id);
      if (conferenceScheduleDetailNumberCopyImageView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_number_layout;
      RelativeLayout conferenceScheduleDetailNumberLayout = rootView.findViewById(id);
      if (conferenceScheduleDetailNumberLayout == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_number_text_view;
      TextView conferenceScheduleDetailNumberTextView = rootView.findViewById(id);
      if (conferenceScheduleDetailNumberTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_number_title_text_view;
      TextView conferenceScheduleDetailNumberTitleTextView = rootView.findViewById(id);
      if (conferenceScheduleDetailNumberTitleTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_start_date_text_view;
      TextView conferenceScheduleDetailStartDateTextView = rootView.findViewById(id);
      if (conferenceScheduleDetailStartDateTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_start_layout;
      RelativeLayout conferenceScheduleDetailStartLayout = rootView.findViewById(id);
      if (conferenceScheduleDetailStartLayout == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_start_time_text_view;
      TextView conferenceScheduleDetailStartTimeTextView = rootView.findViewById(id);
      if (conferenceScheduleDetailStartTimeTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_title_text_view;
      TextView conferenceScheduleDetailTitleTextView = rootView.findViewById(id);
      if (conferenceScheduleDetailTitleTextView == null) {
        break missingId;
      }

      // top_layout sorts ahead of topic_layout because the underscore comes before the letter i in
      // character order, which is why the top layout is checked first.
      id = R.id.conference_schedule_detail_top_layout;
      RelativeLayout conferenceScheduleDetailTopLayout = rootView.findViewById(id);
      if (conferenceScheduleDetailTopLayout == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_topic_layout;
      LinearLayout conferenceScheduleDetailTopicLayout = rootView.findViewById(id);
      if (conferenceScheduleDetailTopicLayout == null) {
        break missingId;
      }

      id = R.id.conference_schedule_detail_topic_text_view;
      TextView conferenceScheduleDetailTopicTextView = rootView.findViewById(id);
      if (conferenceScheduleDetailTopicTextView == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups found a view; the cast to ConstraintLayout
      // throws ClassCastException if the root has another class.
      return new ConferenceScheduleDetailFragmentLayoutBinding((ConstraintLayout) rootView,
          conferenceScheduleDetailBackImageView, conferenceScheduleDetailCancelLayout,
          conferenceScheduleDetailCancelTextView, conferenceScheduleDetailContentTextView,
          conferenceScheduleDetailCopyTextView, conferenceScheduleDetailEditTextView,
          conferenceScheduleDetailEndDateTextView, conferenceScheduleDetailEndTimeTextView,
          conferenceScheduleDetailIntervalTextView, conferenceScheduleDetailJoinTextView,
          conferenceScheduleDetailLinkCopyImageView, conferenceScheduleDetailLinkLayout,
          conferenceScheduleDetailLinkTextView, conferenceScheduleDetailNumberCopyImageView,
          conferenceScheduleDetailNumberLayout, conferenceScheduleDetailNumberTextView,
          conferenceScheduleDetailNumberTitleTextView, conferenceScheduleDetailStartDateTextView,
          conferenceScheduleDetailStartLayout, conferenceScheduleDetailStartTimeTextView,
          conferenceScheduleDetailTitleTextView, conferenceScheduleDetailTopLayout,
          conferenceScheduleDetailTopicLayout, conferenceScheduleDetailTopicTextView);
    }
    // getResourceName turns the stored id into its full name, of the form
    // package:id/conference_schedule_detail_back_image_view for the earlier example.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with that name is the only failure bind reports for a missing view;
    // callers get no partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
