/*
 * Shows the logged-in user's card and shares it to social targets, the system share sheet, the
 * clipboard or an image screen. initView builds the presenter, the title bar and the list adapter,
 * and takes a default description from the cached user memo. doBusiness asks the presenter for
 * card data when a user is logged in. The presenter then calls shareCallingCardBack, which fills
 * the header views, stores shareUrl and shareNickName, and puts at most two answers into
 * answerList. widgetClick reads those stored values, so until a reply arrives shareUrl is null and
 * the image button only shows a waiting toast.
 */
package com.evsabex.meetanswer.app.my.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.customView.IndexOutTryCatchLineraLayoutManager;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.ImageUtils;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.share.ShareCommonUtil;
import com.evsabex.meetanswer.share.WXShareUtils;
import com.evsabex.meetanswer.user.UserHomeBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.PayUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享我的名片
 */
public class ShareMyCardActivity extends BaseBackActivity implements IShareMyCardView {
    /**
     * Sized to the status bar height in initTitleView so it fills the space above the title bar.
     */
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;

    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_memo)
    TextView tv_memo;

    @Bind(R.id.iv_hasAuth)
    ImageView iv_hasAuth;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.tv_empty)
    TextView tv_empty;

    @Bind(R.id.layout_card1)
    RelativeLayout layout_card1;

    /**
     * The adapter is built around answerList itself, so shareCallingCardBack can refill that same
     * list and notify. The field must keep pointing at the one list the adapter was given.
     */
    private ShareAnswerAdapter mAdapter;
    private List<ShareMyCardData.Answer> answerList = new ArrayList<>();
    private ShareMyCardPresenter presenter;
    /**
     * Null until a card reply arrives; the tv_link and tv_create_image branches check it before
     * use.
     */
    private String shareUrl;

    /**
     * Starts empty, so share titles built before the reply simply have no name;
     * shareCallingCardBack replaces it with the reply's nickName.
     */
    private String shareNickName = "";
    /**
     * Replaced in initView by the cached memo when one exists; the card reply does not change it.
     */
    private String shareDesc = "全民付费问答 知识自由交易";

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_share_my_card;
    }

    @Override
    public void initView(View view) {
        presenter = new ShareMyCardPresenter(this);
        initTitleView();
        setAdapter();

        // Each level of the cached object is null-checked, and an empty memo keeps the default
        // description.
        UserHomeBean data = SPUtils.getObject("user_data", "myUserHomeBean", UserHomeBean.class);
        if (data != null && data.getData() != null && !StringUtils.isEmpty(data.getData().getMemo())) {
            shareDesc = data.getData().getMemo();
        }

    }

    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        // The height is applied to the status_tx spacer so the title sits below the status bar.
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // Light status bar mode exists only from API 23 (M). Older versions get a black spacer
        // instead, so that the light status icons stay readable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //设置白色背景3，清除半透明状态栏
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            //设置黑色背景
            status_tx.setBackgroundColor(Color.BLACK);
        }

        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("分享我的名片");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        // The left icon goes back through onBackPressedSupport, the same path as the system back
        // key.
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));
    }

    @Override
    public void doBusiness(Context mContext) {
        // With no login no request is sent, so the card stays blank and shareUrl stays null.
        if (UserManager.getInstance().isLogin()) {
            presenter.shareCallingCard(this, UserManager.getInstance().getUserBean().getData().getToken());
        }
    }

    @OnClick({R.id.tv_wx, R.id.tv_pyq, R.id.tv_qq, R.id.tv_qq_zone, R.id.tv_weibo, R.id.tv_more, R.id.tv_link, R.id.tv_create_image})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wx:
                //分享至微信好友
                if (PayUtils.isWeixinAvilible(context)) {
                    WXShareUtils.shareWXSceneSession(context, shareUrl, "觅答｜"+shareNickName+"的名片，来向我提问吧", shareDesc, R.mipmap.md_icon_card);
                } else {
                    ToastTool.showCustomToast(context, "暂未安装微信");
                }
                break;
            case R.id.tv_pyq:
                //朋友圈
                if (PayUtils.isWeixinAvilible(context)) {
                    WXShareUtils.shareWXSceneTimeline(context, shareUrl, "觅答｜"+shareNickName+"的名片，来向我提问吧", shareDesc, R.mipmap.md_icon_card);
                } else {
                    ToastTool.showCustomToast(context, "暂未安装微信");
                }
                break;
            case R.id.tv_qq:
                //分享到qq
                ShareCommonUtil.share(this, shareUrl, "觅答｜"+shareNickName+"的名片，来向我提问吧", shareDesc, SHARE_MEDIA.QQ, R.mipmap.md_icon_card);
                break;
            case R.id.tv_qq_zone:
                //分享到qq空间
                ShareCommonUtil.share(this, shareUrl, "觅答｜"+shareNickName+"的名片，来向我提问吧", shareDesc, SHARE_MEDIA.QZONE, R.mipmap.md_icon_card);
                break;
            case R.id.tv_weibo:
                //分享到微博
                String shareText = "【个人名片】"+shareNickName+"的名片，来向我提问吧！觅答，全民付费问答，知识自由交易。"
                        + shareUrl;
                ShareCommonUtil.shareText(this, shareText, SHARE_MEDIA.SINA);
                break;
            case R.id.tv_more:
                //更多
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                startActivity(Intent.createChooser(textIntent, "分享"));
                break;
            case R.id.tv_link:
                // When there is no link yet, the tap does nothing and shows no toast.
                if (!TextUtils.isEmpty(shareUrl)) {
                    CommonUtil.copyMsgToClipboard(context, shareUrl);
                }
                break;
            case R.id.tv_create_image:
                if(StringUtils.isEmpty(shareUrl)){
                    ToastTool.showCustomToast(this, "正在获取分享内容...");
                    return;
                }
                // Takes a snapshot of the on-screen card layout; a null result ends the tap with a
                // toast.
                Bitmap shareBitmap = BitmapUtils.viewConversionBitmap(layout_card1,false);
                if (shareBitmap == null) {
                    ToastTool.showCustomToast(this, "正在生成图片...");
                    return;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality value of 100 for this format.
                shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bytes = baos.toByteArray();

                Bundle bundle = new Bundle();
                // The image bytes and the link travel in the Bundle under the keys "shareBitmap"
                // and "shareUrl". The screen that the "ShareImageActivity" route opens must read
                // these same keys.
                bundle.putByteArray("shareBitmap",bytes);
                bundle.putString("shareUrl",shareUrl);
                Router.build("ShareImageActivity").with(bundle).go(this);
                break;
        }

    }

    private void setAdapter() {
        // The adapter starts with the still-empty answerList; later updates change that list and
        // notify rather than building a new adapter.
        mAdapter = new ShareAnswerAdapter(this, answerList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(this));
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void shareCallingCardBack(ShareMyCardData data) {
        // Clearing first means a second reply replaces the answers instead of appending to them.
        answerList.clear();
        if (data != null) {
            shareUrl = data.data.shareUrl;
            shareNickName = data.data.nickName;
            tv_name.setText(data.data.nickName);
            ImageUtils.loadHead(this,data.data.userImg,iv_head,R.mipmap.img_default_head_g);
            if (!StringUtils.isEmpty(data.data.memo)) {
                tv_memo.setText(data.data.memo);
                tv_memo.setVisibility(View.VISIBLE);
            } else {
                tv_memo.setVisibility(View.GONE);
            }

            // Tags are collected from four fields. cityNameKeyWord is split only on the ASCII
            // comma. position, learning and opName are split on the full-width comma when one is
            // present, otherwise on the ASCII comma. For example, "a，b,c" splits only on the
            // full-width comma, giving "a" and "b,c".
            List<String> keywordList = new ArrayList<>();
            if (!TextUtils.isEmpty(data.data.cityNameKeyWord)) {
                if (data.data.cityNameKeyWord.contains(",")) {
                    String[] cityArr = data.data.cityNameKeyWord.split(",");
                    for (String city : cityArr) {
                        keywordList.add(city);
                    }
                } else {
                    keywordList.add(data.data.cityNameKeyWord);
                }
            }

            if (!StringUtils.isEmpty(data.data.position)) {
                if (data.data.position.contains("，")) {
                    String[] occupationThresholdNamesArr = data.data.position.split("，");
                    for (String m : occupationThresholdNamesArr) {
                        keywordList.add(m);
                    }
                } else if (data.data.position.contains(",")) {
                    String[] occupationThresholdNamesArr = data.data.position.split(",");
                    for (String m : occupationThresholdNamesArr) {
                        keywordList.add(m);
                    }
                } else {
                    keywordList.add(data.data.position);
                }
            }

            if (!StringUtils.isEmpty(data.data.learning)) {
                if (data.data.learning.contains("，")) {
                    String[] leaningCateNameArr = data.data.learning.split("，");
                    for (String m : leaningCateNameArr) {
                        keywordList.add(m);
                    }
                } else if (data.data.learning.contains(",")) {
                    String[] leaningCateNameArr = data.data.learning.split(",");
                    for (String m : leaningCateNameArr) {
                        keywordList.add(m);
                    }
                } else {
                    keywordList.add(data.data.learning);
                }
            }

            if (!StringUtils.isEmpty(data.data.opName)) {
                if (data.data.opName.contains("，")) {
                    String[] opNameArr = data.data.opName.split("，");
                    for (String m : opNameArr) {
                        keywordList.add(m);
                    }
                } else if (data.data.opName.contains(",")) {
                    String[] opNameArr = data.data.opName.split(",");
                    for (String m : opNameArr) {
                        keywordList.add(m);
                    }
                } else {
                    keywordList.add(data.data.opName);
                }
            }


            // Only the first two answers are kept: a list of five adds elements 0 and 1, while a
            // list of one is added whole. addAll copies the elements out of the subList view into
            // answerList.
            if (data.data.list != null) {
                if (data.data.list.size() > 2) {
                    answerList.addAll(data.data.list.subList(0, 2));
                } else {
                    answerList.addAll(data.data.list);
                }
                mAdapter.notifyDataSetChanged();
            }

            // The empty hint also shows when the reply had no list, since answerList was cleared
            // above.
            if (CommonUtil.isListEmpty(answerList)) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    }
}
