/*
 * Carries link events across processes over Binder. Stub is the receiving side: onTransact checks
 * the interface token, reads each event's arguments in the order they were written and calls the
 * matching abstract method. Proxy is the sending side: each method writes the token and arguments
 * into a Parcel and sends it one-way, so the sender does not wait and gets no reply. Both sides
 * must agree on the descriptor, the transaction codes and the argument order.
 */
package com.kwai.chat.kwailink;

/**
 * Told of the link's events: tokens, connection state, relogin, logoff and app id changes.
 */
public interface ILinkEventCallback extends android.os.IInterface {
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.kwai.chat.kwailink.ILinkEventCallback {
    /**
     * Proxy writes this first in every call and enforceInterface checks it here, so a parcel meant
     * for another interface is refused.
     */
    private static final java.lang.String DESCRIPTOR = "com.kwai.chat.kwailink.ILinkEventCallback";

    /**
     * attachInterface registers this object under the descriptor, so queryLocalInterface in the
     * same process can return it.
     */
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /** The interface behind a binder: the object itself in this process, a proxy otherwise. */
    public static com.kwai.chat.kwailink.ILinkEventCallback asInterface(android.os.IBinder obj) {
      // A null binder gives a null interface.
      if ((obj == null)) {
        return null;
      }
      // In the same process the binder is this Stub, so calls go straight to it with no parceling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof com.kwai.chat.kwailink.ILinkEventCallback))) {
        return ((com.kwai.chat.kwailink.ILinkEventCallback) iin);
      }
      // Otherwise the binder belongs to another process, and calls go through a Proxy.
      return new com.kwai.chat.kwailink.ILinkEventCallback.Stub.Proxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
      return this;
    }

    /**
     * Calls from other processes arrive here on a binder thread, so the abstract methods can run
     * off the main thread.
     */
    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code) {
        // This is the standard interface query, and the reply carries the descriptor.
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onLinkEventGetServiceToken: {
          // enforceInterface throws SecurityException when the parcel's token differs from the
          // descriptor.
          data.enforceInterface(descriptor);
          this.onLinkEventGetServiceToken();
          // Nothing is written to reply, since the proxy sends one-way with no reply parcel.
          return true;
        }
        case TRANSACTION_onLinkEventInvalidPacket: {
          data.enforceInterface(descriptor);
          this.onLinkEventInvalidPacket();
          return true;
        }
        case TRANSACTION_onLinkEventConnectStateChanged: {
          data.enforceInterface(descriptor);
          // The ints are read in the order Proxy wrote them, oldState then newState; changing
          // either side's order alone would swap the values.
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          this.onLinkEventConnectStateChanged(_arg0, _arg1);
          return true;
        }
        case TRANSACTION_onLinkEventInvalidServiceToken: {
          data.enforceInterface(descriptor);
          this.onLinkEventInvalidServiceToken();
          return true;
        }
        case TRANSACTION_onLinkEventRelogin: {
          data.enforceInterface(descriptor);
          int _arg0 = data.readInt();
          // The result string may be null, since writeString accepts null.
          String _arg1 = data.readString();
          this.onLinkEventRelogin(_arg0, _arg1);
          return true;
        }
        case TRANSACTION_onLinkEventIgnoreActionDueToLogoff: {
          data.enforceInterface(descriptor);
          this.onLinkEventIgnoreActionDueToLogoff();
          return true;
        }
        case TRANSACTION_onLinkEventAppIdUpdated: {
          data.enforceInterface(descriptor);
          int _arg0 = data.readInt();
          this.onLinkEventAppIdUpdated(_arg0);
          return true;
        }
        case TRANSACTION_onLinkEventLogoff: {
          data.enforceInterface(descriptor);
          this.onLinkEventLogoff();
          return true;
        }
        // Unknown codes go to Binder's default handling.
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    /**
     * Sends each call to a binder in another process, held in mRemote.
     */
    private static class Proxy implements com.kwai.chat.kwailink.ILinkEventCallback {
      private android.os.IBinder mRemote;

      Proxy(android.os.IBinder remote) {
        mRemote = remote;
      }

      /**
       * Returns the wrapped remote binder rather than the proxy, so the binder's identity is that
       * of the remote object.
       */
      @Override
      public android.os.IBinder asBinder() {
        return mRemote;
      }

      /**
       * Returns the same token that the Stub checks.
       */
      public java.lang.String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void onLinkEventGetServiceToken() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // FLAG_ONEWAY makes transact return without waiting for the receiver to run the method,
          // which is why reply is null.
          mRemote.transact(Stub.TRANSACTION_onLinkEventGetServiceToken, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          // The parcel is recycled in finally, so it goes back to the pool even when transact
          // throws.
          _data.recycle();
        }
      }

      @Override
      public void onLinkEventInvalidPacket() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_onLinkEventInvalidPacket, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }

      @Override
      public void onLinkEventConnectStateChanged(int oldState, int newState) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // These are written in the same order that the Stub reads them.
          _data.writeInt(oldState);
          _data.writeInt(newState);
          mRemote.transact(Stub.TRANSACTION_onLinkEventConnectStateChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }

      @Override
      public void onLinkEventInvalidServiceToken() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_onLinkEventInvalidServiceToken, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }

      @Override
      public void onLinkEventRelogin(int code, String result) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(code);
          // This matches the readString that follows the int in the Stub.
          _data.writeString(result);
          mRemote.transact(Stub.TRANSACTION_onLinkEventRelogin, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }

      @Override
      public void onLinkEventIgnoreActionDueToLogoff() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_onLinkEventIgnoreActionDueToLogoff, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }

      @Override
      public void onLinkEventAppIdUpdated(int newAppId) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(newAppId);
          mRemote.transact(Stub.TRANSACTION_onLinkEventAppIdUpdated, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }

      @Override
      public void onLinkEventLogoff() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_onLinkEventLogoff, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
    }

    /**
     * Each method's code is FIRST_CALL_TRANSACTION plus its position. Both processes must use the
     * same numbers, so changing an offset misroutes calls from any peer built with different
     * numbers.
     */
    static final int TRANSACTION_onLinkEventGetServiceToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onLinkEventInvalidPacket = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onLinkEventConnectStateChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onLinkEventInvalidServiceToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_onLinkEventRelogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_onLinkEventIgnoreActionDueToLogoff = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_onLinkEventAppIdUpdated = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_onLinkEventLogoff = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
  }

  /**
   * Through a Proxy every method here is one-way, so a caller in another process cannot learn
   * whether it ran or failed.
   */
  public void onLinkEventGetServiceToken() throws android.os.RemoteException;

  public void onLinkEventInvalidPacket() throws android.os.RemoteException;

  public void onLinkEventConnectStateChanged(int oldState, int newState) throws android.os.RemoteException;

  public void onLinkEventInvalidServiceToken() throws android.os.RemoteException;

  public void onLinkEventRelogin(int code, String result) throws android.os.RemoteException;

  public void onLinkEventIgnoreActionDueToLogoff() throws android.os.RemoteException;

  public void onLinkEventAppIdUpdated(int newAppId) throws android.os.RemoteException;

  public void onLinkEventLogoff() throws android.os.RemoteException;
}
