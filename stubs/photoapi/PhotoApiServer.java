/*
 * Stand-in for the photo web API that the app's photos section calls, which these machines cannot
 * reach. It pages the images found in a local folder (one sub-folder per category) and serves the
 * image files at the links it gives. Plain JDK only; start it with (Java 11+ single-file launch):
 *
 *     java stubs/photoapi/PhotoApiServer.java <imagesDir> [port]
 *
 * then point the app's base URL at the printed http://127.0.0.1:<port>/api/.
 */
package photoapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoApiServer {

    public static final int PAGE_SIZE = 10;
    private static final String API_PATH = "/api/ApiImageData/getImages";
    private static final String IMAGES_PREFIX = "/images/";
    private static final Map<String, String> TYPES = Map.of("png", "image/png", "jpg", "image/jpeg",
            "jpeg", "image/jpeg", "gif", "image/gif", "webp", "image/webp");

    private final File imagesDir;
    private final HttpServer server;
    private final ExecutorService executor;

    private PhotoApiServer(File imagesDir, int port) throws IOException {
        this.imagesDir = imagesDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "photoapi");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static PhotoApiServer start(File imagesDir, int port) throws Exception {
        PhotoApiServer s = new PhotoApiServer(imagesDir, port);
        // Started from a daemon pool thread so the server's dispatcher thread is a daemon too.
        s.executor.submit(s.server::start).get();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean api = path.equals(API_PATH);
            if (!api && !path.startsWith(IMAGES_PREFIX)) {
                send(ex, 404, "text/plain", new byte[0]);
            } else if (!ex.getRequestMethod().equals(api ? "POST" : "GET")) {
                send(ex, 405, "text/plain", new byte[0]);
            } else if (api) {
                getImages(ex);
            } else {
                getImageFile(ex, path.substring(IMAGES_PREFIX.length()));
            }
        } finally {
            ex.close();
        }
    }

    private void getImages(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        long page;
        try {
            page = Long.parseLong(form.getOrDefault("page", "0").trim());
        } catch (NumberFormatException e) {
            page = 0;
        }
        String type = form.get("type");
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + IMAGES_PREFIX;
        File[] listed = imagesDir.listFiles(File::isDirectory);
        if (listed == null) {
            // The images folder is gone or unreadable: a server error, as a broken backend gives.
            send(ex, 500, "text/plain", new byte[0]);
            return;
        }
        List<String> items = new ArrayList<>();
        File[] cats = sorted(listed);
        for (int i = 0; i < cats.length; i++) {
            if (!"ALL".equals(type) && !cats[i].getName().equals(type)) {
                continue;
            }
            for (File f : sorted(cats[i].listFiles(f -> f.isFile() && TYPES.containsKey(ext(f.getName()))))) {
                items.add("{\"img_cat_Id\":" + (i + 1) + ",\"img_link\":"
                        + quote(base + encode(cats[i].getName()) + "/" + encode(f.getName()))
                        + ",\"cat_name\":" + quote(cats[i].getName()) + "}");
            }
        }
        String json = "{\"success\":0}";
        if (page >= 0 && page < (items.size() + PAGE_SIZE - 1) / PAGE_SIZE) {
            int from = (int) page * PAGE_SIZE;
            json = "{\"success\":1,\"thumbData\":["
                    + String.join(",", items.subList(from, Math.min(from + PAGE_SIZE, items.size()))) + "]}";
        }
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void getImageFile(HttpExchange ex, String relative) throws IOException {
        Path root = imagesDir.toPath().toRealPath();
        Path file = root.resolve(relative).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file) || !file.toRealPath().startsWith(root)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = TYPES.getOrDefault(ext(file.getFileName().toString()), "application/octet-stream");
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static File[] sorted(File[] files) {
        File[] result = files == null ? new File[0] : files;
        Arrays.sort(result, (a, b) -> a.getName().compareTo(b.getName()));
        return result;
    }

    private static String ext(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    private static String encode(String segment) {
        return URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    public static void main(String[] args) throws Exception {
        PhotoApiServer s = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println(s.getBaseUrl());
        Thread.currentThread().join();
    }
}
