// Part of the replacement of the app's backend (see BackendServer): the question services (release, drafts, lists, detail, close, check, progress).
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.Fail;
import server.BackendServer.Req;
import server.Store.Answer;
import server.Store.Draft;
import server.Store.Question;
import server.Store.Report;
import server.Store.Talk;
import server.Store.User;

import static server.BackendServer.o;
import static server.BackendServer.ok;

/**
 * Questions ("settop") of the backend replacement (see BackendServer): drafts and publishing, the
 * home feed and question lists, a question's detail, answer list, progress and closing, the
 * chats and comments on questions and answers (with likes), reports and the content check.
 */
final class QuestionHandlers {

    private QuestionHandlers() {
    }

    static void register(BackendServer b) {
        b.on("/md/api/reward/settop/v1/releaseSettop", QuestionHandlers::releaseSettop);
        b.on("/md/api/reward/settop/v1/getSettopDraft", QuestionHandlers::getSettopDraft);
        b.on("/md/api/reward/settop/v1/getSettopInfo", QuestionHandlers::getSettopInfo);
        b.on("/md/api/reward/settop/v1/getSettopInfoAnswerList", QuestionHandlers::getSettopInfoAnswerList);
        b.on("/md/api/reward/settopnswer/v1/answerCheck", QuestionHandlers::answerCheck);
        b.on("/md/api/reward/settop/v1/closeStp", QuestionHandlers::closeStp);
        b.on("/md/api/reward/settop/v1/getSettopProcessList", QuestionHandlers::getSettopProcessList);
        b.on("/md/api/reward/settopnswer/v1/addAnnounce", QuestionHandlers::addAnnounce);
        b.on("/md/api/reward/settop/v1/announceTotalAmount", QuestionHandlers::announceTotalAmount);
        b.on("/md/api/reward/settop/v1/invitationAnswer", QuestionHandlers::invitationAnswer);
        b.on("/md/api/reward/settop/v3/getAnswerLibrary", QuestionHandlers::getAnswerLibrary);
        b.on("/md/api/reward/settop/v1/getRewardLibrary", QuestionHandlers::getRewardLibrary);
        b.on("/md/api/reward/settop/v1/getRewardConversation", QuestionHandlers::getRewardConversation);
        b.on("/md/api/reward/settop/v1/getHomePageList", QuestionHandlers::getHomePageList);
        b.on("/md/api/reward/settop/v1/getMySettopList", QuestionHandlers::getMySettopList);
        b.on("/md/api/reward/settop/v1/getMySettopBonusStateStatistics", QuestionHandlers::getMySettopBonusStateStatistics);
        b.on("/md/api/reward/settop/v1/getMySettopUnReadInfo", QuestionHandlers::getMySettopUnReadInfo);
        b.on("/md/api/reward/settop/v1/getMyInvitationSettopList", QuestionHandlers::getMyInvitationSettopList);
        b.on("/md/api/reward/settop/v1/getMyInvitationSettopStatistics", QuestionHandlers::getMyInvitationSettopStatistics);
        b.on("/md/api/common/conversation/v1/addConversationAsk", QuestionHandlers::addConversationAsk);
        b.on("/md/api/common/conversation/v1/addConversationReply", QuestionHandlers::addConversationReply);
        b.on("/md/api/common/conversation/v1/fabulous", QuestionHandlers::fabulous);
        b.on("/md/api/common/conversation/v1/getConversationList", QuestionHandlers::getConversationList);
        b.on("/md/api/common/conversation/v1/getCommentAreaList", QuestionHandlers::getCommentAreaList);
        b.on("/md/api/common/conversation/v1/getCommentAreaDetail", r -> thread(r, r.str("id")));
        b.on("/md/api/reward/settopnswer/v1/getRoleType", QuestionHandlers::getRoleType);
        b.on("/md/api/appealvote/report/v1/addReport", QuestionHandlers::addReport);
        b.on("/md/api/common/sensitivethesaurus/v1/testingContent", QuestionHandlers::testingContent);
    }

    static Question question(Req r, String id) {
        Question q = r.s.questions.get(id);
        if (q == null) {
            throw new Fail(201, "提问不存在");
        }
        return q;
    }

    // ---------------------------------------------------------------- drafts and publishing

