/*
 * Runs the ask-a-question screens end to end under Robolectric, against the backend that the app's
 * models reach. authenticated signs users in and passes them through the real-name check. Screens
 * are built with Robolectric controllers, and type hands text to the web-based rich editor through
 * its JavaScript interface. Screens post delayed work and requests answer asynchronously, so every
 * test alternates UI actions with settle or waitFor. Those helpers move the main looper on and
 * poll until a condition holds. The cases cover a draft with a picture and keyword, inviting an
 * expert and publishing, asking from an expert's page, paying thanks money, title length checks
 * and pasted titles.
 */
package com.evsabex.meetanswer;

import static com.evsabex.meetanswer.TestUsers.call;
import static com.evsabex.meetanswer.TestUsers.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.evsabex.meetanswer.app.invite.AnswerDetailInfoActivity;
import com.evsabex.meetanswer.app.invite.InviteDetailActivity;
import com.evsabex.meetanswer.app.keyword.KeywordChooseByTypeActivity;
import com.evsabex.meetanswer.app.keyword.data.KeywordChildBean;
import com.evsabex.meetanswer.app.login.data.SmsCodeData;
import com.evsabex.meetanswer.app.my.data.MyQuestionData;
import com.evsabex.meetanswer.app.question.AskEveryBodyActivity;
import com.evsabex.meetanswer.app.question.AskExpertActivity;
import com.evsabex.meetanswer.app.question.ChooseInviteUserActivity;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.rich.data.ReleaseSettopResultData;
import com.evsabex.meetanswer.rich.data.UploadAnswerData;
import com.rallavel.utils.Base64;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.rich.PostQuestionActivity;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.utils.DesUtil;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.customView.BottomBar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import me.jingbin.richeditor.editor.mark.NewRichEditorAction;

/** Asking a question: to everybody or to invited experts, pictures, drafts, preview and publish. */
@RunWith(AppTestRunner.class)
public class AskJobsTest {

    /**
     * Password for every TestUsers.signedIn call in this class, so a later switch back to an
     * earlier user in the same test signs in with the same credentials it was first given.
     */
    private static final String PASSWORD = "abc12345";

