// Stand-in for the meeting, live and document servers the app calls, written from the app's
// callers: the HTTP side of the live server (/live) and the document server (/doc). The live
// server's real-time hub (live_server_url + "/meetinghub") is not part of this stand-in.
package standin;

import com.google.gson.JsonObject;
import standin.MeetingServer.Fail;
import standin.MeetingServer.Raw;
import standin.Store.Doc;
import standin.Store.Meeting;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class LiveDocApi {
    private final MeetingServer s;
    private final Store st;

    LiveDocApi(MeetingServer s) { this.s = s; this.st = s.store; }

    /** MeetingOnlineUser */
    record Online(String guid, int count) {}

    void register() {
        // getMeetingToken: a live token for this user (guests have no meeting-server login)
        s.route("POST", "/live/login", false, r -> {
            JsonObject u = new JsonObject();
            u.addProperty("id", r.need("userid"));
            u.addProperty("nickname", r.f("username"));
            u.addProperty("orgname", r.f("orgname"));
            u.addProperty("headIcon", r.f("headicon"));
            u.addProperty("title", r.f("title"));
            String token = Store.newId() + Store.newId();
            st.liveUsers.put(token, u);
            return token;
        });
        // getMeetingOnlineUsers: comma-joined meeting guids -> how many are in each now
        s.route("GET", "/live/users/{guids}", false, r -> {
            List<Online> out = new ArrayList<>();
            for (String g : Store.csv(r.var("guids"))) {
                Meeting m = st.meetings.get(g);
                out.add(new Online(g, m == null || m.deleted ? 0 : st.view(m).online.size()));
            }
            return out;
        });
        s.route("GET", "/live/clearcache", false, r -> {
            int n = st.previewCache.size();
            st.previewCache.clear();
            return "cleared " + n;
        });
        s.file("GET", "/live/preview/{guid}", false, r -> {
            Meeting m = st.meeting(r.var("guid"));
            String html = st.previewCache.computeIfAbsent(m.id, k -> {
                List<Doc> ds = new ArrayList<>();
                for (String g : m.docs) if (st.docs.containsKey(g)) ds.add(st.docs.get(g));
                return Render.preview(st.view(m), ds);
            });
            return new Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        // ---- document server
        s.route("GET", "/doc/Doc/info/{guid}", false, r -> doc(r.var("guid")));
        s.route("POST", "/doc/doc/list", false, r -> {
            List<Doc> out = new ArrayList<>();
            for (String g : Store.csv(r.f("guids"))) if (st.docs.containsKey(g)) out.add(st.docs.get(g));
            return out;
        });
        s.file("GET", "/doc/Doc/fetch/{guid}/p{page}", false, r -> {
            Doc d = doc(r.var("guid"));
            page(d, r.var("page"));
            return Render.page(d);
        });
        s.file("GET", "/doc/Doc/thumb/{guid}/p{page}", false, r -> {
            Doc d = doc(r.var("guid"));
            page(d, r.var("page"));
            return new Raw(Render.thumb(d), "image/jpeg");
        });
    }

    private Doc doc(String guid) {
        Doc d = st.docs.get(guid);
        if (d == null) throw new Fail(404, "no such document: " + guid);
        return d;
    }

    /** Pages are 1-based on this server. */
    private static void page(Doc d, String p) {
        int n;
        try { n = Integer.parseInt(p); } catch (NumberFormatException e) { throw new Fail(400, "bad page: p" + p); }
        if (n < 1 || n > d.info.count) throw new Fail(404, d.name + " has no page " + n);
    }
}
