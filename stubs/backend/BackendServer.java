package backend;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app's REST backend, which can't be had: a small HTTP/1.1 server on one local
 * port (a thread per connection, keep-alive) that also takes the websocket at /ws, so the app's
 * one server setting serves both. The state and the calls live in {@link Api}.
 */
public class BackendServer {
    private final ServerSocket socket;
    private final Api api;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    private BackendServer(ServerSocket socket) {
        this.socket = socket;
        this.api = new Api(url());
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
        Thread t = new Thread(s::acceptLoop, "backend-accept");
        t.setDaemon(true);
        t.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() {
        close(socket);
        for (Socket c : open) close(c);
    }

    /** The last SMS code sent to this phone (any type), or null. */
    public String lastSmsCode(String phone) {
        return api.lastSmsCode(phone);
    }

    /** What users sent as feedback, insurance claims and withdrawals, oldest first, as JSON. */
    public String notes() {
        return api.notes();
    }

    /** The courier's last known {longitude, latitude} on this order, or null. */
    public double[] lastPosition(String orderKeyId) {
        return api.lastPosition(orderKeyId);
    }

    /**
     * Settles the order's payment, or else its pending tip, as the payment provider would report
     * it. The WeChat and Alipay stand-ins never pay, so only a test's own call does.
     */
    public void paid(String orderKeyId) {
        api.paid(orderKeyId);
    }

    /** Sets a city's custom-task publishing fee in fen (no city has one until a test's own call sets it). */
    public void fee(String city, int fen) {
        api.fee(city, fen);
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in running at " + s.url());
        Thread.sleep(Long.MAX_VALUE);
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                open.add(c);
                Thread t = new Thread(() -> serve(c), "backend-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket c) {
        try {
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = new BufferedOutputStream(c.getOutputStream());
            for (Req r; (r = Req.read(in)) != null; ) {
                if ("/ws".equals(r.lower) && "websocket".equalsIgnoreCase(r.header("upgrade"))) {
                    webSocket(r, in, out);
                    break;
                }
                Api.Resp resp = api.handle(r);
                boolean last = "close".equalsIgnoreCase(r.header("connection"));
                out.write(("HTTP/1.1 " + resp.status + (resp.status == 200 ? " OK" : " Error")
                        + "\r\nContent-Type: " + resp.type + "\r\nContent-Length: " + resp.body.length
                        + "\r\nConnection: " + (last ? "close" : "keep-alive") + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(resp.body);
                out.flush();
                if (last) break;
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent garbage: drop the connection
        } finally {
            open.remove(c);
            close(c);
        }
    }

    /** Websocket (RFC 6455): the handshake, then masked client frames; text messages go to the api. */
    private void webSocket(Req r, InputStream in, OutputStream out) throws IOException {
        String accept = Base64.getEncoder().encodeToString(
                Api.sha1((r.header("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        String token = r.token();
        DataInputStream d = new DataInputStream(in);
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int b0; (b0 = d.read()) >= 0; ) {
            int b1 = d.readUnsignedByte();
            long len = b1 & 0x7F;
            if (len == 126) len = d.readUnsignedShort();
            else if (len == 127) len = d.readLong();
            byte[] mask = new byte[4];
            if ((b1 & 0x80) != 0) d.readFully(mask);
            byte[] data = new byte[(int) len];
            d.readFully(data);
            for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
            int op = b0 & 0x0F;
            if (op == 8) {
                frame(out, 8, data);
                return;
            } else if (op == 9) {
                frame(out, 10, data);
            } else if (op == 0 || op == 1) {
                text.write(data);
                if ((b0 & 0x80) != 0) {
                    api.socketMessage(token, text.toString("UTF-8"));
                    text.reset();
                }
            }
        }
    }

    private static void frame(OutputStream out, int op, byte[] data) throws IOException {
        out.write(0x80 | op);
        if (data.length < 126) {
            out.write(data.length);
        } else {
            out.write(126);
            out.write(data.length >> 8);
            out.write(data.length & 0xFF);
        }
        out.write(data);
        out.flush();
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
