/*
 * Drives the app's own model classes and blocks until their listeners fire, so tests can set up
 * users, questions and answers without walking through the screens. The private Answer class
 * collects a single callback into atomic fields. waitFor idles the main looper in a loop until a
 * condition holds or about ten seconds of real time pass. qualified builds on signedIn: it logs
 * in, requests an SMS code, authenticates, then logs in again. toast and text read back what the
 * screens show.
 */
package com.evsabex.meetanswer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evsabex.meetanswer.app.login.data.RegisterData;
import com.evsabex.meetanswer.app.login.data.SmsCodeData;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.rich.data.ReleaseSettopResultData;
import com.evsabex.meetanswer.rich.data.UploadAnswerData;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.DesUtil;
import com.evsabex.meetanswer.utils.Md5;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.DeviceUtils;
import com.rallavel.utils.SPUtils;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Test helper: a logged-in user made through the app's own model calls (sentObtain, register,
 * login, with the params RegisterActivity / LoginActivity / LoginPresenter send), stored as
 * LoginPresenter stores it.
 */
public final class TestUsers {

    private TestUsers() {
    }

    /** The value of an object's own private field, which a test reads where the screen shows nothing. */
    public static Object field(Object owner, String name) {
        try {
            // Only fields declared on the owner's exact class are found; an inherited field throws
            // NoSuchFieldException, which is rethrown as IllegalStateException.
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until done (async network answers arrive), at most ~10 s. */
    public static void waitFor(BooleanSupplier done) {
        waitFor(done, null);
    }

    /** The same, where the main looper's clock also moves on by step each turn (for screens that post delayed work). */
    public static void waitFor(BooleanSupplier done, Duration step) {
        // The deadline uses wall-clock time, because idleFor moves the looper's own clock and
        // could not bound this loop.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Without step, only work that is already due runs; with step, delayed work also comes
            // due, so a 3 s delay needs about three turns at a 1 s step.
            if (step == null) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            // The condition is checked after idling, so even a condition that is already true
            // costs one idle.
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for an answer");
            }
            try {
                // The pause lets threads outside the looper deliver their answers between turns.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Registers (if not yet) and logs in this user; returns the stored LoginUserBean. */
    public static LoginUserBean signedIn(Context context, String mobile, String password) {
        try {
            UserModel model = new UserModel();
            JSONObject sms = new JSONObject().put("type", 1).put("mobile", mobile);
            Answer<SmsCodeData> sent = new Answer<>();
            model.sentObtain(context, sms, sent);
            sent.await();
            // The vid from this reply is sent back, together with the code, when registering.
            if (sent.value.get() != null && sent.value.get().data != null) { // else: already registered
                JSONObject reg = new JSONObject()
                        .put("mobile", mobile)
                        .put("code", server.BackendServer.lastSmsCode(mobile))
                        .put("vid", sent.value.get().data.vid)
                        .put("password", Md5.getMd5(password, true))
                        .put("idCardNum", DesUtil.encrypt("11010119900307" + mobile.substring(7)))
                        .put("realName", "测试" + mobile.substring(7));
                Answer<RegisterData> registered = new Answer<>();
                model.register(context, reg, registered);
                registered.await();
                // A null value means failure or parsingError fired, or a success carried null, in
                // which case the error is also null.
                if (registered.value.get() == null) {
                    throw new AssertionError("register failed for " + mobile + ": " + registered.error.get());
                }
            }
            JSONObject login = new JSONObject()
                    .put("type", 1)
                    .put("username", mobile)
                    .put("password", Md5.getMd5(password, true))
                    .put("devicebrand", DeviceUtils.getPhoneBrand())
                    .put("devicemodel", DeviceUtils.getPhoneModel())
                    .put("imei", DeviceUtils.getAndroidId(context));
            Answer<LoginUserBean> loggedIn = new Answer<>();
            model.login(context, login, loggedIn);
            loggedIn.await();
            LoginUserBean bean = loggedIn.value.get();
            if (bean == null) {
                throw new AssertionError("login failed for " + mobile + ": " + loggedIn.error.get());
            }
            // The bean is set in memory and in preferences, so screens started afterwards find a
            // logged-in user.
            UserManager.getInstance().setUserBean(bean);
            SPUtils.setObject("user_data", "userObject", bean);
            return bean;
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A request through an app model method. */
    public interface Call<T> {
        void run(AfterRequestSuccessListener<T> listener) throws Exception;
    }

    /** Makes the request and waits for its answer; fails if it brings none. */
    public static <T> T call(Call<T> request) {
        Answer<T> answer = new Answer<>();
        try {
            request.run(answer);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        answer.await();
        // A success that carries null also counts as no answer.
        if (answer.value.get() == null) {
            throw new AssertionError("request failed: " + answer.error.get());
        }
        return answer.value.get();
    }

    /** A listener that puts the answer (or "failure" / "error: ...") into out. */
    public static <T> AfterRequestSuccessListener<T> listener(AtomicReference<Object> out) {
        return new AfterRequestSuccessListener<T>() {
            @Override
            public void success(T o) {
                // A null success is stored as the string "null", because callers wait for out to
                // become non-null to know that a callback came.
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

    /** A user who passed the answer/ask qualification (SignUpAuthActivity's call), logged in again. */
    public static LoginUserBean qualified(Context app, String mobile) throws Exception {
        signedIn(app, mobile, "abc12345");
        UserModel model = new UserModel();
        AtomicReference<Object> sent = new AtomicReference<>();
        model.sentObtain(app, new JSONObject().put("type", 10).put("mobile", mobile), listener(sent));
        // Neither this reply nor the authentication result below is checked; the outcome shows
        // only in what the second signedIn stores.
        waitFor(() -> sent.get() != null);
        JSONObject auth = new JSONObject().put("code", server.BackendServer.lastSmsCode(mobile))
                .put("idCardNum", DesUtil.encrypt("11010119900307" + mobile.substring(7)))
                .put("mobile", mobile).put("realName", "测试" + mobile.substring(7));
        AtomicReference<Object> done = new AtomicReference<>();
        model.authentication(app, auth, listener(done));
        waitFor(() -> done.get() != null);
        // The second signedIn replaces the stored bean with one fetched after authentication.
        return signedIn(app, mobile, "abc12345");
    }

    /** Publishes a question to everybody the way PostQuestionActivity sends it; returns its id. */
    public static String postQuestion(Context app, String title) throws Exception {
        return postQuestion(app, title, null);
    }

    /** The same, for a question asked through someone's share link (their token as shareContent; null: none). */
    public static String postQuestion(Context app, String title, String sharer) throws Exception {
        // The memo is the HTML description in UTF-8, Base64-encoded without line breaks; title "Q"
        // encodes <p>Q 详细描述</p>.
        String memo = android.util.Base64.encodeToString(("<p>" + title + " 详细描述</p>").getBytes(StandardCharsets.UTF_8),
                android.util.Base64.NO_WRAP);
        JSONObject q = new JSONObject().put("id", "").put("title", title).put("memo", memo).put("saveType", "2")
                .put("type", 3).put("money", "5").put("invitationUid", "").put("introduction", title);
        if (sharer != null) {
            q.put("shareContent", sharer);
        }
        AtomicReference<Object> result = new AtomicReference<>();
        new RewardModel().releaseSettop(app, q, listener(result));
        waitFor(() -> result.get() != null);
        // Any other result, such as "failure" or "error: ...", fails with that text as the
        // message.
        assertTrue(String.valueOf(result.get()), result.get() instanceof ReleaseSettopResultData);
        return ((ReleaseSettopResultData) result.get()).data;
    }

    /** Publishes an answer the way PostAnswerActivity sends it; returns the answer id. */
    public static String postAnswer(Context app, String questionId, String html) throws Exception {
        return postAnswer(app, questionId, html, null);
    }

    /** The same, for an answer written through someone's share link (their token as shareToken; null: none). */
    public static String postAnswer(Context app, String questionId, String html, String sharer) throws Exception {
        JSONObject a = new JSONObject();
        if (sharer != null) {
            a.put("shareToken", sharer);
        }
        // Unlike the memo, the answer uses the library's Base64 over the platform's default
        // charset, and answerLength counts the raw HTML's chars, so "<p>hi</p>" gives 9.
        a.put("answer", com.rallavel.utils.Base64.encodeBytes(html.getBytes()))
                .put("type", 1).put("id", "0").put("sid", questionId).put("imgNum", 0)
                .put("answerLength", html.length()).put("isAnonymous", 0);
        AtomicReference<Object> result = new AtomicReference<>();
        new RewardModel().uploadAnswer(app, a, listener(result));
        waitFor(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()), result.get() instanceof UploadAnswerData);
        return ((UploadAnswerData) result.get()).data;
    }

    /** The text of the newest toast, the app's custom one (ToastTool.showCustomToast) or a plain one. */
    public static String toast() {
        // Returns null when no toast has been shown.
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        View v = t.getView();
        // A toast whose view holds info_text is treated as the custom kind, and its text is read
        // from that view instead of from the toast itself.
        if (v != null && v.findViewById(R.id.info_text) != null) {
            return ((TextView) v.findViewById(R.id.info_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(Activity a, int id) {
        // Throws NullPointerException if id is not found, and ClassCastException if the view is
        // not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Collects the one callback a request brings. Its fields are atomic or volatile because
     * waitFor reads them on the test thread while the callback may set them on another thread.
     */
    private static final class Answer<T> implements AfterRequestSuccessListener<T> {
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<String> error = new AtomicReference<>();
        volatile boolean done;

        @Override
        public void success(T response) {
            value.set(response);
            // done is written after value, so a reader that sees done also sees the value.
            done = true;
        }

        @Override
        public void parsingError(String msg) {
            error.set(msg);
            done = true;
        }

        @Override
        public void failure() {
            error.set("failure");
            done = true;
        }

        void await() {
            // Bounded by waitFor's ten-second limit, it throws AssertionError if no callback
            // arrives.
            waitFor(() -> done);
        }
    }
}
