/*
 * Holds typed references to the views of the invite member screen: a ConstraintLayout root with a
 * navigation header, back button and title, a search view, two RecyclerViews, a search result
 * container, a selection count text, a submit button and an action view. The inflate overloads
 * inflate the layout unattached, optionally add it to the parent, and pass the root to bind. bind
 * resolves all ten children by id in a fixed order. It throws on the first one missing, naming
 * that id, so a returned instance has every field non-null.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.ui.view.KMSearchView;

public final class FragmentConferenceInviteMemberLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any widget class under action_view satisfies the lookup.
   */
  @NonNull
  public final View actionView;

  @NonNull
  public final RelativeLayout headNavContainer;

  @NonNull
  public final ImageView ivNavBarBack;

  /**
   * recyclerView and rvSearchResult are separate lists under different ids; each must be present
   * for bind to succeed.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final FrameLayout searchResultContainer;

  /**
   * KMSearchView is this module's own view class. The layout must declare that class, or a
   * subclass of it, under search_view.
   */
  @NonNull
  public final KMSearchView searchView;

  @NonNull
  public final AppCompatButton submitBtn;

  @NonNull
  public final TextView tvNavBarTitle;

  @NonNull
  public final TextView tvSelectCountTips;

  private FragmentConferenceInviteMemberLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionView, @NonNull RelativeLayout headNavContainer,
      @NonNull ImageView ivNavBarBack, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView rvSearchResult, @NonNull FrameLayout searchResultContainer,
      @NonNull KMSearchView searchView, @NonNull AppCompatButton submitBtn,
      @NonNull TextView tvNavBarTitle, @NonNull TextView tvSelectCountTips) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.headNavContainer = headNavContainer;
    this.ivNavBarBack = ivNavBarBack;
    this.recyclerView = recyclerView;
    this.rvSearchResult = rvSearchResult;
    this.searchResultContainer = searchResultContainer;
    this.searchView = searchView;
    this.submitBtn = submitBtn;
    this.tvNavBarTitle = tvNavBarTitle;
    this.tvSelectCountTips = tvSelectCountTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConferenceInviteMemberLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and attach false return a detached root that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConferenceInviteMemberLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false; attachment happens through addView, so bind always
    // receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_conference_invite_member_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConferenceInviteMemberLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id set to the id that was not
    // found. The lookup order decides which id is reported when several are missing.
    missingId: {
      id = R.id.action_view;
      // findViewById searches the whole subtree under rootView, so the view may be nested at any
      // depth, for example inside the header container.
      View actionView = rootView.findViewById(id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.head_nav_container;
      RelativeLayout headNavContainer = rootView.findViewById(id);
      if (headNavContainer == null) {
        break missingId;
      }

      id = R.id.iv_nav_bar_back;
      ImageView ivNavBarBack = rootView.findViewById(id);
      if (ivNavBarBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = rootView.findViewById(id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.search_result_container;
      FrameLayout searchResultContainer = rootView.findViewById(id);
      if (searchResultContainer == null) {
        break missingId;
      }

      id = R.id.search_view;
      // The lookup is assigned straight to KMSearchView. A view of another class under search_view
      // fails with ClassCastException rather than taking the missing-id path.
      KMSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      AppCompatButton submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.tv_nav_bar_title;
      TextView tvNavBarTitle = rootView.findViewById(id);
      if (tvNavBarTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_count_tips;
      TextView tvSelectCountTips = rootView.findViewById(id);
      if (tvSelectCountTips == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. This line runs only after all
      // ten lookups succeeded.
      return new FragmentConferenceInviteMemberLayoutBinding((ConstraintLayout) rootView, actionView,
          headNavContainer, ivNavBarBack, recyclerView, rvSearchResult, searchResultContainer,
          searchView, submitBtn, tvNavBarTitle, tvSelectCountTips);
    }
    // Converts the failing id into its resource name, so the exception message names the view that
    // is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
