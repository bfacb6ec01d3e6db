package com.kwai.kanas.services;

import android.content.Context;
import android.util.Base64;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.store.LogStore;
import com.kwai.kanas.transport.KanasLogConsumer;

/**
 * The side of KanasService that keeps the events other processes send it (encoded report events)
 * in its own store, and has KanasLogConsumer upload them in batches.
 */
public class KanasManager {
  private static final String STORE_NAME = "kanas_service_log";
  private static final int BATCH_SIZE = 500;
  private static final KanasManager INSTANCE = new KanasManager();

  private LogStore mStore;
  private KanasLogConsumer mConsumer;

  public static KanasManager getInstance() {
    return INSTANCE;
  }

  /**
   * Later calls keep the first store and consumer.
   */
  public synchronized void init(Context context) {
    if (mStore != null) {
      return;
    }
    mStore = new LogStore(context, STORE_NAME);
    mConsumer = new KanasLogConsumer(context, mStore);
    mConsumer.start();
  }

  public void sendBytes(byte[] bytes, int length) {
    try {
      mStore.add(MessageNano.mergeFrom(new ClientLog.ReportEvent(), bytes, 0, length));
    } catch (InvalidProtocolBufferNanoException e) {
      Kanas.get().getConfig().logger().logErrors(e);
    }
  }

  /**
   * The same as sendBytes, for an event encoded in Base64.
   */
  public void sendString(String data) {
    byte[] bytes = Base64.decode(data, Base64.DEFAULT);
    sendBytes(bytes, bytes.length);
  }

  public void flush() {
    mConsumer.flush(mStore.fetch(BATCH_SIZE), true);
  }
}
