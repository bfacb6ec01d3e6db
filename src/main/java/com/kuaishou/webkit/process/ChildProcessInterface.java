package com.kuaishou.webkit.process;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** The web view core's side of a child process that ChildProcessService hosts. */
public interface ChildProcessInterface {
    void onCreate(Context context, Service service);

    IBinder onBind(Intent intent);

    void onDestroy();
}
