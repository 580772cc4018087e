// Part of the replacement of the app's backend (see BackendServer): the money services (orders, wallet, transactions, withdraw, shares).
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer.Fail;
import server.BackendServer.Req;
import server.BackendServer.Upload;
import server.Store.Answer;
import server.Store.Cash;
import server.Store.Order;
import server.Store.Purchase;
import server.Store.Question;
import server.Store.Reward;
import server.Store.Tx;
import server.Store.User;

import static server.BackendServer.o;
import static server.BackendServer.ok;

/**
 * Money and odds and ends of the backend replacement (see BackendServer): buying and rewarding
 * answers and paying an adoption (orders that only a payment notification - markOrderPaid - marks
 * paid; the server never does), what a paid order moves into the wallets, transactions, withdrawal
 * applications, payment config, new-version info, share links and cards, and image uploads.
 */
final class WalletHandlers {

    /**
     * Of a sale: the author's part, the asker's part, and the sharer's part taken from the asker's
     * (the app's SalesUserListActivity: asker 30%, author 40%, the rest to the platform).
     */
    static final double AUTHOR_SHARE = 0.4, ASKER_SHARE = 0.3, INVITER_SHARE = 0.1;

    private WalletHandlers() {
    }

    static void register(BackendServer b) {
        b.on("/md/api/common/sysConfig/getSysConfigList", WalletHandlers::getSysConfigList);
        b.on("/md/api/common/version/v1/getNewVersionInfo", WalletHandlers::getNewVersionInfo);
        b.on("/md/api/common/shareInvitation/v1/getShareInvitationLink", WalletHandlers::getShareInvitationLink);
        b.on("/md/api/reward/share/v1/shareCallingCard", WalletHandlers::shareCallingCard);
        b.on("/md/api/oss/service/v1/uploadApp", WalletHandlers::upload);
        b.on("/md/api/reward/answer/v1/addUserBuySettop", WalletHandlers::addUserBuySettop);
        b.on("/md/api/reward/settopnswer/v1/addAnswerReward", WalletHandlers::addAnswerReward);
        b.on("/md/api/pay/payoperation/v1/answerPay", r -> order(r, "buy"));
        b.on("/md/api/pay/payoperation/v1/answerRewardPay", r -> order(r, "reward"));
        b.on("/md/api/pay/payoperation/v1/settopPay", r -> order(r, "adopt"));
        b.on("/md/api/cash/wallet/v1/getTransactionList", WalletHandlers::getTransactionList);
        b.on("/md/api/cash/withdrawalApplication/v1/getWhetherCash", WalletHandlers::getWhetherCash);
        b.on("/md/api/cash/withdrawalApplication/v1/subCashApplication", WalletHandlers::subCashApplication);
        b.on("/md/api/cash/withdrawalApplication/v1/getCashApplicationList", WalletHandlers::getCashApplicationList);
    }

    static double inviterShare(Purchase p) {
        return p.inviterId == null ? 0 : Store.round2(p.price * INVITER_SHARE);
    }

    static double authorShare(Purchase p) {
        return Store.round2(p.price * AUTHOR_SHARE);
    }

    static double askerShare(Purchase p) {
        return Store.round2(p.price * ASKER_SHARE - inviterShare(p));
    }

    // ---------------------------------------------------------------- settings, sharing, uploads

    static Object getSysConfigList(Req r) {
        List<Object> list = new ArrayList<>();
        list.add(o("info", "微信支付", "value", r.s.setting("pay.wx_pay", 1), "varname", "wx_pay"));
        list.add(o("info", "支付宝支付", "value", r.s.setting("pay.ali_pay", 1), "varname", "ali_pay"));
        return list;
    }

    static Object getNewVersionInfo(Req r) {
        String url = r.s.setting("version.downUrl");
        return o("createTime", 0L, "downUrl", url.isEmpty() ? r.s.baseUrl + "/download/meetanswer.apk" : url, "id", 1,
                "idDelete", "0", "remarks", r.s.setting("version.remarks"), "state", 1, "type", r.num("type", 1),
                "updateTime", 0L, "updateType", r.s.setting("version.updateType", 0),
                "versionCode", r.s.setting("version.code", 1), "versionNum", r.s.setting("version.name"));
    }

    /** The caller's share query; shareContent is the sharer's token, which later requests send back. */
    static Object getShareInvitationLink(Req r) {
        User u = r.me();
        return "shareContent=" + u.token + "&type=" + r.num("type", 1);
    }

