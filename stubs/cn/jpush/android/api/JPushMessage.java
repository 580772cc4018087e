// Plain stand-in for the JPush push SDK (not served by any registry): the result of an alias
// operation as JPushInterface's stand-in reports it.
package cn.jpush.android.api;

import android.content.Intent;

public class JPushMessage {
    private final int sequence;
    /**
     * Read only by toString here; the JPush class also returns it through getAlias, which this
     * stub lacks.
     */
    private final String alias;
    private final int errorCode;

    private JPushMessage(int sequence, String alias, int errorCode) {
        this.sequence = sequence;
        this.alias = alias;
        this.errorCode = errorCode;
    }

    /** The alias result carried by a RECEIVE_MESSAGE broadcast, or null for any other broadcast. */
    public static JPushMessage fromAliasResult(Intent intent) {
        if (intent == null || !JPushInterface.OPERATION_ALIAS.equals(intent.getStringExtra(JPushInterface.EXTRA_OPERATION))) {
            return null;
        }
        return new JPushMessage(intent.getIntExtra(JPushInterface.EXTRA_SEQUENCE, 0),
                intent.getStringExtra(JPushInterface.EXTRA_ALIAS),
                intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, 0));
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", alias='" + alias + "', errorCode=" + errorCode + "}";
    }
}
