/*
 * Puts an explanatory app dialog in front of a runtime permission request. Each method returns an
 * Observable whose subscription shows the dialog; the positive button emits a code that flatMap
 * turns into KsAlbumPermissionUtils.requestPermission. The first method answers a cancel with a
 * denied Permission. The second completes without emitting anything on cancel, so callers must
 * handle completion with no result.
 */
package com.kwai.moved.components.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.kwai.library.widget.popup.common.PopupInterface;
import com.kwai.library.widget.popup.dialog.adjust.AdjustGeneralStyle;
import com.kwai.library.widget.popup.dialog.adjust.AdjustTitleLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velbeno.gifshow.album.R;
import com.velbeno.gifshow.widget.popup.KwaiDialogBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class KsPermissionDialogUtils {

  /**
   * Internal codes passed from the dialog callbacks to flatMap; they are never seen by callers.
   */
  private static final int PERMISSION_GRANT = 0;

  private static final int PERMISSION_REJECT = 1;

  /**
   * Takes the dialog body from contentResId; title, buttons and layout are shared with the other
   * overload.
   */
  public static Observable<Permission> requestPermission(final FragmentActivity activity,
                                                         int contentResId, String permissionString) {
    // Nothing is shown until subscription, and each subscriber gets its own dialog.
    return Observable.create((ObservableEmitter<Integer> emitter) -> {
      new KwaiDialogBuilder(activity)
          .setPositiveText(R.string.album_default_permission_tip_positive_btn_des)
          .setNegativeText(R.string.album_default_permission_tip_nagetive_btn_des)
          .setContentText(contentResId)
          .setTitleText(R.string.album_default_permission_des_title)
          .addAdjustStyles(new AdjustTitleLayout())
          .addAdjustStyles(new AdjustGeneralStyle())
          .onPositive((dialog, which) -> {
            emitter.onNext(PERMISSION_GRANT);
            emitter.onComplete();
          })
          .setOnCancelListener((popup, which) -> {
            emitter.onNext(PERMISSION_REJECT);
            emitter.onComplete();
          })
          .setAddToWindow(true)
          .setOnViewStateCallback(new PopupInterface.OnViewStateCallbackInflateAdapter(
              R.layout.dialog_layout_simple
          ))
          .show(PopupInterface.EMPTY_VISIBILITY_LISTENER);
    }).flatMap(res -> {
      // Positive goes through the full request path, which still short-circuits if the permission
      // is already held and may show the settings hint after a permanent denial.
      if (res == PERMISSION_GRANT) {
        return KsAlbumPermissionUtils.requestPermission(activity, permissionString);
      } else {
        // Cancel yields a denied Permission without asking the system, so no system dialog,
        // logging or settings hint follows.
        return Observable.just(new Permission(permissionString, false));
      }
    });
  }

  /**
   * Uses fixed content text and the caller's RxPermissions instance; any emitted code leads to the
   * system request.
   */
  public static Observable<Permission> requestPermission(RxPermissions rxPermissions,
                                                            final Activity activity,
                                                            String permissionString) {
    return Observable.create((ObservableEmitter<Integer> emitter) -> {
      new KwaiDialogBuilder(activity)
              .setPositiveText(R.string.album_default_permission_tip_positive_btn_des)
              .setNegativeText(R.string.album_default_permission_tip_nagetive_btn_des)
              .setContentText(R.string.album_default_permission_des_content_new)
              .setTitleText(R.string.album_default_permission_des_title)
              .addAdjustStyles(new AdjustTitleLayout())
              .addAdjustStyles(new AdjustGeneralStyle())
              .onPositive((dialog, which) -> {
                emitter.onNext(PERMISSION_GRANT);
                emitter.onComplete();
              })
              .setOnCancelListener((popup, which) -> emitter.onComplete())
              .setAddToWindow(true)
              .setOnViewStateCallback(new PopupInterface.OnViewStateCallbackInflateAdapter(
                      R.layout.dialog_layout_simple
              ))
              .show(PopupInterface.EMPTY_VISIBILITY_LISTENER);
    }).flatMap((Function<Integer, ObservableSource<Permission>>) integer -> KsAlbumPermissionUtils.requestPermission(rxPermissions, activity, permissionString));
  }
}
