/*
 * Drives the app's question-detail flows end to end under Robolectric: posting and closing a
 * question, drafting and publishing an answer, conversations on an answer, reporting, shielding an
 * answerer, deleting and restoring an answer, and putting an album picture into an answer. Each
 * test acts as one or more numbered users, calling qualified or signedIn with a mobile number
 * before acting as that user. It then opens screens the way the app does and polls with
 * TestUsers.waitFor until the expected view, toast or dialog appears. The helpers share
 * Robolectric's application-wide started-activity queue, shown-toast list and latest dialog, so a
 * helper that drains the queue consumes intents the next helper will not see.
 */
package com.evsabex.meetanswer;

import static com.evsabex.meetanswer.TestUsers.listener;
import static com.evsabex.meetanswer.TestUsers.postAnswer;
import static com.evsabex.meetanswer.TestUsers.postQuestion;
import static com.evsabex.meetanswer.TestUsers.qualified;
import static com.evsabex.meetanswer.TestUsers.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.evsabex.meetanswer.app.invite.InviteDetailActivity;
import com.evsabex.meetanswer.app.my.draft.MyDraftActivity;
import com.evsabex.meetanswer.rich.invite.InviteRichEditorActivity;
import com.evsabex.meetanswer.rich.invite.PostAnswerActivity;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.rallavel.customView.PullBaseView;
import com.rallavel.initConfigurator.ConfigKeys;
import com.rallavel.initConfigurator.Latte;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Question detail, answering, conversations on an answer, report and shield.
 * Users 1383000xxxx.
 */
@RunWith(AppTestRunner.class)
public class QuestionDetailJobsTest {

    /**
     * The Robolectric application context; models, the clipboard, the cache directory and the
     * permission grants all go through it.
     */
    private final Context app = RuntimeEnvironment.application;


