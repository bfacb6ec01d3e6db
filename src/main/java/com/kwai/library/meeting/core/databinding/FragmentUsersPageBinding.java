/*
 * Holds the users page root and its participant list, which are found by id when the binding is
 * created; inflate builds the layout and then calls bind to do the lookup.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.basic.widget.NestedScrollFrameLayout;
import com.kwai.library.meeting.core.R;

public final class FragmentUsersPageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollFrameLayout rootView;

  @NonNull
  public final RecyclerView participantRecyclerView;

  private FragmentUsersPageBinding(@NonNull NestedScrollFrameLayout rootView,
      @NonNull RecyclerView participantRecyclerView) {
    this.rootView = rootView;
    this.participantRecyclerView = participantRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsersPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsersPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters and the
    // returned view is the page itself; it is added to the parent below when requested.
    View root = inflater.inflate(R.layout.fragment_users_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsersPageBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still naming the missing view, and the
    // code after the block turns it into the exception message.
    missingId: {
      id = R.id.participant_recyclerView;
      RecyclerView participantRecyclerView = rootView.findViewById(id);
      if (participantRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollFrameLayout.
      return new FragmentUsersPageBinding((NestedScrollFrameLayout) rootView, participantRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