    /**
     * Three separate screens are built from the same intent. The first only inserts the picture
     * and captures the editor's HTML. The second fills title, money and keyword and saves. The
     * third proves the draft survives the destruction of both earlier screens.
     */
    @Test
    public void askEverybodyWithPictureAndKeywordSavesTheDraftAndReloadsIt() throws Exception {
        Application app = RuntimeEnvironment.application;
        authenticated(app, "13820000001");
        // Granted before the picture step so the screen's storage check passes without a system
        // prompt, which the test could not answer.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // the middle tab of MainActivity opens the post-question dialog; "ask" opens AskEveryBodyActivity
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the new user's first-question badge follows the profile that the question tab fetches a second later
        waitFor(() -> main.findViewById(R.id.iv_first_award).getVisibility() == View.VISIBLE);
        ((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        // The latest dialog is the one the middle tab just opened. Tapping its ask option starts
        // an activity, so the intent is read from the shadow and built by hand.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ques).performClick();
        Intent toAsk = shadowOf(main).getNextStartedActivity();
        // The controller is kept, not only the activity, so this screen can be paused, stopped and
        // destroyed before the next one is built from the same intent.
        ActivityController<AskEveryBodyActivity> first = Robolectric.buildActivity(AskEveryBodyActivity.class, toAsk).setup();
        AskEveryBodyActivity ask = first.get();
        // Lets the editor's delayed set-up and the screen's first requests finish before any text
        // is handed to the editor.
        settle();
        type(ask.findViewById(R.id.rich_edit), "<p>希望得到离线构建时缓存全部依赖的完整步骤</p>");

        // a picture from the album: the picker's answer is uploaded and put into the text
        ask.findViewById(R.id.btn_menu_image).performClick();
        // In the image-source dialog, tv_second is the album option; the next started activity is
        // then checked to be the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_second).performClick();
        settle();
        Intent toPicker = shadowOf(ask).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), toPicker.getComponent().getClassName());
        File picture = new File(app.getCacheDir(), "question.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a few bytes so the picked path exists and has content for the upload request.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(picture.getAbsolutePath(), picture.getName()));
        // Hands the screen the picker's reply as if PickerActivity had finished, with the chosen
        // Media list under the select_result extra.
        shadowOf(ask).receiveResult(toPicker, 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
        // A one-element array lets the lambda below write the HTML, since captured locals must be
        // effectively final.
        String[] html = new String[1];
        ((NewRichEditorAction) ask.findViewById(R.id.rich_edit)).setGetResultListener(h -> html[0] = h);
        // Each polling round asks the editor for its content, drains the main looper so the result
        // listener runs, and succeeds once the HTML holds an upload/5/ path. That path only
        // appears after the upload has answered and the picture has been put into the text.
        waitFor(() -> {
            ((NewRichEditorAction) ask.findViewById(R.id.rich_edit)).getData();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return html[0] != null && html[0].contains("upload/5/");
        });
        // The first screen is torn down before the second is built, so the two never run side by
        // side.
        first.pause().stop().destroy();

        // keywords, and saved as a draft from a fresh screen (the listener above replaced the screen's own)
        ActivityController<AskEveryBodyActivity> second = Robolectric.buildActivity(AskEveryBodyActivity.class, toAsk).setup();
        AskEveryBodyActivity ask2 = second.get();
        settle();
        ((EditText) ask2.findViewById(R.id.et_title)).setText("离线构建怎样缓存依赖");
        ((EditText) ask2.findViewById(R.id.et_money)).setText("20");
        // html[0] carries the uploaded picture's path and the first screen's text into the new
        // screen, so the saved draft contains both.
        type(ask2.findViewById(R.id.rich_edit), html[0]);
        // Built as the keyword chooser builds its choice, then posted on the SELECT_KEYWORD tag
        // that the asking screen listens to.
        KeywordChildBean keyword = new KeywordChildBean();
        keyword.setId(12);
        keyword.setCateName("Android开发");
        keyword.setKeyWordType(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME);
        RxBus.getDefault().post(keyword, "SELECT_KEYWORD");
        // Exactly one chip under ba_choose_keyword shows that the bus event reached this screen
        // once.
        waitFor(() -> ((ViewGroup) ask2.findViewById(R.id.ba_choose_keyword)).getChildCount() == 1);
        ask2.findViewById(R.id.tv_save).performClick();
        // Saving answers asynchronously, so the test polls for the success toast rather than
        // checking it right after the click.
        waitFor(() -> "成功保存草稿".equals(toast()));
        // Destroyed so the third screen can only get its values from the saved draft, not from a
        // live screen.
        second.pause().stop().destroy();

        // the next screen reloads the draft
        AskEveryBodyActivity reloaded = Robolectric.buildActivity(AskEveryBodyActivity.class, toAsk).setup().get();
        // The draft is restored after set-up, so the test waits for the title before checking the
        // other fields.
        waitFor(() -> "离线构建怎样缓存依赖".equals(((EditText) reloaded.findViewById(R.id.et_title)).getText().toString()));
        assertEquals("20", ((EditText) reloaded.findViewById(R.id.et_money)).getText().toString());
        assertEquals(1, ((ViewGroup) reloaded.findViewById(R.id.ba_choose_keyword)).getChildCount());
        String[] reloadedHtml = new String[1];
        ((NewRichEditorAction) reloaded.findViewById(R.id.rich_edit)).setGetResultListener(h -> reloadedHtml[0] = h);
        // Same polling as for the first screen: ask for the data, run the looper, and stop once
        // the reloaded HTML contains the uploaded picture.
        waitFor(() -> {
            ((NewRichEditorAction) reloaded.findViewById(R.id.rich_edit)).getData();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return reloadedHtml[0] != null && reloadedHtml[0].contains("upload/5/");
        });
        // The sentence typed into the first screen survived two screen rebuilds and a save.
        assertTrue(reloadedHtml[0].contains("缓存全部依赖"));
    }

    /**
     * The expert is authenticated first and the asker second, so the asker is the signed-in user
     * while the screens run.
     */
    @Test
    public void askAnInvitedExpertPreviewAndPublishShowsTheQuestionInMyList() throws Exception {
        Application app = RuntimeEnvironment.application;
        LoginUserBean expert = authenticated(app, "13820000002");
        authenticated(app, "13820000003");
        // The nickname is the only key used to find the expert's row in the invite list.
        String expertName = expert.getData().getNickName();

        // the question tab's "ask an expert" opens AskExpertActivity without extras
        AskExpertActivity ask = Robolectric.buildActivity(AskExpertActivity.class,
                new Intent(app, AskExpertActivity.class)).setup().get();
        settle();
        ask.findViewById(R.id.layout_choose_user).performClick();
        Intent toChoose = shadowOf(ask).getNextStartedActivity();
        assertEquals(ChooseInviteUserActivity.class.getName(), toChoose.getComponent().getClassName());
        ActivityController<ChooseInviteUserActivity> chooseCtl = Robolectric.buildActivity(ChooseInviteUserActivity.class, toChoose).setup();
        ChooseInviteUserActivity choose = chooseCtl.get();
        RecyclerView list = choose.findViewById(R.id.recyclerView);
        // The invite list loads asynchronously, so the loop below must not run until the adapter
        // has at least one item.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The RecyclerView is never laid out here, so each row is created and bound directly
        // through the adapter. The loop stops at the first row showing the expert's name and taps
        // its invite button; if no row matches, row stays -1.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getItemCount() && row < 0; i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            if (expertName.equals(((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString())) {
                row = i;
                holder.itemView.findViewById(R.id.tv_invite).performClick();
            }
        }
        assertTrue("expert listed", row >= 0);
        waitFor(() -> ((ViewGroup) choose.findViewById(R.id.layout_choose_user)).getChildCount() == 1);
        // One invitation made, so the tip counts nine left.
        assertEquals("还可以邀请9个答主", ((TextView) choose.findViewById(R.id.tv_tips)).getText().toString());
        chooseCtl.pause().stop().destroy();
        // After the chooser is torn down, the asking screen shows the chosen expert as a single
        // chip.
        assertEquals(1, ((ViewGroup) ask.findViewById(R.id.ba_choose_user)).getChildCount());

        ((EditText) ask.findViewById(R.id.et_title)).setText("模块化工程如何拆分");
        ((EditText) ask.findViewById(R.id.et_money)).setText("15");
        type(ask.findViewById(R.id.rich_edit), "<p>一个老工程想拆成多个模块，请问从哪里开始拆分</p>");
        // tv_next checks the fields and then starts the preview after asynchronous work, so the
        // started intent is polled for.
        ask.findViewById(R.id.tv_next).performClick();
        AtomicReference<Intent> toPreview = new AtomicReference<>();
        waitFor(() -> {
            toPreview.set(shadowOf(ask).getNextStartedActivity());
            return toPreview.get() != null;
        });
        assertEquals(PostQuestionActivity.class.getName(), toPreview.get().getComponent().getClassName());

        PostQuestionActivity preview = Robolectric.buildActivity(PostQuestionActivity.class, toPreview.get()).setup().get();
        // The preview's title begins with the money typed into et_money, so 15 becomes ¥15.
        assertTrue(((TextView) preview.findViewById(R.id.tv_title)).getText().toString().startsWith("¥15"));
        ViewGroup invited = preview.findViewById(R.id.layout_choose_user);
        assertEquals(expertName, ((TextView) invited.getChildAt(0).findViewById(R.id.tv_user)).getText().toString());
        preview.findViewById(R.id.tv_post).performClick();
        // Publishing asks for confirmation in a dialog; only the confirm button sends the
        // question.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_confirm).performClick();
        AtomicReference<Intent> toDetail = new AtomicReference<>();
        waitFor(() -> {
            toDetail.set(shadowOf(preview).getNextStartedActivity());
            return toDetail.get() != null;
        });
        assertEquals(InviteDetailActivity.class.getName(), toDetail.get().getComponent().getClassName());
        // The id extra of the detail screen is the new question's id, compared with the asker's
        // list below.
        String id = toDetail.get().getExtras().getString("id");

        // the asker's question list (as MyQuestionFragment asks for it) shows the new question
        MyQuestionData mine = call(l -> new InviteModel().getMySettopList(app,
                json("page", 1, "pageSize", 20, "state", 0), l));
        assertEquals(id, mine.data.get(0).id);
        assertEquals("模块化工程如何拆分", mine.data.get(0).title);
    }

