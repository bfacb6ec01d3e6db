/*
 * Wraps RxPermissions runtime permission requests with event logging and a fallback dialog that
 * sends the user to the app's settings page. Before a request, logPermissionDialogShow logs a show
 * event when a location or storage permission is asked for and no permission of that group is
 * held. Its boolean results are captured and, on each result, decide whether logPermissionGranted
 * reports the group's state. When a request is denied and the system will no longer prompt,
 * showGrantPermission builds a hint message. showGrantPermissionHint then offers a dialog whose
 * positive button calls viewSettings, which picks a MIUI-specific or standard settings screen.
 */
package com.kwai.moved.components.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.library.widget.popup.dialog.DialogUtils;
import com.kwai.library.widget.popup.dialog.KSDialog;
import com.velbeno.utility.SafetyUriUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velbeno.gifshow.album.R;
import com.velbeno.gifshow.album.impl.AlbumSdkInner;
import com.velbeno.gifshow.album.util.AlbumLogger;
import com.velbeno.utility.RomUtils;
import com.velbeno.utility.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utils for requesting permission.
 */

public class KsAlbumPermissionUtils {

  public static final String IS_FORCE_UPLOAD_LOCATION = "isForceUploadLocationInfo";
  /**
   * Location group used only for membership checks when deciding whether to log show and grant
   * events; order has no effect.
   */
  private static List<String> mLocationPermissions = new ArrayList<String>() {{
    this.add(Manifest.permission.ACCESS_COARSE_LOCATION);
    this.add(Manifest.permission.ACCESS_FINE_LOCATION);
  }};
  /**
   * Storage group, checked the same way as the location group but logged under its own action
   * codes.
   */
  private static List<String> mStoragePermissions = new ArrayList<String>() {{
    this.add(Manifest.permission.READ_EXTERNAL_STORAGE);
    this.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }};
  /**
   * Action, package and extra key used only by startMIUIAppDetailSettingActivity to open the MIUI
   * permission editor.
   */
  private static final String MIUI_PERMISSION_ACTION = "miui.intent.action.APP_PERM_EDITOR";
  private static final String MIUI_PERMISSION_PACKAGE = "com.miui.securitycenter";
  private static final String MIUI_PERMISSION_EXTRA_PACKAGE = "extra_pkgname";

  /**
   * Only static helpers exist, so instantiation is blocked.
   */
  private KsAlbumPermissionUtils() {
  }

  // 需要检查权限的上下文一定要用Activity、不能用ApplicationContext
  public static Observable<Permission> requestPermission(final FragmentActivity activity,
                                                         String permissionString) {
    // Builds a fresh RxPermissions bound to this activity on every call.
    return requestPermission(new RxPermissions(activity), activity, permissionString);
  }

  public static Observable<Permission> requestPermission(RxPermissions rxPermissions, final Activity activity,
                                                         String permissionString) {
    // Defaults showNeverAskHint to true, so a permanent denial leads to the settings hint dialog.
    return requestPermission(rxPermissions, activity, permissionString, true);
  }


  /**
   * Emits the RxPermissions result for one permission, logging show/grant events and, when
   * showNeverAskHint is set, offering the settings hint if the system would no longer show its own
   * prompt.
   */
  public static Observable<Permission> requestPermission(RxPermissions rxPermissions, final Activity activity,
                                                         final String permissionString, final boolean showNeverAskHint) {
    // Already granted: emits a granted Permission at once, with no system dialog, no logging and
    // no hint.
    if (hasPermission(activity, permissionString)) {
      return Observable.just(new Permission(permissionString, true));
    }

    // Captured before the request because the request changes it; comparing before and after
    // separates a first denial from a permanent one.
    final boolean oldShouldShowRationale = shouldShowRationale(activity, permissionString);
    // Both flags must be computed now, while the permission is still missing; afterwards the group
    // may be held and nothing would be logged.
    final boolean locationPermissionShow = logPermissionDialogShow(activity,
        Arrays.asList(permissionString), mLocationPermissions, 30850);
    final boolean storagePermissionShow = logPermissionDialogShow(activity,
        Arrays.asList(permissionString), mStoragePermissions, 30995);

    return rxPermissions
        .requestEach(permissionString)
        .doOnNext(new Consumer<Permission>() {
          @Override
          public void accept(Permission permission) throws Exception {
            // Runs for every emission, granted or not, so the grant event reports the group state
            // after the user answered.
            logPermissionGranted(activity, locationPermissionShow, storagePermissionShow);
            // 用户曾经一直点击"拒绝"和“不再提示”
            if (showNeverAskHint && !permission.granted) {
              final boolean shouldShowRationale = shouldShowRationale(activity, permissionString);
              // False both before and after means the system dialog was not shown or cannot be
              // shown again. Example: a denial that turns the rationale flag from false to true
              // skips the hint, while "don't ask again" leaves it false and shows the hint.
              if (!oldShouldShowRationale && !shouldShowRationale) {
                KsAlbumPermissionUtils.showGrantPermission(activity, permission.name);
              }
            }
          }
        });
  }

