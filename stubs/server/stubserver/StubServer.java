// Stand-in for the app's content server (the real one cannot be had here). JDK-only HTTP server that
// answers every call of SERVER-SPEC.md section 2 from the data set in Data.java, plus HTML pages,
// images, PDFs, media and the live schedule. Run: java stubserver.StubServer [port] [key=value ...]
// (port 0 = a free port; the bound port is printed). Tests: StubServer.start(0), set(key, value), stop().
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static stubserver.Json.arr;
import static stubserver.Json.obj;
import static stubserver.Media.esc;
import static stubserver.Media.html;

public final class StubServer {
    private record Reply(int status, String type, byte[] body, String location) {}

    private static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8", TEXT = "text/plain; charset=utf-8";
    private static final Pattern CFG = Pattern.compile("^/(nowapp|native)(/sections(/.+)?)?/index\\.json$");
    private static final Pattern IMG = Pattern.compile("^/img/([A-Za-z0-9_.-]+)\\.(jpg|jpeg|png)$");
    private static final Pattern MEDIA = Pattern.compile("^/media/([a-z0-9-]+)\\.(mp4|mp3|m3u8|ts)$");
    private static final Pattern PDF = Pattern.compile("^/pdf/([a-z0-9-]+)\\.pdf$");
    private static final Pattern PAGE = Pattern.compile("^/([a-z]+)/([a-z0-9-]+)\\.html$");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final Data data = new Data();
    /** The request URIs (path and query) in the order they came, for tests to read. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static StubServer start(int port) {
        try { return new StubServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Changes a setting (on_boarding, native_login, native_web_login, native_eedition_release, use_native_endpoint,
     *  android_min_version, tabs, token_ttl, live, fail, and the ad, home, live and profile settings of Data). Unknown keys are refused. */
    public StubServer set(String key, Object value) {
        if (!data.settings.containsKey(key)) throw new IllegalArgumentException("Unknown setting " + key + "; known: " + data.settings.keySet());
        data.settings.put(key, value);
        return this;
    }

    public Object get(String key) { return data.settings.get(key); }

    /** Publishes a new article, the newest of all, in the given sections (e.g. "news,news/local"). */
    public StubServer publish(String id, String sections, String title) {
        synchronized (data) { data.add(true, id, "article", sections, 0, title, title + ".", "By Staff", "", "", "", ""); }
        return this;
    }

    public static void main(String[] args) {
        int port = args.length > 0 && !args[0].contains("=") ? Integer.parseInt(args[0]) : 0;
        StubServer s = start(port);
        for (String a : args) {
            if (!a.contains("=")) continue;
            String k = a.substring(0, a.indexOf('=')), v = a.substring(a.indexOf('=') + 1);
            s.set(k, v.equals("true") || v.equals("false") ? Boolean.valueOf(v) : v.matches("-?\\d+") ? (Object) Integer.valueOf(v) : v);
        }
        System.out.println(s.port());
        System.err.println("Stand-in content server listening on " + s.baseUrl());
    }

