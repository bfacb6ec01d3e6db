/*
 * Defines a Binder interface that passes byte payloads, strings and flush requests to a service,
 * possibly in another process. The stub receives transactions in onTransact, checks the interface
 * token and dispatches to the abstract methods. The proxy writes the same token and arguments in
 * the same order and waits for the reply. asInterface picks the local stub when caller and service
 * share a process and otherwise wraps the binder in a proxy; RemoteException is rethrown unchecked
 * through sneakyThrow, so no interface method declares it.
 */
package com.kwai.kanas.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IKanasService extends IInterface {

  void sendBytes(byte[] pb, int endpoint);

  void flush();

  void sendString(String data);

  /**
   * Local-side IPC implementation stub class.
   */
  abstract class IKanasServiceStub extends Binder implements IKanasService {

    /**
     * Written as the token by the proxy and checked by the stub, so both sides must use the same
     * string.
     */
    private static final String DESCRIPTOR = "com.kwai.kanas.services.IKanasService";

    /**
     * Construct the stub at attach it to the interface.
     */
    public IKanasServiceStub() {
      // Registers this object so queryLocalInterface returns it for in-process callers.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an com.kwai.kanas.services.IKanasService interface, generating a
     * proxy if needed.
     */
    public static IKanasService asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      // In the same process the stub itself comes back and calls are direct; otherwise this is
      // null and a proxy is made.
      IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
      if (iin != null && iin instanceof IKanasService) {
        return (IKanasService) iin;
      }
      return new IKanasServiceProxy(binder);
    }

    /**
     * Codes shared by proxy and stub; changing one side alone routes calls to the wrong method.
     */
    static final int TRANSACTION_sendBytes = 1;
    static final int TRANSACTION_flush = 2;
    static final int TRANSACTION_sendString = 3;

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      try {
        switch (code) {
          // Answers the framework's descriptor query.
          case INTERFACE_TRANSACTION: {
            reply.writeString(DESCRIPTOR);
            return true;
          }
          case TRANSACTION_sendBytes: {
            data.enforceInterface(DESCRIPTOR);
            // Reads in the order the proxy wrote: the byte array, then the endpoint.
            byte[] arg1 = data.createByteArray();
            int arg2 = data.readInt();
            this.sendBytes(arg1, arg2);
            reply.writeNoException();
            return true;
          }
          case TRANSACTION_flush: {
            data.enforceInterface(DESCRIPTOR);
            this.flush();
            reply.writeNoException();
            return true;
          }
          case TRANSACTION_sendString: {
            data.enforceInterface(DESCRIPTOR);
            sendString(data.readString());
            reply.writeNoException();
            return true;
          }
          default: {
            // Unknown codes fall back to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
          }
        }
      } catch (RemoteException e) {
        throw sneakyThrow(e);
      }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Casting to the type parameter lets the checked exception be thrown undeclared; the
      // RuntimeException return type lets callers write throw sneakyThrow(e), though it never
      // returns.
      throw (T) thrown;
    }

    private static class IKanasServiceProxy implements IKanasService {

      private IBinder remote;

      IKanasServiceProxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void sendBytes(byte[] pb, int endpoint) {
        try {
          // Parcels come from a pool and are recycled in finally even when transact fails.
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeByteArray(pb);
            data.writeInt(endpoint);
            // Flag 0 makes this a blocking call that waits for the reply.
            remote.transact(TRANSACTION_sendBytes, data, reply, 0);
            // Rethrows an exception the stub side wrote into the reply.
            reply.readException();
          } finally {
            reply.recycle();
            data.recycle();
          }
        } catch (RemoteException e) {
          throw sneakyThrow(e);
        }
      }

      @Override
      public void flush() {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(TRANSACTION_flush, data, reply, 0);
            reply.readException();
          } finally {
            reply.recycle();
            data.recycle();
          }
        } catch (RemoteException e) {
          throw sneakyThrow(e);
        }
      }

      @Override
      public void sendString(String data) {
        try {
          Parcel dataParcel = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            dataParcel.writeInterfaceToken(DESCRIPTOR);
            dataParcel.writeString(data);
            remote.transact(TRANSACTION_sendString, dataParcel, reply, 0);
            reply.readException();
          } finally {
            reply.recycle();
            dataParcel.recycle();
          }
        } catch (RemoteException e) {
          throw sneakyThrow(e);
        }
      }
    }
  }
}
