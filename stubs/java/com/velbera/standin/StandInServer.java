// Stand-in for the app's backends (the REST API behind ApiService, the chat SSE service of
// ChatSSEClient, the Qiniu upload host and the document upload host), none of which can be reached. A plain local HTTP server
// (JDK com.sun.net.httpserver) that answers every request from files under a data folder:
//
//   request path  /a/b/c  (GET or POST alike; the query string is ignored for the lookup)
//     -> <data>/a/b/c.sse   if it exists: streamed as Server-Sent Events, one event per line
//     -> <data>/a/b/c.json  if it exists: sent, 200, application/json
//     -> <data>/a/b/c       if it is a file (an image, an APK, …): sent as it is, 200
//     -> 404 with {"code":404,"msg":"no stand-in data for /a/b/c"} otherwise
//   the root path / (where the Qiniu replacement posts its multipart uploads) -> <data>/index.json
//
// In a .sse file each non-empty line is one event: a line that already starts with an SSE field
// ("data:", "event:", "id:", ":") is sent as it is, any other line is sent as "data: <line>"; each
// event is followed by a blank line and a pause (sseDelayMillis), so a client sees the pieces arrive.
//
// In .json and .sse files each {{base}} becomes this server's base address (http://127.0.0.1:<port>/),
// so answers can link to files served here without naming a fixed address.
//
// Every request (method, path, query, body) is kept in memory (requests()) and, when a log file is
// set, appended to it as one JSON line.
//
// Run: java -cp <classes + gson> com.velbera.standin.StandInServer <data folder> [port=8080] [log file]
// Point the app at it with the System properties jieyi.api.base, jieyi.sse.base, jieyi.ali.base and
// stub.qiniu.host (pointAppHere() sets all four).
package com.velbera.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** Settings the app reads its base addresses from. */
    public static final String API_BASE_PROPERTY = "jieyi.api.base";
    public static final String SSE_BASE_PROPERTY = "jieyi.sse.base";
    public static final String ALI_BASE_PROPERTY = "jieyi.ali.base";
    public static final String QINIU_HOST_PROPERTY = "stub.qiniu.host";

    /** One request as it arrived. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Recorded(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final File dataDir;
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<>());
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private File logFile;
    private long sseDelayMillis = 50;
    private HttpServer server;
    private ExecutorService executor;

    public StandInServer(File dataDir) {
        this.dataDir = dataDir.getAbsoluteFile();
    }

    /** Appends each request to this file as a JSON line. */
    public StandInServer logTo(File file) {
        this.logFile = file;
        return this;
    }

    /** Pause after each SSE event (default 50 ms). */
    public StandInServer sseDelayMillis(long millis) {
        this.sseDelayMillis = millis;
        return this;
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. Returns the port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) {
            return port();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return port();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:8080/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Sets the app's four base-address settings to this server. */
    public void pointAppHere() {
        System.setProperty(API_BASE_PROPERTY, baseUrl());
        System.setProperty(SSE_BASE_PROPERTY, baseUrl());
        System.setProperty(ALI_BASE_PROPERTY, baseUrl());
        System.setProperty(QINIU_HOST_PROPERTY, baseUrl());
    }

    /** The requests received so far, oldest first. */
    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            record(new Recorded(exchange.getRequestMethod(), path, query, body));

            File base = fileFor(path);
            File sse = base == null ? null : new File(base.getPath() + ".sse");
            File json = base == null ? null : new File(base.getPath() + ".json");
            if (sse != null && sse.isFile()) {
                stream(exchange, sse);
            } else if (json != null && json.isFile()) {
                send(exchange, 200, "application/json; charset=UTF-8", text(json).getBytes(StandardCharsets.UTF_8));
            } else if (base != null && base.isFile()) {
                String type = Files.probeContentType(base.toPath());
                send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(base.toPath()));
            } else {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("code", 404);
                answer.put("msg", "no stand-in data for " + path);
                send(exchange, 404, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** <data>/<path> without extension; <data>/index for "/"; null for paths leaving the folder. */
    private File fileFor(String path) {
        String clean = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
        if (clean.isEmpty()) {
            clean = "index";
        }
        for (String part : clean.split("/")) {
            if (part.equals("..") || part.equals(".")) {
                return null;
            }
        }
        return new File(dataDir, clean);
    }

    /** A data file's text with each {{base}} replaced by this server's base address. */
    private String text(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{{base}}", baseUrl());
    }

    private void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void stream(HttpExchange exchange, File file) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=UTF-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            for (String line : text(file).split("\r?\n")) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                boolean field = line.startsWith("data:") || line.startsWith("event:") || line.startsWith("id:")
                        || line.startsWith(":");
                out.write(((field ? line : "data: " + line) + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                if (sseDelayMillis > 0) {
                    try {
                        Thread.sleep(sseDelayMillis);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        } catch (IOException e) {
            // the client went away mid-stream (e.g. a stop request); nothing more to send
        }
    }

    private void record(Recorded r) {
        requests.add(r);
        if (logFile == null) {
            return;
        }
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("time", System.currentTimeMillis());
        line.put("method", r.method);
        line.put("path", r.path);
        line.put("query", r.query);
        line.put("body", r.body);
        synchronized (this) {
            try (Writer w = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8)) {
                w.write(gson.toJson(line) + "\n");
            } catch (IOException e) {
                System.err.println("stand-in server: cannot write log " + logFile + ": " + e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: StandInServer <data folder> [port=8080] [log file=<data folder>/requests.log]");
            System.exit(2);
        }
        File data = new File(args[0]);
        if (!data.isDirectory()) {
            System.err.println("not a folder: " + data);
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        File log = args.length > 2 ? new File(args[2]) : new File(data, "requests.log");
        StandInServer server = new StandInServer(data).logTo(log);
        server.start(port);
        System.out.println("stand-in server on " + server.baseUrl() + " answering from " + data.getAbsolutePath()
                + ", logging to " + log.getAbsolutePath());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }
}