    // ------------------------------------------------------------------ HTTP plumbing
    private void handle(HttpExchange ex) {
        String path = "/";
        Reply r;
        try {
            requests.add(ex.getRequestURI().toString());
            path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8).replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> p = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String host = ex.getRequestHeaders().getFirst("Host");
            String o = "http://" + (host == null || host.isBlank() ? "127.0.0.1:" + port() : host) + "/";
            synchronized (data) { r = route(ex.getRequestMethod(), path, p, o); }
        } catch (Data.Bad b) {
            r = isHtml(path) ? page(b.status, "Error", "<p>" + esc(b.getMessage()) + "</p>")
                    : json(b.status, b.array ? arr() : obj("message", b.getMessage()));
        } catch (Exception e) {
            r = json(500, obj("message", "Server error: " + e));
        }
        try {
            if (r.location != null) ex.getResponseHeaders().set("Location", r.location);
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
            ex.getResponseBody().write(r.body);
        } catch (IOException ignored) {
        } finally { ex.close(); }
    }

    private static void parse(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            p.merge(k, v, (a, b) -> a.isEmpty() ? b : b.isEmpty() ? a : a + "," + b);   // repeated c[] -> comma list
        }
    }

    private static boolean isHtml(String path) {
        return path.endsWith(".html") || path.startsWith("/tncms/auth") || List.of("/", "/users/forgot", "/newsletters", "/subscribe", "/eedition").contains(path);
    }

    private static Reply json(int status, Object body) { return new Reply(status, JSON, Json.write(body).getBytes(StandardCharsets.UTF_8), null); }
    private static Reply json(Object body) { return json(200, body); }
    private static Reply text(int status, String type, String body) { return new Reply(status, type, body.getBytes(StandardCharsets.UTF_8), null); }
    private static Reply page(int status, String title, String body) { return text(status, HTML, html(title, body)); }
    private static String need(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.isBlank()) throw new Data.Bad(400, "Missing parameter " + k);
        return v.trim();
    }

    // ------------------------------------------------------------------ routing
    private Reply route(String method, String path, Map<String, String> p, String o) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        if (path.startsWith("/tncms/webservice/v1/")) return api(path.substring(21), p, o, today);
        Matcher m;
        if ((m = CFG.matcher(path)).matches()) {
            if (m.group(2) == null) return json(data.config(o, null));
            return json(m.group(3) == null ? data.sectionsIndex(o) : data.config(o, m.group(3).substring(1)));
        }
        if (path.equals("/tncms/eedition/mergepdf")) {
            String id = need(p, "uuid");
            data.findEdition(id, today);
            return json(obj("uuid", id, "file", o + "pdf/" + id + ".pdf", "status", "complete", "fraction", 100));
        }
        if (path.equals("/tncms/auth/federated")) return federated(method, p, o);
        if (path.equals("/tncms/auth/assert")) {
            Data.User u = data.userFor(p.get("token"));
            return page(200, "Signed in", "<p>Signed in as " + esc(u.screenName) + ".</p>");
        }
        if ((m = IMG.matcher(path)).matches()) {
            int w = Data.intParam(p, "w", 160, 1, 2000), h = Data.intParam(p, "h", 90, 1, 2000);
            String fmt = m.group(2).equals("png") ? "png" : "jpg";
            return new Reply(200, "image/" + (fmt.equals("png") ? "png" : "jpeg"), Media.image(m.group(1), w, h, fmt), null);
        }
        if ((m = MEDIA.matcher(path)).matches()) return media(m.group(1), m.group(2), o);
        if ((m = PDF.matcher(path)).matches()) return pdf(m.group(1), today);
        if (path.equals("/live/schedule.xml")) return text(200, "application/xml; charset=utf-8", data.schedule(o, Instant.now()));
        return htmlPage(method, path, p, o, today);
    }

    private Reply api(String call, Map<String, String> p, String o, LocalDate today) {
        if (p.containsKey("profile") && !p.get("profile").equals(Data.PROFILE_ID) || p.containsKey("profile_id") && !p.get("profile_id").equals(Data.PROFILE_ID))
            throw new Data.Bad(404, "Unknown app profile");
        switch (call) {
            case "app/profile": {
                if (!Data.PROFILE_ID.equals(p.get("id"))) throw new Data.Bad(404, "Unknown app profile '" + p.get("id") + "'");
                if (data.flag("fail")) return json(500, obj("message", "The profile service is unavailable (fail setting)"));
                return json(data.profile(o));
            }
            case "app/profile_versions": {
                if (!Data.PROFILE_ID.equals(p.get("id"))) throw new Data.Bad(404, "Unknown app profile '" + p.get("id") + "'");
                return json(Arrays.stream(Data.PROFILE_VERSIONS).map(v -> (Object) obj("version", Integer.parseInt(v[0]), "summary", v[1])).collect(Collectors.toList()));
            }
            case "author/profile": return json(data.author(o, need(p, "id")));
            case "author/items": {
                List<Object> items = data.byAuthor(need(p, "id")).stream().map(a -> (Object) data.searchItem(o, a)).collect(Collectors.toList());
                return json(obj("items", items, "total", items.size()));
            }
            case "app/notification": return json(notification(p));
            case "app/purchase": {
                if (!"verify".equals(p.get("action"))) throw new Data.Bad(400, "action must be verify");
                String sku = need(p, "product_id"), access = Data.PRODUCTS.get(sku);
                if (access == null) throw new Data.Bad(400, "Unknown product " + sku);
                need(p, "payload");
                Data.User u = data.byEmail(p.get("user_email"));
                if (u != null) u.access.add(access);
                return json(obj("status", "verified", "product_id", sku, "user_email", p.getOrDefault("user_email", ""),
                        "access_ids", u == null ? arr(access) : new ArrayList<>(u.access)));
            }
            case "editorial/get": return json(data.article(o, p.getOrDefault("id", "")));
            case "editorial/search": return json(data.search(o, p));
            case "weather/forecast": {
                String type = p.getOrDefault("type", "daily");
                List<Object> l = switch (type) {
                    case "daily" -> data.daily(p.get("zipcode"), today);
                    case "hourly" -> data.hourly(p.get("zipcode"), Instant.now());
                    default -> throw new Data.Bad(400, "type must be daily or hourly");
                };
                return json(l.subList(0, Data.intParam(p, "period", l.size(), 1, l.size())));
            }
            case "user/authenticate": {
                Data.User u;
                if (p.containsKey("key")) u = data.redeem(need(p, "key"));
                else {
                    u = data.byEmail(need(p, "user"));
                    if (u == null || !u.password.equals(p.getOrDefault("password", ""))) throw new Data.Bad(401, "Invalid email or password");
                }
                Map<String, Object> tok = data.issueToken(u);
                return json(obj("id", u.id, "screen_name", u.screenName, "email", u.email,
                        "auth_assertion_url", o + "tncms/auth/assert/?token=" + tok.get("value"), "authtoken", tok));
            }
            case "user/check": case "user/get": {
                Data.User u = data.userFor(p.get("authtoken"));
                return json(obj("id", u.id, "screen_name", u.screenName, "email", u.email, "access_ids", new ArrayList<>(u.access)));
            }
            case "user/logout": {
                data.userFor(p.get("authtoken"));
                data.tokens.remove(p.get("authtoken"));
                return text(200, TEXT, "OK");
            }
            case "user/create": {
                String email = need(p, "email"), pw = p.getOrDefault("password", "");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Data.Bad(400, "Please enter a valid email address");
                if (pw.length() < 6) throw new Data.Bad(400, "The password must have at least 6 characters");
                if (data.byEmail(email) != null) throw new Data.Bad(409, "An account with this email already exists");
                Data.User u = new Data.User("u-" + (1001 + data.users.size()), email, pw, email.substring(0, email.indexOf('@')));
                data.users.put(u.id, u);
                Map<String, Object> r = obj("id", u.id, "screen_name", u.screenName, "email", u.email);
                if ("true".equals(p.get("return_auth"))) r.put("authtoken", data.issueToken(u));
                return json(r);
            }
            case "user/change_screen_name": {
                Data.User u = data.userFor(p.get("authtoken"));
                String name = need(p, "screen_name");
                if (name.length() > 40) throw new Data.Bad(400, "The screen name is too long");
                if (data.users.values().stream().anyMatch(x -> x != u && x.screenName.equalsIgnoreCase(name)))
                    throw new Data.Bad(409, "That screen name is taken");
                u.screenName = name;
                return json(obj("id", u.id, "screen_name", u.screenName));
            }
            case "user/change_password": {
                Data.User u = data.userFor(p.get("authtoken"));
                if (p.getOrDefault("password", "").length() < 6) throw new Data.Bad(400, "The password must have at least 6 characters");
                u.password = p.get("password");
                return text(200, TEXT, "OK");
            }
            case "access/rules": {
                if (!p.getOrDefault("type", "app").equals("app")) throw new Data.Bad(400, "type must be app");
                return json(data.rules());
            }
            case "access/user": {
                Data.User u = data.userFor(p.get("authtoken"));
                return json(obj("user_id", u.id, "access_ids", new ArrayList<>(u.access)));
            }
            case "eedition/list_publications":
                return json(data.pubs.stream().map(x -> (Object) obj("id", x.id(), "name", x.name())).collect(Collectors.toList()));
            case "eedition/list_editions": {
                Data.Pub pub = data.pub(p.getOrDefault("pub_id", ""));
                if (pub == null) throw new Data.Bad(404, "Unknown publication", true);
                return json(data.editionDates(pub, today).stream().map(d -> (Object) data.edition(o, pub, d)).collect(Collectors.toList()));
            }
            case "eedition/list_pages": return json(data.pages(o, need(p, "edition_id"), today));
            case "eedition/get_page": return json(data.pageDetail(o, need(p, "page_id"), today));
            case "video/set_marker": {
                String user = need(p, "user_id"), asset = need(p, "asset_id");
                if (!data.users.containsKey(user)) throw new Data.Bad(404, "Unknown user " + user);
                long secs = Data.intParam(p, "seconds", -1, 0, Integer.MAX_VALUE);
                if (secs < 0) throw new Data.Bad(400, "Missing parameter seconds");
                data.markers.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(asset, new long[]{secs, Instant.now().getEpochSecond()});
                return json(obj("status", "ok", "user_id", user, "asset_id", asset, "seconds", secs));
            }
            case "video/get_recent_markers": return json(data.recentMarkers(o, p.get("user_id")));
            default: throw new Data.Bad(404, "No such call: " + call);
        }
    }

    private Map<String, Object> notification(Map<String, String> p) {
        String action = p.getOrDefault("action", "");
        Set<String> topics;
        switch (action) {
            case "register" -> topics = data.devices.computeIfAbsent(need(p, "token"), k -> new LinkedHashSet<>(List.of("breaking")));
            case "token_refresh" -> {
                topics = data.devices.remove(need(p, "old_token"));
                data.devices.put(need(p, "new_token"), topics = topics == null ? new LinkedHashSet<>(List.of("breaking")) : topics);
            }
            case "subscribe", "unsubscribe", "topics" -> {
                topics = data.devices.get(need(p, "token"));
                if (topics == null) throw new Data.Bad(404, "Device not registered");
                if (!action.equals("topics")) {
                    String t = need(p, "topic");   // kept in the case the device sent; ids compare without case
                    if (!Data.isTopic(t)) throw new Data.Bad(400, "Unknown topic " + t);
                    topics.removeIf(t::equalsIgnoreCase);
                    if (action.equals("subscribe")) topics.add(t);
                }
            }
            default -> throw new Data.Bad(400, "Unknown action '" + action + "'");
        }
        Set<String> subscribed = topics;
        List<Object> list = Arrays.stream(Data.NOTIFICATION_TOPICS).flatMap(t -> subscribed.stream().filter(t[0]::equalsIgnoreCase)
                .map(id -> (Object) obj("id", id, "label", t[1]))).collect(Collectors.toList());
        return obj("status", "ok", "action", action, "topics", list);
    }

    private Reply media(String name, String ext, String o) {
        Data.Asset a = data.assets.get(name);
        boolean ok = switch (ext) {
            case "mp4" -> a != null && a.type().equals("video");
            case "mp3" -> a != null && a.type().equals("audio") || name.equals("live-audio");
            case "m3u8" -> name.equals("live");
            default -> name.matches("live-\\d+");
        };
        if (!ok) throw new Data.Bad(404, "No media " + name + "." + ext);
        if (ext.equals("m3u8")) {
            long seq = Instant.now().getEpochSecond() / 6;
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n");
            for (long i = seq; i < seq + 3; i++) sb.append("#EXTINF:6.0,\n").append(o).append("media/live-").append(i).append(".ts\n");
            return text(200, "application/x-mpegURL", sb.toString());
        }
        String type = switch (ext) { case "mp4" -> "video/mp4"; case "mp3" -> "audio/mpeg"; default -> "video/mp2t"; };
        return new Reply(200, type, a == null ? Media.media(ext) : Media.timed(ext, data.duration(a)), null);
    }

    private Reply pdf(String id, LocalDate today) {
        List<List<String>> pages = new ArrayList<>();
        Data.Asset a = data.assets.get(id);
        if (a != null) pages.add(List.of(a.title(), "Document attached to this story.", a.summary()));
        else {
            Object[] ed = data.findEdition(id, today);
            String title = ((Data.Pub) ed[0]).name() + " " + ed[1];
            for (int n = 1; n <= Data.PAGE_SECTIONS.length; n++) {
                List<String> lines = new ArrayList<>(List.of(title, "Page " + n + " - " + Data.PAGE_SECTIONS[n - 1]));
                data.query("sec=" + Data.PAGE_SECTIONS[n - 1] + "&type=article&limit=2").forEach(s -> lines.add(s.title()));
                pages.add(lines);
            }
        }
        return new Reply(200, "application/pdf", Media.pdf(pages), null);
    }

    // ------------------------------------------------------------------ web pages
    private Reply federated(String method, Map<String, String> p, String o) {
        String ret = need(p, "return"), sep = ret.contains("?") ? "&" : "?", error = "";
        if (method.equals("POST") || p.containsKey("email")) {
            Data.User u = data.byEmail(p.get("email"));
            if (u != null && u.password.equals(p.getOrDefault("password", ""))) {
                String target = ret + sep + "code=" + data.loginCode(u);
                return new Reply(302, HTML, html("Signed in", "<p><a id=\"continue\" href=\"" + esc(target) + "\">Continue</a></p>")
                        .getBytes(StandardCharsets.UTF_8), target);
            }
            error = "<p class=\"error\">Invalid email or password.</p>";
        }
        StringBuilder quick = new StringBuilder("<h2>Test accounts</h2><ul>");
        for (Data.User u : data.users.values())
            quick.append("<li><a class=\"quick\" href=\"").append(esc(ret + sep + "code=" + data.loginCode(u))).append("\">Continue as ")
                    .append(esc(u.email)).append("</a></li>");
        return page(200, "Sign in", error + "<form method=\"post\" action=\"" + o + "tncms/auth/federated/\">"
                + "<input type=\"hidden\" name=\"return\" value=\"" + esc(ret) + "\"><input type=\"hidden\" name=\"source\" value=\""
                + esc(p.getOrDefault("source", "")) + "\"><p><input name=\"email\" type=\"email\" placeholder=\"Email\"></p>"
                + "<p><input name=\"password\" type=\"password\" placeholder=\"Password\"></p><p><button type=\"submit\">Sign in</button></p></form>"
                + quick + "</ul>");
    }

    private static final Map<String, String[]> PAGES = Map.of(
            "about", new String[]{"About us", "A small local newsroom covering the town since 1901."},
            "terms", new String[]{"Terms of use", "Use this app for personal reading only."},
            "privacy", new String[]{"Privacy policy", "We keep only what we need to run your account."},
            "contact", new String[]{"Contact us", "Write to newsroom@example.com or call 555-0100."},
            "obituaries", new String[]{"Obituaries", "Notices from families in our area."},
            "events", new String[]{"Events", "Concerts, markets and meetings this week."},
            "parks", new String[]{"Parks department", "Opening hours and park rules."},
            "poll", new String[]{"Poll", "Thanks for voting."}, "scores", new String[]{"Scores", "Results from this week's games."});

    private Reply htmlPage(String method, String path, Map<String, String> p, String o, LocalDate today) {
        Matcher m;
        if (path.equals("/")) {
            return page(200, "Stand-in content server", "<ul><li><a href=\"" + o + data.feedRoot() + "/index.json\">Main config</a></li>"
                    + "<li><a href=\"" + o + "tncms/webservice/v1/app/profile/?id=" + Data.PROFILE_ID + "\">Profile</a></li>"
                    + "<li><a href=\"" + o + "eedition/\">E-edition</a></li></ul>");
        }
        if (path.equals("/users/forgot")) {
            String email = p.getOrDefault("email", "").trim();
            return page(200, "Reset your password", email.isEmpty()
                    ? "<form method=\"post\" action=\"" + o + "users/forgot/\"><input name=\"email\" type=\"email\"><button>Send link</button></form>"
                    : "<p>If " + esc(email) + " has an account, a reset link is on its way.</p>");
        }
        if (path.equals("/newsletters")) {
            String email = p.getOrDefault("email", "");
            return page(200, "Newsletters", "<form><p>" + (email.isEmpty() ? "" : "Signed up as " + esc(email)) + "</p>"
                    + Arrays.stream(Data.NOTIFICATION_TOPICS).map(t -> "<label><input type=\"checkbox\" name=\"n\" value=\"" + t[0] + "\">"
                    + esc(t[1]) + " daily</label><br>").collect(Collectors.joining()) + "<button>Save</button></form>");
        }
        if (path.equals("/subscribe")) {
            return page(200, "Subscribe", "<p>Products: " + String.join(", ", new TreeSet<>(Data.PRODUCTS.keySet())) + "</p>"
                    + "<button onclick=\"document.dispatchEvent(new Event('ShowNowappPaywall'))\">Subscribe in the app</button>");
        }
        if (path.equals("/eedition")) {
            StringBuilder sb = new StringBuilder();
            for (Data.Pub pub : data.pubs) {
                sb.append("<h2>").append(esc(pub.name())).append("</h2><ul>");
                for (LocalDate d : data.editionDates(pub, today)) {
                    Map<String, Object> e = data.edition(o, pub, d);
                    sb.append("<li><a href=\"").append(e.get("url")).append("\">").append(esc((String) e.get("title"))).append("</a></li>");
                }
                sb.append("</ul>");
            }
            return page(200, "E-edition", sb.toString());
        }
        if ((m = PAGE.matcher(path)).matches()) {
            String sec = m.group(1), id = m.group(2);
            if (sec.equals("pages") && PAGES.containsKey(id)) return page(200, PAGES.get(id)[0], "<p>" + esc(PAGES.get(id)[1]) + "</p>");
            if (sec.equals("eedition")) {
                Object[] ed = data.findEdition(id, today);
                Map<String, Object> e = data.edition(o, (Data.Pub) ed[0], (LocalDate) ed[1]);
                StringBuilder sb = new StringBuilder("<p><a href=\"" + e.get("pdf_download_url") + "\">Download PDF</a></p>");
                for (Object pg : (List<?>) data.pages(o, id, today).get("pages"))
                    sb.append("<img alt=\"page\" src=\"").append(((Map<?, ?>) pg).get("preview")).append("\">");
                return page(200, (String) e.get("title"), sb.toString());
            }
            Data.Asset a = data.assets.get(id);
            if (a != null && data.page(o, a).endsWith(path)) {
                StringBuilder sb = new StringBuilder("<p><em>" + esc(a.byline()) + " - " + Data.RFC822.format(data.time(a)) + "</em></p>");
                sb.append("<img alt=\"\" src=\"").append(data.image(o, a.id())).append("\">");
                if (a.type().equals("video") || a.type().equals("audio"))
                    sb.append("<").append(a.type()).append(" controls src=\"").append(data.media(o, a)).append("\"></").append(a.type()).append(">");
                for (Object c : data.body(o, a)) {
                    Map<?, ?> item = (Map<?, ?>) c;
                    if ("para".equals(item.get("type"))) sb.append(item.get("content"));
                }
                if (a.keywords().contains("premium")) sb.append("<script>document.dispatchEvent(new Event('ShowNowappPaywall'));</script>");
                return page(200, a.title(), sb.toString());
            }
        }
        throw new Data.Bad(404, "No page at " + path);
    }
}
