/*
 * Implements IConnection over a java.net.Socket, going through a SOCKS proxy when one is given.
 * start creates a HandlerThread whose Handler runs sendData writes and postMessage work one at a
 * time; connect runs on the caller's thread and, once it succeeds, starts a daemon reader thread
 * for that socket. mSocket and mOutput are the shared state: they are volatile, set to null by
 * closeSocket, and compared by the reader to tell whether its socket is still the current one.
 * Callbacks therefore arrive on the caller's thread, the handler thread and the reader thread.
 */
package com.kwai.chat.kwailink.connect;

import android.os.Handler;
import android.os.HandlerThread;

import com.kwai.chat.kwailink.debug.KwaiLinkLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.Arrays;

/**
 * A TCP connection to a link server. Posted messages, the connect and the writes run in order on
 * the connection's thread; a reader thread hands the received bytes to the callback and reports
 * the end of the link once.
 */
public class TcpConnection implements IConnection {
    private static final String TAG = "TcpConnection";
    /**
     * Each read hands on at most 16 KiB, so a long frame can arrive over several onRecv calls.
     */
    private static final int READ_BUFFER_SIZE = 16 * 1024;
    /** Errors onError reports: the socket failed while writing, or while reading. */
    private static final int SOCKET_STATUS_WRITE_FAILED = -1;
    private static final int SOCKET_STATUS_READ_FAILED = -2;

    private final IConnectionCallback mCallback;
    private final String mTag;
    private HandlerThread mThread;
    private Handler mHandler;
    /**
     * Read and replaced without a lock by the handler thread, the reader and callers of connect
     * and disconnect, hence volatile.
     */
    private volatile Socket mSocket;
    private volatile OutputStream mOutput;

    public TcpConnection(IConnectionCallback callback, int sessionNumber) {
        mCallback = callback;
        mTag = TAG + "[" + sessionNumber + "]";
    }

    @Override
    public synchronized boolean start() {
        // A second start reuses the running thread but still calls onStart again.
        if (mThread == null) {
            mThread = new HandlerThread(mTag);
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
        }
        mCallback.onStart();
        return true;
    }

    @Override
    public synchronized void stop() {
        // Closing the socket first makes the reader's blocked read fail so that it ends; quit then
        // drops any posts still queued.
        closeSocket();
        if (mThread != null) {
            mThread.quit();
            mThread = null;
            mHandler = null;
        }
    }

    @Override
    public boolean connect(String serverIP, int serverPort, String proxyIP, int proxyPort, int timeout, int mss) {
        // The proxy is used only when both a proxy host and a positive proxy port are given.
        Socket socket = proxyIP != null && proxyPort > 0
                ? new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(proxyIP, proxyPort)))
                : new Socket();
        try {
            socket.setTcpNoDelay(true);
            socket.connect(new InetSocketAddress(serverIP, serverPort), timeout);
            // The fields are set only after the connect succeeds, so a queued send never writes to
            // a socket that isn't connected.
            mSocket = socket;
            mOutput = socket.getOutputStream();
        } catch (IOException e) {
            KwaiLinkLog.w(mTag, "connect " + serverIP + ":" + serverPort + " failed, " + e);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            // A failed connect reports onConnect(false, -1) and starts no reader, so no
            // onDisconnect follows it.
            mCallback.onConnect(false, -1);
            return false;
        }
        mCallback.onConnect(true, 0);
        // onConnect(true) is called before the reader starts, so the session hears of the link
        // before any onRecv.
        startReader(socket);
        return true;
    }

    private void startReader(final Socket socket) {
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[READ_BUFFER_SIZE];
            try {
                InputStream input = socket.getInputStream();
                int read;
                while ((read = input.read(buffer)) >= 0) {
                    // Each chunk is copied to its exact length; a false return from onRecv stops
                    // reading and ends the link.
                    if (read > 0 && !mCallback.onRecv(Arrays.copyOf(buffer, read))) {
                        break;
                    }
                }
            } catch (IOException e) {
                // a socket closed on purpose ends here as well
                if (mSocket == socket) {
                    // Only a socket that is still current reports an error: after closeSocket,
                    // mSocket is null or a newer socket, so a deliberate close stays silent.
                    mCallback.onError(SOCKET_STATUS_READ_FAILED);
                }
            }
            // Checked before the fields are cleared, so the reader of an older socket never wipes
            // a newer connection's fields.
            boolean current = mSocket == socket;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            if (current) {
                mSocket = null;
                mOutput = null;
            }
            // Reached on every way reading can end (end of stream, an error, or onRecv refusing),
            // even when the socket has already been replaced.
            mCallback.onDisconnect();
        }, mTag + "-reader");
        reader.setDaemon(true);
        reader.start();
    }

    @Override
    public boolean disconnect() {
        closeSocket();
        return true;
    }

    @Override
    public boolean sendData(final byte[] data, final int seq, int timeout) {
        // Copied to a local because stop may set the field to null at the same time.
        final Handler handler = mHandler;
        if (handler == null || data == null) {
            return false;
        }
        // Returns whether the write was queued, not whether it succeeded; the outcome arrives
        // later as onSendBegin and onSendEnd, or as onError.
        return handler.post(() -> {
            OutputStream output = mOutput;
            if (output == null) {
                // No connected socket: reported as a write failure, with no onSendBegin before it.
                mCallback.onError(SOCKET_STATUS_WRITE_FAILED);
                return;
            }
            mCallback.onSendBegin(seq);
            try {
                output.write(data);
                output.flush();
            } catch (IOException e) {
                KwaiLinkLog.w(mTag, "send seq=" + seq + " failed, " + e);
                mCallback.onError(SOCKET_STATUS_WRITE_FAILED);
                // Closing after a failed write makes the reader end and report onDisconnect, but
                // not a second onError, because its socket is no longer current.
                closeSocket();
                return;
            }
            mCallback.onSendEnd(seq);
        });
    }

    @Override
    public boolean postMessage(final int uMsg, final Object lP, final int wP, final MsgProcessor processor) {
        final Handler handler = mHandler;
        // False once stop has run or the post is refused; the processor then never runs.
        return handler != null && handler.post(() -> processor.onMsgProc(uMsg, lP, wP));
    }

    /** Writes go out at once on the connection's thread, which never sleeps in a select: nothing to wake. */
    @Override
    public void wakeUp() {
    }

    private void closeSocket() {
        // The fields are cleared before the close so that the reader sees its socket as no longer
        // current and skips onError.
        Socket socket = mSocket;
        mSocket = null;
        mOutput = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
