/*
 * Runs the answer-detail screens under Robolectric against BackendServer. The helpers create
 * users, questions, answers, adoptions and purchases through the app's own models. Each test then
 * opens AnswerDetailInfoActivity, or a screen reached from it, and asserts the texts and toasts
 * that result. Payments follow a fixed order: the screen creates the order, the pay SDK reports
 * unpaid, the test calls markOrderPaid on the newest order number, and the detail is reopened to
 * see the new state. Screens opened through start are kept in OPENED and closed after each test;
 * BackendServer state and the signed-in user carry over between helper calls.
 */
package com.evsabex.meetanswer;

import static com.evsabex.meetanswer.TestUsers.call;
import static com.evsabex.meetanswer.TestUsers.text;
import static com.evsabex.meetanswer.TestUsers.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evsabex.meetanswer.app.invite.AnswerDetailInfoActivity;
import com.evsabex.meetanswer.app.login.data.SmsCodeData;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.rich.data.ReleaseSettopResultData;
import com.evsabex.meetanswer.rich.data.UploadAnswerData;
import com.evsabex.meetanswer.utils.DesUtil;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.Base64;
import com.evsabex.meetanswer.api.CommonResultData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** The answer-detail jobs, against stubs/server. */
@RunWith(AppTestRunner.class)
public class AnswerJobsTest {

    // ------------------------------------------------------------------ setup through the app's models

