/*
 * Runs the wallet screens end to end under Robolectric against the in-process BackendServer. The
 * static helpers first build server state through the app's own models: they authenticate users,
 * post a paid question, answer it and pay for its adoption. Only then do they open activities the
 * way the app would. Robolectric does not create the activities that the code starts, so each step
 * pulls the recorded intent with next(...) and builds the next screen from it: wallet, then
 * withdraw or transaction detail, then records, then record detail. The withdraw tests share
 * openWithdraw, which fills the form, solves the slider dialog and requests an SMS code that the
 * tests read back through BackendServer.lastSmsCode. Each test signs in with its own mobile
 * numbers.
 */
package com.evsabex.meetanswer;

import static com.evsabex.meetanswer.TestUsers.call;
import static com.evsabex.meetanswer.TestUsers.text;
import static com.evsabex.meetanswer.TestUsers.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.chenenyu.router.Router;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.login.data.SmsCodeData;
import com.evsabex.meetanswer.app.invite.data.AliPayResultData;
import com.evsabex.meetanswer.app.wallet.MyWalletActivity;
import com.evsabex.meetanswer.app.wallet.TransactionDetailActivity;
import com.evsabex.meetanswer.app.wallet.withdraw.WithDrawMoneyActivity;
import com.evsabex.meetanswer.app.wallet.withdraw.WithDrawRecordActivity;
import com.evsabex.meetanswer.app.wallet.withdraw.WithDrawRecordDetailActivity;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.rich.data.ReleaseSettopResultData;
import com.evsabex.meetanswer.rich.data.UploadAnswerData;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserHomeBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.DesUtil;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** The wallet jobs: balance and transactions, withdraw, withdraw records. */
@RunWith(AppTestRunner.class)
public class WalletJobsTest {

    // ------------------------------------------------------------------ setup through the app's models

    interface Body {
        /**
         * Lets the JSON-building lambdas throw checked exceptions, such as JSONException from put,
         * which a plain Supplier could not.
         */
        JSONObject get() throws Exception;
    }

    /**
     * Builds a request body inline inside a request lambda. Any exception from building it is
     * rethrown as an AssertionError, so a bad body fails the test instead of needing a throws
     * clause.
     */
    static JSONObject json(Body b) {
        try {
            return b.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the user in (registering first) and passes the question/answer authentication. */
    static void authed(Context c, String mobile) {
        // Signs in, registering first if needed, so that UserManager holds this user's bean before
        // the authentication level is read.
        TestUsers.signedIn(c, mobile, "pass1234");
        // A user who is already authenticated only gets signed in again. This is why earn can call
        // authed repeatedly for the same asker or answerer.
        if (UserManager.getInstance().getUserBean().getData().getIdcardrz() >= LoginUserBean.Idcardrz.AUTH_DONE) {
            return;
        }
        UserModel model = new UserModel();
        // Asks the server for an SMS code for this mobile. The authentication request below needs
        // that code, which the server keeps for lastSmsCode to return.
        call((AfterRequestSuccessListener<SmsCodeData> l) ->
                model.sentObtain(c, json(() -> new JSONObject().put("type", 10).put("mobile", mobile)), l));
        // The ID number is a fixed 14-digit prefix plus the mobile's last four digits
        // (substring(7) of an 11-digit number). For example, 13850000101 gives 0101 and so
        // 110101199003070101, which makes the number differ per test user; it is DES-encrypted as
        // the app sends it.
        call((AfterRequestSuccessListener<CommonResultData> l) -> model.authentication(c, json(() -> new JSONObject()
                .put("code", BackendServer.lastSmsCode(mobile)).put("mobile", mobile)
                .put("idCardNum", DesUtil.encrypt("11010119900307" + mobile.substring(7)))
                .put("realName", "测试" + mobile.substring(7))), l));
        // Signs in a second time so the user bean held by UserManager is loaded after
        // authentication rather than before it.
        TestUsers.signedIn(c, mobile, "pass1234");
    }

    /** Asker posts a question to everybody, answerer answers it: {question id, answer id}. */
    static String[] questionAndAnswer(Context c, String asker, String answerer, int money) {
        RewardModel model = new RewardModel();
        authed(c, asker);
        // Posts the question as the asker. The memo is Base64 of an HTML fragment, and the reward
        // is money; the returned data is the question id (sid) that the answer must refer to.
        String sid = call((AfterRequestSuccessListener<ReleaseSettopResultData> l) -> model.releaseSettop(c,
                json(() -> new JSONObject().put("title", "钱包问题" + asker)
                        .put("memo", Base64.encodeBytes("<p>请帮忙看看</p>".getBytes()))
                        .put("type", 3).put("money", money)), l)).data;
        // Switching to the answerer is needed because the question is answered as a different,
        // authenticated user.
        authed(c, answerer);
        // answerLength 5 matches the five characters of the answer text "先重启试试".
        String nid = call((AfterRequestSuccessListener<UploadAnswerData> l) -> model.uploadAnswer(c,
                json(() -> new JSONObject().put("answer", Base64.encodeBytes("<p>先重启试试</p>".getBytes()))
                        .put("type", 1).put("sid", sid).put("imgNum", 0).put("answerLength", 5)
                        .put("isAnonymous", 0)), l)).data;
        return new String[]{sid, nid};
    }

    /**
     * The answerer earns the question's money: the asker adopts the answer and pays the adoption
     * order, which the test (standing in for the payment provider) marks paid on the server.
     */
    static void earn(Context c, String asker, String answerer, int money) {
        String[] ids = questionAndAnswer(c, asker, answerer, money);
        authed(c, asker);
        call((AfterRequestSuccessListener<AliPayResultData> l) -> new RewardModel().settopPay(c,
                json(() -> new JSONObject().put("objectId", ids[0]).put("nid", ids[1]).put("payType", 3)), l));
        // Marks the order just created as paid on the server, which is what credits the answerer.
        // The assertion fails if no such order was found or it could not be marked.
        assertTrue(BackendServer.markOrderPaid(BackendServer.lastOrderNo()));
        // Leaves the answerer signed in, so that openWallet and balance show the money earned.
        authed(c, answerer);
    }

    /** Opens the wallet as MyFragment does: with the home data it loaded. */
    static MyWalletActivity openWallet(Context c) {
        // Loads the user's home data first, because the wallet screen takes it from its extras
        // under "userHomeBean" instead of loading it itself.
        UserHomeBean home = call((AfterRequestSuccessListener<UserHomeBean> l) ->
                new UserModel().getMyUserHome(c, new JSONObject(), l));
        Bundle bundle = new Bundle();
        bundle.putSerializable("userHomeBean", home.getData());
        // Routing from the application context records the start on the application's shadow,
        // which is why next() without an activity picks it up.
        Router.build("MyWalletActivity").with(bundle).go(c);
        // Builds the wallet from the very intent the router started, so its extras, including the
        // home data, reach the activity.
        return Robolectric.buildActivity(MyWalletActivity.class, next()).setup().get();
    }

    /**
     * The intent most recently started from the application context. getNextStartedActivity
     * removes it from the queue, so each call yields the next start, and the assertion fails when
     * nothing was started.
     */
    static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Starts made from an activity are recorded on that activity's shadow, not the application's,
     * so screens opened from another screen are read here.
     */
    static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The first laid-out row of a list. */
    static View firstRow(View listView) {
        RecyclerView list = recycler(listView);
        // The rows arrive asynchronously from the server, so this waits until the adapter has at
        // least one item.
        TestUsers.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Forces a measure and layout pass at a fixed 1080×1920 size. A RecyclerView creates its
        // child rows only during layout, so without this getChildAt(0) could still be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /** The RecyclerView itself, or the one inside a PullRecyclerView. */
    static RecyclerView recycler(View v) {
        // Searches only the view itself and its direct children; a list nested any deeper ends in
        // the AssertionError.
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) g.getChildAt(i);
            }
        }
        throw new AssertionError("no list in " + v);
    }

