// Stand-in for the QUIC connection, a wrapper of a native QUIC library that is not served on Maven
// Central. It can't start, so a session offered a QUIC server fails its open (a native error) and
// the session manager races on with the TCP servers.
package com.kwai.chat.kwailink.connect;

public class QuicConnection implements IConnection {
    public QuicConnection(IConnectionCallback callback, int sessionNumber) {
    }

    @Override
    public boolean start() {
        return false;
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean connect(String serverIP, int serverPort, String proxyIP, int proxyPort, int timeout, int mss) {
        return false;
    }

    @Override
    public boolean disconnect() {
        return false;
    }

    @Override
    public boolean sendData(byte[] data, int seq, int timeout) {
        return false;
    }

    @Override
    public boolean postMessage(int uMsg, Object lP, int wP, MsgProcessor processor) {
        return false;
    }

    @Override
    public void wakeUp() {
    }
}