  /**
   * Returns true only after logging a show event, which requires at least one requested permission
   * in targets and no target permission already held. Example: requesting READ_EXTERNAL_STORAGE
   * while WRITE_EXTERNAL_STORAGE is granted returns false and logs nothing.
   */
  private static boolean logPermissionDialogShow(Context context, List<String> permissions, List<String> targets, int action) {
    if (permissions == null || targets == null) {
      return false;
    }

    boolean isNeedLogPermission = false;
    for (String permission : permissions) {
      if (targets.contains(permission)) {
        isNeedLogPermission = true;
        break;
      }
    }

    if (!isNeedLogPermission) {
      return false;
    }

    boolean hasPermission = false;
    for (String permission : targets) {
      if (hasPermission(context, permission)) {
        hasPermission = true;
        break;
      }
    }

    if (hasPermission) {
      return false;
    }
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.action = action;
    ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
    showEvent.type = 4;
    showEvent.elementPackage = elementPackage;
    AlbumSdkInner.INSTANCE.getLogger().logEvent(showEvent);
    return true;
  }

  /**
   * Reports whether any permission of the group is held now, not specifically the one that was
   * requested; a null list logs nothing.
   */
  private static void logPermissionGranted(Context context, List<String> permissions, int action) {
    if (permissions == null) {
      return;
    }

    boolean hasPermission = false;
    for (String permission : permissions) {
      if (hasPermission(context, permission)) {
        hasPermission = true;
        break;
      }
    }
    AlbumLogger.logPermission(action, hasPermission);
  }

  /**
   * Maps the show flags to their grant actions (30851 for location, 30996 for storage); a group
   * whose show event was not logged gets no grant event either.
   */
  private static void logPermissionGranted(Activity activity, boolean locationPermissionShow, boolean storagePermissionShow) {
    if (locationPermissionShow) {
      logPermissionGranted(activity, mLocationPermissions, 30851);
    }
    if (storagePermissionShow) {
      logPermissionGranted(activity, mStoragePermissions, 30996);
    }
  }

  /**
   * RxPermissions.request combines all permissions into a single Boolean that is true only when
   * every one is granted. The logging flags are taken before the request, as in the
   * single-permission path.
   */
  public static Observable<Boolean> requestPermissions(final FragmentActivity activity,
                                                       String... permission) {
    final boolean locationPermissionShow = logPermissionDialogShow(activity, Arrays.asList(permission),
        mLocationPermissions, 30850);
    final boolean storagePermissionShow = logPermissionDialogShow(activity, Arrays.asList(permission),
        mStoragePermissions, 30995);
    RxPermissions rxPermissions = new RxPermissions(activity);
    return rxPermissions
        .request(permission)
        .doOnNext(aBoolean -> logPermissionGranted(activity, locationPermissionShow, storagePermissionShow));
  }

  /**
   * Adds one hint line per permission still missing that has a hint message; granted ones add nothing.
   */
  public static void showGrantPermission(Activity activity, String... permissionName) {
    StringBuilder permissionHintMessage = new StringBuilder();
    for (String permission : permissionName) {
      // Permission state is re-read at hint time, so permissions granted meanwhile drop out of the
      // message.
      boolean hasPermission = hasPermission(activity, permission);
      int messageRes = getPermissionDialogMessage(permission);
      if (!hasPermission && messageRes != -1) {
        permissionHintMessage.append(activity.getResources().getString(messageRes)).append('\n');
      }
    }

    // Removes the trailing newline. Example: CAMERA and RECORD_AUDIO both missing give two lines
    // joined by one newline. READ and WRITE storage both missing repeat the same line twice. An
    // empty builder stays empty, and showGrantPermissionHint then shows nothing.
    if (permissionHintMessage.length() != 0) {
      permissionHintMessage.deleteCharAt(permissionHintMessage.length() - 1);
    }
    showGrantPermissionHint(activity, permissionHintMessage.toString());
  }

  /**
   * Null or empty message returns without a dialog; otherwise the message is the dialog title and
   * the positive button opens the settings screen.
   */
  public static void showGrantPermissionHint(final Activity context, String message) {
    if (TextUtils.isEmpty(message)) {
      return;
    }

    KSDialog.Builder builder = new KSDialog.Builder(context);
    builder.setTitleText(message)
        .setPositiveText(R.string.ksalbum_ok)
        .setNegativeText(R.string.ksalbum_cancel)
        .onPositive((dialog, which) -> KsAlbumPermissionUtils.viewSettings(context));
    DialogUtils.showSimpleDialog(builder);
  }

