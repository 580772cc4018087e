/*
 * Final step of the async write in createOrUpdateConversation: given a Boolean saying whether the
 * conversation row already exists, it updates that row by conversation id or inserts a new one.
 * After an insert it adds the conversation to ConversationManager's cache if no entry has its id.
 * The values and conversation are captured at construction, before the chain runs.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;

import cn.zensaro.biz.chatroom.Conversation2;
import cn.zensaro.biz.contact.ConversationManager;
import cn.zensaro.common.async.Promise;
import cn.zensaro.common.async.PromiseCallback;

final class ConversationUpdateCallback implements PromiseCallback {
    private static final String[] STRINGS;
    final ContentValues values;
    /**
     * Holds the same object the synchronized block returned, so later cache updates refer to that
     * instance.
     */
    final Conversation2 conversation;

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
                    key = 42;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    ConversationUpdateCallback(ContentValues values, Conversation2 conversation) {
        this.values = values;
        this.conversation = conversation;
    }

    @Override
    public final Object then(Promise task) throws Exception {
        // The previous result must be a non-null Boolean; ConversationCountCallback or a resolved
        // false supplies it.
        boolean conversationExist = (Boolean) task.getResult();   // 已经存在

        Promise insertTask;
        if (conversationExist) {
            // Selects by conversation id, as the synchronous update path does.
            insertTask = DbUtil.updateAsync(
                    STRINGS[0],
                    values,
                    STRINGS[1],
                    new String[]{conversation.getId()});
        } else {
            insertTask = DbUtil.insertAsync(STRINGS[0], values)
                    .continueWith(new PromiseCallback() {
                        @Override
                        public Object then(Promise task) {
                            // 插入后，缓存中没有该会话时加入缓存
                            Conversation2 cachedRet = ConversationManager.getInstance().getCachedConversation(conversation.getId());
                            // Check-then-add, so an object already cached under this id is not
                            // replaced.
                            if (cachedRet == null) {
                                ConversationManager.getInstance().updateCache(conversation);
                            }
                            return null;
                        }
                    });
        }

        // Returned so a continueWithTask caller receives the write's promise rather than a plain
        // value.
        return insertTask;
    }
}
