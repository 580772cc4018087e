/*
 * Holds the settings for a top title bar: layout types and texts for the left and right sides,
 * icon resource ids including a second right icon, the title text with its gravity, its right
 * drawable and its colour, and colour strings. Most values are private with getter and setter
 * pairs. titleGravity, drawableRight, drawableRightPadding and titleColor have setters but no
 * getters, so they are read through their public fields. Unset int fields stay 0 and unset strings
 * stay null.
 */
package com.rallavel.bean;

/**
 * @Explain
 * topbar
 */
public class TopTitleModel {
    /**
     * Layout type ints; TopBar's icon methods set these to TopTitleUtil.IMG, and 0 is the value
     * until something is set.
     */
    private int leftType;//左边布局类型 TopTitleWrapper.TOP_TEXT.TOP_ICON
    private int rightType;//右边布局类型
    private String titleName;//标题
    /**
     * Public with only a setter, so readers take it directly from the field.
     */
    public int titleGravity;
    private String leftText;//左文字
    private String rightText;//右文字
    private int leftIconId;//左图标id
    private int rightIconId;//右图标id
    /**
     * Reached through getRightSecIconId and setRightSecIconId, whose names order the words
     * differently from this field.
     */
    private int rightIconSecId;//右第二个图标id

    /**
     * Layout type of the second right icon, set separately from rightType.
     */
    private int rightSecType;//右第二个图标类型
    private String radioText;
    public int drawableRight;
    public int drawableRightPadding;
    /**
     * Colours are kept as strings, not colour ints; TopBar only assigns titleColor when the string
     * is non-empty.
     */
    public String titleColor;
    /**
     * Has both a public field and an accessor pair, so either route changes the same value.
     */
    public boolean hideRightTextBg;
    public String rightTextColor;
    public String titleBgColor;

    public int getLeftType() {
        return leftType;
    }

    public void setLeftType(int leftType) {
        this.leftType = leftType;
    }

    public int getRightType() {
        return rightType;
    }

    public void setRightType(int rightType) {
        this.rightType = rightType;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public int getLeftIconId() {
        return leftIconId;
    }

    public void setLeftIconId(int leftIconId) {
        this.leftIconId = leftIconId;
    }

    public int getRightIconId() {
        return rightIconId;
    }

    public void setRightIconId(int rightIconId) {
        this.rightIconId = rightIconId;
    }

    public int getRightSecIconId() {
        return rightIconSecId;
    }

    public void setRightSecIconId(int rightIconSecId) {
        this.rightIconSecId = rightIconSecId;
    }

    public int getRightSecType() {
        return rightSecType;
    }

    public void setRightSecType(int rightSecType) {
        this.rightSecType = rightSecType;
    }

    public String getRadioText() {
        return radioText;
    }

    public void setRadioText(String radioText) {
        this.radioText = radioText;
    }

    public boolean isHideRightTextBg() {
        return hideRightTextBg;
    }

    public void setHideRightTextBg(boolean hideRightTextBg) {
        this.hideRightTextBg = hideRightTextBg;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setDrawableRight(int drawableRight) {
        this.drawableRight = drawableRight;
    }

    public void setDrawableRightPadding(int drawableRightPadding) {
        this.drawableRightPadding = drawableRightPadding;
    }

    public void setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
    }

    public String getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(String rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    public String getTitleBgColor() {
        return titleBgColor;
    }

    public void setTitleBgColor(String titleBgColor) {
        this.titleBgColor = titleBgColor;
    }
}
