/*
 * Stand-in for the app's backend, which cannot be had here: serves the endpoints the app calls
 * (app/api/AnimeApi.kt under /mobile/, the TMDB-like /3/search/multi of app/util/SearchApi.kt and the
 * /json country lookup of app/ui/CountryLookup.kt) over a small data file (data.json beside it).
 * Changes (users, comments, history, ...) are kept in memory. "{base}" in the data becomes this
 * server's address. Nobody is ever paid and no payment is ever started.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendServer {
    private static final int PAGE = 20;
    private static final String USER_PATHS = " user/set_fcm_token user/set_hms_token user/update_name user/update_image"
            + " user/update_cover_image history/add_watch_history history/get_history anime/on_video_view"
            + " video/on_impression video/report_video_error video/report_video_error_auto video/update_duration"
            + " video/add_video_comment video/delete_video_comment anime/get_anime_user_refs anime/subscribe_anime"
            + " anime/get_subscribed_recent_videos anime/anime_request video/send_notification video/add_dub"
            + " video/add_single_episode video/add_episodes ";
    /** Each request served, as "METHOD /path", in order. */
    public static final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());
    private final JsonObject d;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> impressions = new HashMap<>();
    private int nextId = 10000;

    private BackendServer(JsonObject data) {
        d = data;
        for (String k : new String[]{"users", "anime", "seasons", "episodes", "comments", "history", "subscriptions",
                "requests", "reports", "notifications", "genres", "upcoming", "trends", "ads", "tmdb", "devices"})
            if (!d.has(k)) d.add(k, new JsonArray());
        for (JsonObject s : all("seasons"))
            for (int n = 1; n <= i(s, "episodeCount"); n++) arr("episodes").add(episode(s, n, n <= i(s, "dubCount")));
    }

    public static void main(String[] args) throws IOException {
        HttpServer s = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("backend listening on port " + s.getAddress().getPort());
    }

    /** Starts the server on the loopback address; port 0 picks a free port (read it from getAddress()). */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        BackendServer b = new BackendServer(JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject());
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", b::serve);
        s.start();
        return s;
    }

    private synchronized void serve(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), host = x.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + x.getLocalAddress().getPort());
            byte[] body = x.getRequestBody().readAllBytes();
            requests.add(x.getRequestMethod() + " " + path);
            Map<String, String> p = form(x.getRequestURI().getRawQuery());
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("application/x-www-form-urlencoded")) p.putAll(form(new String(body, UTF_8)));
            if (path.startsWith("/media/") && path.endsWith(".mpd")) send(x, 200, "application/dash+xml", mpd());
            else if (path.startsWith("/media/")) send(x, 200, "audio/wav", wav());
            else if (path.startsWith("/img/")) send(x, 200, "image/png", png(path.hashCode()));
            else if (files.containsKey(path)) send(x, 200, "image/jpeg", files.get(path));
            else if (path.equals("/portal")) send(x, 200, "text/html; charset=utf-8",
                    "<html><body><h3>No subscription</h3><p>There is no subscription to manage.</p></body></html>".getBytes(UTF_8));
            else {
                String auth = String.valueOf(x.getRequestHeaders().getFirst("Authorization"));
                JsonObject user = auth.startsWith("Bearer ") ? first("users", u -> auth.substring(7).equals(s(u, "authToken"))) : null;
                JsonElement out = route(path, p, user, body, ct);
                send(x, out == null ? 404 : 200, "application/json; charset=utf-8",
                        (out == null ? fail(404, "Unknown endpoint " + path) : out).toString().replace("{base}", base).getBytes(UTF_8));
            }
        } catch (Exception e) {
            send(x, 500, "application/json; charset=utf-8", fail(500, String.valueOf(e)).toString().getBytes(UTF_8));
        } finally {
            x.close();
        }
    }

    private JsonElement route(String path, Map<String, String> p, JsonObject me, byte[] body, String ct) throws IOException {
        int vid = num(p.get("video_id")), off = num(p.get("offset"));
        JsonObject video = first("episodes", e -> i(e, "videoId") == vid);
        switch (path) {
            case "/json": return d.get("country");
            case "/3/search/multi": {
                String q = p.getOrDefault("query", "").toLowerCase();
                List<JsonObject> r = filter("tmdb", t -> (s(t, "title") + " " + s(t, "name")).toLowerCase().contains(q));
                JsonObject o = new JsonObject();
                o.addProperty("total_pages", Math.max(1, (r.size() + PAGE - 1) / PAGE));
                o.add("results", page(r, (Math.max(1, num(p.get("page"))) - 1) * PAGE));
                return o;
            }
            case "/mobile/auth/login_session": return ok(me == null ? JsonNull.INSTANCE : me.get("authToken"));
            case "/mobile/auth/login": {
                String email = p.getOrDefault("email", ""), name = p.getOrDefault("name", "").trim();
                JsonObject u = email.isEmpty() ? null : first("users", o -> email.equalsIgnoreCase(s(o, "email")));
                if (u == null) {
                    // A new user must choose a name (11) that nobody has yet (10).
                    if (name.isEmpty()) return fail(11, "Choose a user name");
                    if (first("users", o -> name.equalsIgnoreCase(s(o, "name"))) != null) return fail(10, "User name already taken");
                    u = new JsonObject();
                    u.addProperty("userId", nextId++);
                    u.addProperty("name", name);
                    u.addProperty("email", email);
                    u.addProperty("image", p.getOrDefault("image", ""));
                    u.addProperty("coverImage", "");
                    u.addProperty("userType", 0);
                    u.addProperty("userTimestamp", now());
                    u.addProperty("authToken", UUID.randomUUID().toString());
                    arr("users").add(u);
                }
                return ok(profile(u, true));
            }
            case "/mobile/user/get_profile": {
                JsonObject u = first("users", o -> i(o, "userId") == num(p.get("potential_user_id")));
                if (u == null) return fail(0, "User not found");
                JsonObject o = new JsonObject();
                o.add("user", profile(u, u == me));
                o.add("subscribedAnimeIds", subs(u));
                return ok(o);
            }
            case "/mobile/app/actions": return ok(JsonParser.parseString("[{\"actionType\":\"RETURN_DATA\",\"content\":"
                    + "\"animefanz.local.request_type\"},{\"actionType\":\"ADD_LINK\",\"title\":\"Server 1\","
                    + "\"qualities\":[\"360p\"],\"link\":\"{base}/media/__animefanz.concat__animefanz.video.videoId"
                    + "__animefanz.concat__/__animefanz.concat__animefanz.local.request_type__animefanz.concat__.wav\"},"
                    + "{\"actionType\":\"ADD_LINK\",\"title\":\"Server 2\",\"qualities\":[\"720p\"],\"link\":"
                    + "\"{base}/media/__animefanz.concat__animefanz.video.videoId__animefanz.concat__/2.wav\"}]"));
            case "/mobile/app/get_ads": return ok(d.get("ads"));
            case "/mobile/app/get_app_config": {
                JsonObject c = d.getAsJsonObject("config").deepCopy();
                c.add("user", me == null ? JsonNull.INSTANCE : profile(me, true));
                return ok(c);
            }
            case "/mobile/genre/get_list": return ok(d.get("genres"));
            case "/mobile/upcoming/get_videos": return ok(page(all("upcoming"), off));
            case "/mobile/anime/get_list": return ok(page(all("anime"), off));
            case "/mobile/anime/get": {
                JsonObject a = first("anime", o -> i(o, "animeId") == num(p.get("anime_id")));
                return a == null ? fail(0, "Anime not found") : ok(a);
            }
            case "/mobile/anime/get_recent_movies": return ok(page(filter("seasons", s -> i(s, "type") == 2).stream()
                    .map(this::season).collect(Collectors.toList()), off));
            case "/mobile/anime/get_seasons": {
                int aid = num(p.get("anime_id"));
                JsonObject a = first("anime", o -> i(o, "animeId") == aid), o = new JsonObject();
                if (a == null) return fail(0, "Anime not found");
                JsonArray seasons = new JsonArray(), recent = new JsonArray();
                filter("seasons", s -> i(s, "animeId") == aid).forEach(s -> seasons.add(season(s)));
                o.add("seasons", seasons);
                o.add("videos", mine(filter("episodes", e -> i(e, "animeId") == aid), me));
                o.add("description", a.get("description"));
                for (JsonObject h : watched(me)) {
                    JsonObject e = first("episodes", v -> i(v, "videoId") == i(h, "videoId"));
                    if (e == null || i(e, "animeId") != aid) continue;
                    JsonObject r = new JsonObject();
                    for (String k : new String[]{"videoId", "episodeNumber", "seasonNumber", "seasonType"}) r.add(k, e.get(k));
                    r.add("watchHistoryTime", h.get("time"));
                    recent.add(r);
                }
                o.add("recent", recent);
                return ok(o);
            }
            case "/mobile/anime/get_season_episodes":
                return ok(mine(filter("episodes", e -> i(e, "seasonId") == num(p.get("season_id"))), me));
            case "/mobile/anime/get_anime_videos": {
                List<JsonObject> l = filter("episodes", e -> i(e, "animeId") == num(p.get("anime_id")));
                l.sort(Comparator.comparingInt((JsonObject e) -> i(e, "seasonNumber")).thenComparingInt(e -> i(e, "episodeNumber")));
                if (!"asc".equals(p.get("order"))) java.util.Collections.reverse(l);
                return ok(mine(slice(l, off), me));
            }
            case "/mobile/anime/get_recent_videos":
                return ok(wall(filter("episodes", e -> num(p.get("dub_filter")) != 1 || i(e, "videoDub") == 1), off,
                        num(p.get("dub_filter")) == 1 ? 1 : 0));
            case "/mobile/video/get": return video == null ? fail(0, "Video not found") : ok(mine(List.of(video), me).get(0));
            case "/mobile/video/search": return ok(mine(filter("episodes", e -> i(e, "animeId") == num(p.get("anime_id"))
                    && (p.get("episode_no") == null || i(e, "episodeNumber") == num(p.get("episode_no")))
                    && (p.get("season_no") == null || i(e, "seasonNumber") == num(p.get("season_no")))), me));
            case "/mobile/anime/get_video_detail": {
                if (video == null) return fail(0, "Video not found");
                JsonObject o = comments(vid, 0);
                o.remove("comments");
                if (num(p.get("hide_comment")) == 1) o.remove("lastComment");
                o.add("video", mine(List.of(video), me).get(0));
                List<JsonObject> next = filter("episodes", e -> i(e, "seasonId") == i(video, "seasonId")
                        && i(e, "episodeNumber") > i(video, "episodeNumber"));
                next.sort(Comparator.comparingInt(e -> i(e, "episodeNumber")));
                o.add("nextVideos", mine(next, me));
                return ok(o);
            }
            case "/mobile/video/get_comments": return ok(comments(vid, num(p.get("lastCommentId"))));
            case "/mobile/trend/get_episodes": case "/mobile/trend/get_videos": case "/mobile/trend/get_relevant_videos": {
                String name = p.getOrDefault("anime_name", "").toLowerCase();
                List<JsonObject> l = filter("trends", t -> s(t, "title").toLowerCase().contains(name)
                        && !s(t, "videoId").equals(p.get("video_id")));
                int from = num(p.get("page_token")), to = Math.min(l.size(), from + 10);
                JsonObject o = ok(null);
                o.remove("data");
                o.addProperty("nextPageToken", to < l.size() ? String.valueOf(to) : null);
                JsonArray items = new JsonArray();
                for (JsonObject t : l.subList(Math.min(from, to), to)) items.add(youtube(t));
                o.add("items", items);
                return o;
            }
            case "/mobile/anime/get_anime_requests": {
                JsonArray l = page(all("requests"), off).deepCopy();
                l.forEach(r -> r.getAsJsonObject().remove("userId"));
                l.forEach(r -> r.getAsJsonObject().remove("tmdbId"));
                return ok(l);
            }
            case "/mobile/payment/prices": return ok(d.get("prices"));
            case "/mobile/payment/portal": return me == null ? fail(1, "Please login again") : ok(new com.google.gson.JsonPrimitive("{base}/portal"));
            case "/mobile/payment/subscription": case "/mobile/payment/ephemeral_keys/v2":
            case "/mobile/payment/stripe/checkout/session":
                return fail(0, "Payments are not available");
            case "/mobile/device/check_device": {
                // The device is kept by its id, with the referrer it was installed from. The check passes
                // (and the app turns its anime mode on) only for a device that came by a referrer or a session.
                String id = p.getOrDefault("device_id", "");
                JsonObject dev = first("devices", o -> id.equals(s(o, "deviceId")));
                if (dev == null) arr("devices").add(dev = new JsonObject());
                dev.addProperty("deviceId", id);
                for (String k : new String[]{"country_code", "session_id", "referrer", "ad_id"})
                    if (p.containsKey(k) && !p.get(k).isEmpty()) dev.addProperty(k, p.get(k));
                return s(dev, "referrer").isEmpty() && s(dev, "session_id").isEmpty() ? fail(0, "Unknown device") : ok(null);
            }
            case "/mobile/log/debug_log": return ok(null);
            case "/mobile/history/get_leaderboard": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject u : all("users")) {
                    List<JsonObject> h = filter("history", o -> i(o, "userId") == i(u, "userId"));
                    if (h.isEmpty()) continue;
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"userId", "name", "image", "coverImage", "userType", "userTimestamp"}) o.add(k, u.get(k));
                    o.addProperty("totalMinutes", String.valueOf(h.stream().mapToInt(x -> i(x, "secs")).sum() / 60));
                    o.addProperty("totalVideos", String.valueOf(h.stream().map(x -> i(x, "videoId")).distinct().count()));
                    l.add(o);
                }
                l.sort(Comparator.comparingInt((JsonObject o) -> -num(s(o, "totalMinutes"))));
                return ok(page(l, 0));
            }
            default:
        }
        if (!USER_PATHS.contains(" " + path.substring(path.indexOf('/', 1) + 1) + " ")) return null;
        if (me == null) return fail(1, "Please login again");
        int uid = i(me, "userId");
        switch (path) {
            case "/mobile/user/set_fcm_token": me.addProperty("fcmToken", p.get("fcm_token")); return ok(null);
            case "/mobile/user/set_hms_token": me.addProperty("hmsToken", p.get("hms_token")); return ok(null);
            case "/mobile/user/update_name": {
                String name = p.getOrDefault("name", "").trim();
                if (name.isEmpty()) return fail(11, "Choose a user name");
                if (first("users", o -> o != me && name.equalsIgnoreCase(s(o, "name"))) != null) return fail(10, "User name already taken");
                me.addProperty("name", name);
                return ok(null);
            }
            case "/mobile/user/update_image": case "/mobile/user/update_cover_image": {
                byte[] img = image(body, ct);
                if (img == null) return fail(0, "No image");
                String f = "/files/u" + uid + "-" + nextId++ + ".jpg";
                files.put(f, img);
                me.addProperty(path.endsWith("cover_image") ? "coverImage" : "image", "{base}" + f);
                return ok(profile(me, true));
            }
            case "/mobile/history/add_watch_history":
                for (JsonElement h : JsonParser.parseString(new String(body, UTF_8)).getAsJsonArray()) {
                    JsonObject o = h.getAsJsonObject().deepCopy();
                    o.addProperty("userId", uid);
                    o.addProperty("time", now());
                    arr("history").add(o);
                }
                return ok(null);
            case "/mobile/history/get_history": {
                JsonArray out = new JsonArray();
                for (JsonObject h : watched(me)) {
                    JsonObject e = first("episodes", v -> i(v, "videoId") == i(h, "videoId"));
                    if (e == null) continue;
                    e = mine(List.of(e), me).get(0).getAsJsonObject();
                    e.add("watchHistoryTime", h.get("time"));
                    out.add(e);
                }
                return ok(out);
            }
            case "/mobile/anime/on_video_view":
                if (video == null) return fail(0, "Video not found");
                video.addProperty("videoViews", i(video, "videoViews") + 1);
                return ok(null);
            case "/mobile/video/on_impression": {
                if (video == null) return fail(0, "Video not found");
                int old = impressions.getOrDefault(uid + ":" + vid, 0), t = num(p.get("type"));
                impressions.put(uid + ":" + vid, t);
                video.addProperty("videoLikeCounter", Math.max(0, i(video, "videoLikeCounter") + (t == 1 ? 1 : 0) - (old == 1 ? 1 : 0)));
                return ok(video.get("videoLikeCounter"));
            }
            case "/mobile/video/report_video_error": case "/mobile/video/report_video_error_auto": {
                JsonObject r = new JsonObject();
                r.addProperty("videoId", vid);
                r.addProperty("userId", uid);
                r.addProperty("value", p.getOrDefault("report_value", p.get("type")));
                arr("reports").add(r);
                return ok(null);
            }
            case "/mobile/video/update_duration":
                if (video == null) return fail(0, "Video not found");
                video.addProperty("videoDuration", num(p.get("duration")));
                return ok(null);
            case "/mobile/video/add_video_comment": {
                if (video == null) return fail(0, "Video not found");
                JsonObject c = new JsonObject();
                c.addProperty("commentId", nextId++);
                c.addProperty("videoId", vid);
                c.addProperty("userId", uid);
                c.add("name", me.get("name"));
                c.add("image", me.get("image"));
                c.addProperty("comment", p.getOrDefault("comment", ""));
                c.addProperty("commentTimestamp", now());
                arr("comments").add(c);
                return ok(newer(vid, num(p.get("lastCommentId"))));
            }
            case "/mobile/video/delete_video_comment": {
                JsonObject c = first("comments", o -> i(o, "commentId") == num(p.get("comment_id")));
                if (c == null || (i(c, "userId") != uid && i(me, "userType") < 2)) return fail(0, "Comment not found");
                arr("comments").remove(c);
                return ok(newer(vid, num(p.get("lastCommentId"))));
            }
            case "/mobile/anime/get_anime_user_refs": return ok(subs(me));
            case "/mobile/anime/subscribe_anime": {
                int aid = num(p.get("anime_id"));
                JsonObject s = first("subscriptions", o -> i(o, "userId") == uid && i(o, "animeId") == aid);
                if (s != null) arr("subscriptions").remove(s);
                if (num(p.get("type")) == 1) {
                    s = new JsonObject();
                    s.addProperty("userId", uid);
                    s.addProperty("animeId", aid);
                    arr("subscriptions").add(s);
                }
                return ok(subs(me));
            }
            case "/mobile/anime/get_subscribed_recent_videos": {
                JsonArray ids = subs(me);
                return ok(wall(filter("episodes", e -> ids.contains(e.get("animeId"))), off, 2));
            }
            case "/mobile/anime/anime_request": {
                JsonObject r = new JsonObject();
                for (String k : new String[]{"title", "image"}) r.addProperty(k, p.getOrDefault(k, ""));
                r.addProperty("releaseDate", p.getOrDefault("airDate", ""));
                r.addProperty("type", p.getOrDefault("media_type", ""));
                r.addProperty("tmdbId", num(p.get("tmdb_id")));
                r.addProperty("userId", uid);
                JsonArray rs = new JsonArray();
                rs.add(r);
                rs.addAll(arr("requests"));
                d.add("requests", rs);
                return ok(null);
            }
            default:
        }
        if (i(me, "userType") < 2) return fail(0, "Not allowed");
        switch (path) {
            case "/mobile/video/send_notification": {
                if (video == null) return fail(0, "Video not found");
                JsonObject n = new JsonObject();
                n.addProperty("videoId", vid);
                n.addProperty("type", p.get("type"));
                n.addProperty("time", now());
                arr("notifications").add(n);
                return ok(null);
            }
            case "/mobile/video/add_dub":
                if (video == null) return fail(0, "Video not found");
                video.addProperty("videoDub", 1);
                video.addProperty("dubReleaseDate", LocalDate.now().toString());
                return ok(null);
            case "/mobile/video/add_single_episode": case "/mobile/video/add_episodes": {
                JsonObject s = first("seasons", o -> i(o, "seasonId") == num(p.get("season_id")));
                if (s == null) return fail(0, "Season not found");
                int n = p.containsKey("episode_number") ? num(p.get("episode_number"))
                        : filter("episodes", e -> i(e, "seasonId") == i(s, "seasonId")).size() + 1;
                if (first("episodes", e -> i(e, "seasonId") == i(s, "seasonId") && i(e, "episodeNumber") == n) != null)
                    return fail(0, "Episode already exists");
                JsonObject e = episode(s, n, false);
                if (num(p.get("is_today")) == 1 || !p.containsKey("episode_number")) {
                    e.addProperty("videoReleaseDate", LocalDate.now().toString());
                    e.addProperty("videoTimestamp", now());
                }
                arr("episodes").add(e);
                return ok(null);
            }
            default: return null;
        }
    }

    private JsonObject episode(JsonObject s, int n, boolean dub) {
        JsonObject a = first("anime", o -> i(o, "animeId") == i(s, "animeId")), e = new JsonObject();
        int vid = i(s, "seasonId") * 100 + n;
        LocalDate day = LocalDate.parse(s(s, "seasonReleaseDate")).plusWeeks(n - 1);
        e.addProperty("videoId", vid);
        e.add("animeId", s.get("animeId"));
        e.add("seasonId", s.get("seasonId"));
        e.add("animeTitle", a.get("title"));
        e.add("animeImage", a.get("image"));
        e.addProperty("videoTitle", i(s, "type") == 2 ? s(s, "title") : "Episode " + n);
        e.addProperty("videoImage", "{base}/img/v" + vid + ".png");
        e.addProperty("videoDub", dub ? 1 : 0);
        e.addProperty("videoDuration", 2);
        e.addProperty("videoViews", 0);
        e.addProperty("episodeNumber", n);
        e.add("seasonNumber", s.get("seasonNumber"));
        e.add("seasonType", s.get("type"));
        e.addProperty("type", 0);
        e.addProperty("videoReleaseDate", day.toString());
        e.addProperty("videoTimestamp", day + " 12:00:00");
        if (dub) e.addProperty("dubReleaseDate", day.plusDays(14).toString());
        e.addProperty("watched", 0);
        e.addProperty("videoDescription", s(s, "title") + ", episode " + n + ". " + s(a, "description"));
        e.addProperty("videoLikeCounter", 0);
        e.addProperty("videoShareLink", "{base}/mobile/video/get?video_id=" + vid);
        e.addProperty("postType", 0);
        return e;
    }

    private JsonObject season(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.remove("episodeCount");
        o.remove("dubCount");
        o.addProperty("seasonDub", filter("episodes", e -> i(e, "seasonId") == i(s, "seasonId") && i(e, "videoDub") == 1).isEmpty() ? 0 : 1);
        o.add("episodes", mine(filter("episodes", e -> i(e, "seasonId") == i(s, "seasonId")), null));
        return o;
    }

    /** Copies of the episodes with the caller's like/dislike and watched flag. */
    private JsonArray mine(List<JsonObject> l, JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonObject e : l) {
            JsonObject c = e.deepCopy();
            if (me != null) {
                c.addProperty("impression", impressions.getOrDefault(i(me, "userId") + ":" + i(e, "videoId"), 0));
                c.addProperty("watched", watched(me).stream().anyMatch(h -> i(h, "videoId") == i(e, "videoId")) ? 1 : 0);
            }
            out.add(c);
        }
        return out;
    }

    /** Newest first as RenneZoModel items (type 0 latest, 1 dub, 2 subscriptions). */
    private JsonArray wall(List<JsonObject> l, int off, int type) {
        l.sort(Comparator.comparing((JsonObject e) -> s(e, "videoTimestamp")).reversed());
        JsonArray out = page(l, off);
        for (int k = 0; k < out.size(); k++) {
            JsonObject c = out.get(k).getAsJsonObject().deepCopy();
            for (String f : new String[]{"videoDescription", "videoLikeCounter", "videoShareLink", "postType"}) c.remove(f);
            c.addProperty("type", type);
            out.set(k, c);
        }
        return out;
    }

    /** Comments of a video, newest first, 20 older than lastCommentId (0 = from the newest). */
    private JsonObject comments(int vid, int last) {
        List<JsonObject> l = filter("comments", c -> i(c, "videoId") == vid);
        l.sort(Comparator.comparingInt((JsonObject c) -> -i(c, "commentId")));
        JsonObject o = new JsonObject();
        o.add("comments", page(filter2(l, c -> last <= 0 || i(c, "commentId") < last), 0));
        o.add("lastComment", l.isEmpty() ? JsonNull.INSTANCE : l.get(0));
        o.addProperty("totalComments", l.size());
        return o;
    }

    /** After a post or delete: the comments newer than the client's latest (lastCommentId), oldest first. */
    private JsonObject newer(int vid, int last) {
        JsonObject o = comments(vid, 0);
        List<JsonObject> l = filter("comments", x -> i(x, "videoId") == vid && i(x, "commentId") > last);
        l.sort(Comparator.comparingInt(x -> i(x, "commentId")));
        o.add("comments", page(l, 0));
        return o;
    }

    private JsonObject profile(JsonObject u, boolean self) {
        JsonObject o = u.deepCopy();
        if (!self) o.remove("authToken");
        o.addProperty("totalFollowers", 0);
        o.addProperty("totalFollowing", 0);
        o.addProperty("totalPosts", filter("comments", c -> i(c, "userId") == i(u, "userId")).size());
        o.addProperty("userTotalWatchMins", filter("history", h -> i(h, "userId") == i(u, "userId")).stream()
                .mapToInt(h -> i(h, "secs")).sum() / 60.0);
        return o;
    }

    private JsonArray subs(JsonObject u) {
        JsonArray a = new JsonArray();
        filter("subscriptions", s -> u != null && i(s, "userId") == i(u, "userId")).forEach(s -> a.add(s.get("animeId")));
        return a;
    }

    /** The user's latest history entry per video, newest first. */
    private List<JsonObject> watched(JsonObject u) {
        Map<Integer, JsonObject> m = new LinkedHashMap<>();
        List<JsonObject> h = filter("history", o -> u != null && i(o, "userId") == i(u, "userId"));
        for (int k = h.size() - 1; k >= 0; k--) m.putIfAbsent(i(h.get(k), "videoId"), h.get(k));
        return new ArrayList<>(m.values());
    }

    private JsonObject youtube(JsonObject t) {
        JsonObject o = new JsonObject(), id = new JsonObject(), sn = new JsonObject(), th = new JsonObject();
        id.add("videoId", t.get("videoId"));
        for (String k : new String[]{"publishedAt", "title", "channelTitle"}) sn.add(k, t.get(k));
        sn.add("description", t.get("title"));
        sn.addProperty("channelId", "c" + Math.abs(s(t, "channelTitle").hashCode()));
        for (String k : new String[]{"default", "medium", "high"}) {
            JsonObject u = new JsonObject();
            u.addProperty("url", "{base}/img/yt-" + s(t, "videoId") + ".png");
            th.add(k, u);
        }
        sn.add("thumbnails", th);
        o.add("id", id);
        o.add("snippet", sn);
        for (String k : new String[]{"duration", "views", "likes"}) o.add(k, t.get(k));
        o.addProperty("is_liked", false);
        return o;
    }

    /** The first part of a multipart body that carries a file name (or else the last part). */
    private static byte[] image(byte[] body, String ct) {
        if (!ct.contains("boundary=")) return null;
        String all = new String(body, ISO_8859_1), b = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        byte[] found = null;
        for (String part : all.split(java.util.regex.Pattern.quote(b))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            found = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) return found;
        }
        return found;
    }

    private static byte[] wav() {
        int rate = 8000, n = rate * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(ISO_8859_1)).putInt(36 + n).put("WAVEfmt ".getBytes(ISO_8859_1)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(ISO_8859_1)).putInt(n);
        for (int k = 0; k < n; k++) b.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * k / rate)));
        return b.array();
    }

    /** A DASH manifest of the media file in two video heights (360p and 720p), for the download quality choice. */
    private static byte[] mpd() {
        StringBuilder m = new StringBuilder("<?xml version=\"1.0\"?><MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\""
                + " mediaPresentationDuration=\"PT2S\" minBufferTime=\"PT1S\"><Period><AdaptationSet mimeType=\"video/mp4\">");
        for (int h : new int[]{360, 720})
            m.append("<Representation id=\"").append(h).append("\" bandwidth=\"").append(h * 1000).append("\" codecs=\"avc1.42E01E\"")
                    .append(" width=\"").append(h * 16 / 9).append("\" height=\"").append(h).append("\"><BaseURL>").append(h)
                    .append(".mp4</BaseURL></Representation>");
        return m.append("</AdaptationSet></Period></MPD>").toString().getBytes(UTF_8);
    }

    private static byte[] png(int seed) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++) img.setRGB(x, y, new Color(seed & 0xff, (seed >> 8) & 0xff, (x + y) * 2).getRGB());
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length);
        x.getResponseBody().write(b);
    }

    private static Map<String, String> form(String q) {
        Map<String, String> m = new HashMap<>();
        if (q != null && !q.isEmpty())
            for (String kv : q.split("&")) {
                int e = kv.indexOf('=');
                m.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), UTF_8), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), UTF_8));
            }
        return m;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = fail(0, "");
        o.addProperty("success", true);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("msg", msg);
        o.addProperty("errorCode", code);
        return o;
    }

    private static List<JsonObject> slice(List<JsonObject> l, int off) {
        return l.stream().skip(Math.max(0, off)).limit(PAGE).collect(Collectors.toList());
    }

    private static JsonArray page(List<JsonObject> l, int off) {
        JsonArray a = new JsonArray();
        slice(l, off).forEach(a::add);
        return a;
    }

    private JsonArray arr(String k) { return d.getAsJsonArray(k); }

    private List<JsonObject> all(String k) { return filter(k, o -> true); }

    private List<JsonObject> filter(String k, Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        arr(k).forEach(e -> l.add(e.getAsJsonObject()));
        return filter2(l, f);
    }

    private static List<JsonObject> filter2(List<JsonObject> l, Predicate<JsonObject> f) {
        return l.stream().filter(f).collect(Collectors.toList());
    }

    private JsonObject first(String k, Predicate<JsonObject> f) {
        return filter(k, f).stream().findFirst().orElse(null);
    }

    private static int i(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    private static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int num(String v) {
        try {
            return v == null ? 0 : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
