// Part of the working replacement for the app's own server (stubs/server; see AppServer).
package appserver;

import appserver.Store.*;

import java.time.LocalDate;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Every endpoint the app calls. A handler returns the reply's Data (or null) and may set the
 * reply's Message; a refusal is thrown as {@link Refused}. Field names are those the app's beans
 * read.
 */
class Api {
    static final int PAGE = 10;
    static final Random RANDOM = new Random();
    private final Store st;

    Api(Store st) { this.st = st; }

    /** A refused request: the reply carries this Code and Message, and Data when given. */
    static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final Object data;

        Refused(int code, String msg, Object data) { super(msg); this.code = code; this.data = data; }
    }

    static class Part {
        final String name, file, type;
        final byte[] data;

        Part(String name, String file, String type, byte[] data) { this.name = name; this.file = file; this.type = type; this.data = data; }
    }

    /** One request: its form fields, uploaded files, the user its atoken names (or null), the server's origin. */
    static class Req {
        final Map<String, String> p;
        final List<Part> files;
        final User user;
        final String origin;
        String msg = "成功";

        Req(Map<String, String> p, List<Part> files, User user, String origin) { this.p = p; this.files = files; this.user = user; this.origin = origin; }

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        int i(String k) {
            try { return (int) Long.parseLong(s(k)); } catch (NumberFormatException e) { return 0; }
        }

        User me() { check(user != null, 401, "请先登录"); return user; }
    }

    static void check(boolean ok, int code, String msg) { if (!ok) throw new Refused(code, msg, null); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    Object call(String ep, Req r) {
        switch (ep) {
            case "LoginAPI/SendCode": return sendCode(r);
            case "LoginAPI/LoginAvoidPwd": return phoneLogin(r);
            case "LoginAPI/BindWeChatLogin": return tokenLogin(r, true);
            case "LoginAPI/BindQQLogin": return tokenLogin(r, false);
            case "LoginAPI/NewDevice": return newDevice(r);
            case "UsersAPI/RegisterUser": return register(r);
            case "UsersAPI/GetUser": return getUser(r);
            case "UsersAPI/UpdateUser": return updateUser(r);
            case "UsersAPI/UserBind": return bind(r);
            case "UsersAPI/FeedBackUser": return feedback(r);
            case "UsersAPI/ShareSuccess": return shareSuccess(r);
            case "UsersAPI/GetShareContent": return shareContent(r);
            case "UsersAPI/GetIsNewApp": return version(r);
            case "UploadAPI/FileUpload": return upload(r);
            case "WallpaperAPI/GetClassList": return st.Classes.stream().map(c -> m("ID", c.ID, "ClassName", c.ClassName, "BackgroundImage", abs(r, c.Img))).collect(Collectors.toList());
            case "WallpaperAPI/GetChoicenessList": return page(choiceness(), r.i("pindex"), w -> item(r, w));
            case "WallpaperAPI/GetNewList": return page(newest(), r.i("pindex"), w -> item(r, w));
            case "WallpaperAPI/GetListByClassID": return page(byClass(r.i("classId"), r.i("type")), r.i("pindex"), w -> item(r, w));
            case "WallpaperAPI/GetHotList": return page(st.HotTypes, r.i("pindex"), h -> hotType(r, h));
            case "WallpaperAPI/GetBannerList": return banners(r);
            case "WallpaperAPI/GetWPInfoByWPMID": return item(r, wallpaper(r.i("WPMId")));
            case "WallpaperAPI/LookWPDetail": return look(r);
            case "WallpaperAPI/SetDownWP": return download(r);
            case "WallpaperAPI/SetCollection": return collect(r, true);
            case "WallpaperAPI/CancelCollection": return collect(r, false);
            case "WallpaperAPI/SetDelRecord": return delete(r);
            case "WallpaperAPI/GetMyWPList": return myWorks(r);
            case "WallpaperAPI/GetMyDownLoadList": return ownList(r, st.downloads);
            case "WallpaperAPI/GetMyCollectionList": return ownList(r, st.collects);
            case "WallpaperAPI/PublishWallpaper": return publish(r);
            case "WallpaperAPI/GetMyWallet": return wallet(r);
            case "WallpaperAPI/GetGoldList": return goldTrend(r);
            case "SearchAPI/Search": return page(filter(newest(), w -> matches(w, r.s("content"))), r.i("pageIndex"), w -> item(r, w));
            case "SearchAPI/SearchHotType": return page(filter(st.HotTypes, h -> h.TName.contains(r.s("content"))), r.i("pageIndex"), h -> hotType(r, h));
            case "SearchAPI/SearchInveteUser": return searchInvitees(r);
            case "TaskAPI/GetShow": return show(r);
            case "TaskAPI/SignIn": return signIn(r);
            case "TaskAPI/SignDouble": return signDouble(r);
            case "TaskAPI/GetTaskList": return tasks(r);
            case "TaskAPI/FinshTask": return finishTask(r);
            case "TaskAPI/LookVideoFunc": return lookVideo(r);
            case "TaskAPI/AddInviteCode": return addInviteCode(r);
            case "TaskAPI/GetInvitePage": return invitePage(r);
            case "TaskAPI/GetInviteRecord": return inviteRecord(r);
            case "TaskAPI/GetInviteGold": return inviteGold(r);
            case "CashAPI/GetCashAmount": return cashOptions(r);
            case "CashAPI/CashAmount": return cash(r);
            case "CashAPI/GetCashRecordList": return cashRecords(r);
            default: throw new Refused(404, "接口不存在: " + ep, null);
        }
    }

    // ---- helpers

    static String abs(Req r, String path) { return path == null || path.isEmpty() || path.startsWith("http") ? path : r.origin + path; }

    static String nz(String s) { return s == null ? "" : s; }

    static <T> List<T> filter(List<T> list, Predicate<T> p) { return list.stream().filter(p).collect(Collectors.toList()); }

    /** Page pindex (from 1) of all, as {Datalist, Totalcount}. */
    static <T> Map<String, Object> page(List<T> all, int pindex, Function<T, Object> f) {
        return m("Datalist", slice(all, pindex).stream().map(f).collect(Collectors.toList()), "Totalcount", all.size());
    }

    static <T> List<T> slice(List<T> all, int pindex) {
        int from = Math.max(pindex - 1, 0) * PAGE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + PAGE, all.size()));
    }

    /** {List, Paging{Total}}: the paging shape of the invite and cash records. */
    static <T> Map<String, Object> paged(List<T> all, int pindex, Function<T, Object> f) {
        return m("List", slice(all, pindex).stream().map(f).collect(Collectors.toList()),
                "Paging", m("Total", all.size(), "PageIndex", Math.max(pindex, 1), "PageSize", PAGE));
    }

    static double rmb(Store st, int gold) { return Math.round(gold * 100.0 / st.Ratio) / 100.0; }

    boolean codeOk(String mobile, String code) { return !code.isEmpty() && code.equals(st.codes.get(mobile)); }

    Wallpaper wallpaper(int id) { Wallpaper w = st.wallpaper(id); check(w != null, 1, "壁纸不存在"); return w; }

    List<Wallpaper> newest() {
        List<Wallpaper> l = filter(st.Wallpapers, w -> !w.Pending);
        l.sort((a, b) -> b.ID - a.ID);
        return l;
    }

    List<Wallpaper> choiceness() {
        List<Wallpaper> l = newest();
        l.sort((a, b) -> a.HotValue != b.HotValue ? b.HotValue - a.HotValue : a.ID - b.ID);
        return l;
    }

    /** type 0: by category; type 1: by hot type; otherwise the choiceness list. */
    List<Wallpaper> byClass(int id, int type) {
        if (type == 0) return filter(newest(), w -> w.ClassID == id);
        if (type != 1) return choiceness();
        HotType h = Store.find(st.HotTypes, x -> x.ID == id);
        return h == null ? new ArrayList<>() : hotWallpapers(h);
    }

    List<Wallpaper> hotWallpapers(HotType h) { return filter(newest(), w -> h.Wps.contains(w.ID)); }

    boolean matches(Wallpaper w, String text) {
        Category c = Store.find(st.Classes, x -> x.ID == w.ClassID);
        User u = st.user(w.Creater);
        String all = (nz(w.Description) + " " + (c == null ? "" : c.ClassName) + " " + (u == null ? "" : u.NickName)).toLowerCase();
        return all.contains(text.toLowerCase());
    }

    Map<String, Object> item(Req r, Wallpaper w) {
        Category c = Store.find(st.Classes, x -> x.ID == w.ClassID);
        User u = st.user(w.Creater);
        boolean mine = r.user != null && st.list(st.collects, r.user).contains(w.ID);
        Map<String, Object> d = m("ID", w.ID, "Creater", w.Creater, "NickName", u == null ? "" : u.NickName,
                "HeadImg", u == null ? "" : abs(r, u.HeadImg), "ClassName", c == null ? "" : c.ClassName, "WpClassID", w.ClassID,
                "WpType", w.WpType, "Description", nz(w.Description), "Collection", mine ? 1 : 0, "CollectionCount", w.CollectionCount,
                "DownCount", w.DownCount, "ShareCount", w.ShareCount, "LookCount", w.LookCount, "State", w.Pending ? 0 : 1, "CTime", w.CTime);
        return m("ID", w.ID, "FileUrl", abs(r, w.FileUrl), "HotValue", w.HotValue, "Detail", Collections.singletonList(d));
    }

    Map<String, Object> hotType(Req r, HotType h) {
        List<Object> imgs = hotWallpapers(h).stream().limit(3).map(w -> m("FileUrl", abs(r, w.FileUrl))).collect(Collectors.toList());
        return m("ID", h.ID, "TName", h.TName, "Imgs", imgs);
    }

    Map<String, Object> login(Req r, User u, String token) {
        return m("ID", u.ID, "NO", u.NO, "IMSign", nz(u.IMSign), "NickName", u.NickName, "Sex", u.Sex, "HeadImg", abs(r, u.HeadImg),
                "Age", u.Age, "atoken", token, "City", nz(u.City), "Signature", nz(u.Signature), "Province", nz(u.Province), "IsPerfect", u.IsPerfect);
    }

    List<User> invitees(User u) {
        List<User> l = filter(st.Users, x -> x.InvitedBy == u.ID);
        l.sort((a, b) -> b.InviteTime.compareTo(a.InviteTime));
        return l;
    }

    // ---- login and users

    Object sendCode(Req r) {
        String mobile = r.s("Mobile");
        check(mobile.matches("1\\d{10}"), 1, "请输入正确的手机号");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        st.codes.put(mobile, code);
        System.out.println("[appserver] SMS code for " + mobile + ": " + code);
        r.msg = "验证码已发送";
        return null;
    }

    Object phoneLogin(Req r) {
        String mobile = r.s("Mobile");
        check(codeOk(mobile, r.s("Code")), 1, "验证码错误");
        User u = byMobile(mobile);
        r.msg = "登录成功";
        return login(r, u, st.token(u));
    }

    /** The user of that phone number, made (profile not complete) if new. */
    User byMobile(String mobile) {
        User u = Store.find(st.Users, x -> mobile.equals(x.Mobile));
        if (u == null) (u = st.newUser()).Mobile = mobile;
        return u;
    }

    Object register(Req r) {
        String mobile = r.s("Mobile");
        check(codeOk(mobile, r.s("Code")), 1, "验证码错误");
        check(!r.s("nickName").isEmpty(), 1, "请填写昵称");
        User u = byMobile(mobile);
        u.NickName = r.s("nickName");
        if (!r.s("headImg").isEmpty()) u.HeadImg = r.s("headImg");
        u.Sex = r.i("sex");
        u.IsPerfect = 1;
        r.msg = "注册成功";
        return login(r, u, u == r.user ? r.s("atoken") : st.token(u));
    }

    /** WeChat or QQ: the user is the one that token belongs to, made on first use. */
    Object tokenLogin(Req r, boolean wechat) {
        String token = r.s("AccessToekn");
        check(!token.isEmpty(), 1, "授权失败");
        User u = Store.find(st.Users, x -> token.equals(wechat ? x.WxToken : x.QqToken));
        if (u == null) {
            u = st.newUser();
            u.IsPerfect = 1;
            if (wechat) {
                u.WxToken = token;
                u.WeChat = 1;
                u.NickName = u.WeChatName = "微信用户" + u.NO;
            } else {
                u.QqToken = token;
                u.NickName = "QQ用户" + u.NO;
            }
        }
        r.msg = "登录成功";
        return login(r, u, st.token(u));
    }

    Object newDevice(Req r) {
        check(!r.s("DeviceIdentifyer").isEmpty(), 1, "设备号为空");
        st.devices.add(r.s("DeviceIdentifyer"));
        return null;
    }

    /** SeeType 0: the caller's own profile; otherwise OtherUserId's public one. */
    Object getUser(Req r) {
        User u = r.i("SeeType") == 0 ? r.me() : st.user(r.i("OtherUserId"));
        check(u != null, 1, "用户不存在");
        boolean self = u == r.user;
        int works = filter(st.Wallpapers, w -> w.Creater == u.ID && (self || !w.Pending)).size();
        return m("ID", u.ID, "NO", u.NO, "NickName", u.NickName, "HeadImg", abs(r, u.HeadImg), "Sex", u.Sex, "Signature", nz(u.Signature),
                "WallpaperCount", m("WallpaperCount", works, "DownCount", st.list(st.downloads, u).size(), "CollectionCount", st.list(st.collects, u).size()),
                "RecommendCount", filter(st.Banners, b -> b.Position == 1).size(),
                "Gold", self ? u.Gold : 0, "BalanceRMB", self ? rmb(st, u.Gold) : 0,
                "MobilePhone", self ? nz(u.Mobile) : "", "WeChat", u.WeChat, "WeChatName", nz(u.WeChatName));
    }

    /** updPlace 1: head image URL; 2: nickname. */
    Object updateUser(Req r) {
        User u = r.me();
        String txt = r.s("txt");
        check(!txt.isEmpty(), 1, "内容不能为空");
        int place = r.i("updPlace");
        check(place == 1 || place == 2, 1, "不支持的修改项");
        if (place == 1) u.HeadImg = txt;
        else u.NickName = txt;
        r.msg = "修改成功";
        return null;
    }

    /** Type 1: phone (Content = number, Code = SMS code); Type 2: WeChat (Content = its token). */
    Object bind(Req r) {
        User u = r.me();
        String content = r.s("Content");
        int type = r.i("Type");
        if (type == 1) {
            check(codeOk(content, r.s("Code")), 1, "验证码错误");
            User o = Store.find(st.Users, x -> content.equals(x.Mobile));
            check(o == null || o == u, 1, "该手机号已绑定其他账号");
            u.Mobile = content;
        } else {
            check(type == 2, 1, "不支持的绑定类型");
            check(!content.isEmpty(), 1, "授权失败");
            User o = Store.find(st.Users, x -> content.equals(x.WxToken));
            check(o == null || o == u, 1, "该微信已绑定其他账号");
            u.WxToken = content;
            u.WeChat = 1;
            if (u.WeChatName == null) u.WeChatName = "微信用户" + u.NO;
        }
        r.msg = "绑定成功";
        return null;
    }

    Object feedback(Req r) {
        User u = r.me();
        check(!r.s("FDescription").isEmpty(), 1, "请填写反馈内容");
        st.feedback.add(m("UserID", u.ID, "FDescription", r.s("FDescription"), "FImgs", r.s("FImgs"), "CTime", st.now()));
        r.msg = "感谢您的反馈";
        return null;
    }

    /** Type 1: a wallpaper (RelationId = its ID); Type 0: the invite page. */
    Object shareSuccess(Req r) {
        if (r.i("Type") == 1) wallpaper(r.i("RelationId")).ShareCount++;
        r.msg = "分享成功";
        return null;
    }

    Object shareContent(Req r) {
        if (r.i("Type") == 1) {
            Wallpaper w = wallpaper(r.i("RelationId"));
            return m("Title", "发现一张好看的壁纸", "Content", nz(w.Description), "LinkUrl", r.origin + "page/wallpaper-" + w.ID, "Img", abs(r, w.FileUrl));
        }
        User u = r.i("RelationId") > 0 ? st.user(r.i("RelationId")) : r.user;
        check(u != null, 1, "用户不存在");
        return m("Title", "一起来领金币", "Content", "填写我的邀请码 " + u.InviteCode + "，注册就送金币",
                "LinkUrl", r.origin + "page/invite-" + u.InviteCode, "Img", r.origin + "img/logo.png");
    }

    /** An update is offered when the current VersionName is above the version the request carries. */
    Object version(Req r) {
        Version v = st.Version;
        return m("IsNewApp", newer(v.VersionName, r.s("version")) ? 1 : 0, "VersionName", v.VersionName,
                "UpdateApp", m("LinkUrl", abs(r, v.LinkUrl), "Tips", v.Tips, "IsForce", v.IsForce));
    }

    /** Whether dotted version a is above b, compared part by part as numbers (1.0.10 is above 1.0.9). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int d = Integer.compare(part(x, k), part(y, k));
            if (d != 0) return d > 0;
        }
        return false;
    }

    private static int part(String[] v, int k) {
        try { return Integer.parseInt(v[k]); } catch (RuntimeException e) { return 0; }
    }

    Object upload(Req r) {
        r.me();
        List<Part> files = filter(r.files, f -> f.name.equals("files"));
        check(!files.isEmpty(), 1, "请选择文件");
        String url = null;
        for (Part f : files) {
            int dot = f.file.lastIndexOf('.');
            String name = st.next() + (dot >= 0 ? f.file.substring(dot).toLowerCase() : ".png");
            st.uploads.put(name, f);
            if (url == null) url = r.origin + "upload/" + name;
        }
        r.msg = "上传成功";
        return m("ImageUrl", url);
    }

    // ---- wallpapers

    Object banners(Req r) {
        int position = r.i("position");
        return page(filter(st.Banners, b -> b.Position == position), r.i("pindex"),
                b -> m("ID", b.ID, "Title", b.Title, "BackgroundImage", abs(r, b.Img), "Url", abs(r, b.Url)));
    }

    Object look(Req r) {
        Wallpaper w = wallpaper(r.i("WPId"));
        w.LookCount++;
        w.HotValue++;
        st.did(r.user, "LookWallpaper");
        return null;
    }

    Object download(Req r) {
        User u = r.me();
        Wallpaper w = wallpaper(r.i("WPMID"));
        w.DownCount++;
        w.HotValue++;
        List<Integer> l = st.list(st.downloads, u);
        l.remove((Integer) w.ID);
        l.add(0, w.ID);
        st.did(u, "DownWallpaper");
        return null;
    }

    Object collect(Req r, boolean on) {
        User u = r.me();
        Wallpaper w = wallpaper(r.i("WPMID"));
        List<Integer> l = st.list(st.collects, u);
        if (on && !l.contains(w.ID)) {
            l.add(0, w.ID);
            w.CollectionCount++;
            st.did(u, "PariseWallpaper");
        } else if (!on && l.remove((Integer) w.ID)) {
            w.CollectionCount--;
        }
        r.msg = on ? "收藏成功" : "已取消收藏";
        return null;
    }

    /** type 0: a collection; 1: a download record; 2: one's own work. */
    Object delete(Req r) {
        User u = r.me();
        Wallpaper w = wallpaper(r.i("WPMID"));
        int type = r.i("type");
        if (type == 0) {
            if (st.list(st.collects, u).remove((Integer) w.ID)) w.CollectionCount--;
        } else if (type == 1) {
            st.list(st.downloads, u).remove((Integer) w.ID);
        } else {
            check(type == 2, 1, "不支持的删除类型");
            check(w.Creater == u.ID, 1, "只能删除自己的作品");
            st.Wallpapers.remove(w);
        }
        r.msg = "删除成功";
        return null;
    }

    Object myWorks(Req r) {
        User u = r.me();
        List<Wallpaper> l = filter(st.Wallpapers, w -> w.Creater == u.ID);
        l.sort((a, b) -> b.ID - a.ID);
        return page(l, r.i("pindex"), w -> item(r, w));
    }

    /** Downloads or collections of OUserID when sent, else of the caller. */
    Object ownList(Req r, Map<Integer, List<Integer>> lists) {
        User u = r.i("OUserID") > 0 ? st.user(r.i("OUserID")) : r.me();
        check(u != null, 1, "用户不存在");
        List<Wallpaper> l = new ArrayList<>();
        for (int id : st.list(lists, u)) {
            Wallpaper w = st.wallpaper(id);
            if (w != null && (!w.Pending || w.Creater == u.ID)) l.add(w);
        }
        return page(l, r.i("pindex"), w -> item(r, w));
    }

    Object publish(Req r) {
        User u = r.me();
        check(!r.s("WpFile").isEmpty(), 1, "请上传壁纸");
        check(Store.find(st.Classes, c -> c.ID == r.i("WpClassID")) != null, 1, "请选择分类");
        Wallpaper w = new Wallpaper();
        for (Wallpaper x : st.Wallpapers) w.ID = Math.max(w.ID, x.ID);
        w.ID++;
        w.ClassID = r.i("WpClassID");
        w.WpType = r.i("WpType");
        w.Creater = u.ID;
        w.FileUrl = r.s("WpFile");
        w.Description = r.s("Description");
        w.Pending = true;
        w.CTime = st.now();
        st.Wallpapers.add(w);
        st.did(u, "PublishWallpaper");
        r.msg = "发布成功，等待审核";
        return m("ID", w.ID);
    }

    // ---- gold, sign-in, tasks, invites

    Object wallet(Req r) {
        User u = r.me();
        int today = 0, total = 0;
        for (Store.Gold g : st.golds) {
            if (g.UserID != u.ID || g.Inout != 1) continue;
            total += g.TValue;
            if (g.CTime.startsWith(st.today())) today += g.TValue;
        }
        return m("Gold", u.Gold, "DataGold", today, "TotalGold", total, "Ratio", st.Ratio + "金币=1元");
    }

    /** The ledger by day, newest first: [{Dtime, Total, Details[]}]. */
    Object goldTrend(Req r) {
        User u = r.me();
        Map<String, List<Store.Gold>> days = new LinkedHashMap<>();
        for (int i = st.golds.size() - 1; i >= 0; i--) {
            Store.Gold g = st.golds.get(i);
            if (g.UserID == u.ID) days.computeIfAbsent(g.CTime.substring(0, 10), k -> new ArrayList<>()).add(g);
        }
        List<Object> out = new ArrayList<>();
        days.forEach((day, l) -> out.add(m("Dtime", day, "Total", l.stream().filter(g -> g.Inout == 1).mapToInt(g -> g.TValue).sum(),
                "Details", l.stream().map(g -> m("TName", g.TName, "TaskType", g.TaskType, "Inout", g.Inout, "TValue", g.TValue, "CTime", g.CTime)).collect(Collectors.toList()))));
        return out;
    }

    List<Sign> signs(User u) { return filter(st.signs, s -> s.UserID == u.ID); }

    /** Days signed in a row, ending today or yesterday. */
    int streak(List<Sign> l) {
        if (l.isEmpty()) return 0;
        String day = l.get(l.size() - 1).Date;
        if (!day.equals(st.today()) && !day.equals(st.yesterday())) return 0;
        int n = 1;
        for (int i = l.size() - 1; i > 0; i--) {
            LocalDate a = LocalDate.parse(l.get(i).Date), b = LocalDate.parse(l.get(i - 1).Date);
            if (!b.plusDays(1).equals(a)) break;
            n++;
        }
        return n;
    }

    Object show(Req r) {
        User u = r.me();
        List<Sign> l = signs(u);
        int streak = streak(l), pos = streak == 0 ? 0 : (streak - 1) % 7 + 1;
        List<Object> week = new ArrayList<>();
        for (int d = 1; d <= 7; d++) {
            Sign s = d <= pos ? l.get(l.size() - pos + d - 1) : null;
            week.add(s == null ? m("ID", 0, "Day", d, "Gold", st.SignGold[d - 1], "CTime", "", "UTime", "", "IsSign", 0, "IsDouble", 0)
                    : m("ID", s.ID, "Day", d, "Gold", s.Gold, "CTime", s.CTime, "UTime", s.CTime, "IsSign", 1, "IsDouble", s.IsDouble));
        }
        boolean today = !l.isEmpty() && l.get(l.size() - 1).Date.equals(st.today());
        int total = l.stream().mapToInt(s -> s.Gold * (1 + s.IsDouble)).sum();
        return m("Balance", m("Gold", u.Gold, "BalanceRMB", rmb(st, u.Gold)),
                "SignInformation", m("TotalGold", total, "ConsecutiveDay", pos, "IsSignDay", today ? 1 : 0, "SignList", week),
                "MyAddInvite", u.InvitedBy != 0 ? 1 : 0);
    }

    /** Once a day; a second call is refused with that day's {SignId, Gold}. */
    Object signIn(Req r) {
        User u = r.me();
        List<Sign> l = signs(u);
        Sign last = l.isEmpty() ? null : l.get(l.size() - 1);
        if (last != null && last.Date.equals(st.today())) throw new Refused(1, "今天已经签到过了", m("SignId", last.ID, "Gold", last.Gold));
        Sign s = new Sign();
        s.ID = st.next();
        s.UserID = u.ID;
        s.Day = streak(l) % 7 + 1;
        s.Gold = st.SignGold[s.Day - 1];
        s.Date = st.today();
        s.CTime = st.now();
        st.signs.add(s);
        st.addGold(u, s.Gold, "第" + s.Day + "天签到", "签到");
        r.msg = "签到成功";
        return m("SignId", s.ID, "Gold", s.Gold);
    }

    Object signDouble(Req r) {
        User u = r.me();
        Sign s = Store.find(st.signs, x -> x.ID == r.i("signId") && x.UserID == u.ID);
        check(s != null, 1, "签到记录不存在");
        check(s.IsDouble == 0, 1, "已经翻倍过了");
        s.IsDouble = 1;
        st.addGold(u, s.Gold, "签到翻倍", "签到");
        r.msg = "翻倍成功";
        return m("SignId", s.ID, "Gold", s.Gold);
    }

    /** Whether a 新手任务 is done (its reward may then be taken once). */
    boolean newTaskDone(User u, String tcode) {
        switch (tcode) {
            case "BindWeChat": return u.WeChat == 1;
            case "BindMobile": return !nz(u.Mobile).isEmpty();
            case "FirstWithdrawal": return Store.find(st.cashouts, c -> c.UserID == u.ID) != null;
            case "FillInvitationCode": return u.InvitedBy != 0;
            default: return false;
        }
    }

    String dayKey(User u, Task t) { return u.ID + "|" + st.today() + "|" + t.TCode; }

    Map<String, Object> task(Req r, User u, Task t) {
        int finished, isFinish, state, videos = 0;
        if (t.TaskType == 0) {
            boolean got = st.count(st.claimed, u.ID + "|" + t.TCode) > 0, done = newTaskDone(u, t.TCode);
            finished = done ? 1 : 0;
            isFinish = got ? 1 : 0;
            state = got ? 1 : done ? 2 : 0;
        } else if (t.TaskType == 1) {
            boolean video = "PlayVideo".equals(t.TCode);
            finished = Math.min(st.count(st.done, dayKey(u, t)), t.TRepeatCount);
            int got = st.count(st.claimed, dayKey(u, t));
            if (video) videos = got;
            isFinish = video ? (got >= t.TRepeatCount ? 1 : 0) : (got > 0 ? 1 : 0);
            boolean ready = video ? got < finished : finished >= t.TRepeatCount;
            state = isFinish == 1 ? 1 : ready ? 2 : 0;
        } else {
            finished = invitees(u).size();
            isFinish = 0;
            state = 0;
        }
        Map<String, Object> m = m("ID", t.ID, "TaskType", t.TaskType, "TCode", t.TCode, "TName", t.TName, "TContent", t.TContent,
                "TValue", t.TValue, "TRepeat", t.TRepeatCount > 1 ? 1 : 0, "TRepeatCount", t.TRepeatCount, "TSort", t.ID, "Remark", "",
                "IsFinish", isFinish, "FinishCount", finished, "State", state, "UserID", u.ID, "TaskImg", abs(r, t.Img));
        if (t.TaskType == 1) m.put("ReviceVideoCount", videos);
        return m;
    }

    /** Data{Title{Today, New, Forever}, List{Today[], New[], Forever[]}}: 每日任务, 新手任务, 长期任务. */
    @SuppressWarnings("unchecked")
    Object tasks(Req r) {
        User u = r.me();
        Map<String, Object> lists = m("Forever", new ArrayList<>(), "New", new ArrayList<>(), "Today", new ArrayList<>());
        for (Task t : st.Tasks) {
            String key = t.TaskType == 0 ? "New" : t.TaskType == 1 ? "Today" : "Forever";
            ((List<Object>) lists.get(key)).add(task(r, u, t));
        }
        return m("Title", m("Today", "每日任务", "New", "新手任务", "Forever", "长期任务"), "List", lists);
    }

    /** Takes a task's reward: a 新手任务 once when done, a 每日任务 once a day when done (PlayVideo once per video watched). */
    Object finishTask(Req r) {
        User u = r.me();
        Task t = Store.find(st.Tasks, x -> x.TCode.equals(r.s("TCode")));
        check(t != null && t.TaskType != 2, 1, "任务不存在");
        if (t.TaskType == 0) {
            String key = u.ID + "|" + t.TCode;
            check(st.count(st.claimed, key) == 0, 1, "您已领取过该奖励");
            check(newTaskDone(u, t.TCode), 1, "任务还未完成");
            st.bump(st.claimed, key);
        } else {
            String key = dayKey(u, t);
            int done = Math.min(st.count(st.done, key), t.TRepeatCount), got = st.count(st.claimed, key);
            if ("PlayVideo".equals(t.TCode)) {
                check(got < done, 1, got >= t.TRepeatCount ? "您已领取过该奖励" : "请先观看视频");
            } else {
                check(got == 0, 1, "您已领取过该奖励");
                check(done >= t.TRepeatCount, 1, "任务还未完成");
            }
            st.bump(st.claimed, key);
        }
        st.addGold(u, t.TValue, t.TName, t.TaskType == 0 ? "新手任务" : "每日任务");
        r.msg = "领取成功";
        return m("Gold", t.TValue);
    }

    /** type 1: a video of the daily PlayVideo task; type 0: the video of a sign-in double. */
    Object lookVideo(Req r) {
        User u = r.me();
        if (r.i("type") == 1) st.did(u, "PlayVideo");
        return null;
    }

    Object addInviteCode(Req r) {
        User u = r.me();
        check(u.InvitedBy == 0, 1, "您已填写过邀请码");
        User by = Store.find(st.Users, x -> x.InviteCode.equalsIgnoreCase(r.s("inviteCode")));
        check(by != null, 1, "邀请码不存在");
        check(by != u, 1, "不能填写自己的邀请码");
        u.InvitedBy = by.ID;
        u.InviteTime = st.now();
        u.InviteReward = st.InviteGold;
        st.addGold(by, st.InviteGold, "邀请好友 " + u.NickName, "邀请");
        r.msg = "填写成功";
        return null;
    }

    Object invitePage(Req r) {
        User u = r.me();
        List<User> l = invitees(u);
        return m("InvateCode", u.InviteCode, "InviteGold", st.InviteGold,
                "InvitationInformation", m("PeopleCount", l.size(), "SumGold", l.stream().mapToInt(x -> x.InviteReward).sum()));
    }

    static String day(String s) { return s.length() > 10 ? s.substring(0, 10) : s; }

    /** Invitees whose invite falls between beginTime and endTime (days, inclusive). */
    Object inviteRecord(Req r) {
        User u = r.me();
        String from = day(r.s("beginTime")), to = day(r.s("endTime"));
        List<User> l = filter(invitees(u), x -> day(x.InviteTime).compareTo(from) >= 0 && (to.isEmpty() || day(x.InviteTime).compareTo(to) <= 0));
        return paged(l, r.i("pageIndex"), x -> m("ID", x.ID, "HeadImg", abs(r, x.HeadImg), "NickName", x.NickName, "TValue", x.InviteReward, "CTime", x.InviteTime));
    }

    /** Invite gold earned in the month that beginTime starts. */
    Object inviteGold(Req r) {
        User u = r.me();
        String month = r.s("beginTime").length() >= 7 ? r.s("beginTime").substring(0, 7) : st.today().substring(0, 7);
        return invitees(u).stream().filter(x -> x.InviteTime.startsWith(month)).mapToInt(x -> x.InviteReward).sum();
    }

    Object searchInvitees(Req r) {
        User u = r.me();
        String text = r.s("content");
        List<User> l = filter(invitees(u), x -> x.NickName.contains(text) || String.valueOf(x.ID).equals(text) || String.valueOf(x.NO).equals(text));
        return page(l, r.i("pageIndex"), x -> m("ID", x.ID, "HeadImg", abs(r, x.HeadImg), "NickName", x.NickName, "CTime", x.InviteTime));
    }

    // ---- cash

    boolean cashedBefore(User u) { return Store.find(st.cashouts, c -> c.UserID == u.ID) != null; }

    Object cashOptions(Req r) {
        User u = r.me();
        boolean before = cashedBefore(u);
        List<Object> l = new ArrayList<>();
        for (Store.Cash c : st.Cash)
            if (!c.NewUser || !before) l.add(m("ID", c.ID, "Amount", c.Amount, "GoldPrice", "金币：" + c.Gold, "IsNewUser", c.NewUser ? 0 : 1));
        return m("Gold", u.Gold, "CashMaster", l);
    }

    /** Refused: Code 3 no phone, Code 2 no WeChat, Code 1 gold short or other reasons. */
    Object cash(Req r) {
        User u = r.me();
        Store.Cash c = Store.find(st.Cash, x -> x.ID == r.i("amountId"));
        check(c != null, 1, "提现金额不存在");
        check(!nz(u.Mobile).isEmpty(), 3, "为保障账号安全，提现前需绑定手机号");
        check(u.WeChat == 1, 2, "为保障账号安全，提现前需绑定手机号和微信");
        check(!c.NewUser || !cashedBefore(u), 1, "新人专享仅限首次提现");
        check(u.Gold >= c.Gold, 1, "金币不足，还差" + (c.Gold - u.Gold) + "金币");
        u.Gold -= c.Gold;
        st.ledger(u.ID, 0, c.Gold, "提现 " + c.Amount, "提现");
        Cashout o = new Cashout();
        o.ID = st.next();
        o.UserID = u.ID;
        o.RMB = c.Amount;
        o.RemainGold = String.valueOf(u.Gold);
        o.CTime = st.now();
        st.cashouts.add(o);
        r.msg = "提现申请已提交，等待审核";
        return m("ID", o.ID);
    }

    Object cashRecords(Req r) {
        User u = r.me();
        List<Cashout> l = filter(st.cashouts, c -> c.UserID == u.ID);
        Collections.reverse(l);
        return paged(l, r.i("pageIndex"), c -> m("ID", c.ID, "RMB", c.RMB, "RemainGold", c.RemainGold, "CTime", c.CTime, "Status", c.Status));
    }
}
