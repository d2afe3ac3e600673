/*
 * Stand-in for the app's REST API server, which can't be had: a small working replacement on the JDK's
 * com.sun.net.httpserver. State is in memory, seeded at start from api-seed.json (stubs/server/data).
 * Paths are those the app calls; JSON field names are those of the app's model beans. The token comes
 * in the header "Authorization: Token <token>"; bodies may be JSON, form-encoded or multipart (the
 * arrays that categories, topics and actions post come as a JSON body). POST, PUT and DELETE answer a
 * JSON object. Errors answer 400/401/403/404 with {"msg": ..., "error_msg": ...}. The SMS that
 * send_code_v2 would send is printed and returned in the reply as "code".
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ApiServer {
    private static final int PAGE = 10;
    private static final int TO_READ_MAX = 100;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final TreeMap<Integer, JsonObject> articles = new TreeMap<>(Collections.<Integer>reverseOrder());
    private final Map<String, JsonObject> authors = new HashMap<>();
    private final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    private final Map<Integer, Integer> topOf = new HashMap<>();
    private final Map<String, Integer> hot = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private int lastId = 1000;

    static class User {
        int id;
        String nickname, avatar, mobile;
        int push = 1, noticesSeen, talk;
        final Map<String, String> uid = new HashMap<>(), uname = new HashMap<>();
        final LinkedHashMap<Integer, String> toRead = new LinkedHashMap<>(), read = new LinkedHashMap<>(),
                changed = new LinkedHashMap<>(), marks = new LinkedHashMap<>();
        final Set<Integer> likes = new HashSet<>(), readRecommends = new HashSet<>();
        Set<Integer> follows;
    }

    static class Comment {
        int id, article, parent;
        User user;
        String content, created, replyTo;
        final Set<Integer> likes = new HashSet<>();
    }

    static class Message {
        int id, article, isRead;
        User owner;
        String box, type, from, to, content, created;
    }

    static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** One request: path without the query, always ending in "/", its parameters and body. */
    static class Req {
        String method, path, base, token;
        final Map<String, String> q = new LinkedHashMap<>();
        JsonObject p = new JsonObject();
        JsonArray arr;
        final Map<String, byte[]> files = new HashMap<>();
        User user;
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        try (InputStream in = ApiServer.class.getResourceAsStream("/api-seed.json")) {
            // The seed names its pictures by path; they are served from pictures/ beside it, at this server's address.
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("\"/pictures/", "\"" + baseUrl() + "/pictures/");
            seed = JsonParser.parseString(text).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("authors")) authors.put(str(e, "weixin_id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("articles")) articles.put(num(e, "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            int id = num(e, "category_id");
            categories.put(id, e.getAsJsonObject());
            topOf.put(id, id);
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children")) topOf.put(num(c, "category_id"), id);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("hot_searches").entrySet()) hot.put(e.getKey(), e.getValue().getAsInt());
        Map<Integer, User> byId = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = newUser(str(e, "nickname"), str(e, "avatar"));
            u.mobile = str(e, "mobile");
            byId.put(num(e, "id"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = num(o, "comment_id");
            c.article = num(o, "article_id");
            c.user = byId.get(num(o, "user_id"));
            c.parent = o.has("parent") ? num(o, "parent") : 0;
            c.content = str(o, "content");
            c.created = str(o, "created_at");
            if (c.parent != 0) c.replyTo = comment(c.parent).user.nickname;
            comments.add(c);
        }
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println("API server at " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Object res;
            synchronized (this) {
                res = route(read(ex));
            }
            if (res instanceof byte[]) {
                out = (byte[]) res;
                type = "image/jpeg";
            } else {
                out = GSON.toJson((JsonElement) res).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = GSON.toJson(o("msg", e.getMessage(), "error_msg", e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = GSON.toJson(o("msg", String.valueOf(e), "error_msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        // Taken from the raw target, since java.net.URI reads "//v1/..." as a host name.
        String target = ex.getRequestURI().toString();
        int qi = target.indexOf('?');
        r.path = URLDecoder.decode(qi < 0 ? target : target.substring(0, qi), "UTF-8").replaceAll("/+", "/");
        if (!r.path.endsWith("/")) r.path += "/";
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = host != null ? "http://" + host : baseUrl();
        decodeForm(qi < 0 ? null : target.substring(qi + 1), r.q);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Token ")) {
            r.token = auth.substring(6).trim();
            r.user = tokens.get(r.token);
        }
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/form-data")) {
            readMultipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
            return r;
        }
        String s = new String(body, StandardCharsets.UTF_8).trim();
        try {
            if (s.startsWith("{")) r.p = JsonParser.parseString(s).getAsJsonObject();
            else if (s.startsWith("[")) r.arr = JsonParser.parseString(s).getAsJsonArray();
            else {
                Map<String, String> form = new LinkedHashMap<>();
                decodeForm(s, form);
                for (Map.Entry<String, String> e : form.entrySet()) r.p.addProperty(e.getKey(), e.getValue());
            }
        } catch (RuntimeException e) {
            throw new ApiError(400, "请求格式错误");
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        return buf.toByteArray();
    }

    private static void decodeForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void readMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), data = part.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.files.put(name.group(1), bytes);
            else r.p.addProperty(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private Object route(Req r) {
        User u = r.user;
        String m = r.method;
        switch (r.path) {
            case "/banners/":
                for (JsonElement b : seed.getAsJsonArray("banners"))
                    if (num(b, "platform") == intParam(r, "platform"))
                        return o("image_url", str(b, "image_url"), "link_url", str(b, "link_url"), "seconds", num(b, "seconds"));
                throw new ApiError(404, "没有该平台的开屏图");
            case "/search/hot/": {
                List<Map.Entry<String, Integer>> list = new ArrayList<>(hot.entrySet());
                list.sort((a, b) -> b.getValue() - a.getValue());
                JsonArray res = new JsonArray();
                for (Map.Entry<String, Integer> e : list.subList(0, Math.min(PAGE, list.size())))
                    res.add(o("name", e.getKey(), "api_url", r.base + "/search/?query=" + e.getKey(),
                            "api_encode_url", r.base + "/search/?query=" + enc(e.getKey())));
                return res;
            }
            case "/search/":
                return search(r);
            case "/api/article/article/":
                if (m.equals("GET")) return art(articleParam(r), u, true);
                return agreeOrMark(r, need(r));
            case "/api/article/articles/":
                if ("favorite".equals(param(r, "type"))) return page(r, timedArticles(need(r).marks, u));
                return page(r, articlesOf(intParam(r, "topic_id"), r, u));
            case "/api/article/articles-v2/":
            case "/v1/articles/":
                return page(r, articlesOf(intParam(r, "category_id"), r, u));
            case "/api/article/articles/to_read_list/":
                return toRead(r, need(r));
            case "/api/article/pocket/": {
                List<JsonElement> all = timedArticles(need(r).toRead, u);
                return o("count", all.size(), "next", null, "results", GSON.toJsonTree(all));
            }
            case "/api/article/categories/":
            case "/v1/categories/":
                if (param(r, "scene_id") != null) return sceneCategories(r, u);
                if (m.equals("GET")) return categoriesView(u);
                need(r).follows = ids(r, "category_id");
                return o("msg", "ok", "categories", categoriesView(u));
            case "/api/article/topics/":
            case "/api/article/topics-v2/": {
                if (!m.equals("GET")) {
                    need(r).follows = ids(r, "topic_id");
                    return o("msg", "ok", "topic_ids", GSON.toJsonTree(u.follows));
                }
                JsonArray res = new JsonArray();
                for (JsonObject c : categories.values())
                    res.add(o("topic_id", num(c, "category_id"), "name", str(c, "name"), "thumbnail", str(c, "thumbnail")));
                return res;
            }
            case "/api/article/category_banners/":
            case "/v1/category_banner/": {
                int cat = intParam(r, "category_id");
                if (!topOf.containsKey(cat)) throw new ApiError(404, "没有该频道");
                JsonArray res = new JsonArray();
                for (JsonElement b : seed.getAsJsonArray("category_banners")) {
                    JsonObject a = articles.get(num(b, "article_id"));
                    if (topOf.get(num(b, "category_id")) == (int) topOf.get(cat))
                        res.add(o("article_id", num(a, "id"), "image_url", str(b, "image_url"), "thumbnail", str(a, "thumbnail"),
                                "title", str(a, "title"), "views", num(a, "views")));
                }
                return res;
            }
            case "/api/article/histories/":
                return history(r, need(r).read);
            case "/api/article/change-histories/":
                return history(r, need(r).changed);
            case "/api/article/history/":
                if (need(r).read.remove(articleParam(r)) == null) throw new ApiError(404, "历史中没有该文章");
                return o("msg", "ok");
            case "/api/article/comments/":
                return comments(r);
            case "/api/article/comment/":
                return commentAction(r, need(r));
            case "/api/article/recommend-v4/": {
                int scene = r.q.containsKey("scene_id") ? intParam(r, "scene_id") : 1;
                List<JsonElement> list = new ArrayList<>();
                for (JsonObject a : articles.values()) {
                    int id = num(a, "id");
                    boolean seen = u != null && (u.toRead.containsKey(id) || u.read.containsKey(id));
                    if (!seen && num(categories.get(topOf.get(num(a, "category_id"))), "scene") == scene) list.add(art(id, u, false));
                }
                return page(r, list).get("results");
            }
            case "/api/article/recommend_good/":
                for (JsonElement e : recommends())
                    if (u == null || !u.readRecommends.contains(num(e, "message_id")))
                        return o("message_id", num(e, "message_id"), "title", str(e, "title"), "remark", str(e, "remark"),
                                "image_url", str(e, "image_url"), "link_url", str(e, "link_url"), "banner_type", str(e, "banner_type"));
                throw new ApiError(404, "暂无推荐");
            case "/api/auth/recommend_messages/":
                return recommendMessages(r, need(r));
            case "/api/auth/send_code_v2/": {
                String mobile = param(r, "mobile");
                if (mobile == null || !mobile.matches("\\d{11}")) throw new ApiError(400, "请输入正确11位手机号");
                String code = String.valueOf(1000 + random.nextInt(9000));
                codes.put(mobile, code);
                System.out.println("SMS to " + mobile + ": " + code);
                return o("msg", "验证码已发送", "code", code);
            }
            case "/api/auth/login_code/": {
                String mobile = checkCode(r);
                User user = null;
                for (User x : users) if (mobile.equals(x.mobile)) user = x;
                boolean isNew = user == null;
                if (isNew) {
                    user = newUser("用户" + mobile.substring(7), null);
                    user.mobile = mobile;
                }
                return o("token", login(user), "is_new", isNew);
            }
            case "/api/auth/bind-mobile/": {
                User me = need(r);
                String mobile = checkCode(r);
                for (User x : users) if (x != me && mobile.equals(x.mobile)) throw new ApiError(400, "该手机号已绑定其他账号");
                me.mobile = mobile;
                return o("mobile", mobile);
            }
            case "/api/auth/qq/login/":
                if (m.equals("GET")) {
                    User x = byUid("qq", required(r, "openid"));
                    return x == null ? o("is_new", true) : o("is_new", false, "token", login(x));
                }
                return social(r, "qq", "openid", "nickname", "figureurl");
            case "/api/auth/wechat/login/":
                return social(r, "wechat", "unionid", "nickname", "headimgurl");
            case "/api/auth/weibo/login/":
                return social(r, "weibo", "uid", "name", "iconurl");
            case "/api/auth/qq/bind/":
            case "/api/auth/wechat/bind/":
            case "/api/auth/weibo/bind/": {
                User me = need(r);
                String platform = r.path.split("/")[3], uid = required(r, "uid");
                User other = byUid(platform, uid);
                if (other != null && other != me) return o("code", -1, "message", "该账号已绑定其他用户");
                if (me.uid.remove(platform) == null) {
                    me.uid.put(platform, uid);
                    me.uname.put(platform, param(r, "name"));
                } else me.uname.remove(platform);
                return o("code", 0, "is_bound", me.uid.containsKey(platform) ? 1 : 0);
            }
            case "/api/auth/logout/":
                need(r);
                tokens.remove(r.token);
                return o("msg", "ok");
            case "/api/auth/feedback/": {
                JsonObject f = o("id", feedback.size() + 1, "content", required(r, "content"), "contact", param(r, "contact"),
                        "user_id", u == null ? 0 : u.id, "created_at", now());
                feedback.add(f);
                return o("msg", "感谢反馈", "id", num(f, "id"));
            }
            case "/api/auth/actions/":
                return actions(r, need(r));
            case "/api/auth/messages/":
                if (m.equals("POST")) return markRead(r, need(r));
                return messages(r, need(r), "receive");
            case "/api/auth/like_messages/":
                return messages(r, need(r), "like");
            case "/api/auth/sent_messages/":
                return messages(r, need(r), "send");
            case "/api/auth/rank_v2/":
                return rank(need(r));
            case "/api/auth/profile/":
            case "/v1/auth/profile/":
                if (!m.equals("GET")) return updateProfile(r, need(r));
                return profile(need(r));
            case "/v1/push_controller/": {
                int push = intParam(r, "is_allow_push");
                if (push != 0 && push != 1) throw new ApiError(400, "is_allow_push 只能是 0 或 1");
                need(r).push = push;
                return o("is_allow_push", push);
            }
            case "/v1/version_update/":
                return o("account_token", "yuelan_" + need(r).id);
            case "/v1/activity/": {
                JsonArray acts = seed.getAsJsonArray("activities");
                if (acts.size() == 0) throw new ApiError(404, "暂无活动");
                JsonElement last = acts.get(acts.size() - 1);
                return o("title", str(last, "title"), "link_url", str(last, "link_url"));
            }
            case "/v1/notices/": {
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement n : seed.getAsJsonArray("notices")) list.add(0, n);
                if (u != null) u.noticesSeen = list.size();
                return page(r, list);
            }
            default:
                if (media.containsKey(r.path)) return media.get(r.path);
                if (r.path.startsWith("/pictures/")) {
                    try (InputStream in = ApiServer.class.getResourceAsStream(r.path.substring(0, r.path.length() - 1))) {
                        if (in != null) return readAll(in);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
                throw new ApiError(404, "没有这个接口: " + r.path);
        }
    }

    // ---- articles ----

    private JsonObject art(int id, User u, boolean full) {
        JsonObject a = articles.get(id);
        if (a == null) throw new ApiError(404, "没有该文章: " + id);
        JsonObject v = a.deepCopy();
        if (!full) v.remove("content");
        for (Map.Entry<String, JsonElement> e : authors.get(str(a, "weixin_id")).entrySet()) v.add(e.getKey(), e.getValue());
        int agree = 0, fav = 0, commentNum = 0;
        for (User x : users) {
            if (x.likes.contains(id)) agree++;
            if (x.marks.containsKey(id)) fav++;
        }
        boolean commented = false;
        for (Comment c : comments)
            if (c.article == id) {
                commentNum++;
                commented |= c.user == u;
            }
        v.addProperty("article_id", id);
        v.addProperty("agree_count", agree);
        v.addProperty("favorite_count", fav);
        v.addProperty("comment_num", commentNum);
        v.addProperty("is_agree", u != null && u.likes.contains(id) ? 1 : 0);
        v.addProperty("favorite_id", u != null && u.marks.containsKey(id) ? id : 0);
        v.addProperty("is_comment", u != null && commented ? 1 : 0);
        v.addProperty("is_read", u != null && u.read.containsKey(id) ? 1 : 0);
        v.addProperty("forward_num", a.has("forward_num") ? num(a, "forward_num") : 0);
        v.addProperty("share_doc", str(a, "content").replaceAll("<[^>]*>", ""));
        return v;
    }

    private int articleParam(Req r) {
        int id = intParam(r, "article_id");
        if (!articles.containsKey(id)) throw new ApiError(404, "没有该文章: " + id);
        return id;
    }

    private List<JsonElement> articlesOf(int category, Req r, User u) {
        if (!topOf.containsKey(category)) throw new ApiError(404, "没有该频道: " + category);
        String degree = param(r, "lazy_degree");
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject a : articles.values()) {
            int cat = num(a, "category_id");
            if ((cat == category || topOf.get(cat) == category) && (degree == null || degree.equals(str(a, "lazy_degree"))))
                list.add(art(num(a, "id"), u, false));
        }
        return list;
    }

    /** The articles of a per-user list, newest first, each with the time it was put there. */
    private List<JsonElement> timedArticles(LinkedHashMap<Integer, String> entries, User u) {
        List<JsonElement> list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : entries.entrySet()) {
            JsonObject a = art(e.getKey(), u, false);
            a.addProperty("created_at", e.getValue());
            list.add(0, a);
        }
        return list;
    }

    private JsonElement agreeOrMark(Req r, User u) {
        int id = articleParam(r);
        String type = required(r, "type");
        if (type.equals("agree")) {
            if (!u.likes.remove(id)) u.likes.add(id);
        } else if (type.equals("mark")) {
            if (u.marks.remove(id) == null) u.marks.put(id, now());
        } else throw new ApiError(400, "未知操作: " + type);
        return art(id, u, false);
    }

    private JsonElement toRead(Req r, User u) {
        if (r.method.equals("GET")) return page(r, timedArticles(u.toRead, u));
        int id = articleParam(r);
        if (r.method.equals("DELETE")) {
            if (u.toRead.remove(id) == null) throw new ApiError(404, "待读中没有该文章");
            return o("msg", "ok");
        }
        if (!u.toRead.containsKey(id) && u.toRead.size() >= TO_READ_MAX) throw new ApiError(400, "待读已满");
        u.toRead.remove(id);
        u.toRead.put(id, now());
        return art(id, u, false);
    }

    private JsonElement history(Req r, LinkedHashMap<Integer, String> list) {
        if (r.method.equals("DELETE")) {
            list.clear();
            return o("msg", "ok");
        }
        List<JsonElement> res = new ArrayList<>();
        for (Map.Entry<Integer, String> e : list.entrySet()) {
            JsonObject a = articles.get(e.getKey());
            res.add(0, o("article_id", e.getKey(), "article_title", str(a, "title"), "article_thumbnail", str(a, "thumbnail"),
                    "weixin_name", str(authors.get(str(a, "weixin_id")), "weixin_name"), "created_at", e.getValue()));
        }
        return page(r, res);
    }

    private JsonElement search(Req r) {
        String query = required(r, "query").trim(), tag = param(r, "tag");
        if (intParamOr(r, "page", 1) == 1) hot.merge(query, 1, Integer::sum);
        Set<String> tags = new LinkedHashSet<>();
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject a : articles.values()) {
            List<String> artTags = new ArrayList<>();
            for (JsonElement t : a.getAsJsonArray("tags")) artTags.add(t.getAsString());
            boolean hit = str(a, "title").toLowerCase().contains(query.toLowerCase());
            for (String t : artTags) hit |= t.toLowerCase().contains(query.toLowerCase());
            if (!hit) continue;
            tags.addAll(artTags);
            if (tag == null || artTags.contains(tag)) list.add(art(num(a, "id"), r.user, false));
        }
        JsonObject res = page(r, list);
        res.addProperty("keyword", query);
        res.addProperty("api_url", r.base + "/search/");
        res.add("tags", GSON.toJsonTree(tags));
        return res;
    }

    // ---- categories ----

    private Set<Integer> follows(User u) {
        if (u != null && u.follows != null) return u.follows;
        Set<Integer> def = new HashSet<>();
        for (JsonObject c : categories.values()) if (num(c, "is_system") == 1) def.add(num(c, "category_id"));
        return def;
    }

    private JsonArray categoriesView(User u) {
        Set<Integer> f = follows(u);
        JsonArray res = new JsonArray();
        for (JsonObject c : categories.values()) {
            JsonObject v = c.deepCopy();
            v.addProperty("is_followed", f.contains(num(c, "category_id")) ? 1 : 0);
            for (JsonElement ch : v.getAsJsonArray("children"))
                ch.getAsJsonObject().addProperty("is_followed", f.contains(num(ch, "category_id")) ? 1 : 0);
            res.add(v);
        }
        return res;
    }

    /**
     * One scene's choice (ThreeScenceActivity): keywords are the names of the categories that carry the scene, the
     * choices their children. A PUT {"scene_id": N, "categories": [ids]} sets the follows among those children.
     */
    private JsonElement sceneCategories(Req r, User u) {
        int scene = intParam(r, "scene_id");
        JsonArray keywords = new JsonArray(), choices = new JsonArray();
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject c : categories.values())
            if (num(c, "scene") == scene) {
                keywords.add(str(c, "name"));
                for (JsonElement ch : c.getAsJsonArray("children")) ids.add(num(ch, "category_id"));
            }
        if (keywords.size() == 0) throw new ApiError(404, "没有该场景: " + scene);
        if (!r.method.equals("GET")) {
            Set<Integer> f = new LinkedHashSet<>(follows(need(r)));
            f.removeAll(ids);
            if (!r.p.has("categories") || !r.p.get("categories").isJsonArray()) throw new ApiError(400, "缺少 categories");
            for (JsonElement e : r.p.getAsJsonArray("categories")) {
                if (!ids.contains(e.getAsInt())) throw new ApiError(400, "该场景没有该分类: " + e);
                f.add(e.getAsInt());
            }
            u.follows = f;
        }
        Set<Integer> f = follows(u);
        for (int id : ids) {
            JsonObject top = categories.get(topOf.get(id));
            for (JsonElement ch : top.getAsJsonArray("children"))
                if (num(ch, "category_id") == id)
                    choices.add(o("category_id", id, "name", str(ch, "name"), "is_followed", f.contains(id) ? 1 : 0));
        }
        return o("keywords", keywords, "categories", choices);
    }

    /** The ids of a posted array such as [{"category_id": 3}], in order; 0 is the app's own fixed entry. */
    private Set<Integer> ids(Req r, String key) {
        if (r.arr == null) throw new ApiError(400, "需要一个数组");
        Set<Integer> res = new LinkedHashSet<>();
        for (JsonElement e : r.arr) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has(key)) throw new ApiError(400, "缺少 " + key);
            int id = num(e, key);
            if (id == 0) continue;
            if (!topOf.containsKey(id)) throw new ApiError(400, "没有该频道: " + id);
            res.add(id);
        }
        return res;
    }

    // ---- comments and messages ----

    private Comment comment(int id) {
        for (Comment c : comments) if (c.id == id) return c;
        throw new ApiError(404, "没有该评论: " + id);
    }

    private JsonObject commentView(Comment c, User u) {
        JsonArray replies = new JsonArray();
        boolean replied = false;
        for (Comment x : comments)
            if (x.parent == c.id) {
                replies.add(o("comment_id", x.id, "nickname", x.user.nickname, "avator", x.user.avatar, "content", x.content,
                        "created_at", x.created, "is_comment", x.user == u ? 1 : 0, "reply_to_nickname", x.replyTo));
                replied |= x.user == u;
            }
        return o("comment_id", c.id, "nickname", c.user.nickname, "avator", c.user.avatar, "content", c.content,
                "created_at", c.created, "is_like", u != null && c.likes.contains(u.id) ? 1 : 0, "like_num", c.likes.size(),
                "is_comment", c.user == u ? 1 : 0, "comment", u != null && replied, "replies", replies);
    }

    private JsonElement comments(Req r) {
        User u = r.user;
        if (r.method.equals("GET")) {
            int article = articleParam(r);
            List<JsonElement> list = new ArrayList<>();
            for (Comment c : comments) if (c.article == article && c.parent == 0) list.add(0, commentView(c, u));
            return page(r, list);
        }
        need(r);
        if (r.method.equals("DELETE")) {
            Comment c = comment(intParam(r, "comment_id"));
            if (c.user != u) throw new ApiError(403, "只能删除自己的评论");
            comments.removeIf(x -> x == c || x.parent == c.id);
            return o("msg", "ok");
        }
        Comment c = newComment(u, articleParam(r), 0, required(r, "content"));
        message(u, "send", "comment", null, null, c);
        return commentView(c, u);
    }

    private JsonElement commentAction(Req r, User u) {
        Comment c = comment(intParam(r, "comment_id"));
        String action = required(r, "action_type");
        if (action.equals("reply")) {
            Comment reply = newComment(u, c.article, c.parent == 0 ? c.id : c.parent, required(r, "content"));
            reply.replyTo = c.user.nickname;
            message(u, "send", "reply", null, c.user.nickname, reply);
            if (c.user != u) message(c.user, "receive", "reply", u.nickname, null, reply);
            return commentView(c.parent == 0 ? c : comment(c.parent), u);
        } else if (action.equals("like")) {
            if (c.likes.add(u.id) && c.user != u) message(c.user, "like", "like", u.nickname, null, c);
        } else if (action.equals("dislike")) {
            c.likes.remove(u.id);
        } else throw new ApiError(400, "未知操作: " + action);
        return commentView(c, u);
    }

    private Comment newComment(User u, int article, int parent, String content) {
        Comment c = new Comment();
        c.id = ++lastId;
        c.user = u;
        c.article = article;
        c.parent = parent;
        c.content = content;
        c.created = now();
        comments.add(c);
        return c;
    }

    private void message(User owner, String box, String type, String from, String to, Comment c) {
        Message msg = new Message();
        msg.id = ++lastId;
        msg.owner = owner;
        msg.box = box;
        msg.type = type;
        msg.from = from;
        msg.to = to;
        msg.article = c.article;
        msg.content = c.content;
        msg.created = now();
        messages.add(msg);
    }

    private JsonElement messages(Req r, User u, String box) {
        List<JsonElement> list = new ArrayList<>();
        for (Message msg : messages)
            if (msg.owner == u && msg.box.equals(box)) {
                JsonObject a = articles.get(msg.article);
                list.add(0, o("message_id", msg.id, "message_type", msg.type, "message_nickname", msg.from, "to_nickname", msg.to,
                        "article_title", str(a, "title"), "comment_content", msg.content, "created_at", msg.created, "is_read", msg.isRead,
                        "article", o("id", msg.article, "title", str(a, "title"), "thumbnail", str(a, "thumbnail"))));
            }
        return page(r, list);
    }

    /** Marks one message read (message_id given) or all of one side: "receive" (with likes) or "send". */
    private JsonElement markRead(Req r, User u) {
        String op = required(r, "operation_type");
        if (!op.equals("receive") && !op.equals("send")) throw new ApiError(400, "未知 operation_type: " + op);
        int id = param(r, "message_id") == null ? 0 : intParam(r, "message_id"), count = 0;
        for (Message msg : messages)
            if (msg.owner == u && (id == 0 ? msg.box.equals(op) || op.equals("receive") && msg.box.equals("like") : msg.id == id)) {
                msg.isRead = 1;
                count++;
            }
        if (id != 0 && count == 0) throw new ApiError(404, "没有该消息: " + id);
        return o("msg", "ok", "count", count);
    }

    private List<JsonElement> recommends() {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("recommends")) list.add(0, e);
        return list;
    }

    private JsonElement recommendMessages(Req r, User u) {
        if (r.method.equals("GET")) {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : recommends()) {
                JsonObject a = art(num(e, "article_id"), u, false);
                a.addProperty("message_id", num(e, "message_id"));
                a.addProperty("created_at", str(e, "created_at"));
                a.addProperty("is_read", u.readRecommends.contains(num(e, "message_id")) ? 1 : 0);
                list.add(a);
            }
            return page(r, list);
        }
        int id = intParam(r, "message_id");
        for (JsonElement e : recommends())
            if (num(e, "message_id") == id) {
                u.readRecommends.add(id);
                return o("msg", "ok");
            }
        throw new ApiError(404, "没有该推荐: " + id);
    }

    // ---- users ----

    private User newUser(String nickname, String avatar) {
        User u = new User();
        u.id = users.size() + 1;
        u.nickname = nickname;
        u.avatar = avatar;
        users.add(u);
        return u;
    }

    private String login(User u) {
        StringBuilder t = new StringBuilder();
        for (int i = 0; i < 20; i++) t.append(String.format("%02x", random.nextInt(256)));
        tokens.put(t.toString(), u);
        return t.toString();
    }

    private User need(Req r) {
        if (r.user == null) throw new ApiError(401, r.token == null ? "请先登录" : "登录已失效，请重新登录");
        return r.user;
    }

    private String checkCode(Req r) {
        String mobile = required(r, "mobile"), code = required(r, "code");
        if (!code.equals(codes.get(mobile))) throw new ApiError(400, "验证码错误");
        codes.remove(mobile);
        return mobile;
    }

    private User byUid(String platform, String uid) {
        for (User x : users) if (uid.equals(x.uid.get(platform))) return x;
        return null;
    }

    private JsonElement social(Req r, String platform, String uidKey, String nameKey, String iconKey) {
        String uid = required(r, uidKey);
        User u = byUid(platform, uid);
        boolean isNew = u == null;
        if (isNew) {
            u = newUser(param(r, nameKey) == null ? "用户" + (users.size() + 1) : param(r, nameKey), param(r, iconKey));
            u.uid.put(platform, uid);
            u.uname.put(platform, u.nickname);
        }
        return o("token", login(u), "is_new", isNew);
    }

    private JsonElement actions(Req r, User u) {
        if (r.arr == null) throw new ApiError(400, "需要一个数组");
        for (JsonElement e : r.arr)
            if (!e.isJsonObject() || !articles.containsKey(num(e, "article_id")) || str(e, "action_type") == null)
                throw new ApiError(404, "没有该文章或缺少 action_type: " + e);
        JsonObject weights = seed.getAsJsonObject("rank");
        for (JsonElement e : r.arr) {
            int id = num(e, "article_id");
            String type = str(e, "action_type"), time = str(e, "action_time") == null ? now() : str(e, "action_time");
            JsonObject a = articles.get(id);
            if (type.equals("read")) {
                u.read.remove(id);
                u.read.put(id, time);
                a.addProperty("views", num(a, "views") + 1);
            } else if (type.equals("change")) {
                u.changed.remove(id);
                u.changed.put(id, time);
            } else if (type.equals("share")) {
                a.addProperty("forward_num", (a.has("forward_num") ? num(a, "forward_num") : 0) + 1);
            }
            if (weights.has(type)) u.talk += weights.get(type).getAsInt();
        }
        return o("count", r.arr.size());
    }

    private JsonElement rank(User u) {
        Map<Integer, Integer> byTopic = new HashMap<>();
        for (int id : u.read.keySet()) byTopic.merge(topOf.get(num(articles.get(id), "category_id")), 1, Integer::sum);
        List<Integer> top = new ArrayList<>(byTopic.keySet());
        top.sort((a, b) -> byTopic.get(b) - byTopic.get(a));
        JsonObject res = o("talk_value", u.talk);
        for (int i = 0; i < 3; i++) {
            int id = i < top.size() ? top.get(i) : 0;
            res.addProperty("topic" + (i + 1), id);
            res.addProperty("topic" + (i + 1) + "_name", id == 0 ? null : str(categories.get(id), "name"));
        }
        return res;
    }

    private JsonElement profile(User u) {
        int comment = 0, like = 0, recommend = 0;
        for (Message msg : messages)
            if (msg.owner == u && msg.isRead == 0) {
                if (msg.box.equals("receive")) comment++;
                if (msg.box.equals("like")) like++;
            }
        for (JsonElement e : recommends()) if (!u.readRecommends.contains(num(e, "message_id"))) recommend++;
        JsonArray acts = seed.getAsJsonArray("activities");
        JsonElement first = acts.size() > 0 ? acts.get(0) : new JsonObject(), last = acts.size() > 0 ? acts.get(acts.size() - 1) : first;
        return o("nickname", u.nickname, "avatar", u.avatar, "mobile", u.mobile, "talk_value", u.talk, "read_count", u.read.size(),
                "change_count", u.changed.size(), "mark_count", u.marks.size(),
                "new_notice_num", Math.max(0, seed.getAsJsonArray("notices").size() - u.noticesSeen), "new_comment_num", comment,
                "new_like_num", like, "new_recommend_num", recommend, "is_allow_push", u.push,
                "is_qq", u.uid.containsKey("qq") ? 1 : 0, "qq_name", u.uname.get("qq"),
                "is_wechat", u.uid.containsKey("wechat") ? 1 : 0, "wechat_name", u.uname.get("wechat"),
                "is_weibo", u.uid.containsKey("weibo") ? 1 : 0, "weibo_name", u.uname.get("weibo"),
                "latest_activity_title", str(last, "title"), "latest_activity_url", str(last, "link_url"),
                "top_activity_title", str(first, "title"), "top_activity_url", str(first, "link_url"), "top_activity_image", str(first, "image"));
    }

    /** Multipart (or form) update: an "avator" file part and/or a "nickname" field. */
    private JsonElement updateProfile(Req r, User u) {
        String nickname = param(r, "nickname");
        byte[] avatar = r.files.get("avator");
        if (nickname == null && avatar == null) throw new ApiError(400, "缺少 nickname 或 avator");
        if (nickname != null) u.nickname = nickname.trim();
        if (avatar != null) {
            String path = "/media/avatar-" + u.id + "-" + (++lastId) + ".jpg/";
            media.put(path, avatar);
            u.avatar = r.base + path.substring(0, path.length() - 1);
        }
        return o("nickname", u.nickname, "avator", u.avatar);
    }

    // ---- helpers ----

    /** One page of a list: count, next (absolute url of the following page, null on the last) and results. */
    private JsonObject page(Req r, List<? extends JsonElement> all) {
        int page = intParamOr(r, "page", 1);
        if (page < 1) throw new ApiError(400, "page 从 1 开始");
        int from = Math.min(all.size(), (page - 1) * PAGE), to = Math.min(all.size(), from + PAGE);
        JsonArray results = new JsonArray();
        for (JsonElement e : all.subList(from, to)) results.add(e);
        String next = null;
        if (to < all.size()) {
            StringBuilder url = new StringBuilder(r.base + r.path + "?");
            Map<String, String> q = new LinkedHashMap<>(r.q);
            q.put("page", String.valueOf(page + 1));
            for (Map.Entry<String, String> e : q.entrySet()) url.append(e.getKey()).append('=').append(enc(e.getValue())).append('&');
            next = url.substring(0, url.length() - 1);
        }
        return o("count", all.size(), "next", next, "previous", null, "results", results);
    }

    private static String param(Req r, String key) {
        JsonElement e = r.p.get(key);
        String v = e != null && !e.isJsonNull() ? e.getAsString() : r.q.get(key);
        return v == null || v.trim().isEmpty() ? null : v;
    }

    private static String required(Req r, String key) {
        String v = param(r, key);
        if (v == null) throw new ApiError(400, "缺少 " + key);
        return v;
    }

    private static int intParam(Req r, String key) {
        try {
            return Integer.parseInt(required(r, key).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, key + " 不是数字");
        }
    }

    private static int intParamOr(Req r, String key, int def) {
        return param(r, key) == null ? def : intParam(r, key);
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (NumberFormatException ex) {
            throw new ApiError(400, key + " 不是数字");
        }
    }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
