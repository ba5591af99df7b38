/*
 * Stand-in for the smart bed, a device: a TCP server on 127.0.0.1 that accepts the app's socket
 * and records and prints each 4-byte big-endian command it receives.
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BedServer implements AutoCloseable {
    public final List<Integer> commands = new CopyOnWriteArrayList<>();
    private final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());

    public BedServer() throws IOException {
        new Thread(() -> {
            try (Socket socket = server.accept(); DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int command = in.readInt();
                    System.out.println("bed received " + command);
                    commands.add(command);
                }
            } catch (IOException closed) {
                // the app or the test closed the link
            }
        }).start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
