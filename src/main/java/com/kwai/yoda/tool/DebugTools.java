/*
 * Drives a WebView's debug menu: a strong shake opens a bottom-sheet dialog whose items reload the
 * page, open a debug popup, attach a floating log view, or clear offline data or web caches.
 * init() must run before resume() and pause(), which register and unregister the shake listener.
 * destroy() disposes the log subscription and hides the UI, but leaves the listener for pause() to
 * remove. Log lines enter through the static appendText into one subject shared by all instances,
 * and an instance receives them only after its floating log view has been created. The dialog is
 * built lazily through a replaceable static creator and decorator.
 */
package com.kwai.yoda.tool;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebStorage;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;

import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.yoda.Yoda;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.kernel.cookie.YodaCookie;
import com.kwai.yoda.core.R;
import com.kwai.yoda.util.YodaLogUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

public class DebugTools {
  private final static String TAG = "DebugTools";
  private static final Function<Context, AppCompatDialog> DEFAULT_DIALOG_CREATOR =
      AppCompatDialog::new;

  /**
   * A PublishSubject does not replay, so lines emitted while no instance is subscribed are
   * dropped.
   */
  private static final PublishSubject<LogInfoItem>
      sLogPublisher = PublishSubject.create();

  /**
   * These are static, so a creator or decorator set once applies to every dialog built afterwards;
   * the setters ignore null and keep the previous value.
   */
  private static Function<Context, AppCompatDialog> sCreator = DEFAULT_DIALOG_CREATOR;
  private static Consumer<AppCompatDialog> sDecorator = dialog -> {
    // Do nothing.
  };

  private final YodaDebugKit mDebugKit = new YodaDebugKit();
  private final YodaBaseWebView mYodaWebView;

  /**
   * Created on the first showDebugDialog and then reused; it stays null if the creator throws or
   * returns null, so the next call tries again.
   */
  private AppCompatDialog mBottomSheetDialog;  //调试面板

  private View mRefreshButton; //刷新
  private View mDebugInofButton; //调试信息
  private View mLogcatButton; //打开LogCat
  private View mClearOfflineButton; //清除离线
  private View mClearCacheButton; //清除缓存
  private View mCancelButton; //取消

  private LogcatFloatingView mLogcatFloatingView;
  private Disposable mLogDisposable;

  private SensorManager mSensorManager;
  private SensorEventListener mSensorListener;
  private FrameLayout mContainer;

  public DebugTools(YodaBaseWebView yodaWebView) {
    mYodaWebView = yodaWebView;
  }

  public void init() {
    initSensorShakeListener();
  }

  public YodaDebugKit getDebugKit() {
    return mDebugKit;
  }

  /**
   * 设置自定义调试面板
   */
  public static void setDebugDialogCreator(Function<Context, AppCompatDialog> creator) {
    if (creator != null) {
      sCreator = creator;
    }
  }

  /**
   * 设置自定义调试面板装饰器
   */
  public static void setDebugDialogDecorator(Consumer<AppCompatDialog> decorator) {
    if (decorator != null) {
      sDecorator = decorator;
    }
  }

  private void subscribeLogInfo() {
    // The error handler is empty, so an onError from the stream ends delivery without reaching
    // RxJava's global error handler.
    mLogDisposable = sLogPublisher.subscribe(logInfoItem -> {
      //存储信息
      if (mLogcatFloatingView != null) {
        mLogcatFloatingView.appendLogInfoItem(logInfoItem);
      }
    }, throwable -> {
      //no-op
    });
  }

  /**
   * Only builds the listener; it is registered in resume(), so shakes are ignored until then.
   */
  private void initSensorShakeListener() {
    //获取传感器管理服务
    mSensorManager = (SensorManager) mYodaWebView.getContext()
        .getSystemService(Context.SENSOR_SERVICE);
    mSensorListener = new SensorEventListener() {
      @Override
      public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];
        //当加速度的在三个方向上的分量的任意一个达到decrement就认为系统在摇晃
        int decrement = 15;//减少加速度感应的灵敏度
        if (Math.abs(x) > decrement || Math.abs(y) > decrement || Math.abs(z) > decrement) {
          //打开调试面板
          showDebugDialog();
        }
      }

