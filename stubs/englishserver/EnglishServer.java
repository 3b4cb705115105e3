/*
 * Stand-in for the EnglishServer backend, which can't be had: the JDK's HTTP server on 127.0.0.1,
 * answering the app's form posts under /EnglishServer/front/ with the JSON that ReturnInfo reads
 * (code 0 on success, else non-zero with msg; list; obj), and serving the image, sound and video
 * files from the "files" folder beside the data file. Its content comes from that JSON data file
 * and lives in memory while it runs.
 *
 * Start: java englishserver.EnglishServer [port] [data file], by default 8000 and
 * stubs/englishserver/data.json.
 */
package englishserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EnglishServer {
    /** the page size when a search asks for none */
    private static final int DEFAULT_PAGE_SIZE = 20;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Path files;
    private HttpServer http;

    public EnglishServer(File dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = gson.fromJson(in, JsonObject.class);
        }
        files = dataFile.getAbsoluteFile().toPath().resolveSibling("files").normalize();
    }

    /** Listens on 127.0.0.1 at the port (0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/EnglishServer/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/EnglishServer/".length());
            if (path.startsWith("front/")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject answer;
                synchronized (this) {
                    answer = answer(path.substring("front/".length()), form(body));
                }
                if (answer == null) {
                    send(exchange, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json;charset=UTF-8",
                            gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                Path file = files.resolve(path).normalize();
                if (file.startsWith(files) && Files.isRegularFile(file)) {
                    String type = Files.probeContentType(file);
                    send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The answer of one endpoint, or null when there is none of that name. */
    JsonObject answer(String page, Map<String, String> form) {
        switch (page) {
            case "getWordsByWord.htm":
                return page(search("words", "word", form.get("word")), form);
            case "getTopicsByTitle.htm":
                return page(search("topics", "title", form.get("title")), form);
            case "getVideosByTitle.htm":
                return page(search("videos", "title", form.get("title")), form);
            case "getTopicById.htm": {
                JsonObject topic = find("topics", "id", form.get("id"));
                return topic == null ? fail("没有这篇短文") : ok(null, null, topic);
            }
            case "getExercisePref.htm":
                return ok(null, data.getAsJsonArray("exerciseSets"), null);
            case "getExercises.htm":
                return ok(null, filter("exercises", "pid", form.get("pid")), null);
            case "getThemes.htm":
                return ok(null, data.getAsJsonArray("themes"), null);
            case "publishTheme.htm": {
                JsonObject theme = gson.fromJson(form.get("themeJson"), JsonObject.class);
                if (theme == null || blank(theme, "title") || blank(theme, "content")) {
                    return fail("标题和内容不得为空");
                }
                int pid = 0;
                for (JsonElement e : data.getAsJsonArray("themes")) {
                    pid = Math.max(pid, e.getAsJsonObject().get("pid").getAsInt());
                }
                theme.addProperty("pid", pid + 1);
                data.getAsJsonArray("themes").add(theme);
                return ok("发表成功", null, null);
            }
            case "getReply.htm": {
                JsonObject theme = find("themes", "pid", form.get("id"));
                if (theme != null) {
                    theme.addProperty("visit", theme.has("visit") ? theme.get("visit").getAsInt() + 1 : 1);
                }
                return ok(null, filter("replies", "pid", form.get("id")), null);
            }
            case "addReply.htm": {
                JsonObject reply = gson.fromJson(form.get("replyJson"), JsonObject.class);
                if (reply == null || blank(reply, "content") || find("themes", "pid", str(reply, "pid")) == null) {
                    return fail("回复失败");
                }
                data.getAsJsonArray("replies").add(reply);
                return ok("回复成功", null, null);
            }
            case "userLogin.htm": {
                JsonObject user = find("users", "nickName", form.get("username"));
                if (user == null || !str(user, "password").equals(form.get("password"))) {
                    return fail("用户名或密码错误");
                }
                JsonObject known = user.deepCopy();
                known.remove("password");
                return ok("登录成功", null, known);
            }
            case "addUser.htm": {
                JsonObject user = gson.fromJson(form.get("userJson"), JsonObject.class);
                if (user == null || blank(user, "nickName") || blank(user, "password")) {
                    return fail("用户名和密码不得为空");
                }
                if (find("users", "nickName", str(user, "nickName")) != null) {
                    return fail("用户名已存在");
                }
                data.getAsJsonArray("users").add(user);
                return ok("注册成功", null, null);
            }
            default:
                return null;
        }
    }

    /** The items of the array whose field contains the text, ignoring case; all for an empty text. */
    private JsonArray search(String array, String field, String text) {
        String needle = text == null ? "" : text.toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (str(e.getAsJsonObject(), field).toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(e);
            }
        }
        return found;
    }

    /** At most pageSize items from offset current. */
    private JsonObject page(JsonArray items, Map<String, String> form) {
        int current = number(form.get("current"), 0);
        int pageSize = number(form.get("pageSize"), DEFAULT_PAGE_SIZE);
        JsonArray page = new JsonArray();
        for (int i = Math.max(current, 0); i < items.size() && page.size() < pageSize; i++) {
            page.add(items.get(i));
        }
        return ok(null, page, null);
    }

    private JsonArray filter(String array, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                found.add(e);
            }
        }
        return found;
    }

    private JsonObject find(String array, String field, String value) {
        JsonArray found = filter(array, field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static boolean blank(JsonObject o, String field) {
        return str(o, field).trim().isEmpty();
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static JsonObject ok(String msg, JsonArray list, JsonObject obj) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", msg);
        answer.add("list", list);
        answer.add("obj", obj);
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/englishserver/data.json");
        port = new EnglishServer(dataFile).start(port);
        System.out.println("EnglishServer stand-in on http://127.0.0.1:" + port + "/EnglishServer, data " + dataFile);
    }
}
