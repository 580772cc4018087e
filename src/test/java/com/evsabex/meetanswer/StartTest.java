/*
 * Walks a first run from LoginActivity's privacy dialog through GuideActivity into MainActivity,
 * then taps the bottom bar while logged out. Each screen is built from the Intent the previous one
 * started, read from that activity's started-activity queue. For that reason each click must come
 * before the matching getNextStartedActivity call.
 */
package com.evsabex.meetanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import com.evsabex.meetanswer.app.login.GuideActivity;
import com.evsabex.meetanswer.app.login.LoginActivity;
import com.evsabex.meetanswer.app.mall.MallFragment;
import com.rallavel.customView.BottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesThroughPrivacyAndGuideToTheMallTab() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Relies on the privacy dialog being the most recent dialog shown during setup.
        Dialog privacy = ShadowDialog.getLatestDialog();
        ((CheckBox) privacy.findViewById(R.id.cb_agreement)).setChecked(true);
        privacy.findViewById(R.id.tv_agree).performClick();
        // Runs anything the agree click posted to the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent toGuide = shadowOf(login).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        guide.findViewById(R.id.btn_start).performClick();

        Intent toMain = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // Lets the work posted during setup finish, so getFragments already includes the mall tab.
        shadowOf(Looper.getMainLooper()).idle();
        MallFragment mall = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If more than one MallFragment is present, the last one in the list is checked.
            if (f instanceof MallFragment) mall = (MallFragment) f;
        }
        assertNotNull(mall);
        assertFalse(mall.isHidden());

        // a logged-out tap on the "my" tab goes to login
        BottomBar bar = main.findViewById(R.id.bottomBar);
        // No user has been stored in this test, so tapping the fourth child counts as a logged-out
        // tap.
        bar.getChildAt(3).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
    }
}