    static Object shareCallingCard(Req r) {
        User u = r.s.user(r.str("toToken"));
        if (u == null) {
            u = r.me();
        }
        List<Object> list = new ArrayList<>();
        for (Answer a : r.s.answers.values()) {
            Question q = r.s.questions.get(a.sid);
            if (a.uid.equals(u.id) && !a.deleted && a.isAnonymous == 0 && (a.state == 6 || a.isPublicity == 1)) {
                list.add(0, o("price", a.price, "createTime", a.releaseTime, "title", q.title, "nickName", u.nickName,
                        "summary", a.summary, "id", a.id, "money", q.money));
            }
        }
        StringBuilder ops = new StringBuilder(), learnings = new StringBuilder(), positions = new StringBuilder(), citys = new StringBuilder();
        join(ops, u.ops);
        join(learnings, u.learnings);
        join(positions, u.positions);
        join(citys, u.citys);
        return o("shareUrl", r.s.baseUrl + "/share/usercard/" + u.token, "memo", u.memo, "city", u.livePlace,
                "idcardrz", u.idcardrz, "opName", ops.toString(), "cityNameKeyWord", citys.toString(), "userImg", u.userImg,
                "nickName", u.nickName, "learning", learnings.toString(), "position", positions.toString(), "list", list);
    }

    private static void join(StringBuilder sb, List<String[]> keywords) {
        for (String[] k : keywords) {
            sb.append(sb.length() == 0 ? "" : ",").append(k[1]);
        }
    }

    /** Keeps an uploaded image; it is served back at GET /{picUrl}. */
    static Object upload(Req r) {
        r.me();
        Upload file = r.files.get("file");
        if (file == null) {
            file = r.files.get("files");
        }
        if (file == null || file.bytes.length == 0) {
            throw new Fail(201, "请选择要上传的文件");
        }
        String ext = file.fileName.contains(".") ? file.fileName.substring(file.fileName.lastIndexOf('.')) : ".jpg";
        String picUrl = "upload/" + (r.has("type") ? r.str("type") : "0") + "/" + r.s.nextId() + ext;
        r.s.files.put(picUrl, file.bytes);
        return ok("上传成功", o("picUrl", picUrl));
    }

    // ---------------------------------------------------------------- orders

    static Object addUserBuySettop(Req r) {
        User u = r.me();
        Answer a = AnswerHandlers.answer(r, r.str("snid"));
        Question q = r.s.questions.get(a.sid);
        if (a.uid.equals(u.id)) {
            throw new Fail(201, "不能购买自己的回答");
        }
        if (q.ownerId.equals(u.id)) {
            throw new Fail(201, "提问者可直接查看回答");
        }
        if (a.state < 3 || (q.stpState == 0 && a.state != 12)) {
            throw new Fail(201, "该回答暂不可购买");
        }
        if (r.s.bought(a, u.id)) {
            throw new Fail(201, "你已购买过该回答");
        }
        Purchase p = new Purchase();
        p.id = r.s.nextId();
        p.uid = u.id;
        p.nid = a.id;
        p.sid = q.id;
        p.price = a.isPublicity == 1 ? 0 : a.price;
        User sharer = r.s.user(r.str("shareContent"));
        p.inviterId = sharer == null || sharer.id.equals(u.id) ? null : sharer.id;
        p.time = Store.now();
        r.s.purchases.put(p.id, p);
        if (p.price == 0) {
            p.paid = true;
            r.s.msg(a.uid, 3, "系统消息", "回答被查看", u.nickName + "免费查看了你的回答", q.id, a.id, q.id, 0, u.id);
        }
        return ok("下单成功", p.id);
    }

    static Object addAnswerReward(Req r) {
        User u = r.me();
        Answer a = AnswerHandlers.answer(r, r.str("snid"));
        if (a.uid.equals(u.id)) {
            throw new Fail(201, "不能给自己赞赏");
        }
        double money = r.s.decryptMoney(r.str("money"));
        if (money <= 0 || money > 10000) {
            throw new Fail(201, "请输入正确的赞赏金额");
        }
        Reward rw = new Reward();
        rw.id = r.s.nextId();
        rw.uid = u.id;
        rw.nid = a.id;
        rw.money = Store.round2(money);
        rw.time = Store.now();
        r.s.rewards.put(rw.id, rw);
        return ok("下单成功", rw.id);
    }

