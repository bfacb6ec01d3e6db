/*
 * Hosts one web page in an activity that hands every lifecycle step, the back press and activity
 * results to a YodaWebViewActivityController. onCreate sets the layout, makes a ContainerSession,
 * builds the controller through onCreateYoda and then records when the container started on the
 * controller's web view. Subclasses may change the layout through getLayoutResId and the
 * controller through onCreateYoda, but the other lifecycle methods expect mYodaController to be
 * set once onCreateYoda returns.
 */
package com.kwai.yoda.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.constants.Constant;
import com.kwai.yoda.controller.YodaWebViewActivityController;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.session.ContainerSession;

/**
 * An activity that shows one web page. Start it with {@link #startWebViewActivity}; the launch
 * model travels in the "model" extra. Subclasses may bring their own layout and controller.
 */
public class YodaWebViewActivity extends AppCompatActivity {

  protected YodaWebViewActivityController mYodaController;
  protected ContainerSession mContainerSession;

  public static void startWebViewActivity(Context context, LaunchModel launchModel) {
    Intent intent = new Intent(context, YodaWebViewActivity.class);
    intent.putExtra("model", launchModel);
    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
    // not an Activity, such as the application context.
    if (!(context instanceof android.app.Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * Records when the container started (before its controller was built) on the web view, as the
   * page's start in wall time and its pre-create step in elapsed time.
   */
  public static void recordContainerTime(long containerStartTime, YodaBaseWebView webView,
      @Nullable Bundle extras) {
    // There is nothing to record without a web view, for example when the controller failed to
    // create one.
    if (webView == null) {
      return;
    }
    // Converts the elapsed-clock start into wall time by subtracting how long ago it was. For
    // example, if the elapsed clock reads 10500 and the container started at 10000, the start is
    // 500 ms before the current wall time.
    long startWallTime = System.currentTimeMillis()
        - (SystemClock.elapsedRealtime() - containerStartTime);
    webView.getLoadEventLogger()
        .appendTimePointRecord(Constant.TimeDataType.PAGE_START, startWallTime);
    webView.getLoadEventLogger()
        .appendProgressRecord(Constant.TimeDataType.PRE_CREATE, containerStartTime);
    webView.getSessionLogger().webViewLoadEvent(Constant.TimeDataType.PAGE_START, startWallTime);
  }

  protected int getLayoutResId() {
    return R.layout.layout_default_webview;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Taken before the layout and controller are built, so the pre-create time covers both.
    long containerStartTime = SystemClock.elapsedRealtime();
    setContentView(getLayoutResId());
    mContainerSession = new ContainerSession();
    // If the controller's onCreate fails, finish() has already been called, but
    // recordContainerTime still runs and simply returns when there is no web view.
    onCreateYoda();
    recordContainerTime(containerStartTime, mYodaController.getWebView(),
        getIntent().getExtras());
  }

  protected void onCreateYoda() {
    mYodaController = new YodaWebViewActivityController(this);
    mYodaController.setContainerSession(mContainerSession);
    if (!mYodaController.onCreate()) {
      finish();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    mYodaController.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mYodaController.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mYodaController.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
    mYodaController.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mYodaController.onDestroy();
  }

  @Override
  public void onBackPressed() {
    if (!mYodaController.interceptBackPress()) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are forwarded to the page's action manager only when a web view exists.
    if (mYodaController.getWebView() != null) {
      mYodaController.getPageActionManager().onActivityResult(requestCode, resultCode, data);
    }
  }
}