    /** A logged-in user who passed the question/answer authentication (as SignUpAuthActivity sends it). */
    static void authed(Context c, String mobile) throws Exception {
        // Signing in first makes UserManager hold this mobile's user bean, which the check below
        // reads.
        TestUsers.signedIn(c, mobile, "pass1234");
        // An account that is already authenticated returns at once, so calling authed again for
        // the same user sends no second code and no second authentication.
        if (com.evsabex.meetanswer.user.UserManager.getInstance().getUserBean().getData().getIdcardrz()
                >= com.evsabex.meetanswer.user.LoginUserBean.Idcardrz.AUTH_DONE) {
            return;
        }
        UserModel model = new UserModel();
        call((AfterRequestSuccessListener<SmsCodeData> l) -> {
            try {
                // The code is requested first, with type 10, because the authentication below
                // sends BackendServer.lastSmsCode for this mobile, which only exists after this
                // request.
                model.sentObtain(c, new JSONObject().put("type", 10).put("mobile", mobile), l);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        call((AfterRequestSuccessListener<CommonResultData> l) -> {
            try {
                // The ID number and name end in the mobile's last four digits ("13840000101" gives
                // "0101"), so each test user gets its own. The ID number is DES-encrypted before
                // it is sent.
                model.authentication(c, new JSONObject().put("code", BackendServer.lastSmsCode(mobile))
                        .put("idCardNum", DesUtil.encrypt("11010119900307" + mobile.substring(7)))
                        .put("mobile", mobile).put("realName", "测试" + mobile.substring(7)), l);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Signing in again refreshes the user bean so it carries the new authentication level.
        TestUsers.signedIn(c, mobile, "pass1234");
    }

    /** Asker posts a question to everybody, answerer answers it: {question id, answer id}. */
    static String[] questionAndAnswer(Context c, String asker, String answerer, String answerText) throws Exception {
        RewardModel model = new RewardModel();
        authed(c, asker);
        // The memo is sent as Base64 of HTML. money 5 is the amount the later tests expect to see
        // as ¥5.00, and the title "问题" plus the asker's mobile is what the conversations test
        // searches for.
        JSONObject q = new JSONObject().put("title", "问题" + asker)
                .put("memo", Base64.encodeBytes("<p>请帮忙看看</p>".getBytes()))
                .put("type", 3).put("money", 5);
        // The asker is signed in for this request, so the question belongs to the asker. Its id is
        // the data of the response.
        String sid = call((AfterRequestSuccessListener<ReleaseSettopResultData> l) -> model.releaseSettop(c, q, l)).data;
        authed(c, answerer);
        // The answer is sent as Base64 HTML. sid ties it to the question, and answerLength is the
        // length of the plain text before wrapping.
        JSONObject a = new JSONObject().put("answer", Base64.encodeBytes(("<p>" + answerText + "</p>").getBytes()))
                .put("type", 1).put("sid", sid).put("imgNum", 0).put("answerLength", answerText.length())
                .put("isAnonymous", 0);
        // The answerer is the signed-in user here and stays signed in after this helper returns,
        // which later code relies on.
        String nid = call((AfterRequestSuccessListener<UploadAnswerData> l) -> model.uploadAnswer(c, a, l)).data;
        return new String[]{sid, nid};
    }

    /**
     * Every controller built by start is collected here so that closeScreens can close them after
     * each test.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    /** Starts the screen for this intent; every screen is closed after the test (as the app leaves them). */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests have begun when this returns.
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    @org.junit.After
    public void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> c : OPENED) {
            // Each screen is taken through pause, stop and destroy in lifecycle order.
            c.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Opens the answer detail the way the app does (jumpActivity through Router). */
    static AnswerDetailInfoActivity openDetail(String sid, String nid) {
        Application app = RuntimeEnvironment.getApplication();
        // jumpActivity fires the intent from the application, and getNextStartedActivity captures
        // that same intent, so the screen receives the extras the app itself sets.
        AnswerDetailInfoActivity.jumpActivity(app, sid, nid);
        Intent intent = shadowOf(app).getNextStartedActivity();
        AnswerDetailInfoActivity a = start(AnswerDetailInfoActivity.class, intent);
        // A title with text shows that the detail request has come back, so the asserts that
        // follow see loaded data.
        TestUsers.waitFor(() -> ((TextView) a.findViewById(R.id.tv_title)).getText().length() > 0);
        return a;
    }

    static void confirmBottomDialog() {
        // The bottom dialog is assumed to be the latest one shown; without it, this throws a
        // NullPointerException.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.layout_confirm).performClick();
    }

    /** The asker adopts the answer: the adoption order (settopPay, as the detail screen sends it) paid by the test. */
    static void adopt(Context c, String asker, String sid, String nid) throws Exception {
        authed(c, asker);
        // The same field values are used as for the adoption order the detail screen sends; the
        // new order then becomes BackendServer.lastOrderNo.
        JSONObject o = new JSONObject().put("objectId", sid).put("nid", nid).put("body", "采纳支付")
                .put("payType", 3).put("branchType", 2);
        call((AfterRequestSuccessListener<com.evsabex.meetanswer.app.invite.data.AliPayResultData> l)
                -> new RewardModel().settopPay(c, o, l));
        // The asker's order is then marked paid directly on the server, which completes the
        // adoption without going through the pay dialog.
        assertTrue(BackendServer.markOrderPaid(BackendServer.lastOrderNo()));
    }

    /** An adopted answer: {question id, answer id}. */
    static String[] adoptedAnswer(Context c, String asker, String answerer) throws Exception {
        String[] ids = questionAndAnswer(c, asker, answerer, "换一根网线试试");
        adopt(c, asker, ids[0], ids[1]);
        return ids;
    }

    /** The reader buys the answer (addUserBuySettop + answerPay, as the detail screen sends them); the test pays. */
    static void buy(Context c, String reader, String sid, String nid) throws Exception {
        authed(c, reader);
        com.evsabex.meetanswer.model.InviteModel model = new com.evsabex.meetanswer.model.InviteModel();
        // Buying takes two requests: addUserBuySettop creates the purchase record, and its id
        // becomes the objectId of the pay order.
        JSONObject add = new JSONObject().put("sid", sid).put("snid", nid);
        String ubsId = call((AfterRequestSuccessListener<com.evsabex.meetanswer.app.invite.data.AddUserBuyResultData> l)
                -> model.addUserBuySettop(c, add, l)).data;
        JSONObject pay = new JSONObject().put("objectId", ubsId).put("body", "答案支付").put("payType", 3).put("branchType", 2);
        call((AfterRequestSuccessListener<com.evsabex.meetanswer.app.invite.data.AliPayResultData> l) -> model.answerPay(c, pay, l));
        assertTrue(BackendServer.markOrderPaid(BackendServer.lastOrderNo()));
    }

    /** The view laid out as on a 1080x1920 screen. */
    static View laidOut(View root) {
        // EXACTLY specs fix the root at 1080x1920, and layout places it, so lists create and bind
        // their rows. Tests call this inside waitFor so that each poll lays the view out again and
        // picks up rows that loaded since the last one.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    static boolean hasText(View v, String text) {
        // A depth-first search for a TextView whose whole text equals the given text; the first
        // match ends the search.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void askerLooksAtTheAnswerAndPaysTheAdoption() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // The asker opens the answer before adopting it, as in the app, rather than going through
        // the adopt helper.
        String[] ids = questionAndAnswer(c, "13840000101", "13840000102", "先重启路由器");
        authed(c, "13840000101");
        AnswerDetailInfoActivity detail = openDetail(ids[0], ids[1]);
        // Before the asker views the answer, the state shows the unviewed text and the button to
        // see the answer is visible.
        assertEquals("未查看", ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_see_answer).getVisibility());

        detail.findViewById(R.id.tv_see_answer).performClick();
        confirmBottomDialog();
        // Adopting only appears once the view has been confirmed and the screen has reloaded.
        TestUsers.waitFor(() -> detail.findViewById(R.id.layout_adopt).getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.layout_adopt).performClick();
        confirmBottomDialog();
        // null skips the amount check. The pay SDK then answers unpaid, so the adoption stays open
        // until the test pays the order itself.
        payWithAlipay(null);
        TestUsers.waitFor(() -> "支付失败".equals(toast()));      // the Alipay stand-in answers unpaid

        // Only after the test marks the order paid does a freshly opened detail show the adopted
        // state.
        assertTrue(BackendServer.markOrderPaid(BackendServer.lastOrderNo()));
        AnswerDetailInfoActivity again = openDetail(ids[0], ids[1]);
        assertEquals("已采纳", ((TextView) again.findViewById(R.id.tv_state)).getText().toString());
    }

    /** In the pay dialog the app shows: checks the amount, picks Alipay and pays. */
    static void payWithAlipay(String money) {
        // The pay dialog opens after a request returns, so the test waits for a dialog that has
        // tv_pay.
        TestUsers.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        if (money != null) {
            // The pay dialog shows two decimals ("¥1.00"), while the detail screen shows one
            // ("¥1.0").
            assertEquals(money, ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        }
        pay.findViewById(R.id.layout_zfb).performClick();
        // layout_zfb is selected before tv_pay is tapped, so the order is made for that payment
        // method.
        pay.findViewById(R.id.tv_pay).performClick();
    }

    @Test
    public void readerBuysTheAdoptedAnswerAndSupportsIt() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        String[] ids = adoptedAnswer(c, "13840000201", "13840000202");
        authed(c, "13840000203");
        AnswerDetailInfoActivity detail = openDetail(ids[0], ids[1]);
        assertEquals("¥1.0 购买", text(detail, R.id.tv_buy_answer));
        detail.findViewById(R.id.layout_buy_answer).performClick();
        payWithAlipay("¥1.00");
        TestUsers.waitFor(() -> "支付失败".equals(toast()));
        // An unpaid purchase leaves both counts at 0.
        assertEquals("0 个购买 · 0 个赞赏", text(openDetail(ids[0], ids[1]), R.id.tv_buy_and_pay_num));

        assertTrue(BackendServer.markOrderPaid(BackendServer.lastOrderNo()));
        // from "my bought answers", as MyBuyAnswerChildAdapter opens it
        com.evsabex.meetanswer.app.my.data.MyBuyAnswerData bought = call(
                (AfterRequestSuccessListener<com.evsabex.meetanswer.app.my.data.MyBuyAnswerData> l) -> {
                    try {
                        // The buyer's list of bought answers supplies the ubsId that the detail
                        // needs when it is opened from that list.
                        new com.evsabex.meetanswer.model.InviteModel().getMyBuyAnswerList(c,
                                new JSONObject().put("page", 1).put("pageSize", 20), l);
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                });
        Application app = RuntimeEnvironment.getApplication();
        // The arguments 0 and false are passed as they stand; only the ids and the ubsId come from
        // the data.
        AnswerDetailInfoActivity.jumpActivityFromMyBuy(app, ids[0], ids[1], 0, bought.data.get(0).ansList.get(0).ubsId, false);
        AnswerDetailInfoActivity mine = start(AnswerDetailInfoActivity.class, shadowOf(app).getNextStartedActivity());
        // Once paid, the purchase count starts at 1, and the satisfaction controls are shown to
        // the buyer.
        TestUsers.waitFor(() -> text(mine, R.id.tv_buy_and_pay_num).startsWith("1 个购买"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_edit_satisfaction).getVisibility());
        mine.findViewById(R.id.layout_edit_support).performClick();
        // One tap on support raises its count to 1 and shows the toast checked next.
        TestUsers.waitFor(() -> "1 支持".equals(text(mine, R.id.tv_edit_support_num)));
        assertEquals("已支持 支持数+1.0", toast());
    }

    @Test
    public void buyingNeedsTheRealNameCheck() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        String[] ids = adoptedAnswer(c, "13840000301", "13840000302");
        // This user signs in but never runs authed, so the real-name check is not done.
        TestUsers.signedIn(c, "13840000303", "pass1234");
        AnswerDetailInfoActivity detail = openDetail(ids[0], ids[1]);
        detail.findViewById(R.id.layout_buy_answer).performClick();
        // The purchase is refused with a toast before any pay dialog opens.
        assertEquals("请先进行实名认证", toast());
    }

    @Test
    public void readerRewardsTheAnswerAndTheAuthorSeesTheIncome() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        String[] ids = adoptedAnswer(c, "13840000401", "13840000402");
        authed(c, "13840000403");
        AnswerDetailInfoActivity detail = openDetail(ids[0], ids[1]);
        assertEquals("赞赏", text(detail, R.id.tv_reward));
        detail.findViewById(R.id.layout_reward).performClick();
        // The reward dialog is the latest dialog; tile layout_reward5 and then btn_reawrd lead to
        // a ¥5.00 pay dialog.
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.findViewById(R.id.layout_reward5).performClick();
        reward.findViewById(R.id.btn_reawrd).performClick();
        payWithAlipay("¥5.00");
        TestUsers.waitFor(() -> "支付失败".equals(toast()));
        assertTrue(BackendServer.markOrderPaid(BackendServer.lastOrderNo()));
        // Once the order is paid, the reader's reward button shows the amount given.
        assertEquals("已赞赏 ¥5.0", text(openDetail(ids[0], ids[1]), R.id.tv_reward));

        // The answerer signs in last, so the reopened detail shows the author's own income fields.
        authed(c, "13840000402");
        AnswerDetailInfoActivity mine = openDetail(ids[0], ids[1]);
        assertEquals("¥5.0", text(mine, R.id.tv_my_ans_reward_incomeMoney));
        mine.findViewById(R.id.layout_my_ans_reward_incomeMoney).performClick();
        // The income screen is started from the intent that the author's detail fires.
        Intent toIncome = shadowOf(mine).getNextStartedActivity();
        Activity income = start(com.evsabex.meetanswer.app.invite.ansRewardIncomes.AnsRewardIncomeActivity.class, toIncome);
        android.support.v7.widget.RecyclerView list = income.findViewById(R.id.recyclerView);
        TestUsers.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("¥5.0", text(income, R.id.tv_total_income));
        // measure(0, 0) uses spec 0, which is UNSPECIFIED with size 0. Measuring and laying out
        // the list creates its row views, so getChildAt(0) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("¥5.0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void theAskerAdoptsThenTipsThePresetHePickedLast() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        String[] ids = questionAndAnswer(c, "13840001301", "13840001302", "换一个端口试试");
        authed(c, "13840001301");
        AnswerDetailInfoActivity detail = openDetail(ids[0], ids[1]);
        detail.findViewById(R.id.tv_see_answer).performClick();
        confirmBottomDialog();
        TestUsers.waitFor(() -> detail.findViewById(R.id.layout_adopt).getVisibility() == View.VISIBLE);
        // While this status is set, PayTask reports the payment as paid; finally resets it to null
        // so other tests get the unpaid default.
        com.alipay.sdk.app.PayTask.setResultStatusForTests("9000");   // this time Alipay answers paid
        try {
            // The current order number is recorded so that the loop below can tell when the
            // adoption order has been created.
            String before = BackendServer.lastOrderNo();
            detail.findViewById(R.id.layout_adopt).performClick();
            confirmBottomDialog();
            payWithAlipay("¥5.00");
            // the order is made off the main looper: the provider's notice reaches the server
            // before the app hears "paid" and reloads the answer
            long end = System.currentTimeMillis() + 10_000;
            // The order is created off the main looper, so the test polls every 20ms for up to 10
            // seconds until lastOrderNo changes.
            while (java.util.Objects.equals(before, BackendServer.lastOrderNo()) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertTrue(BackendServer.markOrderPaid(BackendServer.lastOrderNo()));
            // After the order is marked paid and the app hears that it succeeded, the reloaded
            // answer shows the reward button on this same screen.
            TestUsers.waitFor(() -> detail.findViewById(R.id.layout_reward).getVisibility() == View.VISIBLE);
        } finally {
            com.alipay.sdk.app.PayTask.setResultStatusForTests(null);
        }

        // on the same screen: "other" with 20 typed, then the ¥10 tile
        detail.findViewById(R.id.layout_reward).performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.findViewById(R.id.layout_other).performClick();
        ((TextView) reward.findViewById(R.id.et_other)).setText("20");
        // Typing 20 under "other" and then tapping the ¥10 tile shows that the last pick decides
        // the amount: the pay dialog asks ¥10.00.
        reward.findViewById(R.id.layout_reward10).performClick();
        reward.findViewById(R.id.btn_reawrd).performClick();
        payWithAlipay("¥10.00");
        TestUsers.waitFor(() -> "支付失败".equals(toast()));
        assertTrue(BackendServer.markOrderPaid(BackendServer.lastOrderNo()));
        assertEquals("已赞赏 ¥10.0", text(openDetail(ids[0], ids[1]), R.id.tv_reward));
    }

    @Test
    public void theAuthorCannotRewardHimself() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        String[] ids = adoptedAnswer(c, "13840000501", "13840000502");
        authed(c, "13840000502");
        // The author is the signed-in user here, so the tap is refused with a toast and no dialog
        // opens.
        openDetail(ids[0], ids[1]).findViewById(R.id.layout_reward).performClick();
        assertEquals("不能给自己赞赏~", toast());
    }

    @Test
    public void theAuthorSeesTheBuyersAndChangesPriceAndPublicity() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        String[] ids = adoptedAnswer(c, "13840000601", "13840000602");
        // A third user buys the answer for ¥1 through the helper, which gives the author a sale to
        // see.
        buy(c, "13840000603", ids[0], ids[1]);
        authed(c, "13840000602");
        AnswerDetailInfoActivity mine = openDetail(ids[0], ids[1]);
        assertEquals("¥0.4", text(mine, R.id.tv_my_ans_incomeMoney));   // the author's 40% of a ¥1 sale
        mine.findViewById(R.id.layout_my_ans_incomeMoney).performClick();
        // The buyer list is started from the intent that the author's detail fires when the income
        // row is tapped.
        Activity buyers = start(com.evsabex.meetanswer.app.invite.SalesUserListActivity.class, shadowOf(mine).getNextStartedActivity());
        android.support.v7.widget.RecyclerView list = buyers.findViewById(R.id.recyclerView);
        TestUsers.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("¥0.4", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bonus)).getText().toString());

        assertEquals("修改售价 ¥1.0", text(mine, R.id.tv_edit_answer_price));
        mine.findViewById(R.id.tv_edit_answer_price).performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        // tv_mode_free followed by btn_update opens a confirm dialog, which is confirmed through
        // tv_confirm.
        price.findViewById(R.id.tv_mode_free).performClick();
        price.findViewById(R.id.btn_update).performClick();
        // The free-mode confirm dialog uses tv_confirm, while the paid path below confirms through
        // layout_confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestUsers.waitFor(() -> "修改售价 免费".equals(text(mine, R.id.tv_edit_answer_price)));

        Thread.sleep(1100);                          // a second tap within a second is ignored
        mine.findViewById(R.id.tv_edit_answer_price).performClick();
        price = ShadowDialog.getLatestDialog();
        price.findViewById(R.id.tv_mode_pay).performClick();
        ((TextView) price.findViewById(R.id.et_input_price)).setText("3");
        price.findViewById(R.id.btn_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_confirm).performClick();
        TestUsers.waitFor(() -> "修改价格成功".equals(toast()));
        // The new price reaches the buy button that other readers see.
        assertEquals("¥3.0 购买", text(openDetail(ids[0], ids[1]), R.id.tv_buy_answer));
    }

    @Test
    public void theAuthorSetsAPriceWithOneDecimal() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        String[] ids = adoptedAnswer(c, "13840001201", "13840001202");
        authed(c, "13840001202");
        AnswerDetailInfoActivity mine = openDetail(ids[0], ids[1]);
        mine.findViewById(R.id.tv_edit_answer_price).performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        ((TextView) price.findViewById(R.id.et_input_price)).setText("1.5");   // the price field takes one decimal
        price.findViewById(R.id.btn_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_confirm).performClick();
        TestUsers.waitFor(() -> "修改价格成功".equals(toast()));
        // The one decimal is kept through to the buy text.
        assertEquals("¥1.5 购买", text(openDetail(ids[0], ids[1]), R.id.tv_buy_answer));
    }

