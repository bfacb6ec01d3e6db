/*
 * Binds an item_withdraw_bank_type layout with a LinearLayout root, an image view, a text view and
 * an included sub-layout. The sub-layout is exposed as its own ItemWithdrawEditTypeBinding rather
 * than as a plain view. inflate passes a detached root to bind. bind finds the include first,
 * wraps it through ItemWithdrawEditTypeBinding.bind, then finds the remaining two children. Any
 * lookup that returns null ends in a NullPointerException naming that id.
 */
package com.kwai.library.meeting.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.basic.R;

public final class ItemWithdrawBankTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding for the included layout, so callers reach the included children through
   * it instead of through a raw view.
   */
  @NonNull
  public final ItemWithdrawEditTypeBinding includeEtType;

  @NonNull
  public final ImageView ivBankCradLine;

  @NonNull
  public final TextView tvBankCardNum;

  private ItemWithdrawBankTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ItemWithdrawEditTypeBinding includeEtType, @NonNull ImageView ivBankCradLine,
      @NonNull TextView tvBankCardNum) {
    this.rootView = rootView;
    this.includeEtType = includeEtType;
    this.ivBankCradLine = ivBankCradLine;
    this.tvBankCardNum = tvBankCardNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawBankTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithdrawBankTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_withdraw_bank_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithdrawBankTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // The include is found like any other view, and a null result reports include_et_type.
      id = R.id.include_et_type;
      View includeEtType = rootView.findViewById(id);
      if (includeEtType == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything this nested bind throws surfaces before
      // iv_bank_crad_line or tv_bank_card_num are checked.
      ItemWithdrawEditTypeBinding binding_includeEtType = ItemWithdrawEditTypeBinding.bind(includeEtType);

      id = R.id.iv_bank_crad_line;
      ImageView ivBankCradLine = rootView.findViewById(id);
      if (ivBankCradLine == null) {
        break missingId;
      }

      id = R.id.tv_bank_card_num;
      TextView tvBankCardNum = rootView.findViewById(id);
      if (tvBankCardNum == null) {
        break missingId;
      }

      // The wrapped binding, not the raw included view, is passed to the constructor.
      return new ItemWithdrawBankTypeBinding((LinearLayout) rootView, binding_includeEtType,
          ivBankCradLine, tvBankCardNum);
    }
    // id still holds the lookup that returned null and is turned into its resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
