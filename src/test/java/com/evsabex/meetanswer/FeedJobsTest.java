/*
 * Runs the mall tab, channel management, keyword choice and the province and city wheels through
 * the app's real screens. Each test opens its screens through open, so closeScreens can tear them
 * down in reverse after it and no leftover screen hears the next test's events. runUntil moves the
 * looper clock until a condition holds, and started captures only the activity an action itself
 * starts. postQuestion, profile and the listener factory call the app's models directly to set up
 * or read server data. tabs, names, row, tapCell, touch and tapWheel read and poke views the way a
 * user would.
 */
package com.evsabex.meetanswer;

import static com.evsabex.meetanswer.TestUsers.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsabex.meetanswer.app.mall.MallChildFragment;
import com.evsabex.meetanswer.app.mall.MallFragment;
import com.evsabex.meetanswer.app.keywordNew.KeywordAddNewActivity;
import com.evsabex.meetanswer.app.my.UpdateMineInfoActivity;
import com.evsabex.meetanswer.app.my.view.ProvinceCityWheelView;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.app.mall.channel.ChannelActivity;
import com.evsabex.meetanswer.app.mall.channel.dao.ChannelItem;
import com.evsabex.meetanswer.app.mall.channel.view.DragGrid;
import com.evsabex.meetanswer.app.mall.channel.view.OtherGridView;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.utils.DesUtil;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The mall tab, channel management, keywords and the province/city choice, run through
 * the app's screens against stubs/server.
 */
@RunWith(AppTestRunner.class)
public class FeedJobsTest {

    /** The screens a test opened; closed after it, so none of them hears the next test's events. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // Every controller goes into opened, so closeScreens can later take it through pause, stop
        // and destroy.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        // Reverse order, so the last screen opened is the first torn down.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        // Runs the work the teardown posted, so it cannot spill into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run (the screens post delayed work) until done, at most ~10 s. */
    static void runUntil(BooleanSupplier done) {
        // Steps of 100 ms, so delayed work posted by the screens comes due while waiting.
        TestUsers.waitFor(done, Duration.ofMillis(100));
    }

    /** The activity the action starts (earlier starts are passed over). */
    static Intent started(android.app.Activity from, Runnable action) {
        // Pops starts queued earlier until none is left, so the intent returned below is the one
        // the action caused.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // passed over
        }
        action.run();
        // lets the click's end run (Butter Knife's debounce re-enables clicks on the next turn)
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the action starts nothing.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The signed-in user passes the Q&A check (SMS code) and posts a question with a hot keyword. */
    static void postQuestion(Context context, String mobile, String title, String hotId) throws Exception {
        UserModel users = new UserModel();
        // One flag for the three steps: each waits for it, then resets it before the next request.
        AtomicBoolean done = new AtomicBoolean();
        users.sentObtain(context, new JSONObject().put("type", 10).put("mobile", mobile), listener(done));
        TestUsers.waitFor(done::get);
        done.set(false);
        // The SMS code comes from the server's record; id number and name end in the mobile's last
        // four digits, as in the other suites.
        users.authentication(context, new JSONObject().put("code", server.BackendServer.lastSmsCode(mobile))
                .put("idCardNum", DesUtil.encrypt("11010119900307" + mobile.substring(7)))
                .put("mobile", mobile).put("realName", "测试" + mobile.substring(7)), listener(done));
        TestUsers.waitFor(done::get);
        done.set(false);
        // The question's memo is built from its title; hotId sets the keyword the question is
        // posted under.
        new RewardModel().releaseSettop(context, new JSONObject().put("title", title)
                .put("memo", Base64.encodeBytes(("<p>" + title + "的详细描述</p>").getBytes("UTF-8")))
                .put("type", 3).put("money", 5).put("hotId", hotId), listener(done));
        TestUsers.waitFor(done::get);
    }

    /**
     * Sets done on success, failure or a parse error, so a wait always ends; a failed step shows
     * only through later assertions.
     */
    static <T> AfterRequestSuccessListener<T> listener(AtomicBoolean done) {
        return new AfterRequestSuccessListener<T>() {
            @Override
            public void success(T data) {
                done.set(true);
            }

            @Override
            public void failure() {
                done.set(true);
            }

            @Override
            public void parsingError(String msg) {
                done.set(true);
            }
        };
    }

