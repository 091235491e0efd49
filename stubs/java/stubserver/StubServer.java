/*
 * Stand-in for the app's servers: the content server (czp_storeUrl.BASE_IP + "servlet/pulldata"), the online-parameter
 * server (mhttpkey.initurl) and the images and update apk their answers link to. It computes every answer from
 * data.json (articles and parameters) next to this class; "{base}" in a parameter becomes this server's own address.
 * Routes under baseUrl():
 *   gard20211019/servlet/pulldata?type=maindata|searchtagitems|contextdata&...  content server
 *   api/init/?itemcode=..&versioncode=..                                       online parameters
 *   gard/*, img/*, apkdown/cydp/* ending in .jpg or .png                        a generated one-colour image
 *   apk/gard.apk                                                               the update apk (a tiny zip)
 * Start: StubServer.start(port) in-process (0 = any free port), or main [port] (default 8080). Binds 127.0.0.1 only.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StubServer {
    private static final String JSON = "application/json; charset=utf-8";

    /** One article of data.json: id, title, comma-joined tags, number of images, short body text. */
    static class Article {
        int i;
        String t;
        String g;
        int n;
        String b;
    }

    static class Data {
        JsonObject params;
        List<Article> articles;
    }

    private final Data data;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(r, Data.class);
        }
        data.articles.sort((a, b) -> b.i - a.i); // newest (highest id) first
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return new StubServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer at " + s.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/gard20211019/servlet/pulldata")) {
                pulldata(ex, q);
            } else if (path.equals("/api/init/") || path.equals("/api/init")) {
                send(ex, 200, JSON, "{\"resultcode\":\"200\",\"message\":\"ok\",\"content\":"
                        + data.params.toString().replace("{base}", baseUrl()) + "}");
            } else if (path.equals("/apk/gard.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", files.computeIfAbsent(path, k -> apk()));
            } else if ((path.startsWith("/gard/") || path.startsWith("/img/") || path.startsWith("/apkdown/cydp/"))
                    && (path.endsWith(".jpg") || path.endsWith(".png"))) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", files.computeIfAbsent(path, StubServer::image));
            } else {
                send(ex, 404, JSON, "{\"error\":\"not found\"}");
            }
        } catch (RuntimeException e) { // e.g. a number parameter that is not a number
            send(ex, 400, JSON, "{\"error\":\"bad request\"}");
        } finally {
            ex.close();
        }
    }

    private void pulldata(HttpExchange ex, Map<String, String> q) throws IOException {
        String type = q.get("type");
        if ("maindata".equals(type) || "searchtagitems".equals(type)) {
            boolean main = type.equals("maindata");
            List<Article> found = match(q.get("datatag"));
            int from = Math.min(num(q.get("NowNum"), 0), found.size()); // NowNum is an offset
            int to = Math.min(from + num(q.get("EveryNum"), 20), found.size());
            JsonArray list = new JsonArray();
            for (Article a : found.subList(from, to)) {
                JsonObject o = new JsonObject();
                o.addProperty("title", a.t);
                o.addProperty("tags", a.g);
                if (main) { // MainBean.RecycleItem
                    o.addProperty("acrId", a.i);
                    o.addProperty("imageurl", a.n > 0 ? img(a, 1) : "");
                } else { // NewsListBean.MainNewsList
                    o.addProperty("id", a.i);
                    o.addProperty("imgetype", a.n > 0 ? 1 : 0);
                    o.addProperty("listimage", a.n > 0 ? img(a, 1) : "");
                    o.addProperty("description", a.b);
                }
                list.add(o);
            }
            JsonObject r = new JsonObject();
            r.addProperty("more", to < found.size());
            r.addProperty("retcode", from == 0 ? 200 : 201); // 200 replaces the client's list, others append
            r.add(main ? "recycleitemList" : "mainNews", list);
            send(ex, 200, JSON, r.toString());
        } else if ("contextdata".equals(type)) {
            Article a = null;
            if ("yes".equals(q.get("nextdata"))) { // next: nearest lower id, up: nearest higher id of the pattern
                int cur = Integer.parseInt(q.get("Id"));
                boolean next = "next".equals(q.get("nextorup"));
                for (Article x : match(q.get("tagnext"))) {
                    if (next ? x.i < cur && a == null : x.i > cur) {
                        a = x;
                    }
                }
            } else {
                for (Article x : data.articles) {
                    if (String.valueOf(x.i).equals(q.get("Id"))) {
                        a = x;
                    }
                }
            }
            if (a == null) {
                send(ex, 404, JSON, "{\"error\":\"no such article\"}");
                return;
            }
            send(ex, 200, JSON, content(a, q.get("filePathStorage")).toString());
        } else {
            send(ex, 400, JSON, "{\"error\":\"unknown type\"}");
        }
    }

    /** ContentBean: each img's ori_link is the image link, src_link the copy the app caches under filePathStorage. */
    private JsonObject content(Article a, String store) {
        StringBuilder html = new StringBuilder("<div class=\"top\">" + a.t + "</div><p>" + a.b + "</p>");
        JsonArray all = new JsonArray();
        for (int k = 1; k <= a.n; k++) {
            String u = img(a, k);
            String local = store == null || store.isEmpty() ? u : "file://" + store + "/" + u.substring(u.lastIndexOf('/') + 1);
            all.add(u);
            html.append("<p><img src=\"").append(u).append("\" ori_link=\"").append(u)
                    .append("\" src_link=\"").append(local).append("\"/></p>");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(a.i));
        o.addProperty("url", baseUrl() + "gard20211019/servlet/pulldata?type=contextdata&Id=" + a.i);
        o.addProperty("title", a.t);
        o.addProperty("contents", html.toString());
        o.addProperty("oneimage", a.n > 0 ? img(a, 1) : "");
        o.add("allimageList", all);
        o.addProperty("shortcontent", a.b);
        return o;
    }

    /** Articles (newest first) whose title or one of whose tags matches one of the comma-joined LIKE patterns. */
    private List<Article> match(String datatag) {
        List<Pattern> ps = new ArrayList<>();
        for (String p : (datatag == null ? "" : datatag).split(",")) {
            if (!p.isEmpty()) {
                StringBuilder re = new StringBuilder();
                for (String part : p.split("%", -1)) {
                    re.append(re.length() > 0 ? ".*" : "").append(Pattern.quote(part));
                }
                ps.add(Pattern.compile(re.toString(), Pattern.DOTALL));
            }
        }
        List<Article> r = new ArrayList<>();
        for (Article a : data.articles) {
            boolean hit = ps.isEmpty();
            for (Pattern p : ps) {
                hit |= p.matcher(a.t).matches();
                for (String tag : a.g.split(",")) {
                    hit |= p.matcher(tag).matches();
                }
            }
            if (hit) {
                r.add(a);
            }
        }
        return r;
    }

    private String img(Article a, int k) {
        return baseUrl() + "img/" + a.i + "_" + k + ".jpg";
    }

    private static byte[] image(String path) {
        BufferedImage im = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
        for (int y = 0; y < im.getHeight(); y++) {
            for (int x = 0; x < im.getWidth(); x++) {
                im.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(im, path.endsWith(".png") ? "png" : "jpg", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    private static byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("readme.txt"));
            zip.write("stand-in update apk from StubServer".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    private static int num(String s, int def) {
        return s == null || s.isEmpty() ? def : Integer.parseInt(s);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int e = kv.indexOf('=');
                q.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"),
                        e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
