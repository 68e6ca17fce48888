// Stand-in for the meeting, live and document servers the app calls, written from the app's
// callers: user, organisation, group, coin and misc calls of the meeting server (/api).
package standin;

import standin.MeetingServer.Fail;
import standin.MeetingServer.Raw;
import standin.MeetingServer.Req;
import standin.Store.Group;
import standin.Store.Org;
import standin.Store.User;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UserApi {
    private final MeetingServer s;
    private final Store st;

    UserApi(MeetingServer s) { this.s = s; this.st = s.store; }

    /** QhLoginResult */
    record Login(String id, User user, String token) {}
    /** QhSms */
    record Sms(int id) {}
    /** QhCheckInResult */
    record CheckIn(boolean checkinok, int days, int coins, boolean cancheckin) {}

    private Login login(User u, String token) { return new Login(u.id, u, token); }

    void register() {
        // ---- logins (no user needed: QhDataProvider clears its token before these)
        s.route("POST", "/api/User/login", false, r -> passLogin(r.need("account"), r.f("pass")));
        s.route("POST", "/api/User/sloa/login", false, r -> passLogin(r.need("username"), r.f("password")));
        s.route("POST", "/api/User/loginbysms", false, r -> new Sms(st.sendSms(r.need("phone"), "login", null).id));
        s.route("POST", "/api/User/resendsms", false, r -> {
            String phone = r.need("phone");
            Store.Sms old = st.sms.get(r.i("id", 0));
            if (old != null && old.phone.equals(phone)) return new Sms(st.sendSms(phone, old.purpose, old.userId).id);
            return new Sms(st.sendSms(phone, "login", null).id);
        });
        s.route("POST", "/api/User/verify/smslogin", false, r -> {
            String phone = r.need("phone");
            st.useSms(phone, r.need("code"), "login", null);
            User u = st.byPhone(phone);
            if (u == null) {                       // a first SMS login opens an account for the phone
                u = st.newUser(st.findAccount(phone) == null ? phone : "p" + Store.newId().substring(0, 10), Store.newId());
                u.phone = phone;
                u.needChangePass = true;
                st.users.put(u.id, u);
            }
            return login(u, st.issueToken(u));
        });
        s.route("POST", "/api/User/wechatlogin", false, r -> {
            String unionid = r.need("unionid");
            User u = st.byOpenId(unionid);
            if (u == null) {
                u = st.newUser("wx_" + Store.newId().substring(0, 10), Store.newId());
                u.openId = unionid;
                if (!r.f("nickname").isBlank()) u.nickname = r.f("nickname");
                u.headIcon = r.f("headicon");
                st.users.put(u.id, u);
            }
            return login(u, st.issueToken(u));
        });
        // phoneTokenLogin and wechatTokenLogin both post here, with the stored token as bearer
        s.route("POST", "/api/User/check/phone", true, r -> {
            User u = r.me();
            if (r.has("phone") && !r.f("phone").equals(u.phone)) throw new Fail(403, "phone does not match this login");
            if (r.has("unionid") && !r.f("unionid").equals(u.openId)) throw new Fail(403, "wechat id does not match this login");
            if (!r.has("phone") && !r.has("unionid")) throw new Fail(400, "missing field: phone or unionid");
            return login(u, r.token);
        });
        s.route("POST", "/api/User/new", false, r -> {
            String account = r.need("account");
            if (st.findAccount(account) != null) throw new Fail(409, "account already exists: " + account);
            User u = st.newUser(account, r.need("password"));
            if (!r.f("nickname").isBlank()) u.nickname = r.f("nickname");
            u.phone = r.f("phone");
            u.title = r.f("title");
            st.setOrg(u, r.f("org"));
            st.users.put(u.id, u);
            return u;
        });
        s.route("POST", "/api/User/resetpass", false, r -> {
            String phone = r.need("phone");
            User u = st.byPhone(phone);
            if (u == null) throw new Fail(404, "no account has this phone");
            return new Sms(st.sendSms(phone, "reset", u.id).id);
        });
        s.route("POST", "/api/User/renewpass", false, r -> {
            String phone = r.need("phone");
            String pass = r.need("pass");
            Store.Sms sms = st.useSms(phone, r.need("code"), "reset", null);
            User u = st.users.get(sms.userId);
            if (u == null) throw new Fail(404, "no account has this phone");
            st.setPass(u, pass);
            u.needChangePass = false;
            return true;
        });

        // ---- the signed-in user
        s.route("GET", "/api/User/loaduserinfo", true, Req::me);
        s.route("POST", "/api/User/changepass", true, r -> {
            User u = r.me();
            String np = r.need("newpass");
            if (!u.needChangePass && !st.passOk(u, r.f("oldpass"))) throw new Fail(403, "old password is wrong");
            st.setPass(u, np);
            u.needChangePass = false;
            return true;
        });
        s.route("POST", "/api/User/update", true, r -> {
            User u = r.me();
            String phone = r.f("phone").trim();
            User other = st.byPhone(phone);
            if (other != null && other != u) throw new Fail(409, "phone is bound to another account");
            u.nickname = r.f("nickname");
            u.title = r.f("title");
            u.phone = phone;
            u.email = r.f("email");
            st.setOrg(u, r.f("org"));
            return true;
        });
        s.route("POST", "/api/User/saveinfo", true, r -> {
            User u = r.me();
            String v = r.f("value");
            switch (r.need("key").toLowerCase()) {
                case "nickname" -> u.nickname = v;
                case "email" -> u.email = v;
                case "title" -> u.title = v;
                case "org", "orgname", "orgcode" -> st.setOrg(u, v);
                default -> throw new Fail(400, "cannot change " + r.f("key"));
            }
            return true;
        });
        s.route("POST", "/api/User/saveheadicon", true, r -> {
            if (r.files.isEmpty()) throw new Fail(400, "no icon file sent");
            User u = r.me();
            MeetingServer.Part p = r.files.get(0);
            u.icon = p.data();
            u.iconType = Render.imageType(p.data(), p.type());
            u.headIcon = "";                      // not a URL, so the app builds /User/headicon/{id}
            return true;
        });
        s.file("GET", "/api/User/headicon/{id}", false, r -> {
            User u = st.byIdOrAccount(r.var("id"));
            if (u == null) throw new Fail(404, "no such user");
            return u.icon != null ? new Raw(u.icon, u.iconType) : new Raw(Render.avatar(u.id), "image/png");
        });
        s.route("POST", "/api/User/bind/phone", true, r -> {
            String phone = r.need("phone");
            User other = st.byPhone(phone);
            if (other != null && other != r.me()) throw new Fail(409, "phone is bound to another account");
            return new Sms(st.sendSms(phone, "bind", r.me().id).id);
        });
        s.route("POST", "/api/User/verify/bindphone", true, r -> {
            String phone = r.need("phone");
            st.useSms(phone, r.need("code"), "bind", r.me().id);
            r.me().phone = phone;
            return true;
        });
        s.route("POST", "/api/User/bind/wechat", true, r -> {
            String unionid = r.need("unionid");
            User other = st.byOpenId(unionid);
            if (other != null && other != r.me()) throw new Fail(409, "wechat is bound to another account");
            r.me().openId = unionid;
            return true;
        });
        s.route("POST", "/api/User/close/account", true, r -> {
            User u = r.me();
            st.users.remove(u.id);
            st.tokens.values().removeIf(u.id::equals);
            st.groups.values().removeIf(g -> g.creatorId.equals(u.id));
            st.groups.values().forEach(g -> g.members.remove(u.id));
            st.meetings.values().forEach(m -> { m.attendees.remove(u.id); m.online.remove(u.id); });
            st.meetings.values().stream().filter(m -> m.creator.id.equals(u.id)).forEach(m -> m.deleted = true);
            return true;
        });

        // ---- organisations ("!" is the root)
        s.route("GET", "/api/User/list/orgs/{code}", true, r -> {
            if (r.var("code").equals("!")) {
                Org root = new Org();
                root.code = "!";
                for (Org o : st.orgs.values()) if (o.parentCode.isEmpty()) root.orgs.add(o);
                return root;
            }
            Org o = st.findOrg(r.var("code"));
            if (o == null) throw new Fail(404, "no such organisation: " + r.var("code"));
            return o;
        });
        s.route("GET", "/api/User/list/users/{orgcode}", true, r -> {
            String code = r.var("orgcode");
            Org o = code.equals("!") ? null : st.findOrg(code);
            if (o == null && !code.equals("!")) throw new Fail(404, "no such organisation: " + code);
            List<User> out = new ArrayList<>();
            for (User u : st.users.values()) if (o == null ? u.orgCode.isEmpty() : u.orgCode.equals(o.code)) out.add(u);
            return out;
        });
        s.route("GET", "/api/User/search/{orgcode}/{kw}/{page}", true, r -> {
            String code = r.var("orgcode"), kw = r.var("kw");
            Org o = code.equals("!") ? null : st.findOrg(code);
            if (o == null && !code.equals("!")) throw new Fail(404, "no such organisation: " + code);
            List<User> out = new ArrayList<>();
            for (User u : st.users.values())
                if ((o == null || under(u.orgCode, o.code)) && matches(u, kw)) out.add(u);
            return Store.page(out, intVar(r, "page"));
        });
        s.route("GET", "/api/User/find/{kw}", true, r -> {
            List<User> out = new ArrayList<>();
            for (User u : st.users.values()) if (!r.var("kw").isBlank() && matches(u, r.var("kw")) && out.size() < 50) out.add(u);
            return out;
        });

        // ---- the user's groups
        s.route("GET", "/api/Group/list", true, r -> {
            List<Group> out = new ArrayList<>();
            for (Group g : st.groups.values()) if (g.creatorId.equals(r.me().id)) out.add(groupView(g));
            return out;
        });
        s.route("GET", "/api/Group/users/{groupid}", true, r -> groupView(myGroup(r, r.var("groupid"))).users);
        s.route("POST", "/api/Group/add", true, r -> {
            Group g = new Group();
            g.id = Store.newId();
            g.name = r.need("name");
            g.creatorId = r.me().id;
            g.members = memberIds(r.f("userids"));
            st.groups.put(g.id, g);
            return true;
        });
        s.route("POST", "/api/group/remove", true, r -> st.groups.remove(myGroup(r, r.need("groupid")).id) != null);
        s.route("POST", "/api/group/save", true, r -> {
            Group g = myGroup(r, r.need("groupid"));
            g.name = r.need("name");
            g.members = memberIds(r.f("userids"));
            return true;
        });

        // ---- coins
        s.route("GET", "/api/User/coins", true, r -> r.me().coins);
        s.route("GET", "/api/coins/precheckin", true, r -> {
            User u = r.me();
            LocalDate today = LocalDate.now();
            boolean streak = u.lastCheckIn != null && !u.lastCheckIn.isBefore(today.minusDays(1));
            return new CheckIn(false, streak ? u.days : 0, u.coins, !today.equals(u.lastCheckIn));
        });
        s.route("POST", "/api/Coins/checkin", true, r -> {
            User u = r.me();
            LocalDate today = LocalDate.now();
            if (today.equals(u.lastCheckIn)) return new CheckIn(false, u.days, u.coins, false);
            u.days = today.minusDays(1).equals(u.lastCheckIn) ? u.days + 1 : 1;
            u.coins += Math.min(u.days, 7);
            u.lastCheckIn = today;
            return new CheckIn(true, u.days, u.coins, false);
        });

        // ---- misc
        s.route("GET", "/api/Misc/check/version", false, r -> st.version);
        s.route("GET", "/api/Meeting/settings", false, r -> st.settings);
        // the client package a settings' clientDownloadUrl may point at: placeholder bytes, since the
        // app only saves the file and hands it to the package installer
        s.file("GET", "/api/Misc/client/download", false, r -> new Raw(
                "PK placeholder client package".getBytes(StandardCharsets.UTF_8), "application/vnd.android.package-archive", "client.apk"));
        // the pages the manifest's help_url, policy_service_url and policy_privacy_url name; the
        // privacy text is the app's own (src/main/assets/privacy.html)
        s.file("GET", "/help", false, r -> page("帮助", """
                <h2>加入会议</h2><p>在首页点“加入会议”，输入会议号，或扫描会议二维码。</p>
                <h2>创建会议</h2><p>在首页点“创建会议”，填写会议信息、选择参会人并上传文档。</p>
                <h2>会议中</h2><p>同步模式下跟随主讲人翻页；自由模式下自行浏览文档。主讲人可以批注，所有人可以聊天和记笔记。</p>
                <h2>历史会议</h2><p>在“历史会议”中按日期、创建人或关键字查找开过的会议。</p>"""));
        s.file("GET", "/policy/service", false, r -> page("用户服务协议", """
                <p>本服务用于安排和参加会议。您应妥善保管账号和密码，并对账号下的操作负责。</p>
                <p>请勿上传违法或侵权的内容。会议创建人可以管理会议的参会人和文档。</p>
                <p>如对本协议有疑问，请联系您所在单位的会议系统管理员。</p>"""));
        s.file("GET", "/policy/privacy", false, r -> new Raw(
                java.nio.file.Files.readAllBytes(java.nio.file.Path.of("src/main/assets/privacy.html")), "text/html; charset=utf-8"));
    }

    private static Raw page(String title, String body) {
        return new Raw(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private Login passLogin(String account, String pass) {
        User u = st.findAccount(account);
        if (u == null) u = st.byPhone(account);
        if (u == null || !st.passOk(u, pass)) throw new Fail(403, "wrong account or password");
        return login(u, st.issueToken(u));
    }

    private boolean under(String orgCode, String root) {
        for (String c = orgCode; c != null && !c.isEmpty(); ) {
            if (c.equals(root)) return true;
            Org o = st.orgs.get(c);
            c = o == null ? null : o.parentCode;
        }
        return false;
    }

    private static boolean matches(User u, String kw) {
        return kw.isBlank() || Store.contains(u.account, kw) || Store.contains(u.nickname, kw)
                || Store.contains(u.phone, kw) || Store.contains(u.title, kw) || Store.contains(u.orgName, kw);
    }

    private static int intVar(Req r, String k) {
        try { return Integer.parseInt(r.var(k)); } catch (NumberFormatException e) { throw new Fail(400, "bad page: " + r.var(k)); }
    }

    private Group myGroup(Req r, String id) {
        Group g = st.groups.get(id);
        if (g == null || !g.creatorId.equals(r.me().id)) throw new Fail(404, "no such group: " + id);
        return g;
    }

    private Group groupView(Group g) {
        g.users = new ArrayList<>();
        for (String id : g.members) if (st.users.containsKey(id)) g.users.add(st.users.get(id));
        return g;
    }

    /** userids: ids or accounts, comma-joined; every one must be known. */
    private List<String> memberIds(String csv) {
        Map<String, String> ids = new LinkedHashMap<>();
        for (String k : Store.csv(csv)) {
            User u = st.byIdOrAccount(k);
            if (u == null) throw new Fail(404, "no such user: " + k);
            ids.put(u.id, u.id);
        }
        return new ArrayList<>(ids.keySet());
    }
}
