// Stand-in for the meeting, live and document servers the app calls, written from the app's
// callers: meetings, rooms, documents and notes of the meeting server (/api).
package standin;

import standin.MeetingServer.Fail;
import standin.MeetingServer.Part;
import standin.MeetingServer.Raw;
import standin.MeetingServer.Req;
import standin.Store.Doc;
import standin.Store.Meeting;
import standin.Store.Note;
import standin.Store.Org;
import standin.Store.Room;
import standin.Store.User;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

final class MeetingApi {
    private final MeetingServer s;
    private final Store st;

    MeetingApi(MeetingServer s) { this.s = s; this.st = s.store; }

    /** NoteInfo */
    record NoteInfo(int type, int count) {}

    void register() {
        // ---- create / change / end
        s.route("POST", "/api/Meeting/create", true, r -> {
            Meeting m = new Meeting();
            m.id = Store.newId();
            m.code = st.newCode();
            m.creator = r.me();
            m.token = Store.newId();
            fill(m, r);
            st.meetings.put(m.id, m);
            return st.view(m);
        });
        s.route("POST", "/api/Meeting/update", true, r -> { fill(mine(r), r); return true; });
        s.route("POST", "/api/Meeting/delete", true, r -> { mine(r).deleted = true; return true; });
        s.route("POST", "/api/Meeting/end", true, r -> {
            Meeting m = mine(r);
            m.ended = true;
            m.online.clear();
            return true;
        });
        s.route("GET", "/api/Meeting/checktime/{time}", true, r -> {
            LocalDateTime t = Store.parseTime(r.var("time"));
            if (t == null || t.isBefore(LocalDateTime.now().minusMinutes(5))) return false;
            for (Meeting m : st.meetings.values()) {           // free unless one of my meetings runs then
                if (!st.involved(m, r.me()) || st.status(m) >= 2) continue;
                LocalDateTime a = Store.parseTime(m.startTime);
                if (a != null && !t.isBefore(a) && t.isBefore(a.plusMinutes(m.duration))) return false;
            }
            return true;
        });

        // ---- lists
        s.route("GET", "/api/Meeting/list/myattend/{fromtime}/{page}", true, r -> {
            LocalDateTime from = Store.parseTime(r.var("fromtime"));      // "!" (or anything unreadable): no bound
            return Store.page(list(m -> !m.deleted && st.involved(m, r.me())
                    && (from == null || !Store.parseTime(m.startTime).isBefore(from))), intVar(r, "page"));
        });
        s.route("GET", "/api/Meeting/list/mycreate/{page}", true, r ->
                Store.page(list(m -> !m.deleted && m.creator.id.equals(r.me().id)), intVar(r, "page")));
        s.route("GET", "/api/Meeting/toplist", false, r -> list(m -> !m.deleted && m.top));
        s.route("POST", "/api/History/list", true, r -> {
            LocalDate a = date(r.f("startdate")), b = date(r.f("enddate"));
            String creator = r.f("creator"), kw = r.f("keywords");
            return Store.page(list(m -> {
                if (!st.involved(m, r.me())) return false;
                LocalDate d = Store.parseTime(m.startTime).toLocalDate();
                if ((a != null && d.isBefore(a)) || (b != null && d.isAfter(b))) return false;
                if (!creator.isBlank() && !(Store.contains(m.creator.account, creator)
                        || Store.contains(m.creator.nickname, creator) || m.creator.id.equals(creator))) return false;
                return kw.isBlank() || Store.contains(m.name, kw) || Store.contains(m.desc, kw)
                        || Store.contains(m.room, kw) || m.code.equals(kw);
            }), r.i("page", 0));
        });
        s.route("GET", "/api/Meeting/days", true, r -> {
            LinkedHashSet<String> days = new LinkedHashSet<>();
            for (Meeting m : list(m -> !m.deleted && st.involved(m, r.me()))) days.add(m.startTime);
            return new ArrayList<>(days);
        });

        // ---- one meeting
        s.route("GET", "/api/Meeting/info/{id}", true, r -> st.info(visible(r, st.meeting(r.var("id")))));
        s.route("GET", "/api/Meeting/bycode/{code}", false, r -> {
            for (Meeting m : st.meetings.values()) if (!m.deleted && m.code.equals(r.var("code"))) return st.view(m);
            throw new Fail(404, "no meeting has code " + r.var("code"));
        });
        // the live screen calls this for guests too (they have no token): a public meeting answers
        // them without recording anyone; any other meeting needs a user
        s.route("POST", "/api/meeting/attend", false, r -> {
            Meeting m = st.meeting(r.need("meetingid"));
            if (r.user == null && m.publicToAll && st.status(m) < 2) return st.info(m);
            User u = r.me();
            if (!m.publicToAll && !st.involved(m, u)) throw new Fail(403, "you are not invited to this meeting");
            if (st.status(m) >= 2) throw new Fail(410, "the meeting has ended");
            if (!st.involved(m, u)) m.attendees.add(u.id);
            m.online.add(u.id);
            return st.info(m);
        });
        s.route("GET", "/api/Meeting/Subscribe/{code}", true, r -> {
            Meeting m = st.meeting(r.var("code"));
            if (!m.publicToAll && !st.involved(m, r.me())) throw new Fail(403, "this meeting is not public");
            if (!st.involved(m, r.me())) m.attendees.add(r.me().id);
            return true;
        });
        s.route("GET", "/api/Meeting/list/attends/{id}", true, r -> st.info(visible(r, st.meeting(r.var("id")))).attendees);
        s.route("POST", "/api/Meeting/add/users", true, r -> users(r, (m, ids) -> ids.forEach(id -> {
            if (!m.attendees.contains(id)) m.attendees.add(id);
        })));
        s.route("POST", "/api/Meeting/update/users", true, r -> users(r, (m, ids) -> {
            m.attendees.clear();
            m.attendees.addAll(ids);
        }));
        s.route("POST", "/api/Meeting/remove/users", true, r -> users(r, (m, ids) -> m.attendees.removeAll(ids)));
        s.file("GET", "/api/Meeting/qrcode/{guid}", false, r ->
                new Raw(Render.qr("qhmeeting://" + st.meeting(r.var("guid")).code), "image/png"));

        // ---- rooms: those of the organisation and of the organisations above it
        s.route("GET", "/api/Room/list/{org}", true, r -> {
            List<String> chain = new ArrayList<>();
            for (Org o = st.findOrg(r.var("org")); o != null; o = st.orgs.get(o.parentCode)) chain.add(o.code);
            if (chain.isEmpty()) chain.add(r.var("org"));
            List<Room> out = new ArrayList<>();
            for (Room room : st.rooms) if (chain.contains(room.org)) out.add(room);
            return out;
        });

        // ---- documents
        s.route("POST", "/api/Meeting/add/doc", true, r -> {
            Meeting m = member(r, st.meeting(r.need("meetingid")));
            if (r.files.isEmpty()) throw new Fail(400, "no file sent");
            int max = st.settings.has("maxDocuments") ? st.settings.get("maxDocuments").getAsInt() : 0;
            if (max > 0 && m.docs.size() + r.files.size() > max) throw new Fail(400, "a meeting holds at most " + max + " documents");
            List<Doc> out = new ArrayList<>();
            for (Part p : r.files) {
                Doc d = newDoc(p, r.me(), r.f("group"));
                m.docs.add(d.guid);
                out.add(d);
            }
            st.previewCache.remove(m.id);
            return out;
        });
        s.route("POST", "/api/Meeting/remove/doc", true, r -> {
            Meeting m = st.meeting(r.need("meetingid"));
            String guid = r.need("docid");
            Doc d = st.docs.get(guid);
            if (!m.docs.contains(guid)) throw new Fail(404, "the meeting has no document " + guid);
            if (!m.creator.id.equals(r.me().id) && (d == null || !d.ownerId.equals(r.me().id)))
                throw new Fail(403, "only the creator or the uploader may remove a document");
            m.docs.remove(guid);
            st.previewCache.remove(m.id);
            return true;
        });
        s.route("POST", "/api/Meeting/sort/doc", true, r -> {
            Meeting m = mine(r);
            List<String> order = new ArrayList<>();
            for (String g : Store.csv(r.f("guids"))) if (m.docs.contains(g) && !order.contains(g)) order.add(g);
            for (String g : m.docs) if (!order.contains(g)) order.add(g);
            m.docs.clear();
            m.docs.addAll(order);
            st.previewCache.remove(m.id);
            return order.size();
        });
        s.route("GET", "/api/Document/list/{page}", true, r -> {
            List<Doc> mine = new ArrayList<>();
            for (Doc d : st.docs.values()) if (d.ownerId.equals(r.me().id)) mine.add(0, d);
            return Store.page(mine, intVar(r, "page"));
        });

        // ---- notes (the signed-in user's own)
        s.route("GET", "/api/Note/list/{id}", true, r -> notes(r, n -> n.mid.equals(r.var("id")) || n.docId.equals(r.var("id"))));
        s.route("GET", "/api/Note/info/{mid}", true, r -> {
            Map<Integer, Integer> byType = new TreeMap<>();
            for (Note n : notes(r, n -> n.mid.equals(r.var("mid")))) byType.merge(n.type, 1, Integer::sum);
            List<NoteInfo> out = new ArrayList<>();
            byType.forEach((t, c) -> out.add(new NoteInfo(t, c)));
            return out;
        });
        s.route("GET", "/api/Note/load/{id}", true, r -> myNote(r, r.var("id")));
        s.route("POST", "/api/Note/new", true, r -> {
            Meeting m = st.meeting(r.need("mid"));
            Note n = new Note();
            n.id = Store.newId();
            n.ownerId = r.me().id;
            n.account = r.me().account;
            n.mid = m.id;
            n.pageWidth = r.f("pagewidth");
            n.pageHeight = r.f("pageheight");
            setNote(n, r);
            st.notes.put(n.id, n);
            return n;
        });
        s.route("POST", "/api/Note/save", true, r -> {
            if (r.has("id")) {                               // QhLiveDataProvider.saveNote
                Note n = myNote(r, r.need("id"));
                if (r.has("mid")) n.mid = st.meeting(r.f("mid")).id;
                setNote(n, r);
                return true;
            }
            // QhDataProvider.saveNote(meetingid, docid, data): the user's note on that document
            Meeting m = st.meeting(r.need("meetingid"));
            String docid = r.f("docid");
            Note n = notes(r, x -> x.mid.equals(m.id) && x.docId.equals(docid) && x.type == 2).stream().findFirst().orElse(null);
            if (n == null) {
                n = new Note();
                n.id = Store.newId();
                n.ownerId = r.me().id;
                n.account = r.me().account;
                n.mid = m.id;
                n.docId = docid;
                n.type = 2;
                st.notes.put(n.id, n);
            }
            n.svg = r.f("data");
            n.time = Store.now();
            return true;
        });
        s.route("POST", "/api/Note/delete", true, r -> st.notes.remove(myNote(r, r.need("id")).id) != null);
        // the note page that the note viewer shows (meta note_url + "/note/{mid}?token=...&mobile=1")
        s.file("GET", "/note/note/{mid}", false, r -> {
            for (String kv : String.valueOf(r.query).split("&"))
                if (kv.startsWith("token=")) r.user = st.userByToken(java.net.URLDecoder.decode(kv.substring(6), java.nio.charset.StandardCharsets.UTF_8));
            Meeting m = st.meeting(r.var("mid"));
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(Render.esc(m.name)).append("</title></head><body><h1>").append(Render.esc(m.name)).append("</h1>");
            for (Note n : notes(r, n -> n.mid.equals(m.id)))
                html.append("<div class=\"note\"><p>").append(Render.esc(n.time)).append("</p>")
                        .append(n.content.isBlank() ? n.svg : "<p>" + Render.esc(n.content) + "</p>").append("</div>");
            return new Raw(html.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        s.file("GET", "/api/Note/export/{mid}", true, r -> {
            Meeting m = st.meeting(r.var("mid"));
            List<String> lines = new ArrayList<>();
            lines.add(m.name + "  " + m.startTime + "  " + m.room);
            for (Note n : notes(r, n -> n.mid.equals(m.id))) {
                Doc d = st.docs.get(n.docId);
                String where = n.type == 3 || d == null ? "" : " [" + d.name + ", page " + (n.page + 1) + "]";
                lines.add(n.time + where + (n.content.isBlank() ? (n.svg.isBlank() ? "" : " (drawing)") : "  " + n.content));
            }
            return new Raw(Render.docx(lines), "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "notes-" + m.code + ".docx");
        });
    }

    // ---------------------------------------------------------------- helpers

    private void fill(Meeting m, Req r) {
        String name = r.need("name");
        LocalDateTime t = Store.parseTime(r.need("starttime"));
        if (t == null) throw new Fail(400, "bad start time: " + r.f("starttime"));
        int dur = r.i("duration", 0);
        if (dur <= 0) dur = st.settings.get("defaultDuration").getAsInt();
        int max = st.settings.get("maxDuration").getAsInt();
        if (max > 0 && dur > max) throw new Fail(400, "a meeting lasts at most " + max + " minutes");
        m.name = name;
        m.startTime = Store.TS.format(t);
        m.duration = dur;
        m.maxUser = Math.max(0, r.i("maxusers", 0));
        m.room = r.f("room");
        m.password = r.f("pass");
        m.withAudio = r.b("withaudio");
        m.publicToAll = r.b("publictoall");
        st.previewCache.remove(m.id);
    }

    private Meeting mine(Req r) {
        Meeting m = st.meeting(r.need("meetingid"));
        if (!m.creator.id.equals(r.me().id)) throw new Fail(403, "only the creator may change this meeting");
        return m;
    }

    private Meeting visible(Req r, Meeting m) {
        if (!m.publicToAll && !st.involved(m, r.me())) throw new Fail(403, "you are not invited to this meeting");
        return m;
    }

    private Meeting member(Req r, Meeting m) {
        if (!st.involved(m, r.me())) throw new Fail(403, "only the creator or an attendee may add documents");
        return m;
    }

    interface UsersChange { void apply(Meeting m, List<String> ids); }

    /** add/update/remove users: users are comma-joined accounts (ids are accepted too). */
    private boolean users(Req r, UsersChange change) {
        Meeting m = mine(r);
        List<String> ids = new ArrayList<>();
        for (String k : Store.csv(r.f("users"))) {
            User u = st.byIdOrAccount(k);
            if (u == null) throw new Fail(404, "no such account: " + k);
            if (!ids.contains(u.id)) ids.add(u.id);
        }
        change.apply(m, ids);
        if (!r.f("speaker").isBlank()) m.speaker = r.f("speaker");
        st.previewCache.remove(m.id);
        return true;
    }

    private List<Meeting> list(Predicate<Meeting> p) {
        List<Meeting> out = new ArrayList<>();
        for (Meeting m : st.meetings.values()) if (p.test(m)) out.add(st.view(m));
        out.sort(Comparator.comparing((Meeting m) -> m.startTime).reversed());
        return out;
    }

    private List<Note> notes(Req r, Predicate<Note> p) {
        List<Note> out = new ArrayList<>();
        for (Note n : st.notes.values()) if (n.ownerId.equals(r.me().id) && p.test(n)) out.add(n);
        out.sort(Comparator.comparing((Note n) -> n.time));
        return out;
    }

    private Note myNote(Req r, String id) {
        Note n = st.notes.get(id);
        if (n == null || !n.ownerId.equals(r.me().id)) throw new Fail(404, "no such note: " + id);
        return n;
    }

    private static void setNote(Note n, Req r) {
        n.type = r.i("type", n.type);
        n.page = r.i("page", n.page);
        n.content = r.f("content");
        n.svg = r.f("svg");
        n.docId = r.f("docid");
        n.time = Store.now();
    }

    private Doc newDoc(Part p, User u, String group) {
        Doc d = new Doc();
        d.guid = Store.newId();
        d.id = d.guid;
        d.name = p.filename();
        d.size = p.data().length;
        d.data = p.data();
        d.contentType = p.type();
        d.ownerId = u.id;
        d.author = u.nickname;
        d.group = group;
        d.time = Store.now();
        d.doneTime = d.time;
        int dot = d.name.lastIndexOf('.');
        d.type = dot < 0 ? "" : d.name.substring(dot).toLowerCase();
        d.info = Render.pageInfo(d);
        st.docs.put(d.guid, d);
        return d;
    }

    private static LocalDate date(String v) {
        LocalDateTime t = Store.parseTime(v);
        return t == null ? null : t.toLocalDate();
    }

    private static int intVar(Req r, String k) {
        try { return Integer.parseInt(r.var(k)); } catch (NumberFormatException e) { throw new Fail(400, "bad page: " + r.var(k)); }
    }
}