    /** Waits until a custom toast with this text has been shown. */
    private static void waitForToast(String text) {
        // Polls every shown toast, not just the latest, so a toast followed by another still
        // matches; on timeout the waitFor failure is replaced by one naming the wanted text and
        // the last toast.
        try {
            TestUsers.waitFor(() -> {
                for (android.widget.Toast t : shadowOf(RuntimeEnvironment.application).getShownToasts()) {
                    // Compares against the info_text TextView inside the toast's custom layout
                    // rather than a system toast's message.
                    if (text.equals(((TextView) t.getView().findViewById(R.id.info_text)).getText().toString())) return true;
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + text + "\"; last: " + toast());
        }
    }

    /** The next activity the app started, of the given class, created and shown. */
    private static <A extends Activity> A started(Class<A> cls) {
        // Holds the matching intent across polls, since the lambda can only capture an effectively
        // final holder.
        AtomicReference<Intent> next = new AtomicReference<>();
        try {
        TestUsers.waitFor(() -> {
            // Drains the started-activity queue, dropping intents for other classes; those dropped
            // intents are gone for any later call.
            Intent i = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
            while (i != null && !cls.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
            }
            // Once set, the intent stays found even though later polls would see an empty queue.
            if (i != null) next.set(i);
            return next.get() != null;
        });
        } catch (AssertionError e) {
            // On timeout, the shown toasts usually explain why the screen never opened, so they
            // are collected into the failure message.
            StringBuilder b = new StringBuilder();
            for (android.widget.Toast t : shadowOf(RuntimeEnvironment.application).getShownToasts()) {
                View v = t.getView();
                // Toasts without a custom view are listed as "(system)" instead of being read
                // through info_text.
                b.append(v == null ? "(system)" : ((TextView) v.findViewById(R.id.info_text)).getText()).append(" | ");
            }
            throw new AssertionError("no " + cls.getSimpleName() + "; toasts: " + b);
        }
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // views exist when the caller reads them.
        return Robolectric.buildActivity(cls, next.get()).setup().get();
    }

    /** The RecyclerView in view (itself or inside a pull-to-refresh wrapper). */
    private static android.support.v7.widget.RecyclerView recycler(View view) {
        // Depth-first search: the view itself first, then each child in order; the first
        // RecyclerView found wins, and null means none.
        if (view instanceof android.support.v7.widget.RecyclerView) return (android.support.v7.widget.RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.support.v7.widget.RecyclerView r = recycler(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The bound row at position, after a layout pass. */
    private static View row(android.support.v7.widget.RecyclerView list, int position) {
        // Robolectric does not lay views out by itself, so an exact 1080×5000 pass is forced; only
        // positions that fit in that height get a bound view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // findViewHolderForAdapterPosition gives null for a position left out of the layout, so
        // callers must ask for rows that fit.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What a user types into the rich editor page reaches the editor through its JS interface. */
    private static void type(android.webkit.WebView editor, String html) throws Exception {
        // The editor page registers its JS bridge under the name "RichEditorJava"; ShadowWebView
        // hands back that registered object.
        Object page = shadowOf(editor).getJavascriptInterface("RichEditorJava");
        java.lang.reflect.Method onInput = page.getClass().getMethod("onInput", String.class);
        // setAccessible lets the reflective call through even when the bridge class itself is not
        // public.
        onInput.setAccessible(true);
        onInput.invoke(page, html);
        // Idling the main looper runs whatever onInput posted, so the editor's state is updated
        // before the caller clicks save or next.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A complete profile (avatar and memo), cached as the my-tab caches it; answering needs it. */
    private void completeProfile(String mobile) throws Exception {
        // Waits for the update listener before fetching, so the later fetch reads the updated memo
        // rather than the old profile.
        AtomicReference<Object> done = new AtomicReference<>();
        new UserModel().userUpdate(app, new JSONObject().put("memo", "水电工二十年").put("userImg", "head/1.png"), listener(done));
        TestUsers.waitFor(() -> done.get() != null);
        // The my-tab presenter's two fetches fill the same caches the app's own screens read.
        com.evsabex.meetanswer.app.my.MyFragmentPresenter my = new com.evsabex.meetanswer.app.my.MyFragmentPresenter();
        my.getMyUserHome(app);
        my.getUserInformation(app);
        // Done only when both the stored login profile exists and the cached home bean under
        // user_data/myUserHomeBean carries the new memo.
        TestUsers.waitFor(() -> {
            com.evsabex.meetanswer.user.UserHomeBean home = com.rallavel.utils.SPUtils.getObject("user_data",
                    "myUserHomeBean", com.evsabex.meetanswer.user.UserHomeBean.class);
            return SettingsJobsTest.storedProfile(mobile) != null && home != null && "水电工二十年".equals(home.getData().getMemo());
        });
    }


    /** Opens the answer's detail as the question's list does, then its conversations sheet. */
    private static Dialog openConversations(String questionId, String answerId) {
        // Starts the answer detail through its own jumpActivity entry, then picks that start out
        // of the queue.
        com.evsabex.meetanswer.app.invite.AnswerDetailInfoActivity.jumpActivity(RuntimeEnvironment.application, questionId, answerId);
        com.evsabex.meetanswer.app.invite.AnswerDetailInfoActivity detail = started(com.evsabex.meetanswer.app.invite.AnswerDetailInfoActivity.class);
        // Keeps clicking the conversation count until a dialog with the conversation list shows,
        // since the first clicks can land before the detail has loaded.
        TestUsers.waitFor(() -> {
            detail.findViewById(R.id.tv_pj_count).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(R.id.recyclerview_pj) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the InputTextMsgDialog that is showing and sends. */
    private static void send(String text) {
        // Assumes the latest dialog is the text input sheet opened by the click just before.
        Dialog input = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.et_input_message)).setText(text);
        input.findViewById(R.id.tv_send).performClick();
    }


    /**
     * Clicks until the dialog holding viewId shows: the app drops a second click on the same id
     * within a second (its fast-double-click guard, which the tests' screens share).
     */
    private static Dialog clickForDialog(View view, int viewId) {
        // Checks before clicking, so once the wanted dialog is up no further click opens a second
        // one on top of it.
        TestUsers.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(viewId) != null) return true;
            view.performClick();
            return false;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** On the question's detail, the "more" button's report sheet, picking the third report type. */
    private static Dialog reportInput(String questionId) {
        // Opens the question detail, then the "more" sheet, whose list must have exactly five
        // report types.
        InviteDetailActivity detail = openDetail(questionId);
        Dialog types = clickForDialog(detail.findViewById(R.id.ib_more), R.id.recyclerView);
        android.support.v7.widget.RecyclerView list = types.findViewById(R.id.recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        // Position 2 is the third type; the click replaces the latest dialog with the reason input
        // sheet that is returned.
        row(list, 2).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Opens a screen the way the app does (Router with the extras), returns the started activity. */
    private static <A extends Activity> A open(Class<A> cls, String name, Bundle extras) {
        // The intent is read at once without polling, so Router must start the activity during
        // go(); the assert fails fast if another screen opened.
        Router.build(name).with(extras).go(RuntimeEnvironment.application);
        Intent intent = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Opens the detail by question id and returns only after layout_loading_finish becomes
     * visible, that is once the question has loaded.
     */
    private static InviteDetailActivity openDetail(String id) {
        Bundle b = new Bundle();
        b.putString("id", id);
        InviteDetailActivity a = open(InviteDetailActivity.class, "InviteDetailActivity", b);
        TestUsers.waitFor(() -> a.findViewById(R.id.layout_loading_finish).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void ownerSeesQuestionSharesItAndClosesIt() throws Exception {
        // The returned bean's token is checked below as the tail of the shared link.
        LoginUserBean owner = qualified(app, "13830000001");
        String id = postQuestion(app, "怎样给老房子换电线");

        InviteDetailActivity detail = openDetail(id);
        assertEquals("怎样给老房子换电线", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // A fresh question shows the reward-in-progress state and the empty-answers text.
        assertEquals("悬赏进行中", ((TextView) detail.findViewById(R.id.tv_question_state)).getText().toString());
        assertEquals("没有回答哦~", ((TextView) detail.findViewById(R.id.tv_empty)).getText().toString());
        // the share entry: "copy link" puts the question's link, with the sharer's token, on the clipboard
        Dialog share = clickForDialog(detail.findViewById(R.id.tv_invite_to_answer), R.id.tv_link);
        share.findViewById(R.id.tv_link).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString()
                .endsWith("/share/question/" + id + "/" + owner.getData().getToken()));

        // Only the owner's view of the question is expected to offer closing it.
        View close = detail.findViewById(R.id.tv_close_ques);
        assertEquals(View.VISIBLE, close.getVisibility());

        // The close asks for confirmation first; confirming it changes the state text.
        Dialog confirm = clickForDialog(close, R.id.layout_confirm);
        confirm.findViewById(R.id.layout_confirm).performClick();
        // Waits for any state other than in-progress, then checks the close entry is hidden.
        TestUsers.waitFor(() -> !"悬赏进行中".equals(((TextView) detail.findViewById(R.id.tv_question_state)).getText().toString()));
        assertEquals(View.GONE, close.getVisibility());
    }

    /**
     * The asker posts the question; a second user with a completed profile drafts, reloads and
     * publishes the answer.
     */
    @Test
    public void answerIsDraftedReloadedAndPublished() throws Exception {
        qualified(app, "13830000011");
        String id = postQuestion(app, "卫生间漏水怎么查");
        qualified(app, "13830000012");
        completeProfile("13830000012");
        String answer = "<p>先关掉家里所有用水点，看水表是否还在走；走的话是管道漏，不走再做闭水试验，"
                + "放水淹没地面四十八小时，看楼下天花板有没有渗水痕迹，最后检查防水层和地漏周边。</p>";

        InviteDetailActivity detail = openDetail(id);
        detail.findViewById(R.id.tv_post_answer).performClick();
        // Clicking post-answer opens the rich editor; started() takes it from the activity queue.
        InviteRichEditorActivity editor = started(InviteRichEditorActivity.class);
        type(editor.findViewById(R.id.rich_edit), answer);
        editor.findViewById(R.id.tv_save).performClick();
        // Saving stores the draft and reports it with this toast.
        waitForToast("成功保存草稿");

        // the draft is listed under my drafts, and opens the question again, then the editor with the draft
        MyDraftActivity drafts = open(MyDraftActivity.class, "MyDraftActivity", new Bundle());
        android.support.v7.widget.RecyclerView list = recycler(drafts.findViewById(R.id.recyclerView));
        // Exactly one draft is expected, since this user has saved just one.
        TestUsers.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.layout).performClick();
        InviteDetailActivity again = started(InviteDetailActivity.class);
        // Opening the question from the draft relabels the answer button as uploading a draft.
        TestUsers.waitFor(() -> "上传回答（草稿）".equals(((TextView) again.findViewById(R.id.tv_post_answer)).getText().toString()));
        again.findViewById(R.id.tv_post_answer).performClick();
        InviteRichEditorActivity reopened = started(InviteRichEditorActivity.class);
        android.webkit.WebView page = reopened.findViewById(R.id.rich_edit);
        TestUsers.waitFor(() -> {                  // the saved draft comes back into the editor page
            // Advancing the looper clock 100 ms per poll lets delayed work run that plain idling
            // would not reach.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The draft is put back through loadDataWithBaseURL, so the last loaded HTML must hold
            // a phrase from the saved answer.
            return shadowOf(page).getLastLoadDataWithBaseURL().data.contains("闭水试验");
        });
        // Next leads to the publish screen; its post button asks for confirmation before
        // publishing.
        reopened.findViewById(R.id.tv_next).performClick();
        PostAnswerActivity post = started(PostAnswerActivity.class);
        post.findViewById(R.id.tv_post).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_confirm).performClick();
        waitForToast("回答发布成功");

        // A newly opened detail shows the one published answer and the entry to the user's own
        // answer.
        InviteDetailActivity shown = openDetail(id);
        android.support.v7.widget.RecyclerView answers = shown.findViewById(R.id.recyclerview);
        assertEquals(1, answers.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_my_answer).getVisibility());
    }

    @Test
    public void aFailedLoadOfMoreDraftsIsAskedForAgainByTheNextOne() throws Exception {
        // Only a signed-in user is needed here; the drafts list may be empty.
        TestUsers.signedIn(app, "13830000071", "abc12345");
        MyDraftActivity drafts = open(MyDraftActivity.class, "MyDraftActivity", new Bundle());
        // Lets the list's first load finish before the footer refresh, so the only request made
        // while the server is unreachable is the load of more.
        AppTestRunner.FreshProcess.settle();
        // The pull-to-refresh listener is private to PullBaseView, so it is read by reflection and
        // its footer callback called directly.
        java.lang.reflect.Field pull = PullBaseView.class.getDeclaredField("mOnRefreshListener");
        pull.setAccessible(true);
        PullBaseView.OnRefreshListener listener = (PullBaseView.OnRefreshListener) pull.get(drafts.findViewById(R.id.recyclerView));
        // the pull-up for more comes while the server can't be reached
        Object host = Latte.getConfigurations().get(ConfigKeys.CUSTOM_API_HOST);
        int closedPort;
        // Opening a ServerSocket on port 0 gets a free port; closing it leaves a port where
        // nothing listens, so requests there fail to connect.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Latte.getConfigurations().put(ConfigKeys.CUSTOM_API_HOST, "http://localhost:" + closedPort + "/");
        try {
            listener.onFooterRefresh(drafts.findViewById(R.id.recyclerView));
            AppTestRunner.FreshProcess.settle();
        } finally {
            // Restored in finally so later tests reach the real host even when the refresh throws.
            Latte.getConfigurations().put(ConfigKeys.CUSTOM_API_HOST, host);
        }
        // The drafts screen's page counter must still be 1 after the failed load, so the next
        // pull-up asks for the same page again.
        assertEquals(1, TestUsers.field(drafts, "page"));
    }

    @Test
    public void askerAsksOnAnAnswerAndTheAuthorReplies() throws Exception {
        qualified(app, "13830000021");
        String id = postQuestion(app, "空调不制冷");
        qualified(app, "13830000022");
        // postAnswer returns the new answer's id, which the conversations sheet is opened with.
        String nid = postAnswer(app, id, "<p>先看室外机是否运转，再查冷媒压力，缺氟就补氟，滤网脏了先清洗。</p>");

        // Back to the asker, who opens the conversations on that answer.
        qualified(app, "13830000021");
        Dialog sheet = openConversations(id, nid);
        // The input row opens the text dialog that send() types into.
        sheet.findViewById(R.id.layout_input).performClick();
        send("补氟大概多少钱？");
        waitForToast("发布成功");
        android.support.v7.widget.RecyclerView list = sheet.findViewById(R.id.recyclerview_pj);
        // The asker's question shows as the sheet's one conversation.
        TestUsers.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("补氟大概多少钱？", ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText().toString());

        // The answer's author now opens the same sheet and replies to that conversation.
        TestUsers.signedIn(app, "13830000022", "abc12345");
        Dialog authorSheet = openConversations(id, nid);
        android.support.v7.widget.RecyclerView theirs = authorSheet.findViewById(R.id.recyclerview_pj);
        TestUsers.waitFor(() -> theirs.getAdapter().getItemCount() == 1);
        // The reply icon on the conversation row opens the input dialog for a reply.
        row(theirs, 0).findViewById(R.id.iv_reply).performClick();
        send("一般两三百元");
        // Each poll measures and lays out again, so the row is freshly bound after the reply has
        // loaded.
        TestUsers.waitFor(() -> {
            View first = row(theirs, 0);
            return first.findViewById(R.id.layout_reply).getVisibility() == View.VISIBLE;
        });
        // Replies sit in a nested list inside the conversation row.
        android.support.v7.widget.RecyclerView replies = row(theirs, 0).findViewById(R.id.recyclerview);
        assertEquals(1, replies.getAdapter().getItemCount());

        // a tap on the reply opens the whole thread
        row(replies, 0).findViewById(R.id.layout).performClick();
        Dialog thread = ShadowDialog.getLatestDialog();
        // The thread dialog heads with the original question text, and its own list loads the
        // reply.
        assertEquals("补氟大概多少钱？", ((TextView) thread.findViewById(R.id.tv_context)).getText().toString());
        android.support.v7.widget.RecyclerView threadReplies = thread.findViewById(R.id.recyclerView);
        TestUsers.waitFor(() -> threadReplies.getAdapter() != null && threadReplies.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aQuestionIsReported() throws Exception {
        qualified(app, "13830000031");
        // A second user reports the first user's question with a typed reason.
        String id = postQuestion(app, "代写论文，加我微信");
        qualified(app, "13830000032");
        Dialog input = reportInput(id);
        ((android.widget.EditText) input.findViewById(R.id.et_report)).setText("广告引流");
        input.findViewById(R.id.btn_submit).performClick();
        // A filled reason leads to the success toast.
        waitForToast("举报提交成功");
    }

    @Test
    public void aReportWithoutReasonIsRefused() throws Exception {
        qualified(app, "13830000033");
        String id = postQuestion(app, "二手手机怎么验机");
        qualified(app, "13830000034");
        Dialog input = reportInput(id);
        // Submitting with the reason left empty is refused locally.
        input.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入举报内容", toast());
        // The refusal leaves the input sheet open for the reason to be typed.
        assertTrue(input.isShowing());
    }

    @Test
    public void anAskerShieldsAnAnswererWhoThenCannotAnswer() throws Exception {
        qualified(app, "13830000041");
        String first = postQuestion(app, "家里网速慢");
        qualified(app, "13830000042");
        completeProfile("13830000042");
        // The answerer needs a completed profile before posting the answer.
        postAnswer(app, first, "<p>先用网线直连测速，排除无线信号问题，再重启光猫和路由器。</p>");

        qualified(app, "13830000041");
        InviteDetailActivity detail = openDetail(first);
        android.support.v7.widget.RecyclerView answers = detail.findViewById(R.id.recyclerview);
        // Tapping the answerer's name on their answer row opens that user's personal home.
        row(answers, 0).findViewById(R.id.tv_name).performClick();
        com.evsabex.meetanswer.app.personal.PersonalHomeActivity home = started(com.evsabex.meetanswer.app.personal.PersonalHomeActivity.class);
        // Clicks the shield button until its confirm dialog shows.
        TestUsers.waitFor(() -> {
            home.findViewById(R.id.ib_shield).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.layout_confirm) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_confirm).performClick();   // 屏蔽该用户
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_confirm).performClick();   // 确定要屏蔽…？
        waitForToast("屏蔽成功");                                  // the shield has come back
        // Still signed in as the asker, who posts a new question for the shielded user to try.
        String second = postQuestion(app, "路由器放哪里信号好");

        qualified(app, "13830000042");
        InviteDetailActivity other = openDetail(second);
        // The shielded user's answer button brings a dialog with a refusal message instead of the
        // editor.
        Dialog refused = clickForDialog(other.findViewById(R.id.tv_post_answer), R.id.tv_content);
        assertEquals("你已被提问者屏蔽，无法回答该提问", ((TextView) refused.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void anAnswerIsDeletedAndTheDeleteRevoked() throws Exception {
        qualified(app, "13830000051");
        String id = postQuestion(app, "冰箱结霜严重");
        qualified(app, "13830000052");
        postAnswer(app, id, "<p>检查门封条是否老化漏气，温控别调太低，定期手动除霜。</p>");

        InviteDetailActivity detail = openDetail(id);
        // The author's own entry appears once the detail knows the answer is theirs.
        TestUsers.waitFor(() -> detail.findViewById(R.id.tv_my_answer).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_my_answer).performClick();
        com.evsabex.meetanswer.app.invite.AnswerDetailInfoActivity mine = started(com.evsabex.meetanswer.app.invite.AnswerDetailInfoActivity.class);
        // Confirming the delete finishes the answer screen and makes the question detail reload
        // underneath.
        clickForDialog(mine.findViewById(R.id.tv_delete_answer), R.id.layout_confirm).findViewById(R.id.layout_confirm).performClick();
        // The restore entry lives on the question detail, which stays alive under the answer
        // screen.
        View revoke = detail.findViewById(R.id.tv_rollback_delete_answer);
        // Done when the answer screen is finishing, the restore entry shows and the reloaded list
        // is empty.
        TestUsers.waitFor(() -> mine.isFinishing() && revoke.getVisibility() == View.VISIBLE       // the question reloads
                && recycler(detail.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 0);

        // Confirming the restore brings the answer back to the list and hides the restore entry.
        clickForDialog(revoke, R.id.layout_confirm).findViewById(R.id.layout_confirm).performClick();
        TestUsers.waitFor(() -> detail.findViewById(R.id.tv_my_answer).getVisibility() == View.VISIBLE
                && recycler(detail.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, revoke.getVisibility());
    }

    @Test
    public void aPictureFromTheAlbumGoesIntoTheAnswer() throws Exception {
        qualified(app, "13830000061");
        String id = postQuestion(app, "墙面发霉怎么处理");
        qualified(app, "13830000062");
        completeProfile("13830000062");
        // The album path is only taken with storage permissions granted, so both are granted
        // before the click.
        shadowOf(RuntimeEnvironment.application).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // A small 8×8 PNG written to the cache directory stands as the album photo to upload.
        java.io.File photo = new java.io.File(app.getCacheDir(), "wall.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }

        openDetail(id).findViewById(R.id.tv_post_answer).performClick();
        InviteRichEditorActivity editor = started(InviteRichEditorActivity.class);
        // The image menu opens a choice dialog; its second option is the album, which starts the
        // media picker.
        clickForDialog(editor.findViewById(R.id.btn_menu_image), R.id.tv_second).findViewById(R.id.tv_second).performClick();
        AtomicReference<Intent> pick = new AtomicReference<>();
        // Reads the editor's own started-activity queue until the picker intent arrives.
        TestUsers.waitFor(() -> {
            pick.set(shadowOf(editor).getNextStartedActivity());
            return pick.get() != null;
        });
        assertEquals(com.dmcbig.mediapicker.PickerActivity.class.getName(), pick.get().getComponent().getClassName());
        java.util.ArrayList<com.dmcbig.mediapicker.entity.Media> picked = new java.util.ArrayList<>();
        picked.add(new com.dmcbig.mediapicker.entity.Media(photo.getAbsolutePath(), photo.getName()));
        // Answers the picker intent with a list holding the one photo as the picked media.
        shadowOf(editor).receiveResult(pick.get(), 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));

        android.webkit.WebView page = editor.findViewById(R.id.rich_edit);
        // The picked photo is uploaded and the returned URL inserted into the editor page, which
        // is reloaded with the new HTML.
        TestUsers.waitFor(() -> {                  // uploaded, then put at the caret
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // (?s) lets the dot match across lines; the HTML must hold an img tag whose source has
            // upload/5/ followed by digits and .png.
            return shadowOf(page).getLastLoadDataWithBaseURL().data.matches("(?s).*<img[^>]*upload/5/[0-9]+\\.png.*");
        });
    }
}