    /**
     * The expert is authenticated first, so the asker is the one signed in while the screen
     * resolves the expert's token.
     */
    @Test
    public void askingAnExpertFromTheirPageInvitesThemByName() throws Exception {
        Application app = RuntimeEnvironment.application;
        LoginUserBean expert = authenticated(app, "13820000008");
        authenticated(app, "13820000009");
        // a user's home page ("向TA提问") and a scanned card open the ask with the expert's token
        Bundle extras = new Bundle();
        // shareTk carries the expert's token and isScan marks the scanned-card path. The screen
        // then shows that user's nickname in tv_choose_user_tips.
        extras.putString("shareTk", expert.getData().getToken());
        extras.putBoolean("isScan", true);
        AskExpertActivity ask = Robolectric.buildActivity(AskExpertActivity.class,
                new Intent(app, AskExpertActivity.class).putExtras(extras)).setup().get();
        String name = expert.getData().getNickName();
        waitFor(() -> name.equals(((TextView) ask.findViewById(R.id.tv_choose_user_tips)).getText().toString()));
    }

    /**
     * The question and its answer are made through the models, so only the answer detail and the
     * payment dialog are driven through the UI.
     */
    @Test
    public void payingTheThanksMoneyWithTheAlipayStandInStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.application;
        LoginUserBean expert = authenticated(app, "13820000006");
        authenticated(app, "13820000005");
        // set-up through the app's models, with the params PostQuestionActivity and PostAnswerActivity send
        String title = "老项目如何升级构建工具";
        // The memo is the question's HTML as UTF-8 bytes in Base64. invitationUid is the expert's
        // token, and money 12 reappears below as ¥12.00. released.data is the new question's id.
        ReleaseSettopResultData released = call(l -> new RewardModel().releaseSettop(app, json("title", title,
                "memo", Base64.encodeBytes("<p>一个老项目想从旧构建工具换到新的，应该先做哪些准备</p>".getBytes("UTF-8")),
                "saveType", "2", "type", 4, "money", 12, "invitationUid", expert.getData().getToken(),
                "introduction", title), l));
        // Switches to the expert so the answer is posted by the invited user; answered.data is the
        // new answer's id.
        TestUsers.signedIn(app, "13820000006", PASSWORD);
        UploadAnswerData answered = call(l -> new RewardModel().uploadAnswer(app, json("sid", released.data,
                "answer", Base64.encodeBytes("<p>先把依赖整理成清单，再逐个模块迁移并对比产物</p>".getBytes("UTF-8")),
                "type", 1), l));
        // Back to the asker, who opens the answer and adopts it.
        TestUsers.signedIn(app, "13820000005", PASSWORD);

