// Stand-in for the live hubs the app connects to, written from the app's callers: the document
// hub (meta-data doc_hub_url, JSON hub protocol) that QhDocCenterHub talks to. A connection
// registers for a meeting with RegisterEvents(meetingid); each document that then appears in that
// meeting (the stand-in "converts" every upload at once) is announced with DocProcess and
// DocConverted.
package standin;

import standin.HubServer.Conn;
import standin.HubServer.HubError;
import standin.MeetingServer.Raw;
import standin.Store.Doc;
import standin.Store.Meeting;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Server method: RegisterEvents(meetingid: String). Client events: DocProcess(guid: String,
 * name: String, progress: Int) and DocConverted(guid: String, status: Int), status being
 * QhLiveDoc's (2 ConvertedOK, 3 ConvertError).
 */
public final class DocHub {
    static final String PATH = "/dochub";

    private final MeetingServer s;
    private final Store st;
    private final HubServer hubs;
    private final Set<Conn> conns = new LinkedHashSet<>();      // guarded by st

    /** What a connection registered for, and the documents it has been told about. */
    private static final class Reg {
        String meetingId;
        final Set<String> known = new HashSet<>();
    }

    DocHub(MeetingServer s, HubServer hubs) { this.s = s; this.st = s.store; this.hubs = hubs; }

    void register() {
        hubs.add(PATH, new HubServer.Hub() {
            @Override public String accept(Conn c) { return DocHub.this.accept(c); }
            @Override public Object invoke(Conn c, String target, List<Object> args) { return DocHub.this.invoke(c, target, args); }
            @Override public void disconnected(Conn c) { DocHub.this.disconnected(c); }
        });
        s.file("POST", PATH + "/negotiate", false, r -> new Raw(hubs.negotiate(PATH, r.token), "application/json"));
        hubs.timer().scheduleWithFixedDelay(this::scan, 300, 300, TimeUnit.MILLISECONDS);
    }

    private String accept(Conn c) {
        synchronized (st) {
            c.state = new Reg();
            conns.add(c);
            return null;
        }
    }

    private Object invoke(Conn c, String target, List<Object> args) {
        if (!"RegisterEvents".equals(target)) throw new HubError("Unknown hub method '" + target + "'");
        HubServer.arity(target, args, 1);
        synchronized (st) {
            Reg reg = (Reg) c.state;
            String key = HubServer.str(args, 0);
            Meeting m = find(key);
            reg.meetingId = m == null ? key : m.id;
            reg.known.clear();
            if (m != null) reg.known.addAll(m.docs);             // those are converted already
        }
        return null;
    }

    private void disconnected(Conn c) {
        synchronized (st) { conns.remove(c); }
    }

    /** Announces the documents that appeared in a registered meeting since the last look. */
    private void scan() {
        try {
            synchronized (st) {
                for (Conn c : conns) {
                    Reg reg = (Reg) c.state;
                    Meeting m = reg.meetingId == null ? null : st.meetings.get(reg.meetingId);
                    if (m == null) continue;
                    for (String g : new ArrayList<>(m.docs)) {
                        Doc d = st.docs.get(g);
                        if (d == null || !reg.known.add(g)) continue;
                        c.send("DocProcess", d.guid, d.name, 100);
                        c.send("DocConverted", d.guid, d.status);
                    }
                }
            }
        } catch (RuntimeException e) {
            System.out.println("[standin] doc hub scan: " + e);
        }
    }

    private Meeting find(String idOrCode) {
        try { return st.meeting(idOrCode); } catch (MeetingServer.Fail e) { return null; }
    }

    // ---------------------------------------------------------------- test hooks

    /** Sends DocProcess(guid, name, progress) to the connections registered for a meeting holding the document. */
    public int progress(String guid, int progress) { return announce(guid, "DocProcess", progress); }

    /**
     * Ends the document's conversion with status (QhLiveDoc's: 2 ConvertedOK, 3 ConvertError) and
     * sends DocConverted(guid, status) to the connections registered for a meeting holding it.
     */
    public int converted(String guid, int status) {
        synchronized (st) {
            Doc d = st.docs.get(guid);
            if (d != null) d.status = status;
        }
        return announce(guid, "DocConverted", status);
    }

    /** Puts the document back into conversion (status 1, InProgressing) until converted() ends it. */
    public void converting(String guid) {
        synchronized (st) {
            Doc d = st.docs.get(guid);
            if (d == null) throw new IllegalArgumentException("no such document: " + guid);
            d.status = 1;
        }
    }

    /** Lets the document's conversion have given count pages (the stand-in gives one; each shows the same page). */
    public void pages(String guid, int count) {
        synchronized (st) {
            Doc d = st.docs.get(guid);
            if (d == null) throw new IllegalArgumentException("no such document: " + guid);
            d.info.count = count;
        }
    }

    /** How many connections have registered for the meeting (id or code). */
    public int registered(String meeting) {
        synchronized (st) {
            Meeting m = find(meeting);
            String id = m == null ? meeting : m.id;
            int n = 0;
            for (Conn c : conns) if (id.equals(((Reg) c.state).meetingId)) n++;
            return n;
        }
    }

    private int announce(String guid, String event, int value) {
        synchronized (st) {
            Doc d = st.docs.get(guid);
            int n = 0;
            for (Conn c : conns) {
                Reg reg = (Reg) c.state;
                Meeting m = reg.meetingId == null ? null : st.meetings.get(reg.meetingId);
                if (m == null || !m.docs.contains(guid)) continue;
                reg.known.add(guid);
                if (event.equals("DocProcess")) c.send(event, guid, d == null ? "" : d.name, value);
                else c.send(event, guid, value);
                n++;
            }
            return n;
        }
    }
}
