/*
 * Plain view binding for the invited-member item. It inflates item_invited_mem_layout, looks up
 * the avatar view by id, and returns a holder for that view and the FrameLayout root. The layout
 * is inflated unattached and added to the parent afterwards only when asked, and bind throws if
 * the avatar view cannot be found.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;
import com.velbeno.gifshow.image.KwaiImageView;

public final class ItemInvitedMemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final KwaiImageView kivAvatar;

  private ItemInvitedMemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull KwaiImageView kivAvatar) {
    this.rootView = rootView;
    this.kivAvatar = kivAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvitedMemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInvitedMemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the layout's own root the returned view, which bind
    // needs. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_invited_mem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInvitedMemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the shared error path, with id still holding
    // the resource id that was not found.
    missingId: {
      id = R.id.kiv_avatar;
      KwaiImageView kivAvatar = rootView.findViewById(id);
      if (kivAvatar == null) {
        break missingId;
      }

      // The cast expects the given view to be the layout's FrameLayout root; any other type throws
      // ClassCastException.
      return new ItemInvitedMemLayoutBinding((FrameLayout) rootView, kivAvatar);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
