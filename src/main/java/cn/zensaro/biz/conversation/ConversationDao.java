/*
 * Maps conversations between Conversation2 objects and rows written through DbUtil:
 * toContentValues turns an object into a row, cursorToConversation rebuilds an object from a
 * cursor row, and the other methods update, count, query or delete rows. Every keyed selection
 * pairs buildKeyColumns with buildSelectionArgs, using type and target id for group and chatroom
 * and adding the app key for other types, so the two must always change together.
 * createOrUpdateConversation checks ConversationManager's cache under a static lock, builds a
 * missing conversation and writes it either synchronously or through the promise chain ending in
 * ConversationCountCallback and ConversationUpdateCallback. Each cursor helper closes the cursor
 * it is given.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.MessageClock;
import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.chatroom.ChatRoomConversation;
import cn.zensaro.biz.chatroom.Conversation2;
import cn.zensaro.biz.chatroom.GroupInfo2;
import cn.zensaro.biz.contact.ConversationManager;
import cn.zensaro.biz.contact.GroupCache;
import cn.zensaro.biz.contact.UserInfoManager;
import cn.zensaro.biz.database.sql.ConversationTableSql;
import cn.zensaro.biz.database.sql.MessageTableSql;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.StringUtils2;
import cn.zensaro.common.async.Promise;
import cn.zensaro.common.log.Logger;
import cn.zensaro.storage.FileUtils;
import cn.zensaro.core.config.AppConfig;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ConversationDao {
    private static final String[] STRINGS;
    /**
     * Static, so one createOrUpdateConversation call for any conversation blocks every other
     * caller until its cache lookup, creation and write scheduling finish.
     */
    private static final Object lock = new Object();

    // 字符串以异或方式编码，类加载时统一解码
    static {
        // The size of 59 covers the highest index read in this class, 58; a smaller array would
        // throw ArrayIndexOutOfBoundsException at the first read past its end.
        String[] strings = new String[59];
        for (int index = 0; index < strings.length; index++) {
            strings[index] = decode("");
        }
        STRINGS = strings;
    }

    /**
     * XORs each char with a key chosen by its index mod 5, so index 7 uses the case-2 key 45; the
     * result is interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 27;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * Reads the count column from every row, so only the last row's value survives; returns 0 for
     * a null or empty cursor and closes any non-null cursor either way.
     */
    static int getCountResult(Cursor cursor) {
        int count = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex(STRINGS[34]));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        Logger.debug(STRINGS[2], STRINGS[33] + count);
        return count;
    }

    /**
     * With an empty column string no selection is appended, so args should then be empty or null;
     * otherwise args must supply one value per key column.
     */
    public static int queryCount(String colunm, String[] args) {
        String sql = STRINGS[35];
        if (!TextUtils.isEmpty(colunm)) {
            sql += STRINGS[36] + colunm;
        }

        Cursor cursor = DbUtil.rawQuery(sql, args);
        return getCountResult(cursor);
    }

    /**
     * The avatar path is put only when the file exists, so an update built from these values
     * leaves any stored path unchanged.
     */
    private static ContentValues toContentValues(Conversation2 conv) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[14], conv.getId());
        values.put(STRINGS[12], conv.getType().toString());
        values.put(STRINGS[11], conv.getTargetId());
        values.put(STRINGS[16], conv.getUnReadMsgCnt());
        values.put(STRINGS[18], conv.getConvXid());
        values.put(STRINGS[6], conv.getTitle());
        values.put(STRINGS[17], conv.getTargetAppKey());
        values.put(STRINGS[10], conv.getMaxMsgId());
        values.put(STRINGS[8], conv.getExtra());
        File avatarFile = conv.getAvatarFile();
        if (avatarFile != null && avatarFile.exists()) {
            values.put(STRINGS[23], avatarFile.getAbsolutePath());
        }
        // getLatestMessage must return a ChatMessage or null here, or the cast throws
        // ClassCastException.
        ChatMessage msg = (ChatMessage) conv.getLatestMessage();
        if (msg != null) {
            values.put(STRINGS[15], msg.getContentType().toString());
            // Only text messages keep their text; every other content type stores an empty string.
            if (msg.getContentType().compareTo(ContentType.text) == 0) {
                TextContent txt = (TextContent) msg.getContent();
                values.put(STRINGS[19], txt.getText());
            } else {
                values.put(STRINGS[19], "");
            }
            values.put(STRINGS[22], msg.getCreateTime());
        } else {
            values.put(STRINGS[15], ContentType.text.toString());
            values.put(STRINGS[19], "");
            values.put(STRINGS[22], conv.getLastMsgDate());
        }
        return values;
    }

    /**
     * 更新Conversation，注意：更新后不会更新缓存，如果使用了缓存中的Conversation对象，数据就会不同步
     */
    final static public Promise<Boolean> updateConversation(ConversationType type, String targetId,
                                                            String targetAppKey, ContentValues values) {
        // Resolves to false, without touching the database, when the biz layer is not initialized
        // or targetId is null; otherwise it returns the promise of the async update selected by
        // the key columns.
        if (!BizHelper.checkInitialized(STRINGS[53])) {
            return Promise.resolved(false);
        }

        if (targetId == null) {
            Logger.warn(STRINGS[2], STRINGS[52] + type + STRINGS[5] + targetId);
            return Promise.resolved(false);
        } else {
            String columns = buildKeyColumns(type);
            String[] args = buildSelectionArgs(type, targetId, targetAppKey);
            return DbUtil.updateAsync(STRINGS[1], values, columns, args);
        }
    }

    final public static Promise<Boolean> updateLatestMessage(
            ConversationType type, String targetId,
            String targetAppkey, Message latestMessage) {

        // Unlike toContentValues, prompt messages keep their prompt text; any other non-text type
        // stores an empty string.
        ContentValues values = new ContentValues();
        if (latestMessage != null) {
            values.put(STRINGS[15], latestMessage.getContentType().toString());
            String text = ContentType.text == latestMessage.getContentType() ? ((TextContent) (latestMessage.getContent())).getText()
                    : (ContentType.prompt == latestMessage.getContentType() ? ((PromptContent) (latestMessage.getContent())).getPromptText() : "");
            values.put(STRINGS[19], text);
            values.put(STRINGS[22], latestMessage.getCreateTime());
        } else {
            values.put(STRINGS[15], ContentType.text.toString());
            values.put(STRINGS[19], "");
        }

        return updateConversation(type, targetId, targetAppkey, values);
    }

    /**
     * 根据会话信息，获取或创建会话对象
     */
    final public static Conversation2 getOrCreateConversation(
            ConversationType type, String targetId, String appKey) {
        // Passes no title, the synced time as lastMsgDate and async true; the time only matters
        // when the conversation has to be created.
        Conversation2 conversation2 = createOrUpdateConversation(type, targetId, appKey, null, BizHelper.getSyncedTime(), true);
        return conversation2;
    }

    /**
     * 获取缓存中的会话，缓存中没有时创建一个会话并写入数据库
     *
     * @param lastMsgDate 只在创建会话时使用
     * @param async       为true时异步查询并写入数据库，否则同步写入
     */
    final public static Conversation2 createOrUpdateConversation(
            ConversationType type,
            String targetId,
            String appKey,
            String title,
            long lastMsgDate,
            boolean async) {
        // Returns null rather than throwing when the biz layer is not initialized.
        if (!BizHelper.checkInitializedForCallback(STRINGS[50], null)) {
            return null;
        }

        Conversation2 conversation = null;

        if (type == null || TextUtils.isEmpty(targetId)) {
            Logger.severe(STRINGS[2], STRINGS[44] + type + STRINGS[46] + targetId);
            return null;
        }

        // Group and chatroom ids must parse as long, because applyConversationTitle later calls
        // Long.parseLong on group ids and would throw otherwise.
        if (type == ConversationType.group || type == ConversationType.chatroom) {
            try {
                Long.parseLong(targetId);
            } catch (NumberFormatException e) {
                Logger.error(STRINGS[2], STRINGS[42], e);
                return null;
            }
        }

        // Single conversations default to the app's own key, so the cache lookup, hash and
        // three-column selection all use a non-empty app key.
        if (ConversationType.single == type && TextUtils.isEmpty(appKey)) {
            appKey = AppConfig.getAppKey();
        }

        synchronized (lock) {
            // A cached conversation is returned unchanged, so the title and lastMsgDate arguments
            // only apply when a new one is built.
            conversation = ConversationManager.getInstance().loadConversation(type, targetId, appKey);
            if (conversation == null) {
                // Only single and group conversations get an xid, a message table name and the two
                // async table statements; chatroom conversations get none of these.
                if (type == ConversationType.single || type == ConversationType.group) {
                    conversation = new Conversation2();
                    conversation.setType(type);
                    conversation.setTargetId(targetId);
                    conversation.setLastMsgDate(lastMsgDate);
                    conversation.setTargetAppKey(appKey);

                    // Both calls hash the same target id and app key, so the xid and the message
                    // table name share one numeric suffix.
                    String xid = computeHashId(conversation.getTargetId(), conversation.getTargetAppKey());
                    String id = computeHashId(conversation.getTargetId(), conversation.getTargetAppKey());

                    conversation.setConvXid(STRINGS[40] + xid);
                    conversation.setMessageTableName(STRINGS[7] + id);
                    Logger.debug(STRINGS[2], STRINGS[49] + conversation.getMessageTableName());

                    // Both statements are queued with executeAsync and not awaited, so they may
                    // still be pending when the conversation is returned.
                    DbUtil.executeAsync(ConversationTableSql.build(conversation.getConvXid()));

                    DbUtil.executeAsync(MessageTableSql.build(conversation.getMessageTableName()));
                } else if (type == ConversationType.chatroom) {
                    conversation = new ChatRoomConversation();
                    conversation.setType(type);
                    conversation.setTargetId(targetId);
                    conversation.setLastMsgDate(lastMsgDate);
                }

                // Title and avatar are resolved before toContentValues so that both are written
                // into the new row.
                applyConversationTitle(conversation, title);

                if (async) {
                    ContentValues values = toContentValues(conversation);
                    ConversationType _type = conversation.getType();
                    String targetId2 = conversation.getTargetId();
                    String targetAppKey = conversation.getTargetAppKey();
                    // 异步查询会话是否已存在，再决定更新还是插入
                    Promise task;
                    // A false here reaches ConversationUpdateCallback as "does not exist", so that
                    // callback inserts the row.
                    if (!BizHelper.checkInitialized(STRINGS[47])) {
                        task = Promise.resolved(false);
                    } else if (_type != null && targetId2 != null) {
                        String columns = buildKeyColumns(_type);
                        String[] args = buildSelectionArgs(_type, targetId2, targetAppKey);
                        String sql = STRINGS[35];
                        // Same count query as queryCount but run asynchronously;
                        // ConversationCountCallback needs the step before it to leave an Integer
                        // result.
                        task = DbUtil.rawQueryAsync(!TextUtils.isEmpty(columns) ? sql + STRINGS[36] + columns : sql, args)
                                .continueWith(new QueryCountCallback())
                                .continueWith(new ConversationCountCallback());
                    } else {
                        Logger.warn(STRINGS[2], STRINGS[45] + _type + STRINGS[46] + targetId2 + STRINGS[41] + targetAppKey);
                        task = Promise.resolved(false);
                    }
                    // The chain's promise is not kept, so the method returns before the row is
                    // written; the cache is only updated by ConversationUpdateCallback after an
                    // insert.
                    task.continueWithTask(new ConversationUpdateCallback(values, conversation));
                } else {
                    ContentValues values = toContentValues(conversation);
                    ConversationType _type = conversation.getType();
                    String targetId2 = conversation.getTargetId();
                    String targetAppKey = conversation.getTargetAppKey();

                    // Stays false when not initialized or when the key is incomplete, which sends
                    // the row to insert.
                    boolean updateFlag = false;
                    if (BizHelper.checkInitialized(STRINGS[43])) {
                        if (_type == null || targetId2 == null) {
                            Logger.warn(STRINGS[2], STRINGS[48] + _type + STRINGS[46] + targetId2 + STRINGS[41] + targetAppKey);
                        } else {
                            String columns = buildKeyColumns(_type);
                            String[] args = buildSelectionArgs(_type, targetId2, targetAppKey);
                            int cnt = queryCount(columns, args);
                            if (cnt > 0) {
                                updateFlag = true;
                            }
                        }
                    }

                    if (updateFlag) {
                        // The existence check uses the key columns, but this update selects by the
                        // conversation id value instead.
                        DbUtil.update(STRINGS[1], values, STRINGS[39], new String[]{conversation.getId()});
                    } else {
                        DbUtil.insert(STRINGS[1], values, 4);
                    }
                }

            }
            return conversation;
        }
    }

    private static String buildKeyColumns(ConversationType _type) {
        // Any type other than group or chatroom selects on three columns, including the app key;
        // buildSelectionArgs makes the same split, so for group it yields two columns matched by
        // two args.
        return _type != ConversationType.group && _type != ConversationType.chatroom ? StringUtils2.joinSelection(new String[]{STRINGS[12], STRINGS[11], STRINGS[17]})
                : StringUtils2.joinSelection(new String[]{STRINGS[12], STRINGS[11]});
    }

    /**
     * 根据targetId和appKey计算hash串，使用时需要加前缀
     */
    public static String computeHashId(String targetId, String appKey) {
        // Hashes the concatenation, so targetId 12 with appKey ab hashes "12ab" to 1510914, which
        // becomes the string "1510914" after Math.abs; the two debug lines compute the same hash
        // again.
        Logger.debug(STRINGS[2], STRINGS[56] + targetId + STRINGS[57] + appKey);
        Logger.debug(STRINGS[2], STRINGS[58] + String.valueOf(Math.abs((targetId + appKey).hashCode())));
        return String.valueOf(Math.abs((targetId + appKey).hashCode()));
    }

    final public static List<String> getAllConvXids() {
        // Returns one xid per row from the xid column, or an empty list when the cursor is null or
        // empty.
        Cursor cursor = DbUtil.query(STRINGS[1], new String[]{}, null, null, null, null);
        List<String> ids = readConvXids(cursor);
        return ids;
    }

    /**
     * Adds a rebuilt conversation per row to the caller's list and returns that same list; the
     * cast to T is unchecked, so a caller's element type must accept Conversation2 or
     * ChatRoomConversation.
     */
    private static <T extends Conversation> List<T> fillList(Cursor cursor, List<T> list) {
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    Conversation conv = cursorToConversation(cursor);
                    list.add((T) conv);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    final public static <T extends Conversation> List<T> loadAllConversations(List<T> list) {
        Cursor cursor = DbUtil.query(STRINGS[1], null, null, null, STRINGS[51], null);
        return fillList(cursor, list);
    }

    /**
     * Title precedence, single with user info: explicit title, note name, nickname, then targetId;
     * single without it: explicit title, then targetId; group: explicit title, group name,
     * groupInfo.getDefaultTitle, then targetId; chatroom: explicit title, then targetId.
     */
    private static void applyConversationTitle(Conversation2 conversation, String title) {
        ConversationType type = conversation.getType();
        String targetId = conversation.getTargetId();
        String targetAppKey = conversation.getTargetAppKey();

        File avatar = null;
        if (ConversationType.single == type) {
            // Only user or group info supplies an avatar, so chatroom conversations never get an
            // avatar path here.
            UserInfo userInfo = UserInfoManager.getInstance().getUserByName(targetId, targetAppKey);
            if (userInfo != null) {
                avatar = userInfo.getAvatarFile();

                if (!TextUtils.isEmpty(title)) {
                    Logger.debug(STRINGS[2], STRINGS[25] + title);
                    conversation.setTitle(title);
                } else if (!TextUtils.isEmpty(userInfo.getNotename())) {
                    Logger.debug(STRINGS[2], STRINGS[32] + userInfo.getNotename());
                    conversation.setTitle(userInfo.getNotename());
                } else if (!TextUtils.isEmpty(userInfo.getNickname())) {
                    Logger.debug(STRINGS[2], STRINGS[28] + userInfo.getNickname());
                    conversation.setTitle(userInfo.getNickname());
                } else {
                    Logger.debug(STRINGS[2], STRINGS[31]);
                    conversation.setTitle(targetId);
                }
            } else {
                if (!TextUtils.isEmpty(title)) {
                    Logger.debug(STRINGS[2], STRINGS[25] + title);
                    conversation.setTitle(title);
                } else {
                    Logger.debug(STRINGS[2], STRINGS[27]);
                    conversation.setTitle(targetId);
                }
            }
        } else if (ConversationType.group == type) {
            // A non-numeric group id throws NumberFormatException here; createOrUpdateConversation
            // rejects such ids before calling this.
            long groupId = Long.parseLong(conversation.getTargetId());

            GroupInfo2 groupInfo = GroupCache.getInstance().getGroupInfo(groupId);
            if (groupInfo != null) {
                avatar = groupInfo.getAvatarFile();
            }

            if (!TextUtils.isEmpty(title)) {
                Logger.debug(STRINGS[2], STRINGS[25] + title);
                conversation.setTitle(title);
            } else if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupName())) {
                Logger.debug(STRINGS[2], STRINGS[24] + groupInfo.getGroupName());
                conversation.setTitle(String.valueOf(groupInfo.getGroupName()));
            } else if (groupInfo != null) {
                Logger.debug(STRINGS[2], STRINGS[30]);
                // title is empty on this branch, since a non-empty title was taken above.
                conversation.setTitle(groupInfo.getDefaultTitle(title));
            } else {
                Logger.debug(STRINGS[2], STRINGS[26]);
                conversation.setTitle(targetId);
            }
        } else if (ConversationType.chatroom == type) {
            if (!TextUtils.isEmpty(title)) {
                Logger.debug(STRINGS[2], STRINGS[25] + title);
                conversation.setTitle(title);
            } else {
                conversation.setTitle(targetId);
            }
        }

        // The path is set only for an existing file, so a stale path from user or group info is
        // skipped.
        if (avatar != null && avatar.exists()) {
            Logger.debug(STRINGS[2], STRINGS[29] + avatar.getAbsolutePath());
            conversation.setAvatarPath(avatar.getAbsolutePath());
        }
    }

    /**
     * 更新会话的extra字段
     */
    final public static boolean updateExtra(ConversationType type, String targetId, String targetAppKey, String extra) {
        // Synchronous, unlike the Promise-based updaters; it returns DbUtil.update's result
        // through updateValues.
        ContentValues values = new ContentValues();
        values.put(STRINGS[8], extra);
        return updateValues(type, targetId, targetAppKey, values);
    }

    /**
     * 从数据库中返回一条未读计数
     */
    final public static int getUnReadMsgCount(ConversationType type,
                                              String targetId,
                                              String targetAppKey) {
        // Synchronous keyed read returning the unread count of the last matching row, or 0 when
        // nothing matches.
        Cursor cursor = DbUtil.query(STRINGS[1], new String[]{}, buildKeyColumns(type),
                buildSelectionArgs(type, targetId, targetAppKey), null, null);
        return readUnreadCount(cursor);
    }

    /**
     * 更新头像路径
     */
    final public static Promise<Boolean> updateAvatarPath(ConversationType type, String targetId,
                                                          String targetAppKey, String avatarPath) {
        // Asynchronous, and like every updateConversation caller it changes only the row, not any
        // cached object.
        ContentValues values = new ContentValues();
        values.put(STRINGS[23], avatarPath);
        Promise<Boolean> task = updateConversation(type, targetId, targetAppKey, values);
        return task;
    }

    /**
     * Returns null for a null cursor; otherwise it reads the current row without moving the
     * cursor, so the caller must position it first.
     */
    private static Conversation2 cursorToConversation(Cursor cursor) {
        Conversation2 conversation = null;
        String calculatedTitle = null;
        if (cursor != null) {
            String targetId = cursor.getString(cursor.getColumnIndex(STRINGS[11]));
            // valueOf throws IllegalArgumentException if the stored type is not a ConversationType
            // name.
            ConversationType type = ConversationType.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[12])));

            // Chatrooms keep their stored title as the candidate; single and group pass null, so
            // their title is recomputed from user or group info on every load.
            if (type == ConversationType.single || type == ConversationType.group) {
                conversation = new Conversation2();
            } else if (type == ConversationType.chatroom) {
                conversation = new ChatRoomConversation();
                calculatedTitle = cursor.getString(cursor.getColumnIndex(STRINGS[6]));
            }

            conversation.setId(cursor.getString(cursor.getColumnIndex(STRINGS[14])));
            conversation.setTargetId(targetId);
            conversation.setType(type);
            conversation.setLatestType(ContentType.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[15]))));
            conversation.setLatestText(cursor.getString(cursor.getColumnIndex(STRINGS[19])));
            conversation.setLastMsgDate(cursor.getLong(cursor.getColumnIndex(STRINGS[22])));
            conversation.setUnReadMsgCnt(cursor.getInt(cursor.getColumnIndex(STRINGS[16])));
            conversation.setConvXid(cursor.getString(cursor.getColumnIndex(STRINGS[18])));
            conversation.setExtra(cursor.getString(cursor.getColumnIndex(STRINGS[8])));

            String appKey = cursor.getString(cursor.getColumnIndex(STRINGS[17]));

            // Only single conversations with an empty stored app key get the app's key filled in
            // and written back.
            if (!TextUtils.isEmpty(appKey) || type != ConversationType.single) {
                conversation.setTargetAppKey(appKey);
            } else {
                // 更新会话表的appkey
                AppConfig.getAppKey();
                conversation.setTargetAppKey(AppConfig.getAppKey());

                // Both resolved promises are discarded; these branches only skip the write-back.
                if (!BizHelper.checkInitialized(STRINGS[13])) {
                    Promise.resolved(false);
                } else if (targetId == null) {
                    Logger.warn(STRINGS[2], STRINGS[21]);
                    Promise.resolved(false);
                } else {
                    ContentValues updateValues = new ContentValues();
                    updateValues.put(STRINGS[17], AppConfig.getAppKey());
                    // Selects on type and target id only, since the row's empty app key could not
                    // match a three-column selection; the write is fire-and-forget.
                    DbUtil.updateAsync(STRINGS[1], updateValues,
                            StringUtils2.joinSelection(new String[]{STRINGS[12], STRINGS[11]}),
                            new String[]{type.toString(), targetId});
                }
            }

            applyConversationTitle(conversation, calculatedTitle);

            // The message table name is recomputed from the hash, while the xid comes from the
            // stored row.
            String id = computeHashId(conversation.getTargetId(), conversation.getTargetAppKey());
            conversation.setMessageTableName(STRINGS[7] + id);
            conversation.setMaxMsgId(cursor.getLong(cursor.getColumnIndex(STRINGS[10])));
            Logger.debug(STRINGS[2], STRINGS[20] + conversation.getMessageTableName());
            Logger.debug(STRINGS[2], STRINGS[9] + conversation);

        }
        return conversation;
    }

    public static boolean updateValues(ConversationType _type, String targetId,
                                       String targetAppKey, ContentValues values) {
        // Synchronous: false when the biz layer is not initialized or targetId is null, otherwise
        // whatever DbUtil.update reports.
        boolean updateFlag = false;
        if (BizHelper.checkInitialized(STRINGS[0])) {
            if (targetId == null) {
                Logger.warn(STRINGS[2], STRINGS[4] + _type + STRINGS[5] + targetId);
            } else {
                Logger.debug(STRINGS[2], STRINGS[3] + values);
                updateFlag = DbUtil.update(STRINGS[1], values,
                        buildKeyColumns(_type),
                        buildSelectionArgs(_type, targetId, targetAppKey));
            }
        }
        return updateFlag;
    }

    /**
     * Keeps the last row's unread count; 0 on a null or empty cursor, and any non-null cursor is
     * closed.
     */
    private static int readUnreadCount(Cursor cursor) {
        int unreadMsgCount = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    unreadMsgCount = cursor.getInt(cursor.getColumnIndex(STRINGS[16]));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return unreadMsgCount;
    }

    // ////////////////////////////会话表////////////////////////////////////////////////

    final public static Promise<Boolean> clearUnreadCount(ConversationType type, String targetId, String targetAppKey) {
        // Zeroes the stored unread count asynchronously; a cached Conversation2 keeps its old
        // count.
        ContentValues values = new ContentValues();
        values.put(STRINGS[16], 0);
        return updateConversation(type, targetId, targetAppKey, values);
    }

    // 更新会话名称
    final public static Promise<Boolean> updateTitle(ConversationType type, String targetId, String targetAppKey, String title) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[6], title);
        return updateConversation(type, targetId, targetAppKey, values);
    }

    /**
     * Only the first row is turned into a conversation and the rest are ignored; returns null when
     * there are no rows.
     */
    private static Conversation2 firstConversation(Cursor cursor) {
        Conversation2 conversation2 = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToFirst()) {
                    conversation2 = cursorToConversation(cursor);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return conversation2;
    }

    /**
     * Reads straight from the database, bypassing ConversationManager's cache, so each call builds
     * a new object; null when arguments are missing, the biz layer is not initialized, or no row
     * matches.
     */
    public static Conversation2 queryConversation(ConversationType _type, String targetId, String targetAppKey) {
        if (_type == null || targetId == null) {
            Logger.warn(STRINGS[2], STRINGS[55] + _type + STRINGS[46] + targetId + STRINGS[41] + targetAppKey);
            return null;
        }

        Conversation2 conversation = null;
        String columns = buildKeyColumns(_type);
        String[] args = buildSelectionArgs(_type, targetId, targetAppKey);
        if (BizHelper.checkInitialized(STRINGS[54])) {
            conversation = firstConversation(DbUtil.query(STRINGS[1], null, columns, args, STRINGS[51], null));
        }
        return conversation;
    }

    public static boolean deleteConversation(ConversationType _type, String targetId,
                                             String targetAppKey, String avatar) {
        boolean deleteFlag;

        if (_type == null || targetId == null) {
            Logger.warn(STRINGS[2], STRINGS[38] + _type + STRINGS[5] + targetId + STRINGS[37] + targetAppKey);
            deleteFlag = false;
        } else {

            String columns = buildKeyColumns(_type);
            String[] args = buildSelectionArgs(_type, targetId, targetAppKey);
            // Avatar and cache cleanup run only when the delete reports success, so a key that
            // matches no row leaves them in place and returns false.
            if (DbUtil.delete(STRINGS[1], columns, args)) {
                ConversationCleaner.clear(avatar);
                // The current MessageClock time is passed as a string together with the type,
                // target id and app key.
                FileUtils.deleteCacheEntry(
                        AppContext.context,
                        String.valueOf(MessageClock.currentTime()),
                        _type.toString(),
                        targetId,
                        targetAppKey);
                deleteFlag = true;
            } else {
                deleteFlag = false;
            }
        }
        return deleteFlag;
    }

    /**
     * Collects the xid column of every row in order; null or empty cursors yield an empty list.
     */
    private static List<String> readConvXids(Cursor cursor) {
        List<String> xids = new ArrayList<String>();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    xids.add(cursor.getString(cursor.getColumnIndex(STRINGS[18])));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return xids;
    }

    /**
     * Type must be non-null, since its toString is the first arg; group and chatroom give two args
     * and every other type gives three, matching buildKeyColumns.
     */
    private static String[] buildSelectionArgs(ConversationType _type, String targetId, String targetAppKey) {
        String[] args;
        if (_type == ConversationType.group || _type == ConversationType.chatroom) {
            args = new String[]{_type.toString(), targetId};
        } else {
            args = new String[]{_type.toString(), targetId, targetAppKey};
        }

        return args;
    }

}
