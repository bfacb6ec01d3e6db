/*
 * Delivers each server push notice to a client as a single string, through one-way Binder calls.
 * The Proxy writes the interface token and the string under TRANSACTION_onPushNotifier. The Stub's
 * onTransact checks the token, reads the string back and calls onPushNotifier on the subclass.
 * asInterface returns the local Stub when the binder lives in this process and wraps the binder in
 * a Proxy otherwise.
 */
package com.kwai.chat.kwailink;

/**
 * Given the notices that the server pushes, as their raw JSON text.
 */
public interface IPushNotifierCallback extends android.os.IInterface {
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.kwai.chat.kwailink.IPushNotifierCallback {
    private static final java.lang.String DESCRIPTOR = "com.kwai.chat.kwailink.IPushNotifierCallback";

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /** The interface behind a binder: the object itself in this process, a proxy otherwise. */
    public static com.kwai.chat.kwailink.IPushNotifierCallback asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof com.kwai.chat.kwailink.IPushNotifierCallback))) {
        return ((com.kwai.chat.kwailink.IPushNotifierCallback) iin);
      }
      return new com.kwai.chat.kwailink.IPushNotifierCallback.Stub.Proxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onPushNotifier: {
          // enforceInterface throws SecurityException if the token written first names a different
          // interface, and does so before any argument is read.
          data.enforceInterface(descriptor);
          // A null string written by the Proxy reads back as null, so rawData may be null.
          String _arg0 = data.readString();
          this.onPushNotifier(_arg0);
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements com.kwai.chat.kwailink.IPushNotifierCallback {
      private android.os.IBinder mRemote;

      Proxy(android.os.IBinder remote) {
        mRemote = remote;
      }

      @Override
      public android.os.IBinder asBinder() {
        return mRemote;
      }

      public java.lang.String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void onPushNotifier(String rawData) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(rawData);
          // The call is one-way: it returns before the receiver runs, and nothing the receiver
          // throws comes back here.
          mRemote.transact(Stub.TRANSACTION_onPushNotifier, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          // Returns the Parcel to the pool even when transact throws, for example because the
          // receiving process has died.
          _data.recycle();
        }
      }
    }

    static final int TRANSACTION_onPushNotifier = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }

  public void onPushNotifier(String rawData) throws android.os.RemoteException;
}
