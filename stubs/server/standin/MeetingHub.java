// Stand-in for the live hubs the app connects to, written from the app's callers: the meeting hub
// (live_server_url + "/meetinghub?meeting=" + id, MessagePack hub protocol) that
// QhMeetingPluginLive talks to. In-memory state per meeting: who is joined, the speaker, the page
// the speaker shows, the annotation lines of each page; chat and the other events are relayed to
// the meeting's connections as the client's handlers expect them.
package standin;

import com.google.gson.JsonObject;
import standin.HubServer.Conn;
import standin.HubServer.HubError;
import standin.MeetingServer.Fail;
import standin.MeetingServer.Raw;
import standin.Store.Doc;
import standin.Store.Meeting;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Server methods (what the client sends, with its arguments): Join(password: String), Tick(),
 * RequestSyncData(), RequestSpeaker(), ExitSpeaker(), ReloadDocuments(), DocumentAdded(),
 * ShowDocument(guid: String, page: Int, pos: String), SendAnnotationLine(line: String),
 * ClearAnnotation(), UndoAnnotation(), RedoAnnotation(), ChatToGroup(msg: String),
 * ChatToUser(userid: String, msg: String).
 *
 * <p>Client events (what this sends): Meeting.Info(QhLiveInfo), Meeting.Joined(QhLiveUser),
 * Meeting.RequirePassword(), Meeting.ForceClosed(message: String), Meeting.OnlineUsers(List of
 * QhLiveUser), Meeting.UserLeaved(QhLiveUser), Meeting.DocumentsChanged(List of QhLiveDoc),
 * Meeting.SpeakerChanged(QhLiveUser), Meeting.ExitSpeaker(QhLiveUser), Meeting.SpeakerLeaved(),
 * Meeting.RequestSpeaker(message: String), Meeting.ShowDocument(QhLivePage),
 * Meeting.AnnotationChanged(Boolean), Meeting.OrientationChanged(Byte), Annotation.Line(String),
 * Annotation.Clear(), Annotation.Undo(), Annotation.Redo(), Chatting.Message(QhChatMsg).
 * Objects travel as MessagePack maps keyed by the @JsonProperty names of the app's classes.
 */
public final class MeetingHub {
    static final String PATH = "/live/meetinghub";

    static final String INFO = "Meeting.Info", JOINED = "Meeting.Joined", REQUIRE_PASSWORD = "Meeting.RequirePassword",
            FORCE_CLOSED = "Meeting.ForceClosed", ONLINE_USERS = "Meeting.OnlineUsers", USER_LEAVED = "Meeting.UserLeaved",
            DOCUMENTS_CHANGED = "Meeting.DocumentsChanged", SPEAKER_CHANGED = "Meeting.SpeakerChanged",
            EXIT_SPEAKER = "Meeting.ExitSpeaker", SPEAKER_LEAVED = "Meeting.SpeakerLeaved",
            REQUEST_SPEAKER = "Meeting.RequestSpeaker", SHOW_DOCUMENT = "Meeting.ShowDocument",
            ANNOTATION_MODE = "Meeting.AnnotationChanged", ORIENTATION = "Meeting.OrientationChanged",
            ANNOTATION_LINE = "Annotation.Line", ANNOTATION_CLEAR = "Annotation.Clear", ANNOTATION_UNDO = "Annotation.Undo",
            ANNOTATION_REDO = "Annotation.Redo", CHAT = "Chatting.Message";

    static final String ENDED = "The meeting has ended.";
    static final String CLOSED_BY_HOST = "The meeting was closed by the host.";

    private final MeetingServer s;
    private final Store st;
    private final HubServer hubs;
    // all guarded by st, like the HTTP handlers
    private final Map<String, Session> sessions = new HashMap<>();     // by meeting id
    private final Set<Conn> conns = new LinkedHashSet<>();              // every accepted connection

    MeetingHub(MeetingServer s, HubServer hubs) { this.s = s; this.st = s.store; this.hubs = hubs; }

