package com.evsabex.meetanswer;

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
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.rich.data.ReleaseSettopResultData;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.utils.DesUtil;
import com.rallavel.interfaces.AfterRequestSuccessListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Issue 9: question detail, answering, conversations on an answer, report and shield.
 * Users 1383000xxxx.
 */
@RunWith(AppTestRunner.class)
public class QuestionDetailJobsTest {

    private final Context app = RuntimeEnvironment.application;

    /** A user who passed the answer/ask qualification (SignUpAuthActivity's call), logged in again. */
    private LoginUserBean qualified(String mobile) throws Exception {
        TestUsers.signedIn(app, mobile, "abc12345");
        UserModel model = new UserModel();
        AtomicReference<Object> sent = new AtomicReference<>();
        model.sentObtain(app, new JSONObject().put("type", 10).put("mobile", mobile), listener(sent));
        TestUsers.waitFor(() -> sent.get() != null);
        JSONObject auth = new JSONObject().put("code", server.BackendServer.lastSmsCode(mobile))
                .put("idCardNum", DesUtil.encrypt("11010119900307" + mobile.substring(7)))
                .put("mobile", mobile).put("realName", "测试" + mobile.substring(7));
        AtomicReference<Object> done = new AtomicReference<>();
        model.authentication(app, auth, listener(done));
        TestUsers.waitFor(() -> done.get() != null);
        return TestUsers.signedIn(app, mobile, "abc12345");
    }

    /** Publishes a question to everybody the way PostQuestionActivity sends it; returns its id. */
    private String postQuestion(String title) throws Exception {
        String memo = android.util.Base64.encodeToString(("<p>" + title + " 详细描述</p>").getBytes(StandardCharsets.UTF_8),
                android.util.Base64.NO_WRAP);
        JSONObject q = new JSONObject().put("id", "").put("title", title).put("memo", memo).put("saveType", "2")
                .put("type", 3).put("money", "5").put("invitationUid", "").put("introduction", title);
        AtomicReference<Object> result = new AtomicReference<>();
        new RewardModel().releaseSettop(app, q, listener(result));
        TestUsers.waitFor(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()), result.get() instanceof ReleaseSettopResultData);
        return ((ReleaseSettopResultData) result.get()).data;
    }

    private static <T> AfterRequestSuccessListener<T> listener(AtomicReference<Object> out) {
        return new AfterRequestSuccessListener<T>() {
            @Override
            public void success(T o) {
                out.set(o == null ? "null" : o);
            }

            @Override
            public void failure() {
                out.set("failure");
            }

            @Override
            public void parsingError(String msg) {
                out.set("error: " + msg);
            }
        };
    }

    /** Opens a screen the way the app does (Router with the extras), returns the started activity. */
    private static <A extends Activity> A open(Class<A> cls, String name, Bundle extras) {
        Router.build(name).with(extras).go(RuntimeEnvironment.application);
        Intent intent = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static InviteDetailActivity openDetail(String id) {
        Bundle b = new Bundle();
        b.putString("id", id);
        InviteDetailActivity a = open(InviteDetailActivity.class, "InviteDetailActivity", b);
        TextView empty = a.findViewById(R.id.tv_empty);
        TestUsers.waitFor(() -> a.findViewById(R.id.layout_loading_finish).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void ownerSeesQuestionAndClosesIt() throws Exception {
        qualified("13830000001");
        String id = postQuestion("怎样给老房子换电线");

        InviteDetailActivity detail = openDetail(id);
        assertEquals("怎样给老房子换电线", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("悬赏进行中", ((TextView) detail.findViewById(R.id.tv_question_state)).getText().toString());
        assertEquals("没有回答哦~", ((TextView) detail.findViewById(R.id.tv_empty)).getText().toString());
        View close = detail.findViewById(R.id.tv_close_ques);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.layout_confirm).performClick();
        TestUsers.waitFor(() -> !"悬赏进行中".equals(((TextView) detail.findViewById(R.id.tv_question_state)).getText().toString()));
        assertEquals(View.GONE, close.getVisibility());
    }
}
