/*
 * Binds callers to a child-process implementation supplied by `WebViewFactory`. The first `onBind`
 * creates it and starts it with the application context. Later binds and `onDestroy` are forwarded
 * to that same instance.
 */
package com.kuaishou.webkit.process;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.kuaishou.webkit.WebViewFactory;

public class ChildProcessService extends Service {

    /**
     * Created lazily in `onBind`. If the factory returns null, each later bind asks again and
     * returns a null binder.
     */
    private ChildProcessInterface mChildProcess;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChildProcess != null) {
            mChildProcess.onDestroy();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (mChildProcess == null) {
            mChildProcess = WebViewFactory.getChildProcessInterface(intent);
            if (mChildProcess != null) {
                mChildProcess.onCreate(getApplicationContext(), this);
            }
        }

        if (mChildProcess != null) {
            return mChildProcess.onBind(intent);
        }

        return null;
    }


}
