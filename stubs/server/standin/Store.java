// Stand-in for the meeting, live and document servers the app calls, written from the app's
// callers: the in-memory state. Field names of the nested classes are the JSON names the app's
// result classes read through Gson; transient fields stay on the server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int PAGE_SIZE = 20;
    private static final SecureRandom RND = new SecureRandom();

    // QhUser
    static final class User {
        String id = "", account = "", nickname = "", headIcon = "", phone = "", email = "";
        String orgName = "", orgCode = "", group = "", title = "";
        int role;
        String openId = "";
        boolean needChangePass;
        transient String salt = "", hash = "";
        transient byte[] icon;
        transient String iconType = "image/png";
        transient int coins, days;
        transient LocalDate lastCheckIn;
    }

    // QhOrg; orgs carries the subtree
    static final class Org {
        String id = "", name = "";
        List<Org> orgs = new ArrayList<>();
        boolean isEnabled = true;
        String code = "", parentCode = "";
    }

    // QhRoom
    static final class Room { String id = "", name = "", org = ""; int limit; }

    // QhGroup; users is filled when it is sent
    static final class Group {
        String id = "", name = "", creatorId = "";
        List<User> users;
        transient List<String> members = new ArrayList<>();
    }

    // QhMeeting (status is worked out when it is sent)
    static class Meeting {
        String id = "", name = "", code = "";
        User creator;
        String room = "", startTime = "";
        int duration;
        String password = "";
        int status;
        String desc = "";
        int maxUser;
        String speaker = "";
        boolean withAudio, publicToAll = true;
        transient boolean ended, deleted, top;
        transient String token = "";
        transient List<String> attendees = new ArrayList<>();   // user ids
        transient List<String> docs = new ArrayList<>();        // document guids, in order
        transient Set<String> online = new LinkedHashSet<>();   // user ids present now
    }

    // QhMeetingInfo: a QhMeeting plus the meeting token, its documents and its attendees
    static final class MeetingInfo extends Meeting {
        String token = "";
        List<Doc> documents = new ArrayList<>();
        List<User> attendees = new ArrayList<>();
    }

    // PageInfo
    static final class PageInfo { int count; String ext = ""; int width, height; }

    // QhMeetingDoc and QhLiveDoc (the latter adds info, id and doneTime)
    static final class Doc {
        long size;
        int status = 2;                       // QhLiveDoc.ConvertedOK: the stand-in page is ready at once
        String name = "", group = "", time = "";
        boolean isEnabled = true;
        String type = "", guid = "", author = "", tags = "";
        boolean hasThumb = true;
        PageInfo info;
        String id = "", doneTime = "";
        transient byte[] data;
        transient String contentType = "", ownerId = "";
    }

    // QhNote
    static final class Note {
        String id = "", content = "", account = "";
        int type, page;
        String svg = "", docId = "", time = "", mid = "", attas = "", pageWidth = "", pageHeight = "";
        transient String ownerId = "";
    }

    static final class Sms { int id; String phone, code, purpose, userId; long expires; }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();          // bearer token -> user id
    final Map<String, Org> orgs = new LinkedHashMap<>();         // by code
    final List<Room> rooms = new ArrayList<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Meeting> meetings = new LinkedHashMap<>();
    final Map<String, Doc> docs = new LinkedHashMap<>();
    final Map<String, Note> notes = new LinkedHashMap<>();
    final Map<Integer, Sms> sms = new HashMap<>();
    final Map<String, JsonObject> liveUsers = new HashMap<>();   // live token -> user the live server knows
    final Map<String, String> previewCache = new HashMap<>();
    JsonObject settings = new JsonObject(), version = new JsonObject();
    private int smsSeq;
    private final BiConsumer<String, String> smsSink;

    Store(Path seed, BiConsumer<String, String> smsSink) throws IOException {
        this.smsSink = smsSink;
        settings.addProperty("needSelectAttendees", true);
        settings.addProperty("maxDiscussUser", 20);
        settings.addProperty("needSelectRooms", true);
        settings.addProperty("defaultDuration", 30);
        settings.addProperty("maxDuration", 120);
        settings.addProperty("maxDocuments", 10);
        settings.addProperty("clientDownloadUrl", "");
        version.addProperty("versionName", "1.0");
        version.addProperty("versionCode", 1);
        if (seed != null) load(JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    // ---------------------------------------------------------------- seed

    private void load(JsonObject s) {
        if (s.has("settings")) s.getAsJsonObject("settings").entrySet().forEach(e -> settings.add(e.getKey(), e.getValue()));
        if (s.has("version")) version = s.getAsJsonObject("version");
        for (JsonElement e : arr(s, "orgs")) addOrg(e.getAsJsonObject(), "");
        for (JsonElement e : arr(s, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "account"), str(o, "password"));
            if (o.has("id")) u.id = str(o, "id");
            u.nickname = o.has("nickname") ? str(o, "nickname") : u.account;
            u.phone = str(o, "phone");
            u.email = str(o, "email");
            u.title = str(o, "title");
            u.openId = str(o, "openId");
            u.role = o.has("role") ? o.get("role").getAsInt() : 0;
            u.coins = o.has("coins") ? o.get("coins").getAsInt() : 0;
            setOrg(u, str(o, "org"));
            users.put(u.id, u);
        }
        for (JsonElement e : arr(s, "rooms")) {
            JsonObject o = e.getAsJsonObject();
            Room r = new Room();
            r.id = newId();
            r.name = str(o, "name");
            r.org = str(o, "org");
            r.limit = o.has("limit") ? o.get("limit").getAsInt() : 0;
            rooms.add(r);
        }
        for (JsonElement e : arr(s, "groups")) {
            JsonObject o = e.getAsJsonObject();
            Group g = new Group();
            g.id = newId();
            g.name = str(o, "name");
            g.creatorId = byAccount(str(o, "creator")).id;
            for (JsonElement m : arr(o, "members")) g.members.add(byAccount(m.getAsString()).id);
            groups.put(g.id, g);
        }
        for (JsonElement e : arr(s, "meetings")) {
            JsonObject o = e.getAsJsonObject();
            Meeting m = new Meeting();
            m.id = o.has("id") ? str(o, "id") : newId();
            m.name = str(o, "name");
            m.code = o.has("code") ? str(o, "code") : newCode();
            m.creator = byAccount(str(o, "creator"));
            m.room = str(o, "room");
            m.startTime = TS.format(seedTime(str(o, "startTime")));
            m.duration = o.has("duration") ? o.get("duration").getAsInt() : 60;
            m.maxUser = o.has("maxUser") ? o.get("maxUser").getAsInt() : 0;
            m.password = str(o, "password");
            m.desc = str(o, "desc");
            m.withAudio = o.has("withAudio") && o.get("withAudio").getAsBoolean();
            m.publicToAll = !o.has("publicToAll") || o.get("publicToAll").getAsBoolean();
            m.top = o.has("top") && o.get("top").getAsBoolean();
            m.token = newId();
            for (JsonElement a : arr(o, "attendees")) m.attendees.add(byAccount(a.getAsString()).id);
            meetings.put(m.id, m);
        }
    }

    private void addOrg(JsonObject o, String parent) {
        Org g = new Org();
        g.id = newId();
        g.code = str(o, "code");
        g.name = str(o, "name");
        g.parentCode = parent;
        orgs.put(g.code, g);
        if (!parent.isEmpty()) orgs.get(parent).orgs.add(g);
        for (JsonElement c : arr(o, "orgs")) addOrg(c.getAsJsonObject(), g.code);
    }

    /** "now", "now+90" or "now-30" (minutes from start-up), or an absolute time. */
    private static LocalDateTime seedTime(String v) {
        Matcher m = Pattern.compile("now(?:([+-])(\\d+))?").matcher(v.trim());
        if (m.matches()) {
            LocalDateTime t = LocalDateTime.now().withSecond(0).withNano(0);
            if (m.group(1) == null) return t;
            long n = Long.parseLong(m.group(2));
            return m.group(1).equals("+") ? t.plusMinutes(n) : t.minusMinutes(n);
        }
        LocalDateTime t = parseTime(v);
        if (t == null) throw new IllegalArgumentException("bad seed time " + v);
        return t;
    }

    private static Iterable<JsonElement> arr(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    // ---------------------------------------------------------------- users and tokens

    User newUser(String account, String pass) {
        User u = new User();
        u.id = newId();
        u.account = account;
        u.nickname = account;
        setPass(u, pass);
        return u;
    }

    void setPass(User u, String pass) {
        u.salt = newId();
        u.hash = hash(u.salt, pass);
    }

    boolean passOk(User u, String pass) { return u.hash.equals(hash(u.salt, pass)); }

    private static String hash(String salt, String pass) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(d.digest((salt + ":" + pass).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** Sets orgCode and orgName from an org code or name; an unknown value is kept as the name. */
    void setOrg(User u, String org) {
        Org g = findOrg(org);
        u.orgCode = g == null ? "" : g.code;
        u.orgName = g == null ? org : g.name;
    }

    Org findOrg(String codeOrIdOrName) {
        if (codeOrIdOrName == null || codeOrIdOrName.isEmpty()) return null;
        Org g = orgs.get(codeOrIdOrName);
        if (g != null) return g;
        for (Org o : orgs.values()) if (o.id.equals(codeOrIdOrName) || o.name.equals(codeOrIdOrName)) return o;
        return null;
    }

    String issueToken(User u) {
        String t = newId() + newId();
        tokens.put(t, u.id);
        return t;
    }

    User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User byAccount(String account) {
        for (User u : users.values()) if (u.account.equals(account)) return u;
        throw new MeetingServer.Fail(404, "no such account: " + account);
    }

    User findAccount(String account) {
        for (User u : users.values()) if (u.account.equals(account)) return u;
        return null;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (!phone.isEmpty() && phone.equals(u.phone)) return u;
        return null;
    }

    User byOpenId(String openId) {
        for (User u : users.values()) if (!openId.isEmpty() && openId.equals(u.openId)) return u;
        return null;
    }

    /** A user named by id or account. */
    User byIdOrAccount(String key) {
        User u = users.get(key);
        return u != null ? u : findAccount(key);
    }

    // ---------------------------------------------------------------- sms

    Sms sendSms(String phone, String purpose, String userId) {
        if (!phone.matches("\\+?\\d{5,20}")) throw new MeetingServer.Fail(400, "not a phone number: " + phone);
        Sms s = new Sms();
        s.id = ++smsSeq;
        s.phone = phone;
        s.code = String.format("%06d", RND.nextInt(1_000_000));
        s.purpose = purpose;
        s.userId = userId;
        s.expires = System.currentTimeMillis() + 10 * 60_000;
        sms.values().removeIf(o -> o.phone.equals(phone) && o.purpose.equals(purpose));
        sms.put(s.id, s);
        System.out.println("[standin] SMS to " + phone + ": code " + s.code + " (" + purpose + ", sms id " + s.id + ")");
        smsSink.accept(phone, s.code);
        return s;
    }

    /** Consumes a matching, unexpired code, or fails. */
    Sms useSms(String phone, String code, String purpose, String userId) {
        for (Sms s : sms.values()) {
            if (s.phone.equals(phone) && s.purpose.equals(purpose) && s.code.equals(code.trim())
                    && s.expires > System.currentTimeMillis() && (userId == null || userId.equals(s.userId))) {
                sms.remove(s.id);
                return s;
            }
        }
        throw new MeetingServer.Fail(403, "wrong or expired verification code");
    }

    // ---------------------------------------------------------------- meetings

    Meeting meeting(String idOrCode) {
        Meeting m = meetings.get(idOrCode);
        if (m == null) for (Meeting x : meetings.values()) if (x.code.equals(idOrCode)) m = x;
        if (m == null || m.deleted) throw new MeetingServer.Fail(404, "no such meeting: " + idOrCode);
        return m;
    }

    int status(Meeting m) {
        if (m.deleted) return 3;
        if (m.ended) return 2;
        LocalDateTime start = parseTime(m.startTime), now = LocalDateTime.now();
        if (start == null || now.isBefore(start)) return 0;
        return now.isBefore(start.plusMinutes(Math.max(1, m.duration))) ? 1 : 2;
    }

    boolean involved(Meeting m, User u) {
        return u != null && (m.creator.id.equals(u.id) || m.attendees.contains(u.id));
    }

    /** The meeting as QhMeeting, with its status worked out now. */
    Meeting view(Meeting m) {
        m.status = status(m);
        if (m.status == 2) m.online.clear();
        return m;
    }

    MeetingInfo info(Meeting m) {
        view(m);
        MeetingInfo i = MeetingServer.GSON.fromJson(MeetingServer.GSON.toJson(m), MeetingInfo.class);
        i.token = m.token;
        for (String g : m.docs) if (docs.containsKey(g)) i.documents.add(docs.get(g));
        for (String a : m.attendees) if (users.containsKey(a)) i.attendees.add(users.get(a));
        return i;
    }

    String newCode() {
        while (true) {
            String c = String.format("%06d", RND.nextInt(1_000_000));
            if (meetings.values().stream().noneMatch(m -> m.code.equals(c))) return c;
        }
    }

    // ---------------------------------------------------------------- helpers

    static String newId() { return UUID.randomUUID().toString().replace("-", ""); }

    static String now() { return TS.format(LocalDateTime.now()); }

    /** Reads yyyy-MM-dd HH:mm:ss, yyyy-MM-dd HH:mm, ISO forms with T, or a bare date (midnight). */
    static LocalDateTime parseTime(String v) {
        if (v == null) return null;
        String s = v.trim().replace('T', ' ').replace('/', '-');
        for (String p : new String[]{"yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d"}) {
            try {
                DateTimeFormatter f = DateTimeFormatter.ofPattern(p);
                return p.length() == 8 ? LocalDate.parse(s, f).atStartOfDay() : LocalDateTime.parse(s, f);
            } catch (Exception ignored) { }
        }
        return null;
    }

    /** QhPagedResult: data, currPage (0-based), pageCount, pageSize. */
    record Paged<T>(List<T> data, int currPage, int pageCount, int pageSize) {}

    static <T> Paged<T> page(List<T> all, int page) {
        int p = Math.max(0, page);
        int from = Math.min(all.size(), p * PAGE_SIZE), to = Math.min(all.size(), from + PAGE_SIZE);
        return new Paged<>(new ArrayList<>(all.subList(from, to)), p, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE, PAGE_SIZE);
    }

    static boolean contains(String hay, String kw) {
        return hay != null && hay.toLowerCase().contains(kw.toLowerCase());
    }

    static List<String> csv(String v) {
        List<String> out = new ArrayList<>();
        for (String s : Objects.requireNonNullElse(v, "").split(",")) if (!s.isBlank()) out.add(s.trim());
        return out;
    }
}
