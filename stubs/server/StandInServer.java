// Stand-in for the app's own backend: form POSTs under /Api/ answered in the JSON envelope,
// GET serves uploaded files (/upload/...) and the seed images (/img/...).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store store = new Store();
    private final Map<String, Service> services = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private StandInServer(int port) throws IOException {
        UserServices.register(services, store);
        SystemServices.register(services, store);
        OrderServices.register(services, store);
        PublishServices.register(services, store);
        WalletServices.register(services, store);
        ReadingServices.register(services, store);
        ProfileServices.register(services, store);
        HomeServices.register(services, store);
        CourseServices.register(services, store);
        InstitutionServices.register(services, store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.createContext("/pay/unifiedorder", ex -> OrderServices.unifiedOrder(ex, store));
        http.setExecutor(pool);
        http.start();
        store.address = "http://127.0.0.1:" + port();
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at http://127.0.0.1:" + server.port() + "/");
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/Api/")) {
                api(ex);
            } else if (path.equals("/geocoder")) {
                Map<String, String> form = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                JsonObject answer;
                synchronized (store) {
                    answer = HomeServices.geocode(store, form.get("address"));
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(ex.getRequestMethod())) {
                file(ex, path);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex.getRequestURI().getRawQuery());
        form.putAll(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        String name = form.getOrDefault("service", "");
        Service service = services.get(name);
        JsonObject answer = new JsonObject();
        if (service == null) {
            answer.addProperty("ret", 400);
            answer.addProperty("msg", "接口服务不存在: " + name);
            answer.add("data", new JsonObject());
        } else {
            JsonObject data;
            try {
                synchronized (store) {
                    data = service.call(form);
                }
            } catch (Refusal r) {
                data = new JsonObject();
                data.addProperty("code", 0);
                data.addProperty("msg", r.getMessage());
            }
            answer.addProperty("ret", 200);
            answer.addProperty("msg", "");
            answer.add("data", data);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex, String path) throws IOException {
        String name = path.replaceFirst("^/+", "");
        File file = null;
        if (name.startsWith("upload/")) {
            file = new File(store.uploads, name.substring(7));
        } else if (name.startsWith("img/")) {
            file = new File(store.seedDir, name);
        }
        if (file == null || name.contains("..") || !file.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.matches(".*\\.jpe?g$") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (text == null) {
            return form;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
