/*
 * Holds one shared socket to the bed. Connecting and sending each run on a new thread, so callers
 * return at once.
 */
package com.belririo.meidelidongle.util.socket2;

import com.belririo.meidelidongle.util.LogUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/** The TCP link to the selected bed. Commands go out as 4-byte big-endian ints. */
public class SocketUtil {
    /**
     * volatile so a socket set on the connect thread is seen by the UI thread.
     */
    private static volatile Socket socket;

    public static void connect(String ip, int port) {
        new Thread(() -> {
            try {
                socket = new Socket(ip, port);
            } catch (IOException e) {
                LogUtil.e("bed connect failed: " + e);
            }
        }).start();
    }

    public static boolean isConnecting() {
        // Read once so a concurrent close cannot change it between the checks.
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    public static void singleSend(int command) {
        Socket s = socket;
        new Thread(() -> {
            try {
                // writeInt sends the four bytes high byte first.
                new DataOutputStream(s.getOutputStream()).writeInt(command);
            } catch (IOException e) {
                LogUtil.e("bed send failed: " + e);
            }
        }).start();
    }

    public static void close() {
        Socket s = socket;
        // Cleared before closing so isConnecting reports false from here on.
        socket = null;
        try {
            if (s != null) s.close();
        } catch (IOException ignored) {
        }
    }
}
