/*
 * Declares the typed view fields and the bindable InviteParticipantItemModel for the search-member
 * item layout, plus static factories that inflate or bind that layout. Every factory funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout resource. The
 * concrete subclass that this lookup returns supplies setViewModel and the actual view updates.
 * Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class FragmentConferenceSearchMemberItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final KwaiImageView ivAvatarView;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final AppCompatTextView tvEmailName;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * The current item model. The subclass assigns it in setViewModel and reads it when bindings
   * run; it may be null.
   */
  @Bindable
  protected InviteParticipantItemModel mViewModel;

  protected FragmentConferenceSearchMemberItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, KwaiImageView ivAvatarView, TextView tvDepartment,
      AppCompatTextView tvEmailName, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatarView = ivAvatarView;
    this.tvDepartment = tvDepartment;
    this.tvEmailName = tvEmailName;
    this.tvName = tvName;
  }

  /**
   * Implementations store the model and schedule a rebind rather than updating the views
   * immediately.
   */
  public abstract void setViewModel(@Nullable InviteParticipantItemModel viewModel);

  @Nullable
  public InviteParticipantItemModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentConferenceSearchMemberItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentConferenceSearchMemberItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConferenceSearchMemberItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The generic type argument casts the result to this binding type, and root and attachToRoot
    // are passed on unchanged.
    return ViewDataBinding.<FragmentConferenceSearchMemberItemLayoutBinding>inflateInternal(inflater, R.layout.fragment_conference_search_member_item_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentConferenceSearchMemberItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentConferenceSearchMemberItemLayoutBinding>inflateInternal(inflater, R.layout.fragment_conference_search_member_item_layout, null, false, component);
  }

  @NonNull
  public static FragmentConferenceSearchMemberItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConferenceSearchMemberItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view that is already inflated; the cast holds only if that view was inflated from
    // this item layout.
    return (FragmentConferenceSearchMemberItemLayoutBinding)bind(component, view, R.layout.fragment_conference_search_member_item_layout);
  }
}
