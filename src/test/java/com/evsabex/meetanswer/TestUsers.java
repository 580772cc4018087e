package com.evsabex.meetanswer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evsabex.meetanswer.app.login.data.RegisterData;
import com.evsabex.meetanswer.app.login.data.SmsCodeData;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.DesUtil;
import com.evsabex.meetanswer.utils.Md5;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.DeviceUtils;
import com.rallavel.utils.SPUtils;

import org.json.JSONObject;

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

    /** Idles the main looper until done (async network answers arrive), at most ~10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for an answer");
            }
            try {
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
            UserManager.getInstance().setUserBean(bean);
            SPUtils.setObject("user_data", "userObject", bean);
            return bean;
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static final class Answer<T> implements AfterRequestSuccessListener<T> {
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<String> error = new AtomicReference<>();
        volatile boolean done;

        @Override
        public void success(T response) {
            value.set(response);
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
            waitFor(() -> done);
        }
    }
}
