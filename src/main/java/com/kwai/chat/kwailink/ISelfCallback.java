/*
 * Lets the link service report two things about itself to a client: a long time offset and a raw
 * byte array, each as its own one-way Binder call. Both calls share one interface token and are
 * told apart by their transaction codes. Proxy and Stub.onTransact must number those codes alike.
 * The Proxy writes the token and the single argument, and the Stub checks the token, reads the
 * argument back and dispatches to the subclass.
 */
package com.kwai.chat.kwailink;

/**
 * Told what the link service reports about itself: the server clock offset and probe requests.
 */
public interface ISelfCallback extends android.os.IInterface {
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.kwai.chat.kwailink.ISelfCallback {
    private static final java.lang.String DESCRIPTOR = "com.kwai.chat.kwailink.ISelfCallback";

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /** The interface behind a binder: the object itself in this process, a proxy otherwise. */
    public static com.kwai.chat.kwailink.ISelfCallback asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof com.kwai.chat.kwailink.ISelfCallback))) {
        return ((com.kwai.chat.kwailink.ISelfCallback) iin);
      }
      return new com.kwai.chat.kwailink.ISelfCallback.Stub.Proxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      // Each case must read its argument with the same type and in the same order that the
      // matching Proxy method wrote it; otherwise it reads the wrong bytes.
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onUpdateTimeOffset: {
          data.enforceInterface(descriptor);
          long _arg0 = data.readLong();
          this.onUpdateTimeOffset(_arg0);
          return true;
        }
        case TRANSACTION_onProbeRequest: {
          data.enforceInterface(descriptor);
          // createByteArray returns null when the Proxy wrote a null array, and a new array
          // holding the bytes otherwise.
          byte[] _arg0 = data.createByteArray();
          this.onProbeRequest(_arg0);
          return true;
        }
        default: {
          // Binder.onTransact handles the platform's reserved codes and returns false for any
          // other code it does not know.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements com.kwai.chat.kwailink.ISelfCallback {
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
      public void onUpdateTimeOffset(long offset) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(offset);
          // One-way, like onProbeRequest below: the sender does not learn whether or when the
          // offset was applied.
          mRemote.transact(Stub.TRANSACTION_onUpdateTimeOffset, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }

      @Override
      public void onProbeRequest(byte[] data) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeByteArray(data);
          mRemote.transact(Stub.TRANSACTION_onProbeRequest, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
    }

    /**
     * The codes are part of the contract with the other process. Reordering or inserting methods
     * changes them, and a peer built with the old order would then dispatch to the wrong method.
     */
    static final int TRANSACTION_onUpdateTimeOffset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onProbeRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }

  /**
   * When called from another process, these run on a Binder thread of the receiving process, one
   * at a time per binder because the calls are one-way.
   */
  public void onUpdateTimeOffset(long offset) throws android.os.RemoteException;

  public void onProbeRequest(byte[] data) throws android.os.RemoteException;
}
