/*
 * Sets and removes the JPush alias, and records a successful set through SPUtils so repeat calls
 * are skipped. setAlias stores the alias in the static finalAlias before calling JPush with
 * sequence 1. The async onAliasOperatorResult callback then persists finalAlias when the sequence
 * is 1, 2 or 3 and the error code is 0. deleteAlias clears the stored entry and finalAlias before
 * asking JPush to delete.
 */
package com.evsabex.meetanswer.JPush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.rallavel.utils.LogTool;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StringUtils;

public class JpushUtils extends JPushMessageReceiver {
    public static int addAliasSequence = 1;
    public static int deteleAliasSequence = 2;
    /**
     * Shared between the static calls and the callback; an empty value means there is nothing to
     * persist.
     */
    private static String finalAlias = "";

    public static void setAlias(Context context, String alias) {
        if (SPUtils.getObject("PUSH_TOKEN_ALIAS", alias, String.class) != null) {
            LogTool.e("JpushUtils", "已经注册过别名，无需再次注册");
        } else {
            LogTool.e("JpushUtils", "setAlias " + alias);
            finalAlias = alias;
            JPushInterface.setAlias(context, addAliasSequence, alias);
        }
    }

    public static void deleteAlias(Context context, String alias) {
        LogTool.e("JpushUtils", "deleteAlias " + "");
        SPUtils.setObject("PUSH_TOKEN_ALIAS", alias, null);
        finalAlias = "";
        JPushInterface.deleteAlias(context, deteleAliasSequence);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        LogTool.e("onAliasOperatorResult", jPushMessage.toString() + "");
        if (jPushMessage.getSequence() != 1 && jPushMessage.getSequence() != 2 && jPushMessage.getSequence() != 3) {
            if (!StringUtils.isEmpty(finalAlias)) {
            }
        } else {
            // After deleteAlias, finalAlias is empty, so a successful delete result stores
            // nothing.
            if (jPushMessage.getErrorCode() == 0 && !TextUtils.isEmpty(finalAlias)) {
                LogTool.e("JpushUtils", "别名注册成功");
                SPUtils.setObject("PUSH_TOKEN_ALIAS", finalAlias, finalAlias);
            }
        }
        super.onAliasOperatorResult(context, jPushMessage);
    }

}
