/*
 * Builds a title bar from a TopTitleModel and keeps references to its child views so callers can
 * change them later. getTopTitleView inflates the layout, binds each child into a field, and calls
 * initListeners to set texts and click handlers. It then shows or hides the left, centre and right
 * areas according to the model's type codes. The radio toggle's state lives in a GlobalValue that
 * both the tap handler and setRadioCheck flip, so setRadioCheck works only after getTopTitleView
 * has run. Handlers read the listener fields at click time, and the right-side handlers share one
 * throttle through isClickAllowed.
 */
package com.rallavel.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavel.R;
import com.rallavel.bean.GlobalValue;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.event.DialogEvent;
import com.rallavel.initConfigurator.Latte;
import com.rallavel.listener.OnCheckedChangeListener;
import com.rallavel.listener.TopTitleOnCilckListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopTitleUtil {

    /**
     * Codes compared against the model's left and right types, where 0 hides the area. A type
     * matching no branch leaves that area's views as the layout inflated them.
     */
    public static final int IMG = 4;
    public static final int TEXT = 6;
    public static final int RADIO = 5;

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    private boolean isShowLoading = true;

    private RelativeLayout title_layout;

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(ImageView leftIcon) {
        this.leftIcon = leftIcon;
    }

    private ImageView leftIcon ;

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(ImageView rightIcon) {
        this.rightIcon = rightIcon;
    }

    private ImageView rightIcon ;

    public ImageView getRightSecIcon() {
        return rightSecIcon;
    }

    public void setRightSecIcon(ImageView rightSecIcon) {
        this.rightSecIcon = rightSecIcon;
    }

    private ImageView rightSecIcon ;

    public RelativeLayout getTitle_layout() {
        return title_layout;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    private TextView textView;

    public TextView getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(TextView leftTitle) {
        this.leftTitle = leftTitle;
    }

    private TextView leftTitle;

    public TextView getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(TextView rightTitle) {
        this.rightTitle = rightTitle;
    }

    private TextView rightTitle;

    public RadioButton getRadioButton() {
        return radioButton;
    }

    public void setRadioButton(RadioButton radioButton) {
        this.radioButton = radioButton;
    }

    private RadioButton radioButton;

    public TextView getRadioText() {
        return radioText;
    }

    public void setRadioText(TextView radioText) {
        this.radioText = radioText;
    }

    private TextView radioText;

    public TopTitleOnCilckListener getLeftCilcklistener() {
        return leftCilcklistener;
    }

    public void setLeftCilcklistener(TopTitleOnCilckListener leftCilcklistener) {
        this.leftCilcklistener = leftCilcklistener;
    }

    /**
     * This field is public as well as settable, and each handler reads it at click time, so a
     * listener assigned after getTopTitleView still takes effect.
     */
    public TopTitleOnCilckListener leftCilcklistener;

    public TopTitleOnCilckListener getRightCilcklistener() {
        return rightCilcklistener;
    }

    public void setRightCilcklistener(TopTitleOnCilckListener rightCilcklistener) {
        this.rightCilcklistener = rightCilcklistener;
    }

    public TopTitleOnCilckListener rightCilcklistener;

    public TopTitleOnCilckListener getRightSecCilcklistener() {
        return rightSecCilcklistener;
    }

    public void setRightSecCilcklistener(TopTitleOnCilckListener rightSecCilcklistener) {
        this.rightSecCilcklistener = rightSecCilcklistener;
    }

    public TopTitleOnCilckListener rightSecCilcklistener;

    public GlobalValue getGlobalValue() {
        return globalValue;
    }

    public void setGlobalValue(GlobalValue globalValue) {
        this.globalValue = globalValue;
    }

    /**
     * initListeners replaces this with a fresh instance, so the radio state starts over whenever a
     * new view is built.
     */
    private GlobalValue globalValue;

    public LinearLayout getRadioLayout() {
        return radioLayout;
    }

    public void setRadioLayout(LinearLayout radioLayout) {
        this.radioLayout = radioLayout;
    }

    private LinearLayout radioLayout;

    public OnCheckedChangeListener getOnCheckedChangeListener() {
        return onCheckedChangeListener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    public TopTitleModel getTopTitleModel() {
        return topTitleModel;
    }

    public void setTopTitleModel(TopTitleModel topTitleModel) {
        this.topTitleModel = topTitleModel;
    }

    private TopTitleModel topTitleModel;

    /**
     * These and the other view fields are rebound on every getTopTitleView call, so one instance
     * drives only the most recently built title bar.
     */
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;

    public View getTopTitleView(final Context context, TopTitleModel model) {
        // Registering needs at least one @Subscribe method on this class, which showDialog
        // provides. Registration follows the view's attachment to a window.
        View topView = View.inflate(context,R.layout.top_titie_view,null);
        topView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // EventBus throws if an object is registered twice, and a view can be attached
                // more than once, so registration is guarded here.
                if (!EventBus.getDefault().isRegistered(TopTitleUtil.this)) {
                    EventBus.getDefault().register(TopTitleUtil.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(TopTitleUtil.this);
            }
        });
        // Every lookup must come before initListeners, which uses these fields with no null
        // checks.
        title_layout = topView.findViewById(R.id.title_layout);
        leftIcon = topView.findViewById(R.id.leftIcon);
        rightIcon = topView.findViewById(R.id.rightIcon);
        rightSecIcon = topView.findViewById(R.id.rightSecIcon);
        textView = topView.findViewById(R.id.titleText);
        radioButton  = topView.findViewById(R.id.radio);
        radioLayout = topView.findViewById(R.id.radioLayout);
        radioText = topView.findViewById(R.id.radioText);
        leftTitle = topView.findViewById(R.id.leftTitle);
        rightTitle = topView.findViewById(R.id.rightTitle);
        leftLayout = topView.findViewById(R.id.left_layout);
        rightLayout = topView.findViewById(R.id.right_layout);
        rightSecIcon_layout = topView.findViewById(R.id.rightSecIcon_layout);
        this.topTitleModel = model;
        // Texts and handlers are set before visibility is decided, so hidden views still get their
        // text and listeners.
        initListeners(context,model);

        //控制左边
        if(model.getLeftType() == 0) {
            //不需要 左边标题
            leftLayout.setVisibility(View.INVISIBLE);
            // The icon area above is INVISIBLE, which keeps its space, while the text and radio
            // areas are GONE and take none.
            leftTitle.setVisibility(View.GONE);
            radioLayout.setVisibility(View.GONE);
        }
        else if(model.getLeftType() == IMG) {
            // Only the icon area stays, and just its image is set.
            leftIcon.setImageResource(model.getLeftIconId());
            //不需要显示 文字
            leftTitle.setVisibility(View.GONE);
            radioLayout.setVisibility(View.GONE);
        }
        else if(model.getLeftType() == TEXT){
            // Only leftTitle stays.
            leftLayout.setVisibility(View.GONE);
            radioLayout.setVisibility(View.GONE);
        }
        else if(model.getLeftType() == RADIO){
            // Only radioLayout stays.
            leftLayout.setVisibility(View.GONE);
            leftTitle.setVisibility(View.GONE);
        }

        //控制中间

        if(!TextUtils.isEmpty(model.getTitleName())) {
            textView.setText(model.getTitleName());
        }

        // Color.parseColor throws IllegalArgumentException for a string it can't parse, so a
        // non-empty titleColor or titleBgColor must be a valid colour.
        if(!TextUtils.isEmpty(model.titleColor)) {
            textView.setTextColor(Color.parseColor(model.titleColor));
        }

        if(!TextUtils.isEmpty(model.titleBgColor)) {
            title_layout.setBackgroundColor(Color.parseColor(model.titleBgColor));
        }


        if(model.drawableRight != 0) {
            Drawable drawableR= Latte.getApplicationContext().getResources().getDrawable(model.drawableRight);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            drawableR.setBounds(0,0,drawableR.getMinimumWidth(),drawableR.getMinimumHeight());
            textView.setCompoundDrawables(null,null,drawableR,null);
        }

        // Zero counts as unset, so a padding or gravity of 0 can't be applied through the model;
        // the view keeps its layout value.
        if(model.drawableRightPadding != 0) {
            textView.setCompoundDrawablePadding(model.drawableRightPadding);
        }

        if(model.titleGravity != 0) {
            textView.setGravity(model.titleGravity);
        }

        //控制右边
        if(model.getRightType() == 0) {
            // This mirrors the left side: the icon area keeps its space while the second icon and
            // text are removed.
            rightLayout.setVisibility(View.INVISIBLE);
            rightSecIcon_layout.setVisibility(View.GONE);
            rightTitle.setVisibility(View.GONE);
        }
        else if(model.getRightType() == IMG) {
            rightIcon.setImageResource(model.getRightIconId());
            rightTitle.setVisibility(View.GONE);

            // The second icon is considered only when the primary right type is IMG. For type 0 or
            // TEXT it is hidden whatever getRightSecType returns.
            if(model.getRightSecType() == IMG) {
                rightSecIcon.setImageResource(model.getRightSecIconId());
                rightSecIcon_layout.setVisibility(View.VISIBLE);
            }
            else {
                rightSecIcon_layout.setVisibility(View.GONE);
            }

        }
        else if(model.getRightType() == TEXT){
            rightLayout.setVisibility(View.GONE);
            rightSecIcon_layout.setVisibility(View.GONE);
        }

        return topView;
    }

    /**
     * Fills the left, right and radio texts and attaches every click handler. It depends on the
     * fields bound in getTopTitleView and throws NullPointerException if called before them.
     * Calling it again replaces globalValue, resetting the radio state.
     */
    public void initListeners(final Context context,TopTitleModel model) {


        if(!TextUtils.isEmpty(model.getRadioText())) {
            radioText.setText(model.getRadioText());
        }

        globalValue = new GlobalValue();
        radioLayout.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {

                // The stored state is flipped. For example, stored false makes the button checked
                // with the highlight colour and stores true, and the listener then receives (0,
                // true).
                boolean isCheck = globalValue.isCheck();

                if(isCheck) {
                    radioButton.setChecked(false);
                    radioText.setTextColor(context.getColor(R.color.wendu_color_white));
                }
                else {
                    radioButton.setChecked(true);
                    radioText.setTextColor(context.getColor(R.color.swicth_btn_color));
                }

                globalValue.setCheck(!isCheck);

                if(onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(0,globalValue.isCheck());
                }

            }
        });

        if(!TextUtils.isEmpty(model.getRightText())) {
            rightTitle.setText(model.getRightText());
        }

        if(!TextUtils.isEmpty(model.getRightTextColor())) {
            // Same parseColor rule as titleColor: a non-empty rightTextColor must parse.
            rightTitle.setTextColor(Color.parseColor(model.getRightTextColor()));
        }

        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rightTitle, rightLayout and rightSecIcon_layout share the isClickAllowed
                // throttle, so a tap on any of them blocks all three for a second.
                if(rightCilcklistener != null && isClickAllowed())
                    rightCilcklistener.onClick(v);
            }
        });

        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rightCilcklistener != null && isClickAllowed())
                rightCilcklistener.onClick(v);
            }
        });

        rightSecIcon_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rightSecCilcklistener != null && isClickAllowed())
                rightSecCilcklistener.onClick(v);
            }
        });


        if(!TextUtils.isEmpty(model.getLeftText())) {
            leftTitle.setText(model.getLeftText());
        }

        leftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left and title clicks are not throttled by isClickAllowed.
                if(leftCilcklistener != null)
                leftCilcklistener.onClick(v);
            }
        });

        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(leftCilcklistener != null)
                leftCilcklistener.onClick(v);
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onClick(v);
                }
            }
        });
    }

    private LinearLayout rightSecIcon_layout;
    /**
     * Accepts a click only if more than 1000 ms have passed since the last accepted one. A
     * rejected click doesn't move lastClick. For example, with an accepted click at 5000, a click
     * at 5800 (difference 800) is rejected and one at 6001 (difference 1001) is accepted. Because
     * lastClick starts at 0, the first click always passes.
     */
    public boolean isClickAllowed() {
        long time = System.currentTimeMillis();
        if (time - lastClick <= 1000) {
            return false;
        }
        lastClick = time;
        return true;
    }
    long lastClick = 0;

    /**
     * Treats b as the state to flip from. True unchecks and stores false; false checks and stores
     * true, the same as a tap when the stored state equals b. It does not call
     * onCheckedChangeListener, and it throws NullPointerException before getTopTitleView has
     * created globalValue.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setRadioCheck(Context context,boolean b) {

        if(b) {
            radioButton.setChecked(false);
            radioText.setTextColor(Color.parseColor("#CCffffff"));
        }
        else {
            radioButton.setChecked(true);
            radioText.setTextColor(Color.parseColor("#9900f4d4"));

        }

        globalValue.setCheck(!b);


    }


    /**
     * Delivered on the main thread. The body does nothing with the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDialog(DialogEvent event) {


    }



    private View.OnClickListener titleClickListener;

    /**
     * Read when the title is clicked; a later call replaces the earlier listener.
     */
    public void setTitleClickListener(@NonNull View.OnClickListener clickListener) {
        titleClickListener = clickListener;
    }

    /**
     * Does nothing before getTopTitleView binds textView, or for a null or empty title, so it
     * can't clear the title.
     */
    public void setTitle(@Nullable String title) {
        if (textView == null || TextUtils.isEmpty(title)) {
            return;
        }
        textView.setText(title);
    }





}
