// Part of the replacement of the app's backend (see BackendServer): the in-memory state, seed data and settings.
package server;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The in-memory state of the backend replacement (see BackendServer), its seed data (keyword
 * categories, provinces and cities, settings) and the helpers the handlers share. Every request
 * runs while holding this object's lock.
 *
 * Settings keys: version.code / version.name / version.remarks / version.updateType /
 * version.downUrl (the newest published version; code 0 = none newer than any installed app), pay.wx_pay / pay.ali_pay (1 = offered), report.threshold
 * (reports that hide content), sensitive.words (comma list), question.days (answer window),
 * answer.price (default sale price), withdraw.min, sms.minutes (code lifetime), des.key (the key
 * shared with the app's utils.DesUtil).
 */
final class Store {

    // ---------------------------------------------------------------- entities

    static final class User {
        String id, token, mobile, password, nickName, realName = "", idCardNum = "", loginCode;
        String userImg = "", memo = "", livePlace = "", provinceId = "", cityId = "", pushInfo = "";
        String aliPayAccount = "", pushToken;
        int idcardrz, isPush = 1, isFirst = 1;
        double haMoney;
        long createTime;
        final List<String[]> positions = new ArrayList<>();
        final List<String[]> learnings = new ArrayList<>();
        final List<String[]> ops = new ArrayList<>();
        final List<String[]> citys = new ArrayList<>();
        /** The home feed's channels: {objectId, name, type}; null until the user saves some. */
        List<String[]> channels;
        final Set<String> follows = new LinkedHashSet<>();
        final Set<String> shields = new LinkedHashSet<>();
    }

    static final class Sms {
        String vid, mobile, code;
        int type;
        long time;
    }

    /** A question ("settop"). stpState: 0 running, 1 adopted, 2 failed, 3 closed, 4 invalid. */
    static final class Question {
        String id, ownerId, title, memo = "", introduction = "", photo = "", invitationUid = "";
        String occupationThreshold = "", learingCateId = "", opId = "", hotId = "", addrThreshold = "";
        String provinceCity = "", shareFrom, adoptedId;
        int type, stpState;
        double money;
        long createTime, endTime, updateTime;
        boolean reported;
        final Set<String> viewers = new LinkedHashSet<>();
        /** Users the asker invited to answer from a chat (invitationAnswer). */
        final Set<String> chatInvited = new LinkedHashSet<>();
        final List<String[]> process = new ArrayList<>();
    }

    /** A question draft, one per user and question type. */
    static final class Draft {
        String id, uid;
        int type;
        final Map<String, String> fields = new LinkedHashMap<>();
        long time;
    }

    /**
     * An answer. state: 0 announced, 1 draft, 3 uploaded (not seen), 10 being read by the asker,
     * 6 adopted, 7 not adopted, 12 uploaded after the question ended.
     */
    static final class Answer {
        String id, sid, uid, answer = "", summary = "", answerImg = "", shareFrom, pjContent = "";
        int imgNum, answerLength, isAnonymous, state, isPublicity;
        double price, support, oppose;
        long createTime, releaseTime, operationTime, pjTime;
        boolean deleted, reported;
        final Set<String> collectors = new LinkedHashSet<>();
        final Set<String> likes = new LinkedHashSet<>();
        final Map<String, Integer> stars = new LinkedHashMap<>();
    }

    /** A comment or chat line on a question or an answer; topId is the thread's first line. */
    static final class Talk {
        String id, uid, toUid, objectId, topId, context;
        boolean onAnswer, invited, anonymous, reported;
        long time;
        final Set<String> likes = new LinkedHashSet<>();
    }

    /** A purchase of an answer (ubsId); vote 1 support, 2 oppose. */
    static final class Purchase {
        String id, uid, nid, sid, inviterId;
        double price;
        boolean paid;
        int vote, payType;
        long time;
    }

    static final class Reward {
        String id, uid, nid;
        double money;
        boolean paid;
        int payType;
        long time;
    }

    /** A payment order: kind "buy" (ref = purchase), "reward" (ref = reward), "adopt" (ref = question). */
    static final class Order {
        String no, uid, kind, ref, nid, body;
        double money;
        int payType;
        boolean paid;
        long time;
    }

    /** A message; cat 2 chat before answering, 3 system, 4 review chat, 5 comment. */
    static final class Msg {
        String id, uid, fromUid, title = "", message = "", sid = "", snid = "", objectId = "", typeName = "";
        int cat, type, isTop;
        boolean read;
        long time;
    }

    /** A wallet line; type 1 question, 2 answer, 3 purchase, 4 other; inType 1 income, 0 expense. */
    static final class Tx {
        String id, uid, sid = "", typeName, remarks, payName, tradingNum;
        int type, branchType, inType, payType;
        double money;
        long time;
    }

    static final class Cash {
        String id, uid, bankAccount, withdrawalNum, remarks = "审核中";
        double cashTotal, cashFee;
        int state, cashType = 1;
        long time;
    }

    static final class Complaint {
        String uid, context, img, mobile, feedback;
        long time, feedbackTime;
    }

    static final class Report {
        String uid, objectId, reporteeId, reason;
        int type, reportType;
        long time;
    }

    /**
     * A keyword category; kind 1 position, 2 learning, 3 operations, 5 hot. Its level is its depth
     * (1 top); the app picks keywords at level 4 (position, operations) and 3 (learning); hot ones
     * stand alone at level 0.
     */
    static final class Cate {
        final int id, parentId, kind, level;
        final String name, memo;

        Cate(int id, int parentId, int kind, String name, String memo) {
            this(id, parentId, kind, kind == 5 ? 0 : 1, name, memo);
        }

        Cate(Cate parent, int id, String name, String memo) {
            this(id, parent.id, parent.kind, parent.level + 1, name, memo);
        }

        private Cate(int id, int parentId, int kind, int level, String name, String memo) {
            this.id = id;
            this.parentId = parentId;
            this.kind = kind;
            this.level = level;
            this.name = name;
            this.memo = memo;
        }
    }

    static final class Area {
        final String id, parentId, name;

        Area(String id, String parentId, String name) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
        }
    }

    // ---------------------------------------------------------------- state

    private final SecureRandom random = new SecureRandom();
    private long seq = 1000;
    String baseUrl = "http://127.0.0.1:8080";

    final Map<String, String> settings = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Sms> sms = new LinkedHashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, Integer> puzzles = new HashMap<>();
    final Map<String, String> registerTokens = new HashMap<>();
    final Map<String, String> resetTokens = new HashMap<>();
    final Map<String, Question> questions = new LinkedHashMap<>();
    final Map<String, Draft> drafts = new LinkedHashMap<>();
    final Map<String, Answer> answers = new LinkedHashMap<>();
    final Map<String, Talk> talks = new LinkedHashMap<>();
    final Map<String, Purchase> purchases = new LinkedHashMap<>();
    final Map<String, Reward> rewards = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Msg> msgs = new ArrayList<>();
    final List<Tx> txs = new ArrayList<>();
    final List<Cash> cashes = new ArrayList<>();
    final List<Complaint> complaints = new ArrayList<>();
    final List<Report> reports = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Cate> cates = new ArrayList<>();
    final List<Area> areas = new ArrayList<>();

    Store() {
        settings.put("version.code", "0");
        settings.put("version.name", "1.0");
        settings.put("version.remarks", "");
        settings.put("version.updateType", "0");
        settings.put("version.downUrl", "");
        settings.put("pay.wx_pay", "1");
        settings.put("pay.ali_pay", "1");
        settings.put("report.threshold", "3");
        settings.put("sensitive.words", "赌博,诈骗,色情");
        settings.put("question.days", "7");
        settings.put("answer.price", "1");
        settings.put("withdraw.min", "10");
        settings.put("sms.minutes", "10");
        settings.put("des.key", "YOUR_DES_KEY");

        Cate net = seed(new Cate(1, 0, 1, "互联网", "互联网行业岗位"));
        Cate java = seed(new Cate(net, 11, "Java开发", ""));
        seed(new Cate(net, 12, "Android开发", ""));
        seed(new Cate(net, 13, "产品经理", ""));
        Cate backend = seed(new Cate(java, 1101, "后端开发", ""));
        seed(new Cate(backend, 110101, "Spring开发", "Spring框架的后端开发"));
        seed(new Cate(backend, 110102, "微服务开发", ""));
        Cate design = seed(new Cate(2, 0, 1, "设计", "设计类岗位"));
        seed(new Cate(design, 21, "UI设计", ""));
        seed(new Cate(design, 22, "平面设计", ""));
        Cate cs = seed(new Cate(101, 0, 2, "计算机科学", "计算机类学科"));
        Cate ds = seed(new Cate(cs, 111, "数据结构", ""));
        seed(new Cate(cs, 112, "操作系统", ""));
        seed(new Cate(ds, 11101, "图论", "图与网络算法"));
        Cate math = seed(new Cate(102, 0, 2, "数学", "数学类学科"));
        seed(new Cate(math, 121, "高等数学", ""));
        seed(new Cate(math, 122, "线性代数", ""));
        Cate ops = seed(new Cate(201, 0, 3, "运营", "运营领域"));
        Cate media = seed(new Cate(ops, 211, "新媒体运营", ""));
        seed(new Cate(ops, 212, "用户运营", ""));
        Cate video = seed(new Cate(media, 21101, "短视频运营", ""));
        seed(new Cate(video, 2110101, "直播运营", ""));
        cates.add(new Cate(301, 0, 5, "考研", ""));
        cates.add(new Cate(302, 0, 5, "求职", ""));
        cates.add(new Cate(303, 0, 5, "理财", ""));

        areas.add(new Area("11", "0", "北京市"));
        areas.add(new Area("1101", "11", "北京市"));
        areas.add(new Area("31", "0", "上海市"));
        areas.add(new Area("3101", "31", "上海市"));
        areas.add(new Area("44", "0", "广东省"));
        areas.add(new Area("4401", "44", "广州市"));
        areas.add(new Area("4403", "44", "深圳市"));
        areas.add(new Area("33", "0", "浙江省"));
        areas.add(new Area("3301", "33", "杭州市"));
    }

    private Cate seed(Cate c) {
        cates.add(c);
        return c;
    }

    // ---------------------------------------------------------------- helpers

    String nextId() {
        return String.valueOf(++seq);
    }

    String randomToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    int randomInt(int bound) {
        return random.nextInt(bound);
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    static double round2(double d) {
        return Math.round(d * 100.0) / 100.0;
    }

    int setting(String key, int d) {
        try {
            return Integer.parseInt(settings.get(key).trim());
        } catch (RuntimeException e) {
            return d;
        }
    }

    String setting(String key) {
        String v = settings.get(key);
        return v == null ? "" : v;
    }

    User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** A user named by token (toToken, reporteeToken...), or by id. */
    User user(String ref) {
        User u = userByToken(ref);
        return u != null ? u : users.get(ref);
    }

    String token(String userId) {
        User u = users.get(userId);
        return u == null ? "" : u.token;
    }

    String nick(String userId) {
        User u = users.get(userId);
        return u == null ? "" : u.nickName;
    }

    static List<String> ids(String commaList) {
        List<String> out = new ArrayList<>();
        if (commaList != null) {
            for (String part : commaList.split("[,，]")) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    Cate cate(String id) {
        for (Cate c : cates) {
            if (String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        return null;
    }

    Area area(String id) {
        for (Area a : areas) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** Names of comma-listed category ids, comma-joined. */
    String cateNames(String commaIds) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids(commaIds)) {
            Cate c = cate(id);
            if (c != null) {
                sb.append(sb.length() == 0 ? "" : ",").append(c.name);
            }
        }
        return sb.toString();
    }

    /** City names of an addrThreshold ("province:city,province:city"). */
    String cityNames(String addrThreshold) {
        StringBuilder sb = new StringBuilder();
        for (String pair : ids(addrThreshold)) {
            String id = pair.contains(":") ? pair.substring(pair.indexOf(':') + 1) : pair;
            Area a = area(id);
            if (a != null) {
                sb.append(sb.length() == 0 ? "" : ",").append(a.name);
            }
        }
        return sb.toString();
    }

    /** The sensitive words found in a text, comma-joined, or "". */
    String sensitive(String text) {
        StringBuilder found = new StringBuilder();
        if (text != null) {
            for (String w : ids(setting("sensitive.words"))) {
                if (text.contains(w)) {
                    found.append(found.length() == 0 ? "" : ",").append(w);
                }
            }
        }
        return found.toString();
    }

    /** Decodes Base64 text as the app sends it (rich-text bodies); the input itself if not Base64. */
    static String unbase64(String s) {
        if (s == null || s.isEmpty()) {
            return "";
        }
        try {
            return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String base64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Plain text of an HTML body, tags and entities removed. */
    static String plain(String html) {
        String t = html.replaceAll("(?s)<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
        return t.replaceAll("\\s+", " ").trim();
    }

    /** The first image source of an HTML body, or "". */
    static String firstImage(String html) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<img[^>]*src=\"([^\"]*)\"", java.util.regex.Pattern.CASE_INSENSITIVE).matcher(html);
        return m.find() ? m.group(1) : "";
    }

    static String cut(String s, int max) {
        return s.length() <= max ? s : s.substring(0, max);
    }

    /** DES/CBC/PKCS5 with the key shared with the app's DesUtil (first 8 bytes: key and IV). */
    private Cipher des(int mode) throws Exception {
        byte[] key = setting("des.key").getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(key, 0, 8));
        return c;
    }

    String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return text;
        }
    }

    /** The clear value of an encrypted field; the value as sent when it is not encrypted. */
    String decrypt(String text) {
        try {
            return new String(des(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    double decryptMoney(String text) {
        try {
            return Double.parseDouble(decrypt(text).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) {
            size = 20;
        }
        if (page <= 0) {
            page = 1;
        }
        int from = (page - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---------------------------------------------------------------- shared state changes

    /** Ends questions whose answer window is over: with answers they failed, without they are void. */
    void tick() {
        long now = now();
        for (Question q : questions.values()) {
            if (q.stpState == 0 && now >= q.endTime) {
                boolean answered = !uploaded(q).isEmpty();
                q.stpState = answered ? 2 : 4;
                q.updateTime = now;
                for (Answer a : uploaded(q)) {
                    if (a.state == 3 || a.state == 10) {
                        a.state = 7;
                        a.operationTime = now;
                    }
                }
                process(q, answered ? "悬赏到期，未采纳回答" : "悬赏到期，无人回答，悬赏失效");
                msg(q.ownerId, 3, "系统消息", "悬赏结束", "你的悬赏「" + q.title + "」已结束", q.id, "", q.id, 0, null);
            }
        }
    }

    void process(Question q, String remarks) {
        q.process.add(new String[]{nextId(), remarks, String.valueOf(now())});
    }

    /** The uploaded (not draft, not deleted) answers of a question, oldest first. */
    List<Answer> uploaded(Question q) {
        List<Answer> out = new ArrayList<>();
        for (Answer a : answers.values()) {
            if (a.sid.equals(q.id) && !a.deleted && a.state >= 3) {
                out.add(a);
            }
        }
        return out;
    }

    /** The user's answer to a question (including drafts and deleted ones), or null. */
    Answer answerOf(String sid, String uid) {
        for (Answer a : answers.values()) {
            if (a.sid.equals(sid) && a.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    Msg msg(String uid, int cat, String typeName, String title, String message, String sid, String snid,
            String objectId, int isTop, String fromUid) {
        Msg m = new Msg();
        m.id = nextId();
        m.uid = uid;
        m.cat = cat;
        m.typeName = typeName;
        m.title = title;
        m.message = message;
        m.sid = sid == null ? "" : sid;
        m.snid = snid == null ? "" : snid;
        m.objectId = objectId == null ? "" : objectId;
        m.isTop = isTop;
        m.fromUid = fromUid;
        m.time = now();
        msgs.add(m);
        return m;
    }

    /** Records a wallet line; an income paid to the balance (payType 1) raises haMoney. */
    void tx(String uid, int type, int branchType, int inType, int payType, String typeName, String remarks,
            double money, String sid) {
        Tx t = new Tx();
        t.id = nextId();
        t.uid = uid;
        t.type = type;
        t.branchType = branchType;
        t.inType = inType;
        t.payType = payType;
        t.payName = payType == 2 ? "微信支付" : payType == 3 ? "支付宝" : "余额";
        t.typeName = typeName;
        t.remarks = remarks;
        t.money = round2(money);
        t.sid = sid == null ? "" : sid;
        t.tradingNum = "T" + t.id + now();
        t.time = now();
        txs.add(t);
        User u = users.get(uid);
        if (u != null && inType == 1 && payType == 1) {
            u.haMoney = round2(u.haMoney + money);
        }
    }

    boolean bought(Answer a, String uid) {
        for (Purchase p : purchases.values()) {
            if (p.paid && p.nid.equals(a.id) && p.uid.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    Purchase purchaseOf(Answer a, String uid) {
        for (Purchase p : purchases.values()) {
            if (p.paid && p.nid.equals(a.id) && p.uid.equals(uid)) {
                return p;
            }
        }
        return null;
    }

    List<Purchase> salesOf(Answer a) {
        List<Purchase> out = new ArrayList<>();
        for (Purchase p : purchases.values()) {
            if (p.paid && p.nid.equals(a.id)) {
                out.add(p);
            }
        }
        return out;
    }

    double rewardTotal(Answer a) {
        double sum = 0;
        for (Reward r : rewards.values()) {
            if (r.paid && r.nid.equals(a.id)) {
                sum += r.money;
            }
        }
        return round2(sum);
    }

    int rewardCount(Answer a) {
        int n = 0;
        for (Reward r : rewards.values()) {
            if (r.paid && r.nid.equals(a.id)) {
                n++;
            }
        }
        return n;
    }

    float star(Answer a) {
        if (a.stars.isEmpty()) {
            return 0f;
        }
        int sum = 0;
        for (int s : a.stars.values()) {
            sum += s;
        }
        return Math.round(sum * 10f / a.stars.size()) / 10f;
    }

    /** Sum of the user's wallet incomes matching a type/branch (0 = any) and, if given, a question. */
    double income(String uid, int type, int branchType, String sid) {
        double sum = 0;
        for (Tx t : txs) {
            if (t.uid.equals(uid) && t.inType == 1 && (type == 0 || t.type == type)
                    && (branchType == 0 || t.branchType == branchType) && (sid == null || sid.equals(t.sid))) {
                sum += t.money;
            }
        }
        return round2(sum);
    }

    /** Comments (all lines) on an answer. */
    int talkCount(String objectId) {
        int n = 0;
        for (Talk t : talks.values()) {
            if (t.objectId.equals(objectId) && !t.reported) {
                n++;
            }
        }
        return n;
    }

    boolean visibleTo(User viewer, String ownerId) {
        if (viewer == null) {
            return true;
        }
        User owner = users.get(ownerId);
        return !viewer.shields.contains(ownerId) && (owner == null || !owner.shields.contains(viewer.id));
    }

    /** Days since the user registered, at least 1. */
    int days(User u) {
        return (int) Math.max(1, (now() - u.createTime) / 86400 + 1);
    }

    Set<String> followers(String uid) {
        Set<String> out = new HashSet<>();
        for (User u : users.values()) {
            if (u.follows.contains(uid)) {
                out.add(u.id);
            }
        }
        return out;
    }
}
