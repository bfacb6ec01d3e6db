/*
 * Carries one event, the completion of a logoff, across processes over Binder. Proxy sends
 * onComplete one-way with only the interface token, and Stub checks the token and calls the
 * abstract onComplete. In the same process, asInterface returns the Stub itself.
 */
package com.kwai.chat.kwailink;

/**
 * Told when the link service has logged off.
 */
public interface ILogoffCallback extends android.os.IInterface {
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.kwai.chat.kwailink.ILogoffCallback {
    /**
     * The descriptor must match on both sides, and enforceInterface refuses parcels with another
     * token.
     */
    private static final java.lang.String DESCRIPTOR = "com.kwai.chat.kwailink.ILogoffCallback";

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /** The interface behind a binder: the object itself in this process, a proxy otherwise. */
    public static com.kwai.chat.kwailink.ILogoffCallback asInterface(android.os.IBinder obj) {
      // A null binder gives null.
      if ((obj == null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof com.kwai.chat.kwailink.ILogoffCallback))) {
        return ((com.kwai.chat.kwailink.ILogoffCallback) iin);
      }
      // A binder from another process is wrapped in a Proxy.
      return new com.kwai.chat.kwailink.ILogoffCallback.Stub.Proxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code) {
        // Answers the standard interface query with the descriptor.
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onComplete: {
          data.enforceInterface(descriptor);
          // No reply is written, because the call is one-way.
          this.onComplete();
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements com.kwai.chat.kwailink.ILogoffCallback {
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
      public void onComplete() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The parcel carries only the token, and FLAG_ONEWAY returns without waiting for
          // onComplete to run.
          mRemote.transact(Stub.TRANSACTION_onComplete, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          // The parcel is recycled even if transact throws.
          _data.recycle();
        }
      }
    }

    /**
     * This is the only code, FIRST_CALL_TRANSACTION plus 0, and both ends must use it.
     */
    static final int TRANSACTION_onComplete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }

  public void onComplete() throws android.os.RemoteException;
}
