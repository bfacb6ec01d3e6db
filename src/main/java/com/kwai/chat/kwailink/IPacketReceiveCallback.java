/*
 * Carries batches of received packets from the link service to a client as one-way Binder calls. A
 * client in another process gets a Proxy from asInterface. Each onReceive on that Proxy flattens
 * the list into a Parcel behind the interface token and sends it under TRANSACTION_onReceive. On
 * the receiving side, Stub.onTransact checks the token, rebuilds the list through
 * PacketData.CREATOR and calls the subclass's onReceive. Within one process asInterface returns
 * the Stub itself, so calls skip the Parcel.
 */
package com.kwai.chat.kwailink;

import com.kwai.chat.kwailink.data.PacketData;
import java.util.List;

/**
 * Given the packets that the link service received for the client.
 */
public interface IPacketReceiveCallback extends android.os.IInterface {
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.kwai.chat.kwailink.IPacketReceiveCallback {
    private static final java.lang.String DESCRIPTOR = "com.kwai.chat.kwailink.IPacketReceiveCallback";

    public Stub() {
      // Registers this object under DESCRIPTOR so that queryLocalInterface in the same process
      // returns it instead of a Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }

    /** The interface behind a binder: the object itself in this process, a proxy otherwise. */
    public static com.kwai.chat.kwailink.IPacketReceiveCallback asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof com.kwai.chat.kwailink.IPacketReceiveCallback))) {
        return ((com.kwai.chat.kwailink.IPacketReceiveCallback) iin);
      }
      return new com.kwai.chat.kwailink.IPacketReceiveCallback.Stub.Proxy(obj);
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
        case TRANSACTION_onReceive: {
          data.enforceInterface(descriptor);
          // createTypedArrayList returns null when the sender passed a null list, because
          // writeTypedList writes a count of -1 for it, so onReceive must accept null.
          java.util.List<PacketData> _arg0 = data.createTypedArrayList(PacketData.CREATOR);
          this.onReceive(_arg0);
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements com.kwai.chat.kwailink.IPacketReceiveCallback {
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
      public void onReceive(List<PacketData> datas) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeTypedList(datas);
          // FLAG_ONEWAY makes transact return without waiting for the receiver, so there is no
          // reply Parcel, and an exception thrown in the receiver's onReceive never reaches this
          // caller.
          mRemote.transact(Stub.TRANSACTION_onReceive, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
    }

    static final int TRANSACTION_onReceive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }

  /**
   * When the call comes from another process, this runs on a Binder thread there, and one-way
   * calls to the same binder are delivered one after another.
   */
  public void onReceive(List<PacketData> datas) throws android.os.RemoteException;
}
