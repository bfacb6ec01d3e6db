/*
 * Android Service that hands its Binder stub to binding clients and forwards each call to the
 * KanasManager singleton. It initializes that singleton with the application context in onCreate,
 * which the framework runs before any bind is delivered.
 */
package com.kwai.kanas.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class KanasService extends Service {

  private IKanasService.IKanasServiceStub binder = new IKanasService.IKanasServiceStub() {
    @Override
    public void sendBytes(byte[] bytes, int length) {
      KanasManager.getInstance().sendBytes(bytes, length);
    }

    @Override
    public void flush() {
      KanasManager.getInstance().flush();
    }

    @Override
    public void sendString(String data) {
      KanasManager.getInstance().sendString(data);
    }
  };

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    KanasManager.getInstance().init(getApplicationContext());
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Asks the system to recreate the service after it is killed.
    return START_STICKY;
  }
}