    /**
     * Searches MainActivity's fragments by type and fails the test when no mall tab was added.
     */
    static MallFragment mallOf(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MallFragment) {
                return (MallFragment) f;
            }
        }
        throw new AssertionError("no mall tab");
    }

    /**
     * Matches on the type argument each channel page carries; the tests use 10 for the recommended
     * channel.
     */
    static MallChildFragment channelPage(MallFragment mall, int type) {
        for (Fragment f : mall.getChildFragmentManager().getFragments()) {
            if (f instanceof MallChildFragment && f.getArguments().getInt("type") == type) {
                return (MallChildFragment) f;
            }
        }
        throw new AssertionError("no channel page of type " + type);
    }

    /**
     * The tab strip's labels joined by commas; the tests wait for more than two entries before
     * trusting it.
     */
    static String tabs(MallFragment mall) {
        LinearLayout strip = mall.getView().findViewById(R.id.mRadioGroup_content);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(((TextView) strip.getChildAt(i)).getText());
        }
        return sb.toString();
    }

    @Test
    public void mallTabShowsChannelsListsSearchesAndOpensADetail() throws Exception {
        Context app = RuntimeEnvironment.application;
        TestUsers.signedIn(app, "13810000001", "feed1234");
        // Two questions under hotIds 301 and 302, both listed on the recommended channel below.
        postQuestion(app, "13810000001", "飞书考研经验怎么写", "301");
        postQuestion(app, "13810000001", "求职简历要点", "302");

        MainActivity main = open(MainActivity.class, null);
        MallFragment mall = mallOf(main);
        runUntil(() -> tabs(mall).split(",").length > 2);
        // The same five channels the channel screen starts with in the next test.
        assertEquals("关注,推荐,考研,求职,理财", tabs(mall));

        // the "推荐" channel (type 10) lists both questions
        MallChildFragment recommend = channelPage(mall, 10);
        // The view with the recyclerview id is a container; its child at index 1 is the list
        // itself.
        RecyclerView list = (RecyclerView) ((ViewGroup) recommend.getView().findViewById(R.id.recyclerview)).getChildAt(1);
        // Waits for both items and for at least one laid-out row, since rows are read through
        // getChildAt.
        runUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        assertTrue(list.isShown());

        // search by title: only the matching question stays
        EditText search = mall.getView().findViewById(R.id.et_search);
        search.setText("考研");
        // The search key runs the search; the filtered list arrives from the server later.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        runUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("飞书考研经验怎么写", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title2)).getText().toString());

        // a tap opens the question's detail
        View row = list.getChildAt(0).findViewById(R.id.layout2);
        // started passes over starts from earlier steps and returns only the row tap's.
        Intent detail = started(main, row::performClick);
        assertNotNull(detail);
        assertTrue(detail.getComponent().getClassName().endsWith("InviteDetailActivity"));
    }

    @Test
    public void aChannelPageListsAgainWhenTheUserComesBackFromTwoTabsAway() throws Exception {
        Context app = RuntimeEnvironment.application;
        TestUsers.qualified(app, "13810000005");
        // Returns the id of the question it posted, used to close the question at the end.
        String id = TestUsers.postQuestion(app, "考研英语作文模板");
        MainActivity main = open(MainActivity.class, null);
        MallFragment mall = mallOf(main);
        runUntil(() -> tabs(mall).split(",").length > 2);
        MallChildFragment recommend = channelPage(mall, 10);

        // on to "考研", then "求职": two tabs past "推荐", the pager lets the "推荐" page go
        LinearLayout strip = mall.getView().findViewById(R.id.mRadioGroup_content);
        // Index 2 is the third tab; the pause lets the next tap through the screens' repeat
        // filter.
        strip.getChildAt(2).performClick();
        pause();
        strip.getChildAt(3).performClick();
        // The recommended page's view goes null once the pager releases the page.
        runUntil(() -> recommend.getView() == null);

        // back on "推荐", its page is made again and lists the question
        pause();
        // Index 1 leads back to the recommended tab.
        strip.getChildAt(1).performClick();
        // Waits for the page to be made again and its list to show a row with exactly this title.
        runUntil(() -> recommend.getView() != null
                && row((RecyclerView) ((ViewGroup) recommend.getView().findViewById(R.id.recyclerview)).getChildAt(1), "考研英语作文模板") != null);

        // the asker closes it again, so that no other test's feed lists it
        AtomicBoolean closed = new AtomicBoolean();
        // Closes the question; the flag is set on any outcome, so the wait always ends.
        new InviteModel().closeStp(app, new JSONObject().put("id", id), listener(closed));
        TestUsers.waitFor(closed::get);
    }

    /** Clicks the grid's cell at position as a tap on it would (the grid is laid out on screen). */
    static void tapCell(android.widget.GridView grid, int position) {
        // Grid children hold only the visible cells, so the position is offset by the first
        // visible position.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.performItemClick(cell, position, grid.getAdapter().getItemId(position));
    }

    static String names(android.widget.Adapter adapter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item must be a ChannelItem or the cast fails.
            sb.append(i == 0 ? "" : ",").append(((ChannelItem) adapter.getItem(i)).name);
        }
        return sb.toString();
    }

    /**
     * Finds over's centre in v's coordinates: for over at (300,500), v at (0,400) and a 100x80
     * cell, x = 300 + 50 = 350 and y = 100 + 40 = 140.
     */
    static void touch(View v, int action, View over) {
        int[] at = new int[2];
        over.getLocationInWindow(at);
        int[] base = new int[2];
        v.getLocationInWindow(base);
        float x = at[0] - base[0] + over.getWidth() / 2f;
        float y = at[1] - base[1] + over.getHeight() / 2f;
        // Down time and event time are the same instant, so each event reaches the grid on its
        // own.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void channelsAreAddedRemovedReorderedAndTheMallTabFollows() {
        Context app = RuntimeEnvironment.application;
        TestUsers.signedIn(app, "13810000002", "feed1234");
        MainActivity main = open(MainActivity.class, null);
        MallFragment mall = mallOf(main);
        runUntil(() -> tabs(mall).split(",").length > 2);

        // The more-columns button opens ChannelActivity for signed-in users; the started intent
        // builds it.
        Intent toChannels = started(main, () -> mall.getView().findViewById(R.id.ll_more_columns).performClick());
        ChannelActivity channels = open(ChannelActivity.class, toChannels);
        DragGrid mine = channels.findViewById(R.id.userGridView);
        OtherGridView others = channels.findViewById(R.id.otherGridView);
        assertEquals("关注,推荐,考研,求职,理财", names(mine.getAdapter()));
        // Enters edit mode; pressing tv_edit again at the end stores the order.
        channels.findViewById(R.id.tv_edit).performClick();

        // add: 行业 > 互联网 > Java开发 > 后端开发 > Spring开发
        ((TabLayout) channels.findViewById(R.id.toolbar_tab)).getTabAt(1).select();
        for (String step : new String[]{"互联网", "Java开发", "后端开发", "Spring开发"}) {
            // Each level loads only after the previous tap, so each step waits for its name; its
            // position in names is the grid position tapped.
            runUntil(() -> names(others.getAdapter()).contains(step));
            tapCell(others, Arrays.asList(names(others.getAdapter()).split(",")).indexOf(step));
        }
        // The channel moves from the lower grid to the end of the user's grid.
        runUntil(() -> names(mine.getAdapter()).endsWith("Spring开发") && !names(others.getAdapter()).contains("Spring开发"));

        // remove 求职
        tapCell(mine, 3);
        runUntil(() -> !names(mine.getAdapter()).contains("求职"));

        // drag 理财 in front of 考研
        View from = mine.getChildAt(3);
        touch(mine, MotionEvent.ACTION_DOWN, from);
        // Holding past the tap and long-press timeouts, plus 100 ms, makes the grid start a drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        // Moved and released over child 2, where 考研 is, so 理财 takes index 2 and 考研 moves to 3.
        touch(mine, MotionEvent.ACTION_MOVE, mine.getChildAt(2));
        touch(mine, MotionEvent.ACTION_UP, mine.getChildAt(2));
        assertEquals("关注,推荐,理财,考研,Spring开发", names(mine.getAdapter()));

        // done: the order is stored and the mall tab follows it
        channels.findViewById(R.id.tv_edit).performClick();
        // The mall tab re-reads the stored order, asynchronously, so it is polled.
        runUntil(() -> tabs(mall).equals("关注,推荐,理财,考研,Spring开发"));
    }

    /** The list row showing this text, or null. */
    static View row(RecyclerView list, String text) {
        // Only laid-out rows are searched; findViewsWithText also matches substrings regardless of
        // case, so each hit's text must be equal and shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) {
                if (((TextView) v).getText().toString().equals(text) && v.isShown()) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** A person taps once a second at most (the screens drop faster repeats). */
    static void pause() {
        try {
            // Just over one second, so the next tap is not dropped as a repeat.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the signed-in user's profile from the server; only success sets got, so the wait ends
     * no other way.
     */
    static SimpleUserInfoBean profile(Context context) {
        AtomicReference<SimpleUserInfoBean> got = new AtomicReference<>();
        new UserModel().getUserInformation(context, new JSONObject(), new AfterRequestSuccessListener<SimpleUserInfoBean>() {
            @Override
            public void success(SimpleUserInfoBean data) {
                got.set(data);
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String msg) {
            }
        });
        TestUsers.waitFor(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void aKeywordIsChosenFromTheTypeListAndStoredWithTheProfile() {
        Context app = RuntimeEnvironment.application;
        TestUsers.signedIn(app, "13810000003", "feed1234");
        KeywordAddNewActivity screen = open(KeywordAddNewActivity.class, null);

        // 行业 > 互联网 > Java开发 > 后端开发, then add Spring开发
        screen.findViewById(R.id.layout_positionName_child).performClick();
        RecyclerView types = screen.findViewById(R.id.recyclerView1);
        for (String step : new String[]{"互联网", "Java开发", "后端开发"}) {
            // Each level appears after the previous tap; the pause keeps the tap from being
            // dropped as a repeat.
            runUntil(() -> row(types, step) != null);
            pause();
            row(types, step).findViewById(R.id.layout_type).performClick();
        }
        runUntil(() -> row(types, "Spring开发") != null);
        // iv_fold on the last level adds that keyword rather than opening it.
        row(types, "Spring开发").findViewById(R.id.iv_fold).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup chips = screen.findViewById(R.id.layout_choose_kayword);
        assertEquals(1, chips.getChildCount());
        assertEquals("Spring开发", ((TextView) chips.getChildAt(0).findViewById(R.id.tv_keyword)).getText().toString());
        // One keyword chosen leaves 9 of the ten allowed.
        assertEquals("还可以添加9个领域", ((TextView) screen.findViewById(R.id.tv_tips)).getText().toString());
        // The keyword is stored with the profile asynchronously, so the profile is fetched until
        // it shows up.
        runUntil(() -> !profile(app).getData().getPositions().isEmpty());
        assertEquals("Spring开发", profile(app).getData().getPositions().get(0).getName());

        // search by name
        EditText search = screen.findViewById(R.id.et_search);
        // Searched by name with the search action; the results arrive in a separate list.
        search.setText("图论");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = screen.findViewById(R.id.search_recyclerView);
        runUntil(() -> row(found, "图论") != null);
    }

    @Test
    public void aProvinceAndCityAreChosenOnTheWheels() {
        Context app = RuntimeEnvironment.application;
        TestUsers.signedIn(app, "13810000004", "feed1234");
        UpdateMineInfoActivity info = open(UpdateMineInfoActivity.class, null);
        info.findViewById(R.id.layout_city).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ProvinceCityWheelView provinces = dialog.findViewById(R.id.wheelView_province);
        ProvinceCityWheelView cities = dialog.findViewById(R.id.wheelView_city);
        // the wheels fill from the server's list: 北京市, 上海市, 广东省, 浙江省
        runUntil(() -> provinces.getHeight() > 0 && filled(provinces));

        // turn the province wheel two entries on (广东省), the city wheel one (深圳市)
        tapWheel(provinces, 2);
        tapWheel(cities, 1);
        dialog.findViewById(R.id.tv_confirm).performClick();

        // The chosen pair appears on the screen at once, then on the server's profile.
        assertEquals("广东省 深圳市", ((TextView) info.findViewById(R.id.tv_city)).getText().toString());
        runUntil(() -> "广东省 深圳市".equals(profile(app).getData().getLivePlace()));
    }

    /** A wheel with entries takes a touch; an empty one doesn't. */
    static boolean filled(ProvinceCityWheelView wheel) {
        // A down event at (1,1) the wheel accepts only when it holds entries.
        MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        boolean has = wheel.onTouchEvent(e);
        e.recycle();
        return has;
    }

    /** A tap the given number of entries below the wheel's middle. */
    static void tapWheel(ProvinceCityWheelView wheel, int entries) {
        // Treats each entry as 40 dp tall: for a 400 px wheel at density 2, two entries give y =
        // 200 + 2 × 40 × 2 = 360.
        float y = wheel.getHeight() / 2f + entries * 40 * wheel.getResources().getDisplayMetrics().density;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, wheel.getWidth() / 2f, y, 0);
            wheel.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void editingChannelsLoggedOutAsksToLogIn() {
        // No user is signed in for this test.
        UserManager.getInstance().setUserBean(null);
        MainActivity main = open(MainActivity.class, null);
        MallFragment mall = mallOf(main);
        runUntil(() -> tabs(mall).split(",").length > 2);
        // Logged out, the more-columns button toasts and starts the login screen instead of the
        // channel screen.
        Intent login = started(main, () -> mall.getView().findViewById(R.id.ll_more_columns).performClick());
        assertEquals("请先登录", toast());
        assertTrue(login.getComponent().getClassName().endsWith("LoginActivity"));
    }
}
