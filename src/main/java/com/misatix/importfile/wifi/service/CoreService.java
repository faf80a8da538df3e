/*
 * Runs a minimal HTTP/1.1 upload server inside an Android service. onStartCommand binds the first
 * free port from 8089 upward, and one pooled thread accepts connections while each connection is
 * handled on another pooled thread. handle parses the request line and headers, serves the upload
 * form for GET / and routes POST or PUT /upload to saveMultipart or saveRaw, both reading through
 * a LimitedInputStream capped at Content-Length. Every saved file is named by targetFile and
 * announced by broadcast, and stopServer closes the socket, which ends the accept loop.
 */
package com.misatix.importfile.wifi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.misatix.importfile.wifi.utils.FileUtils;
import com.misatix.importfile.wifi.utils.LogUtils;

/**
 * Wi-Fi import: a small HTTP server on the device. A browser on the same network opens
 * http://&lt;device ip&gt;:{@link #port}/ and uploads audio files (multipart form, or a raw body to
 * /upload?name=...). Each file is written to {@link FileUtils#fileDirectory} and announced with the
 * "lyy" broadcast (extra {@link #EXTRA_PATH}).
 */
public class CoreService extends Service {

    /**
     * Action of the broadcast sent for each saved file; the absolute path travels in EXTRA_PATH.
     */
    public static final String ACTION_FILE_RECEIVED = "lyy";
    public static final String EXTRA_PATH = "path";
    private static final String TAG = "CoreService";
    private static final int FIRST_PORT = 8089;

    /** The port the server listens on (the next free one from 8089 when the service starts). */
    public static int port = FIRST_PORT;

