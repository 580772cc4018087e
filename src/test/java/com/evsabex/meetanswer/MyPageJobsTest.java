/*
 * Drives the my tab and the screens it leads to under Robolectric, against the backend that the
 * app's models reach. Users, questions, answers, collections, purchases and rewards are set up
 * through TestUsers helpers and model calls. Each screen is then opened through the app's Router
 * by open, and checked by searching its laid-out view tree for visible text with shows, find and
 * waitShows. Which user is signed in at each step decides who asks, answers, buys or invites, so
 * the order of sign-ins inside a test matters. Screens load asynchronously, so checks poll through
 * TestUsers.waitFor.
 */
package com.evsabex.meetanswer;

import static com.evsabex.meetanswer.TestUsers.listener;
import static com.evsabex.meetanswer.TestUsers.postAnswer;
import static com.evsabex.meetanswer.TestUsers.postQuestion;
import static com.evsabex.meetanswer.TestUsers.qualified;
import static com.evsabex.meetanswer.TestUsers.text;
import static com.evsabex.meetanswer.TestUsers.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.evsabex.meetanswer.app.my.MyAnswerActivity;
import com.evsabex.meetanswer.app.my.MyFollowActivity;
import com.evsabex.meetanswer.app.personal.PersonalHomeActivity;
import com.evsabex.meetanswer.app.my.card.ShareImageActivity;
import com.evsabex.meetanswer.app.my.card.ShareMyCardActivity;
import com.evsabex.meetanswer.app.my.collect.MyCollectAnswerActivity;
import com.evsabex.meetanswer.app.my.coupon.CouponActivity;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.app.invite.InviteDetailActivity;
import com.evsabex.meetanswer.share.ShareInviteImageActivity;
import com.evsabex.meetanswer.app.my.reward.MyRewardAnswerActivity;
import com.evsabex.meetanswer.app.invite.data.AddUserBuyResultData;
import com.evsabex.meetanswer.app.my.MyBuyAnswerActivity;
import com.evsabex.meetanswer.app.my.inviteBuy.InviteBuyActivity;
import com.evsabex.meetanswer.app.my.inviteBuy.InviteBuyMoneyListActivity;
import com.evsabex.meetanswer.app.my.inviteAnswer.InviteAnswerActivity;
import com.evsabex.meetanswer.app.my.inviteQues.InviteQuestionActivity;
import android.support.design.widget.TabLayout;
import com.evsabex.meetanswer.utils.DesUtil;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLog;
import com.evsabex.meetanswer.app.personal.ShareOtherUserImageActivity;
import java.util.concurrent.atomic.AtomicReference;
import com.evsabex.meetanswer.app.my.MyFragment;
import com.evsabex.meetanswer.app.my.MyQuestionActivity;
import com.rallavel.customView.BottomBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The my tab and its lists, follows, invitations, coupons, a user's home page, cards.
 * Users 1386000xxxx.
 */
@RunWith(AppTestRunner.class)
public class MyPageJobsTest {

    /**
     * The application context that every test in this class uses for model calls, sign-ins and
     * opening screens.
     */
    private final Context app = RuntimeEnvironment.application;

    /** Opens a screen the way the app does (Router with the extras), returns the started activity. */
    private static <A extends Activity> A open(Class<A> cls, String name, Bundle extras) {
        // Starts the screen through the Router exactly as the app does, with null extras replaced
        // by an empty Bundle. The launch is then read from the application's shadow, the target
        // class is checked, and a live activity is built from that same intent.
        Router.build(name).with(extras == null ? new Bundle() : extras).go(RuntimeEnvironment.application);
        Intent intent = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** True once a TextView under the activity's window shows exactly this text (lists laid out first). */
    private static boolean shows(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        // The decor view is measured and laid out at a fixed 480 by 3000 so list rows are created
        // and become children; without a layout pass, lists have no rows to search. The tall
        // height lets several rows fit.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 3000);
        return find(root, text) != null;
    }

    /**
     * Depth-first search that returns the first shown TextView whose whole text equals the given
     * string, or null. isShown skips views that are hidden themselves or under a hidden parent.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The signed-in user's memo, saved as UpdateMineMemoActivity saves it; answer rows show it under the author. */
    private void saveMemo(String memo) throws Exception {
        AtomicReference<Object> saved = new AtomicReference<>();
        // listener(saved) stores the model's reply in saved, and the wait holds until the backend
        // has answered.
        new UserModel().userUpdate(app, new JSONObject().put("memo", memo), listener(saved));
        TestUsers.waitFor(() -> saved.get() != null);
    }

    /**
     * On timeout, rethrows with every shown text listed, so a failure tells what the screen showed
     * instead.
     */
    private static void waitShows(Activity a, String text) {
        try {
            TestUsers.waitFor(() -> shows(a, text));
        } catch (AssertionError e) {
            StringBuilder all = new StringBuilder();
            texts(a.getWindow().getDecorView(), all);
            throw new AssertionError("\"" + text + "\" not shown; texts: " + all);
        }
    }

    /**
     * Collects shown texts depth-first, each in brackets, in the same order find visits them.
     */
    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown()) out.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void myQuestionsListTheQuestionIPosted() throws Exception {
        // The user who posts the question is still signed in when the list opens, so the count
        // shows 1.
        qualified(app, "13860000011");
        postQuestion(app, "阳台防水怎么做");
        MyQuestionActivity mine = open(MyQuestionActivity.class, "MyQuestionActivity", null);
        waitShows(mine, "阳台防水怎么做");
        assertEquals("1", text(mine, R.id.tv_questions));
    }