    /** Creates a payment order for a purchase, a reward or an adoption and returns its pay data. */
    static Object order(Req r, String kind) {
        User u = r.me();
        String ref = r.str("objectId");
        double money;
        String nid = null;
        if ("buy".equals(kind)) {
            Purchase p = r.s.purchases.get(ref);
            if (p == null || !p.uid.equals(u.id)) {
                throw new Fail(201, "订单不存在");
            }
            if (p.paid) {
                throw new Fail(201, "该订单已支付");
            }
            p.payType = r.num("payType", 3);
            money = p.price;
        } else if ("reward".equals(kind)) {
            Reward rw = r.s.rewards.get(ref);
            if (rw == null || !rw.uid.equals(u.id)) {
                throw new Fail(201, "订单不存在");
            }
            if (rw.paid) {
                throw new Fail(201, "该订单已支付");
            }
            rw.payType = r.num("payType", 3);
            money = rw.money;
        } else {
            Question q = QuestionHandlers.question(r, ref);
            Answer a = AnswerHandlers.answer(r, r.str("nid"));
            if (!q.ownerId.equals(u.id) || !a.sid.equals(q.id)) {
                throw new Fail(201, "只有提问者可以采纳回答");
            }
            if (q.stpState != 0) {
                throw new Fail(201, "该提问已结束");
            }
            if (a.state != 3 && a.state != 10) {
                throw new Fail(201, "该回答不能采纳");
            }
            nid = a.id;
            money = q.money;
        }
        Order o = new Order();
        o.no = "MD" + r.s.nextId() + Store.now();
        o.uid = u.id;
        o.kind = kind;
        o.ref = ref;
        o.nid = nid;
        o.money = Store.round2(money);
        o.payType = r.num("payType", 3);
        o.body = r.str("body");
        o.time = Store.now();
        r.s.orders.put(o.no, o);
        System.out.println("[server] order " + o.no + " (" + kind + ", ¥" + o.money + ") waits for payment");
        String nonce = r.s.randomToken();
        String timeStamp = String.valueOf(Store.now());
        // The prepayId is made here as "wx" followed by the order number, whereas WeChat Pay
        // issues the prepay id itself when a merchant server places the order with it, so no
        // payment provider is contacted at any point in this stub.
        String prepayId = "wx" + o.no;
        // The Alipay order string carries no sign or sign_type parameter, unlike a real app-pay
        // string, which the merchant server signs before the app hands it to Alipay. The app IDs
        // and partner ID here are fixed text rather than account values.
        return o("aliPay", "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.no
                        + "&total_amount=" + o.money + "&subject=" + (o.body.isEmpty() ? kind : o.body),
                "signType", "MD5", "appId", "YOUR_WX_APP_ID", "prepayId", prepayId, "partnerId", "YOUR_WX_PARTNER_ID",
                "timeStamp", timeStamp, "nonceStr", nonce, "sign", md5(prepayId + nonce + timeStamp));
    }

    /**
     * The sign is the uppercase hex MD5 of prepayId, nonce and timeStamp joined, with no merchant
     * key. WeChat Pay's app sign instead covers appid, partnerid, prepayid, package, noncestr and
     * timestamp and adds the merchant's API key. If MD5 cannot be loaded, this method gives an
     * empty string.
     */
    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** What a paid order does; false when it was paid already. Called only from markOrderPaid. */
    static boolean pay(Store s, Order order) {
        if (order.paid) {
            return false;
        }
        order.paid = true;
        User payer = s.users.get(order.uid);
        String payerName = payer == null ? "" : payer.nickName;
        if ("buy".equals(order.kind)) {
            Purchase p = s.purchases.get(order.ref);
            Answer a = s.answers.get(p.nid);
            Question q = s.questions.get(a.sid);
            p.paid = true;
            p.time = Store.now();
            s.tx(p.uid, 3, 1, 0, order.payType, "购买回答", q.title, p.price, q.id);
            s.tx(a.uid, 2, 2, 1, 1, "出售回答", q.title, authorShare(p), q.id);
            s.tx(q.ownerId, 1, 2, 1, 1, "回答分红", q.title, askerShare(p), q.id);
            if (p.inviterId != null) {
                s.tx(p.inviterId, 4, 1, 1, 1, "邀请购买收益", q.title, inviterShare(p), q.id);
            }
            s.msg(a.uid, 3, "系统消息", "回答被购买", payerName + "购买了你的回答", q.id, a.id, q.id, 0, p.uid);
        } else if ("reward".equals(order.kind)) {
            Reward rw = s.rewards.get(order.ref);
            Answer a = s.answers.get(rw.nid);
            Question q = s.questions.get(a.sid);
            rw.paid = true;
            rw.time = Store.now();
            s.tx(rw.uid, 3, 2, 0, order.payType, "赞赏回答", q.title, rw.money, q.id);
            s.tx(a.uid, 2, 3, 1, 1, "获得赞赏", q.title, rw.money, q.id);
            s.msg(a.uid, 3, "系统消息", "收到赞赏", payerName + "赞赏了你的回答¥" + rw.money, q.id, a.id, q.id, 0, rw.uid);
        } else {
            Question q = s.questions.get(order.ref);
            Answer a = s.answers.get(order.nid);
            long now = Store.now();
            a.state = 6;
            a.operationTime = now;
            q.adoptedId = a.id;
            q.stpState = 1;
            q.updateTime = now;
            for (Answer other : s.uploaded(q)) {
                if (!other.id.equals(a.id) && (other.state == 3 || other.state == 10)) {
                    other.state = 7;
                    other.operationTime = now;
                }
            }
            double toAuthor = a.shareFrom == null ? q.money : Store.round2(q.money * (1 - INVITER_SHARE));
            s.tx(q.ownerId, 1, 1, 0, order.payType, "支付答谢金", q.title, q.money, q.id);
            s.tx(a.uid, 2, 1, 1, 1, "获得答谢金", q.title, toAuthor, q.id);
            if (a.shareFrom != null) {
                s.tx(a.shareFrom, 4, 2, 1, 1, "邀请回答收益", q.title, q.money - toAuthor, q.id);
            }
            if (q.shareFrom != null) {
                s.tx(q.shareFrom, 4, 3, 1, 1, "邀请提问收益", q.title, Store.round2(q.money * 0.05), q.id);
            }
            s.process(q, "采纳了" + s.nick(a.uid) + "的回答，悬赏成功");
            s.msg(a.uid, 3, "系统消息", "回答被采纳", "你对「" + q.title + "」的回答已被采纳", q.id, a.id, q.id, 0, q.ownerId);
        }
        System.out.println("[server] order " + order.no + " paid");
        return true;
    }

