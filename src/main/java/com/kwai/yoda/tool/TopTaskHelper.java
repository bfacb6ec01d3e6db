/*
 * Decides whether a screen counts as the top of its task, remembering the last answer so that a
 * foreign activity opened over it does not cost it top status. With no activity it asks only
 * whether the app is in the foreground. Otherwise it calls the activity's isTopOfTask by name and
 * falls back to inspecting the running task.
 */
package com.kwai.yoda.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.skywalker.utils.JavaCalls;
import com.kwai.middleware.skywalker.utils.TextUtils;
import com.kwai.yoda.hybrid.ActivityUtil;

import java.util.List;

public class TopTaskHelper {
  private Activity mActivity;
  private boolean mLastTopOfTask;

  public TopTaskHelper(Activity activity) {
    mActivity = activity;
  }

  /**
   * 判断当前界面是否为栈顶界面。
   * Activity 为空时，应用不在前台则视为栈顶；
   * 当前 Activity 不在栈顶，但栈顶为第三方界面且上次处于栈顶时，仍视为栈顶；
   * 调用出现异常时返回 defaultTopOfTask。
   *
   * @return 是否为栈顶
   */
  public boolean isTopOfTask(boolean defaultTopOfTask) {
    if (mActivity == null) {
      // With no activity, this counts as top only while the app is not in the foreground.
      return !ActivityUtil.isRunningForeground(Azeroth2.INSTANCE.getAppContext());
    } else {
      try {
        // Called by name through JavaCalls; any exception, including one from
        // hasThirdPartComponent, returns defaultTopOfTask and leaves mLastTopOfTask unchanged.
        Boolean reveal = (Boolean) JavaCalls.callMethod(mActivity, "isTopOfTask");
        if (reveal != null && reveal) {
          //当前Activity为栈顶
          mLastTopOfTask = true;
          return true;
        } else if (hasThirdPartComponent() && mLastTopOfTask) {
          //栈顶为第三方界面，且上次处于栈顶
          mLastTopOfTask = true;
          return true;
        } else {
          // Once true, mLastTopOfTask stays true for as long as a foreign activity is on top; it
          // resets only when neither case holds.
          mLastTopOfTask = false;
          return false;
        }
      } catch (Exception e) {
        return defaultTopOfTask;
      }
    }
  }

  /**
   * 是否启动栈顶包含第三方 Component
   *
   * @return 是否有第三方栈
   */
  private boolean hasThirdPartComponent() {
    // On M and later, the result is true when the top activity of the app's first task belongs to
    // another package.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      ActivityManager manager =
          (ActivityManager) Azeroth2.INSTANCE.getAppContext()
              .getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.AppTask> taskList = manager.getAppTasks();
      // An empty task list makes get(0) throw, which isTopOfTask turns into the default.
      return !TextUtils.equals(taskList.get(0).getTaskInfo().topActivity.getPackageName(),
          mActivity.getPackageName());
    } else {
      ActivityManager manager = (ActivityManager) Azeroth2.INSTANCE.getAppContext()
          .getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningTaskInfo> runningTaskInfoList = manager.getRunningTasks(1);
      ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
      String packageTop = runningTaskInfo.topActivity.getPackageName();
      String packageBottom = runningTaskInfo.baseActivity.getPackageName();

      // Before M, the result is true only when the task's base activity is in this package but its
      // top activity is in another package, meaning a foreign screen was opened inside this task.
      return TextUtils.equals(packageBottom, mActivity.getPackageName()) &&
          !TextUtils.equals(packageTop, mActivity.getPackageName());
    }
  }
}
