/*
 * Shows three full-screen images in a ViewPager built by an inline PagerAdapter, and a page
 * listener reveals the start button only on the last page. The button routes to widgetClick, which
 * records the guide as seen and leaves for MainActivity.
 */
package com.evsabex.meetanswer.app.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseActivity;
import com.rallavel.utils.SPUtils;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.application.MyAppliction;

/**
 * First-run guide that LoginActivity opens while no FIRST_GUIDE entry is stored. The pages swipe in
 * a ViewPager; the button on the last one stores FIRST_GUIDE (a Long, as LoginActivity reads it) and
 * goes on to MainActivity the way LoginActivity does, so the guide shows only once.
 */
public class GuideActivity extends BaseActivity {

    /**
     * The order of the pages; the last entry is the page that shows the button.
     */
    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    ViewPager viewPager;
    TextView btn_start;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        btn_start = (TextView) view.findViewById(R.id.btn_start);
        btn_start.setOnClickListener(v -> widgetClick(v));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is one ImageView stretched to fill the pager. The view itself is
                // returned as the page key, which is why isViewFromObject compares identity.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(PAGES[position]);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view instantiateItem added once the pager drops the page.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showStartButton(position);
            }
        });
        // The listener fires only on page changes, so the first page's button state is set by
        // hand; at position 0 the button is hidden.
        showStartButton(0);
    }

    /**
     * The button shows only on the last page.
     */
    private void showStartButton(int position) {
        // With three pages, only position 2 shows the button.
        btn_start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.btn_start) {
            // Stored as a Long taken from currentTimeMillis.
            SPUtils.setObject("FIRST_GUIDE", "FIRST_GUIDE", System.currentTimeMillis());
            MyAppliction.loginToMain = false;
            Router.build("MainActivity").go(this);
            // Finishing here means that back from MainActivity does not return to the guide.
            finish();
        }
    }
}
