package com.kwai.chat.kwailink.connect;

/** A connection to one link server: its own thread, which runs the posted messages and the socket's work. */
public interface IConnection {
    /** Starts the connection's thread; false when it can't run. */
    boolean start();

    /** Closes the socket and ends the thread. */
    void stop();

    /** Connects to the server, or through the proxy when one is given; the callback hears the result. */
    boolean connect(String serverIP, int serverPort, String proxyIP, int proxyPort, int timeout, int mss);

    /** Drops the link to the server; the callback hears onDisconnect. */
    boolean disconnect();

    /** Writes one frame; false when the connection can't take it. */
    boolean sendData(byte[] data, int seq, int timeout);

    /** Runs the message on the connection's thread; false when it can't be posted. */
    boolean postMessage(int uMsg, Object lP, int wP, MsgProcessor processor);

    /** Called before a send is posted, for a connection whose thread may sleep between its work. */
    void wakeUp();
}