        // the asker looks at the answer and adopts it: the thanks money is paid through PayDialog
        AnswerDetailInfoActivity detail = Robolectric.buildActivity(AnswerDetailInfoActivity.class,
                new Intent(app, AnswerDetailInfoActivity.class).putExtra("id", released.data).putExtra("nid", answered.data))
                .setup().get();
        // The see-answer button only appears once the detail has loaded, and the answer must be
        // seen before the adopt button shows.
        waitFor(() -> detail.findViewById(R.id.tv_see_answer).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_see_answer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_confirm).performClick();
        waitFor(() -> detail.findViewById(R.id.layout_adopt).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.layout_adopt).performClick();
        // Confirming the adoption opens the payment dialog, which appears after a request, hence
        // the wait on its Alipay row.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_confirm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.layout_zfb) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        // both pay types are on in the system config
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_zfb).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_wx).getVisibility());
        // the adoption charges the question's thanks money
        assertEquals("采纳回答", ((TextView) pay.findViewById(R.id.tv_pay_type)).getText().toString());
        // The thanks money of 12 is shown with two decimals, as ¥12.00.
        assertEquals("¥12.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        // WeChat goes through the open SDK only when WeChat is installed; here it is not
        pay.findViewById(R.id.layout_wx).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // The WeChat check answers at once with a toast, and the dialog stays open so another pay
        // type can be chosen.
        assertEquals("暂未安装微信", toast());
        assertTrue(pay.isShowing());
        // the Alipay stand-in answers unpaid: the order the server made for the thanks money stays open
        pay.findViewById(R.id.layout_zfb).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // The Alipay path answers unpaid, so a failure toast follows. The adopt button is still
        // shown, and the backend still holds the order number it made.
        waitFor(() -> "支付失败".equals(toast()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_adopt).getVisibility());
        assertNotNull(server.BackendServer.lastOrderNo());
    }

    /**
     * The title has two characters, under the five-character minimum, so tapping next shows a
     * toast instead of opening the preview.
     */
    @Test
    public void aTooShortTitleIsRefusedBeforeThePreview() throws Exception {
        Application app = RuntimeEnvironment.application;
        authenticated(app, "13820000004");
        AskEveryBodyActivity ask = Robolectric.buildActivity(AskEveryBodyActivity.class,
                new Intent(app, AskEveryBodyActivity.class)).setup().get();
        settle();
        ((EditText) ask.findViewById(R.id.et_title)).setText("构建");
        ((EditText) ask.findViewById(R.id.et_money)).setText("20");
        ask.findViewById(R.id.tv_next).performClick();
        settle();
        assertEquals("悬赏标题不能少于5个字符", toast());
    }

    /**
     * The title field must survive both an editor action and a paste without the screen changing.
     */
    @Test
    public void theTitlesActionKeyAndAPastedTitleWithLineBreaksKeepTheScreen() throws Exception {
        Application app = RuntimeEnvironment.application;
        authenticated(app, "13820000010");
        AskEveryBodyActivity ask = Robolectric.buildActivity(AskEveryBodyActivity.class,
                new Intent(app, AskEveryBodyActivity.class)).setup().get();
        settle();
        EditText title = ask.findViewById(R.id.et_title);
        // the soft keyboard's action key reaches the title without a key event
        title.requestFocus();
        // Called directly, as the soft keyboard would call it, because no key event reaches the
        // field.
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // a pasted title over 30 characters that has fewer once its line breaks are dropped
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                ClipData.newPlainText(null, "老工程怎样离线构建\n先缓存全部依赖的清单\n再换到新的构建工具\n"));
        // The clip has 31 characters: 9, 10 and 9 letters plus three line breaks. After the breaks
        // are dropped, 28 remain, so the paste fits the 30 limit and the counter reads 28/30.
        title.onTextContextMenuItem(android.R.id.paste);
        settle();
        assertEquals("老工程怎样离线构建先缓存全部依赖的清单再换到新的构建工具", title.getText().toString());
        assertEquals("28/30", ((TextView) ask.findViewById(R.id.tv_title_count)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** Runs the screen's delayed work, then waits until the requests it made are answered. */
    private static void settle() {
        // Runs main-looper work posted up to 800 ms ahead, then waits for requests. The looper
        // goes first so requests made by that delayed work are already sent when the wait starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        AppTestRunner.FreshProcess.settle();
    }

    /** Like TestUsers.waitFor, but the main looper's clock also moves on (the screens post delayed work). */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        // Polls every 50 ms, and the main looper's clock advances between checks.
        TestUsers.waitFor(done, java.time.Duration.ofMillis(50));
    }

    /** What the user types in the editor page, handed to the editor as its page script does. */
    private static void type(View editor, String html) throws Exception {
        // Takes the object the editor registered under the name RichEditorJava. onInput is invoked
        // reflectively with access forced, so a non-public method is reached too; the idle
        // afterwards runs the main-thread work it posted.
        Object page = shadowOf((android.webkit.WebView) editor).getJavascriptInterface("RichEditorJava");
        Method onInput = page.getClass().getDeclaredMethod("onInput", String.class);
        onInput.setAccessible(true);
        onInput.invoke(page, html);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A signed-in user who passed the real-name check (as SignUpAuthActivity sends it), logged in again. */
    private static LoginUserBean authenticated(Context context, String mobile) throws Exception {
        // Signs in first so the SMS and authentication requests are made as this user.
        TestUsers.signedIn(context, mobile, PASSWORD);
        UserModel model = new UserModel();
        // Asks for an SMS code of type 10. The code is then read back from the backend, because
        // the check below needs it.
        SmsCodeData sent = call(l -> model.sentObtain(context, json("type", 10, "mobile", mobile), l));
        assertNotNull(sent);
        // The ID number is DES-encrypted and ends with the mobile's last four digits; substring(7)
        // of an 11-digit number gives those four. The real name uses the same digits, so each test
        // user gets distinct details.
        CommonResultData done = call(l -> model.authentication(context, json(
                "code", server.BackendServer.lastSmsCode(mobile),
                "idCardNum", DesUtil.encrypt("11010119900307" + mobile.substring(7)),
                "mobile", mobile, "realName", "测试" + mobile.substring(7)), l));
        assertNotNull(done);
        // Signs in again so the returned login bean carries the new real-name state, which the
        // assertion then checks.
        LoginUserBean bean = TestUsers.signedIn(context, mobile, PASSWORD);
        assertEquals(LoginUserBean.Idcardrz.AUTH_DONE, bean.getData().getIdcardrz());
        return bean;
    }

    /**
     * Turns alternating keys and values into a JSONObject, so json("page", 1, "pageSize", 20)
     * gives {"page":1,"pageSize":20}. Each key must be a String or the cast fails, and an odd
     * count fails when reading pairs[i + 1].
     */
    private static JSONObject json(Object... pairs) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }
}
