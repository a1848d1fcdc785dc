package com.normezo.watch.companion.components.bluetoothproxyserver;

import android.bluetooth.BluetoothSocket;

import com.normezo.watch.companion.components.bluetoothproxyserver.utils.ProxyLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Serves one request of the watch that came over the RFCOMM socket, as an HTTP proxy: CONNECT
 * opens a tunnel to the host; any other method is sent on to the server named in the request
 * (absolute URL or Host header) with "Connection: close", and the server's answer is passed back
 * until the server closes.
 */
public class HttpRequestHandler implements Runnable {

    private static final String TAG = "HttpRequestHandler";

    private final BluetoothSocket socket;

    public HttpRequestHandler(BluetoothSocket socket) {
        this.socket = socket;
    }

    @Override
    public void run() {
        // Returns before the try, so the finally block never sees a null socket.
        if (socket == null) {
            return;
        }
        Socket server = null;
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String head = readHead(in);
            // The watch closed before the empty line arrived; finally still closes the socket.
            if (head == null) {
                return;
            }
            String[] lines = head.split("\r\n");
            String[] requestLine = lines[0].split(" ");
            if (requestLine.length < 3) {
                ProxyLog.W(TAG, "Bad request line : " + lines[0]);
                return;
            }
            String method = requestLine[0];
            String target = requestLine[1];
            ProxyLog.D(TAG, "Request : " + method + " " + target);
            if ("CONNECT".equalsIgnoreCase(method)) {
                // "example.com:443" gives host example.com and port 443. A target without a colon
                // throws, and the catch below logs it.
                int colon = target.lastIndexOf(':');
                server = new Socket(target.substring(0, colon), Integer.parseInt(target.substring(colon + 1)));
                // A CONNECT client sends nothing through the tunnel until it reads this 200.
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                // Returns once the server side ends; finally then closes both sockets.
                tunnel(in, out, server);
                return;
            }
            String host = null;
            int port = 80;
            String path = target;
            // An absolute URL is cut to path and query for the server. A target already in origin
            // form is sent as it is, and the host comes from the Host header.
            if (target.startsWith("http://")) {
                URI uri = URI.create(target);
                host = uri.getHost();
                // getPort() is -1 when the URL names no port.
                port = uri.getPort() > 0 ? uri.getPort() : 80;
                path = (uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath())
                        + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
            }
            StringBuilder forward = new StringBuilder(method).append(' ').append(path).append(' ').append(requestLine[2]).append("\r\n");
            long contentLength = 0;
            for (int i = 1; i < lines.length; i++) {
                String line = lines[i];
                int colon = line.indexOf(':');
                String name = colon > 0 ? line.substring(0, colon).trim() : "";
                String value = colon > 0 ? line.substring(colon + 1).trim() : "";
                // The host of an absolute URL wins over the Host header.
                if (name.equalsIgnoreCase("Host") && host == null) {
                    int c = value.lastIndexOf(':');
                    host = c > 0 ? value.substring(0, c) : value;
                    // "h:8080" gives port 8080; plain "h" gives 80.
                    port = c > 0 ? Integer.parseInt(value.substring(c + 1)) : 80;
                }
                if (name.equalsIgnoreCase("Content-Length")) {
                    // Only this many body bytes follow the head. Without the header it stays 0 and
                    // no body is forwarded.
                    contentLength = Long.parseLong(value);
                }
                // The watch's own connection headers are dropped so that the one added below
                // stands alone.
                if (name.equalsIgnoreCase("Connection") || name.equalsIgnoreCase("Proxy-Connection")) {
                    continue;
                }
                forward.append(line).append("\r\n");
            }
            // Makes the server close after its answer, which is what ends the copy back to the
            // watch.
            forward.append("Connection: close\r\n\r\n");
            if (host == null) {
                ProxyLog.W(TAG, "No host : " + lines[0]);
                return;
            }
            server = new Socket(host, port);
            OutputStream toServer = server.getOutputStream();
            // ISO-8859-1 turns each char back into exactly one byte, matching how the head was
            // read.
            toServer.write(forward.toString().getBytes(StandardCharsets.ISO_8859_1));
            copy(in, toServer, contentLength);
            toServer.flush();
            // -1 copies until the server closes.
            copy(server.getInputStream(), out, -1);
            out.flush();
        } catch (IOException | RuntimeException e) {
            ProxyLog.E(TAG, "Proxy error : " + e);
        } finally {
            close(server);
            try {
                socket.close();
            } catch (IOException ignore) {
            }
        }
    }

    /** The request line and headers, up to the empty line; null when the stream ends first. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            // Counts how far into \r\n\r\n the bytes have got; any other byte resets it. E.g.
            // after "\r\n\r" it is 3, and a following "\n" makes 4.
            matched = (b == '\r' && (matched == 0 || matched == 2)) || (b == '\n' && (matched == 1 || matched == 3)) ? matched + 1 : 0;
            if (matched == 4) {
                String text = head.toString("ISO-8859-1");
                // Drops the closing \r\n\r\n; the lines are split on \r\n later.
                return text.substring(0, text.length() - 4);
            }
        }
        return null;
    }

    /** Copies count bytes, or everything until the end when count is negative. */
    private static void copy(InputStream in, OutputStream out, long count) throws IOException {
        byte[] buffer = new byte[8192];
        long left = count;
        while (count < 0 || left > 0) {
            // The cap keeps the copy from reading past count. E.g. count 10000 reads 8192, then
            // 1808.
            int n = in.read(buffer, 0, count < 0 ? buffer.length : (int) Math.min(buffer.length, left));
            if (n == -1) {
                break;
            }
            out.write(buffer, 0, n);
            left -= n;
        }
    }

    /**
     * Watch to server runs on its own thread, server to watch runs on this one. Returns when the
     * server closes, and run() then closes both sockets, which also ends the other thread.
     */
    private void tunnel(final InputStream in, final OutputStream out, final Socket server) throws IOException {
        Thread up = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(in, server.getOutputStream(), -1);
                } catch (IOException ignore) {
                }
                try {
                    // Tells the server the watch is done sending while its answer can still come
                    // back.
                    server.shutdownOutput();
                } catch (IOException ignore) {
                }
            }
        }, "proxy-tunnel");
        up.start();
        copy(server.getInputStream(), out, -1);
        out.flush();
    }

    private static void close(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignore) {
            }
        }
    }
}
