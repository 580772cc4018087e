package com.evsabex.meetanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.evsabex.meetanswer.app.my.MyFragment;
import com.evsabex.meetanswer.app.my.MyQuestionActivity;
import com.rallavel.customView.BottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 12: the my tab and its lists, follows, invitations, coupons, a user's home page, cards.
 * Users 1386000xxxx.
 */
@RunWith(AppTestRunner.class)
public class MyPageJobsTest {

    private final Context app = RuntimeEnvironment.application;

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a screen the way the app does (Router with the extras), returns the started activity. */
    private static <A extends Activity> A open(Class<A> cls, String name, Bundle extras) {
        Router.build(name).with(extras == null ? new Bundle() : extras).go(RuntimeEnvironment.application);
        Intent intent = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void myTabShowsHomeDataAndOpensMyQuestions() {
        TestUsers.signedIn(app, "13860000001", "abc12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomBar bar = main.findViewById(R.id.bottomBar);
        bar.getChildAt(3).performClick();
        MyFragment my = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = (MyFragment) f;
        }
        assertNotNull(my);
        View root = my.getView();
        TextView name = root.findViewById(R.id.tv_name);
        TestUsers.waitFor(() -> name.getText().length() > 0);
        assertEquals("0.00", ((TextView) root.findViewById(R.id.tv_haMoney)).getText().toString());

        root.findViewById(R.id.layout_my_question).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyQuestionActivity.class.getName(), next.getComponent().getClassName());
    }
}
