// Part of the replacement of the app's backend (see BackendServer): the answer services (upload, detail, buy, reward, adopt, like, collect, comments).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.Fail;
import server.BackendServer.Req;
import server.Store.Answer;
import server.Store.Order;
import server.Store.Purchase;
import server.Store.Question;
import server.Store.Reward;
import server.Store.User;

import static server.BackendServer.o;
import static server.BackendServer.ok;

/**
 * Answers of the backend replacement (see BackendServer): drafts and uploads, the detail with
 * what the caller may read, the asker's look / adopt / reject, ratings, buyers' votes, collecting,
 * price and free-to-read switches, deleting, and the "my answers / bought / collected / rewarded /
 * invited" lists. Answer bodies are stored as the app sends them (Base64 HTML) and sent back
 * encrypted the way the app's DesUtil reads them.
 */
final class AnswerHandlers {

    private AnswerHandlers() {
    }

    static void register(BackendServer b) {
        b.on("/md/api/reward/settopnswer/v1/uploadAnswer", AnswerHandlers::uploadAnswer);
        b.on("/md/api/reward/settopnswer/v1/getAnswerDraftInfo", AnswerHandlers::getAnswerDraftInfo);
        b.on("/md/api/reward/settopnswer/v1/getMyAnswerSettopDraftList", AnswerHandlers::getMyAnswerSettopDraftList);
        b.on("/md/api/reward/settopnswer/v1/delete", AnswerHandlers::deleteAnswer);
        b.on("/md/api/reward/settopnswer/v1/revokeDelete", AnswerHandlers::revokeDelete);
        b.on("/md/api/reward/settopnswer/v1/getAnswerDetails", AnswerHandlers::getAnswerDetails);
        b.on("/md/api/reward/settopnswer/v1/lookAnswer", AnswerHandlers::lookAnswer);
        b.on("/md/api/reward/settopnswer/v2/getViewAnswer", AnswerHandlers::lookAnswer);
        b.on("/md/api/reward/settop/v1/adoptAnswer", AnswerHandlers::adoptAnswer);
        b.on("/md/api/common/pingjia/v1/addPingJia", AnswerHandlers::addPingJia);
        b.on("/md/api/reward/answer/v1/updateSupportAndOppose", AnswerHandlers::updateSupportAndOppose);
        b.on("/md/api/common/collection/v1/addOrCancelCollection", AnswerHandlers::addOrCancelCollection);
        b.on("/md/api/reward/settopnswer/v1/updatePrice", AnswerHandlers::updatePrice);
        b.on("/md/api/reward/settopnswer/v1/updatePublicity", AnswerHandlers::updatePublicity);
        b.on("/md/api/reward/settopnswer/v1/getSaleUserList", AnswerHandlers::getSaleUserList);
        b.on("/md/api/reward/settopnswer/v1/getRewardUserList", AnswerHandlers::getRewardUserList);
        b.on("/md/api/reward/settopnswer/v1/getMyAnswerSettopList", AnswerHandlers::getMyAnswerSettopList);
        b.on("/md/api/reward/settopnswer/v1/getMyAnswerUnReadInfo", AnswerHandlers::getMyAnswerUnReadInfo);
        b.on("/md/api/reward/settopnswer/v1/getMyAnswerDividendsStateStatistics", AnswerHandlers::getMyAnswerDividendsStateStatistics);
        b.on("/md/api/reward/settopnswer/v1/getMyRewardAnswerList", AnswerHandlers::getMyRewardAnswerList);
        b.on("/md/api/reward/settopnswer/v1/getMyCollectionAnswerList", AnswerHandlers::getMyCollectionAnswerList);
        b.on("/md/api/reward/settop/v1/getMyBuyAnswerList", AnswerHandlers::getMyBuyAnswerList);
        b.on("/md/api/reward/settopnswer/v1/getMyInvitationAnswerList", AnswerHandlers::getMyInvitationAnswerList);
        b.on("/md/api/reward/settopnswer/v1/getMyInvitationPurchaseAnswerList", AnswerHandlers::getMyInvitationPurchaseAnswerList);
        b.on("/md/api/reward/settopnswer/v1/getMyInvitationPurchaseAnsweIncomerList", AnswerHandlers::getMyInvitationPurchaseAnsweIncomerList);
    }

