// Part of the working replacement for the app's own server (stubs/server; see AppServer).
package appserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;

/**
 * The server's whole state, in memory. The seed fields (PascalCase, as in seed.json) are read
 * once at start; the transient ones are what the requests build up.
 */
public class Store {
    public static class User {
        public int ID, NO, Sex, Age, WeChat, IsPerfect, Gold, InvitedBy, InviteReward;
        public String NickName, HeadImg, Mobile, WeChatName, WxToken, QqToken, InviteCode, InviteTime,
                City, Province, Signature, IMSign, CTime;
    }

    public static class Category { public int ID; public String ClassName, Img; }

    public static class Wallpaper {
        public int ID, ClassID, Creater, WpType, HotValue, DownCount, CollectionCount, ShareCount, LookCount;
        public boolean Pending;
        public String Description, FileUrl, CTime;
    }

    public static class HotType { public int ID; public String TName; public List<Integer> Wps; }

    public static class Banner { public int ID, Position; public String Title, Img, Url; }

    public static class Cash { public int ID, Gold; public boolean NewUser; public String Amount; }

    /** TaskType 0 = 新手任务 (once), 1 = 每日任务 (per day), 2 = 长期任务. */
    public static class Task { public int ID, TaskType, TValue, TRepeatCount; public String TCode, TName, TContent, Img; }

    public static class Version { public int IsForce; public String VersionName, Tips, LinkUrl; }

    /** One line of a user's gold ledger; Inout 1 = in, 0 = out. */
    public static class Gold { public int UserID, Inout, TValue; public String TName, TaskType, CTime; }

    public static class Sign { public int ID, UserID, Day, Gold, IsDouble; public String Date, CTime; }

    public static class Cashout { public int ID, UserID, Status; public String RMB, RemainGold, CTime; }

    // seed
    public int Ratio, InviteGold;
    public int[] SignGold;
    public List<User> Users;
    public List<Category> Classes;
    public List<Wallpaper> Wallpapers;
    public List<HotType> HotTypes;
    public List<Banner> Banners;
    public List<Cash> Cash;
    public List<Task> Tasks;
    public Version Version;

    // built up by requests
    public transient Clock clock = Clock.systemDefaultZone();
    public transient Map<String, Integer> tokens = new HashMap<>();
    public transient Map<String, String> codes = new HashMap<>();
    public transient Map<Integer, List<Integer>> collects = new HashMap<>(), downloads = new HashMap<>();
    public transient List<Gold> golds = new ArrayList<>();
    public transient List<Sign> signs = new ArrayList<>();
    public transient List<Cashout> cashouts = new ArrayList<>();
    /** "user|date|TCode" → actions done that day / rewards taken that day; "user|TCode" for once-only tasks. */
    public transient Map<String, Integer> done = new HashMap<>(), claimed = new HashMap<>();
    public transient List<Map<String, Object>> feedback = new ArrayList<>();
    public transient Set<String> devices = new HashSet<>();
    public transient Map<String, Api.Part> uploads = new HashMap<>();
    transient int seq = 1000;

    static Store load() {
        Store s = new Gson().fromJson(new InputStreamReader(
                Store.class.getResourceAsStream("/appserver/seed.json"), StandardCharsets.UTF_8), Store.class);
        for (User u : s.Users) {
            if (u.HeadImg == null) u.HeadImg = "img/head" + u.ID + ".png";
            if (u.InviteCode == null) u.InviteCode = "WP" + (1000 + u.ID);
            if (u.InvitedBy != 0 && u.InviteTime == null) { u.InviteTime = s.now(); u.InviteReward = s.InviteGold; }
            u.CTime = s.now();
            if (u.Gold > 0) s.ledger(u.ID, 1, u.Gold, "初始金币", "系统");
        }
        for (Category c : s.Classes) if (c.Img == null) c.Img = "img/class" + c.ID + ".png";
        for (Banner b : s.Banners) if (b.Img == null) b.Img = "img/banner" + b.ID + ".png";
        for (Task t : s.Tasks) if (t.Img == null) t.Img = "img/task-" + t.TCode + ".png";
        for (Wallpaper w : s.Wallpapers) {
            if (w.FileUrl == null) w.FileUrl = "img/wp" + w.ID + ".png";
            w.CTime = LocalDateTime.now(s.clock).minusHours(s.Wallpapers.size() - w.ID).format(TIME);
        }
        return s;
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    String now() { return LocalDateTime.now(clock).format(TIME); }

    String today() { return now().substring(0, 10); }

    String yesterday() { return LocalDateTime.now(clock).minusDays(1).format(TIME).substring(0, 10); }

    int next() { return ++seq; }

    static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    User user(int id) { return find(Users, u -> u.ID == id); }

    User byToken(String token) { Integer id = token == null ? null : tokens.get(token); return id == null ? null : user(id); }

    String token(User u) { String t = UUID.randomUUID().toString().replace("-", ""); tokens.put(t, u.ID); return t; }

    User newUser() {
        User u = new User();
        for (User x : Users) u.ID = Math.max(u.ID, x.ID);
        u.ID++;
        u.NO = 100000 + u.ID;
        u.HeadImg = "img/head" + u.ID + ".png";
        u.InviteCode = "WP" + (1000 + u.ID);
        u.NickName = "用户" + u.NO;
        u.CTime = now();
        Users.add(u);
        return u;
    }

    Wallpaper wallpaper(int id) { return find(Wallpapers, w -> w.ID == id); }

    void ledger(int user, int inout, int value, String name, String type) {
        Gold g = new Gold();
        g.UserID = user; g.Inout = inout; g.TValue = value; g.TName = name; g.TaskType = type; g.CTime = now();
        golds.add(g);
    }

    void addGold(User u, int value, String name, String type) { u.Gold += value; ledger(u.ID, 1, value, name, type); }

    List<Integer> list(Map<Integer, List<Integer>> m, User u) { return m.computeIfAbsent(u.ID, k -> new ArrayList<>()); }

    int count(Map<String, Integer> m, String key) { return m.getOrDefault(key, 0); }

    void bump(Map<String, Integer> m, String key) { m.put(key, count(m, key) + 1); }

    /** Counts an action toward the user's daily task of that code. */
    void did(User u, String tcode) { if (u != null) bump(done, u.ID + "|" + today() + "|" + tcode); }
}
