/*
 * Drives the app's account screens end to end under Robolectric against the test backend: password
 * and SMS login, registration, password reset, real-name authentication, logout, and being logged
 * out by another device. Each test prepares accounts through TestUsers, opens screens with open,
 * and types and clicks through them. It follows each screen change with next, which waits for the
 * started intent and opens it as a new controller. Every controller goes into the static OPEN list
 * so the screen below can be paused and all of them torn down after the test. Waits go through
 * until, which polls and, on timeout, reports every toast shown.
 */
package com.evsabex.meetanswer;

import static com.evsabex.meetanswer.TestUsers.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evsabex.meetanswer.app.auth.SignUpAuthActivity;
import com.evsabex.meetanswer.app.login.ForgetPasswordActivity;
import com.evsabex.meetanswer.app.login.LoginActivity;
import com.evsabex.meetanswer.app.login.RegisterActivity;
import com.evsabex.meetanswer.app.my.SettingActivity;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.verifyImg.DragNewView;
import com.rallavel.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** Log in, register, reset the password, real-name authentication, log out. */
@RunWith(AppTestRunner.class)
public class LoginJobsTest {

    /**
     * Every account the helpers create gets this password, so TestUsers.signedIn with it logs any
     * of these mobiles in again; the wrong-password and reset tests depend on it differing from
     * "wrong1234" and "newpass99".
     */
    private static final String PASSWORD = "abc12345";

