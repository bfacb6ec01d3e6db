/*
 * Requests Android runtime permissions through RxPermissions and, when a denial leaves the system
 * no longer offering its own prompt, shows a dialog whose positive button opens this app's
 * settings page. requestPermission and requestPermissions check the location and storage groups
 * before the request and recheck them after each result; requestPermission also notifies the
 * static listener list. The hint path filters to still-missing permissions, picks title and
 * message strings from fixed category chains, and shows the dialog. viewSettings picks a MIUI
 * permission editor by ROM version or the standard application details screen.
 */
package com.kwai.library.meeting.basic.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.StringRes;
import androidx.core.content.PermissionChecker;

import com.google.common.collect.Iterables;
import com.kwai.library.meeting.basic.R;
import com.kwai.library.meeting.basic.widget.dialog.CustomDialogUtilsKt;
import com.kwai.library.widget.popup.common.PopupInterface;
import com.kwai.library.widget.popup.dialog.KSDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velbeno.gifshow.util.CommonUtil;
import com.velbeno.utility.RomUtils;
import com.velbeno.utility.SafetyUriCalls;
import com.velbeno.utility.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils {

  public static final String IS_FORCE_UPLOAD_LOCATION = "isForceUploadLocationInfo";

  public static final String REGISTER_PERMISSION_REQUEST_LISTENER =
      "register_permission_request_listener";

  /**
   * Package, action and extra key for the MIUI security center permission editor, used only by
   * startMIUIAppDetailSettingActivity.
   */
  private static final String MIUI_PERMISSION_PACKAGE = "com.miui.securitycenter";
  private static final String MIUI_PERMISSION_ACTION = "miui.intent.action.APP_PERM_EDITOR";
  private static final String MIUI_PERMISSION_EXTRA_PACKAGE = "extra_pkgname";

  /**
   * Static and append-only: listeners are kept for the process lifetime in registration order,
   * duplicates included, and only the single-permission requestPermission path notifies them.
   */
  private static List<PermissionRequestListener> sPermissionRequestListeners = new ArrayList<>();

  /**
   * Groups used by logPermissionDialogShow to decide whether a request touches location or
   * storage.
   */
  private static List<String> mLocationPermissions = new ArrayList<String>() {
    {
      add(Manifest.permission.ACCESS_COARSE_LOCATION);
      add(Manifest.permission.ACCESS_FINE_LOCATION);
    }
  };

  private static List<String> mStoragePermissions = new ArrayList<String>() {
    {
      add(Manifest.permission.READ_EXTERNAL_STORAGE);
      add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
  };

  private PermissionUtils() {
  }

  public static void registerPermissionRequestListener(PermissionRequestListener listener) {
    sPermissionRequestListeners.add(listener);
  }

  public static Observable<Permission> requestPermission(final Activity activity,
      final String permissionString) {
    RxPermissions rxPermissions = new RxPermissions(activity);
    return requestPermission(rxPermissions, activity, permissionString);
  }

  public static Observable<Permission> requestPermission(RxPermissions rxPermissions,
      final Activity activity, final String permissionString) {
    return requestPermission(rxPermissions, activity, permissionString, true);
  }

  public static Observable<Permission> requestPermission(final RxPermissions rxPermissions,
      final Activity activity, final String permissionString, final boolean showNeverAskHint) {
    // An already granted permission short-circuits with a granted result: no system prompt, no
    // listener call and no settings hint.
    if (hasPermission(activity, permissionString)) {
      return Observable.just(new Permission(permissionString, true));
    }
    // Read before the request because the user's answer can change the flag; comparing the before
    // and after values is how a silent denial is detected.
    boolean oldShouldShowRationale =
        shouldShowRationale(activity, permissionString);
    boolean locationPermissionShow =
        logPermissionDialogShow(activity, Arrays.asList(permissionString), mLocationPermissions);
    boolean storagePermissionShow =
        logPermissionDialogShow(activity, Arrays.asList(permissionString), mStoragePermissions);
    return rxPermissions.requestEach(permissionString)
        .doOnNext(new Consumer<Permission>() {

          @Override
          public void accept(Permission permission) throws Exception {
            logPermissionGranted(activity, locationPermissionShow, storagePermissionShow);
            // Runs on every emitted result; adding a listener from inside a callback would modify
            // the list during iteration and throw ConcurrentModificationException.
            for (PermissionRequestListener listener : sPermissionRequestListeners) {
              listener.onPermissionRequested(permission);
            }
            // A hint is shown only when the rationale flag was false both before and after the
            // denial; false before and true after, as after an ordinary first refusal, shows
            // nothing.
            if (showNeverAskHint && !permission.granted) {
              boolean shouldShowRationale = shouldShowRationale(activity, permissionString);
              if (!oldShouldShowRationale && !shouldShowRationale) {
                showGrantPermission(activity, permission.name);
              }
            }
          }
        });
  }

  /**
   * Returns true only if the request includes a permission of the group and no permission of that
   * group is yet granted. Example: asking for ACCESS_FINE_LOCATION with neither location
   * permission held gives true; with ACCESS_COARSE_LOCATION already held it gives false.
   */
  private static boolean logPermissionDialogShow(Context context, List<String> permissions,
                                                 List<String> permissionRequired) {
    if (permissions == null || permissionRequired == null) {
      return false;
    }
    boolean isShow = false;
    for (String permission : permissions) {
      if (permissionRequired.contains(permission)) {
        isShow = true;
        break;
      }
    }
    if (!isShow) {
      return false;
    }
    boolean isGranted = false;
    for (String permission : permissionRequired) {
      if (hasPermission(context, permission)) {
        isGranted = true;
        break;
      }
    }
    return !isGranted;
  }

  private static void logPermissionGranted(Context context, List<String> permissionRequired) {
    if (permissionRequired == null) {
      return;
    }
    boolean isGranted = false;
    for (String permission : permissionRequired) {
      if (hasPermission(context, permission)) {
        isGranted = true;
        break;
      }
    }
  }

  /**
   * RxPermissions combines all permissions into one Boolean, true only when every one is granted;
   * the group checks run before the request so they reflect the prior state.
   */
  public static Observable<Boolean> requestPermissions(final Activity activity,
                                                       String... permissions) {
    boolean locationPermissionShow =
        logPermissionDialogShow(activity, Arrays.asList(permissions), mLocationPermissions);
    boolean storagePermissionShow =
        logPermissionDialogShow(activity, Arrays.asList(permissions), mStoragePermissions);
    return new RxPermissions(activity).request(permissions).doOnNext(
        granted -> logPermissionGranted(activity, locationPermissionShow, storagePermissionShow));
  }

  /**
   * Only groups that were missing before the request are rechecked after the result.
   */
  private static void logPermissionGranted(Activity activity,
                                           boolean locationPermissionShow, boolean storagePermissionShow) {
    if (locationPermissionShow) {
      logPermissionGranted(activity, mLocationPermissions);
    }
    if (storagePermissionShow) {
      logPermissionGranted(activity, mStoragePermissions);
    }
  }

  public static void showGrantPermission(Activity activity, String... permissions) {
    showGrantPermission(activity, null, permissions);
  }

  /**
   * Only permissions still missing choose the title and message. If every entry is already
   * granted, or none has a message, both lookups fall through to -1 and no hint is shown.
   */
  public static void showGrantPermission(Activity activity, PermissionCancelListener listener,
      String... permissions) {
    List<String> permissionList = new ArrayList<>();
    for (String permission : permissions) {
      if (!hasPermission(activity, permission)) {
        permissionList.add(permission);
      }
    }
    int message = getPermissionDialogMessage(permissionList);
    if (message == -1) {
      return;
    }
    // The title and message chains test the same conditions in the same order, so a message other
    // than -1 always comes with a real title.
    showGrantPermissionHint(activity, CommonUtil.string(getPermissionDialogTitle(permissionList)),
        CommonUtil.string(message), listener);
  }

  public static void showGrantPermissionHint(Activity activity, String message) {
    showGrantPermissionHint(activity, message, () -> {
      });
  }

  public static void showGrantPermissionHint(Activity activity, String message,
      final PermissionCancelListener listener) {
    // An empty message returns before building the dialog, so the listener is never called.
    if (TextUtils.isEmpty(message)) {
      return;
    }
    CustomDialogUtilsKt.applyCustomSimpleDialogStyle(new KSDialog.Builder(activity)
        .setContentText(message)
        .setPositiveText(R.string.go_setting)
        .setNegativeText(R.string.cancel)
        .onNegative((dialog, which) -> {
          if (listener != null) {
            listener.cancel();
          }
        })
        .onPositive((dialog, which) -> viewSettings(activity))
        .setAddToWindow(true)).show(PopupInterface.EMPTY_VISIBILITY_LISTENER);
  }

  public static void showGrantPermissionHint(Activity activity, String title, String message,
      final PermissionCancelListener listener) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    CustomDialogUtilsKt.applyCustomSimpleDialogStyle(new KSDialog.Builder(activity)
        .setTitleText(title)
        .setContentText(message)
        .setPositiveText(R.string.go_setting)
        .setNegativeText(R.string.cancel)
        .onNegative((dialog, which) -> {
          if (listener != null) {
            listener.cancel();
          }
        })
        .onPositive((dialog, which) -> {
          viewSettings(activity);
          dialog.dismiss();
        })
        .setAddToWindow(true)).show(PopupInterface.EMPTY_VISIBILITY_LISTENER);
  }

  public static void viewSettings(Activity activity) {
    // Any exception from choosing or starting the settings activity, such as no activity resolving
    // the intent, is printed and swallowed so the caller continues.
    try {
      if (RomUtils.isMiui()) {
        startMIUIAppDetailSettingActivity(activity);
      } else {
        startStandardAppDetailSettingActivity(activity);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void startStandardAppDetailSettingActivity(Activity activity) {
    Intent intent = new Intent();
    // NEW_TASK lets the settings screen start as its own task.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // A package: URI with this app's package name makes the details screen open for this app.
    intent.setData(SafetyUriCalls.getUriFromParts("package", activity.getPackageName(), null));
    activity.startActivity(intent);
  }

  /**
   * 访问小米系统的权限设置界面
   */

  public static void startMIUIAppDetailSettingActivity(Activity activity) {
    // Repeats the ROM check so direct callers on other ROMs still land on the standard details
    // screen.
    if (!RomUtils.isMiui()) {
      startStandardAppDetailSettingActivity(activity);
      return;
    }
    Intent intent = new Intent();
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    String name = RomUtils.getVersion();
    // Version routing: V6 and V7 open AppPermissionsEditorActivity, V8 and V9 open
    // PermissionsEditorActivity, and any other version name, including null, falls back to the
    // standard application details screen.
    if (!"V6".equals(name)
        && !"V7".equals(name)) {
      if ("V8".equals(name)
          || "V9".equals(name)) {
        intent.setAction(MIUI_PERMISSION_ACTION);
        intent.setClassName(MIUI_PERMISSION_PACKAGE,
            "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra(MIUI_PERMISSION_EXTRA_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
      } else {
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(
            SafetyUriCalls.getUriFromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
      }
    } else {
      intent.setAction(MIUI_PERMISSION_ACTION);
      intent.setClassName(MIUI_PERMISSION_PACKAGE,
          "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
      intent.putExtra(MIUI_PERMISSION_EXTRA_PACKAGE, activity.getPackageName());
      activity.startActivity(intent);
    }
  }

  public static boolean shouldShowRationale(Activity activity, String permissionString) {
    // Before API 23 there is no runtime rationale, so this reports false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return activity.shouldShowRequestPermissionRationale(permissionString);
    }

    return false;
  }

  public static boolean hasPermission(Context context, String permission) {
    // A null context or empty permission name counts as not granted rather than reaching the
    // checker.
    return context != null && !TextUtils.isEmpty(permission) && PermissionChecker
        .checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
  }

  /**
   * Order decides the result when several categories are missing: camera together with audio wins,
   * then storage, then camera alone, audio alone and calendar. Example: CAMERA plus
   * READ_EXTERNAL_STORAGE gives the storage title, since storage is checked before camera alone.
   */
  private static @StringRes
      int getPermissionDialogTitle(List<String> permissionList) {

    if ((permissionList.contains(Manifest.permission.CAMERA)) && (
        permissionList.contains(Manifest.permission.RECORD_AUDIO) || permissionList
            .contains(Manifest.permission.MODIFY_AUDIO_SETTINGS))) {
      return R.string.not_use_cameras_or_microphones;
    }


    if ((permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissionList
        .contains(Manifest.permission.READ_EXTERNAL_STORAGE))) {
      return R.string.not_use_file_storage_permissions;
    }

    if (permissionList.contains(Manifest.permission.CAMERA)) {
      return R.string.not_use_cameras;
    }

    if (permissionList.contains(Manifest.permission.RECORD_AUDIO) || permissionList
        .contains(Manifest.permission.MODIFY_AUDIO_SETTINGS)) {
      return R.string.not_use_microphones;
    }

    if (permissionList.contains(Manifest.permission.WRITE_CALENDAR) || permissionList
        .contains(Manifest.permission.READ_CALENDAR)) {
      // Calendar uses the same string for title and message.
      return R.string.android_calendar;
    }

    // -1 means no category matched.
    return -1;
  }

  /**
   * Mirrors the title chain branch for branch, returning the body text instead; -1 here makes
   * showGrantPermission return without a dialog.
   */
  private static @StringRes
      int getPermissionDialogMessage(List<String> permissionList) {
    if ((permissionList.contains(Manifest.permission.CAMERA)) && (
        permissionList.contains(Manifest.permission.RECORD_AUDIO) || permissionList
            .contains(Manifest.permission.MODIFY_AUDIO_SETTINGS))) {
      return R.string.android_camera_management;
    }

    if ((permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissionList
        .contains(Manifest.permission.READ_EXTERNAL_STORAGE))) {
      return R.string.use_file_storage_permissions;
    }

    if (permissionList.contains(Manifest.permission.CAMERA)) {
      return R.string.android_camera;
    }

    if (permissionList.contains(Manifest.permission.RECORD_AUDIO) || permissionList
        .contains(Manifest.permission.MODIFY_AUDIO_SETTINGS)) {
      return R.string.android_microphone;
    }

    if (permissionList.contains(Manifest.permission.WRITE_CALENDAR) || permissionList
        .contains(Manifest.permission.READ_CALENDAR)) {
      return R.string.android_calendar;
    }

    return -1;
  }

  public static Observable<Boolean> requestPermissionsWithRationale(Activity activity,
      String... permissions) {
    // A finishing or destroyed activity yields an empty observable: no request, no values, just
    // completion.
    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
      return Observable.empty();
    }
    // Maps each permission to true when the system would show a rationale or it is already
    // granted; those entries are excluded from the settings hint later. Duplicate names collapse
    // into one key.
    Map<String, Boolean> shouldShowRationale = new HashMap<>();
    for (String permission : permissions) {
      boolean should = shouldShowRationale(activity, permission);
      if (!should) {
        should = hasPermission(activity, permission);
      }
      shouldShowRationale.put(permission, should);
    }

    Observable<Boolean> observable = requestPermissions(activity, permissions);
    return observable.doOnNext(granted -> {
      List<String> denied = new ArrayList<>();
      // Only a combined false is examined; a permission is reported when it was neither granted
      // nor rationale-eligible before and the system still offers no rationale now. Example:
      // READ_CALENDAR with false before and false after lands in denied.
      if (!granted) {
        for (Map.Entry<String, Boolean> entry : shouldShowRationale.entrySet()) {
          if (!entry.getValue() && !shouldShowRationale(activity, entry.getKey())) {
            denied.add(entry.getKey());
          }
        }
      }
      if (denied.size() > 0) {
        // showGrantPermission filters again, so entries granted meanwhile are dropped; no listener
        // is passed, so cancel does nothing here.
        showGrantPermission(activity, Iterables.toArray(denied, String.class));
      }
    });
  }

  public interface PermissionCancelListener {

    /**
     * Called from the hint dialog's negative button only.
     */
    void cancel();
  }

  public interface PermissionRequestListener {

    /**
     * Receives each result of the single-permission request, granted or not.
     */
    void onPermissionRequested(final Permission permission);
  }
}