      @Override
      public void onAccuracyChanged(Sensor sensor, int accuracy) {
      }
    };
  }

  public void resume() {
    //注册监听器
    if (mSensorManager == null) {
      // init() has not run, so there is no manager or listener to register.
      return;
    }
    // Any earlier registration is removed before registering again, so resume() can be called
    // repeatedly without a matching pause().
    mSensorManager.unregisterListener(mSensorListener,
        mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
    mSensorManager
        .registerListener(mSensorListener, mSensorManager.getDefaultSensor(
            Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL);
  }

  public void pause() {
    if (mSensorManager == null) {
      return;
    }
    //取消监听器
    mSensorManager.unregisterListener(mSensorListener,
        mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
  }

  /**
   * Hides the UI and stops log delivery. The sensor listener stays until pause() is called.
   */
  public void destroy() {
    if (mLogDisposable != null) {
      // Stops this instance's log delivery; the floating view itself is not detached here.
      mLogDisposable.dispose();
      mLogDisposable = null;
    }
    if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
      mBottomSheetDialog.dismiss();
    }
    getDebugKit().hide();
  }

  public void attachLogcatView(View rootView) {
    // A later attach reuses the view and its existing subscription and only clears old lines; the
    // first attach creates the view and subscribes exactly once.
    if (mLogcatFloatingView != null) {
      mLogcatFloatingView.clearLogInfos();
    } else {
      // The view is built on the application context, not on the WebView's context.
      mLogcatFloatingView = new LogcatFloatingView(Azeroth2.INSTANCE.getAppContext());
      mLogcatFloatingView.setLayoutParams(getParams());
      subscribeLogInfo();
    }
    if (ViewCompat.isAttachedToWindow(mLogcatFloatingView)) {
      return;
    }
    FrameLayout content = getRootContent(rootView);
    if (content == null) {
      return;
    }
    mContainer = content;
    // Detach from any earlier parent first, because addView throws for a view that still has a
    // parent.
    if (mLogcatFloatingView.getParent() != null) {
      ((ViewGroup) mLogcatFloatingView.getParent()).removeView(mLogcatFloatingView);
    }
    if (mLogcatFloatingView.getCancelButton() != null) {
      // Cancel detaches using the same root view that was passed to this call.
      mLogcatFloatingView.getCancelButton().setOnClickListener(view -> {
        detachLogcatView(rootView);
      });
    }
    mContainer.addView(mLogcatFloatingView);
  }

  /**
   * Can be called from any thread; the floating view posts each change to the UI thread before
   * touching its list.
   */
  public static void appendText(int priority, String info) {
    sLogPublisher.onNext(new LogInfoItem(info, priority));
  }

  public void detachLogcatView(View rootView) {
    if (mLogcatFloatingView != null) {
      mLogcatFloatingView.clearLogInfos();
    }
    FrameLayout content = getRootContent(rootView);
    // The view is removed only while attached, and mContainer is forgotten only if it is the same
    // content frame found now.
    if (mLogcatFloatingView != null && content != null) {
      if (ViewCompat.isAttachedToWindow(mLogcatFloatingView)) {
        content.removeView(mLogcatFloatingView);
      }
    }
    if (mContainer == content) {
      mContainer = null;
    }
  }

  private FrameLayout.LayoutParams getParams() {
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    // Pins the view to the bottom-start corner with zero start and bottom margins.
    lp.gravity = Gravity.START | Gravity.BOTTOM;
    lp.setMargins(0, lp.topMargin, lp.rightMargin, 0);
    return lp;
  }

  private FrameLayout getRootContent(View rootView) {
    if (rootView == null) {
      return null;
    }
    try {
      // Finds the window's content frame from the top of the hierarchy, so any view inside the
      // window works; exceptions are logged and give null.
      return rootView.getRootView().findViewById(android.R.id.content);
    } catch (Exception e) {
      YodaLogUtil.e(TAG, e);
    }
    return null;
  }

  public void showDebugView() {
    if (YodaDebugKit.isInvalid(mYodaWebView)) {
      return;
    }
    // The full-screen popup and its layout are built only while notInit() holds and are then
    // handed to the kit; later calls only show it.
    if (mDebugKit.notInit()) {
      View contentView = LayoutInflater.from(mYodaWebView.getContext())
          .inflate(R.layout.yoda_debug_view, null);
      PopupWindow popupWindow = new PopupWindow();
      popupWindow.setContentView(contentView);
      popupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
      popupWindow.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
      mDebugKit.init(popupWindow, contentView);
    }
    mDebugKit.show(mYodaWebView);
  }

  private void initBottomSheetDialog() {
    Context context = mYodaWebView.getOriginContext();
    try {
      // A throwing creator is logged and leaves the dialog null, so the next showDebugDialog
      // builds it again.
      mBottomSheetDialog = sCreator.apply(context);
    } catch (Exception e) {
      YodaLogUtil.e(TAG, e);
      return;
    }
    if (mBottomSheetDialog == null) {
      return;
    }
    View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_sheet, null);
    mRefreshButton = contentView.findViewById(R.id.refresh_item);
    mDebugInofButton = contentView.findViewById(R.id.debug_info_item);
    mLogcatButton = contentView.findViewById(R.id.logcat_item);
    mClearOfflineButton = contentView.findViewById(R.id.clear_offline_item);
    mClearCacheButton = contentView.findViewById(R.id.clear_cache_item);
    mCancelButton = contentView.findViewById(R.id.cancel_item);

    // Each item is wired only if the inflated layout has that id.
    if (mRefreshButton != null) {
      mRefreshButton.setOnClickListener(v -> {
        mBottomSheetDialog.dismiss();
        mYodaWebView.reload();
      });
    }

    if (mDebugInofButton != null) {
      mDebugInofButton.setOnClickListener(v -> {
        mBottomSheetDialog.dismiss();
        showDebugView();
      });
    }

    if (mLogcatButton != null) {
      mLogcatButton.setOnClickListener(v -> {
        mBottomSheetDialog.dismiss();
        attachLogcatView(mYodaWebView);
      });
    }

    // The two clear actions leave the dialog open and only show a toast, while the other items
    // dismiss the dialog first.
    if (mClearOfflineButton != null) {
      mClearOfflineButton.setOnClickListener(v -> {
        Yoda.get().clearCache();
        Toast.makeText(mYodaWebView.getContext(), "清除成功", Toast.LENGTH_LONG)
            .show();
      });
    }

    if (mClearCacheButton != null) {
      mClearCacheButton.setOnClickListener(v -> {
        WebStorage.getInstance().deleteAllData();
        mYodaWebView.clearCache(true);
        mYodaWebView.clearFormData();
        mYodaWebView.clearHistory();
        mYodaWebView.clearSslPreferences();
        YodaCookie.INSTANCE.removeAllCookies();
        Toast.makeText(mYodaWebView.getContext(), "清除成功", Toast.LENGTH_LONG).show();
      });
    }

    if (mCancelButton != null) {
      mCancelButton.setOnClickListener(v -> {
        mBottomSheetDialog.dismiss();
      });
    }

    // Back and outside touches do not close the dialog, so only the items close it.
    mBottomSheetDialog.setCancelable(false);
    mBottomSheetDialog.setCanceledOnTouchOutside(false);
    mBottomSheetDialog.setContentView(contentView);
    // Decorate debug dialog.
    try {
      // The decorator runs last, after the content is set, so it can restyle the finished dialog;
      // its exceptions are logged and the dialog can still be shown.
      sDecorator.accept(mBottomSheetDialog);
    } catch (Exception e) {
      YodaLogUtil.e(TAG, e);
    }
  }

  public void showDebugDialog() {
    if (YodaDebugKit.isInvalid(mYodaWebView)) { //检验是否合法
      return;
    }
    //第一次创建
    if (mBottomSheetDialog == null) {
      initBottomSheetDialog();
    }
    // The dialog is shown only if neither it nor the kit's debug popup is already showing, so
    // repeated shake events do not reopen it.
    if (mBottomSheetDialog != null && !mBottomSheetDialog.isShowing() && !mDebugKit.isShowing()) {
      mBottomSheetDialog.show();
    }
  }
}
