/*
 * Defines the request side of the link service. Clients in other processes call these methods on a
 * Proxy, and the service process implements them by extending Stub. Unlike the callback
 * interfaces, every call here waits for a reply Parcel. In it, the Stub writes a no-exception
 * header followed by any return value, and readException rethrows an exception the service side
 * reported instead. Callback objects passed to the setters, to send and to logoff travel as
 * binders and reach the service as proxies of those interfaces, which it can later call back
 * one-way.
 */
package com.kwai.chat.kwailink;

import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import java.util.List;

/**
 * The link service as its clients call it, in its own process: login, sending, callbacks, state and settings.
 */
public interface IService extends android.os.IInterface {
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.kwai.chat.kwailink.IService {
    /**
     * The token written at the start of every request and checked by each case in onTransact; a
     * client and a service that disagree on this string cannot call each other.
     */
    private static final java.lang.String DESCRIPTOR = "com.kwai.chat.kwailink.IService";

    public Stub() {
      // Binds this object to DESCRIPTOR, which lets queryLocalInterface find it when client and
      // service share a process.
      this.attachInterface(this, DESCRIPTOR);
    }

    /** The interface behind a binder: the object itself in this process, a proxy otherwise. */
    public static com.kwai.chat.kwailink.IService asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // queryLocalInterface is non-null only for a binder in this process that was attached under
      // this descriptor; the instanceof check then guards the cast.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof com.kwai.chat.kwailink.IService))) {
        // A local object is returned as is, so calls on it run directly on the caller's thread
        // with no Parcel and no copying of arguments.
        return ((com.kwai.chat.kwailink.IService) iin);
      }
      // A binder from another process gets a new Proxy on each call. The Proxy holds nothing but
      // the binder, so several Proxies for one binder behave alike.
      return new com.kwai.chat.kwailink.IService.Stub.Proxy(obj);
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
          // Answers the platform's descriptor query with this interface's name, so a caller can
          // check which interface a binder serves.
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_init: {
          // enforceInterface reads the token that writeInterfaceToken put first and throws
          // SecurityException if it names another interface; every case below checks it before
          // reading arguments.
          data.enforceInterface(descriptor);
          // The three strings arrive in the order userId, appAuthToken, sSecurity, matching the
          // Proxy's writes; any of them may be null if the caller passed null.
          String _arg0 = data.readString();
          String _arg1 = data.readString();
          String _arg2 = data.readString();
          this.init(_arg0, _arg1, _arg2);
          // writeNoException writes the header that the Proxy's readException expects. It must
          // come before any result value, as the getter cases below show.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setPacketReceiveCallBack: {
          data.enforceInterface(descriptor);
          // readStrongBinder yields null when the caller passed a null callback, and asInterface
          // then returns null, so the implementation receives null rather than a proxy.
          IPacketReceiveCallback _arg0 = IPacketReceiveCallback.Stub.asInterface(data.readStrongBinder());
          this.setPacketReceiveCallBack(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setLinkEventCallBack: {
          data.enforceInterface(descriptor);
          ILinkEventCallback _arg0 = ILinkEventCallback.Stub.asInterface(data.readStrongBinder());
          this.setLinkEventCallBack(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setSelfCallBack: {
          data.enforceInterface(descriptor);
          ISelfCallback _arg0 = ISelfCallback.Stub.asInterface(data.readStrongBinder());
          this.setSelfCallBack(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setPushNotifierCallBack: {
          data.enforceInterface(descriptor);
          IPushNotifierCallback _arg0 = IPushNotifierCallback.Stub.asInterface(data.readStrongBinder());
          this.setPushNotifierCallBack(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_send: {
          data.enforceInterface(descriptor);
          // The five arguments are read in the exact order the Proxy's send writes them: packet
          // marker and packet, transferTimeout, cacheTimeout, callback binder, then the flag as an
          // int.
          PacketData _arg0;
          if ((0!=data.readInt())) {
            _arg0 = PacketData.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          int _arg1 = data.readInt();
          int _arg2 = data.readInt();
          // The callback becomes an ISendPacketCallback through which the service can report the
          // outcome one-way, or null when none was given.
          ISendPacketCallback _arg3 = ISendPacketCallback.Stub.asInterface(data.readStrongBinder());
          // Any nonzero int reads as true; the Proxy writes only 1 or 0.
          boolean _arg4 = (0!=data.readInt());
          this.send(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_cancelSend: {
          data.enforceInterface(descriptor);
          PacketData _arg0;
          // When the call crosses processes, the packet here is a new object built by CREATOR, so
          // matching it to an earlier send cannot rely on object identity.
          if ((0!=data.readInt())) {
            _arg0 = PacketData.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.cancelSend(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setBackground: {
          data.enforceInterface(descriptor);
          // The background flag travels as an int, 1 for true and 0 for false.
          boolean _arg0 = (0!=data.readInt());
          this.setBackground(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getPid: {
          data.enforceInterface(descriptor);
          // The result is written after the no-exception header, matching the Proxy, which reads
          // the header first and then the int.
          int _result = this.getPid();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_hasServiceTokeAndSessionKey: {
          data.enforceInterface(descriptor);
          boolean _result = this.hasServiceTokeAndSessionKey();
          reply.writeNoException();
          // The boolean result goes back as 1 or 0, and the Proxy turns any nonzero value into
          // true.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_getKwaiLinkConnectState: {
          data.enforceInterface(descriptor);
          int _result = this.getKwaiLinkConnectState();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_logoff: {
          data.enforceInterface(descriptor);
          // ILogoffCallback arrives like the other callbacks: as a proxy when the caller is in
          // another process, or as null when none was passed.
          ILogoffCallback _arg0 = ILogoffCallback.Stub.asInterface(data.readStrongBinder());
          this.logoff(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setClientAppInfo: {
          data.enforceInterface(descriptor);
          ClientAppInfo _arg0;
          // ClientAppInfo uses the same 1/0 presence marker as PacketData, so a null appinfo
          // reaches the implementation as null.
          if ((0!=data.readInt())) {
            _arg0 = ClientAppInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.setClientAppInfo(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setPushTokenList: {
          data.enforceInterface(descriptor);
          // A null list from the caller arrives as null, because writeTypedList writes a count of
          // -1 for it; an empty list arrives as an empty list.
          java.util.List<PushTokenInfo> _arg0 = data.createTypedArrayList(PushTokenInfo.CREATOR);
          this.setPushTokenList(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_forceReconnet: {
          data.enforceInterface(descriptor);
          // Like resetKwaiLink below, this request carries only the token, and its reply carries
          // only the no-exception header.
          this.forceReconnet();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_dumpLinkHeap: {
          data.enforceInterface(descriptor);
          // The path string is passed through as the caller gave it and may be null.
          String _arg0 = data.readString();
          this.dumpLinkHeap(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_resetKwaiLink: {
          data.enforceInterface(descriptor);
          this.resetKwaiLink();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setCheckFakeConnection: {
          data.enforceInterface(descriptor);
          // The flag is read before fakeSlot because setCheckFakeConnection writes them in that
          // order.
          boolean _arg0 = (0!=data.readInt());
          int _arg1 = data.readInt();
          this.setCheckFakeConnection(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setCountryCode: {
          data.enforceInterface(descriptor);
          String _arg0 = data.readString();
          KwaiLinkDefaultServerInfo _arg1;
          // countryCode is read first as a plain string, and the server info after it uses the
          // presence marker, so either one may be null on its own.
          if ((0!=data.readInt())) {
            _arg1 = KwaiLinkDefaultServerInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          this.setCountryCode(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setLaneId: {
          data.enforceInterface(descriptor);
          String _arg0 = data.readString();
          this.setLaneId(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getMasterSessionServerAddress: {
          data.enforceInterface(descriptor);
          // String results go through writeString, so a null return from the implementation
          // reaches the caller as null.
          String _result = this.getMasterSessionServerAddress();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getInstanceId: {
          data.enforceInterface(descriptor);
          long _result = this.getInstanceId();
          reply.writeNoException();
          // getInstanceId is the only result sent as a long, so both sides must use writeLong and
          // readLong; an int on either side would shift the reply.
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_getAppId: {
          data.enforceInterface(descriptor);
          int _result = this.getAppId();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_setRunHorseServerIpLimitCount: {
          data.enforceInterface(descriptor);
          int _arg0 = data.readInt();
          // The count is passed through unchecked; any int, including zero or a negative value,
          // reaches the implementation.
          this.setRunHorseServerIpLimitCount(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setCommandSampleRatio: {
          data.enforceInterface(descriptor);
          // The ratio is read with readFloat to match writeFloat and is passed on with no range
          // check here.
          float _arg0 = data.readFloat();
          this.setCommandSampleRatio(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setNetworkFlowCostSampleRate: {
          data.enforceInterface(descriptor);
          float _arg0 = data.readFloat();
          this.setNetworkFlowCostSampleRate(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getLastConnectMessage: {
          data.enforceInterface(descriptor);
          String _result = this.getLastConnectMessage();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getLastConnectState: {
          data.enforceInterface(descriptor);
          int _result = this.getLastConnectState();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getUserId: {
          data.enforceInterface(descriptor);
          String _result = this.getUserId();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        default: {
          // Binder.onTransact handles the platform's reserved codes and returns false for any code
          // not listed above.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements com.kwai.chat.kwailink.IService {
      /**
       * The binder of the service in the other process; every method on this Proxy is one transact
       * on it.
       */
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
      public void init(String userId, String appAuthToken, String sSecurity) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        // A second Parcel receives the reply, because these calls wait for the service, unlike the
        // one-way callbacks.
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(userId);
          _data.writeString(appAuthToken);
          _data.writeString(sSecurity);
          // Flags 0 make a blocking call: the calling thread waits until the service's onTransact
          // returns, so calling from the main thread stalls it for that whole time.
          mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
          // readException rethrows an exception the service side wrote into the reply in place of
          // the no-exception header, such as a SecurityException from a token mismatch.
          _reply.readException();
        }
        finally {
          // Both Parcels go back to the pool even when transact or readException throws, so no
          // path leaks them.
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setPacketReceiveCallBack(IPacketReceiveCallback callback) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null callback is sent as a null binder. Otherwise its binder goes across, and the
          // service later reaches the callback through it.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_setPacketReceiveCallBack, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setLinkEventCallBack(ILinkEventCallback callback) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_setLinkEventCallBack, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setSelfCallBack(ISelfCallback callback) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_setSelfCallBack, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setPushNotifierCallBack(IPushNotifierCallback callback) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_setPushNotifierCallBack, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void send(PacketData packet, int transferTimeout, int cacheTimeout, ISendPacketCallback callback, boolean useLinkEventCallback) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A non-null packet is written as 1 followed by its fields, and null as a lone 0; the
          // Stub's TRANSACTION_send case reads the same layout.
          if ((packet!=null)) {
            _data.writeInt(1);
            packet.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // The two timeouts go as plain ints, with no check here on their sign or unit.
          _data.writeInt(transferTimeout);
          _data.writeInt(cacheTimeout);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          // The flag is written as 1 or 0 and is the last value, so the Stub reads it after the
          // callback binder.
          _data.writeInt(((useLinkEventCallback)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_send, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void cancelSend(PacketData packet) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((packet!=null)) {
            _data.writeInt(1);
            packet.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_cancelSend, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setBackground(boolean isBackground) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((isBackground)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_setBackground, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public int getPid() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getPid, _data, _reply, 0);
          _reply.readException();
          // The int is read only after readException. A reported exception therefore skips the
          // read, while the finally block still recycles both Parcels.
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        // _result is returned only after the Parcels are recycled; it holds a plain value, so it
        // does not depend on them.
        return _result;
      }

      @Override
      public boolean hasServiceTokeAndSessionKey() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_hasServiceTokeAndSessionKey, _data, _reply, 0);
          _reply.readException();
          // Any nonzero int is taken as true.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public int getKwaiLinkConnectState() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getKwaiLinkConnectState, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public void logoff(ILogoffCallback callback) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_logoff, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setClientAppInfo(ClientAppInfo appinfo) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((appinfo!=null)) {
            _data.writeInt(1);
            appinfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_setClientAppInfo, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setPushTokenList(List<PushTokenInfo> list) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // writeTypedList writes the size and then each element, or -1 for a null list, which the
          // Stub turns back into null.
          _data.writeTypedList(list);
          mRemote.transact(Stub.TRANSACTION_setPushTokenList, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void forceReconnet() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_forceReconnet, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void dumpLinkHeap(String path) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(path);
          mRemote.transact(Stub.TRANSACTION_dumpLinkHeap, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void resetKwaiLink() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_resetKwaiLink, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setCheckFakeConnection(boolean isCheckFakeConnection, int fakeSlot) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The flag as 1 or 0 goes before fakeSlot, the order the Stub reads them in.
          _data.writeInt(((isCheckFakeConnection)?(1):(0)));
          _data.writeInt(fakeSlot);
          mRemote.transact(Stub.TRANSACTION_setCheckFakeConnection, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setCountryCode(String countryCode, KwaiLinkDefaultServerInfo defaultServerInfo) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(countryCode);
          // The server info uses the 1/0 presence marker after the country code string.
          if ((defaultServerInfo!=null)) {
            _data.writeInt(1);
            defaultServerInfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_setCountryCode, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setLaneId(String laneId) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(laneId);
          mRemote.transact(Stub.TRANSACTION_setLaneId, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public String getMasterSessionServerAddress() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getMasterSessionServerAddress, _data, _reply, 0);
          _reply.readException();
          // readString returns null when the service returned null.
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public long getInstanceId() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        long _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getInstanceId, _data, _reply, 0);
          _reply.readException();
          // The long result must be read with readLong, matching the Stub's writeLong.
          _result = _reply.readLong();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public int getAppId() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getAppId, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public void setRunHorseServerIpLimitCount(int arg) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(arg);
          mRemote.transact(Stub.TRANSACTION_setRunHorseServerIpLimitCount, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setCommandSampleRatio(float commandSampleRatio) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Written as a float with no range check on this side.
          _data.writeFloat(commandSampleRatio);
          mRemote.transact(Stub.TRANSACTION_setCommandSampleRatio, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setNetworkFlowCostSampleRate(float networkFlowCostSampleRate) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeFloat(networkFlowCostSampleRate);
          mRemote.transact(Stub.TRANSACTION_setNetworkFlowCostSampleRate, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public String getLastConnectMessage() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getLastConnectMessage, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public int getLastConnectState() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getLastConnectState, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public String getUserId() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getUserId, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }

    /**
     * Codes run upward from FIRST_CALL_TRANSACTION in declaration order and are shared by Proxy
     * and Stub. Inserting a method in the middle shifts every later code, so a client and a
     * service built with different orders would call the wrong methods.
     */
    static final int TRANSACTION_init = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_setPacketReceiveCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_setLinkEventCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_setSelfCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_setPushNotifierCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_send = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_cancelSend = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_setBackground = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_getPid = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_hasServiceTokeAndSessionKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_getKwaiLinkConnectState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_logoff = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_setClientAppInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_setPushTokenList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_forceReconnet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_dumpLinkHeap = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_resetKwaiLink = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_setCheckFakeConnection = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_setCountryCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_setLaneId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_getMasterSessionServerAddress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_getInstanceId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_getAppId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
    static final int TRANSACTION_setRunHorseServerIpLimitCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_setCommandSampleRatio = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
    static final int TRANSACTION_setNetworkFlowCostSampleRate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
    static final int TRANSACTION_getLastConnectMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
    static final int TRANSACTION_getLastConnectState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
    static final int TRANSACTION_getUserId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
  }

  /**
   * When called through a Proxy, each method here runs in the service process on one of its Binder
   * threads while the caller waits. Implementations can therefore be entered by several callers at
   * once.
   */
  public void init(String userId, String appAuthToken, String sSecurity) throws android.os.RemoteException;

  public void setPacketReceiveCallBack(IPacketReceiveCallback callback) throws android.os.RemoteException;

  public void setLinkEventCallBack(ILinkEventCallback callback) throws android.os.RemoteException;

  public void setSelfCallBack(ISelfCallback callback) throws android.os.RemoteException;

  public void setPushNotifierCallBack(IPushNotifierCallback callback) throws android.os.RemoteException;

  public void send(PacketData packet, int transferTimeout, int cacheTimeout, ISendPacketCallback callback, boolean useLinkEventCallback) throws android.os.RemoteException;

  public void cancelSend(PacketData packet) throws android.os.RemoteException;

  public void setBackground(boolean isBackground) throws android.os.RemoteException;

  public int getPid() throws android.os.RemoteException;

  public boolean hasServiceTokeAndSessionKey() throws android.os.RemoteException;

  public int getKwaiLinkConnectState() throws android.os.RemoteException;

  public void logoff(ILogoffCallback callback) throws android.os.RemoteException;

  public void setClientAppInfo(ClientAppInfo appinfo) throws android.os.RemoteException;

  public void setPushTokenList(List<PushTokenInfo> list) throws android.os.RemoteException;

  public void forceReconnet() throws android.os.RemoteException;

  public void dumpLinkHeap(String path) throws android.os.RemoteException;

  public void resetKwaiLink() throws android.os.RemoteException;

  public void setCheckFakeConnection(boolean isCheckFakeConnection, int fakeSlot) throws android.os.RemoteException;

  public void setCountryCode(String countryCode, KwaiLinkDefaultServerInfo defaultServerInfo) throws android.os.RemoteException;

  public void setLaneId(String laneId) throws android.os.RemoteException;

  public String getMasterSessionServerAddress() throws android.os.RemoteException;

  public long getInstanceId() throws android.os.RemoteException;

  public int getAppId() throws android.os.RemoteException;

  public void setRunHorseServerIpLimitCount(int arg) throws android.os.RemoteException;

  public void setCommandSampleRatio(float commandSampleRatio) throws android.os.RemoteException;

  public void setNetworkFlowCostSampleRate(float networkFlowCostSampleRate) throws android.os.RemoteException;

  public String getLastConnectMessage() throws android.os.RemoteException;

  public int getLastConnectState() throws android.os.RemoteException;

  public String getUserId() throws android.os.RemoteException;
}