    /** An answer the caller may see: others' drafts and deleted answers exist only for their author. */
    static Answer answer(Req r, String id) {
        Answer a = r.s.answers.get(id);
        if (a == null || ((a.deleted || a.state < 3) && (r.user == null || !a.uid.equals(r.user.id)))) {
            throw new Fail(201, "回答不存在");
        }
        return a;
    }

    static Answer own(Req r, String id) {
        Answer a = answer(r, id);
        if (!a.uid.equals(r.me().id)) {
            throw new Fail(201, "只能操作自己的回答");
        }
        return a;
    }

    /** Whether the viewer may read the whole answer: its author, the asker once looking, a buyer. */
    static boolean entitled(Store s, Question q, Answer a, User viewer) {
        if (viewer == null) {
            return false;
        }
        if (a.uid.equals(viewer.id) || s.bought(a, viewer.id)) {
            return true;
        }
        return q.ownerId.equals(viewer.id) && (a.state != 3 || q.stpState != 0);
    }

    private static String name(Store s, Answer a) {
        return a.isAnonymous == 1 ? "匿名用户" : s.nick(a.uid);
    }

    private static String img(Store s, Answer a) {
        User u = s.users.get(a.uid);
        return a.isAnonymous == 1 || u == null ? "" : u.userImg;
    }

    private static String memo(Store s, Answer a) {
        User u = s.users.get(a.uid);
        return a.isAnonymous == 1 || u == null ? "" : u.memo;
    }

