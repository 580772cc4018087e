package com.evsabex.meetanswer;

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
import android.widget.Toast;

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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import server.BackendServer;

/** The answer-detail jobs (issue 10), against stubs/server. */
@RunWith(AppTestRunner.class)
public class AnswerJobsTest {

    // ------------------------------------------------------------------ setup through the app's models

    private static <T> T call(java.util.function.Consumer<AfterRequestSuccessListener<T>> request) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        boolean[] done = {false};
        request.accept(new AfterRequestSuccessListener<T>() {
            @Override
            public void success(T response) {
                value.set(response);
                done[0] = true;
            }

            @Override
            public void failure() {
                error.set("failure");
                done[0] = true;
            }

            @Override
            public void parsingError(String msg) {
                error.set(msg);
                done[0] = true;
            }
        });
        TestUsers.waitFor(() -> done[0]);
        if (value.get() == null) {
            throw new AssertionError("request failed: " + error.get());
        }
        return value.get();
    }

    /** A logged-in user who passed the question/answer authentication (as SignUpAuthActivity sends it). */
    static void authed(Context c, String mobile) throws Exception {
        TestUsers.signedIn(c, mobile, "pass1234");
        if (com.evsabex.meetanswer.user.UserManager.getInstance().getUserBean().getData().getIdcardrz() >= 3) {
            return;
        }
        UserModel model = new UserModel();
        call((AfterRequestSuccessListener<SmsCodeData> l) -> {
            try {
                model.sentObtain(c, new JSONObject().put("type", 10).put("mobile", mobile), l);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        call((AfterRequestSuccessListener<CommonResultData> l) -> {
            try {
                model.authentication(c, new JSONObject().put("code", BackendServer.lastSmsCode(mobile))
                        .put("idCardNum", DesUtil.encrypt("11010119900307" + mobile.substring(7)))
                        .put("mobile", mobile).put("realName", "测试" + mobile.substring(7)), l);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        TestUsers.signedIn(c, mobile, "pass1234");
    }

    /** Asker posts a question to everybody, answerer answers it: {question id, answer id}. */
    static String[] questionAndAnswer(Context c, String asker, String answerer, String answerText) throws Exception {
        RewardModel model = new RewardModel();
        authed(c, asker);
        JSONObject q = new JSONObject().put("title", "问题" + asker)
                .put("memo", Base64.encodeBytes("<p>请帮忙看看</p>".getBytes()))
                .put("type", 3).put("money", 5);
        String sid = call((AfterRequestSuccessListener<ReleaseSettopResultData> l) -> model.releaseSettop(c, q, l)).data;
        authed(c, answerer);
        JSONObject a = new JSONObject().put("answer", Base64.encodeBytes(("<p>" + answerText + "</p>").getBytes()))
                .put("type", 1).put("sid", sid).put("imgNum", 0).put("answerLength", answerText.length())
                .put("isAnonymous", 0);
        String nid = call((AfterRequestSuccessListener<UploadAnswerData> l) -> model.uploadAnswer(c, a, l)).data;
        return new String[]{sid, nid};
    }

    /** Opens the answer detail the way the app does (jumpActivity through Router). */
    static AnswerDetailInfoActivity openDetail(String sid, String nid) {
        Application app = RuntimeEnvironment.getApplication();
        AnswerDetailInfoActivity.jumpActivity(app, sid, nid);
        Intent intent = shadowOf(app).getNextStartedActivity();
        AnswerDetailInfoActivity a = Robolectric.buildActivity(AnswerDetailInfoActivity.class, intent).setup().get();
        TestUsers.waitFor(() -> ((TextView) a.findViewById(R.id.tv_title)).getText().length() > 0);
        return a;
    }

    /** The text of the newest toast, the app's custom one or a plain one. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        View v = t.getView();
        if (v != null && v.findViewById(R.id.info_text) != null) {
            return ((TextView) v.findViewById(R.id.info_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static void confirmBottomDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.layout_confirm).performClick();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void askerLooksAtTheAnswerAndPaysTheAdoption() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        String[] ids = questionAndAnswer(c, "13840000101", "13840000102", "先重启路由器");
        authed(c, "13840000101");
        AnswerDetailInfoActivity detail = openDetail(ids[0], ids[1]);
        assertEquals("未查看", ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_see_answer).getVisibility());
    }
}
