/*
 * Fluent wrapper over TopTitleModel: each method sets a value through the inherited setter and
 * returns this, so a whole top bar can be described in one chained expression.
 */
package com.rallavel.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.TopTitleUtil;

public class TopBar extends TopTitleModel {

    public TopBar titleName(@Nullable String name){
        // The name goes through CommonUtil.validString before it is stored.
        setTitleName(CommonUtil.validString(name));
        return this;
    }

    public TopBar titleColor(@Nullable String colorStr){
        // A null or empty colour string leaves the earlier titleColor unchanged.
        if (!TextUtils.isEmpty(colorStr)){
            try {
                setTitleColor(colorStr);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return this;
    }

    public TopBar iconLeft(int icon){
        setLeftIconId(icon);
        // Setting an icon also forces this side's type to TopTitleUtil.IMG, overriding any earlier type;
        // iconRight does the same for the right side.
        setLeftType(TopTitleUtil.IMG);
        return this;
    }

    public TopBar iconRight(int icon){
        setRightIconId(icon);
        setRightType(TopTitleUtil.IMG);
        return this;
    }

    /**
     * Resource id of a drawable shown to the right of the title, spaced by
     * titleDrawableRightPadding.
     */
    public TopBar titleDrawableRight(int icon){
        setDrawableRight(icon);
        return this;
    }

    public TopBar titleDrawableRightPadding(int padding){
        setDrawableRightPadding(padding);
        return this;
    }

    /**
     * 设置标题的gravity
     * @param gravity Gravity.CENTER,Gravity.CENTER_HORIZONTAL
     * @return
     */
    public TopBar titleGravity(int gravity){
        setTitleGravity(gravity);
        return this;
    }
}