  public static void viewSettings(Activity activity) {
    // Any exception from the chosen launcher, such as no activity handling the intent, is caught
    // and printed, so a failed settings launch does not propagate to the dialog callback.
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

  /**
   * Opens the system app-details page for this package through a "package:" data URI.
   */
  public static void startStandardAppDetailSettingActivity(final Activity activity) {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = SafetyUriUtil.getUriFromParts("package", activity.getPackageName(), null);
    intent.setData(uri);
    activity.startActivity(intent);
  }

  public static void startMIUIAppDetailSettingActivity(final Activity activity) {
    // Rechecks the ROM so that direct callers on other systems still reach the standard settings
    // page.
    if (!RomUtils.isMiui()) {
      startStandardAppDetailSettingActivity(activity);
      return;
    }
    Intent intent = new Intent();
    // Set on every branch of this method, unlike the standard launcher.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    String MIUIBuildVersion = RomUtils.getVersion();
    // MIUI V6/V7 and V8/V9 use different editor activity classes in the security center, both
    // given this package as an extra; any other version falls back to the standard app-details
    // intent.
    if ("V6".equals(MIUIBuildVersion) || "V7".equals(MIUIBuildVersion)) {
      intent.setAction(MIUI_PERMISSION_ACTION);
      intent.setClassName(MIUI_PERMISSION_PACKAGE, "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
      intent.putExtra(MIUI_PERMISSION_EXTRA_PACKAGE, activity.getPackageName());
    } else if ("V8".equals(MIUIBuildVersion) || "V9".equals(MIUIBuildVersion)) {
      intent.setAction(MIUI_PERMISSION_ACTION);
      intent.setClassName(MIUI_PERMISSION_PACKAGE, "com.miui.permcenter.permissions.PermissionsEditorActivity");
      intent.putExtra(MIUI_PERMISSION_EXTRA_PACKAGE, activity.getPackageName());
    } else {
      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      Uri uri = SafetyUriUtil.getUriFromParts("package", activity.getPackageName(), null);
      intent.setData(uri);
    }
    activity.startActivity(intent);
  }

  public static boolean shouldShowRationale(final Activity activity,
                                            String permission) {
    // Below API 23 there are no runtime permission prompts and the Activity method does not exist,
    // so the result is false there.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity
        .shouldShowRequestPermissionRationale(permission);
  }

  public static boolean hasPermission(Context context, String permission) {
    // A null context or an empty permission name counts as not granted rather than throwing.
    return context != null && !TextUtils.isEmpty(permission)
        && PermissionChecker.checkSelfPermission(context, permission)
        == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Returns -1 for permissions without a hint, and showGrantPermission skips those. The two
   * storage permissions share one message, as do fine and coarse location.
   */
  private static int getPermissionDialogMessage(String permission) {
    int res = -1;
    switch (permission) {
      case Manifest.permission.CAMERA:
        res = R.string.ksalbum_request_camera_permission_message;
        break;
      case Manifest.permission.READ_EXTERNAL_STORAGE:
      case Manifest.permission.WRITE_EXTERNAL_STORAGE:
        res = R.string.ksalbum_request_external_storage_permission;
        break;
      case Manifest.permission.ACCESS_FINE_LOCATION:
      case Manifest.permission.ACCESS_COARSE_LOCATION:
        res = R.string.ksalbum_request_location_permission_message;
        break;
      case Manifest.permission.RECORD_AUDIO:
        res = R.string.ksalbum_request_record_audio_permission_message;
        break;
      case Manifest.permission.READ_PHONE_STATE:
        res = R.string.ksalbum_request_read_phone_state_permission;
        break;
      case Manifest.permission.READ_CONTACTS:
        res = R.string.ksalbum_request_read_contacts_permission_message;
        break;
    }
    return res;
  }

  /**
   * Requests several permissions and, when not all are granted, shows the settings hint for those
   * the system will no longer prompt for. Subscribes immediately, so the caller gets no result.
   */
  public static void requestPermissionsWithRationale(final FragmentActivity activity,
                                                     final String... permission) {
    final Map<String, Boolean> rationaleMap = new HashMap<>();
    for (String s : permission) {
      boolean shouldRationale = shouldShowRationale(activity, s);
      if (!shouldRationale) {
        // Already granted permissions are marked true so they can never be listed as permanently
        // denied later.
        if (hasPermission(activity, s)) {
          shouldRationale = true;
        }
      }
      // Keys are permission names, so duplicate arguments collapse to one entry, and hint lines
      // follow HashMap order rather than argument order.
      rationaleMap.put(s, shouldRationale);
    }

    requestPermissions(activity, permission)
        .subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean aBoolean) throws Exception {
            // Only a combined false result is examined; when all are granted nothing else happens.
            if (!aBoolean) {
              List<String> list = new ArrayList<>();
              for (Map.Entry<String, Boolean> entry : rationaleMap.entrySet()) {
                // Listed only if the rationale flag was false before and is still false after the
                // request, meaning a permanent denial. Example: a first-time denial that turns the
                // flag to true is left out.
                if (!entry.getValue() && !shouldShowRationale(activity, entry.getKey())) {
                  list.add(entry.getKey());
                }
              }
              if (list.size() > 0) {
                KsAlbumPermissionUtils.showGrantPermission(activity, list.toArray(new String[0]));
              }
            }
          }
        }, Functions.ERROR_CONSUMER);
  }
}
