/*
 * Walks a new user through the app's first screens and saves a numbered picture and text dump of
 * each. Login is built first, and its privacy dialog is captured over it. The test ticks the
 * agreement and agrees, follows the recorded intent to the guide, presses start, and follows the
 * next intent to the main screen. It lets the mall lists load before saving that screen. save
 * numbers files in call order, paints all given layers onto one white 480×800 bitmap, and gathers
 * visible texts depth-first.
 */
package com.evsabex.meetanswer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evsabex.meetanswer.app.login.GuideActivity;
import com.evsabex.meetanswer.app.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a new user does, against stubs/server, and saves each screen it reaches as
 * target/tour/NN-name.png with its visible texts in NN-name.txt. Run it with the README's command;
 * its name keeps it out of the plain test run.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")        // the window has the size the screens are drawn at
public class AppTour {
    private static final File OUT = new File("target/tour");
    /**
     * The counter is shared by every save call in this order, so the first screen gets 01.
     */
    private int shot;

    @Test
    public void tour() throws Exception {
        OUT.mkdirs();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The latest dialog is the one LoginActivity showed during setup.
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Both views are passed so that the dialog is drawn over the login screen in one picture.
        save("splash-privacy", login.getWindow().getDecorView(), privacy.getWindow().getDecorView());
        ((CheckBox) privacy.findViewById(R.id.cb_agreement)).setChecked(true);
        privacy.findViewById(R.id.tv_agree).performClick();
        // This runs the tasks the click posted, so that the next activity has been started before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records started intents instead of launching them, so each next screen is
        // built by hand from its intent.
        Intent next = shadowOf(login).getNextStartedActivity();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        save("guide", guide.getWindow().getDecorView());
        guide.findViewById(R.id.btn_start).performClick();

        next = shadowOf(guide).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The loop runs 100 rounds of 100 ms looper time plus 20 ms real sleep. That gives about
        // 10 s of main-looper time and 2 s of wall clock for the network threads to answer.
        for (int i = 0; i < 100; i++) {              // the mall tab's lists come from stubs/server
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        save("main-mall", main.getWindow().getDecorView());
    }

    private void save(String name, View... layers) throws Exception {
        // For example, the third call, save("main-mall"), gives "03-main-mall".
        String base = String.format("%02d-%s", ++shot, name);
        // 480×800 pixels matches w480dp-h800dp at mdpi, where 1 dp is 1 pixel.
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // The bitmap is painted opaque white first, so that areas no layer covers do not stay
        // transparent in the PNG.
        canvas.drawColor(0xFFFFFFFF);
        StringBuilder texts = new StringBuilder();
        for (View v : layers) {
            // Each layer is measured and laid out at the full window size, and later layers paint
            // over earlier ones.
            v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 480, 800);
            v.draw(canvas);
            collect(v, texts);
        }
        try (FileOutputStream png = new FileOutputStream(new File(OUT, base + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // UTF-8 is named so that non-ASCII texts are written the same whatever the platform
        // default is.
        try (PrintWriter txt = new PrintWriter(new File(OUT, base + ".txt"), StandardCharsets.UTF_8.name())) {
            txt.print(texts);
        }
        System.out.println("TOUR " + base + ":\n" + texts);
    }

    private static void collect(View v, StringBuilder out) {
        // Invisible and gone views are skipped with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out. Texts come in depth-first order, each view before its
        // children.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