    /** QhLiveUser: the user the access token names. */
    record LiveUser(String id, String nickname, String orgname, String headIcon, String title) {
        Map<String, Object> wire() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("n", nickname);
            m.put("o", orgname);
            m.put("hi", headIcon);
            m.put("t", title);
            return m;
        }

        String fullname() { return orgname.isEmpty() ? nickname : nickname + "(" + orgname + ")"; }
    }

    /** One connection: whose it is, which meeting it asked for, whether it has joined. */
    private static final class Peer {
        final LiveUser user;
        final String meetingKey;
        Session session;
        boolean joined;
        long lastTick;

        Peer(LiveUser user, String meetingKey) { this.user = user; this.meetingKey = meetingKey; }
    }

    /** The annotation lines of one page, and those undone. */
    private static final class Lines {
        final List<String> lines = new ArrayList<>();
        final List<String> undone = new ArrayList<>();
    }

    /** A meeting that is live on the hub. */
    private static final class Session {
        final String mid;
        final List<Conn> joined = new ArrayList<>();
        final Set<String> passed = new HashSet<>();          // users that gave the right password
        final Map<String, Lines> annotations = new HashMap<>();
        LiveUser speaker;
        String pageGuid;                                    // null until the speaker shows a page
        int pageNo;
        String pos = "";
        boolean anmode;
        int orientation;

        Session(String mid) { this.mid = mid; }

        Lines lines() { return annotations.computeIfAbsent(pageGuid + "#" + pageNo, k -> new Lines()); }

        void all(String target, Object... args) { for (Conn c : joined) c.send(target, args); }

        void others(Conn except, String target, Object... args) {
            for (Conn c : joined) if (c != except) c.send(target, args);
        }

        void user(String userId, String target, Object... args) {
            for (Conn c : joined) if (peer(c).user.id.equals(userId)) c.send(target, args);
        }

        List<Map<String, Object>> online() {
            Map<String, Map<String, Object>> users = new LinkedHashMap<>();
            for (Conn c : joined) users.putIfAbsent(peer(c).user.id, peer(c).user.wire());
            return new ArrayList<>(users.values());
        }
    }

    private static Peer peer(Conn c) { return (Peer) c.state; }

    void register() {
        hubs.add(PATH, new HubServer.Hub() {
            @Override public String accept(Conn c) { return MeetingHub.this.accept(c); }
            @Override public Object invoke(Conn c, String target, List<Object> args) { return MeetingHub.this.invoke(c, target, args); }
            @Override public void disconnected(Conn c) { MeetingHub.this.disconnected(c); }
        });
        s.file("POST", PATH + "/negotiate", false, r -> {
            if (userOf(r.token) == null) throw new Fail(401, "Unauthorized");
            return new Raw(hubs.negotiate(PATH, r.token), "application/json");
        });
        hubs.timer().scheduleWithFixedDelay(this::watchMeetings, 1, 1, TimeUnit.SECONDS);
    }

    // ---------------------------------------------------------------- connections

    private String accept(Conn c) {
        synchronized (st) {
            LiveUser u = userOf(c.token);
            if (u == null) return "Unauthorized: the access token is not a live token.";
            String key = c.query.getOrDefault("meeting", c.headers.getOrDefault("meeting", "")).trim();
            if (key.isEmpty()) return "No meeting: connect to /meetinghub?meeting=<id>.";
            c.state = new Peer(u, key);
            conns.add(c);
            return null;
        }
    }

    private void disconnected(Conn c) {
        synchronized (st) {
            conns.remove(c);
            leave(c, peer(c));
        }
    }

    private Object invoke(Conn c, String target, List<Object> args) {
        synchronized (st) {
            Peer p = peer(c);
            switch (target) {
                case "Join" -> { HubServer.arity(target, args, 1); join(c, p, HubServer.str(args, 0)); }
                case "Tick" -> p.lastTick = System.currentTimeMillis();
                case "RequestSyncData" -> { if (p.joined) sync(c, p.session); }
                case "RequestSpeaker" -> { if (p.joined) requestSpeaker(p); }
                case "ExitSpeaker" -> { if (p.joined) exitSpeaker(p); }
                case "ReloadDocuments" -> { if (p.joined) c.send(DOCUMENTS_CHANGED, docs(meetingOf(p.session))); }
                case "DocumentAdded" -> { if (p.joined) p.session.all(DOCUMENTS_CHANGED, docs(meetingOf(p.session))); }
                case "ShowDocument" -> {
                    HubServer.arity(target, args, 3);
                    showDocument(c, p, HubServer.str(args, 0), HubServer.integer(args, 1), HubServer.str(args, 2));
                }
                case "SendAnnotationLine" -> {
                    HubServer.arity(target, args, 1);
                    Session ss = speaking(p, target);
                    Lines l = ss.lines();
                    l.lines.add(HubServer.str(args, 0));
                    l.undone.clear();
                    if (!ss.anmode) {                       // lines on the page mean annotation is on
                        ss.anmode = true;
                        ss.others(c, ANNOTATION_MODE, true);
                    }
                    ss.others(c, ANNOTATION_LINE, HubServer.str(args, 0));
                }
                case "ClearAnnotation" -> {
                    Session ss = speaking(p, target);
                    ss.lines().lines.clear();
                    ss.lines().undone.clear();
                    ss.others(c, ANNOTATION_CLEAR);
                }
                case "UndoAnnotation" -> {
                    Session ss = speaking(p, target);
                    Lines l = ss.lines();
                    if (!l.lines.isEmpty()) l.undone.add(l.lines.remove(l.lines.size() - 1));
                    ss.others(c, ANNOTATION_UNDO);
                }
                case "RedoAnnotation" -> {
                    Session ss = speaking(p, target);
                    Lines l = ss.lines();
                    if (!l.undone.isEmpty()) l.lines.add(l.undone.remove(l.undone.size() - 1));
                    ss.others(c, ANNOTATION_REDO);
                }
                case "ChatToGroup" -> {
                    HubServer.arity(target, args, 1);
                    if (!p.joined) throw new HubError("Join the meeting before chatting.");
                    p.session.all(CHAT, chat(p.user, HubServer.str(args, 0)));
                }
                case "ChatToUser" -> {
                    HubServer.arity(target, args, 2);
                    if (!p.joined) throw new HubError("Join the meeting before chatting.");
                    Map<String, Object> msg = chat(p.user, HubServer.str(args, 1));
                    p.session.user(HubServer.str(args, 0), CHAT, msg);
                    if (!p.user.id.equals(HubServer.str(args, 0))) p.session.user(p.user.id, CHAT, msg);
                }
                default -> throw new HubError("Unknown hub method '" + target + "'");
            }
            return null;
        }
    }

    // ---------------------------------------------------------------- methods

    private void join(Conn c, Peer p, String password) {
        Meeting m = find(p.meetingKey);
        if (m == null) { c.send(FORCE_CLOSED, "There is no meeting " + p.meetingKey + "."); return; }
        if (st.status(m) >= 2) { c.send(FORCE_CLOSED, ENDED); return; }
        Session ss = sessions.computeIfAbsent(m.id, Session::new);
        if (!m.password.isEmpty() && !ss.passed.contains(p.user.id)) {
            if (!m.password.equals(password)) { c.send(REQUIRE_PASSWORD); return; }
            ss.passed.add(p.user.id);
        }
        if (p.joined && p.session != ss) leave(c, p);
        p.session = ss;
        p.joined = true;
        if (!ss.joined.contains(c)) ss.joined.add(c);
        m.online.add(p.user.id);
        c.send(INFO, info(m));
        ss.all(JOINED, p.user.wire());
        ss.all(ONLINE_USERS, ss.online());
        if (ss.speaker != null) c.send(SPEAKER_CHANGED, ss.speaker.wire());
        else c.send(SPEAKER_LEAVED);                       // a rejoining former speaker forgets the role
        if (ss.orientation != 0) c.send(ORIENTATION, (byte) ss.orientation);
    }

    /** What a follower entering Sync mode needs: the speaker, the page shown and its lines. */
    private void sync(Conn c, Session ss) {
        if (ss.speaker != null) c.send(SPEAKER_CHANGED, ss.speaker.wire());
        if (ss.pageGuid == null) return;
        c.send(SHOW_DOCUMENT, page(ss));
        for (String line : ss.lines().lines) c.send(ANNOTATION_LINE, line);
    }

    /** A free seat is taken at once; a taken one is asked of its holder (Meeting.RequestSpeaker). */
    private void requestSpeaker(Peer p) {
        Session ss = p.session;
        if (ss.speaker == null || ss.speaker.id.equals(p.user.id)) {
            ss.speaker = p.user;
            ss.all(SPEAKER_CHANGED, p.user.wire());
        } else {
            ss.user(ss.speaker.id, REQUEST_SPEAKER, p.user.fullname() + " asks to speak.");
        }
    }

    private void exitSpeaker(Peer p) {
        Session ss = p.session;
        if (ss.speaker == null || !ss.speaker.id.equals(p.user.id)) return;
        ss.speaker = null;
        ss.all(EXIT_SPEAKER, p.user.wire());
        ss.all(SPEAKER_LEAVED);
    }

    private void showDocument(Conn c, Peer p, String guid, int page, String pos) {
        Session ss = speaking(p, "ShowDocument");
        if (!guid.equals(ss.pageGuid)) ss.anmode = false;
        ss.pageGuid = guid;
        ss.pageNo = page;
        ss.pos = pos;
        ss.others(c, SHOW_DOCUMENT, page(ss));
    }

    private Session speaking(Peer p, String target) {
        if (!p.joined) throw new HubError(target + ": join the meeting first.");
        if (p.session.speaker == null || !p.session.speaker.id.equals(p.user.id))
            throw new HubError(target + ": only the speaker may do this.");
        return p.session;
    }

    private void leave(Conn c, Peer p) {
        if (p == null || !p.joined) return;
        p.joined = false;
        Session ss = p.session;
        ss.joined.remove(c);
        for (Conn o : ss.joined) if (peer(o).user.id.equals(p.user.id)) return;   // still there on another connection
        Meeting m = st.meetings.get(ss.mid);
        if (m != null) m.online.remove(p.user.id);
        boolean wasSpeaker = ss.speaker != null && ss.speaker.id.equals(p.user.id);
        if (wasSpeaker) ss.speaker = null;
        ss.all(USER_LEAVED, p.user.wire());
        ss.all(ONLINE_USERS, ss.online());
        if (wasSpeaker) ss.all(SPEAKER_LEAVED);
    }

    private void watchMeetings() {
        try {
            synchronized (st) {
                for (Session ss : new ArrayList<>(sessions.values())) {
                    if (ss.joined.isEmpty()) continue;
                    Meeting m = st.meetings.get(ss.mid);
                    if (m == null || m.deleted || st.status(m) >= 2) closeSession(ss, ENDED);
                }
            }
        } catch (RuntimeException e) {
            System.out.println("[standin] meeting hub watch: " + e);
        }
    }

    private int closeSession(Session ss, String message) {
        List<Conn> joined = new ArrayList<>(ss.joined);
        for (Conn c : joined) {
            c.send(FORCE_CLOSED, message);
            peer(c).joined = false;
        }
        sessions.remove(ss.mid);
        Meeting m = st.meetings.get(ss.mid);
        if (m != null) m.online.clear();
        return joined.size();
    }

    // ---------------------------------------------------------------- wire shapes

    /** QhLiveInfo */
    private Map<String, Object> info(Meeting m) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("d", m.duration);
        o.put("mu", m.maxUser);
        o.put("wa", m.withAudio);
        o.put("g", m.id);
        o.put("n", m.name);
        o.put("c", m.code);
        o.put("st", m.startTime);
        o.put("r", m.room);
        o.put("doc", docs(m));
        o.put("pa", m.publicToAll);
        return o;
    }

    /** The meeting's documents as QhLiveDoc, in the meeting's order. */
    private List<Map<String, Object>> docs(Meeting m) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (m == null) return out;
        for (String g : m.docs) {
            Doc d = st.docs.get(g);
            if (d != null) out.add(doc(d));
        }
        return out;
    }

    /** QhLiveDoc (its PageInfo has no renames: count, ext, width, height). */
    static Map<String, Object> doc(Doc d) {
        Map<String, Object> o = new LinkedHashMap<>();
        Map<String, Object> p = null;
        if (d.info != null) {
            p = new LinkedHashMap<>();
            p.put("count", d.info.count);
            p.put("ext", d.info.ext);
            p.put("width", d.info.width);
            p.put("height", d.info.height);
        }
        o.put("p", p);
        o.put("si", d.size);
        o.put("st", d.status);
        o.put("id", d.id.isEmpty() ? d.guid : d.id);
        o.put("n", d.name);
        o.put("ti", d.time);
        o.put("ie", d.isEnabled);
        o.put("g", d.guid);
        o.put("a", d.author);
        o.put("ta", d.tags);
        o.put("gr", d.group);
        o.put("ht", d.hasThumb);
        o.put("dt", d.doneTime);
        o.put("ty", d.type);
        return o;
    }

    /** QhLivePage (no renames): the page the speaker shows. */
    private Map<String, Object> page(Session ss) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("anmode", ss.anmode);
        o.put("page", ss.pageNo);
        o.put("guid", ss.pageGuid);
        Doc d = st.docs.get(ss.pageGuid);
        Meeting m = st.meetings.get(ss.mid);
        o.put("name", d != null ? d.name : "root".equals(ss.pageGuid) && m != null ? m.name : "");
        o.put("pos", ss.pos);
        return o;
    }

    /** QhChatMsg */
    private static Map<String, Object> chat(LiveUser from, String content) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("s", from.wire());
        o.put("t", Store.now());
        o.put("c", content);
        return o;
    }

    // ---------------------------------------------------------------- lookups

    /** The user of a live token (POST /live/login), or of a meeting-server login token. */
    LiveUser userOf(String token) {
        if (token == null || token.isEmpty()) return null;
        JsonObject o = st.liveUsers.get(token);
        if (o != null) return new LiveUser(str(o, "id"), str(o, "nickname"), str(o, "orgname"), str(o, "headIcon"), str(o, "title"));
        Store.User u = st.userByToken(token);
        return u == null ? null : new LiveUser(u.id, u.nickname, u.orgName, u.headIcon, u.title);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private Meeting find(String idOrCode) {
        try { return st.meeting(idOrCode); } catch (Fail e) { return null; }
    }

    private Meeting meetingOf(Session ss) { return st.meetings.get(ss.mid); }

    private Meeting need(String meeting) {
        Meeting m = find(meeting);
        if (m == null) throw new IllegalArgumentException("no such meeting: " + meeting);
        return m;
    }

    // ---------------------------------------------------------------- test hooks (meeting: id or code)

    /** Sends Meeting.ForceClosed(message) to everyone joined and ends the live session; returns how many. */
    public int forceClose(String meeting, String message) {
        synchronized (st) {
            Session ss = sessions.get(need(meeting).id);
            return ss == null ? 0 : closeSession(ss, message);
        }
    }

    public int forceClose(String meeting) { return forceClose(meeting, CLOSED_BY_HOST); }

    /** Drops every connection of the meeting (joined or not) without a close message; returns how many. */
    public int dropConnections(String meeting) {
        List<Conn> drop = new ArrayList<>();
        synchronized (st) {
            Meeting m = need(meeting);
            for (Conn c : conns) {
                Meeting pm = find(peer(c).meetingKey);
                if (pm != null && pm.id.equals(m.id)) drop.add(c);
            }
            for (Conn c : drop) leave(c, peer(c));        // the others hear it now, not when the reader notices
        }
        for (Conn c : drop) c.abort();
        return drop.size();
    }

    /**
     * Closes every connection of the meeting politely: a SignalR Close carrying error (null for a
     * clean close, which the client does not report as a failure), then the WebSocket close.
     */
    public int closeConnections(String meeting, String error) {
        List<Conn> close = new ArrayList<>();
        synchronized (st) {
            Meeting m = need(meeting);
            for (Conn c : conns) {
                Meeting pm = find(peer(c).meetingKey);
                if (pm != null && pm.id.equals(m.id)) close.add(c);
            }
            for (Conn c : close) leave(c, peer(c));
        }
        for (Conn c : close) c.close(error);
        return close.size();
    }

    /** Sets the meeting's password (empty: none); users have to give it again. */
    public void setPassword(String meeting, String password) {
        synchronized (st) {
            Meeting m = need(meeting);
            m.password = password == null ? "" : password;
            Session ss = sessions.get(m.id);
            if (ss != null) ss.passed.clear();
        }
    }

    /** Sends Meeting.OrientationChanged(orientation) to everyone joined (and to later joiners). */
    public void setOrientation(String meeting, int orientation) {
        synchronized (st) {
            Session ss = sessions.computeIfAbsent(need(meeting).id, Session::new);
            ss.orientation = orientation;
            ss.all(ORIENTATION, (byte) orientation);
        }
    }

    /** Sends Meeting.AnnotationChanged(on) to everyone joined; later pages carry it as anmode. */
    public void setAnnotationMode(String meeting, boolean on) {
        synchronized (st) {
            Session ss = sessions.computeIfAbsent(need(meeting).id, Session::new);
            ss.anmode = on;
            ss.all(ANNOTATION_MODE, on);
        }
    }

    /** Sends any client event to everyone joined (arguments as plain values or maps with wire keys). */
    public void sendToMeeting(String meeting, String target, Object... args) {
        synchronized (st) {
            Session ss = sessions.get(need(meeting).id);
            if (ss != null) ss.all(target, args);
        }
    }

    /** The page the speaker shows, as "guid/page" (page zero-based), or null before any. */
    public String shownPage(String meeting) {
        synchronized (st) {
            Session ss = sessions.get(need(meeting).id);
            return ss == null || ss.pageGuid == null ? null : ss.pageGuid + "/" + ss.pageNo;
        }
    }

    /** The speaker's user id, or null. */
    public String speaker(String meeting) {
        synchronized (st) {
            Session ss = sessions.get(need(meeting).id);
            return ss == null || ss.speaker == null ? null : ss.speaker.id;
        }
    }

    /** The ids of the users joined now, in the order they joined. */
    public List<String> online(String meeting) {
        synchronized (st) {
            Session ss = sessions.get(need(meeting).id);
            List<String> out = new ArrayList<>();
            if (ss != null) for (Map<String, Object> u : ss.online()) out.add((String) u.get("id"));
            return out;
        }
    }

    /** When a user last sent Tick on a connection to the meeting (ms since the epoch), or 0. */
    public long lastTick(String meeting, String userId) {
        synchronized (st) {
            Meeting m = need(meeting);
            long last = 0;
            for (Conn c : conns) {
                Meeting pm = find(peer(c).meetingKey);
                if (pm != null && pm.id.equals(m.id) && peer(c).user.id.equals(userId)) last = Math.max(last, peer(c).lastTick);
            }
            return last;
        }
    }

    /** The annotation lines kept for a page of a document. */
    public List<String> annotationLines(String meeting, String guid, int page) {
        synchronized (st) {
            Session ss = sessions.get(need(meeting).id);
            Lines l = ss == null ? null : ss.annotations.get(guid + "#" + page);
            return l == null ? List.of() : new ArrayList<>(l.lines);
        }
    }
}
