// Part of the replacement of the app's backend (see BackendServer): the account, profile, follow, message, keyword and feedback services.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import server.BackendServer.Fail;
import server.BackendServer.Req;
import server.Store.Answer;
import server.Store.Area;
import server.Store.Cate;
import server.Store.Complaint;
import server.Store.Msg;
import server.Store.Question;
import server.Store.Sms;
import server.Store.User;

import static server.BackendServer.o;
import static server.BackendServer.ok;

/**
 * Accounts of the backend replacement (see BackendServer): SMS codes, the slider image check,
 * register / login / logout / password reset / mobile change, real-name auth, profile and
 * keywords, follows and shields, messages, feedback, keyword categories and cities, and the
 * per-user statistics.
 */
final class UserHandlers {

    private UserHandlers() {
    }

    static void register(BackendServer b) {
        b.on("/md/api/sms/service/v1/sentObtain", UserHandlers::sentObtain);
        b.on("/md/api/sms/service/v1/smsCheck", UserHandlers::smsCheck);
        b.on("/md/api/common/verifyImg/v1/getVerifyImg", UserHandlers::getVerifyImg);
        b.on("/md/api/common/verifyImg/v1/verify", UserHandlers::verify);
        b.on("/md/api/loginregister/userregister/v1/registerIdentityInfo", UserHandlers::registerUser);
        b.on("/md/api/loginregister/userlogin/v1/login", UserHandlers::login);
        b.on("/md/api/loginregister/userlogin/v1/logout", UserHandlers::logout);
        b.on("/md/api/user/operation/v1/checkUserMobile", UserHandlers::checkUserMobile);
        b.on("/md/api/user/accountmanage/v1/forgetOrResetPassword", UserHandlers::forgetOrResetPassword);
        b.on("/md/api/user/accountmanage/v1/createPassword", UserHandlers::createPassword);
        b.on("/md/api/user/accountmanage/v1/changeMobile", UserHandlers::changeMobile);
        b.on("/md/api/user/accountmanage/v1/authentication", UserHandlers::authentication);
        b.on("/md/api/user/accountmanage/v1/signupAuth", UserHandlers::signupAuth);
        b.on("/md/api/user/accountmanage/v1/getPersonalInformation", UserHandlers::getPersonalInformation);
        b.on("/md/api/user/accountmanage/v1/userUpdate", UserHandlers::userUpdate);
        b.on("/md/api/user/operation/v1/getUserInformation", UserHandlers::getUserInformation);
        b.on("/md/api/user/operation/v1/getMyHome", UserHandlers::getMyHome);
        b.on("/md/api/user/operation/v1/getUserHome", UserHandlers::getUserHome);
        b.on("/md/api/user/operation/v1/getUserPush", UserHandlers::getUserPush);
        b.on("/md/api/reward/catecommon/v1/fieldAddOrDelete", UserHandlers::fieldAddOrDelete);
        b.on("/md/api/common/follow/v1/addOrCancelFollow", UserHandlers::addOrCancelFollow);
        b.on("/md/api/common/follow/v1/settopFollow", UserHandlers::settopFollow);
        b.on("/md/api/common/follow/v1/getFollowList", UserHandlers::getFollowList);
        b.on("/md/api/reward/settop/v1/getExpertList", UserHandlers::getExpertList);
        b.on("/md/api/common/blacklist/v1/isShield", UserHandlers::isShield);
        b.on("/md/api/common/blacklist/v1/shieldOrCancel", UserHandlers::shieldOrCancel);
        b.on("/md/api/common/message/v1/getMyMessage", UserHandlers::getMyMessage);
        b.on("/md/api/common/message/v1/getMyMsgApp", UserHandlers::getMyMsgApp);
        b.on("/md/api/common/message/v1/getMyMsgListApp", UserHandlers::getMyMsgListApp);
        b.on("/md/api/common/message/v1/setReadState", UserHandlers::setReadState);
        b.on("/md/api/common/message/v1/getMyUnreadConversation", UserHandlers::getMyUnreadConversation);
        b.on("/md/api/reward/settopnswer/v1/getUnUpAnswerNum", UserHandlers::getUnUpAnswerNum);
        b.on("/md/api/common/complaint/v1/addComplaint", UserHandlers::addComplaint);
        b.on("/md/api/common/complaint/v1/complaintList", UserHandlers::complaintList);
        b.on("/md/api/common/keyword/v1/getList", UserHandlers::getList);
        b.on("/md/api/common/keyword/v1/addKeyWord", UserHandlers::addKeyWord);
        b.on("/md/api/reward/hotcate/v1/getHotCateList", r -> cates(r, 5, false));
        b.on("/md/api/reward/settopcate/v2/getSettopCateList", r -> cates(r, 1, false));
        b.on("/md/api/reward/learningcate/v2/getSettopLearningCateList", r -> cates(r, 2, false));
        b.on("/md/api/reward/opcate/v1/getSettopOpCateList", r -> cates(r, 3, false));
        b.on("/md/api/reward/settopcate/v2/settopCateNameSearch", r -> cates(r, 1, true));
        b.on("/md/api/reward/opcate/v2/getSettopLearningCateName", r -> cates(r, 2, true));
        b.on("/md/api/reward/opcate/v1/getSettopOpCateName", r -> cates(r, 3, true));
        b.on("/md/api/reward/settopcate/v2/settopCateAllTabBySearchName", r -> cates(r, 0, true));
        b.on("/md/api/common/provincecity/v2/getProvinceCityAppList", UserHandlers::getProvinceCityAppList);
        b.on("/md/api/user/userstatistics/v1/getQuotient", r -> quotient(r.s, target(r)));
        b.on("/md/api/user/userstatistics/v1/getSatisfaction", r -> satisfaction(r.s, target(r)));
        b.on("/md/api/user/userstatistics/v1/getAnswer", r -> answerStats(r.s, target(r)));
        b.on("/md/api/user/userstatistics/v1/getMyQuotientAnswer", UserHandlers::getMyQuotientAnswer);
    }