    // ---------------------------------------------------------------- wallet

    static Object getTransactionList(Req r) {
        User u = r.me();
        int type = r.num("type", 0), branch = r.num("branchType", 0);
        List<Tx> mine = new ArrayList<>();
        for (Tx t : r.s.txs) {
            if (t.uid.equals(u.id) && (type == 0 || t.type == type) && (branch == 0 || t.branchType == branch)) {
                mine.add(0, t);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Tx t : Store.page(mine, r.num("page", 1), r.num("pageSize", 20))) {
            list.add(o("sid", t.sid, "tradingNum", t.tradingNum, "payType", t.payType, "type", t.type,
                    "inType", t.inType, "branchType", t.branchType, "createTime", t.time, "money", t.money,
                    "typeName", t.typeName, "remarks", t.remarks, "payName", t.payName));
        }
        return o("list", list);
    }

    private static Cash pending(Store s, User u) {
        for (Cash c : s.cashes) {
            if (c.uid.equals(u.id) && c.state == 0) {
                return c;
            }
        }
        return null;
    }

    static Object getWhetherCash(Req r) {
        if (pending(r.s, r.me()) != null) {
            throw new Fail(201, "你有一笔提现正在审核中，请审核完成后再提现");
        }
        return ok("可以提现", null);
    }

    static Object subCashApplication(Req r) {
        User u = r.me();
        UserHandlers.checkSms(r, r.str("mobile"), r.str("code"), r.str("vid"));
        if (pending(r.s, u) != null) {
            throw new Fail(201, "你有一笔提现正在审核中，请审核完成后再提现");
        }
        if (!r.has("bankAccount")) {
            throw new Fail(201, "请输入支付宝账号");
        }
        if (!u.realName.isEmpty() && !u.realName.equals(r.str("realName"))) {
            throw new Fail(201, "姓名与认证信息不一致");
        }
        double money = Store.round2(r.dbl("cashWithdrawal", 0));
        if (money < r.s.setting("withdraw.min", 10)) {
            throw new Fail(201, "提现金额不得低于¥" + r.s.setting("withdraw.min", 10));
        }
        if (money > u.haMoney) {
            throw new Fail(201, "超出可提现金额");
        }
        Cash c = new Cash();
        c.id = r.s.nextId();
        c.uid = u.id;
        c.bankAccount = r.str("bankAccount");
        c.cashTotal = money;
        c.withdrawalNum = "W" + c.id + Store.now();
        c.time = Store.now();
        r.s.cashes.add(c);
        u.haMoney = Store.round2(u.haMoney - money);
        u.aliPayAccount = c.bankAccount;
        r.s.tx(u.id, 4, 0, 0, 1, "提现", "提现至支付宝 " + c.bankAccount, money, "");
        return ok("提现申请已提交", null);
    }

    static Object getCashApplicationList(Req r) {
        User u = r.me();
        List<Cash> mine = new ArrayList<>();
        for (Cash c : r.s.cashes) {
            if (c.uid.equals(u.id)) {
                mine.add(0, c);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Cash c : Store.page(mine, r.num("page", 1), r.num("pageSize", 20))) {
            list.add(o("createTime", c.time, "bankAccount", c.bankAccount, "remarks", c.remarks, "state", c.state,
                    "cashTotal", c.cashTotal, "withdrawalNum", c.withdrawalNum, "cashFee", c.cashFee, "cashType", c.cashType));
        }
        return o("list", list);
    }
}