    @Test
    public void myAnswersListTheAnswerIGave() throws Exception {
        qualified(app, "13860000021");
        String id = postQuestion(app, "热水器打不着火");
        // The answerer is signed in last, so MyAnswerActivity lists answers for that user.
        qualified(app, "13860000022");
        postAnswer(app, id, "<p>先看燃气阀门是否打开，再换电池，脉冲点火器没电就打不着火，还不行查水压和风机。</p>");
        MyAnswerActivity mine = open(MyAnswerActivity.class, "MyAnswerActivity", null);
        waitShows(mine, "热水器打不着火");
    }

    @Test
    public void followAnExpertFromTheirPageThenUnfollowInMyFollows() throws Exception {
        // The asker posts, the expert is qualified (and so signed in) to answer, and then the
        // asker signs in again to follow the expert.
        qualified(app, "13860000032");
        String id = postQuestion(app, "地暖要不要每年清洗");
        String expert = qualified(app, "13860000031").getData().getToken();
        postAnswer(app, id, "<p>地暖管里的水垢和杂质会降低散热，建议两到三年清洗一次，用脉冲清洗机分路冲洗即可。</p>");
        TestUsers.signedIn(app, "13860000032", "abc12345");

        Bundle b = new Bundle();                       // as an answer's author is opened
        b.putString("toToken", expert);
        b.putBoolean("isAnswer", true);
        PersonalHomeActivity home = open(PersonalHomeActivity.class, "PersonalHomeActivity", b);
        // The expert's page lists the answered question, which also shows the page has loaded its
        // lists.
        waitShows(home, "地暖要不要每年清洗");
        // the follow tap counts once the profile has loaded
        TestUsers.waitFor(() -> ((TextView) home.findViewById(R.id.tv_name)).getText().length() > 0);
        home.findViewById(R.id.tv_follow_title).performClick();
        TestUsers.waitFor(() -> "关注成功".equals(toast()));

        Bundle f = new Bundle();
        f.putInt("type", 3);
        MyFollowActivity follows = open(MyFollowActivity.class, "MyFollowActivity", f);
        waitShows(follows, "已关注");
        // The list's follow-state button is tapped and confirmed. After the only follow is
        // removed, the empty view appears.
        find(follows.getWindow().getDecorView(), "已关注").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_confirm).performClick();
        TestUsers.waitFor(() -> follows.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void askersPageListsTheirQuestionsAndTheirCardIsShared() throws Exception {
        // The asker posts, and a different user opens the asker's page, so it is viewed as someone
        // else's.
        String asker = qualified(app, "13860000091").getData().getToken();
        postQuestion(app, "窗户漏风怎么密封");
        TestUsers.signedIn(app, "13860000092", "abc12345");
        Bundle b = new Bundle();
        b.putString("toToken", asker);
        PersonalHomeActivity home = open(PersonalHomeActivity.class, "PersonalHomeActivity", b);
        waitShows(home, "窗户漏风怎么密封");
        TestUsers.waitFor(() -> ((TextView) home.findViewById(R.id.tv_name)).getText().length() > 0);

        home.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_create_image).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareOtherUserImageActivity.class.getName(), next.getComponent().getClassName());
        ShareOtherUserImageActivity card = Robolectric.buildActivity(ShareOtherUserImageActivity.class, next).setup().get();
        // Called for its layout pass only, so the card's views are sized before sharing; the
        // result is ignored.
        shows(card, "");
        shadowOf(RuntimeEnvironment.application).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        card.findViewById(R.id.tv_weibo).performClick();
        // The Weibo share writes its outcome to the ShareAction log tag, and the test reads the
        // first entry.
        TestUsers.waitFor(() -> !ShadowLog.getLogsForTag("ShareAction").isEmpty());
        assertEquals("Not shared to SINA: no share service here", ShadowLog.getLogsForTag("ShareAction").get(0).msg);
    }

    @Test
    public void askersPageShowsEachQuestionsAnswerCount() throws Exception {
        // Two questions from the same asker, of which only the first gets an answer.
        String asker = qualified(app, "13860000131").getData().getToken();
        String id = postQuestion(app, "空调外机噪音大");
        postQuestion(app, "马桶水箱一直流水");
        qualified(app, "13860000132");
        postAnswer(app, id, "<p>先看外机支架螺丝和减震垫是否松动老化，再查风扇叶片是否变形碰壳，压缩机异响要找售后。</p>");
        Bundle b = new Bundle();
        b.putString("toToken", asker);
        PersonalHomeActivity home = open(PersonalHomeActivity.class, "PersonalHomeActivity", b);
        // the answered question counts its one answer, the other shows no count
        waitShows(home, "答谢金¥5.00 · 1个回答");
        // Exact-text matching means this only matches the unanswered question's row, which has no
        // answer count.
        assertTrue(shows(home, "答谢金¥5.00"));
    }

    @Test
    public void collectedAnswerIsListedAndUncollected() throws Exception {
        qualified(app, "13860000041");
        String id = postQuestion(app, "冰箱结霜严重");
        qualified(app, "13860000042");
        // The memo is saved while the answerer is signed in, so it shows under the answer's author
        // in the collection list.
        saveMemo("家电维修十年");
        String nid = postAnswer(app, id, "<p>门封条老化漏气最常见，换门封条；再看温控是否调得太低，化霜加热丝坏了也会结霜。</p>");
        TestUsers.signedIn(app, "13860000043", "abc12345");
        AtomicReference<Object> liked = new AtomicReference<>();
        // A third user collects the answer by its id with type 1, so the list belongs to someone
        // who neither asked nor answered.
        new InviteModel().addOrCancelCollection(app, new JSONObject().put("objectId", nid).put("type", 1), listener(liked));
        TestUsers.waitFor(() -> liked.get() != null);

        MyCollectAnswerActivity mine = open(MyCollectAnswerActivity.class, "MyCollectAnswerActivity", null);
        waitShows(mine, "冰箱结霜严重");
        waitShows(mine, "家电维修十年");
        // The more button on the row, then its confirm, removes the collection. The success toast
        // is read straight from ShadowToast.
        mine.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_confirm).performClick();
        TestUsers.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the removal, the question title is no longer shown anywhere in the laid-out
        // window.
        assertTrue(!shows(mine, "冰箱结霜严重"));
    }

    @Test
    public void couponTabsSwitch() {
        TestUsers.signedIn(app, "13860000051", "abc12345");
        CouponActivity coupons = open(CouponActivity.class, "CouponActivity", null);
        waitShows(coupons, "优惠券");
        TabLayout tabs = coupons.findViewById(R.id.toolbar_tab);
        // Three tabs. Selecting the third must turn its custom label to the primary blue color.
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(2).select();
        TextView invalid = tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_custom_tab);
        assertEquals("无效券", invalid.getText().toString());
        assertEquals(coupons.getResources().getColor(R.color.color_primary_blue), invalid.getCurrentTextColor());
    }

    @Test
    public void myCardBecomesAnImageThatIsSaved() throws Exception {
        qualified(app, "13860000061");
        ShareMyCardActivity card = open(ShareMyCardActivity.class, "ShareMyCardActivity", null);
        TestUsers.waitFor(() -> ((TextView) card.findViewById(R.id.tv_name)).getText().length() > 0);
        // Lays the card out first so it has a size to draw from when tv_create_image turns it into
        // an image.
        shows(card, "");
        card.findViewById(R.id.tv_create_image).performClick();
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), next.getComponent().getClassName());
        // The card reaches the image screen as bytes under the shareBitmap extra.
        assertNotNull(next.getExtras().getByteArray("shareBitmap"));
        ShareImageActivity image = Robolectric.buildActivity(ShareImageActivity.class, next).setup().get();
        shows(image, "");
        shadowOf(RuntimeEnvironment.application).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        image.findViewById(R.id.tv_save_image).performClick();
        TestUsers.waitFor(() -> "图片已保存到您的相册中".equals(toast()));
        // Saving writes into a MeetAnswer folder under the public Pictures directory, so at least
        // one file must exist there.
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "MeetAnswer");
        assertTrue(dir.listFiles().length > 0);
    }

    @Test
    public void sharingTheCardToWeChatWithoutWeChatSaysSo() throws Exception {
        TestUsers.signedIn(app, "13860000071", "abc12345");
        ShareMyCardActivity card = open(ShareMyCardActivity.class, "ShareMyCardActivity", null);
        card.findViewById(R.id.tv_wx).performClick();
        // No WeChat app is present, so the toast appears at once, without waiting.
        assertEquals("暂未安装微信", toast());
    }

    @Test
    public void invitedQuestionAndAnswerAreListedForTheInviter() throws Exception {
        // The inviter is only signed in, never qualified; its token is what links the question and
        // the answer below to it.
        String inviter = TestUsers.signedIn(app, "13860000081", "abc12345").getData().getToken();
        qualified(app, "13860000082");
        String id = postQuestion(app, "瓷砖空鼓要不要重铺", inviter);
        qualified(app, "13860000083");
        // The inviter's token is passed to both postQuestion and postAnswer, so both entries
        // appear in the inviter's two lists.
        postAnswer(app, id, "<p>空鼓面积小于百分之五且不在墙角可以不管，大面积空鼓要撬开重新铺贴，注意用瓷砖胶满浆。</p>", inviter);

        TestUsers.signedIn(app, "13860000081", "abc12345");
        InviteQuestionActivity questions = open(InviteQuestionActivity.class, "InviteQuestionActivity", null);
        waitShows(questions, "瓷砖空鼓要不要重铺");
        InviteAnswerActivity answers = open(InviteAnswerActivity.class, "InviteAnswerActivity", null);
        waitShows(answers, "瓷砖空鼓要不要重铺");
    }

    /** The asker closes the question (InviteDetailActivity's call), so its answers can be bought. */
    private void closeQuestion(String id) throws Exception {
        AtomicReference<Object> closed = new AtomicReference<>();
        // Sent by the asker, who must be signed in, and the wait holds until the backend has
        // answered.
        new InviteModel().closeStp(app, new JSONObject().put("id", id), listener(closed));
        TestUsers.waitFor(() -> closed.get() != null);
    }

    /** Buys an answer as AnswerDetailInfoActivity does (order, Alipay order), paid by the test. */
    private void buy(String questionId, String answerId, String sharer) throws Exception {
        AtomicReference<Object> added = new AtomicReference<>();
        // The first call creates the purchase, whose data is the id that the payment call needs.
        // The sharer is passed as shareContent, which links the purchase to the inviter.
        new InviteModel().addUserBuySettop(app, new JSONObject().put("sid", questionId).put("snid", answerId)
                .put("shareContent", sharer), listener(added));
        TestUsers.waitFor(() -> added.get() != null);
        String ubsId = ((AddUserBuyResultData) added.get()).data;
        AtomicReference<Object> order = new AtomicReference<>();
        new InviteModel().answerPay(app, new JSONObject().put("objectId", ubsId).put("body", "答案支付")
                .put("payType", 3).put("branchType", 2), listener(order));
        TestUsers.waitFor(() -> order.get() != null);
        // The backend marks the most recent order as paid, and assertTrue requires that this
        // succeeded.
        assertTrue(server.BackendServer.markOrderPaid(server.BackendServer.lastOrderNo()));
    }

    @Test
    public void boughtAnswerIsListedForBuyerAndInviter() throws Exception {
        // Four users in this order: inviter, asker, answerer, then buyer. The asker signs in again
        // to close the question before the buyer buys.
        String inviter = TestUsers.signedIn(app, "13860000101", "abc12345").getData().getToken();
        qualified(app, "13860000102");
        String id = postQuestion(app, "洗衣机脱水异响");
        qualified(app, "13860000103");
        String nid = postAnswer(app, id, "<p>多半是轴承磨损或者减震吊杆松了，先检查衣物是否偏心，再拆后盖看轴承和皮带。</p>");
        TestUsers.signedIn(app, "13860000102", "abc12345");
        closeQuestion(id);
        TestUsers.signedIn(app, "13860000104", "abc12345");
        buy(id, nid, inviter);

        MyBuyAnswerActivity bought = open(MyBuyAnswerActivity.class, "MyBuyAnswerActivity", null);
        waitShows(bought, "洗衣机脱水异响");

        TestUsers.signedIn(app, "13860000101", "abc12345");
        InviteBuyActivity invited = open(InviteBuyActivity.class, "InviteBuyActivity", null);
        // The inviter sees the same purchase in its own list, and its money detail screen shows
        // the buyer's row with the amount credited.
        waitShows(invited, "洗衣机脱水异响");
        invited.findViewById(R.id.tv_money_detail).performClick();
        Intent next = shadowOf(invited).getNextStartedActivity();
        assertEquals(InviteBuyMoneyListActivity.class.getName(), next.getComponent().getClassName());
        InviteBuyMoneyListActivity money = Robolectric.buildActivity(InviteBuyMoneyListActivity.class, next).setup().get();
        waitShows(money, "用户0104");
        assertTrue(shows(money, "¥0.1"));
    }

    @Test
    public void answerIRewardedIsListed() throws Exception {
        qualified(app, "13860000111");
        String id = postQuestion(app, "木地板起拱怎么办");
        qualified(app, "13860000112");
        saveMemo("装修监理八年");
        String nid = postAnswer(app, id, "<p>起拱是受潮膨胀，先找水源排湿，再把踢脚线拆开留足伸缩缝，严重的局部拆了重铺。</p>");
        TestUsers.signedIn(app, "13860000111", "abc12345");
        AtomicReference<Object> added = new AtomicReference<>();
        // The reward amount is sent DES-encrypted. The reward's id comes back in data and is paid
        // the same way as a purchase.
        new InviteModel().addAnswerReward(app, new JSONObject().put("sid", id).put("snid", nid)
                .put("money", DesUtil.encrypt("5")), listener(added));
        TestUsers.waitFor(() -> added.get() != null);
        AtomicReference<Object> order = new AtomicReference<>();
        new InviteModel().answerRewardPay(app, new JSONObject().put("objectId", ((AddUserBuyResultData) added.get()).data)
                .put("body", "打赏支付").put("payType", 3).put("branchType", 2).put("channel", 2), listener(order));
        TestUsers.waitFor(() -> order.get() != null);
        assertTrue(server.BackendServer.markOrderPaid(server.BackendServer.lastOrderNo()));

        // The asker is still signed in, so the rewarded answer and its author's memo are in the
        // asker's reward list.
        MyRewardAnswerActivity rewarded = open(MyRewardAnswerActivity.class, "MyRewardAnswerActivity", null);
        waitShows(rewarded, "木地板起拱怎么办");
        waitShows(rewarded, "装修监理八年");
    }

    @Test
    public void questionInviteCardIsMadeAndSaved() throws Exception {
        qualified(app, "13860000121");
        String id = postQuestion(app, "下水道返臭味");
        Bundle b = new Bundle();
        b.putString("id", id);
        InviteDetailActivity detail = open(InviteDetailActivity.class, "InviteDetailActivity", b);
        // The detail screen shows layout_loading_finish once the question has loaded; its invite
        // button does nothing useful before that.
        TestUsers.waitFor(() -> detail.findViewById(R.id.layout_loading_finish).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_invite_to_answer).performClick();
        // The QR-code option of the invite dialog starts ShareInviteImageActivity, which shows the
        // question title on the card.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qr_code).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareInviteImageActivity.class.getName(), next.getComponent().getClassName());
        ShareInviteImageActivity card = Robolectric.buildActivity(ShareInviteImageActivity.class, next).setup().get();
        waitShows(card, "下水道返臭味");
        shadowOf(RuntimeEnvironment.application).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        card.findViewById(R.id.tv_save_image).performClick();
        TestUsers.waitFor(() -> "图片已保存到您的相册中".equals(toast()));
    }

    @Test
    public void myTabShowsHomeDataAndOpensMyQuestions() {
        TestUsers.signedIn(app, "13860000001", "abc12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomBar bar = main.findViewById(R.id.bottomBar);
        // Child 3 of the bottom bar is the my tab, and tapping it adds MyFragment.
        bar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the tab loads 500 ms after it shows
        MyFragment my = null;
        // Finds MyFragment among the attached fragments; if none is present, my stays null and the
        // assertion fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = (MyFragment) f;
        }
        assertNotNull(my);
        View root = my.getView();
        TextView name = root.findViewById(R.id.tv_name);
        TestUsers.waitFor(() -> name.getText().length() > 0);
        // A freshly signed-in user's balance shows as 0.00.
        assertEquals("0.00", ((TextView) root.findViewById(R.id.tv_haMoney)).getText().toString());

        // Tapping the my-question row starts MyQuestionActivity, which is read from the main
        // activity's shadow.
        root.findViewById(R.id.layout_my_question).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyQuestionActivity.class.getName(), next.getComponent().getClassName());
    }
}