    static Object releaseSettop(Req r) {
        User u = r.me();
        int type = r.num("type", 3);
        if ("1".equals(r.str("saveType"))) {
            Draft d = r.s.drafts.get(r.str("id"));
            if (d == null || !d.uid.equals(u.id)) {
                d = draftOf(r.s, u, type);
            }
            if (d == null) {
                d = new Draft();
                d.id = r.s.nextId();
                d.uid = u.id;
                r.s.drafts.put(d.id, d);
            }
            d.type = type;
            d.fields.clear();
            List<String> skip = java.util.Arrays.asList("token", "loginCode", "sign", "timeStamp", "version", "channel", "saveType", "id");
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                if (!skip.contains(e.getKey())) {
                    d.fields.put(e.getKey(), e.getValue());
                }
            }
            d.time = Store.now();
            return ok("保存成功", d.id);
        }
        String title = r.str("title");
        String memo = r.str("memo");
        String text = Store.plain(Store.unbase64(memo));
        if (title.isEmpty()) {
            throw new Fail(201, "请输入问题标题");
        }
        if (text.isEmpty() && Store.firstImage(Store.unbase64(memo)).isEmpty()) {
            throw new Fail(201, "请详细描述你的问题");
        }
        if (u.idcardrz < 3) {
            throw new Fail(201, "请先完成问答资格认证");
        }
        String bad = r.s.sensitive(title + " " + text);
        if (!bad.isEmpty()) {
            throw new Fail(201, "内容包含敏感词：" + bad);
        }
        double money = Store.round2(r.dbl("money", 0));
        if (money < 1) {
            throw new Fail(201, "答谢金不能少于1元");
        }
        StringBuilder invited = new StringBuilder();
        for (String ref : Store.ids(r.str("invitationUid"))) {
            User t = r.s.user(ref);
            if (t == null || t.id.equals(u.id)) {
                throw new Fail(201, "邀请的用户不存在");
            }
            invited.append(invited.length() == 0 ? "" : ",").append(t.token);
        }
        if ((type == 2 || type == 4 || type == 5) && invited.length() == 0) {
            throw new Fail(201, "请选择邀请回答的用户");
        }
        Question q = new Question();
        q.id = r.s.nextId();
        q.ownerId = u.id;
        q.type = type;
        q.title = title;
        q.memo = memo;
        q.introduction = text.isEmpty() ? r.str("introduction") : Store.cut(text, 100);
        q.money = money;
        q.invitationUid = invited.toString();
        q.occupationThreshold = r.str("occupationThreshold");
        q.learingCateId = r.str("learingCateId");
        q.opId = r.str("opId");
        q.hotId = r.str("hotId");
        q.addrThreshold = r.str("addrThreshold");
        q.provinceCity = r.str("provinceCity");
        q.photo = r.str("photo");
        User sharer = r.s.user(r.str("shareContent"));
        q.shareFrom = sharer == null || sharer.id.equals(u.id) ? null : sharer.id;
        q.createTime = Store.now();
        q.updateTime = q.createTime;
        q.endTime = q.createTime + r.s.setting("question.days", 7) * 86400L;
        r.s.questions.put(q.id, q);
        Draft used = r.s.drafts.get(r.str("id"));
        if (used != null && used.uid.equals(u.id)) {
            r.s.drafts.remove(used.id);
        }
        Draft d = draftOf(r.s, u, type);
        if (d != null) {
            r.s.drafts.remove(d.id);
        }
        u.isFirst = 0;
        r.s.process(q, "发布悬赏，答谢金¥" + money);
        for (String token : Store.ids(q.invitationUid)) {
            User t = r.s.userByToken(token);
            r.s.msg(t.id, 3, "特别邀请", "邀请回答", u.nickName + "邀请你回答：" + title, q.id, "", q.id, 0, u.id);
        }
        return ok("发布成功", q.id);
    }

    static Draft draftOf(Store s, User u, int type) {
        Draft found = null;
        for (Draft d : s.drafts.values()) {
            if (d.uid.equals(u.id) && (type == 0 || d.type == type)) {
                found = d;
            }
        }
        return found;
    }

    static Object getSettopDraft(Req r) {
        User u = r.me();
        Draft d = draftOf(r.s, u, r.num("type", 0));
        if (d == null) {
            return null;
        }
        Map<String, String> f = d.fields;
        Map<String, Object> keywordMap = new LinkedHashMap<>();
        String[][] kinds = {{"occupationThreshold", "1"}, {"learingCateId", "2"}, {"opId", "3"}};
        for (String[] kind : kinds) {
            for (String id : Store.ids(f.get(kind[0]))) {
                Store.Cate c = r.s.cate(id);
                if (c != null) {
                    keywordMap.put(id + "-" + kind[1], c.name);
                }
            }
        }
        for (String pair : Store.ids(f.get("addrThreshold"))) {
            String id = pair.contains(":") ? pair.substring(pair.indexOf(':') + 1) : pair;
            Store.Area a = r.s.area(id);
            if (a != null) {
                keywordMap.put(id + "-4", a.name);
            }
        }
        List<Object> experts = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (String ref : Store.ids(f.get("invitationUid"))) {
            User t = r.s.user(ref);
            if (t != null) {
                experts.add(o("nickName", t.nickName, "toToken", t.token));
                names.append(names.length() == 0 ? "" : ",").append(t.nickName);
            }
        }
        double money;
        try {
            money = Double.parseDouble(f.get("money"));
        } catch (RuntimeException e) {
            money = 0;
        }
        return o("money", money, "invitationNickName", names.toString(), "type", d.type,
                "invitationUid", f.get("invitationUid"), "title", f.get("title"), "keywordMap", keywordMap,
                "learingCateId", f.get("learingCateId"), "id", d.id, "memo", f.get("memo"),
                "experts", Json.write(experts), "hotId", f.get("hotId"), "addrThreshold", f.get("addrThreshold"),
                "photo", f.get("photo"), "opId", f.get("opId"), "occupationThreshold", f.get("occupationThreshold"),
                "provinceCity", f.get("provinceCity") == null ? r.s.cityNames(f.get("addrThreshold")) : f.get("provinceCity"));
    }

    // ---------------------------------------------------------------- a question

    /** 0 none, 1 announced or draft, 2 deleted, 3 uploaded: the caller's answer to a question. */
    static int snState(Answer a) {
        if (a == null) {
            return 0;
        }
        if (a.deleted) {
            return 2;
        }
        return a.state >= 3 ? 3 : 1;
    }

    static Map<String, Object> settopInfo(Store s, Question q, User viewer) {
        User owner = s.users.get(q.ownerId);
        Answer mine = viewer == null ? null : s.answerOf(q.id, viewer.id);
        List<Answer> uploaded = s.uploaded(q);
        int unread = 0, buyCount = 0;
        for (Answer a : uploaded) {
            if (a.state == 3) {
                unread++;
            }
            buyCount += s.salesOf(a).size();
        }
        Answer adopted = q.adoptedId == null ? null : s.answers.get(q.adoptedId);
        StringBuilder inviteNames = new StringBuilder();
        String inviteImg = "";
        for (String token : Store.ids(q.invitationUid)) {
            User t = s.userByToken(token);
            if (t != null) {
                inviteNames.append(inviteNames.length() == 0 ? "" : ",").append(t.nickName);
                inviteImg = inviteImg.isEmpty() ? t.userImg : inviteImg;
            }
        }
        boolean bought = false;
        if (viewer != null) {
            for (Answer a : uploaded) {
                bought |= s.bought(a, viewer.id);
            }
        }
        int reports = 0;
        for (Report rep : s.reports) {
            if (rep.objectId.equals(q.id)) {
                reports++;
            }
        }
        return o("acceptedName", adopted == null ? "" : s.nick(adopted.uid),
                "acceptedTime", adopted == null ? 0L : adopted.operationTime,
                "acceptedUid", adopted == null ? "" : s.token(adopted.uid), "addrThreshold", q.addrThreshold,
                "announceRemarks", "", "announceTime", mine == null ? 0L : mine.createTime,
                "answer", mine == null ? "" : mine.answer, "answerBase64", mine == null ? "" : mine.answer,
                "answerImg", mine == null ? "" : mine.answerImg, "answerNum", uploaded.size(),
                "answerTime", mine == null ? "" : String.valueOf(mine.releaseTime), "buyCount", buyCount,
                "city", q.provinceCity, "cityNameKeyWord", s.cityNames(q.addrThreshold), "createTime", q.createTime,
                "endTime", q.endTime, "endTime2", q.endTime, "flag", q.stpState == 0 ? 1 : 0,
                "hotName", s.cateNames(q.hotId), "id", q.id, "induryName", "", "industryId", "",
                "introduction", q.introduction, "invitationUid", q.invitationUid,
                "invitationUserImg", inviteImg, "invitationUserName", inviteNames.toString(),
                "isBuy", bought ? 1 : 0, "isComp", 0,
                "isConcerned", viewer != null && viewer.follows.contains(q.ownerId) ? "1" : "0",
                "isPay", adopted != null ? 1 : 0, "isPublicity", "0", "isRead", unread == 0 ? "1" : "0",
                "jbNum", reports, "leaningCateName", s.cateNames(q.learingCateId), "learingCateId", q.learingCateId,
                "memo", q.memo, "money", q.money, "nid", mine == null ? "0" : mine.id,
                "nstate", mine == null ? 0 : mine.state, "occupationThreshold", q.occupationThreshold,
                "occupationThresholdNames", s.cateNames(q.occupationThreshold), "opId", q.opId,
                "opName", s.cateNames(q.opId), "order", "", "photo", q.photo, "provinceCity", q.provinceCity,
                "publicMoney", 0.0, "readTime", "", "saveType", "2",
                "shareUrl", s.baseUrl + "/share/question/" + q.id, "size", String.valueOf(uploaded.size()),
                "state", q.stpState == 0 ? 0 : 2, "stopNid", 0L, "stpState", q.stpState, "sysTime", Store.now(),
                "title", q.title, "toOpenUp", 0, "token", owner == null ? "" : owner.token, "unReadJl", 0,
                "unReadNum", unread, "unReadPjJl", "0", "unUpAnswerNum", viewer == null ? 0 : UserHandlers.notUploaded(s, viewer),
                "useful", 0, "nflag", "0", "snState", snState(mine), "views", q.viewers.size(),
                "updateTime", q.updateTime, "type", q.type, "summary", q.introduction, "remarks", "",
                "beenReport", q.reported ? 1 : 0,
                "inBlack", viewer != null && owner != null && owner.shields.contains(viewer.id) ? 1 : 0);
    }

    static Object getSettopInfo(Req r) {
        Question q = question(r, r.str("id"));
        if (r.user != null && !r.user.id.equals(q.ownerId)) {
            q.viewers.add(r.user.id);
        }
        return settopInfo(r.s, q, r.user);
    }

    static Object getSettopInfoAnswerList(Req r) {
        Question q = question(r, r.str("id"));
        List<Object> list = new ArrayList<>();
        List<Answer> shown = new ArrayList<>();
        for (Answer a : r.s.answers.values()) {
            boolean mine = r.user != null && a.uid.equals(r.user.id);
            if (a.sid.equals(q.id) && !a.deleted && (mine ? a.state >= 1 : a.state >= 3) && r.s.visibleTo(r.user, a.uid)) {
                shown.add(a);
            }
        }
        for (Answer a : Store.page(shown, r.num("page", 1), r.num("pageSize", 100))) {
            list.add(AnswerHandlers.row(r.s, q, a, r.user));
        }
        return o("list", list);
    }

    /** Whether the caller may answer: 0 yes, 3 needs an invitation, 4 too late, 5 unfinished, 6 shielded, 7 own, 8 ended. */
    static Object answerCheck(Req r) {
        User u = r.me();
        Question q = question(r, r.str("sid"));
        User owner = r.s.users.get(q.ownerId);
        Answer mine = r.s.answerOf(q.id, u.id);
        if (q.ownerId.equals(u.id)) {
            return 7;
        }
        if (q.stpState != 0) {
            return 8;
        }
        if (owner != null && owner.shields.contains(u.id)) {
            return 6;
        }
        if (mine != null && !mine.deleted && mine.state < 3) {
            return 5;
        }
        if (mine != null && !mine.deleted) {
            return 8;
        }
        if ((q.type == 2 || q.type == 4 || q.type == 5) && !Store.ids(q.invitationUid).contains(u.token)) {
            return 3;
        }
        if (q.type == 1 && !q.chatInvited.contains(u.id)) {
            return 3;
        }
        if (Store.now() >= q.endTime) {
            return 4;
        }
        return 0;
    }

    static Object closeStp(Req r) {
        User u = r.me();
        Question q = question(r, r.str("id"));
        if (!q.ownerId.equals(u.id)) {
            throw new Fail(201, "只能关闭自己的提问");
        }
        if (q.stpState != 0) {
            throw new Fail(201, "该提问已结束");
        }
        List<Answer> uploaded = r.s.uploaded(q);
        q.stpState = uploaded.isEmpty() ? 4 : 3;
        q.updateTime = Store.now();
        for (Answer a : r.s.answers.values()) {
            if (a.sid.equals(q.id) && !a.deleted) {
                if (a.state == 3 || a.state == 10) {
                    a.state = 7;
                    a.operationTime = Store.now();
                }
                r.s.msg(a.uid, 3, "系统消息", "提问已关闭", "提问者提前关闭了提问「" + q.title + "」", q.id, a.id, q.id, 0, u.id);
            }
        }
        r.s.process(q, uploaded.isEmpty() ? "提问者关闭提问，悬赏失效" : "提问者提前关闭提问，未采纳回答");
        return ok("提问已关闭", null);
    }

    static Object getSettopProcessList(Req r) {
        Question q = question(r, r.str("id"));
        List<Object> all = new ArrayList<>();
        for (String[] p : q.process) {
            all.add(o("id", p[0], "remarks", p[1], "sid", q.id, "createTime", Long.parseLong(p[2])));
        }
        return o("count", all.size(), "list", Store.page(all, r.num("page", 1), r.num("pageSize", 20)));
    }

    static Object addAnnounce(Req r) {
        User u = r.me();
        Question q = question(r, r.has("sid") ? r.str("sid") : r.str("id"));
        Object check = answerCheck(r.has("sid") ? r : withSid(r, q.id));
        if (!Integer.valueOf(0).equals(check)) {
            throw new Fail(201, "当前无法参与回答该提问");
        }
        Answer a = new Answer();
        a.id = r.s.nextId();
        a.sid = q.id;
        a.uid = u.id;
        a.state = 0;
        a.price = r.s.setting("answer.price", 1);
        a.createTime = Store.now();
        r.s.answers.put(a.id, a);
        r.s.process(q, u.nickName + "参与回答");
        return ok("参与成功", a.id);
    }

    private static Req withSid(Req r, String sid) {
        Map<String, String> p = new LinkedHashMap<>(r.p);
        p.put("sid", sid);
        Req copy = new Req(r.path, p, r.files, r.s, r.server);
        copy.user = r.user;
        return copy;
    }

    static Object announceTotalAmount(Req r) {
        double sum = 0;
        for (Question q : r.s.questions.values()) {
            if (q.stpState == 1) {
                sum += q.money;
            }
        }
        return Store.round2(sum);
    }

    static Object invitationAnswer(Req r) {
        User u = r.me();
        Question q = question(r, r.str("objectId"));
        if (!q.ownerId.equals(u.id)) {
            throw new Fail(201, "只有提问者可以邀请回答");
        }
        User t = r.s.user(r.str("toToken"));
        if (t == null || t.id.equals(u.id)) {
            throw new Fail(201, "用户不存在");
        }
        q.chatInvited.add(t.id);
        for (Talk talk : r.s.talks.values()) {
            if (talk.objectId.equals(q.id) && talk.uid.equals(t.id)) {
                talk.invited = true;
            }
        }
        r.s.msg(t.id, 2, "提问者", "邀请回答", u.nickName + "邀请你回答「" + q.title + "」", q.id, "", q.id, 0, u.id);
        return ok("邀请成功", null);
    }

    // ---------------------------------------------------------------- lists

    /** The asker's record fields that list rows of a question carry. */
    private static void putQuotient(Store s, Question q, Map<String, Object> row) {
        User owner = s.users.get(q.ownerId);
        if (owner != null) {
            Map<String, Object> quotient = UserHandlers.quotient(s, owner);
            for (String k : new String[]{"questions", "finishs", "views", "acceptances", "rewardMoney", "rewardFinishMoney", "announceRewardMoney"}) {
                row.put(k, quotient.get(k));
            }
        }
    }

    private static List<Object> listState(Store s, Question q) {
        List<Object> list = new ArrayList<>();
        for (Answer a : s.uploaded(q)) {
            list.add(o("id", a.id, "state", a.state, "isFree", a.isPublicity));
        }
        return list;
    }

    static Map<String, Object> questionRow(Store s, Question q) {
        User owner = s.users.get(q.ownerId);
        Map<String, Object> row = o("dataType", 1, "id", q.id, "title", q.title, "introduction", q.introduction,
                "money", q.money, "photo", q.photo, "nswers", s.uploaded(q).size(), "announceNum", s.uploaded(q).size(),
                "sysTime", Store.now(), "createTime", q.createTime, "endTime", q.endTime, "listState", listState(s, q),
                "nickName", owner == null ? "" : owner.nickName, "userImg", owner == null ? "" : owner.userImg,
                "isMsg", 0, "nid", "0", "price", 0.0, "sales", 0, "totalSupportNumber", "0", "totalOppositionNumber", "0",
                "totalPjNumber", 0, "totalCNumber", 0);
        putQuotient(s, q, row);
        row.put("views", q.viewers.size());
        return row;
    }

    private static boolean matches(Question q, int type, String objectId) {
        if (objectId.isEmpty()) {
            return true;
        }
        String list;
        switch (type) {
            case 1:
                list = q.occupationThreshold;
                break;
            case 2:
                list = q.learingCateId;
                break;
            case 3:
                list = q.opId;
                break;
            case 4:
                list = q.addrThreshold.replaceAll("\\d+:", "");
                break;
            default:
                list = q.hotId + "," + q.occupationThreshold + "," + q.learingCateId + "," + q.opId;
        }
        return Store.ids(list).contains(objectId);
    }

    /** The home feed: running questions (dataType 1) and adopted or free answers (dataType 2). */
    static Object getAnswerLibrary(Req r) {
        int type = r.num("type", 10);
        String objectId = r.str("objectId");
        String title = r.str("title");
        List<Object[]> items = new ArrayList<>();
        for (Question q : r.s.questions.values()) {
            if (q.reported || !r.s.visibleTo(r.user, q.ownerId) || !q.title.contains(title)) {
                continue;
            }
            if (type != 10 && type != 11 && !matches(q, type, objectId)) {
                continue;
            }
            if (q.stpState == 0 && (type != 11 || r.user != null && r.user.follows.contains(q.ownerId))) {
                items.add(new Object[]{q.createTime, questionRow(r.s, q)});
            }
            for (Answer a : r.s.uploaded(q)) {
                boolean open = a.state == 6 || a.state == 12 || (a.isPublicity == 1 && q.stpState != 0);
                if (open && !a.reported && r.s.visibleTo(r.user, a.uid)
                        && (type != 11 || r.user != null && r.user.follows.contains(a.uid))) {
                    items.add(new Object[]{a.releaseTime, AnswerHandlers.feedRow(r.s, q, a)});
                }
            }
        }
        Collections.sort(items, (x, y) -> Long.compare((Long) y[0], (Long) x[0]));
        List<Object> list = new ArrayList<>();
        for (Object[] item : Store.page(items, r.num("page", 1), r.num("pageSize", 20))) {
            list.add(item[1]);
        }
        return list;
    }

    static Object getRewardLibrary(Req r) {
        int type = r.num("type", 10);
        String title = r.str("title");
        List<Question> shown = new ArrayList<>();
        for (Question q : r.s.questions.values()) {
            if (q.stpState == 0 && !q.reported && q.title.contains(title) && r.s.visibleTo(r.user, q.ownerId)
                    && (type != 11 || r.user != null && r.user.follows.contains(q.ownerId))) {
                shown.add(0, q);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Question q : Store.page(shown, r.num("page", 1), r.num("pageSize", 20))) {
            list.add(questionRow(r.s, q));
        }
        return o("isSpecialMsg", 0, "list", list);
    }

    /** Questions the caller has chatted on. */
    static Object getRewardConversation(Req r) {
        User u = r.me();
        List<Question> shown = new ArrayList<>();
        for (Question q : r.s.questions.values()) {
            for (Talk t : r.s.talks.values()) {
                if (t.objectId.equals(q.id) && (t.uid.equals(u.id) || u.id.equals(t.toUid)) && !shown.contains(q)) {
                    shown.add(0, q);
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (Question q : Store.page(shown, r.num("page", 1), r.num("pageSize", 20))) {
            int unread = 0;
            for (Store.Msg m : r.s.msgs) {
                if (m.uid.equals(u.id) && m.sid.equals(q.id) && m.cat == 2 && !m.read) {
                    unread++;
                }
            }
            list.add(o("announceNum", r.s.uploaded(q).size(), "endTime", q.endTime, "id", q.id, "money", q.money,
                    "createTime", q.createTime, "title", q.title, "photo", q.photo, "isMsg", unread > 0 ? 1 : 0,
                    "introduction", q.introduction, "nswers", r.s.uploaded(q).size(), "listState", listState(r.s, q)));
        }
        return list;
    }

    /** List state 1 running, 2 adopted, 3 failed or closed, 4 invalid (0 = all). */
    static boolean inState(Question q, int state) {
        switch (state) {
            case 1:
                return q.stpState == 0;
            case 2:
                return q.stpState == 1;
            case 3:
                return q.stpState == 2 || q.stpState == 3;
            case 4:
                return q.stpState == 4;
            default:
                return true;
        }
    }

    static Map<String, Object> stateStatistics(Store s, List<Question> qs) {
        int[] n = new int[5];
        for (Question q : qs) {
            for (int st = 1; st <= 4; st++) {
                if (inState(q, st)) {
                    n[st]++;
                }
            }
        }
        return o("inProgress", n[1], "adopted", n[2], "fails", n[3], "invalid", n[4]);
    }

    private static List<Question> questionsOf(Store s, String uid) {
        List<Question> out = new ArrayList<>();
        for (Question q : s.questions.values()) {
            if (q.ownerId.equals(uid)) {
                out.add(0, q);
            }
        }
        return out;
    }

    static Object getHomePageList(Req r) {
        User subject = UserHandlers.target(r);
        boolean self = r.user != null && r.user.id.equals(subject.id);
        int state = r.num("state", 0);
        List<Object> list = new ArrayList<>();
        List<Question> qs = questionsOf(r.s, subject.id);
        List<Answer> mine = new ArrayList<>();
        for (Answer a : r.s.answers.values()) {
            if (a.uid.equals(subject.id) && !a.deleted && a.state >= 3 && (self || a.isAnonymous == 0) && !a.reported) {
                mine.add(0, a);
            }
        }
        if (r.num("type", 1) == 2) {
            for (Answer a : Store.page(mine, r.num("page", 1), r.num("pageSize", 20))) {
                Question q = r.s.questions.get(a.sid);
                Map<String, Object> row = AnswerHandlers.feedRow(r.s, q, a);
                row.put("nswers", r.s.uploaded(q).size());
                row.put("endTime", q.endTime);
                list.add(row);
            }
        } else {
            List<Question> shown = new ArrayList<>();
            for (Question q : qs) {
                if (inState(q, state) && (self || !q.reported)) {
                    shown.add(q);
                }
            }
            for (Question q : Store.page(shown, r.num("page", 1), r.num("pageSize", 20))) {
                list.add(questionRow(r.s, q));
            }
        }
        Map<String, Object> stats = stateStatistics(r.s, qs);
        int notViewed = 0, adopted = 0, notAdopted = 0, viewing = 0;
        for (Answer a : mine) {
            notViewed += a.state == 3 ? 1 : 0;
            viewing += a.state == 10 ? 1 : 0;
            adopted += a.state == 6 ? 1 : 0;
            notAdopted += a.state == 7 ? 1 : 0;
        }
        stats.put("nswers", mine.size());
        stats.put("notViewedNum", notViewed);
        stats.put("notApprovedNum", viewing);
        stats.put("adoptedNum", adopted);
        stats.put("notAdoptedNum", notAdopted);
        stats.put("notUploadedNum", UserHandlers.notUploaded(r.s, subject));
        stats.put("notAnsweredNum", 0);
        stats.put("notAnswerNum", 0);
        return o("list", list, "statistics", stats);
    }

    static Object getMySettopList(Req r) {
        User u = r.me();
        int state = r.num("state", 0);
        List<Question> shown = new ArrayList<>();
        for (Question q : questionsOf(r.s, u.id)) {
            if (inState(q, state)) {
                shown.add(q);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Question q : Store.page(shown, r.num("page", 1), r.num("pageSize", 20))) {
            list.add(myQuestion(r.s, q, u));
        }
        return list;
    }

    static Map<String, Object> myQuestion(Store s, Question q, User viewer) {
        Answer adopted = q.adoptedId == null ? null : s.answers.get(q.adoptedId);
        User answerer = adopted == null ? null : s.users.get(adopted.uid);
        List<Object> ansList = new ArrayList<>();
        int unread = 0, buyNum = 0;
        double buyTotal = 0;
        for (Answer a : s.uploaded(q)) {
            ansList.add(o("flag", a.id.equals(q.adoptedId) ? 1 : 0, "id", a.id, "sid", q.id, "state", a.state));
            unread += a.state == 3 ? 1 : 0;
            for (Store.Purchase p : s.salesOf(a)) {
                buyNum++;
                buyTotal += p.price;
            }
        }
        return o("acceptedTime", adopted == null ? "" : String.valueOf(adopted.operationTime),
                "announceNum", ansList.size(), "ansList", ansList, "answerNum", ansList.size(),
                "beenReport", q.reported ? 1 : 0, "bonus", s.income(viewer.id, 1, 2, q.id),
                "buyNum", String.valueOf(buyNum), "buyTotal", Store.round2(buyTotal), "createTime", q.createTime,
                "damages", 0.0, "endTime", q.endTime, "endTime2", q.endTime, "flag", q.stpState == 0 ? 1 : 0, "id", q.id,
                "isMy", q.ownerId.equals(viewer.id) ? 1 : 0, "isPublicity", "0", "isRead", unread == 0 ? 1 : 0,
                "isReply", 0, "memo", q.introduction, "money", q.money, "nflag", 0,
                "nickName", s.nick(q.ownerId), "nid", q.adoptedId == null ? "0" : q.adoptedId, "nstate", adopted == null ? 0 : adopted.state,
                "nswers", ansList.size(), "photo", q.photo, "price", adopted == null ? 0.0 : adopted.price,
                "publicMoney", 0.0, "publicSharing", "0", "rate", "0", "readTime", 0L,
                "realName", answerer == null ? "" : adopted.isAnonymous == 1 ? "匿名用户" : answerer.nickName,
                "rewardPrice", String.valueOf(q.money), "state", q.stpState, "summary", adopted == null ? "" : adopted.summary,
                "title", q.title, "toOpenUp", 0, "type", q.type, "umemo", answerer == null ? "" : answerer.memo,
                "unReadJL", unread, "unReadNum", unread, "updateTime", q.updateTime, "useFul", "0", "useFulNum", "0",
                "userImg", answerer == null ? "" : answerer.userImg, "views", q.viewers.size());
    }

    static Object getMySettopBonusStateStatistics(Req r) {
        User u = r.me();
        return o("stateStatistics", stateStatistics(r.s, questionsOf(r.s, u.id)), "totalDividends", r.s.income(u.id, 1, 2, null));
    }

    /** My questions, by list state, that have answers I have not read yet. */
    static Object getMySettopUnReadInfo(Req r) {
        User u = r.me();
        int[] n = new int[5];
        for (Question q : questionsOf(r.s, u.id)) {
            boolean unread = false;
            for (Answer a : r.s.uploaded(q)) {
                unread |= a.state == 3;
            }
            for (int st = 1; st <= 4 && unread; st++) {
                if (inState(q, st)) {
                    n[st]++;
                }
            }
        }
        return o("runStpNum", n[1], "stpSucNum", n[2], "stpFaiNum", n[3], "stpTmOutNum", n[4]);
    }

    private static List<Question> invitedBy(Store s, User u) {
        List<Question> out = new ArrayList<>();
        for (Question q : s.questions.values()) {
            if (u.id.equals(q.shareFrom)) {
                out.add(0, q);
            }
        }
        return out;
    }

    static Object getMyInvitationSettopList(Req r) {
        User u = r.me();
        List<Question> shown = new ArrayList<>();
        for (Question q : invitedBy(r.s, u)) {
            if (inState(q, r.num("state", 0))) {
                shown.add(q);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Question q : Store.page(shown, r.num("page", 1), r.num("pageSize", 20))) {
            list.add(o("createTime", q.createTime, "id", q.id, "incomeMoney", r.s.income(u.id, 4, 0, q.id),
                    "introduction", q.introduction, "title", q.title));
        }
        return list;
    }

    static Object getMyInvitationSettopStatistics(Req r) {
        User u = r.me();
        List<Question> qs = invitedBy(r.s, u);
        double total = 0;
        for (Question q : qs) {
            total += r.s.income(u.id, 4, 0, q.id);
        }
        return o("stateStatistics", stateStatistics(r.s, qs), "totalDividends", Store.round2(total));
    }

    // ---------------------------------------------------------------- chats and comments

    /** The question an object (question, answer or chat line) belongs to. */
    static Question questionOf(Store s, String objectId) {
        if (s.questions.containsKey(objectId)) {
            return s.questions.get(objectId);
        }
        Answer a = s.answers.get(objectId);
        if (a != null) {
            return s.questions.get(a.sid);
        }
        Talk t = s.talks.get(objectId);
        return t == null ? null : questionOf(s, t.objectId);
    }

    private static String checkedText(Req r, String key) {
        String text = r.str(key);
        if (text.isEmpty()) {
            throw new Fail(201, "请输入内容");
        }
        String bad = r.s.sensitive(text);
        if (!bad.isEmpty()) {
            throw new Fail(201, "内容包含敏感词：" + bad);
        }
        return text;
    }

    static Object addConversationAsk(Req r) {
        User u = r.me();
        String objectId = r.str("objectId");
        Answer a = r.s.answers.get(objectId);
        Question q = questionOf(r.s, objectId);
        if (q == null) {
            throw new Fail(201, "内容不存在");
        }
        Talk t = new Talk();
        t.id = r.s.nextId();
        t.uid = u.id;
        t.objectId = objectId;
        t.topId = t.id;
        t.onAnswer = a != null;
        t.context = checkedText(r, "context");
        t.anonymous = r.num("isAnonymous", 0) == 1;
        User to = r.s.user(r.str("toToken"));
        t.toUid = to != null ? to.id : a != null ? a.uid : q.ownerId;
        t.time = Store.now();
        r.s.talks.put(t.id, t);
        if (!t.toUid.equals(u.id)) {
            r.s.msg(t.toUid, a != null ? 5 : 2, a != null ? "评论" : "答前交流", q.title, t.context, q.id,
                    a == null ? "" : a.id, t.id, 0, u.id);
        }
        return ok("发表成功", t.id);
    }

    static Object addConversationReply(Req r) {
        User u = r.me();
        String topId = r.has("topId") ? r.str("topId") : r.str("cid");
        Talk top = r.s.talks.get(topId);
        Answer a = top == null ? r.s.answers.get(topId) : r.s.answers.get(top.objectId);
        Question q = questionOf(r.s, topId);
        if (q == null) {
            throw new Fail(201, "内容不存在");
        }
        Talk t = new Talk();
        t.id = r.s.nextId();
        t.uid = u.id;
        t.objectId = top != null ? top.objectId : topId;
        t.topId = topId;
        t.onAnswer = a != null;
        t.context = checkedText(r, "context");
        t.anonymous = r.num("isAnonymous", 0) == 1;
        User to = r.s.user(r.str("toToken"));
        t.toUid = to != null ? to.id : top != null ? top.uid : a != null ? a.uid : q.ownerId;
        t.time = Store.now();
        r.s.talks.put(t.id, t);
        int cat = top == null && a != null ? 4 : a != null ? 5 : 2;
        if (!t.toUid.equals(u.id)) {
            r.s.msg(t.toUid, cat, cat == 4 ? "批阅交流" : cat == 5 ? "评论" : "答前交流", q.title, t.context, q.id,
                    a == null ? "" : a.id, topId, 0, u.id);
        }
        return ok("回复成功", t.id);
    }

    static Object fabulous(Req r) {
        User u = r.me();
        String cid = r.str("cid");
        Talk t = r.s.talks.get(cid);
        Answer a = r.s.answers.get(cid);
        java.util.Set<String> likes = t != null ? t.likes : a != null ? a.likes : null;
        if (likes == null) {
            throw new Fail(201, "内容不存在");
        }
        if (likes.remove(u.id)) {
            return ok("已取消点赞", null);
        }
        likes.add(u.id);
        return ok("点赞成功", null);
    }

    private static String tokens(Store s, java.util.Set<String> ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            sb.append(sb.length() == 0 ? "" : ",").append(s.token(id));
        }
        return sb.toString();
    }

    /** A name as comment rows show it: "name-support-oppose" on answers (the buyer's vote). */
    private static String talkName(Store s, Talk t, String userId, boolean anonymous) {
        if (userId == null) {
            return "";
        }
        String name = anonymous ? "匿名用户" : s.nick(userId).replace("-", "－");
        Answer a = t.onAnswer ? s.answers.get(t.objectId) : null;
        if (a == null) {
            return name;
        }
        Store.Purchase p = s.purchaseOf(a, userId);
        double support = p != null && p.vote == 1 ? p.price : 0;
        double oppose = p != null && p.vote == 2 ? p.price : 0;
        return name + "-" + num(support) + "-" + num(oppose);
    }

    private static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static Map<String, Object> talkRow(Store s, Talk t, User viewer) {
        User from = s.users.get(t.uid);
        return o("fabulousUid", tokens(s, t.likes), "userImg", t.anonymous || from == null ? "" : from.userImg,
                "uid", s.token(t.uid), "topId", t.topId, "nickName", talkName(s, t, t.uid, t.anonymous), "id", t.id,
                "context", t.context, "isFabulous", viewer != null && t.likes.contains(viewer.id) ? 1 : 0,
                "isInvitation", t.invited ? 1 : 0, "createTime", t.time, "rnickName", talkName(s, t, t.toUid, false),
                "fabulous", t.likes.size(), "toUid", s.token(t.toUid), "idcardrz", from == null ? 0 : from.idcardrz,
                "dataType", 1, "isShare", false, "isEncrypt", 0);
    }

    private static List<Talk> replies(Store s, String topId) {
        List<Talk> out = new ArrayList<>();
        for (Talk t : s.talks.values()) {
            if (t.topId.equals(topId) && !t.id.equals(topId) && !t.reported) {
                out.add(t);
            }
        }
        return out;
    }

    private static List<Talk> roots(Store s, String objectId) {
        List<Talk> out = new ArrayList<>();
        for (Talk t : s.talks.values()) {
            if (t.objectId.equals(objectId) && t.topId.equals(t.id) && !t.reported) {
                out.add(0, t);
            }
        }
        return out;
    }

    private static Map<String, Object> withReplies(Store s, Talk root, User viewer) {
        Map<String, Object> row = talkRow(s, root, viewer);
        List<Object> replyList = new ArrayList<>();
        for (Talk reply : replies(s, root.id)) {
            replyList.add(talkRow(s, reply, viewer));
        }
        row.put("replyList", replyList);
        return row;
    }

    static Object getConversationList(Req r) {
        String objectId = r.has("objectId") ? r.str("objectId") : r.has("sid") ? r.str("sid") : r.str("id");
        List<Talk> all = roots(r.s, objectId);
        List<Object> list = new ArrayList<>();
        for (Talk t : Store.page(all, r.num("page", 1), r.num("pageSize", 20))) {
            list.add(withReplies(r.s, t, r.user));
        }
        return o("count", all.size(), "list", list);
    }

    static Object getCommentAreaList(Req r) {
        Talk top = r.has("topId") ? r.s.talks.get(r.str("topId")) : null;
        if (top != null) {                   // one comment, its replies in its replyList
            return o("id", r.str("objectId"), "count", 1, "list", Collections.singletonList(withReplies(r.s, top, r.user)));
        }
        if (r.has("topId")) {
            return thread(r, r.str("topId"));
        }
        String objectId = r.str("objectId");
        List<Talk> all = roots(r.s, objectId);
        List<Object> list = new ArrayList<>();
        for (Talk t : Store.page(all, r.num("page", 1), r.num("pageSize", 20))) {
            list.add(withReplies(r.s, t, r.user));
        }
        return o("id", objectId, "count", all.size(), "list", list);
    }

    /**
     * One thread: its first line's fields and its replies as the list. A review chat (lines under
     * an answer itself) has the answer as its head.
     */
    static Object thread(Req r, String topId) {
        Talk root = r.s.talks.get(topId);
        Answer head = r.s.answers.get(topId);
        Map<String, Object> data;
        if (root != null) {
            data = talkRow(r.s, root, r.user);
        } else if (head != null) {
            data = o("uid", r.s.token(head.uid), "id", head.id, "context", head.summary,
                    "isFabulous", r.user != null && head.likes.contains(r.user.id) ? 1 : 0,
                    "createTime", head.releaseTime, "nickName", head.isAnonymous == 1 ? "匿名用户" : r.s.nick(head.uid));
        } else {
            throw new Fail(201, "评论不存在");
        }
        List<Talk> all = replies(r.s, topId);
        List<Object> list = new ArrayList<>();
        for (Talk t : Store.page(all, r.num("page", 1), r.num("pageSize", 20))) {
            list.add(withReplies(r.s, t, r.user));
        }
        data.put("count", all.size());
        data.put("list", list);
        return data;
    }

    /** "1" asker, "2" author of the answer, "1,2" both, "0" neither. */
    static Object getRoleType(Req r) {
        User u = r.me();
        String id = r.str("id");
        Answer a = r.s.answers.get(id);
        Question q = questionOf(r.s, id);
        boolean asker = q != null && q.ownerId.equals(u.id);
        boolean author = a != null && a.uid.equals(u.id);
        return asker && author ? "1,2" : asker ? "1" : author ? "2" : "0";
    }

    static Object addReport(Req r) {
        User u = r.me();
        String objectId = r.str("objectId");
        User reportee = r.s.user(r.str("reporteeToken"));
        if (reportee == null || objectId.isEmpty()) {
            throw new Fail(201, "举报对象不存在");
        }
        if (reportee.id.equals(u.id)) {
            throw new Fail(201, "不能举报自己");
        }
        int count = 0;
        for (Report rep : r.s.reports) {
            if (rep.objectId.equals(objectId) && rep.reporteeId.equals(reportee.id)) {
                if (rep.uid.equals(u.id)) {
                    throw new Fail(201, "你已举报过该内容");
                }
                count++;
            }
        }
        Report rep = new Report();
        rep.uid = u.id;
        rep.objectId = objectId;
        rep.reporteeId = reportee.id;
        rep.reason = r.str("reason");
        rep.type = r.num("type", 1);
        rep.reportType = r.num("reportType", 0);
        rep.time = Store.now();
        r.s.reports.add(rep);
        if (count + 1 >= r.s.setting("report.threshold", 3)) {
            Question q = r.s.questions.get(objectId);
            Answer a = r.s.answers.get(objectId);
            Talk t = r.s.talks.get(objectId);
            if (q != null && q.ownerId.equals(reportee.id)) {
                q.reported = true;
            } else if (q != null && r.s.answerOf(q.id, reportee.id) != null) {
                r.s.answerOf(q.id, reportee.id).reported = true;
            } else if (a != null) {
                a.reported = true;
            } else if (t != null) {
                t.reported = true;
            }
        }
        return ok("举报成功，我们会尽快处理", null);
    }

    static Object testingContent(Req r) {
        String bad = r.s.sensitive(r.str("content"));
        return bad.isEmpty() ? "" : "内容包含敏感词：" + bad;
    }
}
