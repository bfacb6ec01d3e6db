/*
 * Declares the data-binding holder for one row of the invite list: an avatar, a radio button, a
 * department text and a name text, driven by an InviteParticipantItemModel. The static inflate and
 * bind methods hand this layout's id to ViewDataBinding, which creates the concrete subclass. The
 * subclass implements setViewModel to store the model and schedule a rebind. Overloads without a
 * component use DataBindingUtil's default component.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.viewmodels.InviteParticipantItemModel;
import com.velbeno.gifshow.image.KwaiImageView;

public abstract class FragmentConferenceInviteMemberItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final KwaiImageView ivAvatarView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Set only through setViewModel. getViewModel returns the last assigned model, or null before
   * any assignment.
   */
  @Bindable
  protected InviteParticipantItemModel mViewModel;

  protected FragmentConferenceInviteMemberItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, KwaiImageView ivAvatarView, RadioButton radioButton,
      TextView tvDepartment, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatarView = ivAvatarView;
    this.radioButton = radioButton;
    this.tvDepartment = tvDepartment;
    this.tvName = tvName;
  }

  /**
   * Implementations store the model and request a rebind, so the row's views reflect the new model
   * on the next binding pass.
   */
  public abstract void setViewModel(@Nullable InviteParticipantItemModel model);

  @Nullable
  public InviteParticipantItemModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentConferenceInviteMemberItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConferenceInviteMemberItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the item layout and returns its binding, attaching to root only
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentConferenceInviteMemberItemLayoutBinding>inflateInternal(inflater, R.layout.fragment_conference_invite_member_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConferenceInviteMemberItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConferenceInviteMemberItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent and attach false leaves the row detached for the caller to place, for
    // example into a list holder.
    return ViewDataBinding.<FragmentConferenceInviteMemberItemLayoutBinding>inflateInternal(inflater, R.layout.fragment_conference_invite_member_item_layout, null, false, component);
  }

  public static FragmentConferenceInviteMemberItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConferenceInviteMemberItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from
    // fragment_conference_invite_member_item_layout.
    return (FragmentConferenceInviteMemberItemLayoutBinding)bind(component, view, R.layout.fragment_conference_invite_member_item_layout);
  }
}