    static String number(double d) {
        d = Store.round2(d);
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** A row of a question's answer list. */
    static Map<String, Object> row(Store s, Question q, Answer a, User viewer) {
        Purchase p = viewer == null ? null : s.purchaseOf(a, viewer.id);
        User author = s.users.get(a.uid);
        return o("isFabulous", viewer != null && a.likes.contains(viewer.id) ? 1 : 0,
                "isInvitation", q.chatInvited.contains(a.uid) ? 1 : 0, "toUid", s.token(q.ownerId),
                "fabulousUid", "", "userImg", img(s, a), "uid", s.token(a.uid), "nickName", name(s, a), "id", a.id,
                "context", a.summary, "createTime", a.releaseTime == 0 ? a.createTime : a.releaseTime,
                "isPingjia", a.pjContent.isEmpty() ? 0 : 1, "pjContent", a.pjContent, "isAnonymous", a.isAnonymous,
                "type", q.type, "title", q.title, "roleToken", s.token(a.uid), "idcardrz", author == null ? 0 : author.idcardrz,
                "operationTime", a.operationTime, "isPublicity", a.isPublicity, "releaseTime", a.releaseTime,
                "isPurchase", entitled(s, q, a, viewer) ? 1 : 0, "isReport", a.reported ? 1 : 0,
                "rnickName", s.nick(q.ownerId), "price", a.price, "fabulous", a.likes.size(), "buyNum", s.salesOf(a).size(),
                "myStar", viewer == null || !a.stars.containsKey(viewer.id) ? 0f : (float) a.stars.get(viewer.id),
                "summary", a.summary, "state", a.state, "sid", q.id, "pjTime", a.pjTime, "answerTime", a.releaseTime,
                "pjCount", s.talkCount(a.id), "purchaseTime", p == null ? 0L : p.time, "buyPrice", p == null ? a.price : p.price,
                "answerImg", a.answerImg, "memo", memo(s, a), "answerLength", a.answerLength, "imgNum", a.imgNum,
                "incomeMoney", viewer != null && viewer.id.equals(a.uid) ? s.income(a.uid, 2, 0, q.id) : 0.0,
                "star", s.star(a), "unReadPjJl", 0, "totalPjNumber", s.talkCount(a.id), "totalCNumber", a.collectors.size(),
                "totalOppositionNumber", number(a.oppose), "totalSupportNumber", number(a.support));
    }

    /** A feed row (dataType 2) of an answer: id is its question, nid the answer; summary is never empty. */
    static Map<String, Object> feedRow(Store s, Question q, Answer a) {
        return o("dataType", 2, "id", q.id, "nid", a.id, "title", q.title, "introduction", q.introduction,
                "summary", a.summary.isEmpty() ? "[图片]" : a.summary, "userImg", img(s, a), "nickName", name(s, a),
                "memo", memo(s, a), "price", a.isPublicity == 1 ? 0.0 : a.price, "money", q.money,
                "totalSupportNumber", number(a.support), "totalOppositionNumber", number(a.oppose),
                "totalPjNumber", s.talkCount(a.id), "totalCNumber", a.collectors.size(), "createTime", a.releaseTime,
                "views", q.viewers.size(), "answerImg", a.answerImg, "sales", s.salesOf(a).size(), "sysTime", Store.now(),
                "endTime", q.endTime, "photo", q.photo, "listState", new ArrayList<>());
    }

    // ---------------------------------------------------------------- writing

    static Object uploadAnswer(Req r) {
        User u = r.me();
        Question q = QuestionHandlers.question(r, r.str("sid"));
        if (q.ownerId.equals(u.id)) {
            throw new Fail(201, "自己的提问无法进行回答");
        }
        Answer a = r.s.answers.get(r.str("id"));
        if (a == null || !a.uid.equals(u.id)) {
            a = r.s.answerOf(q.id, u.id);
        }
        if (a == null) {
            Object check = QuestionHandlers.answerCheck(r);
            int code = ((Number) check).intValue();
            if (code == 3) {
                throw new Fail(201, "该提问需提问者邀请后方可作答");
            } else if (code == 6) {
                throw new Fail(201, "你已被提问者屏蔽，无法回答该提问");
            } else if (code == 4 || code == 8) {
                if (r.num("type", 1) == 2) {
                    throw new Fail(201, "回答上传时间已截止");
                }
            }
            a = new Answer();
            a.id = r.s.nextId();
            a.sid = q.id;
            a.uid = u.id;
            a.price = r.s.setting("answer.price", 1);
            a.createTime = Store.now();
            r.s.answers.put(a.id, a);
        }
        if (a.deleted) {
            throw new Fail(201, "回答已删除，请先撤销删除");
        }
        String html = Store.unbase64(r.str("answer"));
        String text = Store.plain(html);
        if (text.isEmpty() && Store.firstImage(html).isEmpty()) {
            throw new Fail(201, "请详细编辑你的解决方案");
        }
        String bad = r.s.sensitive(text);
        if (!bad.isEmpty()) {
            throw new Fail(201, "内容包含敏感词：" + bad);
        }
        a.answer = r.str("answer");
        a.summary = Store.cut(text, 60);
        a.answerImg = Store.firstImage(html);
        a.imgNum = r.num("imgNum", a.imgNum);
        a.answerLength = r.num("answerLength", text.length());
        a.isAnonymous = r.num("isAnonymous", a.isAnonymous);
        if (r.has("isPublicity")) {
            a.isPublicity = r.num("isPublicity", 0) == 1 ? 1 : 0;
        }
        String price = r.has("price") ? r.str("price") : r.str("money");
        if (!price.isEmpty() && r.s.decryptMoney(price) >= 0) {
            a.price = Store.round2(r.s.decryptMoney(price));
        }
        User sharer = r.s.user(r.str("shareToken"));
        if (sharer != null && !sharer.id.equals(u.id)) {
            a.shareFrom = sharer.id;
        }
        if (r.num("type", 1) == 2) {
            if (a.state < 3) {
                a.state = 1;
            }
            return ok("保存成功", a.id);
        }
        if (a.state < 3) {
            a.state = q.stpState == 0 ? 3 : 12;
            a.releaseTime = Store.now();
            r.s.process(q, "收到" + name(r.s, a) + "的回答");
            r.s.msg(q.ownerId, 3, "系统消息", "新回答", "你的提问「" + q.title + "」收到了新的回答", q.id, a.id, q.id, 0, u.id);
        }
        return ok("上传成功", a.id);
    }

    static Object getAnswerDraftInfo(Req r) {
        User u = r.me();
        Answer a = r.s.answers.get(r.str("id"));
        if (a == null || !a.uid.equals(u.id)) {
            return null;
        }
        Question q = r.s.questions.get(a.sid);
        return o("answer", a.answer, "anUid", u.token, "summary", a.summary, "sid", a.sid, "answerImg", a.answerImg,
                "imgNum", a.imgNum, "title", q == null ? "" : q.title, "id", a.id, "isEdit", a.state >= 3,
                "flag", q != null && q.stpState == 0 ? 1 : 0, "uid", u.token, "state", a.state, "readTime", 0L,
                "nickName", u.nickName);
    }

    static Object getMyAnswerSettopDraftList(Req r) {
        User u = r.me();
        List<Answer> drafts = new ArrayList<>();
        for (Answer a : r.s.answers.values()) {
            if (a.uid.equals(u.id) && !a.deleted && a.state < 3) {
                drafts.add(0, a);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Answer a : Store.page(drafts, r.num("page", 1), r.num("pageSize", 20))) {
            Question q = r.s.questions.get(a.sid);
            list.add(o("id", a.id, "sid", a.sid, "title", q == null ? "" : q.title, "summary", a.summary,
                    "createTime", a.createTime));
        }
        return list;
    }

    static Object deleteAnswer(Req r) {
        Answer a = own(r, r.str("id"));
        if (a.state == 6) {
            throw new Fail(201, "已采纳的回答不能删除");
        }
        if (a.state < 3) {
            r.s.answers.remove(a.id);
        } else {
            a.deleted = true;
        }
        return ok("删除成功", null);
    }

    static Object revokeDelete(Req r) {
        Answer a = own(r, r.str("id"));
        if (!a.deleted) {
            throw new Fail(201, "该回答未被删除");
        }
        a.deleted = false;
        return ok("已撤销删除", null);
    }

    // ---------------------------------------------------------------- reading

    static Object getAnswerDetails(Req r) {
        Answer a = answer(r, r.str("nid"));
        Question q = r.s.questions.get(a.sid);
        User v = r.user;
        User author = r.s.users.get(a.uid);
        Purchase p = v == null ? null : r.s.purchaseOf(a, v.id);
        Store.Purchase ubs = r.s.purchases.get(r.str("ubsId"));
        if (ubs != null && (v == null || !ubs.uid.equals(v.id))) {
            ubs = null;
        }
        boolean asker = v != null && q.ownerId.equals(v.id);
        boolean full = entitled(r.s, q, a, v);
        String html = Store.unbase64(a.answer);
        String body = full ? html : "<p>" + a.summary + "</p>";
        double money = asker ? q.money : ubs != null ? ubs.price : p != null ? p.price : a.price;
        return o("isSupport", p == null ? 0 : p.vote, "totalOppositionNumber", number(a.oppose),
                "answerLength", a.answerLength, "summary", a.summary, "imgNum", a.imgNum, "star", r.s.star(a),
                "isReport", a.reported ? 1 : 0, "price", a.price, "buyPrice", p == null ? a.price : p.price,
                "userImg", img(r.s, a), "answerImg", a.answerImg, "memo", memo(r.s, a), "sysTime", Store.now(),
                "totalSupportNumber", number(a.support),
                "myStar", v == null || !a.stars.containsKey(v.id) ? 0f : (float) a.stars.get(v.id),
                "isCollection", v != null && a.collectors.contains(v.id) ? 1 : 0,
                "isPingjia", asker ? (a.pjContent.isEmpty() ? 0 : 1) : (v != null && a.stars.containsKey(v.id) ? 1 : 0),
                "title", q.title, "roleToken", r.s.token(a.uid), "idcardrz", author == null ? 0 : author.idcardrz,
                "answer", body.isEmpty() ? "" : r.s.encrypt(body), "pjContent", a.pjContent, "pjTime", a.pjTime,
                "operationTime", a.operationTime, "newNid", "0", "isPublicity", a.isPublicity,
                "releaseTime", a.releaseTime, "isPurchase", full ? 1 : 0, "isAnonymous", a.isAnonymous, "type", q.type,
                "id", a.id, "unReadPjJl", 0, "money", money, "nickName", name(r.s, a), "state", a.state, "sid", q.id,
                "totalPjNumber", r.s.talkCount(a.id), "totalCNumber", a.collectors.size(), "stpToken", r.s.token(q.ownerId),
                "stpState", q.stpState, "rewardMoney", r.s.rewardTotal(a), "purchaseNum", r.s.salesOf(a).size(),
                "purchaseTime", p == null ? 0L : p.time, "time", a.releaseTime == 0 ? a.createTime : a.releaseTime,
                "incomeMoney", asker ? r.s.income(v.id, 1, 2, q.id) : v != null && v.id.equals(a.uid) ? r.s.income(v.id, 2, 2, q.id) : 0.0,
                "rewardIncomeMoney", v != null && v.id.equals(a.uid) ? r.s.income(v.id, 2, 3, q.id) : 0.0,
                "rewardNum", r.s.rewardCount(a));
    }

    /** The asker opens an answer (unseen -> being read); buyers and the author read it again. */
    static Object lookAnswer(Req r) {
        User u = r.me();
        Answer a = answer(r, r.str("nid"));
        Question q = r.s.questions.get(a.sid);
        if (q.ownerId.equals(u.id) && a.state == 3) {
            a.state = 10;
            r.s.process(q, "提问者查看了" + name(r.s, a) + "的回答");
            r.s.msg(a.uid, 3, "系统消息", "回答被查看", "提问者正在查看你对「" + q.title + "」的回答", q.id, a.id, q.id, 0, u.id);
        } else if (!entitled(r.s, q, a, u)) {
            throw new Fail(201, "请先购买该回答");
        }
        int unread = 0;
        for (Answer other : r.s.uploaded(q)) {
            unread += other.state == 3 ? 1 : 0;
        }
        return o("answer", r.s.encrypt(a.answer), "unReadNum", unread, "answerImg", a.answerImg);
    }

    /** type 1 adopt (its thanks money must have been paid through settopPay), 2 not adopt. */
    static Object adoptAnswer(Req r) {
        User u = r.me();
        Answer a = answer(r, r.str("nid"));
        Question q = r.s.questions.get(a.sid);
        if (!q.ownerId.equals(u.id)) {
            throw new Fail(201, "只有提问者可以采纳回答");
        }
        String remarks = r.str("remarks");
        if (r.num("type", 1) == 1) {
            boolean paid = false;
            for (Order o : r.s.orders.values()) {
                paid |= o.paid && "adopt".equals(o.kind) && o.ref.equals(q.id) && a.id.equals(o.nid);
            }
            if (!paid) {
                throw new Fail(201, "请先支付答谢金");
            }
        } else {
            if (a.state != 3 && a.state != 10) {
                throw new Fail(201, "该回答已处理");
            }
            a.state = 7;
            a.operationTime = Store.now();
            r.s.process(q, "提问者未采纳" + name(r.s, a) + "的回答");
            r.s.msg(a.uid, 3, "系统消息", "回答未被采纳", "你对「" + q.title + "」的回答未被采纳", q.id, a.id, q.id, 0, u.id);
        }
        a.pjContent = remarks;
        a.pjTime = Store.now();
        return ok("评价成功", null);
    }

    static Object addPingJia(Req r) {
        User u = r.me();
        Answer a = answer(r, r.str("id"));
        Question q = r.s.questions.get(a.sid);
        if (!q.ownerId.equals(u.id) && !r.s.bought(a, u.id)) {
            throw new Fail(201, "购买后才能评价");
        }
        int star = Math.max(1, Math.min(5, r.num("star", 5)));
        a.stars.put(u.id, star);
        return ok("评价成功", null);
    }

    static Object updateSupportAndOppose(Req r) {
        User u = r.me();
        Purchase p = r.s.purchases.get(r.str("id"));
        if (p == null || !p.paid || !p.uid.equals(u.id)) {
            throw new Fail(201, "购买后才能评价");
        }
        if (p.vote != 0) {
            throw new Fail(201, "你已评价过该回答");
        }
        int type = r.num("type", 1) == 2 ? 2 : 1;
        p.vote = type;
        Answer a = r.s.answers.get(p.nid);
        if (type == 1) {
            a.support = Store.round2(a.support + p.price);
        } else {
            a.oppose = Store.round2(a.oppose + p.price);
        }
        return ok(type == 1 ? "已支持" : "已反对", null);
    }

    static Object addOrCancelCollection(Req r) {
        User u = r.me();
        Answer a = answer(r, r.str("objectId"));
        if (a.collectors.remove(u.id)) {
            return ok("已取消喜欢", null);
        }
        a.collectors.add(u.id);
        return ok("已喜欢", null);
    }

    static Object updatePrice(Req r) {
        Answer a = own(r, r.str("id"));
        double money = r.s.decryptMoney(r.str("money"));
        if (money < 0 || money > 10000) {
            throw new Fail(201, "请输入正确的价格");
        }
        a.price = Store.round2(money);
        return ok("修改成功", null);
    }

    static Object updatePublicity(Req r) {
        Answer a = own(r, r.str("id"));
        a.isPublicity = a.isPublicity == 1 ? 0 : 1;
        return ok(a.isPublicity == 1 ? "已设为免费" : "已取消免费", null);
    }

    /** The buyers of an answer, with what each sale brought the caller (author or asker). */
    static Object getSaleUserList(Req r) {
        User u = r.me();
        Answer a = answer(r, r.str("id"));
        Question q = r.s.questions.get(a.sid);
        List<Object> list = new ArrayList<>();
        double total = 0;
        for (Purchase p : r.s.salesOf(a)) {
            User buyer = r.s.users.get(p.uid);
            double share = u.id.equals(a.uid) ? WalletHandlers.authorShare(p) : u.id.equals(q.ownerId) ? WalletHandlers.askerShare(p) : 0;
            total += share;
            list.add(o("payType", p.payType, "buyMoney", p.price, "nickName", buyer == null ? "" : buyer.nickName,
                    "bonusMoney", Store.round2(share), "userImg", buyer == null ? "" : buyer.userImg,
                    "star", a.stars.containsKey(p.uid) ? (float) a.stars.get(p.uid) : 0f));
        }
        return o("totalMoney", Store.round2(total), "list", Store.page(list, r.num("page", 1), r.num("pageSize", 20)));
    }

    static Object getRewardUserList(Req r) {
        Answer a = answer(r, r.str("nid"));
        List<Object> list = new ArrayList<>();
        for (Reward rw : r.s.rewards.values()) {
            if (rw.paid && rw.nid.equals(a.id)) {
                list.add(o("nickName", r.s.nick(rw.uid), "money", rw.money, "incomeMoney", rw.money));
            }
        }
        return o("list", Store.page(list, r.num("page", 1), r.num("pageSize", 20)));
    }

    // ---------------------------------------------------------------- my lists

    /** An answer's state as the "my answers" rows show it: 1 adopted, 2 not, 3 unseen, 4 being read. */
    private static int myState(Answer a) {
        switch (a.state) {
            case 6:
                return 1;
            case 7:
                return 2;
            case 3:
                return 3;
            case 10:
                return 4;
            default:
                return 0;
        }
    }

    static Object getMyAnswerSettopList(Req r) {
        User u = r.me();
        List<Answer> mine = new ArrayList<>();
        for (Answer a : r.s.answers.values()) {
            if (a.uid.equals(u.id) && !a.deleted && a.state >= 3) {
                mine.add(0, a);
            }
        }
        int size = r.has("limit") ? r.num("limit", 20) : r.num("pageSize", 20);
        List<Object> list = new ArrayList<>();
        for (Answer a : Store.page(mine, r.num("page", 1), size)) {
            Question q = r.s.questions.get(a.sid);
            List<Object> ansList = new ArrayList<>();
            for (Answer other : r.s.uploaded(q)) {
                ansList.add(o("flag", other.id.equals(q.adoptedId) ? 1 : 0, "id", other.id, "sid", q.id, "state", other.state));
            }
            list.add(o("acceptedTime", String.valueOf(a.operationTime), "announceNum", ansList.size(), "ansList", ansList,
                    "beenReport", q.reported ? 1 : 0, "bonus", r.s.income(u.id, 2, 0, q.id),
                    "buyNum", String.valueOf(r.s.salesOf(a).size()), "buyTotal", r.s.income(u.id, 2, 2, q.id),
                    "createTime", a.releaseTime, "damages", 0.0, "endTime", q.endTime, "endTime2", q.endTime, "id", q.id,
                    "isDelete", 0, "isPublicity", String.valueOf(a.isPublicity), "isRead", a.state == 3 ? 0 : 1,
                    "isReply", a.pjContent.isEmpty() ? 0 : 1, "memo", u.memo, "money", q.money,
                    "nbeenReport", a.reported ? 1 : 0, "nflag", 0, "nickName", u.nickName, "nid", a.id, "nstate", a.state,
                    "nswers", ansList.size(), "photo", q.photo, "price", a.price, "publicMoney", 0.0, "publicSharing", "0",
                    "rewardMoney", String.valueOf(r.s.rewardTotal(a)), "state", q.stpState, "stpState", myState(a),
                    "summary", a.summary, "title", q.title, "totalPjNumber", r.s.talkCount(a.id), "unReadJL", 0,
                    "updateTime", q.updateTime, "useFulNum", number(a.support), "views", q.viewers.size()));
        }
        return list;
    }

    static Object getMyAnswerUnReadInfo(Req r) {
        User u = r.me();
        int adopted = 0, running = 0, notAdopted = 0, unseen = 0;
        for (Answer a : r.s.answers.values()) {
            if (!a.uid.equals(u.id) || a.deleted) {
                continue;
            }
            Question q = r.s.questions.get(a.sid);
            adopted += a.state == 6 ? 1 : 0;
            notAdopted += a.state == 7 ? 1 : 0;
            unseen += a.state == 3 ? 1 : 0;
            running += (a.state == 3 || a.state == 10) && q.stpState == 0 ? 1 : 0;
        }
        return o("adpAnsNum", adopted, "runAnsNum", running, "unAdpAnsNum", notAdopted, "unAnswerNum", 0,
                "unLookNum", unseen, "unUploadNum", UserHandlers.notUploaded(r.s, u));
    }

    static Object getMyAnswerDividendsStateStatistics(Req r) {
        User u = r.me();
        int n = 0;
        for (Answer a : r.s.answers.values()) {
            n += a.uid.equals(u.id) && !a.deleted && a.state >= 3 ? 1 : 0;
        }
        return o("nswers", n, "totalRewardPriceBonus", r.s.income(u.id, 2, 0, null));
    }

    static Object getMyRewardAnswerList(Req r) {
        User u = r.me();
        List<Reward> mine = new ArrayList<>();
        for (Reward rw : r.s.rewards.values()) {
            if (rw.paid && rw.uid.equals(u.id)) {
                mine.add(0, rw);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Reward rw : Store.page(mine, r.num("page", 1), r.num("pageSize", 20))) {
            Answer a = r.s.answers.get(rw.nid);
            Question q = r.s.questions.get(a.sid);
            list.add(o("sid", q.id, "title", q.title, "summary", a.summary, "userImg", img(r.s, a),
                    "nickName", name(r.s, a), "memo", memo(r.s, a), "expenditureMoney", rw.money, "createTime", rw.time,
                    "id", a.id));
        }
        return list;
    }

    static Object getMyCollectionAnswerList(Req r) {
        User u = r.me();
        List<Answer> mine = new ArrayList<>();
        for (Answer a : r.s.answers.values()) {
            if (a.collectors.contains(u.id) && !a.deleted) {
                mine.add(0, a);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Answer a : Store.page(mine, r.num("page", 1), r.num("pageSize", 20))) {
            Question q = r.s.questions.get(a.sid);
            list.add(o("id", a.id, "sid", q.id, "title", q.title, "userImg", img(r.s, a), "summary", a.summary,
                    "totalPjNumber", (double) r.s.talkCount(a.id), "totalSupportNumber", number(a.support),
                    "totalOppositionNumber", number(a.oppose), "totalCNumber", a.collectors.size(), "memo", memo(r.s, a),
                    "nickName", name(r.s, a), "price", a.price, "createTime", a.releaseTime));
        }
        return list;
    }

    /** Paid purchases grouped by question. */
    static Object getMyBuyAnswerList(Req r) {
        User u = r.me();
        Map<String, List<Object>> byQuestion = new LinkedHashMap<>();
        List<Purchase> mine = new ArrayList<>();
        for (Purchase p : r.s.purchases.values()) {
            if (p.paid && p.uid.equals(u.id)) {
                mine.add(0, p);
            }
        }
        for (Purchase p : mine) {
            Answer a = r.s.answers.get(p.nid);
            if (!byQuestion.containsKey(a.sid)) {
                byQuestion.put(a.sid, new ArrayList<>());
            }
            byQuestion.get(a.sid).add(o("buyTime", p.time, "memo", memo(r.s, a), "nickName", name(r.s, a), "nid", a.id,
                    "payType", p.payType, "price", p.price, "summary", a.summary, "ubsId", p.id, "userImg", img(r.s, a)));
        }
        List<Object> all = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byQuestion.entrySet()) {
            Question q = r.s.questions.get(e.getKey());
            all.add(o("ansList", e.getValue(), "id", q.id, "money", q.money, "title", q.title));
        }
        return Store.page(all, r.num("page", 1), r.num("pageSize", 20));
    }

    /** Answers written through the caller's share link, by question. */
    static Object getMyInvitationAnswerList(Req r) {
        User u = r.me();
        Map<String, List<Object>> byQuestion = new LinkedHashMap<>();
        for (Answer a : r.s.answers.values()) {
            if (u.id.equals(a.shareFrom) && !a.deleted && a.state >= 3) {
                if (!byQuestion.containsKey(a.sid)) {
                    byQuestion.put(a.sid, new ArrayList<>());
                }
                byQuestion.get(a.sid).add(o("createTime", a.releaseTime, "invitationMoney", r.s.income(u.id, 4, 2, a.sid),
                        "memo", memo(r.s, a), "nickName", name(r.s, a), "nid", a.id, "state", a.state,
                        "summary", a.summary, "userImg", img(r.s, a)));
            }
        }
        List<Object> all = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byQuestion.entrySet()) {
            Question q = r.s.questions.get(e.getKey());
            all.add(o("id", q.id, "title", q.title, "snList", e.getValue()));
        }
        return o("invitationTotalMoney", r.s.income(u.id, 4, 2, null),
                "list", Store.page(all, r.num("page", 1), r.num("pageSize", 20)));
    }

    /** Questions whose answers were bought through the caller's share link. */
    static Object getMyInvitationPurchaseAnswerList(Req r) {
        User u = r.me();
        List<String> sids = new ArrayList<>();
        for (Purchase p : r.s.purchases.values()) {
            if (p.paid && u.id.equals(p.inviterId) && !sids.contains(p.sid)) {
                sids.add(0, p.sid);
            }
        }
        List<Object> list = new ArrayList<>();
        for (String sid : Store.page(sids, r.num("page", 1), r.num("pageSize", 20))) {
            Question q = r.s.questions.get(sid);
            User owner = r.s.users.get(q.ownerId);
            list.add(o("createTime", q.createTime, "id", q.id, "invitationMoney", r.s.income(u.id, 4, 1, q.id),
                    "memo", owner == null ? "" : owner.memo, "nickName", owner == null ? "" : owner.nickName, "sid", q.id,
                    "summary", q.introduction, "title", q.title, "userImg", owner == null ? "" : owner.userImg));
        }
        return o("invitationTotalMoney", r.s.income(u.id, 4, 1, null), "list", list);
    }

    static Object getMyInvitationPurchaseAnsweIncomerList(Req r) {
        User u = r.me();
        List<Object> list = new ArrayList<>();
        for (Purchase p : r.s.purchases.values()) {
            if (p.paid && u.id.equals(p.inviterId) && p.sid.equals(r.str("id"))) {
                list.add(o("nickName", r.s.nick(p.uid), "money", p.price, "invitationMoney", WalletHandlers.inviterShare(p)));
            }
        }
        return Store.page(list, r.num("page", 1), r.num("pageSize", 20));
    }
}
