/*
 * Covers the app's remaining jobs under Robolectric: sharing a user card and the ask invitation,
 * opening a push notification, the push alias, the new-version dialog, making the card's QR code
 * and scanning it from the camera preview and from the album, saving an avatar, the crash screen
 * and the package-installed broadcast. Most tests start from a signed-in user's my page, built by
 * SettingsJobsTest.myPage and wrapped in MyFragment_, and follow screen changes with
 * SettingsJobsTest.next. Links are checked against appServer, the base address the app itself
 * uses.
 */
package com.evsabex.meetanswer;

import static com.evsabex.meetanswer.SettingsJobsTest.idle;
import static com.evsabex.meetanswer.SettingsJobsTest.myPage;
import static com.evsabex.meetanswer.SettingsJobsTest.next;
import static com.evsabex.meetanswer.SettingsJobsTest.tap;
import static com.evsabex.meetanswer.TestUsers.field;
import static com.evsabex.meetanswer.TestUsers.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.evsabex.meetanswer.app.invite.InviteDetailActivity;
import com.evsabex.meetanswer.app.my.card.ShareImageActivity;
import com.evsabex.meetanswer.app.my.card.ShareMyCardActivity;
import com.evsabex.meetanswer.app.personal.PersonalHomeActivity;
import com.evsabex.meetanswer.app.qrcode.ScanCodeActivity;
import com.evsabex.meetanswer.app.question.AskExpertActivity;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.rallavel.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Native graphics give real bitmap pixels, which the QR tests need to draw, read and decode codes.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiscJobsTest {

    /** The server the app talks to (AppTestRunner.SERVER seen from inside the test's sandbox is another one). */
    static String appServer() {
        return com.evsabex.meetanswer.common.Const.BASE_BRL.replaceAll("/+$", "");
    }

    /**
     * Depth-first search for the first view with this id that has a click listener; null when none
     * has one.
     */
    private static android.view.View withListener(android.view.View v, int id) {
        if (v.getId() == id && v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = withListener(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void otherUsersCardLinkIsCopiedAndQqIsChecked() throws Exception {
        // The other user signs in first only to get a token; myPage then signs in a second mobile,
        // which becomes the current user.
        LoginUserBean other = TestUsers.signedIn(RuntimeEnvironment.application, "13870000023", "abc12345");
        MyFragment_ my = new MyFragment_("13870000022");
        Bundle bundle = new Bundle();
        bundle.putString("toToken", other.getData().getToken());
        Router.build("PersonalHomeActivity").with(bundle).go(my.activity());
        PersonalHomeActivity home = next(my.activity(), PersonalHomeActivity.class);
        TestUsers.waitFor(() -> field(home, "home") != null);
        // the pages in the screen's pager have views with the same id: take the screen's own button
        android.view.View shareButton = withListener(home.getWindow().getDecorView(), R.id.tv_share);
        tap(shareButton);
        Dialog share = ShadowDialog.getLatestDialog();
        tap(share.findViewById(R.id.tv_qq));
        // No such app is installed in the test environment, so that share target only toasts.
        assertEquals("暂未安装QQ", toast());
        tap(share.findViewById(R.id.tv_link));
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.application.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link is built on the app's server and the other user's token; the link is the
        // failure message.
        assertTrue(link, link.startsWith(appServer()) && link.endsWith("/share/usercard/" + other.getData().getToken()));
        // Copying the link also closes the share sheet.
        assertTrue(!share.isShowing());
    }

    @Test
    public void inviteToAskIsSharedWithTheSharersTagAndWeChatIsChecked() {
        MyFragment_ my = new MyFragment_("13870000029");
        ((com.rallavel.customView.BottomBar) my.activity().findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        // The second bottom-bar tab shows a dialog whose share button opens the share sheet, which
        // appears asynchronously.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share));
        TestUsers.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_more) != null);
        Dialog share = ShadowDialog.getLatestDialog();
        tap(share.findViewById(R.id.tv_wx));
        assertEquals("暂未安装微信", toast());
        tap(share.findViewById(R.id.tv_more));
        // The "more" target starts a system chooser, which wraps the actual send intent in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link tags the current user's token.
        assertEquals("https://share.example/phone/askquestion?tag=" + UserManagerToken.get(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openedNotificationOpensTheInviteItNames() {
        // The app and package category scope the broadcast to the app's own receiver; the extra's
        // data field is itself a JSON string, holding sid 42.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.setPackage(RuntimeEnvironment.application.getPackageName());
        opened.addCategory(RuntimeEnvironment.application.getPackageName());
        opened.putExtra("cn.jpush.android.EXTRA", "{\"data\":\"{\\\"sid\\\":\\\"42\\\"}\"}");
        RuntimeEnvironment.application.sendBroadcast(opened);
        idle();
        Intent started = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(InviteDetailActivity.class.getName(), started.getComponent().getClassName());
        // The sid becomes the invite screen's "id" extra.
        assertEquals("42", started.getExtras().getString("id"));
    }

    @Test
    public void pushAliasIsSetWhenTheLoggedInAppResumes() {
        MyFragment_ my = new MyFragment_("13870000024");
        // The alias is the push token the server gave at sign-in, stored under a key equal to
        // itself.
        String alias = UserManagerToken.bean().getData().getPushToken();
        assertNotNull(alias);
        TestUsers.waitFor(() -> alias.equals(SPUtils.getObject("PUSH_TOKEN_ALIAS", alias, String.class)));
    }

    @Test
    public void newVersionDialogOpensTheDownload() {
        String url = appServer();
        // The test server's settings are shared, so the app's next version check sees these
        // values.
        java.util.Map<String, String> settings = server.BackendServer.at(url).settings();
        settings.put("version.code", "9999");
        settings.put("version.name", "9.9.9");
        settings.put("version.updateType", "1");
        settings.put("version.downUrl", url + "/download/meetanswer-9.9.9.apk");
        try {
            // The static flag is reset so an earlier dialog in the same process does not suppress
            // this one.
            MyAppliction.hasShowNewVersionDialog = false;
            MyFragment_ my = new MyFragment_("13870000025");
            Dialog[] found = new Dialog[1];
            TestUsers.waitFor(() -> {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    // All shown dialogs are scanned on each poll, and the last showing one with a
                    // version number is kept.
                    if (d.isShowing() && d.findViewById(R.id.tv_version_num) != null) found[0] = d;
                }
                return found[0] != null;
            });
            Dialog dialog = found[0];
            assertEquals("v9.9.9", ((TextView) dialog.findViewById(R.id.tv_version_num)).getText().toString());
            // Updating opens the download with an ACTION_VIEW intent and dismisses the dialog.
            tap(dialog.findViewById(R.id.tv_update));
            Intent view = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url + "/download/meetanswer-9.9.9.apk", view.getDataString());
            assertTrue(!dialog.isShowing());
        } finally {
            // Putting the version code back to 0 and clearing the URL keeps later tests on the
            // same server from getting the dialog.
            settings.put("version.code", "0");
            settings.put("version.downUrl", "");
        }
    }

    @Test
    public void myCardQrCodeIsMadeAndDecodedFromTheCameraPreview() throws Exception {
        MyFragment_ my = new MyFragment_("13870000026");
        String token = UserManagerToken.get();
        tap(my.view(R.id.layout_share_my_card));
        ShareMyCardActivity card = next(my.activity(), ShareMyCardActivity.class);
        TestUsers.waitFor(() -> field(card, "shareUrl") != null);
        // The card screen's shareUrl is read by reflection once it has loaded.
        assertEquals(appServer() + "/share/usercard/" + token, field(card, "shareUrl"));
        tap(card.findViewById(R.id.tv_create_image));
        ShareImageActivity image = next(card, ShareImageActivity.class);
        idle();
        Bitmap qrImage = ((BitmapDrawable) ((ImageView) image.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // PURE_BARCODE tells the reader the image holds only the code, as the generated one does,
        // so no detection step is needed.
        assertEquals(appServer() + "/share/usercard/" + token, new com.google.zxing.qrcode.QRCodeReader().decode(
                new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                        new com.google.zxing.RGBLuminanceSource(qrImage.getWidth(), qrImage.getHeight(), pixels(qrImage)))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());

        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back-facing camera at id 0 gives the scanner a camera to open.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        // the scanner is opened from the question tab's scan button or the post-question dialog
        Router.build("ScanCodeActivity").go(my.activity());
        ScanCodeActivity scan = next(my.activity(), ScanCodeActivity.class);
        idle();
        com.evsabex.meetanswer.app.qrcode.QRCodeFragment qr = null;
        // If no QRCodeFragment is found, qr stays null and the camera lookups below throw.
        for (android.support.v4.app.Fragment f : scan.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.evsabex.meetanswer.app.qrcode.QRCodeFragment) qr = (com.evsabex.meetanswer.app.qrcode.QRCodeFragment) f;
        }
        // the preview surface appears
        android.view.SurfaceView surface = scan.findViewById(R.id.preview_view);
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The callbacks are copied first because a callback may change the holder's list during
        // surfaceCreated.
        for (android.view.SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
            cb.surfaceCreated(holder);
        }
        // 600 ms of looper time lets the camera open and the preview start.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        android.hardware.Camera camera = (android.hardware.Camera) field(qr.getCameraManager(), "camera");
        assertNotNull("camera not opened", camera);
        assertTrue(shadowOf(camera).isPreviewing());

        // the camera is held over the card's code: the preview frame (NV21, grey in its Y plane)
        // shows the code image in the middle of the scan frame, on white
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        android.graphics.Rect frame = qr.getCameraManager().getFramingRectInPreview(size.width, size.height);
        // The code is scaled by a whole factor to fit the frame with 20 px to spare; a 500 px
        // frame and a 100 px code give (480 / 100) = 4, so side is 400.
        int scale = Math.max(1, (Math.min(frame.width(), frame.height()) - 20) / qrImage.getWidth());
        int side = qrImage.getWidth() * scale;
        // NV21 holds a full-size luma plane followed by half as many chroma bytes; a 640 by 480
        // preview needs 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Every byte starts at 235, chroma included, giving the light background.
        java.util.Arrays.fill(nv21, (byte) 235);
        int left = frame.centerX() - side / 2, top = frame.centerY() - side / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int px = qrImage.getPixel(x / scale, y / scale);
                // Only the luma plane is drawn: dark code pixels become 16, and integer division
                // spreads each code pixel over a scale by scale block.
                nv21[(top + y) * size.width + left + x] = (byte) (Color.red(px) < 128 ? 16 : 235);
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        final ScanCodeActivity scanning = scan;
        // Decoding runs off the main thread, so the test waits until the scanner finishes itself.
        TestUsers.waitFor(scanning::isFinishing);
        Intent ask = shadowOf(scan).getNextStartedActivity();
        assertEquals(AskExpertActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(token, ask.getExtras().getString("shareTk"));
    }

    @Test
    public void qrCodePickedFromTheAlbumOpensTheAskAndAPlainPictureIsRefused() throws Exception {
        MyFragment_ my = new MyFragment_("13870000027");
        String token = UserManagerToken.get();
        Router.build("ScanCodeActivity").go(my.activity());
        ScanCodeActivity scan = next(my.activity(), ScanCodeActivity.class);
        idle();
        // A one-colour picture has no code, so the scanner toasts and stays open.
        pickForScan(scan, SettingsJobsTest.picture(scan, "plain.png", Color.BLUE));
        assertEquals("未发现二维码", toast());

        // The code is encoded at 300 by 300 and copied pixel by pixel into a black and white
        // bitmap.
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(
                appServer() + "/share/usercard/" + token, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        pickForScan(scan, SettingsJobsTest.picture(scan, "card-code.png", image));
        // An album pick is decoded during result handling, so the scanner has already finished
        // when idle returns.
        assertTrue(scan.isFinishing());
        Intent ask = shadowOf(scan).getNextStartedActivity();
        assertEquals(AskExpertActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(token, ask.getExtras().getString("shareTk"));
    }

    /** Taps the scanner's album button and answers the picker with the given pictures. */
    private static void pickForScan(ScanCodeActivity scan, ArrayList<com.dmcbig.mediapicker.entity.Media> media) throws Exception {
        // the button takes one tap a second, counted from when the screen was bound
        Thread.sleep(1100);
        // performClick returns true only when a click listener ran; a tap inside the one-second
        // window would fail here.
        assertTrue(scan.findViewById(R.id.rightTitle).performClick());
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(com.dmcbig.mediapicker.PickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The selected media go back under "select_result", the extra the scanner reads from the
        // picker.
        shadowOf(scan).receiveResult(pick.intent, 19901026, new Intent().putParcelableArrayListExtra("select_result", media));
        idle();
    }

    @Test
    public void avatarOpensInTheViewerAndIsSavedToTheAlbum() throws Exception {
        MyFragment_ my = new MyFragment_("13870000028");
        // uploadAvatar replaces the user's avatar and returns the screen it was done from.
        Activity info = SettingsJobsTest.uploadAvatar(my.f);

        Bundle bundle = new Bundle();
        bundle.putString("toToken", UserManagerToken.get());
        Router.build("PersonalHomeActivity").with(bundle).go(info);
        PersonalHomeActivity home = next(info, PersonalHomeActivity.class);
        TestUsers.waitFor(() -> field(home, "home") != null);
        tap(withListener(home.getWindow().getDecorView(), R.id.iv_head));
        com.evsabex.meetanswer.photoview.PhotoViewActivity viewer = next(home, com.evsabex.meetanswer.photoview.PhotoViewActivity.class);
        String imageUrl = viewer.getIntent().getExtras().getString("imageUrl");
        // The viewer gets the avatar's server address, which lies under /upload/.
        assertTrue(imageUrl, imageUrl.startsWith(appServer() + "/upload/"));

        viewer.findViewById(R.id.photoview).performLongClick();
        // A long press offers saving; the confirm button starts the download to the album.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_confirm));
        TestUsers.waitFor(() -> "下载成功".equals(toast()));
        // Exactly one file in the camera folder means the save wrote one picture.
        java.io.File[] saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, saved.length);
        byte[] uploaded;
        // The uploaded image is fetched from the server over HTTP and compared byte for byte with
        // the saved file.
        try (java.io.InputStream in = new java.net.URL(imageUrl).openStream()) {
            uploaded = in.readAllBytes();
        }
        assertTrue(java.util.Arrays.equals(uploaded, java.nio.file.Files.readAllBytes(saved[0].toPath())));
    }

    @Test
    public void aCrashOpensTheCrashScreenWhichRestartsTheApp() {
        MyFragment_ my = new MyFragment_("13870000030");
        // The exit counter is read first because earlier tests may already have raised it.
        int kills = ShadowCrashExit.kills;
        // Calling the default handler directly runs the app's crash handling on the test thread
        // without killing the test.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        Intent crash = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), crash.getComponent().getClassName());
        assertTrue(my.activity().isFinishing());

        CrashActivity screen = org.robolectric.Robolectric.buildActivity(CrashActivity.class, crash).setup().get();
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.evsabex.meetanswer.app.login.LoginActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task so no screen from before the crash remains under login.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
        // Exactly two exits are counted between the crash and the crash screen's restart.
        assertEquals(kills + 2, ShadowCrashExit.kills);
    }

    @Test
    public void installedPackageIsToasted() {
        // Robolectric registers the manifest's filter without its "package" data scheme, so the
        // broadcast goes without the package's uri
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED);
        added.setPackage(RuntimeEnvironment.application.getPackageName());
        RuntimeEnvironment.application.sendBroadcast(added);
        idle();
        assertEquals("installed", toast());
    }

    /**
     * Copies the bitmap's ARGB pixels row by row with the width as stride, the layout
     * RGBLuminanceSource reads.
     */
    static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    /** The my page of a signed-in user, as SettingsJobsTest opens it. */
    static final class MyFragment_ {
        /**
         * The my page fragment of the signed-in user; its activity and views are reached through
         * it.
         */
        final com.evsabex.meetanswer.app.my.MyFragment f;

        MyFragment_(String mobile) {
            // myPage signs the mobile in, so constructing this also switches the app's current
            // user.
            f = myPage(mobile);
        }

        Activity activity() {
            return f.getActivity();
        }

        android.view.View view(int id) {
            return f.getView().findViewById(id);
        }
    }

    /**
     * Each call reads the UserManager singleton again, so it reflects the most recent sign-in.
     */
    static final class UserManagerToken {
        static LoginUserBean bean() {
            return com.evsabex.meetanswer.user.UserManager.getInstance().getUserBean();
        }

        static String get() {
            return bean().getData().getToken();
        }
    }
}
