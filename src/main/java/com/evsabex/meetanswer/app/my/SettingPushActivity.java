/*
 * Shows a master push switch and four per-category switches, restores them from the cached user
 * profile, and sends every change to the server. initView reads the profile cached under
 * "user_data", sets the switches, and only then attaches listeners. A toggle reaches submitPush,
 * which encodes all five switches as JSON and hands them to UpdateInfoPresenter.userUpdate. On
 * success, userUpdateBack asks the presenter to refetch the profile, which it writes back to the
 * same cache key read here. The isAllPush flag is shared by the master listener and the four
 * category listeners.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.iview.IUpdateInfoView;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPushActivity extends BaseBackActivity implements IUpdateInfoView {
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.swith_push)
    Switch swith_push;
    @Bind(R.id.layout_more_push)
    LinearLayout layout_more_push;
    @Bind(R.id.swith1)
    Switch swith1;
    @Bind(R.id.swith2)
    Switch swith2;
    @Bind(R.id.swith3)
    Switch swith3;
    @Bind(R.id.swith4)
    Switch swith4;

    /**
     * Created in initView, and reports results back through the IUpdateInfoView callbacks at the
     * end of this class.
     */
    private UpdateInfoPresenter presenter;
    /**
     * Set by the master switch before it changes the four category switches, so that their
     * listeners skip their own submit. Each such listener posts a reset of the flag 300 ms later,
     * which leaves a single submit for a master toggle.
     */
    private boolean isAllPush = false;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_setting_push;
    }

    @Override
    public void initView(View view) {
        presenter = new UpdateInfoPresenter(this);
        initTitleView();
        // When no cached profile or no profile data is found, the switches keep the states given
        // by the layout.
        SimpleUserInfoBean userInfoBean=SPUtils.getObject("user_data","simpleUserInfoBean",SimpleUserInfoBean.class);
        if(userInfoBean!=null&&userInfoBean.getData()!=null){
            // An isPush of 1 means push is enabled. Any other value only unchecks the master
            // switch and leaves the category switches and their panel as they are.
            if(userInfoBean.getData().getIsPush()==1){
                swith_push.setChecked(true);
                layout_more_push.setVisibility(View.VISIBLE);
                // pushInfo has the form submitPush writes. For example, "1:1,2:0,3:1,4:0" checks
                // swith1 and swith3 and unchecks swith2 and swith4. A string with no comma is not
                // parsed at all.
                if(!TextUtils.isEmpty(userInfoBean.getData().getPushInfo())&&userInfoBean.getData().getPushInfo().contains(",")){
                    String[] split = userInfoBean.getData().getPushInfo().split(",");
                    for(String pushInfo:split){
                        // Entries without a colon are skipped. The part before the colon picks the
                        // switch, and a value of "1" checks it while any other value unchecks it.
                        // Keys other than 1 to 4 match no switch.
                        if(pushInfo.contains(":")){
                            if(pushInfo.split(":")[0].equals("1")){
                                swith1.setChecked(pushInfo.split(":")[1].equals("1"));
                            }
                            if(pushInfo.split(":")[0].equals("2")){
                                swith2.setChecked(pushInfo.split(":")[1].equals("1"));
                            }
                            if(pushInfo.split(":")[0].equals("3")){
                                swith3.setChecked(pushInfo.split(":")[1].equals("1"));
                            }
                            if(pushInfo.split(":")[0].equals("4")){
                                swith4.setChecked(pushInfo.split(":")[1].equals("1"));
                            }
                        }
                    }
                }
            }else {
                swith_push.setChecked(false);
            }
        }
        // Listeners are attached only after the restore above, so restoring the saved state
        // triggers no submit.
        swith_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                // Raised before the setChecked calls below because a CompoundButton calls its
                // listener synchronously when its state actually changes. The category listeners
                // then see the flag and do not submit.
                isAllPush = true;
                if (isCheck){
                    layout_more_push.setVisibility(View.VISIBLE);
                    swith1.setChecked(true);
                    swith2.setChecked(true);
                    swith3.setChecked(true);
                    swith4.setChecked(true);
                }else{
                    layout_more_push.setVisibility(View.GONE);
                    swith1.setChecked(false);
                    swith2.setChecked(false);
                    swith3.setChecked(false);
                    swith4.setChecked(false);
                }
                // One submit carries the master state and all four category states.
                submitPush();
            }
        });
        swith1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // While the flag is set, this change came from the master switch, so instead of
                // submitting it schedules clearing the flag after 300 ms through a Handler on this
                // thread. A user toggle with the flag clear submits at once.
                if (isAllPush){
                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        public void run() {
                            isAllPush = false;
                        }
                    }, 300);
                }else {
                    submitPush();
                }

            }
        });
        // Same pattern as the swith1 listener, for the second category.
        swith2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isAllPush){
                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        public void run() {
                            isAllPush = false;
                        }
                    }, 300);
                }else {
                    submitPush();
                }
            }
        });
        // Same pattern as the swith1 listener, for the third category.
        swith3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isAllPush){
                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        public void run() {
                            isAllPush = false;
                        }
                    }, 300);
                }else {
                    submitPush();
                }
            }
        });
        // Same pattern as the swith1 listener, for the fourth category.
        swith4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isAllPush){
                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        public void run() {
                            isAllPush = false;
                        }
                    }, 300);
                }else {
                    submitPush();
                }
            }
        });
    }
    /**
     * Because the status bar is made transparent, status_tx is sized to the status bar height to
     * pad the top. The title bar is then built with a left image button that acts as back.
     */
    private void initTitleView() {
        //优先设置透明状态栏
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        //设置statusTx高度
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        //设置statusTx颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 0x0003);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("消息推送");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });
        View topTitleView=topTitleUtil.getTopTitleView(SettingPushActivity.this,topTitleModel);
        topTitleLayout.addView(topTitleView);
    }
    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }
    /**
     * Sends isPush as 1 or 0 from the master switch, and pushInfo as four key:value pairs in the
     * order 1 to 4. For example, all categories on gives "1:1,2:1,3:1,4:1", with no comma after
     * the last pair.
     */
    private void submitPush(){
        boolean isPush = swith_push.isChecked();
        JSONObject jsonObject = new JSONObject();
        try {
            if (isPush) {
                jsonObject.put("isPush", 1);
            } else {
                jsonObject.put("isPush", 0);
            }
            String pushInfo = "";
            if (swith1.isChecked()) {
                pushInfo = pushInfo + "1:1" + ",";
            } else {
                pushInfo = pushInfo + "1:0" + ",";
            }
            if (swith2.isChecked()) {
                pushInfo = pushInfo + "2:1" + ",";
            } else {
                pushInfo = pushInfo + "2:0" + ",";
            }
            if (swith3.isChecked()) {
                pushInfo = pushInfo + "3:1" + ",";
            } else {
                pushInfo = pushInfo + "3:0" + ",";
            }
            if (swith4.isChecked()) {
                pushInfo = pushInfo + "4:1";
            } else {
                pushInfo = pushInfo + "4:0";
            }
            Log.d("22222222","" + pushInfo);
            jsonObject.put("pushInfo", pushInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.userUpdate(SettingPushActivity.this,jsonObject);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateHeadBack(boolean updateSuc) {

    }

    @Override
    public void userUpdateBack(boolean updateSuc) {
        if(updateSuc){
            presenter.getUserInformation(SettingPushActivity.this);
        }
    }
}