    /**
     * Non-null while listening; startServer uses it to detect a repeated start, and stopServer
     * closes and clears it.
     */
    private ServerSocket serverSocket;
    /**
     * Cached pool shared by the accept loop and every connection handler; shutdownNow in
     * stopServer interrupts them all.
     */
    private ExecutorService executor;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startServer();
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // startServer again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopServer();
        super.onDestroy();
    }

    private synchronized void startServer() {
        // onStartCommand runs on every startService call, so an open socket is kept instead of
        // binding a second one.
        if (serverSocket != null && !serverSocket.isClosed()) {
            return;
        }
        // Tries 20 ports, 8089 through 8108; the first that binds is published in port, e.g. with
        // 8089 and 8090 taken, port becomes 8091.
        for (int p = FIRST_PORT; p < FIRST_PORT + 20; p++) {
            try {
                ServerSocket socket = new ServerSocket();
                // Lets a restarted service rebind a port whose earlier connections are still in
                // TIME_WAIT.
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(p));
                serverSocket = socket;
                port = p;
                break;
            } catch (IOException e) {
                LogUtils.logD(TAG, "port " + p + " busy: " + e.getMessage());
            }
        }
        // Every port failed: no executor is created and the service keeps running without a
        // server.
        if (serverSocket == null) {
            return;
        }
        executor = Executors.newCachedThreadPool();
        // Local copy so the accept loop keeps its socket even after stopServer clears the field.
        final ServerSocket socket = serverSocket;
        executor.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    final Socket client = socket.accept();
                    executor.execute(() -> handle(client));
                } catch (IOException e) {
                    // accept throws once stopServer closes the socket, which is how this loop
                    // exits.
                    break;
                }
            }
        });
        LogUtils.logD(TAG, "listening on " + port);
    }

    private synchronized void stopServer() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        serverSocket = null;
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    private void handle(Socket client) {
        // One request per connection: the socket closes when this block ends, matching the
        // Connection: close header that respond sends.
        try (Socket s = client) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String requestLine = readLine(in);
            if (requestLine == null) {
                return;
            }
            // Request line is METHOD TARGET VERSION; only the first two tokens are used.
            String[] parts = requestLine.split(" ");
            if (parts.length < 2) {
                respond(out, 400, "text/plain", "Bad Request");
                return;
            }
            String method = parts[0].toUpperCase(Locale.ROOT);
            String target = parts[1];
            Map<String, String> headers = new HashMap<>();
            String line;
            // Headers end at the first empty line; names are lowercased so the lookups below use
            // lowercase keys, and a repeated header keeps its last value.
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            String path = target;
            String query = "";
            // Splits at the first '?', e.g. /upload?name=a.mp3 gives path /upload and query
            // name=a.mp3.
            int q = target.indexOf('?');
            if (q >= 0) {
                path = target.substring(0, q);
                query = target.substring(q + 1);
            }
            if ("GET".equals(method) && ("/".equals(path) || "/index.html".equals(path))) {
                respond(out, 200, "text/html; charset=utf-8", uploadPage());
            } else if (("POST".equals(method) || "PUT".equals(method)) && "/upload".equals(path)) {
                // A missing or unparsable Content-Length gives -1, and the body is then read until
                // the client closes its side.
                long length = parseLong(headers.get("content-length"));
                // Wraps the same buffered stream the headers came from, so body bytes already
                // buffered are not lost.
                InputStream body = new LimitedInputStream(in, length);
                String contentType = headers.get("content-type");
                int saved;
                if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                    saved = saveMultipart(body, boundaryOf(contentType));
                } else {
                    String name = queryParam(query, "name");
                    saved = saveRaw(body, name) ? 1 : 0;
                }
                // 200 when at least one file was saved, otherwise 400; the JSON carries the count.
                respond(out, saved > 0 ? 200 : 400, "application/json", "{\"saved\":" + saved + "}");
            } else {
                respond(out, 404, "text/plain", "Not Found");
            }
        } catch (Exception e) {
            // Any failure is only logged; the connection is still closed by the
            // try-with-resources.
            LogUtils.logD(TAG, "request failed: " + e);
        }
    }

    private boolean saveRaw(InputStream body, String name) throws IOException {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // The body is streamed to disk in 8 KB chunks, so its size is not limited by memory.
        File target = targetFile(name);
        try (OutputStream os = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = body.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            // A failed write leaves no partial file behind.
            target.delete();
            throw e;
        }
        // The stream ended before Content-Length bytes arrived, so the truncated file is removed
        // and not announced.
        if (body instanceof LimitedInputStream && !((LimitedInputStream) body).complete()) {
            target.delete();
            return false;
        }
        announce(target);
        return true;
    }

    /** Streams every file part of a multipart body to disk; returns how many files were saved. */
    private int saveMultipart(InputStream body, String boundary) throws IOException {
        if (boundary == null) {
            return 0;
        }
        // Each part's content ends right before CRLF--boundary; because the CRLF belongs to the
        // delimiter, it is not written into the file.
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The body starts with "--boundary" (no leading CRLF).
        String first = readLine(body);
        if (first == null || !first.startsWith("--" + boundary)) {
            return 0;
        }
        int saved = 0;
        while (true) {
            String fileName = null;
            String line;
            // Part headers end at an empty line; only Content-Disposition is examined, for its
            // filename parameter.
            while ((line = readLine(body)) != null && !line.isEmpty()) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                    fileName = dispositionParam(line, "filename");
                }
            }
            // The stream ended inside the part headers, so no content follows.
            if (line == null) {
                break;
            }
            // Parts without a filename, such as plain form fields, are still consumed into a
            // discarded memory buffer so parsing reaches the next delimiter.
            File target = TextUtils.isEmpty(fileName) ? null : targetFile(fileName);
            OutputStream os = target != null ? new FileOutputStream(target) : new ByteArrayOutputStream();
            boolean found = false;
            try {
                found = copyUntil(body, os, delimiter);
            } finally {
                os.close();
                // No delimiter means the stream ended mid-part, so the incomplete file is removed.
                if (!found && target != null) {
                    target.delete();
                }
            }
            if (target != null && found) {
                announce(target);
                saved++;
            } else if (target != null) {
                target.delete();
            }
            if (!found) {
                break;
            }
            // After the delimiter: "--" ends the body, CRLF starts the next part.
            String rest = readLine(body);
            // Returns at the closing "--" or at end of stream; otherwise the line just read was
            // the CRLF ending the delimiter, and the next part's headers follow.
            if (rest == null || rest.startsWith("--")) {
                break;
            }
        }
        return saved;
    }

    /** Copies bytes to os until the delimiter (not written); false when the stream ends first. */
    private static boolean copyUntil(InputStream in, OutputStream os, byte[] delimiter) throws IOException {
        // Holds the last delimiter.length bytes in a sliding window and writes a byte only when it
        // leaves the window, so a match is never written. E.g. with delimiter CRLF--b and input xy
        // followed by it, x and y are written as the window slides, then the window equals the
        // delimiter and output is just xy.
        byte[] window = new byte[delimiter.length];
        int filled = 0;
        int b;
        while ((b = in.read()) != -1) {
            // Window full: the oldest byte is written out before the new one is appended.
            if (filled == window.length) {
                os.write(window[0]);
                System.arraycopy(window, 1, window, 0, window.length - 1);
                filled--;
            }
            window[filled++] = (byte) b;
            if (filled == window.length && java.util.Arrays.equals(window, delimiter)) {
                return true;
            }
        }
        // At end of stream the held bytes were not a full delimiter, so they belong to the
        // content.
        os.write(window, 0, filled);
        return false;
    }

    private File targetFile(String name) {
        File dir = new File(FileUtils.fileDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Backslashes become slashes and only the last path element is kept, e.g. C:\music\a.mp3
        // becomes a.mp3, so files land directly in the directory.
        String safe = new File(name.replace('\\', '/')).getName();
        File target = new File(dir, safe);
        // An existing name gets the current milliseconds before the extension, e.g. a.mp3 becomes
        // a_<millis>.mp3; a name whose only dot is first, like .mp3, gets the suffix at the end.
        if (target.exists()) {
            int dot = safe.lastIndexOf('.');
            String base = dot > 0 ? safe.substring(0, dot) : safe;
            String ext = dot > 0 ? safe.substring(dot) : "";
            target = new File(dir, base + "_" + System.currentTimeMillis() + ext);
        }
        return target;
    }

    private void announce(File file) {
        LogUtils.logD(TAG, "received " + file.getAbsolutePath());
        // Delivered to receivers registered for ACTION_FILE_RECEIVED.
        Intent intent = new Intent(ACTION_FILE_RECEIVED);
        intent.putExtra(EXTRA_PATH, file.getAbsolutePath());
        sendBroadcast(intent);
    }

    private static String uploadPage() {
        // The form posts multipart data to /upload and allows several files, which saveMultipart
        // handles in one request.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>Wi-Fi</title></head>"
                + "<body><form method=\"post\" action=\"/upload\" enctype=\"multipart/form-data\">"
                + "<input type=\"file\" name=\"file\" accept=\"audio/*\" multiple>"
                + "<input type=\"submit\" value=\"OK\"></form></body></html>";
    }

    private static void respond(OutputStream out, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Only the three codes this class sends have their own reason phrase; any other code would
        // read Bad Request.
        String status = code == 200 ? "OK" : code == 404 ? "Not Found" : "Bad Request";
        String head = "HTTP/1.1 " + code + " " + status + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n";
        // Content-Length counts the UTF-8 bytes of the body, not its characters.
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    /** One CRLF- or LF-terminated line (ISO-8859-1, raw bytes kept), or null at the end. */
    private static String readLine(InputStream in) throws IOException {
        // Reads byte by byte so nothing past the newline is consumed, leaving the body in the
        // stream for the body readers.
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            line.write(b);
        }
        // Null only when the stream ends with no bytes read; an empty line returns an empty
        // string, which the header loops use as their end marker.
        if (b == -1 && line.size() == 0) {
            return null;
        }
        byte[] bytes = line.toByteArray();
        int len = bytes.length;
        if (len > 0 && bytes[len - 1] == '\r') {
            len--;
        }
        return new String(bytes, 0, len, StandardCharsets.UTF_8);
    }

    /**
     * E.g. multipart/form-data; boundary="abc" gives abc; null when absent, which saveMultipart
     * treats as no files.
     */
    private static String boundaryOf(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        return null;
    }

    /**
     * Matches parameters by prefix, so for filename a part such as name="file" is skipped;
     * surrounding quotes are removed.
     */
    private static String dispositionParam(String header, String name) {
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith(name + "=")) {
                String v = p.substring(name.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    /**
     * Returns the decoded value of the first pair whose key equals name exactly, e.g.
     * name=my%20song.mp3 gives my song.mp3; the raw value if decoding fails, null if absent.
     */
    private static String queryParam(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (Exception e) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return null;
    }

    private static long parseLong(String value) {
        try {
            // -1 marks a length that is missing or not a number.
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Reads at most length bytes (all of the stream when length is negative). */
    private static class LimitedInputStream extends InputStream {
        private final InputStream in;
        /**
         * Records whether a length was given, so complete can tell a short body from an unlimited
         * one.
         */
        private final boolean declared;
        private long remaining;

        LimitedInputStream(InputStream in, long length) {
            this.in = in;
            this.declared = length >= 0;
            // Long.MAX_VALUE serves as no limit when no length is known.
            this.remaining = length < 0 ? Long.MAX_VALUE : length;
        }

        /** True when the declared length was fully read (always true when no length was given). */
        boolean complete() {
            return !declared || remaining == 0;
        }

        @Override
        public int read() throws IOException {
            // Returns -1 once the declared length is used up, so readers stop at the body end
            // without waiting for the client to close.
            if (remaining <= 0) {
                return -1;
            }
            int b = in.read();
            if (b != -1) {
                remaining--;
            }
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (remaining <= 0) {
                return -1;
            }
            // Caps each request at what remains, e.g. remaining 100 with an 8192-byte buffer reads
            // at most 100; the cast holds because the minimum never exceeds len.
            int n = in.read(b, off, (int) Math.min(len, remaining));
            // A -1 from the client closing early leaves remaining above zero, so complete reports
            // false.
            if (n > 0) {
                remaining -= n;
            }
            return n;
        }
    }
}
