/*
 * Reports the outcome of one sent packet back to its sender as a one-way Binder call: onResponse
 * carries the reply packet, and onFailed carries an error code with a description. The Proxy
 * flattens the arguments behind the interface token. Stub.onTransact checks the token, rebuilds
 * the arguments in the same order and calls the subclass. A PacketData travels behind an int
 * marker, so a null packet survives the trip as null.
 */
package com.kwai.chat.kwailink;

import com.kwai.chat.kwailink.data.PacketData;

/**
 * Told by the link service how a sent packet ended.
 */
public interface ISendPacketCallback extends android.os.IInterface {
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.kwai.chat.kwailink.ISendPacketCallback {
    private static final java.lang.String DESCRIPTOR = "com.kwai.chat.kwailink.ISendPacketCallback";

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /** The interface behind a binder: the object itself in this process, a proxy otherwise. */
    public static com.kwai.chat.kwailink.ISendPacketCallback asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof com.kwai.chat.kwailink.ISendPacketCallback))) {
        return ((com.kwai.chat.kwailink.ISendPacketCallback) iin);
      }
      return new com.kwai.chat.kwailink.ISendPacketCallback.Stub.Proxy(obj);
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
        case TRANSACTION_onResponse: {
          data.enforceInterface(descriptor);
          PacketData _arg0;
          // The marker is 1 when a packet follows and 0 for null, and any nonzero value is taken
          // as present. PacketData.CREATOR then reads the packet's fields, and it must consume
          // exactly what writeToParcel wrote or every later read shifts.
          if ((0!=data.readInt())) {
            _arg0 = PacketData.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onResponse(_arg0);
          return true;
        }
        case TRANSACTION_onFailed: {
          data.enforceInterface(descriptor);
          // errCode is read before desc because onFailed writes them in that order.
          int _arg0 = data.readInt();
          String _arg1 = data.readString();
          this.onFailed(_arg0, _arg1);
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements com.kwai.chat.kwailink.ISendPacketCallback {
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
      public void onResponse(PacketData data) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Writing 1 and then the packet, or just 0, is the layout the Stub's
          // TRANSACTION_onResponse case expects; the 0 passed to writeToParcel sets no write
          // flags.
          if ((data!=null)) {
            _data.writeInt(1);
            data.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_onResponse, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }

      @Override
      public void onFailed(int errCode, String desc) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(errCode);
          _data.writeString(desc);
          // One-way: transact returns once the call is handed to the binder driver, so the sender
          // gets no confirmation that onFailed ran.
          mRemote.transact(Stub.TRANSACTION_onFailed, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
    }

    /**
     * onResponse and onFailed share the code space starting at FIRST_CALL_TRANSACTION, so their
     * order here must match the peer's.
     */
    static final int TRANSACTION_onResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }

  /**
   * Only one of these is expected per send, but nothing in this interface enforces that; a
   * receiver that counts outcomes must guard against both arriving.
   */
  public void onResponse(PacketData data) throws android.os.RemoteException;

  public void onFailed(int errCode, String desc) throws android.os.RemoteException;
}
