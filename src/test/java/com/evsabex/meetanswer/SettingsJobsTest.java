/*
 * Drives the my tab and the settings screens end to end: profile, push switches, cache, logout,
 * password and mobile changes, avatar, memo, nickname, feedback and info pages. myPage signs a
 * user in, builds MainActivity on the my tab and waits for the profile to be cached. The other
 * helpers then walk screen by screen through next, which builds each activity from the intent the
 * previous one started. tap is the way views are clicked, and it spaces repeated taps on one id
 * past the screens' double-click guard. Its last id and time are static and shared by every test
 * here; several helpers are also reused by other test classes.
 */
package com.evsabex.meetanswer;

import static com.evsabex.meetanswer.TestUsers.text;
import static com.evsabex.meetanswer.TestUsers.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.evsabex.meetanswer.JPush.JpushUtils;
import com.evsabex.meetanswer.app.login.LoginActivity;
import com.evsabex.meetanswer.app.my.MyFragment;
import com.rallavel.customView.BottomBar;
import com.evsabex.meetanswer.app.my.SettingActivity;
import com.evsabex.meetanswer.app.my.SettingPushActivity;
import com.evsabex.meetanswer.app.my.UpdateMobileSecondActivity;
import com.evsabex.meetanswer.app.my.UpdatePasswordActivity;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.verifyImg.DragNewView;
import com.rallavel.utils.SPUtils;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.evsabex.meetanswer.app.my.UpdateMineInfoActivity;
import com.evsabex.meetanswer.app.my.UpdateMineMemoActivity;
import com.evsabex.meetanswer.app.my.UpdateMineNickNameActivity;
import com.evsabex.meetanswer.app.my.feedback.FeedBackListActivity;
import com.evsabex.meetanswer.app.my.feedback.FeedbackActivity;
import com.evsabex.meetanswer.photoview.PhotoViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.BackendServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {

    /** Starts the activity that `from` asked for, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The very next started intent must exist and be for this type; nothing is skipped, unlike
        // a search of the queue.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Static, so spacing holds across helpers and tests; nothing here resets them, so the first
     * tap of a test may wait on the last tap of the previous one.
     */
    private static int lastTapId;
    private static long lastTapAt;

    /**
     * A user's tap. The screens drop a second tap on the same view within a second of wall-clock
     * time (isFastDoubleClick), so a repeated tap waits that long, as a user would, counted from
     * the end of the last tap, which is after the screen took its time.
     */
    static void tap(android.view.View v) {
        // Pending posts are run first so the screen has settled before the timing is taken.
        idle();
        // Example: the last tap ended at 1000 ms and now is 1500 ms, so wait is 1000 + 1100 - 1500
        // = 600 ms. The tap lands 1.1 s after the last, a margin over the one-second window.
        long wait = lastTapAt + 1100 - System.currentTimeMillis();
        // A tap on a different id never waits, and neither does one made after the window has
        // passed.
        if (v.getId() == lastTapId && wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastTapId = v.getId();
        // The tap fails if the view has no click listener to handle it.
        assertTrue(v.performClick());
        // Taken after the click, so whatever time the screen spent inside the click counts toward
        // the window.
        lastTapAt = System.currentTimeMillis();
    }

    /** Waits until the screen starts its resend countdown, i.e. the server has sent the SMS. */
    static void codeSent(Activity screen) {
        TestUsers.waitFor(() -> ((TextView) screen.findViewById(R.id.tv_get_identifying_code)).getText().toString().contains("s重新发送"));
    }

    /**
     * Depth-first search that returns the first view of the type, or null when the tree holds
     * none.
     */
    static <T> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Slides the verify dialog's bar to the end and lets go. */
    static void passSlider() {
        Dialog d = ShadowDialog.getLatestDialog();
        DragNewView drag = d.findViewById(R.id.dragView);
        // The seek bar is the drag view's second child; this assumes the slider dialog is the
        // latest one.
        SeekBar bar = (SeekBar) drag.getChildAt(1);
        bar.setProgress(100);
        // setProgress alone does not fire the release, so onStopTrackingTouch is called directly,
        // as a finger lifting would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * Kept so tests can pause and resume the main screen, which makes the my tab fetch its data
     * again.
     */
    private static ActivityController<MainActivity> mainController;

    /** Signs in, opens the app's main screen on the "my" tab and waits for the profile and home data. */
    static MyFragment myPage(String mobile) {
        TestUsers.signedIn(RuntimeEnvironment.application, mobile, "abc12345");
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        idle();
        ((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(3).performClick();
        // Lets the delayed work of the tab switch run before the profile is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestUsers.waitFor(() -> storedProfile(mobile) != null);
        AppTestRunner.FreshProcess.settle();   // the tab's home data has come back too, before any later fetch
        // The my page is found among the main screen's fragments rather than built separately, so
        // it is the instance that the tab shows.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return (MyFragment) f;
        }
        throw new AssertionError("no my page");
    }

    /** The profile that the my page stored, if it is this user's; else null. */
    static SimpleUserInfoBean storedProfile(String mobile) {
        // Reads the profile cached under user_data; the mobile check makes a profile left by an
        // earlier user count as absent, as does no cache at all.
        SimpleUserInfoBean b = SPUtils.getObject("user_data", "simpleUserInfoBean", SimpleUserInfoBean.class);
        return b != null && mobile.equals(b.getData().getMobile()) ? b : null;
    }

    static SettingActivity settings(String mobile) {
        MyFragment my = myPage(mobile);
        tap(my.getView().findViewById(R.id.layout_setting));
        return next(my.getActivity(), SettingActivity.class);
    }

    @Test
    public void pushSettingIsSavedAndReloaded() {
        SettingActivity settings = settings("13870000001");
        // The cached profile is dropped so the waits below only see a profile saved after the
        // switches change.
        SPUtils.remove("user_data", "simpleUserInfoBean");
        tap(settings.findViewById(R.id.layout_push));
        SettingPushActivity push = next(settings, SettingPushActivity.class);
        ((CompoundButton) push.findViewById(R.id.swith_push)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // the cascade's save comes back before the next tap, as a user sees the switches settle
        TestUsers.waitFor(() -> pushInfoStored("13870000001", "1:1,2:1,3:1,4:1"));
        ((CompoundButton) push.findViewById(R.id.swith2)).setChecked(false);
        TestUsers.waitFor(() -> pushInfoStored("13870000001", "1:1,2:0,3:1,4:1"));
        // A fresh screen with no intent reads the stored setting back into its switches.
        SettingPushActivity again = Robolectric.buildActivity(SettingPushActivity.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.swith1)).isChecked());
        assertTrue(!((CompoundButton) again.findViewById(R.id.swith2)).isChecked());
    }

    private static boolean pushInfoStored(String mobile, String pushInfo) {
        SimpleUserInfoBean b = storedProfile(mobile);
        return b != null && pushInfo.equals(b.getData().getPushInfo());
    }

    @Test
    public void clearCacheShowsZero() {
        SettingActivity settings = settings("13870000002");
        tap(settings.findViewById(R.id.layout_clear_cache));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_confirm));
        // The size label shows 0.0B right after the confirm tap.
        assertEquals("0.0B", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());
    }

    @Test
    public void logoutGoesToLoginAndForgetsTheUser() {
        SettingActivity settings = settings("13870000003");
        // The push alias is the user's push token, registered here so that logout has an alias to
        // remove.
        String alias = UserManager.getInstance().getUserBean().getData().getPushToken();
        JpushUtils.setAlias(settings, alias);                 // as MainActivity does on resume
        idle();
        tap(settings.findViewById(R.id.tv_logout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_confirm));
        idle();
        // After logout no user is held and the alias entry is gone, while the last user stays
        // cached under previousPositionUser.
        assertEquals(null, UserManager.getInstance().getUserBean());
        assertEquals(null, SPUtils.getObject("PUSH_TOKEN_ALIAS", alias, String.class)); // the alias follows the logout
        assertNotNull(SPUtils.getObject("user_data", "previousPositionUser", LoginUserBean.class));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The settings screen finishes as the login screen starts.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void changePasswordWithSmsCode() {
        String mobile = "13870000004";
        SettingActivity settings = settings(mobile);
        tap(settings.findViewById(R.id.layout_account_safe));
        Activity safe = next(settings, com.evsabex.meetanswer.app.my.SettingAccountSafeActivity.class);
        tap(safe.findViewById(R.id.layout_password));
        UpdatePasswordActivity pwd = next(safe, UpdatePasswordActivity.class);
        // Asking for a code first shows the slider check; the SMS goes out only after it passes.
        tap(pwd.findViewById(R.id.tv_get_identifying_code));
        passSlider();
        codeSent(pwd);
        ((EditText) pwd.findViewById(R.id.et_identifying_code)).setText(BackendServer.lastSmsCode(mobile));
        tap(pwd.findViewById(R.id.btn_sure));
        // The password fields appear only after the server accepts the code.
        TestUsers.waitFor(() -> pwd.findViewById(R.id.layout_password).getVisibility() == android.view.View.VISIBLE);
        ((EditText) pwd.findViewById(R.id.et_password)).setText("new12345");
        ((EditText) pwd.findViewById(R.id.et_password_confirm)).setText("new12346");
        // A mismatched confirmation is refused locally with a toast, before any request.
        tap(pwd.findViewById(R.id.btn_sure));
        assertEquals("两次密码不一致", toast());
        ((EditText) pwd.findViewById(R.id.et_password_confirm)).setText("new12345");
        tap(pwd.findViewById(R.id.btn_sure));
        TestUsers.waitFor(pwd::isFinishing);
        assertEquals("修改密码成功,请重新登录", toast());
        // Signing in with the new password succeeds, which proves the server stored it.
        assertNotNull(TestUsers.signedIn(RuntimeEnvironment.application, mobile, "new12345"));
    }

    @Test
    public void changeMobileInTwoSteps() {
        String mobile = "13870000005";
        String newMobile = "13870000015";
        SettingActivity settings = settings(mobile);
        tap(settings.findViewById(R.id.layout_account_safe));
        Activity safe = next(settings, com.evsabex.meetanswer.app.my.SettingAccountSafeActivity.class);
        tap(safe.findViewById(R.id.layout_mobile));
        Activity first = next(safe, com.evsabex.meetanswer.app.my.UpdateMobileActivity.class);
        tap(first.findViewById(R.id.tv_get_identifying_code));
        passSlider();
        codeSent(first);
        ((EditText) first.findViewById(R.id.et_identifying_code)).setText(BackendServer.lastSmsCode(mobile));
        // The first step checks a code sent to the old number, then finishes and starts the second
        // step.
        tap(first.findViewById(R.id.btn_sure));
        TestUsers.waitFor(first::isFinishing);
        UpdateMobileSecondActivity second = next(first, UpdateMobileSecondActivity.class);
        ((EditText) second.findViewById(R.id.et_new_mobile)).setText(newMobile);
        // Without a code for the new number, the second step refuses with a toast.
        tap(second.findViewById(R.id.btn_sure));
        assertEquals("请输入手机验证码", toast());
        tap(second.findViewById(R.id.tv_get_identifying_code));
        passSlider();
        codeSent(second);
        ((EditText) second.findViewById(R.id.et_identifying_code)).setText(BackendServer.lastSmsCode(newMobile));
        tap(second.findViewById(R.id.btn_sure));
        TestUsers.waitFor(second::isFinishing);
        assertEquals("修改手机号成功，请重新登录", toast());
        // The new number signs in with the unchanged password.
        assertNotNull(TestUsers.signedIn(RuntimeEnvironment.application, newMobile, "abc12345"));
    }

    /** A picture on "the phone", as the media picker returns it. */
    static ArrayList<Media> picture(Activity a, String name, int color) throws Exception {
        // A 300 by 200 bitmap filled with one color.
        Bitmap bmp = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        return picture(a, name, bmp);
    }

    static ArrayList<Media> picture(Activity a, String name, Bitmap bmp) throws Exception {
        // Written as PNG into the activity's cache directory; the returned list holds one Media
        // with that path and name, as the picker's result does.
        File file = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Media> list = new ArrayList<>();
        list.add(new Media(file.getPath(), name));
        return list;
    }

    /** Taps "from the album" in the screen's photo dialog and answers the picker with a picture. */
    static void pickFromAlbum(Activity screen, String name) throws Exception {
        shadowOf(RuntimeEnvironment.application).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_second));
        idle();
        // The picker is started for a result from the screen itself, with select_mode 100 expected
        // on its intent.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(100, pick.intent.getIntExtra("select_mode", 0));
        // Replies to that request with result code 19901026 and a red picture under select_result.
        shadowOf(screen).receiveResult(pick.intent, 19901026,
                new Intent().putParcelableArrayListExtra("select_result", picture(screen, name, Color.RED)));
    }

    /** From the my page, picks a new avatar in the profile screen and waits until it is uploaded and saved. */
    static UpdateMineInfoActivity uploadAvatar(MyFragment my) throws Exception {
        tap(my.getView().findViewById(R.id.layout_mine_update_info));
        UpdateMineInfoActivity info = next(my.getActivity(), UpdateMineInfoActivity.class);
        // Tapping the head row opens the photo dialog that pickFromAlbum answers.
        tap(info.findViewById(R.id.layout_head));
        pickFromAlbum(info, "head.png");
        // The upload success toast marks the point where the avatar is uploaded and saved.
        TestUsers.waitFor(() -> ShadowToast.getLatestToast() != null && "上传成功".equals(toast()));
        return info;
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        uploadAvatar(myPage("13870000006"));
        // The cached profile must carry a non-empty image path after the upload.
        String img = storedProfile("13870000006").getData().getUserImg();
        assertTrue(img, img != null && !img.isEmpty());
        // the server keeps it: a fresh look at the my page reads it back
        SPUtils.remove("user_data", "simpleUserInfoBean");
        // Pausing and resuming the main screen makes the my tab fetch the profile again from the
        // server.
        mainController.pause().resume();
        TestUsers.waitFor(() -> storedProfile("13870000006") != null);
        String kept = storedProfile("13870000006").getData().getUserImg();
        // The refetched image is a full server URL under /upload/ ending in the path cached
        // earlier, so the server kept it.
        assertTrue(kept, kept.startsWith(MiscJobsTest.appServer() + "/upload/") && kept.endsWith(img));
    }

    @Test
    public void memoIsSavedAndShownOnMyPage() {
        MyFragment my = myPage("13870000007");
        tap(my.getView().findViewById(R.id.layout_mine_update_info));
        UpdateMineInfoActivity info = next(my.getActivity(), UpdateMineInfoActivity.class);
        tap(info.findViewById(R.id.layout_memo));
        Activity memo = next(info, UpdateMineMemoActivity.class);
        ((EditText) memo.findViewById(R.id.et_memo)).setText("爱读书的工程师");
        // The title's right button saves; the screen finishes only when the server accepts.
        tap(memo.findViewById(R.id.rightTitle));
        TestUsers.waitFor(memo::isFinishing);
        assertEquals("编辑成功", toast());
        // A resume refetches the profile, and the new memo must appear on the my page.
        mainController.pause().resume();
        TestUsers.waitFor(() -> "爱读书的工程师".equals(text(my.getActivity(), R.id.tv_memo)));
    }

    @Test
    public void nicknameIsSavedAndShownOnMyPage() {
        MyFragment my = myPage("13870000008");
        // nothing in the app opens this screen; it is opened by its route name with the extra it reads
        Bundle extras = new Bundle();
        // Passes the current name as the nickName extra.
        extras.putString("nickName", text(my.getActivity(), R.id.tv_name));
        Router.build("UpdateMineNickNameActivity").with(extras).go(my.getActivity());
        Activity nick = next(my.getActivity(), UpdateMineNickNameActivity.class);
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("");
        tap(nick.findViewById(R.id.rightTitle));
        // An empty nickname is refused locally with a toast, before any request.
        assertEquals("请输入您的昵称~", toast());
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("新名字");
        tap(nick.findViewById(R.id.rightTitle));
        TestUsers.waitFor(nick::isFinishing);
        assertEquals("编辑成功", toast());
        mainController.pause().resume();
        TestUsers.waitFor(() -> "新名字".equals(text(my.getActivity(), R.id.tv_name)));
    }

    @Test
    public void feedbackWithPictureShowsInTheList() throws Exception {
        SettingActivity settings = settings("13870000009");
        tap(settings.findViewById(R.id.layout_feedback));
        FeedbackActivity feedback = next(settings, FeedbackActivity.class);
        tap(feedback.findViewById(R.id.btn_addComplaint));
        // Submitting with no description is refused with a toast first.
        assertEquals("请描述你遇到的问题", toast());
        tap(feedback.findViewById(R.id.iv_add));
        pickFromAlbum(feedback, "shot.png");
        // A thumbnail view is added once the picture is uploaded.
        TestUsers.waitFor(() -> ((ViewGroup) feedback.findViewById(R.id.layout_img)).getChildCount() > 0);
        // the thumbnail loads the uploaded picture from the server
        ImageView thumb = ((ViewGroup) feedback.findViewById(R.id.layout_img)).getChildAt(0).findViewById(R.id.iv_img);
        TestUsers.waitFor(() -> thumb.getDrawable() != null);
        // the photo viewer shows the picture and closes on a tap
        tap(((ViewGroup) feedback.findViewById(R.id.layout_img)).getChildAt(0).findViewById(R.id.iv_img));
        PhotoViewActivity photo = next(feedback, PhotoViewActivity.class);
        // The viewer receives the server-side upload path, not the local file.
        assertTrue(photo.getIntent().getExtras().getString("imageUrl").startsWith("upload/5/"));
        tap(photo.findViewById(R.id.photoview));
        // A tap on the photo closes the viewer at once.
        assertTrue(photo.isFinishing());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("答案页打不开");
        ((EditText) feedback.findViewById(R.id.et_mobile)).setText("13870000009");
        tap(feedback.findViewById(R.id.btn_addComplaint));
        // A complete feedback is sent, and the screen finishes once it is accepted.
        TestUsers.waitFor(feedback::isFinishing);
        // The title's right button opens the list of sent feedback.
        tap(feedback.findViewById(R.id.rightTitle));
        Activity list = next(feedback, FeedBackListActivity.class);
        RecyclerView rv = find(list.findViewById(R.id.recyclerView), RecyclerView.class);
        // The list loads from the server, so the wait covers the adapter, its count and a laid-out
        // child.
        TestUsers.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        assertEquals("答案页打不开", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void rulesAndAboutUsOpenTheirPages() {
        MyFragment my = myPage("13870000010");
        tap(my.getView().findViewById(R.id.layout_rule));
        Activity rules = next(my.getActivity(), com.evsabex.meetanswer.app.my.RuleActivity.class);
        tap(rules.findViewById(R.id.layout_answer_rule));
        Activity rule = next(rules, com.evsabex.meetanswer.app.my.RuleDetailActivity.class);
        assertEquals("https://qa-portal.example/phone/ansrules/1",
                shadowOf((android.webkit.WebView) rule.findViewById(R.id.webView)).getLastLoadedUrl());
        assertNotNull(find(rule.findViewById(R.id.topTitleLayout), TextView.class));
        // The rule page titles itself with the rule's name.
        assertEquals("回答规则介绍", text(rule, R.id.titleText));

        tap(my.getView().findViewById(R.id.layout_setting));
        SettingActivity settings = next(my.getActivity(), SettingActivity.class);
        tap(settings.findViewById(R.id.layout_about_us));
        Activity about = next(settings, com.evsabex.meetanswer.app.my.AboutUsActivity.class);
        // About us shows the version label.
        assertEquals("V 1.0", text(about, R.id.tv_version_num));
        tap(about.findViewById(R.id.layout_privacypolicy));
        Activity web = next(about, com.evsabex.meetanswer.webview.CustomWebViewActivity.class);
        assertEquals("https://app.example/privacypolicy.html",
                shadowOf(find(web.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl());
    }
}