    /**
     * The current test's application, passed to TestUsers so sign-ins go through the backend
     * outside the UI.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Screens opened by this test, in order; the one below pauses when another opens. */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    @After
    public void closeScreens() {
        // Screens close oldest first. A screen the app already finished throws from the lifecycle
        // call, and that is swallowed so the rest still close.
        for (ActivityController<?> c : OPEN) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already paused or destroyed by the app
            }
        }
        // OPEN is static, so without this the next test's first open would try to pause a
        // controller left from this one.
        OPEN.clear();
    }

    @Test
    public void passwordLoginStoresTheUserSetsThePushAliasAndOpensMain() {
        // Signing in once creates the account and reveals the push token the server assigns; the
        // local logout then leaves the login screen to start from a logged-out user.
        String pushToken = registeredButLoggedOut("13800000011").getData().getPushToken();
        LoginActivity login = loginScreen();
        type(login, R.id.et_username, "13800000011");
        type(login, R.id.et_password, PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        // click idles the main looper, so the login request is already sent when this returns;
        // next still polls because the response may arrive later.
        click(login, R.id.btn_login);

        // next drops every started intent that is not for MainActivity while it searches.
        MainActivity main = next(MainActivity.class);
        assertEquals("登录成功", toast());
        assertEquals(pushToken, UserManager.getInstance().getUserBean().getData().getPushToken());
        assertEquals(pushToken, SPUtils.getObject("user_data", "userObject", LoginUserBean.class).getData().getPushToken());
        // The alias is stored later and under a key equal to the token itself, so this polls until
        // that entry holds the token.
        until(() -> pushToken.equals(SPUtils.getObject("PUSH_TOKEN_ALIAS", pushToken, String.class)));
        assertTrue(login.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        registeredButLoggedOut("13800000012");
        LoginActivity login = loginScreen();
        type(login, R.id.et_username, "13800000012");
        type(login, R.id.et_password, "wrong1234");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.btn_login);

        // The toast carries the server's message; it is polled because the failed response arrives
        // asynchronously.
        until(() -> "密码错误".equals(toast()));
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsLoginPassesTheSliderCountsDownAndLogsIn() {
        String pushToken = registeredButLoggedOut("13800000013").getData().getPushToken();
        LoginActivity login = loginScreen();
        // Switches the form to SMS mode, where the code button opens the slider check instead of
        // sending at once.
        click(login, R.id.tv_mobile_verification_login);
        type(login, R.id.et_mobile, "13800000013");
        click(login, R.id.tv_get_identifying_code);
        // After the slide the app requests the code; the countdown suffix on the button only
        // appears once that request succeeded.
        slide();
        TextView resend = login.findViewById(R.id.tv_get_identifying_code);
        until(() -> resend.getText().toString().endsWith("s重新发送"));
        // The test backend remembers the last code it sent to each mobile, so the test types the
        // real code.
        type(login, R.id.et_identifying_code, BackendServer.lastSmsCode("13800000013"));
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.btn_login);

        next(MainActivity.class);
        assertEquals(pushToken, UserManager.getInstance().getUserBean().getData().getPushToken());
    }

    @Test
    public void registerThenTheNewAccountIsLoggedInAndCanLogInWithItsPassword() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_register);
        RegisterActivity reg = next(RegisterActivity.class);
        type(reg, R.id.et_mobile, "13800000014");
        click(reg, R.id.tv_get_identifying_code);
        // slide would throw on a null dialog, so this waits for the slider to be shown first.
        until(() -> dialogWith(R.id.dragView) != null);
        slide();
        TextView resend = reg.findViewById(R.id.tv_get_identifying_code);  // counting down: the app has the code's vid
        until(() -> resend.getText().toString().endsWith("s重新发送"));
        type(reg, R.id.et_identifying_code, BackendServer.lastSmsCode("13800000014"));
        ((CheckBox) reg.findViewById(R.id.cb_agreement)).setChecked(true);
        assertEquals(View.GONE, reg.findViewById(R.id.layout_password).getVisibility()); // the code step comes first
        click(reg, R.id.btn_register);
        // The first btn_register tap only checks the code; the form switches to the password step
        // when the server accepts it.
        until(() -> reg.findViewById(R.id.layout_password).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reg.findViewById(R.id.layout_code).getVisibility());
        type(reg, R.id.et_password, PASSWORD);
        type(reg, R.id.et_realName, "张三");
        type(reg, R.id.et_idCardNum, "110101199003071234");
        // Without this pause the second tap on the same btn_register would land within a second of
        // the first and be dropped.
        typing();
        click(reg, R.id.btn_register);

        until(() -> "注册成功".equals(toast()));
        // One second of looper time lets the screen's delayed finish and its start of the main
        // screen run after the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(reg.isFinishing());
        next(MainActivity.class);
        assertTrue(UserManager.getInstance().isLogin());
        // A fresh sign-in with the chosen password proves the account was stored on the server,
        // not only in the app.
        assertNotNull(TestUsers.signedIn(app, "13800000014", PASSWORD));
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        registeredButLoggedOut("13800000015");
        LoginActivity login = loginScreen();
        click(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.et_mobile, "13800000015");
        click(forget, R.id.tv_get_identifying_code);
        slide();
        TextView resend = forget.findViewById(R.id.tv_get_identifying_code);
        until(() -> resend.getText().toString().endsWith("s重新发送"));
        type(forget, R.id.et_identifying_code, BackendServer.lastSmsCode("13800000015"));
        assertEquals(View.GONE, forget.findViewById(R.id.layout_password).getVisibility()); // the code step comes first
        click(forget, R.id.btn_sure);
        until(() -> forget.findViewById(R.id.layout_password).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, forget.findViewById(R.id.layout_code).getVisibility());
        type(forget, R.id.et_password, "newpass99");
        type(forget, R.id.et_password_again, "newpass99");
        typing();
        click(forget, R.id.btn_sure);

        // The reset screen finishes itself on success; its toast is read only after that.
        until(forget::isFinishing);
        assertEquals("重置密码成功", toast());
        assertNotNull(TestUsers.signedIn(app, "13800000015", "newpass99"));
        // The IllegalStateException is not an AssertionError, so it escapes the catch and fails
        // the test; only a rejected sign-in whose message carries the wrong-password text passes.
        try {
            TestUsers.signedIn(app, "13800000015", PASSWORD);
            throw new IllegalStateException("the old password still logs in");
        } catch (AssertionError expected) {
            assertTrue(expected.getMessage().contains("密码错误"));
        }
    }

    @Test
    public void realNameAuthenticationFromMainMarksTheUserAuthenticated() {
        // Signed in but not authenticated, MainActivity shows a dialog with a tv_auth button once
        // idle.
        TestUsers.signedIn(app, "13800000016", PASSWORD);
        MainActivity main = open(MainActivity.class, null);
        idle();
        dialogWith(R.id.tv_auth).findViewById(R.id.tv_auth).performClick();
        SignUpAuthActivity auth = next(SignUpAuthActivity.class);
        type(auth, R.id.et_realName, "李四");
        type(auth, R.id.et_idCardNum, "110101199003071235");
        type(auth, R.id.et_mobile, "13800000016");
        click(auth, R.id.tv_get_identifying_code);
        slide();
        TextView resend = auth.findViewById(R.id.tv_get_identifying_code);
        until(() -> resend.getText().toString().endsWith("s重新发送"));
        type(auth, R.id.et_code, BackendServer.lastSmsCode("13800000016"));
        click(auth, R.id.btn_next);
        // btn_next opens a confirmation dialog; its layout_confirm submits the authentication.
        dialogWith(R.id.layout_confirm).findViewById(R.id.layout_confirm).performClick();

        until(auth::isFinishing);
        // Both the in-memory user and a fresh sign-in report AUTH_DONE, so the change reached the
        // server as well as the local state.
        assertEquals(LoginUserBean.Idcardrz.AUTH_DONE, UserManager.getInstance().getUserBean().getData().getIdcardrz());
        assertEquals(LoginUserBean.Idcardrz.AUTH_DONE,
                TestUsers.signedIn(app, "13800000016", PASSWORD).getData().getIdcardrz());
        assertFalse(main.isFinishing());
    }

    @Test
    public void logoutFromSettingsClearsTheUserAndOpensLogin() {
        LoginUserBean bean = TestUsers.signedIn(app, "13800000017", PASSWORD);
        SettingActivity setting = open(SettingActivity.class, null);
        click(setting, R.id.tv_logout);
        // Logout asks for confirmation first; the confirm tap is what clears the user.
        dialogWith(R.id.layout_confirm).findViewById(R.id.layout_confirm).performClick();
        idle();

        next(LoginActivity.class);
        assertTrue(setting.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        // Logout removes the current user from preferences but keeps it under
        // previousPositionUser, compared by token.
        assertNull(SPUtils.getObject("user_data", "userObject", LoginUserBean.class));
        assertEquals(bean.getData().getToken(),
                SPUtils.getObject("user_data", "previousPositionUser", LoginUserBean.class).getData().getToken());
    }

    @Test
    public void aLoginOnAnotherDeviceLogsThisOneOutToLogin() {
        LoginUserBean mine = TestUsers.signedIn(app, "13800000018", PASSWORD);
        TestUsers.signedIn(app, "13800000018", PASSWORD); // the other device
        // The app is given the first sign-in's bean, in memory and in preferences, while the
        // server last saw the second sign-in.
        UserManager.getInstance().setUserBean(mine);
        SPUtils.setObject("user_data", "userObject", mine);
        MyAppliction.isLogoutByOther = false; // as in a fresh process (static, kept across tests)

        open(MainActivity.class, null);
        // One second of looper time lets the main screen's delayed requests run and meet the other
        // sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        until(() -> !UserManager.getInstance().isLogin());
        assertEquals("用户已在其他客户端登录", toast());
        assertNull(SPUtils.getObject("user_data", "userObject", LoginUserBean.class));
        assertTrue(MyAppliction.isLogoutBtOther);
        // The kicked-out state leaves a new main screen that forwards to login; next waits for
        // that start.
        open(MainActivity.class, null); // the fresh main screen it routes to sends this device to login
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(LoginActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    /** A registered user, logged out on this device. */
    private LoginUserBean registeredButLoggedOut(String mobile) {
        // Signing in both registers the mobile on first use and returns its bean; logout clears
        // only this device's state.
        LoginUserBean bean = TestUsers.signedIn(app, mobile, PASSWORD);
        UserManager.getInstance().logout();
        return bean;
    }

    /** The login form, as MainActivity opens it for a logged-out user after the first start. */
    private static LoginActivity loginScreen() {
        // Storing a timestamp under this key and clearing both static flags makes the app behave
        // as after its first start, with no splash and no jump straight to main.
        SPUtils.setObject("FIRST_SHOW_PRIVACYPOLICY", "FIRST_SHOW_PRIVACYPOLICY", System.currentTimeMillis());
        MyAppliction.showSpalshImg = false;
        MyAppliction.loginToMain = false;
        return open(LoginActivity.class, null);
    }

    /** Starts a screen (pausing the one on top) and keeps its controller. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Only the top screen is paused and stopped, matching a real activity being covered; a
        // screen already stopped throws, which is ignored.
        if (!OPEN.isEmpty()) {
            try {
                OPEN.get(OPEN.size() - 1).pause().stop();
            } catch (RuntimeException ignored) {
                // already paused
            }
        }
        // A null intent builds with the default intent; otherwise the intent another screen
        // started is passed on, so its extras reach the new screen.
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        OPEN.add(c);
        // setup runs create, start, resume and visibility before returning the activity.
        return c.setup().get();
    }

    /** Waits until some screen starts an activity of this type, then starts it. */
    private static <T extends Activity> T next(Class<T> type) {
        // A one-element array lets the polling lambda hand the matched intent out.
        Intent[] found = new Intent[1];
        until(() -> {
            Intent i;
            // getNextStartedActivity removes each intent it returns, so one poll drains the queue
            // and unrelated intents are lost for later calls.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Opening it pauses the screen that started it, as on a device.
        return open(type, found[0]);
    }

    /** TestUsers.waitFor, naming the latest toast when it times out. */
    private static void until(java.util.function.BooleanSupplier done) {
        try {
            TestUsers.waitFor(done);
        } catch (AssertionError e) {
            // The timeout is rethrown with every toast's text joined by " | ", which usually names
            // the server error that stopped the flow.
            StringBuilder all = new StringBuilder();
            for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                // The app's toasts use a custom view; text comes from its info_text, and a toast
                // without that view shows as "?".
                TextView text = t.getView() == null ? null : t.getView().findViewById(R.id.info_text);
                all.append(text == null ? "?" : text.getText()).append(" | ");
            }
            throw new AssertionError("timed out; toasts: " + all);
        }
    }

    /** A user's pause between two taps on one button (isFastDoubleClick drops taps < 1 s apart). */
    private static void typing() {
        try {
            // 1100 ms clears the one-second double-click window by 100 ms; idle then runs whatever
            // was posted during the sleep.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets text directly, with no key events, so only text watchers see the change.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // Idling after every click lets handlers posted by the click run before the next step.
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Returns the first showing dialog that contains the view, or null when none does; dismissed
     * dialogs stay in the shown list and are skipped here.
     */
    private static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** Drags the slider check (DialogVerifyNewView) to the end and lets go. */
    private static void slide() {
        // The SeekBar is assumed to be the second child of DragNewView; the cast fails if the
        // layout changes.
        DragNewView drag = dialogWith(R.id.dragView).findViewById(R.id.dragView);
        SeekBar bar = (SeekBar) drag.getChildAt(1);
        bar.setProgress(100);
        // setProgress fires only onProgressChanged, so the release is delivered by calling the
        // registered listener's onStopTrackingTouch directly.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
    }
}