    /**
     * The balance as the server reports it (haMoney in the home data), independent of what any
     * screen shows.
     */
    static double balance() {
        Context c = RuntimeEnvironment.getApplication();
        return call((AfterRequestSuccessListener<UserHomeBean> l) ->
                new UserModel().getMyUserHome(c, new JSONObject(), l)).getData().getHaMoney();
    }

    /** Opens the withdraw screen from the wallet's button, fills it and fetches an SMS code. */
    static WithDrawMoneyActivity openWithdraw(MyWalletActivity wallet, String mobile, String amount) {
        // The wallet's withdraw button starts WithDrawMoneyActivity from the wallet, possibly
        // after a request, so the helper waits for the start before taking the intent.
        wallet.findViewById(R.id.tv_withdraw).performClick();
        TestUsers.waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        WithDrawMoneyActivity w = Robolectric.buildActivity(WithDrawMoneyActivity.class, next(wallet)).setup().get();
        // The "code sent to" label is filled once the screen knows the user's mobile. Filling the
        // form before that could be overwritten or refused.
        TestUsers.waitFor(() -> text(w, R.id.tv_send_code_to).startsWith("验证码发送至"));
        ((EditText) w.findViewById(R.id.et_zhifubao_account)).setText("alipay@example.com");
        ((EditText) w.findViewById(R.id.et_real_name)).setText("测试" + mobile.substring(7));
        ((EditText) w.findViewById(R.id.et_withdraw_money)).setText(amount);
        // Asking for a code first opens a slider dialog, which has to be completed before the code
        // is sent.
        w.findViewById(R.id.tv_get_identifying_code).performClick();
        ViewGroup drag = ShadowDialog.getLatestDialog().findViewById(R.id.dragView);
        SeekBar bar = null;
        // Takes the last SeekBar among the drag view's direct children; bar stays null, and
        // setProgress fails, if there is none.
        for (int i = 0; i < drag.getChildCount(); i++) {
            if (drag.getChildAt(i) instanceof SeekBar) {
                bar = (SeekBar) drag.getChildAt(i);
            }
        }
        // setProgress alone does not end a drag. Calling onStopTrackingTouch directly makes the
        // dialog check the slider as if the user had let go at 100.
        bar.setProgress(100);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // The countdown label ending in "s重新发送" shows that the code request went out, so
        // lastSmsCode now has this mobile's code.
        TestUsers.waitFor(() -> text(w, R.id.tv_get_identifying_code).endsWith("s重新发送"));
        return w;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void walletShowsTheEarnedBalanceAndATransactionsDetail() {
        Context c = RuntimeEnvironment.getApplication();
        // The answerer earns 12, so the wallet should show 12.00 and one income row.
        earn(c, "13850000101", "13850000102", 12);
        MyWalletActivity wallet = openWallet(c);
        assertEquals("12.00", text(wallet, R.id.tv_haMoney));

        RecyclerView list = wallet.findViewById(R.id.recyclerview);
        View row = firstRow(list);
        assertEquals("获得答谢金", text(row, R.id.tv_money_type));
        assertEquals("+¥12.00", text(row, R.id.tv_money));
        // Tapping the row's layout opens the transaction detail from the wallet, read back through
        // next(wallet).
        row.findViewById(R.id.layout).performClick();

        TransactionDetailActivity detail = Robolectric.buildActivity(TransactionDetailActivity.class, next(wallet)).setup().get();
        assertEquals("获得答谢金", text(detail, R.id.tv_typeName));
        assertEquals("+¥12.00", text(detail, R.id.tv_money));
        assertEquals("余额", text(detail, R.id.tv_payType));
        // Only the prefix is checked, because the rest of the trade number is generated by the
        // server.
        assertTrue(text(detail, R.id.tv_tradingNum).startsWith("T"));
    }

    @Test
    public void withdrawWithTheSmsCodeLowersTheBalanceAndShowsTheRecord() {
        Context c = RuntimeEnvironment.getApplication();
        // Earns 30 and withdraws 20, so both the server and the wallet must end at 30 − 20 = 10.
        earn(c, "13850000103", "13850000104", 30);
        MyWalletActivity wallet = openWallet(c);
        WithDrawMoneyActivity w = openWithdraw(wallet, "13850000104", "20");
        assertEquals("30.00", text(w, R.id.tv_hasMoney));
        ((EditText) w.findViewById(R.id.et_identifying_code)).setText(BackendServer.lastSmsCode("13850000104"));
        w.findViewById(R.id.btn_withdraw).performClick();
        // A successful withdrawal finishes the withdraw screen; waiting for that means the request
        // has completed.
        TestUsers.waitFor(() -> w.isFinishing());
        assertEquals("提现申请成功", toast());
        // Compared as doubles with a 0.001 tolerance, since haMoney is a floating-point amount.
        assertEquals(10.0, balance(), 0.001);
        // The wallet, still open underneath, must show the new balance as well, not only the
        // server.
        assertEquals("10.00", text(wallet, R.id.tv_haMoney));

        // After success the withdraw screen starts the withdraw records screen, so its intent is
        // taken from w.
        WithDrawRecordActivity records = Robolectric.buildActivity(WithDrawRecordActivity.class, next(w)).setup().get();
        View row = firstRow(records.findViewById(R.id.recyclerView));
        // The record shows the withdrawn amount as a negative figure with two decimals, and a
        // state of waiting to be processed.
        assertEquals("-20.00", text(row, R.id.tv_money));
        assertEquals("等待处理", text(row, R.id.tv_state));
        row.findViewById(R.id.layout).performClick();
        WithDrawRecordDetailActivity detail = Robolectric.buildActivity(WithDrawRecordDetailActivity.class, next(records)).setup().get();
        assertEquals("¥20.00", text(detail, R.id.tv_cashTotal));
        assertTrue(text(detail, R.id.tv_bankAccount).endsWith("alipay@example.com"));
    }

    @Test
    public void withdrawWithAWrongSmsCodeIsRefused() {
        Context c = RuntimeEnvironment.getApplication();
        earn(c, "13850000105", "13850000106", 15);
        WithDrawMoneyActivity w = openWithdraw(openWallet(c), "13850000106", "10");
        ((EditText) w.findViewById(R.id.et_identifying_code)).setText("000000".equals(BackendServer.lastSmsCode("13850000106")) ? "111111" : "000000");
        w.findViewById(R.id.btn_withdraw).performClick();
        TestUsers.waitFor(() -> "验证码错误或已过期".equals(toast()));
        // A refused code leaves the earned 15 untouched on the server.
        assertEquals(15.0, balance(), 0.001);
    }

    @Test
    public void withdrawOfAnAmountThatIsNotANumberIsRefused() {
        Context c = RuntimeEnvironment.getApplication();
        // The user only authenticates and earns nothing; the non-numeric amount must be refused
        // before any balance matters.
        authed(c, "13850000107");
        WithDrawMoneyActivity w = openWithdraw(openWallet(c), "13850000107", "abc");
        ((EditText) w.findViewById(R.id.et_identifying_code)).setText(BackendServer.lastSmsCode("13850000107"));
        w.findViewById(R.id.btn_withdraw).performClick();
        TestUsers.waitFor(() -> "请输入您要提现的金额".equals(toast()));
        // A refused amount keeps the withdraw screen open.
        assertFalse(w.isFinishing());
    }
}
