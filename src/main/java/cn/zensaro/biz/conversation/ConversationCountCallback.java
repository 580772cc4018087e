/*
 * Converts the Integer count from the previous promise step into a Boolean that is true only above
 * zero and logs it, so the next step in createOrUpdateConversation's chain can choose between
 * update and insert.
 */
package cn.zensaro.biz.conversation;

import cn.zensaro.common.async.Promise;
import cn.zensaro.common.async.PromiseCallback;
import cn.zensaro.common.log.Logger;

final class ConversationCountCallback implements PromiseCallback {
    private static final String[] STRINGS;

    // 字符串以异或方式编码，类加载时统一解码
    static {
        STRINGS = new String[]{decode(""), decode("")};
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 39;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    @Override
    public final Object then(Promise task) throws Exception {
        // The previous result must be a non-null Integer, since a null throws NullPointerException
        // on unboxing; a count of 0 or below gives false.
        Logger.debug(STRINGS[0], STRINGS[1] + ((Integer) task.getResult() > 0));
        return ((Integer) task.getResult() > 0);  // 计数大于0表示会话已存在
    }
}