    /**
     * The caller of a request: the user whose token is sent, while logged in. A loginCode of an
     * older login answers 307 (logged in elsewhere), except on the login services themselves.
     */
    static User caller(Req r) {
        r.s.tick();
        User u = r.s.userByToken(r.str("token"));
        if (u == null || u.loginCode == null) {
            return null;
        }
        String code = r.str("loginCode");
        if (!code.isEmpty() && !code.equals(u.loginCode)) {
            boolean loginService = r.path.contains("loginregister/") || r.path.contains("sms/service")
                    || r.path.contains("verifyImg") || r.path.contains("accountmanage/v1/createPassword")
                    || r.path.contains("forgetOrResetPassword") || r.path.contains("checkUserMobile")
                    || r.path.contains("changeMobile");
            if (loginService) {
                return null;
            }
            throw new Fail(307, "账号已在其他设备登录");
        }
        return u;
    }

    /** The user named by toToken, or the caller. */
    static User target(Req r) {
        User u = r.s.user(r.str("toToken"));
        if (u == null) {
            u = r.me();
        }
        return u;
    }

    // ---------------------------------------------------------------- SMS and slider

    private static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(201, "请输入正确的手机号");
        }
    }

    static Object sentObtain(Req r) {
        String mobile = r.str("mobile");
        int type = r.num("type", 0);
        checkMobile(mobile);
        User u = r.s.userByMobile(mobile);
        if ((type == 1 || type == 9) && u != null) {
            throw new Fail(201, "该手机号已注册");
        }
        if ((type == 2 || type == 3 || type == 4) && u == null) {
            throw new Fail(201, "该手机号未注册");
        }
        Sms m = new Sms();
        m.vid = r.s.nextId();
        m.mobile = mobile;
        m.type = type;
        m.code = String.format("%06d", r.s.randomInt(1000000));
        m.time = Store.now();
        r.s.sms.put(m.vid, m);
        r.s.lastSms.put(mobile, m.code);
        // In this stub the six-digit code is never delivered to the phone; it is only printed to
        // the server's standard output, unlike an SMS service, which sends it to the mobile by
        // text message. Whoever tests against this server reads the code from the console and
        // types it into the app, where checkSms then accepts it within the configured number of
        // minutes.
        System.out.println("[server] SMS to " + mobile + " (type " + type + "): code " + m.code);
        return ok("验证码已发送", o("vid", Integer.parseInt(m.vid)));
    }

    /** A valid code for this mobile (by vid when one is sent, else the newest code). */
    static Sms checkSms(Req r, String mobile, String code, String vid) {
        long limit = r.s.setting("sms.minutes", 10) * 60L;
        Sms found = null;
        if (!vid.isEmpty() && !"0".equals(vid)) {
            found = r.s.sms.get(vid);
        } else {
            for (Sms m : r.s.sms.values()) {
                if (m.mobile.equals(mobile)) {
                    found = m;
                }
            }
        }
        if (found == null || !found.mobile.equals(mobile) || !found.code.equals(code)
                || Store.now() - found.time > limit) {
            throw new Fail(201, "验证码错误或已过期");
        }
        return found;
    }

    static Object smsCheck(Req r) {
        checkSms(r, r.str("mobile"), r.str("code"), r.str("vid"));
        return ok("验证成功", null);
    }

    static Object getVerifyImg(Req r) {
        int w = 280, h = 160, size = 50;
        int x = 70 + r.s.randomInt(w - size - 80);
        int y = 10 + r.s.randomInt(h - size - 20);
        int[] bg = new int[w * h];
        int shift = r.s.randomInt(40);
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int red = (i * 200 / w + shift) & 0xff;
                int green = 90 + j * 120 / h;
                int blue = ((i / 20 + j / 20) % 2 == 0) ? 170 : 220;
                bg[j * w + i] = (red << 16) | (green << 8) | blue;
            }
        }
        int[] piece = new int[size * size];
        for (int j = 0; j < size; j++) {
            for (int i = 0; i < size; i++) {
                piece[j * size + i] = bg[(y + j) * w + x + i];
                int c = bg[(y + j) * w + x + i];
                bg[(y + j) * w + x + i] = ((c >> 17 & 0x7f) << 16) | ((c >> 9 & 0x7f) << 8) | (c >> 1 & 0x7f);
            }
        }
        r.s.puzzles.put(r.str("phone"), x);
        return o("oriImage", Base64.getEncoder().encodeToString(png(w, h, bg)),
                "cutImage", Base64.getEncoder().encodeToString(png(size, size, piece)),
                "height", y, "width", size);
    }

    static Object verify(Req r) {
        Integer x = r.s.puzzles.get(r.str("phone"));
        if (x == null || Math.abs(r.num("moveNum", -100) - x) > 8) {
            r.s.puzzles.remove(r.str("phone"));
            throw new Fail(201, "验证失败，请重试");
        }
        r.s.puzzles.remove(r.str("phone"));
        return ok("验证成功", null);
    }

    /** A PNG (RGB, 8 bits) of the given pixels. */
    private static byte[] png(int w, int h, int[] rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int j = 0; j < h; j++) {
            raw.write(0);
            for (int i = 0; i < w; i++) {
                int c = rgb[j * w + i];
                raw.write(c >> 16 & 0xff);
                raw.write(c >> 8 & 0xff);
                raw.write(c & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.write('P');
        out.write('N');
        out.write('G');
        out.write(0x0d);
        out.write(0x0a);
        out.write(0x1a);
        out.write(0x0a);
        byte[] ihdr = {(byte) (w >>> 24), (byte) (w >>> 16), (byte) (w >>> 8), (byte) w,
                (byte) (h >>> 24), (byte) (h >>> 16), (byte) (h >>> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.write(n >>> 24);
        out.write(n >>> 16);
        out.write(n >>> 8);
        out.write(n);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write((int) (c >>> 24));
        out.write((int) (c >>> 16));
        out.write((int) (c >>> 8));
        out.write((int) c);
    }

    // ---------------------------------------------------------------- account

    static Object registerUser(Req r) {
        String mobile = r.str("mobile");
        checkMobile(mobile);
        checkSms(r, mobile, r.str("code"), r.str("vid"));
        if (r.s.userByMobile(mobile) != null) {
            throw new Fail(201, "该手机号已注册");
        }
        if (!r.has("password")) {
            throw new Fail(201, "请输入密码");
        }
        User u = new User();
        u.id = r.s.nextId();
        u.token = r.s.randomToken();
        u.pushToken = "push" + u.id;
        u.mobile = mobile;
        u.password = r.str("password");
        u.realName = r.str("realName");
        u.idCardNum = r.str("idCardNum");
        u.idcardrz = u.realName.isEmpty() || u.idCardNum.isEmpty() ? 0 : 1;
        u.nickName = "用户" + mobile.substring(7);
        u.createTime = Store.now();
        r.s.users.put(u.id, u);
        String registerToken = r.s.randomToken();
        r.s.registerTokens.put(registerToken, u.id);
        r.s.msg(u.id, 3, "系统消息", "欢迎", "欢迎加入觅答，完成问答资格认证后即可提问和回答", "", "", "", 0, null);
        return ok("注册成功", o("registerToken", registerToken));
    }

    static Map<String, Object> loginData(User u) {
        return o("token", u.token, "loginCode", u.loginCode, "pushToken", u.pushToken, "nickName", u.nickName,
                "userImg", u.userImg, "idcardrz", u.idcardrz, "mobile", u.mobile);
    }

    static Object login(Req r) {
        User u;
        if (r.has("registerToken")) {
            String id = r.s.registerTokens.remove(r.str("registerToken"));
            u = id == null ? null : r.s.users.get(id);
            if (u == null) {
                throw new Fail(201, "登录凭证已失效，请重新登录");
            }
        } else if (r.num("type", 1) == 2) {
            String mobile = r.str("mobile");
            checkMobile(mobile);
            checkSms(r, mobile, r.str("code"), r.str("vid"));
            u = r.s.userByMobile(mobile);
            if (u == null) {
                throw new Fail(201, "该手机号未注册");
            }
        } else {
            u = r.s.userByMobile(r.str("username"));
            if (u == null) {
                throw new Fail(201, "账号不存在");
            }
            if (!u.password.equals(r.str("password"))) {
                throw new Fail(201, "密码错误");
            }
        }
        u.loginCode = r.s.randomToken();
        return ok("登录成功", loginData(u));
    }

    static Object logout(Req r) {
        if (r.user != null) {
            r.user.loginCode = null;
        }
        return ok("退出成功", null);
    }

    static Object checkUserMobile(Req r) {
        checkMobile(r.str("mobile"));
        if (r.s.userByMobile(r.str("mobile")) != null) {
            throw new Fail(201, "该手机号已注册");
        }
        return ok("手机号可用", null);
    }

    static Object forgetOrResetPassword(Req r) {
        String mobile = r.str("content");
        checkMobile(mobile);
        checkSms(r, mobile, r.str("code"), r.str("vid"));
        User u = r.s.userByMobile(mobile);
        if (u == null) {
            throw new Fail(201, "该手机号未注册");
        }
        String resetToken = r.s.randomToken();
        r.s.resetTokens.put(resetToken, u.id);
        return ok("验证成功", o("resetToken", resetToken));
    }

    static Object createPassword(Req r) {
        String id = r.s.resetTokens.get(r.str("resetToken"));
        User u = id == null ? null : r.s.users.get(id);
        if (u == null) {
            throw new Fail(201, "验证已失效，请重新获取验证码");
        }
        if (!r.has("newPassword")) {
            throw new Fail(201, "请输入密码");
        }
        r.s.resetTokens.remove(r.str("resetToken"));
        u.password = r.str("newPassword");
        return ok("密码设置成功", null);
    }

    static Object changeMobile(Req r) {
        User u = r.me();
        String mobile = r.str("nMobile");
        checkMobile(mobile);
        if (!r.str("uMobile").isEmpty() && !r.str("uMobile").equals(u.mobile)) {
            throw new Fail(201, "原手机号不正确");
        }
        checkSms(r, mobile, r.str("code"), r.str("vid"));
        if (r.s.userByMobile(mobile) != null) {
            throw new Fail(201, "该手机号已注册");
        }
        u.mobile = mobile;
        return ok("手机号修改成功", null);
    }

    static Object authentication(Req r) {
        User u = r.me();
        checkSms(r, r.str("mobile"), r.str("code"), "");
        if (!r.has("realName") || !r.has("idCardNum")) {
            throw new Fail(201, "请填写完整的认证信息");
        }
        u.realName = r.str("realName");
        u.idCardNum = r.str("idCardNum");
        u.idcardrz = 3;
        r.s.msg(u.id, 3, "系统消息", "认证成功", "你已通过问答资格认证", "", "", "", 0, null);
        return ok("认证成功", null);
    }

    static Object signupAuth(Req r) {
        User u = r.me();
        if (r.has("realName")) {
            u.realName = r.str("realName");
        }
        if (r.has("idCardNum")) {
            u.idCardNum = r.str("idCardNum");
        }
        u.idcardrz = Math.max(u.idcardrz, 2);
        return ok("报名成功", null);
    }

    static Object getPersonalInformation(Req r) {
        User u = r.me();
        return o("realName", u.realName, "idCardNum", u.idCardNum, "mobile", u.mobile, "idcardrz", u.idcardrz);
    }

    private static List<Object> keywords(List<String[]> list) {
        List<Object> out = new ArrayList<>();
        for (String[] k : list) {
            int id;
            try {
                id = Integer.parseInt(k[0]);
            } catch (NumberFormatException e) {
                id = 0;
            }
            out.add(o("id", id, "name", k[1]));
        }
        return out;
    }

    private static String names(List<String[]> list) {
        StringBuilder sb = new StringBuilder();
        for (String[] k : list) {
            sb.append(sb.length() == 0 ? "" : ",").append(k[1]);
        }
        return sb.toString();
    }

    private static void setKeywords(List<String[]> into, String ids, String names) {
        into.clear();
        List<String> idList = Store.ids(ids);
        List<String> nameList = Store.ids(names);
        for (int i = 0; i < idList.size(); i++) {
            into.add(new String[]{idList.get(i), i < nameList.size() ? nameList.get(i) : idList.get(i)});
        }
    }

    static Object getUserInformation(Req r) {
        User u = r.me();
        int released = 0;
        for (Question q : r.s.questions.values()) {
            if (q.ownerId.equals(u.id)) {
                released++;
            }
        }
        return o("nickName", u.nickName, "haMoney", u.haMoney, "userImg", u.userImg,
                "idcardrz", String.valueOf(u.idcardrz), "settopReleaseNum", released, "zposition", names(u.positions),
                "positions", keywords(u.positions), "learnings", keywords(u.learnings), "ops", keywords(u.ops),
                "livePlace", u.livePlace, "isPush", u.isPush, "isFirst", u.isFirst, "citys", keywords(u.citys),
                "mobile", u.mobile, "isPayPwd", "0", "cityId", u.cityId, "incomeMoney", yesterdayIncome(r.s, u),
                "aliPayAccount", u.aliPayAccount, "pushInfo", u.pushInfo);
    }

    static double yesterdayIncome(Store s, User u) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        long today = c.getTimeInMillis() / 1000L;
        double sum = 0;
        for (Store.Tx t : s.txs) {
            if (t.uid.equals(u.id) && t.inType == 1 && t.time >= today - 86400 && t.time < today) {
                sum += t.money;
            }
        }
        return Store.round2(sum);
    }

    static Object getMyHome(Req r) {
        User u = r.me();
        return o("nickName", u.nickName, "userImg", u.userImg, "memo", u.memo, "haMoney", u.haMoney,
                "incomeMoney", yesterdayIncome(r.s, u), "idcardrz", u.idcardrz, "mobile", u.mobile, "token", u.token,
                "follows", u.follows.size(), "fanss", r.s.followers(u.id).size(), "livePlace", u.livePlace);
    }

    static Object userUpdate(Req r) {
        User u = r.me();
        Map<String, String> p = r.p;
        if (p.containsKey("nickName")) {
            String nick = r.str("nickName");
            if (nick.isEmpty() || nick.length() > 16) {
                return "昵称需为1-16个字";
            }
            if (!r.s.sensitive(nick).isEmpty()) {
                return "昵称包含敏感词：" + r.s.sensitive(nick);
            }
            u.nickName = nick;
        }
        if (p.containsKey("memo")) {
            if (!r.s.sensitive(r.str("memo")).isEmpty()) {
                return "简介包含敏感词：" + r.s.sensitive(r.str("memo"));
            }
            u.memo = r.str("memo");
        }
        if (p.containsKey("userImg")) {
            // the app sends the upload's relative picUrl; the avatar is handed out as an address it can load
            String img = r.str("userImg");
            u.userImg = img.isEmpty() || img.startsWith("http") ? img : r.s.baseUrl + "/" + img;
        }
        if (p.containsKey("livePlace")) {
            u.livePlace = r.str("livePlace");
            u.provinceId = r.str("provinceId");
            u.cityId = r.str("cityId");
        }
        if (p.containsKey("isPush")) {
            u.isPush = r.num("isPush", 1);
            u.pushInfo = r.str("pushInfo");
        }
        if (p.containsKey("positionId")) {
            setKeywords(u.positions, r.str("positionId"), r.str("positionName"));
        }
        if (p.containsKey("learningId")) {
            setKeywords(u.learnings, r.str("learningId"), r.str("learningName"));
        }
        if (p.containsKey("opId")) {
            setKeywords(u.ops, r.str("opId"), r.str("opName"));
        }
        if (p.containsKey("cityIdKeyWord")) {
            setKeywords(u.citys, r.str("cityIdKeyWord"), r.str("cityNameKeyWord"));
        }
        return ok("修改成功", "");
    }

    static Object fieldAddOrDelete(Req r) {
        User u = r.me();
        String[][] add = {{"aPositionId"}, {"aLearningId"}, {"aOpId"}};
        String[] del = {"dPositionId", "dLearningId", "dOpId"};
        List<List<String[]>> lists = new ArrayList<>();
        lists.add(u.positions);
        lists.add(u.learnings);
        lists.add(u.ops);
        for (int i = 0; i < 3; i++) {
            List<String[]> list = lists.get(i);
            for (String id : Store.ids(r.str(add[i][0]))) {
                boolean has = false;
                for (String[] k : list) {
                    has |= k[0].equals(id);
                }
                Cate c = r.s.cate(id);
                if (!has && c != null) {
                    list.add(new String[]{id, c.name});
                }
            }
            for (String id : Store.ids(r.str(del[i]))) {
                for (int j = list.size() - 1; j >= 0; j--) {
                    if (list.get(j)[0].equals(id)) {
                        list.remove(j);
                    }
                }
            }
        }
        return ok("修改成功", null);
    }

    /** Users (other than the caller) with a keyword among the given ids: a count, or per keyword. */
    static Object getUserPush(Req r) {
        List<String> keys = new ArrayList<>();
        keys.addAll(Store.ids(r.str("positionId")));
        keys.addAll(Store.ids(r.str("learningId")));
        keys.addAll(Store.ids(r.str("opId")));
        keys.addAll(Store.ids(r.str("cityId")));
        List<Object> list = new ArrayList<>();
        int total = 0;
        for (User u : r.s.users.values()) {
            if (r.user != null && u.id.equals(r.user.id)) {
                continue;
            }
            boolean match = false;
            for (List<String[]> kw : allKeywords(u)) {
                for (String[] k : kw) {
                    match |= keys.contains(k[0]);
                }
            }
            if (match) {
                total++;
            }
        }
        if (r.num("type", 0) == 0) {
            return total;
        }
        for (String key : keys) {
            Cate c = r.s.cate(key);
            Area a = r.s.area(key);
            int n = 0;
            for (User u : r.s.users.values()) {
                for (List<String[]> kw : allKeywords(u)) {
                    for (String[] k : kw) {
                        if (k[0].equals(key)) {
                            n++;
                        }
                    }
                }
            }
            list.add(o("name", c != null ? c.name : a != null ? a.name : key, "num", String.valueOf(n)));
        }
        return o("list", list);
    }

    private static List<List<String[]>> allKeywords(User u) {
        List<List<String[]>> out = new ArrayList<>();
        out.add(u.positions);
        out.add(u.learnings);
        out.add(u.ops);
        out.add(u.citys);
        return out;
    }

    // ---------------------------------------------------------------- people

    private static User other(Req r, String param) {
        User t = r.s.user(r.str(param));
        if (t == null) {
            throw new Fail(201, "用户不存在");
        }
        return t;
    }

    static Object addOrCancelFollow(Req r) {
        User me = r.me();
        User t = other(r, "toToken");
        if (t.id.equals(me.id)) {
            throw new Fail(201, "不能关注自己");
        }
        if (me.follows.remove(t.id)) {
            return ok("已取消关注", null);
        }
        me.follows.add(t.id);
        r.s.msg(t.id, 3, "系统消息", "新的关注", me.nickName + "关注了你", "", "", "", 0, me.id);
        return ok("关注成功", null);
    }

    static Object settopFollow(Req r) {
        User me = r.me();
        User t = other(r, "toToken");
        if (t.id.equals(me.id)) {
            throw new Fail(201, "不能关注自己");
        }
        if (me.follows.add(t.id)) {
            r.s.msg(t.id, 3, "系统消息", "新的关注", me.nickName + "关注了你", "", "", "", 0, me.id);
        }
        return t.nickName;
    }

    static Map<String, Object> follow(Store s, User viewer, User u) {
        return o("idcardrz", u.idcardrz, "memo", u.memo, "nickName", u.nickName, "userImg", u.userImg,
                "toToken", u.token, "isFollw", viewer != null && viewer.follows.contains(u.id) ? 1 : 0);
    }

    static Object getFollowList(Req r) {
        User subject = target(r);
        List<String> ids = new ArrayList<>(r.num("type", 3) == 4 ? r.s.followers(subject.id) : subject.follows);
        List<Object> list = new ArrayList<>();
        for (String id : Store.page(ids, r.num("page", 1), r.num("pageSize", 20))) {
            User u = r.s.users.get(id);
            if (u != null) {
                list.add(follow(r.s, r.user, u));
            }
        }
        return list;
    }

    static Object getExpertList(Req r) {
        List<User> experts = new ArrayList<>();
        for (User u : r.s.users.values()) {
            if (u.idcardrz >= 3 && (r.user == null || !u.id.equals(r.user.id)) && r.s.visibleTo(r.user, u.id)) {
                experts.add(u);
            }
        }
        final Store s = r.s;
        Collections.sort(experts, (a, b) -> adopted(s, b) - adopted(s, a));
        List<Object> list = new ArrayList<>();
        for (User u : Store.page(experts, r.num("page", 1), r.num("pageSize", 20))) {
            list.add(follow(r.s, r.user, u));
        }
        return list;
    }

    static int adopted(Store s, User u) {
        int n = 0;
        for (Answer a : s.answers.values()) {
            if (a.uid.equals(u.id) && a.state == 6 && !a.deleted) {
                n++;
            }
        }
        return n;
    }

    static Object isShield(Req r) {
        User me = r.me();
        User t = other(r, "toToken");
        return me.shields.contains(t.id) || t.shields.contains(me.id) ? 1 : 0;
    }

    static Object shieldOrCancel(Req r) {
        User me = r.me();
        User t = other(r, "toToken");
        if (t.id.equals(me.id)) {
            throw new Fail(201, "不能屏蔽自己");
        }
        if (me.shields.remove(t.id)) {
            return ok("已取消屏蔽", null);
        }
        me.shields.add(t.id);
        return ok("已屏蔽该用户", null);
    }

    static Object getUserHome(Req r) {
        User t = other(r, "toToken");
        int followed = r.user != null && r.user.follows.contains(t.id) ? 1 : 0;
        return o("opName", names(t.ops), "position", names(t.positions), "fanss", r.s.followers(t.id).size(),
                "nickName", t.nickName, "cityNameKeyWord", names(t.citys), "idcardrz", t.idcardrz,
                "userImg", t.userImg, "city", t.livePlace, "follows", t.follows.size(), "learning", names(t.learnings),
                "memo", t.memo, "isShield", r.user != null && r.user.shields.contains(t.id) ? 1 : 0,
                "isFollw", followed, "star", followed, "shareUrl", r.s.baseUrl + "/share/usercard/" + t.token);
    }

    // ---------------------------------------------------------------- messages

    private static List<Msg> msgsOf(Store s, User u, int... cats) {
        List<Msg> out = new ArrayList<>();
        for (int i = s.msgs.size() - 1; i >= 0; i--) {
            Msg m = s.msgs.get(i);
            if (m.uid.equals(u.id)) {
                for (int c : cats) {
                    if (m.cat == c) {
                        out.add(m);
                    }
                }
            }
        }
        return out;
    }

    private static int unread(List<Msg> list) {
        int n = 0;
        for (Msg m : list) {
            if (!m.read) {
                n++;
            }
        }
        return n;
    }

    static Object getMyMessage(Req r) {
        return o("msgTotalNum", unread(msgsOf(r.s, r.me(), 2, 3, 4, 5)));
    }

    static Object getMyMsgApp(Req r) {
        User u = r.me();
        List<Msg> chat = msgsOf(r.s, u, 2);      // what the 答前交流 row opens
        List<Msg> sys = msgsOf(r.s, u, 3);
        Map<String, Object> out = new LinkedHashMap<>();
        if (!chat.isEmpty()) {
            Msg m = chat.get(0);
            out.put("commentMsg", o("createTime", m.time, "id", m.id, "isRead", m.read ? 1 : 0, "message", m.message,
                    "num", unread(chat), "sid", m.sid));
        }
        if (!sys.isEmpty()) {
            Msg m = sys.get(0);
            out.put("systemMsg", o("createTime", m.time, "id", m.id, "isRead", m.read ? 1 : 0, "message", m.message,
                    "num", unread(sys), "sid", m.sid, "typeName", m.typeName));
        }
        return out;
    }

    static Object getMyMsgListApp(Req r) {
        User u = r.me();
        List<Object> list = new ArrayList<>();
        for (Msg m : Store.page(msgsOf(r.s, u, r.num("type", 3)), r.num("page", 1), r.num("pageSize", 20))) {
            User from = m.fromUid == null ? null : r.s.users.get(m.fromUid);
            list.add(o("createTime", m.time, "id", m.id, "idcardrz", from == null ? 0 : from.idcardrz,
                    "img", from == null ? "" : from.userImg, "isRead", m.read ? 1 : 0, "isTop", m.isTop,
                    "message", m.message, "objectId", m.objectId, "sid", m.sid, "snid", m.snid, "title", m.title,
                    "type", m.type, "typeName", m.typeName, "userImg", from == null ? "" : from.userImg));
        }
        return list;
    }

    static Object setReadState(Req r) {
        User u = r.me();
        for (Msg m : r.s.msgs) {
            if (m.id.equals(r.str("id")) && m.uid.equals(u.id)) {
                m.read = true;
                return ok("成功", null);
            }
        }
        throw new Fail(201, "消息不存在");
    }

    /** My answers still to upload on running questions. */
    static int notUploaded(Store s, User u) {
        int n = 0;
        for (Answer a : s.answers.values()) {
            Question q = s.questions.get(a.sid);
            if (a.uid.equals(u.id) && !a.deleted && a.state < 3 && q != null && q.stpState == 0) {
                n++;
            }
        }
        return n;
    }

    static Object getMyUnreadConversation(Req r) {
        User u = r.me();
        int unseen = 0;
        for (Question q : r.s.questions.values()) {
            if (q.ownerId.equals(u.id) && q.stpState == 0) {
                for (Answer a : r.s.uploaded(q)) {
                    if (a.state == 3) {
                        unseen++;
                    }
                }
            }
        }
        return o("answerNum", notUploaded(r.s, u), "conversationNum", unread(msgsOf(r.s, u, 2, 4, 5)),
                "rewardNum", unseen);
    }

    static Object getUnUpAnswerNum(Req r) {
        return notUploaded(r.s, r.me());
    }

    // ---------------------------------------------------------------- feedback

    static Object addComplaint(Req r) {
        User u = r.me();
        if (!r.has("context")) {
            throw new Fail(201, "请输入反馈内容");
        }
        Complaint c = new Complaint();
        c.uid = u.id;
        c.context = r.str("context");
        c.img = r.str("img");
        c.mobile = r.str("mobile");
        c.time = Store.now();
        r.s.complaints.add(c);
        Msg m = r.s.msg(u.id, 3, "反馈消息", "意见反馈", "我们已收到你的反馈，感谢你的支持", "", "", "", 0, null);
        m.type = 1;
        return ok("提交成功", null);
    }

    static Object complaintList(Req r) {
        User u = r.me();
        List<Complaint> mine = new ArrayList<>();
        for (int i = r.s.complaints.size() - 1; i >= 0; i--) {
            if (r.s.complaints.get(i).uid.equals(u.id)) {
                mine.add(r.s.complaints.get(i));
            }
        }
        List<Object> list = new ArrayList<>();
        for (Complaint c : Store.page(mine, r.num("page", 1), r.num("pageSize", 20))) {
            list.add(o("feedback", c.feedback, "createTime", c.time, "context", c.context, "img", c.img,
                    "feedbackTime", c.feedbackTime));
        }
        return list;
    }

    // ---------------------------------------------------------------- keywords and cities

    static Object getList(Req r) {
        List<Object> list = new ArrayList<>();
        if (r.user != null && r.user.channels != null) {
            for (String[] c : r.user.channels) {
                list.add(o("flag", 0, "id", Integer.parseInt(c[0]), "name", c[1], "type", Integer.parseInt(c[2])));
            }
        } else {
            for (Cate c : r.s.cates) {
                if (c.kind == 5) {
                    list.add(o("flag", 0, "id", c.id, "name", c.name, "type", 5));
                }
            }
        }
        return list;
    }

    static Object addKeyWord(Req r) {
        User u = r.me();
        Object parsed = Json.parse(r.str("json"));
        if (!(parsed instanceof List)) {
            throw new Fail(201, "参数错误");
        }
        List<String[]> channels = new ArrayList<>();
        for (Object item : (List<?>) parsed) {
            if (item instanceof Map) {
                Map<?, ?> m = (Map<?, ?>) item;
                channels.add(new String[]{String.valueOf(num(m.get("objectId"))), String.valueOf(m.get("name")),
                        String.valueOf(num(m.get("type")))});
            }
        }
        u.channels = channels;
        return ok("保存成功", null);
    }

    private static int num(Object v) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return (int) Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Categories of one kind (0 = all kinds): the children of parentId, or those matching cateName. */
    static Object cates(Req r, int kind, boolean search) {
        String name = r.str("cateName");
        int parent = r.num("parentId", 0);
        List<Object> list = new ArrayList<>();
        for (Cate c : r.s.cates) {
            if (kind != 0 && c.kind != kind) {
                continue;
            }
            if (search ? !name.isEmpty() && c.name.contains(name) : (kind == 5 || c.parentId == parent)) {
                int used = 0;
                for (Question q : r.s.questions.values()) {
                    String all = "," + q.occupationThreshold + "," + q.learingCateId + "," + q.opId + "," + q.hotId + ",";
                    if (q.stpState == 0 && all.contains("," + c.id + ",")) {
                        used++;
                    }
                }
                list.add(o("id", c.id, "parentId", c.parentId, "cateName", c.name, "numbers", used, "level", c.level,
                        "memo", c.memo, "type", c.kind));
            }
        }
        return list;
    }

    static Object getProvinceCityAppList(Req r) {
        String id = r.str("id");
        List<Object> list = new ArrayList<>();
        for (Area p : r.s.areas) {
            if (!"0".equals(p.parentId) || (!id.isEmpty() && !id.equals(p.id))) {
                continue;
            }
            List<Object> cities = new ArrayList<>();
            for (Area c : r.s.areas) {
                if (c.parentId.equals(p.id)) {
                    cities.add(o("id", c.id, "name", c.name, "parentId", c.parentId, "list", new ArrayList<>()));
                }
            }
            list.add(o("id", p.id, "name", p.name, "parentId", p.parentId, "list", cities));
        }
        return list;
    }

    // ---------------------------------------------------------------- statistics

    /** The asker's record ("问商"). */
    static Map<String, Object> quotient(Store s, User u) {
        int questions = 0, finishs = 0, views = 0, acceptances = 0;
        double rewardMoney = 0, finishMoney = 0;
        for (Question q : s.questions.values()) {
            if (!q.ownerId.equals(u.id)) {
                continue;
            }
            questions++;
            rewardMoney += q.money;
            if (q.stpState == 1) {
                finishs++;
                finishMoney += q.money;
            }
            for (Answer a : s.uploaded(q)) {
                if (a.state == 10 || a.state == 6 || a.state == 7) {
                    views++;
                }
                if (a.state == 6) {
                    acceptances++;
                }
            }
        }
        return o("memo", u.memo, "userImg", u.userImg, "nickName", u.nickName, "day", s.days(u), "views", views,
                "questions", questions, "announceRewardMoney", (int) finishMoney, "finishs", finishs,
                "rewardFinishMoney", Store.round2(finishMoney), "rewardMoney", Store.round2(rewardMoney),
                "acceptances", acceptances, "idcardrz", u.idcardrz);
    }

    /** The answerer's record: support and opposition from the buyers' votes. */
    static Map<String, Object> satisfaction(Store s, User u) {
        double support = 0, oppose = 0;
        for (Answer a : s.answers.values()) {
            if (a.uid.equals(u.id) && !a.deleted) {
                support += a.support;
                oppose += a.oppose;
            }
        }
        return o("memo", u.memo, "userImg", u.userImg, "nickName", u.nickName, "day", (double) s.days(u),
                "totalSupportNumber", String.valueOf(Store.round2(support)), "totalOppositionNumber", (int) oppose,
                "idcardrz", u.idcardrz);
    }

    static Map<String, Object> answerView(Store s, User u) {
        int answers = 0, accepteds = 0, rated = 0;
        float stars = 0;
        for (Answer a : s.answers.values()) {
            if (a.uid.equals(u.id) && !a.deleted && a.state >= 3) {
                answers++;
                if (a.state == 6) {
                    accepteds++;
                }
                if (!a.stars.isEmpty()) {
                    rated++;
                    stars += s.star(a);
                }
            }
        }
        return o("accepteds", accepteds, "answers", answers, "announceProfitMoney", s.income(u.id, 2, 0, null),
                "announceRewardMoney", s.income(u.id, 2, 1, null), "pjRate", answers == 0 ? 0 : rated * 100 / answers,
                "star", rated == 0 ? 0f : Math.round(stars * 10f / rated) / 10f);
    }

    static Map<String, Object> answerStats(Store s, User u) {
        Map<String, Object> m = answerView(s, u);
        m.put("day", s.days(u));
        m.put("idcardrz", u.idcardrz);
        m.put("memo", u.memo);
        m.put("nickName", u.nickName);
        m.put("userImg", u.userImg);
        return m;
    }

    static Object getMyQuotientAnswer(Req r) {
        User u = target(r);
        Map<String, Object> q = quotient(r.s, u);
        Map<String, Object> quotientView = o("acceptances", q.get("acceptances"), "finishs", q.get("finishs"),
                "questions", q.get("questions"), "rewardFinishMoney", q.get("rewardFinishMoney"),
                "rewardMoney", q.get("rewardMoney"), "views", q.get("views"));
        Map<String, Object> last = null;
        for (Store.Purchase p : r.s.purchases.values()) {
            Answer a = r.s.answers.get(p.nid);
            Question qq = a == null ? null : r.s.questions.get(a.sid);
            if (p.paid && p.uid.equals(u.id) && qq != null) {
                last = o("id", qq.id, "summary", a.summary, "title", qq.title);
            }
        }
        return o("answerView", answerView(r.s, u), "quotientView", quotientView, "userBuySettop", last);
    }
}
