/*
 * Exercises the main screen's message tab against the test backend: unread marks for a system
 * message, reading it in its detail screen, and replying to a pre-answer chat, including a refused
 * reply. The static helpers afterResume, messageTab, chatReplyDialog and reply are package-visible
 * for reuse by other tests. chatReplyDialog builds the chat through model calls as two different
 * users before any UI step. Each following screen is built with Robolectric from the intent its
 * predecessor started, as WalletJobsTest.next returns it.
 */
package com.evsabex.meetanswer;

import static com.evsabex.meetanswer.TestUsers.call;
import static com.evsabex.meetanswer.WalletJobsTest.firstRow;
import static com.evsabex.meetanswer.WalletJobsTest.json;
import static com.evsabex.meetanswer.WalletJobsTest.next;
import static com.evsabex.meetanswer.TestUsers.text;
import static com.evsabex.meetanswer.TestUsers.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.my.message.MyMessageListActivity;
import com.evsabex.meetanswer.app.my.message.SysMessageDetailActivity;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.rich.data.ReleaseSettopResultData;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.rallavel.customView.BottomBar;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The message jobs: the message tab with unread marks, message lists, reading, replying. */
@RunWith(AppTestRunner.class)
public class MessageJobsTest {

    /** Lets MainActivity's delayed message request (700 ms after resume) run. */
    static void afterResume() {
        // 800 ms covers the 700 ms delay with a margin; a plain idle would not run a delayed task
        // because the looper clock would not advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    /** The logged-in user's message tab, opened by tapping it in MainActivity. */
    static View messageTab(MainActivity main) {
        ((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab is a view inside MainActivity's window, so the root view of one of its fields
        // serves as the tab for later lookups.
        return main.findViewById(R.id.tv_system_num).getRootView();
    }

    @Test
    public void unreadSystemMessageIsShownOnTheTabAndReadInItsDetail() {
        Context c = RuntimeEnvironment.getApplication();
        TestUsers.signedIn(c, "13850000201", "pass1234");
        // The controller is kept so the screen can be paused and resumed at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        afterResume();
        TestUsers.waitFor(() -> main.findViewById(R.id.iv_new_msg).getVisibility() == View.VISIBLE);

        View tab = messageTab(main);
        TestUsers.waitFor(() -> tab.findViewById(R.id.tv_system_num).getVisibility() == View.VISIBLE);
        // A freshly signed-in account has one unread system message, whose text starts with
        // "欢迎加入", and the tab shows its count.
        assertEquals("1", text(tab, R.id.tv_system_num));
        assertTrue(text(tab, R.id.tv_system_msg).startsWith("欢迎加入"));

        tab.findViewById(R.id.layout_msg_system).performClick();
        MyMessageListActivity list = Robolectric.buildActivity(MyMessageListActivity.class, next(main)).setup().get();
        View row = firstRow(list.findViewById(R.id.recyclerView));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread_msg).getVisibility());
        row.findViewById(R.id.layout).performClick();

        SysMessageDetailActivity detail = Robolectric.buildActivity(SysMessageDetailActivity.class, next(list)).setup().get();
        assertEquals("系统消息", text(detail, R.id.tv_title));
        assertTrue(text(detail, R.id.tv_content).startsWith("欢迎加入"));
        // Opening the detail marks the message read: the tab count and the row's unread dot both
        // vanish, each polled since the updates arrive asynchronously.
        TestUsers.waitFor(() -> tab.findViewById(R.id.tv_system_num).getVisibility() == View.GONE);
        View rows = list.findViewById(R.id.recyclerView);
        // The row is fetched anew on every poll because the list may rebind its rows.
        TestUsers.waitFor(() -> firstRow(rows).findViewById(R.id.iv_unread_msg).getVisibility() == View.GONE);

        // Pausing and resuming reruns onResume, which schedules the delayed message request again
        // so the main screen's mark can clear.
        controller.pause().resume();
        afterResume();
        TestUsers.waitFor(() -> main.findViewById(R.id.iv_new_msg).getVisibility() == View.GONE);
    }

    /**
     * A guest asks the asker about the question before answering; the asker finds the chat in the
     * message tab's 答前交流 list and opens it: the reply dialog shows the guest's line on top.
     */
    static Dialog chatReplyDialog(Context c, String asker, String guest) {
        // WalletJobsTest.authed prepares the asker to post a paid question; call blocks until the
        // model's listener fires and returns the result, whose data is the new question's id.
        WalletJobsTest.authed(c, asker);
        String sid = call((AfterRequestSuccessListener<ReleaseSettopResultData> l) -> new RewardModel().releaseSettop(c,
                json(() -> new JSONObject().put("title", "消息问题" + asker)
                        .put("memo", Base64.encodeBytes("<p>路由器连不上</p>".getBytes()))
                        .put("type", 3).put("money", 5)), l)).data;
        // The asker's bean is kept for its token, which addresses the guest's chat line.
        LoginUserBean askerBean = TestUsers.signedIn(c, asker, "pass1234");
        TestUsers.signedIn(c, guest, "pass1234");
        // Signed in as the guest, the chat question is posted on the question id and sent to the
        // asker's token.
        call((AfterRequestSuccessListener<CommonResultData> l) -> new InviteModel().addConversationAsk(c,
                json(() -> new JSONObject().put("objectId", sid).put("context", "是哪个型号")
                        .put("toToken", askerBean.getData().getToken())), l));
        // Signing the asker in last makes them the app's current user when MainActivity is built
        // below.
        TestUsers.signedIn(c, asker, "pass1234");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = messageTab(main);
        TestUsers.waitFor(() -> tab.findViewById(R.id.tv_comment_num).getVisibility() == View.VISIBLE);
        View chats = tab.findViewById(R.id.layout_msg_conversation);   // the row shows what it opens
        assertEquals("是哪个型号", text(chats, R.id.tv_comment_msg));
        chats.performClick();
        MyMessageListActivity list = Robolectric.buildActivity(MyMessageListActivity.class, next(main)).setup().get();
        View row = firstRow(list.findViewById(R.id.recyclerView));
        assertEquals("消息问题" + asker, text(row, R.id.tv_question_title));
        row.findViewById(R.id.layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog loads the chat after opening, so its top line is polled until it shows the
        // guest's text.
        TestUsers.waitFor(() -> "是哪个型号".equals(text(dialog.findViewById(R.id.tv_context), R.id.tv_context)));
        return dialog;
    }

    /** Taps reply on the dialog's top line, types the text and sends it. */
    static void reply(Dialog dialog, String textToSend) {
        // The reply icon opens a second, input dialog, which is then the latest dialog.
        dialog.findViewById(R.id.iv_reply).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText(textToSend);
        input.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void replyToAChatFromTheMessageList() {
        Context c = RuntimeEnvironment.getApplication();
        Dialog dialog = chatReplyDialog(c, "13850000203", "13850000204");
        reply(dialog, "TP-Link的");
        TestUsers.waitFor(() -> "回复成功".equals(toast()));
        RecyclerView lines = dialog.findViewById(R.id.recyclerView);
        // The successful reply becomes the one line in the dialog's list.
        TestUsers.waitFor(() -> lines.getAdapter().getItemCount() == 1);

        // Switching to the guest shows the reply as the latest chat text in their message tab.
        TestUsers.signedIn(c, "13850000204", "pass1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = messageTab(main);
        TestUsers.waitFor(() -> "TP-Link的".equals(text(tab, R.id.tv_comment_msg)));
    }

    @Test
    public void replyWithASensitiveWordIsRefused() {
        Context c = RuntimeEnvironment.getApplication();
        Dialog dialog = chatReplyDialog(c, "13850000205", "13850000206");
        reply(dialog, "来赌博吧");
        TestUsers.waitFor(() -> "内容包含敏感词：赌博".equals(toast()));
        // A refused reply adds no line to the list.
        assertEquals(0, ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