    @Test
    public void buyerLikesAndComments() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        String[] ids = adoptedAnswer(c, "13840000701", "13840000702");
        buy(c, "13840000703", ids[0], ids[1]);
        AnswerDetailInfoActivity detail = openDetail(ids[0], ids[1]);
        // The like count is 0 before the buyer likes the answer.
        assertEquals("喜欢 0", text(detail, R.id.tv_like));
        detail.findViewById(R.id.tv_like).performClick();
        TestUsers.waitFor(() -> "已喜欢".equals(toast()));

        detail.findViewById(R.id.tv_pj_count).performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        // The input dialog opens on top, so the latest dialog changes while comments keeps the
        // list dialog.
        comments.findViewById(R.id.layout_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_input_message)).setText("谢谢，问题解决了");
        input.findViewById(R.id.tv_send).performClick();
        android.support.v7.widget.RecyclerView list = comments.findViewById(R.id.recyclerview_pj);
        // The list in the comment dialog receiving one row shows that the comment was sent.
        TestUsers.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("发布成功", toast());
        // Each assert reopens the detail, so both counts come from the server and not from the
        // screen already open.
        assertEquals("评论 1", text(openDetail(ids[0], ids[1]), R.id.tv_pj_count));
        assertEquals("喜欢 1", text(openDetail(ids[0], ids[1]), R.id.tv_like));

    }

    @Test
    public void theAskerFindsAQuestionTalkInTheRewardConversations() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        String[] ids = questionAndAnswer(c, "13840000801", "13840000802", "看看日志");
        // The answerer is still signed in from questionAndAnswer, so this type-2 talk on the
        // question comes from the answerer.
        JSONObject talk = new JSONObject().put("sid", ids[0]).put("objectId", ids[0]).put("type", 2)
                .put("context", "这个问题在什么系统上？").put("level", 1).put("isAnonymous", 0);
        call((AfterRequestSuccessListener<CommonResultData> l)
                -> new com.evsabex.meetanswer.model.InviteModel().addConversationAsk(c, talk, l));

        authed(c, "13840000801");
        Application app = RuntimeEnvironment.getApplication();
        // The conversations screen is opened by its route name, as in the app, and the started
        // intent is then captured.
        com.chenenyu.router.Router.build("RewardConversationActivity").go(app);
        Activity talks = start(com.evsabex.meetanswer.app.invite.RewardConversationActivity.class, shadowOf(app).getNextStartedActivity());
        View root = talks.getWindow().getDecorView();
        TestUsers.waitFor(() -> {
            // The row title is the question title built in questionAndAnswer, found only once the
            // list has loaded and been laid out.
            return hasText(laidOut(root), "问题13840000801");
        });
        // The same row shows the question's single answer.
        assertTrue(hasText(root, "1个回答"));
    }

    @Test
    public void theAskerFollowsTheProgressOfAnAdoptedQuestion() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        String[] ids = adoptedAnswer(c, "13840000901", "13840000902");
        JSONObject q = new JSONObject().put("id", ids[0]);
        // The question's info comes from getSettopInfo and is passed to the progress screen under
        // the key "settopInfo".
        com.evsabex.meetanswer.app.mall.data.SettopInfoData info = call(
                (AfterRequestSuccessListener<com.evsabex.meetanswer.app.mall.data.SettopInfoData> l)
                        -> new com.evsabex.meetanswer.model.MallModel().getSettopInfo(c, q, l));
        android.os.Bundle bundle = new android.os.Bundle();      // as InviteDetailActivity opens it
        bundle.putSerializable("settopInfo", info.data);
        Application app = RuntimeEnvironment.getApplication();
        com.chenenyu.router.Router.build("QuestionProgressActivity").with(bundle).go(app);
        Activity progress = start(com.evsabex.meetanswer.app.invite.QuestionProgressActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("悬赏成功", text(progress, R.id.tv_state));
        // The progress screen shows the money with spaces around the sign and two decimals.
        assertEquals(" ¥ 5.00", text(progress, R.id.tv_money));
        assertEquals(View.VISIBLE, progress.findViewById(R.id.layout_seekbar_invite_question_finifsh).getVisibility());
        View root = progress.getWindow().getDecorView();
        TestUsers.waitFor(() -> {
            // The expected entry ends in the answerer's last four digits, "0902".
            return hasText(laidOut(root), "采纳了用户0902的回答，悬赏成功");
        });
        assertTrue(hasText(root, "发布悬赏，答谢金¥5.0"));
    }

    @Test
    public void readerMakesAShareImageOfTheAnswer() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        String[] ids = adoptedAnswer(c, "13840001001", "13840001002");
        authed(c, "13840001003");
        AnswerDetailInfoActivity detail = openDetail(ids[0], ids[1]);
        View card = detail.findViewById(R.id.layout_share);
        detail.findViewById(R.id.layout_share_answer).performClick();
        TestUsers.waitFor(() -> {
            // Each poll runs main-looper tasks for 100ms of virtual time so that the delayed share
            // dialog can show.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_create_image) != null;
        });
        View root = detail.getWindow().getDecorView();   // the answer card as laid out on a 1080x1920 screen
        // Laying out the decor gives the answer card a real size. The image must match that size,
        // and the assert message reports it when no image screen starts.
        laidOut(root);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_create_image).performClick();

        Intent toImage = shadowOf(detail).getNextStartedActivity();
        assertNotNull("no image screen; toast: " + toast() + ", card " + card.getWidth() + "x" + card.getHeight(), toImage);
        // The share link ends in the question id, the answer id and the signed-in reader's token.
        assertTrue(toImage.getExtras().getString("shareUrl").endsWith("/" + ids[0] + "/" + ids[1] + "?tag="
                + com.evsabex.meetanswer.user.UserManager.getInstance().getUserBean().getData().getToken()));
        // Storage permissions are granted before the image screen starts, so it can get as far as
        // the share buttons.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity image = start(com.evsabex.meetanswer.app.invite.ShareAnswerImageActivity.class, toImage);
        // Idling the main looper lets the screen finish building its bitmap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.graphics.Bitmap shot = ((android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) image.findViewById(R.id.share_image)).getDrawable()).getBitmap();
        // The share image has exactly the card's size.
        assertEquals(card.getWidth(), shot.getWidth());
        assertEquals(card.getHeight(), shot.getHeight());
        assertNotNull(((android.widget.ImageView) image.findViewById(R.id.iv_qrcode)).getDrawable());

        image.findViewById(R.id.tv_qq).performClick();   // no QQ on this device
        assertEquals("暂未安装QQ", toast());
        image.findViewById(R.id.tv_weibo).performClick(); // goes to the share stand-in, then the screen closes
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // After 600ms of main-looper time, the weibo path has closed the image screen.
        assertTrue(image.isFinishing());
    }

    @Test
    public void buyingThroughWeChatLeavesTheAnswerUnpaid() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        String[] ids = adoptedAnswer(c, "13840001101", "13840001102");
        authed(c, "13840001103");
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        // A package with this name is installed with a signature that is not the real one.
        weChat.packageName = "com.tencent.mm";     // a WeChat that is not the real one (its signature differs)
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("3082")};
        shadowOf(c.getPackageManager()).installPackage(weChat);
        AnswerDetailInfoActivity detail = openDetail(ids[0], ids[1]);
        detail.findViewById(R.id.layout_buy_answer).performClick();
        TestUsers.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.layout_wx).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        String before = BackendServer.lastOrderNo();
        // The test waits until the order for layout_wx exists on the server.
        TestUsers.waitFor(() -> !java.util.Objects.equals(before, BackendServer.lastOrderNo()));  // the WeChat order is made
        // One second of main-looper time passes; no pay result comes back, so the purchase counts
        // stay at 0.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // the served SDK hands the request to WeChat; no answer comes back here, so nothing is paid
        assertEquals("0 个购买 · 0 个赞赏", text(openDetail(ids[0], ids[1]), R.id.tv_buy_and_pay_num));
    }
}
