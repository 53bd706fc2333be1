package com.evrovex.aikan.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The data and the in-memory state of {@link BackendServer}: it reads the shipped data file
 * (videos with episodes, tabs, cards, filters, topics, articles, pictures, lines, ads, notice,
 * config...) and keeps what the app posts (accounts and SMS codes, favorites, history, comments,
 * replies, praise, reviews, danmaku, lines, reports). {@link #api} answers one API path with the
 * JSON the app's entity classes read; success is code "0" (reCode/busCode), failures carry a
 * non-zero code and a message, as the callers check.
 */
final class BackendStore {

    interface Api {
        Object answer(Req r);
    }

    /** One request: the host label (api, web, tribe, ad, mem, danmu, hjq, map) and its parameters. */
    static final class Req {
        final String host;
        final String path;
        final Map<String, String> p;

        Req(String host, String path, Map<String, String> p) {
            this.host = host;
            this.path = path;
            this.p = p;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final String BASE = "http://api.videoapp.example/";
    private static final Gson GSON = new Gson();

    final JsonObject d;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    private final Map<String, JsonObject> baodian = new LinkedHashMap<>();
    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    private final Map<String, JsonObject> shorts = new LinkedHashMap<>();
    private final Map<String, JsonObject> lines = new LinkedHashMap<>();
    private final Map<String, JsonObject> deletedLines = new HashMap<>();
    private final Map<String, JsonObject> comments = new LinkedHashMap<>();
    private final Map<String, JsonObject> replies = new LinkedHashMap<>();
    private final Map<String, JsonObject> reviews = new LinkedHashMap<>();
    private final List<JsonObject> danmaku = new ArrayList<>();
    /** Who praised what: key "kind:id". */
    private final Map<String, Set<String>> praise = new HashMap<>();
    /** Per user: favorites and history, newest last. */
    private final Map<String, Map<String, JsonObject>> favs = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> history = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> uploadTokens = new HashSet<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final Random random = new Random();
    private int seq = 100;

    BackendStore(String json) {
        d = JsonParser.parseString(json).getAsJsonObject();
        index("videos", "lekuid", videos);
        index("members", "userid", members);
        index("baodian", "lekuid", baodian);
        index("articles", "aid", articles);
        index("shorts", "vid", shorts);
        index("lines", "lid", lines);
        for (JsonElement e : d.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("cid", "c" + (++seq));
            comments.put(c.get("cid").getAsString(), c);
        }
        for (JsonElement e : d.getAsJsonArray("reviews")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("topicid", "r" + (++seq));
            reviews.put(c.get("topicid").getAsString(), c);
        }
        for (JsonElement e : d.getAsJsonArray("danmaku")) {
            danmaku.add(e.getAsJsonObject());
        }
        routes();
    }

    private void index(String name, String key, Map<String, JsonObject> into) {
        for (JsonElement e : d.getAsJsonArray(name)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            into.put(o.get(key).getAsString(), o);
        }
    }

    /** Answers host:path, or null when no API is declared there. */
    synchronized Object api(Req r) {
        Api a = apis.get(r.host + ":" + r.path);
        return a == null ? null : a.answer(r);
    }

    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized boolean takeUploadToken(String token) {
        return uploadTokens.contains(token);
    }

    boolean knownMediaId(String id) {
        return videos.containsKey(id) || baodian.containsKey(id) || shorts.containsKey(id);
    }

    // ---------------------------------------------------------------- helpers

    static String img(String name) {
        return BASE + "img/" + name + ".png";
    }

    static String playUrl(String id, String seg) {
        return BASE + "play/" + id + "/" + seg + ".html";
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Builds an object from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static JsonObject re(Object... kv) {
        JsonObject o = o(kv);
        o.addProperty("reCode", "0");
        o.addProperty("reMsg", "成功");
        return o;
    }

    static JsonObject reFail(String code, String msg) {
        return o("reCode", code, "reMsg", msg);
    }

    static JsonObject bus(Object... kv) {
        JsonObject o = o(kv);
        o.addProperty("busCode", "0");
        o.addProperty("busMsg", "成功");
        return o;
    }

    static JsonObject busFail(String code, String msg) {
        return o("busCode", code, "busMsg", msg);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long lng(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** Page of a list: page counts from 1, the size comes from pagesize or count (all when absent). */
    static <T> List<T> page(List<T> all, Req r) {
        int size = r.i("pagesize", r.i("count", 0));
        if (size <= 0) {
            return all;
        }
        int from = (Math.max(r.i("page", 1), 1) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static <T> JsonArray map(Iterable<T> items, Function<T, JsonObject> f) {
        JsonArray a = new JsonArray();
        for (T t : items) {
            a.add(f.apply(t));
        }
        return a;
    }

    static <T> List<T> filter(Iterable<T> items, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : items) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    static List<JsonObject> newestFirst(List<JsonObject> list, String timeKey) {
        list.sort(Comparator.comparingLong((JsonObject o) -> lng(o, timeKey)).reversed());
        return list;
    }

    private JsonObject user(Req r) {
        return members.get(r.s("u"));
    }

    private String who(Req r) {
        return r.s("u").isEmpty() ? "dev:" + r.s("ime2") : r.s("u");
    }

    private Set<String> praised(String key) {
        return praise.computeIfAbsent(key, k -> new HashSet<String>());
    }

    /** sts/status semantics differ by caller: on is true to add the praise, false to take it back. */
    private void setPraise(String key, String who, boolean on) {
        if (on) {
            praised(key).add(who);
        } else {
            praised(key).remove(who);
        }
    }

    private String nick(String userid) {
        JsonObject m = members.get(userid);
        return m == null ? "游客" : str(m, "nick");
    }

    private String head(String userid) {
        JsonObject m = members.get(userid);
        return m == null ? img("avatar0") : str(m, "headimg");
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- projections

    private JsonObject searchItem(JsonObject v) {
        return o("lekuid", str(v, "lekuid"), "title", str(v, "title"), "director", str(v, "director"),
                "score", str(v, "score"), "videotype", str(v, "videotype"), "pic_h", img(str(v, "lekuid") + "_h"),
                "pic_v", img(str(v, "lekuid") + "_v"), "clicktype", "2", "updatetip", str(v, "updatetip"),
                "genre", str(v, "genre"), "time", str(v, "year"));
    }

    private JsonObject cardItem(JsonObject v) {
        String id = str(v, "lekuid");
        return o("title", str(v, "title"), "dec", str(v, "introduction"), "html", playUrl(id, "1"),
                "imagelist", img(id + "_h"), "pictype", "1", "time", String.valueOf(num(v, "duration") * 60), "addtime", str(v, "year"),
                "updatetip", str(v, "updatetip"), "lekuid", id, "id", id, "score", str(v, "score"),
                "tag", str(v, "tag"), "clicktype", "2", "videotype", num(v, "videotype"), "ispb", 0);
    }

    private JsonObject hubItem(JsonObject v) {
        return o("lekuid", str(v, "lekuid"), "title", str(v, "title"), "score", str(v, "score"),
                "videotype", num(v, "videotype"), "pic_v", img(str(v, "lekuid") + "_v"));
    }

    private JsonObject special(JsonObject t) {
        JsonArray list = new JsonArray();
        for (JsonElement id : t.getAsJsonArray("lekuids")) {
            list.add(hubItem(videos.get(id.getAsString())));
        }
        return o("collectionid", str(t, "collectionid"), "title", str(t, "title"), "imagelist",
                img("topic_" + str(t, "collectionid")), "dec", str(t, "dec"), "createtime", str(t, "createtime"),
                "dataList", list);
    }

    private List<JsonObject> specials() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("specials")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject baodianItem(JsonObject b, Req r) {
        String id = str(b, "lekuid");
        StringBuilder pics = new StringBuilder();
        for (int i = 1; i <= num(b, "images"); i++) {
            pics.append(i > 1 ? "," : "").append(img(id + "_" + i));
        }
        String member = str(b, "membercode");
        return o("lekuid", id, "title", str(b, "title"), "content", b64(str(b, "content")),
                "html", b.has("video") ? playUrl(id, "1") : "",
                "imagelist", pics.toString(), "introduction", str(b, "introduction"), "membercode", member,
                "createtime", lng(b, "createtime"), "time", String.valueOf(lng(b, "createtime")),
                "iszan", praised("zan:" + id).contains(who(r)), "zannum", praised("zan:" + id).size(),
                "isdiszan", praised("diszan:" + id).contains(who(r)), "diszannum", praised("diszan:" + id).size(),
                "plnum", filter(reviews.values(), c -> id.equals(str(c, "lekuid"))).size(),
                "hotness", num(b, "hotness"), "username", nick(member), "userimg", head(member),
                "imagecount", num(b, "images"), "iscollection", favOf(r).containsKey(id), "datatype", 0);
    }

    private JsonObject episode(JsonObject v, int n) {
        String id = str(v, "lekuid");
        String seg = String.valueOf(n);
        // a series' episode is titled by the show and its number, as the download screens read the folder names back
        String title = num(v, "videotype") == 1 ? str(v, "title") : str(v, "title") + n;
        // vtag 1: behind a reward ad; playtype 1: a third-party page; playmode 1: parsed, 2: web play
        JsonObject play = v.has("episodePlay") && v.getAsJsonObject("episodePlay").has(seg)
                ? v.getAsJsonObject("episodePlay").getAsJsonObject(seg) : new JsonObject();
        return o("id", id + "_" + seg, "url", playUrl(id, seg), "pic", img(id + "_" + seg), "title", title,
                "sub", str(v, "title") + " 第" + n + "集", "tag", "", "site", "videoapp", "orgin_url", playUrl(id, seg),
                "seg", seg, "playtype", num(play, "playtype"), "skiptime", 0, "vip", 0, "isshare", 1, "vtag", num(play, "vtag"),
                "playmode", play.has("playmode") ? num(play, "playmode") : 1,
                "isdownload", 1);
    }

    private JsonObject comment(JsonObject c, Req r) {
        String cid = str(c, "cid");
        String mem = str(c, "memCode");
        return o("memCode", mem, "memName", nick(mem), "memImg", head(mem), "content", str(c, "content"),
                "cid", cid, "addTime", lng(c, "addTime"),
                "replyNum", filter(replies.values(), x -> cid.equals(str(x, "cid"))).size(),
                "isPraise", praised("comm:" + cid).contains(who(r)), "praiseNum", praised("comm:" + cid).size());
    }

    private JsonObject linesItem(JsonObject l, Req r) {
        String lid = str(l, "lid");
        String mem = str(l, "memCode");
        JsonObject v = videos.get(str(l, "lekuid"));
        JsonObject video = v == null ? null : o("pic", img(str(v, "lekuid") + "_v"), "genre", str(v, "genre"),
                "lekuid", str(v, "lekuid"), "title", str(v, "title"), "score", str(v, "score"),
                "releaseTime", str(v, "year"));
        return o("linesId", lid, "lid", lid, "isPraise", praised("lines:" + lid).contains(who(r)),
                "commNum", filter(comments.values(), c -> "lines".equals(str(c, "type")) && lid.equals(str(c, "code"))).size(),
                "memImg", head(mem), "lekuid", str(l, "lekuid"), "title", str(l, "title"),
                "praiseNum", num(l, "praise") + praised("lines:" + lid).size(), "memName", nick(mem),
                "img", l.has("img") ? str(l, "img") : img("lines_" + lid), "pic", l.has("img") ? str(l, "img") : img("lines_" + lid),
                "memCode", mem, "content", str(l, "content"), "video", video, "addTime", lng(l, "addTime"));
    }

    private Map<String, JsonObject> favOf(Req r) {
        return favs.computeIfAbsent(r.s("u"), k -> new LinkedHashMap<String, JsonObject>());
    }

    private static final JsonObject LOGIN_RE = reFail("2", "请先登录");
    private static final JsonObject LOGIN_BUS = busFail("2", "请先登录");

    private boolean commentTargetExists(String type, String code) {
        switch (type) {
            case "art":
                return articles.containsKey(code);
            case "tv":
                return shorts.containsKey(code);
            case "lines":
                return lines.containsKey(code);
            default:
                return false;
        }
    }

    private List<JsonObject> videosWhere(Predicate<JsonObject> keep) {
        return filter(videos.values(), keep);
    }

    private static boolean contains(JsonObject v, String word) {
        String w = word.toLowerCase();
        for (String k : new String[]{"title", "actor", "director", "genre"}) {
            if (str(v, k).toLowerCase().contains(w)) {
                return true;
            }
        }
        return false;
    }

    private Object search(Req r) {
        String word = r.s("word");
        if (word.isEmpty()) {
            return reFail("1", "请输入关键词");
        }
        // type tells where the search came from (0 typed, 1 a suggestion); it does not filter
        return re("data", map(page(videosWhere(v -> contains(v, word)), r), this::searchItem));
    }

    private JsonObject addComment(Req r) {
        String type = r.s("type");
        String code = r.s("code");
        if (user(r) == null) {
            return LOGIN_BUS;
        }
        if (!commentTargetExists(type, code)) {
            return busFail("1", "内容不存在");
        }
        if (r.s("content").isEmpty()) {
            return busFail("1", "评论内容不能为空");
        }
        JsonObject c = o("cid", "c" + (++seq), "type", type, "code", code, "memCode", r.s("u"),
                "content", r.s("content"), "addTime", now());
        comments.put(str(c, "cid"), c);
        return bus("cid", str(c, "cid"), "addTime", lng(c, "addTime"), "flag", 1);
    }

    private Object commentList(Req r) {
        String type = r.s("type");
        String code = r.s("code");
        if (!commentTargetExists(type, code)) {
            return busFail("1", "内容不存在");
        }
        List<JsonObject> list = newestFirst(filter(comments.values(),
                c -> type.equals(str(c, "type")) && code.equals(str(c, "code"))), "addTime");
        return bus("commList", map(page(list, r), c -> comment(c, r)));
    }

    private Object praiseComment(Req r) {
        if (!comments.containsKey(r.s("cid"))) {
            return busFail("1", "评论不存在");
        }
        setPraise("comm:" + r.s("cid"), who(r), "1".equals(r.s("sts")));
        return bus();
    }

    private int count(String key) {
        int n = counters.getOrDefault(key, 0) + 1;
        counters.put(key, n);
        return n;
    }

    private Object report(String kind, Req r) {
        Map<String, String> rep = new HashMap<>(r.p);
        rep.put("kind", kind);
        reports.add(rep);
        return re();
    }

    synchronized List<Map<String, String>> reports(String kind) {
        return filter(reports, m -> kind.equals(m.get("kind")));
    }

    /** SMS code check for register/reset/bind: the code must be the one sent to this phone. */
    private boolean codeOk(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    private JsonObject memberByMobile(String mobile) {
        for (JsonObject m : members.values()) {
            if (mobile.equals(str(m, "mobile"))) {
                return m;
            }
        }
        return null;
    }

    private JsonObject loginData(JsonObject m, boolean first) {
        return o("nick", str(m, "nick"), "userid", str(m, "userid"), "headimg", str(m, "headimg"),
                "birthday", str(m, "age"), "level", 1, "score", 0, "sex", str(m, "sex"), "firstlogin", first);
    }

    private JsonObject newMember(String mobile, String nick, String head) {
        String id = String.valueOf(10000 + members.size() + 1);
        while (members.containsKey(id)) {
            id = String.valueOf(Integer.parseInt(id) + 1);
        }
        JsonObject m = o("userid", id, "nick", nick, "headimg", head, "mobile", mobile, "sex", "", "age", "", "sign", "");
        members.put(id, m);
        return m;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    // ---------------------------------------------------------------- the API table

    private void on(String key, Api a) {
        apis.put(key, a);
    }

    private void routes() {
        // ---- api.videoapp.example/ysdq-web/ (plain Gson, reCode/reMsg)
        on("web:main/maintag.do", r -> {
            JsonObject t = d.getAsJsonObject("homeTabs");
            return re("hotname", str(t, "hotname"), "data", t.get("tabs"));
        });
        on("web:main/main.do", r -> {
            String type = r.s("type");
            JsonObject names = d.getAsJsonObject("typeNames");
            JsonArray cards = new JsonArray();
            if (type.isEmpty() || "0".equals(type)) {
                for (JsonObject c : list("homeCards")) {
                    JsonArray items = new JsonArray();
                    for (JsonElement id : c.getAsJsonArray("lekuids")) {
                        items.add(cardItem(videos.get(id.getAsString())));
                    }
                    // A card's theme link is its last item, of clicktype 5 (the feed draws it as the card's footer).
                    for (JsonObject t : filter(specials(), x -> str(x, "collectionid").equals(str(c, "theme")))) {
                        items.add(o("title", str(t, "title"), "dec", str(t, "dec"), "imagelist", img("topic_" + str(t, "collectionid")),
                                "lekuid", str(t, "collectionid"), "id", str(t, "collectionid"), "clicktype", "5", "ispb", 0));
                    }
                    cards.add(o("id", str(c, "id"), "cardtype", num(c, "cardtype"), "cardname", str(c, "cardname"),
                            "datatype", str(c, "datatype"), "cardicon", img("card_" + str(c, "id")), "hastitle", true,
                            "more", true, "ispb", 0, "data", items));
                }
            } else if (names.has(type)) {
                List<JsonObject> of = videosWhere(v -> type.equals(str(v, "videotype")));
                of.sort(Comparator.comparingDouble((JsonObject v) -> Double.parseDouble(str(v, "score"))).reversed());
                cards.add(o("id", "hot" + type, "cardtype", 1, "cardname", "热播" + str(names, type), "datatype", type,
                        "cardicon", img("card_hot"), "hastitle", true, "more", true, "ispb", 0, "data", map(of, this::cardItem)));
                of.sort(Comparator.comparing((JsonObject v) -> str(v, "year")).reversed());
                cards.add(o("id", "new" + type, "cardtype", 2, "cardname", "最新" + str(names, type), "datatype", type,
                        "cardicon", img("card_new"), "hastitle", true, "more", true, "ispb", 0, "data", map(of, this::cardItem)));
            } else {
                return reFail("1", "频道不存在");
            }
            // The filter bar of a channel: each tag is a library filter (type = its searchprams,
            // name = the value to preselect), ending with "全部"; the mixed channel has none.
            JsonArray cata = new JsonArray();
            if (names.has(type)) {
                Set<String> genres = new TreeSet<>();
                for (JsonObject v : videosWhere(v -> type.equals(str(v, "videotype")))) {
                    genres.add(str(v, "genre"));
                }
                for (String g : genres) {
                    cata.add(o("type", "genre", "name", g));
                }
                cata.add(o("type", "genre", "name", "全部"));
            }
            JsonArray icons = map(list("icons"), i -> {
                JsonObject c = i.deepCopy();
                c.addProperty("icon", img(str(i, "icon")));
                return c;
            });
            return re("cataData", cata, "iconData", icons, "data", cards);
        });
        on("web:center/key.do", r -> {
            JsonObject c = d.getAsJsonObject("config");
            JsonArray keys = new JsonArray();
            for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("keys").entrySet()) {
                keys.add(o("lekukey", e.getKey(), "lekuvalue", e.getValue().getAsString()));
            }
            JsonObject out = re("H5", c.get("H5"), "openPic", c.get("openPic"), "data", keys);
            for (String name : new String[]{"js", "jdkinfo"}) {
                // each file's MD5, from the bytes served at its URL
                JsonObject file = c.getAsJsonObject(name).deepCopy();
                file.addProperty("mdfive", BackendServer.md5(BackendServer.FILES.get(java.net.URI.create(str(file, "jsurl")).getPath())));
                out.add(name, file);
            }
            return out;
        });
        on("web:day_sign.do", r -> {
            List<JsonObject> all = list("daySign");
            JsonObject s = all.get((int) (now() / 86400000L % all.size())).deepCopy();
            s.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            s.addProperty("createtime", str(s, "date"));
            s.addProperty("image", img(str(s, "image")));
            JsonArray a = new JsonArray();
            a.add(s);
            return re("data", a);
        });
        on("web:more/tag.do", r -> {
            String type = r.s("type");
            if (!d.getAsJsonObject("typeNames").has(type)) {
                return reFail("1", "分类不存在");
            }
            JsonArray tags = new JsonArray();
            int n = 0;
            for (JsonObject f : list("filters")) {
                Set<String> values = new TreeSet<>();
                for (JsonObject v : videosWhere(v -> type.equals(str(v, "videotype")))) {
                    values.add(str(v, str(f, "searchprams")));
                }
                JsonArray names = new JsonArray();
                names.add(o("searchtype", 0, "name", "全部"));
                int i = 0;
                for (String value : values) {
                    names.add(o("searchtype", ++i, "name", value));
                }
                tags.add(o("count", names.size(), "title", str(f, "title"), "type", n++,
                        "searchprams", str(f, "searchprams"), "typelist", names));
            }
            return re("data", tags);
        });
        on("web:more/list.do", r -> {
            String type = r.s("type");
            List<JsonObject> found = videosWhere(v -> {
                if (!type.isEmpty() && !type.equals(str(v, "videotype"))) {
                    return false;
                }
                for (JsonObject f : list("filters")) {
                    String want = r.s(str(f, "searchprams"));
                    if (!want.isEmpty() && !"全部".equals(want) && !want.equals(str(v, str(f, "searchprams")))) {
                        return false;
                    }
                }
                return true;
            });
            return re("data", map(page(found, r), this::searchItem));
        });
        on("web:search/word.do", r -> {
            String word = r.s("word");
            List<JsonObject> found = word.isEmpty() ? new ArrayList<JsonObject>() : videosWhere(v -> contains(v, word));
            return re("data", map(found, v -> o("title", str(v, "title"))));
        });
        on("web:search/hotword.do", r -> {
            JsonObject h = d.getAsJsonObject("hotwords");
            JsonArray words = new JsonArray();
            for (JsonElement id : h.getAsJsonArray("lekuids")) {
                JsonObject v = videos.get(id.getAsString());
                words.add(o("datatype", str(v, "videotype"), "title", str(v, "title"), "lekuid", str(v, "lekuid"),
                        "picH", img(str(v, "lekuid") + "_h")));
            }
            JsonArray a = new JsonArray();
            a.add(o("tag", str(h, "tag"), "words", words));
            return re("data", a);
        });
        on("web:search/search.do", this::search);
        on("web:search/lines.do", this::search);
        on("web:collection/special_list.do", r -> re("data", map(page(specials(), r), this::special)));
        on("web:count.do", r -> {
            count(r.s("type") + ":" + r.s("lekuid"));
            report("count", r);
            String cid = r.s("collectionid");
            return re("data", map(filter(specials(), t -> cid.equals(str(t, "collectionid"))),
                    t -> o("imagelist", img("topic_" + cid), "title", str(t, "title"), "dec", str(t, "dec"),
                            "createtime", str(t, "createtime"), "collectionid", cid)));
        });
        on("web:promote_list.do", r -> re("data", d.get("promotes")));
        on("web:adQCShow.do", r -> re("data", d.get("qrcode")));

        // ---- videos
        on("web:second/main.do", r -> {
            JsonObject v = videos.get(r.s("lekuid"));
            if (v == null) {
                return reFail("1", "视频不存在");
            }
            String id = str(v, "lekuid");
            count("view:" + id);
            JsonArray a = new JsonArray();
            a.add(o("name", str(v, "title"), "pic", img(id + "_v"), "score", str(v, "score"), "genre", str(v, "genre"),
                    "area", str(v, "area"), "year", str(v, "year"), "introduction", str(v, "introduction"),
                    "actor", str(v, "actor"), "director", str(v, "director"), "imagelist", img(id + "_h"),
                    "isxz", true, "iscollection", favOf(r).containsKey(id), "updatetip", str(v, "updatetip"),
                    "datatype", num(v, "videotype"), "ordertype", 1, "broadcast", "每周更新"));
            return re("data", a);
        });
        on("web:second/recommend.do", r -> {
            JsonObject v = videos.get(r.s("lekuid"));
            if (v == null) {
                return reFail("1", "视频不存在");
            }
            List<JsonObject> same = videosWhere(x -> x != v && str(x, "videotype").equals(str(v, "videotype")));
            same.addAll(videosWhere(x -> x != v && !str(x, "videotype").equals(str(v, "videotype"))));
            return re("data", map(same.subList(0, Math.min(6, same.size())), this::hubItem));
        });
        on("web:urllist.do", r -> {
            JsonObject v = videos.get(r.s("lekuid"));
            JsonArray a = new JsonArray();
            int count = v == null ? 0 : num(v, "episodes");
            // the lists the detail page pages (datatype 2 or 7) come oldest first, the others newest first
            boolean oldestFirst = count > 0 && (num(v, "videotype") == 2 || num(v, "videotype") == 7);
            for (int n = 1; n <= count; n++) {
                a.add(episode(v, oldestFirst ? n : count + 1 - n));
            }
            return o("data", a);
        });
        on("web:videolist.do", r -> {
            JsonObject v = videos.get(r.s("lekuid"));
            JsonArray a = new JsonArray();
            int n = r.i("seg", 0);
            if (v != null && n >= 1 && n <= num(v, "episodes")) {
                JsonObject e = episode(v, n);
                a.add(e);
                JsonObject second = e.deepCopy();
                second.addProperty("site", "videoapp-hd");
                second.addProperty("url", str(e, "url") + "?line=2");
                a.add(second);
            }
            return o("data", a);
        });
        on("web:second/yingping.do", r -> {
            String id = r.s("lekuid");
            if (!videos.containsKey(id) && !baodian.containsKey(id)) {
                return reFail("1", "内容不存在");
            }
            List<JsonObject> list = newestFirst(filter(reviews.values(), c -> id.equals(str(c, "lekuid"))), "createtime");
            double sum = 0;
            int scored = 0;
            for (JsonObject c : list) {
                if (num(c, "score") > 0) {
                    sum += num(c, "score");
                    scored++;
                }
            }
            String base = videos.containsKey(id) ? str(videos.get(id), "score") : "0";
            JsonObject out = re("data", map(page(list, r), c -> {
                String t = str(c, "topicid");
                return o("userid", str(c, "userid"), "username", nick(str(c, "userid")), "userimg", head(str(c, "userid")),
                        "createtime", lng(c, "createtime"), "areainfo", "北京", "content", str(c, "content"),
                        "phoneinfo", "Android", "praise_num", praised("review:" + t).size(), "score", num(c, "score"),
                        "ispraise", praised("review:" + t).contains(who(r)), "plnum", 0, "topicid", t);
            }), "total", list.size());
            out.addProperty("score", scored == 0 ? base : String.format("%.1f", sum / scored));
            out.addProperty("doubanscore", base);
            out.addProperty("dushescore", base);
            out.addProperty("scoremsg", scored + "人评分");
            return out;
        });
        on("web:comment/addcomment.do", r -> {
            String id = r.s("lekuid");
            if (user(r) == null) {
                return LOGIN_RE;
            }
            if (!videos.containsKey(id) && !baodian.containsKey(id)) {
                return reFail("1", "内容不存在");
            }
            if (r.s("content").isEmpty()) {
                return reFail("1", "评论内容不能为空");
            }
            int score = (int) Math.round(r.s("score").isEmpty() ? 0 : Double.parseDouble(r.s("score")));
            JsonObject c = o("topicid", "r" + (++seq), "lekuid", id, "userid", r.s("u"), "content", r.s("content"),
                    "score", score, "createtime", now());
            reviews.put(str(c, "topicid"), c);
            JsonObject out = re("result", str(c, "topicid"));
            out.addProperty("reMsg", "评论成功");
            return out;
        });
        on("web:comment/addpraise.do", r -> {
            // type 1: a baodian item (childtype 1 zan, 2 diszan); type 2: a review. status "0" adds, "1" takes back.
            String id = r.s("id");
            String key;
            if ("1".equals(r.s("type")) && baodian.containsKey(id)) {
                key = ("2".equals(r.s("childtype")) ? "diszan:" : "zan:") + id;
            } else if ("2".equals(r.s("type")) && reviews.containsKey(id)) {
                key = "review:" + id;
            } else {
                return reFail("1", "内容不存在");
            }
            setPraise(key, who(r), !"1".equals(r.s("status")));
            return re();
        });
        on("web:center/report.do", r -> {
            if (r.s("contents").isEmpty()) {
                return reFail("1", "请填写举报内容");
            }
            report("report", r);
            return re("result", "ok");
        });
        on("web:addSegError.do", r -> report("segError", r));
        // ReportSender's playback-error report on its own host, with the fields of its body
        on("ubv:ubv/col/seg.do", r -> report("playError", r));
        on("web:video/collection.do", r -> {
            // type 1: a video, 2: a baodian item; status "0" adds, "4" removes.
            String id = r.s("lekuid");
            JsonObject item = "2".equals(r.s("type")) ? baodian.get(id) : videos.get(id);
            if (user(r) == null) {
                return LOGIN_RE;
            }
            if (item == null) {
                return reFail("1", "内容不存在");
            }
            if ("4".equals(r.s("status"))) {
                favOf(r).remove(id);
            } else {
                favOf(r).put(id, o("type", r.s("type"), "createtime", now()));
            }
            return re();
        });
        on("web:video/collectionlist.do", r -> {
            if (user(r) == null) {
                return LOGIN_RE;
            }
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, JsonObject> e : favOf(r).entrySet()) {
                JsonObject v = videos.get(e.getKey());
                JsonObject b = baodian.get(e.getKey());
                // a film's tips is its score (shown as "8.6分"), a series' its update; a 宝典 item is videotype 16
                list.add(o("checked", false, "videotype", v == null ? 16 : num(v, "videotype"), "lekuid", e.getKey(),
                        "title", str(v == null ? b : v, "title"), "type", str(e.getValue(), "type"),
                        "score", v == null ? "" : str(v, "score"),
                        "tips", v == null ? "" : str(v, num(v, "videotype") == 1 ? "score" : "updatetip"),
                        "pic_h", img(e.getKey() + "_h"), "createtime", lng(e.getValue(), "createtime")));
            }
            return re("data", map(page(newestFirst(list, "createtime"), r), x -> x));
        });
        on("web:video/history/add.do", r -> {
            if (user(r) == null) {
                return LOGIN_RE;
            }
            if (!videos.containsKey(r.s("lekuid"))) {
                return reFail("1", "视频不存在");
            }
            Map<String, JsonObject> h = history.computeIfAbsent(r.s("u"), k -> new LinkedHashMap<String, JsonObject>());
            h.put(r.s("lekuid"), o("time", (long) r.i("time", 0), "title", r.s("title"), "lekuid", r.s("lekuid"),
                    "seg", r.s("seg"), "pic_h", r.s("pic_h"), "type", r.i("type", 0), "at", now()));
            return re();
        });
        on("web:video/history/del.do", r -> {
            if (user(r) == null) {
                return LOGIN_RE;
            }
            Map<String, JsonObject> h = history.computeIfAbsent(r.s("u"), k -> new LinkedHashMap<String, JsonObject>());
            for (String id : r.s("lekuid").split(",")) {
                h.remove(id.trim());
            }
            return re();
        });
        on("web:video/history/list.do", r -> {
            if (user(r) == null) {
                return LOGIN_RE;
            }
            List<JsonObject> list = new ArrayList<>(history.computeIfAbsent(r.s("u"), k -> new LinkedHashMap<String, JsonObject>()).values());
            return re("data", map(page(newestFirst(list, "at"), r), x -> x));
        });

        // ---- baodian
        on("web:baodian/main.do", r -> {
            List<JsonObject> list = newestFirst(new ArrayList<>(baodian.values()), "createtime");
            JsonObject out = re("data", map(page(list, r), b -> baodianItem(b, r)));
            out.addProperty("instruction", "每日精选影视宝典");
            return out;
        });
        on("web:baodian/detail.do", r -> {
            JsonObject b = baodian.get(r.s("lekuid"));
            if (b == null) {
                return reFail("1", "内容不存在");
            }
            JsonArray a = new JsonArray();
            a.add(baodianItem(b, r));
            return re("data", a);
        });

        // ---- accounts
        on("web:resload/sendmsg.do", r -> {
            String phone = r.s("phonenum");
            if (!phone.matches("1\\d{10}")) {
                return reFail("1", "手机号格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            return re();
        });
        on("web:resload/register.do", r -> {
            String phone = r.s("loginid");
            if (!codeOk(phone, r.s("validmsg"))) {
                return reFail("1", "验证码错误");
            }
            if (memberByMobile(phone) != null) {
                return reFail("1", "该手机号已注册");
            }
            if (r.s("pwd").isEmpty()) {
                return reFail("1", "密码不能为空");
            }
            smsCodes.remove(phone);
            JsonObject m = newMember(phone, "用户" + phone.substring(7), img("avatar0"));
            passwords.put(str(m, "userid"), r.s("pwd"));
            return re("data", o("userid", str(m, "userid"), "headimg", str(m, "headimg")));
        });
        on("web:resload/reset.do", r -> {
            String phone = r.s("loginid");
            JsonObject m = memberByMobile(phone);
            if (m == null) {
                return reFail("1", "该手机号未注册");
            }
            if (!codeOk(phone, r.s("validmsg"))) {
                return reFail("1", "验证码错误");
            }
            if (r.s("pwd").isEmpty()) {
                return reFail("1", "密码不能为空");
            }
            smsCodes.remove(phone);
            passwords.put(str(m, "userid"), r.s("pwd"));
            JsonObject out = re();
            out.addProperty("reMsg", "密码修改成功");
            return out;
        });
        on("web:resload/login.do", r -> {
            if ("phone".equals(r.s("type"))) {
                JsonObject m = memberByMobile(r.s("loginid"));
                if (m == null) {
                    return reFail("1", "用户不存在");
                }
                if (r.s("pwd").isEmpty() || !r.s("pwd").equals(passwords.get(str(m, "userid")))) {
                    return reFail("1", "密码错误");
                }
                return re("data", loginData(m, false));
            }
            // third-party login: the account is keyed by the platform's open id
            String open = r.s("openid").isEmpty() ? (r.s("uid").isEmpty() ? r.s("loginid") : r.s("uid")) : r.s("openid");
            if (open.isEmpty()) {
                return reFail("1", "登录失败");
            }
            String key = r.s("type") + ":" + open;
            JsonObject m = memberByMobile(key);
            boolean first = m == null;
            if (first) {
                String nick = r.s("nick").isEmpty() ? r.s("nickname") : r.s("nick");
                String head = r.s("headimg").isEmpty() ? r.s("icon") : r.s("headimg");
                m = newMember(key, nick.isEmpty() ? "新用户" : nick, head.isEmpty() ? img("avatar0") : head);
                m.addProperty("sex", r.s("sex"));
            }
            return re("data", loginData(m, first));
        });
        on("web:diary-web/login/bind_mobile.do", r -> {
            JsonObject m = user(r);
            String phone = r.s("mobile");
            if (m == null) {
                return LOGIN_RE;
            }
            if (!codeOk(phone, r.s("verifycode"))) {
                return reFail("1", "验证码错误");
            }
            JsonObject other = memberByMobile(phone);
            if (other != null && other != m) {
                return reFail("1", "该手机号已绑定其他账号");
            }
            smsCodes.remove(phone);
            m.addProperty("mobile", phone);
            passwords.put(str(m, "userid"), r.s("pwd"));
            return re("data", o("bindType", "mobile", "userName", phone));
        });
        on("web:diary-web/user/user_update_userage.do", r -> {
            JsonObject m = user(r);
            if (m == null) {
                return LOGIN_RE;
            }
            m.addProperty("age", r.s("age"));
            return re();
        });
        on("web:diary-web/user/edit_sign.do", r -> {
            JsonObject m = user(r);
            if (m == null) {
                return LOGIN_RE;
            }
            m.addProperty("sign", r.s("usersign"));
            return re();
        });
        on("web:member/edit.do", r -> {
            JsonObject m = user(r);
            if (m == null) {
                return LOGIN_RE;
            }
            if (r.p.containsKey("nick") && r.s("nick").isEmpty()) {
                return reFail("1", "昵称不能为空");
            }
            for (String[] k : new String[][]{{"nick", "nick"}, {"sex", "sex"}, {"userimg", "headimg"}, {"age", "age"}}) {
                if (r.p.containsKey(k[0])) {
                    m.addProperty(k[1], r.s(k[0]));
                }
            }
            return re();
        });
        on("web:getToken.do", r -> {
            // Qiniu's form "accessKey:sign:policy" (URL-safe Base64 JSON with scope and deadline), which the SDK parses
            String policy = "{\"scope\":\"avatar\",\"deadline\":" + (now() / 1000 + 3600) + "}";
            String token = "ak:" + Long.toHexString(random.nextLong()) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            uploadTokens.add(token);
            return o("token", token, "code", "0");
        });

        // ---- api.videoapp.example/ (custom converter, busCode/busMsg)
        on("api:watch/video_card.do", r -> {
            JsonObject c = d.getAsJsonObject("cards");
            JsonArray list = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("list")) {
                JsonObject card = e.getAsJsonObject();
                JsonArray items = new JsonArray();
                for (JsonElement ie : card.getAsJsonArray("items")) {
                    JsonObject i = ie.getAsJsonObject();
                    String vid = str(i, "vid");
                    JsonObject src = videos.containsKey(vid) ? videos.get(vid) : shorts.containsKey(vid) ? shorts.get(vid) : articles.get(vid);
                    items.add(o("vid", vid, "vtype", num(i, "vtype"), "title", str(src, "title"), "hpic", img(vid + "_h"),
                            "vpic", img(vid + "_v"), "tips", src.has("updatetip") ? str(src, "updatetip") : str(src, "tag"),
                            "time", num(src, "time"), "ctype", num(i, "ctype"), "picNum", 0,
                            "label", src.has("videotype") ? num(src, "tag") : 0));
                }
                list.add(o("cid", str(card, "cid"), "name", str(card, "name"), "type", num(card, "type"), "videoList", items));
            }
            return bus("kv", c.get("kv"), "cardList", list);
        });
        on("api:videos/banner.do", r -> bus("bannerList", map(list("banners"), b -> {
            JsonObject x = b.deepCopy();
            x.addProperty("hpic", img(str(b, "vid") + "_h"));
            return x;
        })));
        on("api:videos/short_detail.do", r -> {
            JsonObject s = shorts.get(r.s("vid"));
            if (s == null) {
                return busFail("1", "视频不存在");
            }
            String vid = str(s, "vid");
            return bus("shortDetail", o("vid", vid, "addr", playUrl(vid, "1"), "hpic", img(vid + "_h"),
                    "title", str(s, "title"), "tag", str(s, "tag"), "playNum", num(s, "playNum") + count("play:" + vid),
                    "praiseNum", praised("short:" + vid).size(), "isPraise", praised("short:" + vid).contains(who(r)),
                    "addTime", lng(s, "addTime")));
        });
        on("api:videos/video_praise.do", r -> {
            if (!shorts.containsKey(r.s("vid"))) {
                return busFail("1", "视频不存在");
            }
            setPraise("short:" + r.s("vid"), who(r), "1".equals(r.s("sts")));
            return bus();
        });

        // ---- tribe.videoapp.example/ (custom converter, busCode/busMsg)
        on("tribe:community/art_det.do", r -> {
            JsonObject a = articles.get(r.s("aid"));
            if (a == null) {
                return busFail("1", "文章不存在");
            }
            String aid = str(a, "aid");
            return bus("artDetail", o("aid", aid, "title", str(a, "title"), "isPraise", praised("art:" + aid).contains(who(r)),
                    "author", str(a, "author"), "authImg", str(a, "authImg"), "addTime", lng(a, "addTime"),
                    "readNum", num(a, "readNum") + count("read:" + aid), "praiseNum", praised("art:" + aid).size(),
                    "isFav", false, "content", b64(str(a, "content"))));
        });
        on("tribe:community/art_praise.do", r -> {
            if (!articles.containsKey(r.s("aid"))) {
                return busFail("1", "文章不存在");
            }
            setPraise("art:" + r.s("aid"), who(r), "1".equals(r.s("sts")));
            return bus();
        });
        on("tribe:community/add_comm.do", this::addComment);
        on("tribe:community/comm_list.do", this::commentList);
        on("tribe:community/praise_comm.do", this::praiseComment);
        on("tribe:community/add_reply.do", r -> {
            JsonObject c = comments.get(r.s("cid"));
            if (user(r) == null) {
                return LOGIN_BUS;
            }
            if (c == null) {
                return busFail("1", "评论不存在");
            }
            if (r.s("content").isEmpty()) {
                return busFail("1", "回复内容不能为空");
            }
            JsonObject x = o("rid", "rp" + (++seq), "cid", str(c, "cid"), "memCode", r.s("u"), "content", r.s("content"),
                    "prMemCode", r.s("repu"), "prMemName", r.s("repn"), "addTime", now());
            replies.put(str(x, "rid"), x);
            return bus("rid", str(x, "rid"), "addTime", lng(x, "addTime"), "flag", 1);
        });
        on("tribe:community/reply_list.do", r -> {
            String cid = r.s("cid");
            if (!comments.containsKey(cid)) {
                return busFail("1", "评论不存在");
            }
            List<JsonObject> list = newestFirst(filter(replies.values(), x -> cid.equals(str(x, "cid"))), "addTime");
            return bus("replyList", map(page(list, r), x -> o("memCode", str(x, "memCode"), "rid", str(x, "rid"),
                    "prid", str(x, "prMemCode").isEmpty() ? "" : str(x, "cid"), "content", str(x, "content"),
                    "memImg", head(str(x, "memCode")), "memName", nick(str(x, "memCode")),
                    "prMemName", str(x, "prMemName"), "addTime", lng(x, "addTime"), "prMemCode", str(x, "prMemCode"))));
        });
        on("tribe:community/del_reply.do", r -> {
            JsonObject x = replies.get(r.s("rid"));
            if (x == null) {
                return busFail("1", "回复不存在");
            }
            if (!str(x, "memCode").equals(r.s("u"))) {
                return busFail("1", "只能删除自己的回复");
            }
            replies.remove(r.s("rid"));
            return bus();
        });
        on("tribe:community/pic_list.do", r -> bus("picList", map(page(list("pictures"), r), p -> {
            String pid = str(p, "pid");
            return o("pic", img(pid + "_1") + "," + img(pid + "_2") + "," + img(pid + "_3"), "pid", pid,
                    "title", str(p, "title"), "cover", img(pid + "_1"), "addTime", lng(p, "addTime"));
        })));
        on("tribe:community/lines.do", r -> bus("lines", d.get("linesInfo")));
        on("tribe:community/lines_tab.do", r -> bus("tabs", d.get("linesTabs")));
        on("tribe:community/lines_list.do", r -> {
            List<JsonObject> list = new ArrayList<>(lines.values());
            if (r.i("orderby", 0) == 2) { // 2 featured: most praised first; 1 all: newest first
                list.sort(Comparator.comparingInt((JsonObject l) -> num(linesItem(l, r), "praiseNum")).reversed());
            } else {
                newestFirst(list, "addTime");
            }
            return bus("linesList", map(page(list, r), l -> linesItem(l, r)));
        });
        on("tribe:community/my_lines_list.do", r -> {
            if (user(r) == null) {
                return LOGIN_BUS;
            }
            List<JsonObject> mine = newestFirst(filter(lines.values(), l -> r.s("u").equals(str(l, "memCode"))), "addTime");
            return bus("linesList", map(page(mine, r), l -> linesItem(l, r)));
        });
        on("tribe:community/lines_det.do", r -> {
            JsonObject l = lines.get(r.s("lid"));
            return l == null ? busFail("1", "台词不存在") : bus("linesDet", linesItem(l, r));
        });
        on("tribe:community/lines_praise.do", r -> {
            if (!lines.containsKey(r.s("lid"))) {
                return busFail("1", "台词不存在");
            }
            setPraise("lines:" + r.s("lid"), who(r), "1".equals(r.s("sts")));
            return bus();
        });
        on("tribe:community/lines_add.do", r -> {
            JsonObject v = videos.get(r.s("lekuid"));
            if (user(r) == null) {
                return LOGIN_BUS;
            }
            if (v == null) {
                return busFail("1", "请选择影视");
            }
            if (r.s("content").isEmpty()) {
                return busFail("1", "台词不能为空");
            }
            String pic = r.s("pic").isEmpty() ? r.s("img") : r.s("pic");
            JsonObject l = o("lid", "l" + (++seq), "memCode", r.s("u"), "lekuid", str(v, "lekuid"),
                    "title", r.s("title").isEmpty() ? str(v, "title") : r.s("title"), "content", r.s("content"),
                    "praise", 0, "addTime", now());
            if (!pic.isEmpty()) {
                l.addProperty("img", pic);
            }
            lines.put(str(l, "lid"), l);
            return bus("linesDet", linesItem(l, r));
        });
        on("tribe:community/lines_delete.do", r -> {
            // each lines list on screen sends its own delete: the caller's own line already gone is a success
            JsonObject l = lines.containsKey(r.s("lid")) ? lines.get(r.s("lid")) : deletedLines.get(r.s("lid"));
            if (l == null) {
                return busFail("1", "台词不存在");
            }
            if (!str(l, "memCode").equals(r.s("u"))) {
                return busFail("1", "只能删除自己的台词");
            }
            deletedLines.put(r.s("lid"), l);
            lines.remove(r.s("lid"));
            return bus();
        });

        // ---- ad.videoapp.example/ (custom converter)
        on("ad:ad/ad_info.do", r -> {
            JsonObject a = d.getAsJsonObject("ads").getAsJsonObject(r.s("type"));
            return a == null ? bus("adtype", 0, "ratioList", "", "detail", new JsonArray()) : adAnswer(a);
        });
        on("ad:ad/ad_default.do", r -> adAnswer(d.getAsJsonObject("defaultAds")));
        on("ad:ad/ad_behave.do", r -> report("ad", r));
        on("ad:ad/ad_size.do", r -> {
            JsonObject s = d.getAsJsonObject("adSize");
            return bus("defaultSize", s.get("defaultSize"), "sizeList", s.get("sizeList"));
        });

        // ---- mem.videoapp.example/
        on("mem:notice.do", r -> bus("notice", d.get("notice")));
        on("mem:imei_record.do", r -> bus("id", "d" + Integer.toHexString(r.s("ime2").hashCode())));

        // ---- locations
        JsonObject loc = d.getAsJsonObject("location");
        on("hjq:hjq/ip/getarea", r -> o("country", str(loc, "country"), "province", str(loc, "province"), "city", str(loc, "city")));
        on("hjq:hjq/ip/getmyip", r -> o("code", 0, "data", o("ip", r.s("remote"), "country", str(loc, "country"),
                "region", str(loc, "province"), "city", str(loc, "city"), "isp", str(loc, "isp"))));
        on("map:iplookup/iplookup.php", r -> o("status", "0", "address", "CN|" + str(loc, "province") + "|" + str(loc, "city"),
                "content", o("address_detail", o("province", str(loc, "province"), "city", str(loc, "city"),
                        "district", str(loc, "district"), "street", "", "street_number", "", "city_code", num(loc, "city_code")),
                        "point", o("x", str(loc, "x"), "y", str(loc, "y")))));

        // ---- danmu.videoapp.example/danmu/ (plain text: an XML part, a JSON reply)
        on("danmu:querypart.php", r -> {
            int begin = r.i("begin", 0);
            int step = r.i("step", 300) <= 0 ? 300 : r.i("step", 300);
            StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><i><chatserver>danmu.videoapp.example</chatserver>"
                    + "<chatid>" + r.s("lekuid") + "_" + r.s("seg") + "</chatid><mission>0</mission><maxlimit>1000</maxlimit><source>k-v</source>");
            int n = 0;
            for (JsonObject m : danmaku) {
                double t = Double.parseDouble(str(m, "livetime"));
                if (r.s("lekuid").equals(str(m, "lekuid")) && r.s("seg").equals(str(m, "seg")) && t >= begin && t < begin + step) {
                    x.append("<d p=\"").append(t).append(',').append(str(m, "type")).append(',').append(str(m, "fontsize"))
                            .append(',').append(str(m, "fontcolor")).append(',').append(m.has("unixtime") ? str(m, "unixtime") : "1700000000")
                            .append(",0,").append(m.has("userid") ? str(m, "userid") : "0").append(',').append(++n).append("\">")
                            .append(str(m, "content").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                            .append("</d>");
                }
            }
            return x.append("</i>").toString();
        });
        on("danmu:comment_add.php", r -> {
            if (r.s("content").isEmpty() || r.s("lekuid").isEmpty()) {
                return o("code", 1, "msg", "内容不可以为空").toString();
            }
            JsonObject m = o("lekuid", r.s("lekuid"), "seg", r.s("seg"), "content", r.s("content"),
                    "livetime", r.s("livetime").isEmpty() ? "0" : r.s("livetime"), "type", r.s("type").isEmpty() ? "1" : r.s("type"),
                    "fontsize", r.s("fontsize").isEmpty() ? "25" : r.s("fontsize"),
                    "fontcolor", r.s("fontcolor").isEmpty() ? "16777215" : r.s("fontcolor"),
                    "unixtime", r.s("unixtime").isEmpty() ? String.valueOf(now() / 1000) : r.s("unixtime"), "userid", r.s("userid"));
            danmaku.add(m);
            return o("code", 0, "msg", "ok").toString();
        });
    }

    private static JsonObject adAnswer(JsonObject a) {
        JsonArray detail = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("detail")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            x.addProperty("pic", img(str(x, "adid")));
            detail.add(x);
        }
        return bus("adtype", num(a, "adtype"), "ratioList", str(a, "ratioList"), "detail", detail);
    }
}
