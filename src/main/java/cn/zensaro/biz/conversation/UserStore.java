/*
 * Reads and writes rows of one user table through DbUtil, turning rows into InternalUserInfo
 * objects and turning those objects back into ContentValues. Lookups by numeric id, by name, or by
 * name plus app key run synchronously and return 0, an empty string or null when no row matches.
 * Writes come in four forms: async calls returning Task<Boolean>, a batch run inside one DbUtil
 * transaction callback, and a blocking upsertUser. Each successful write then calls updateCaches,
 * which pushes changed names and avatar into the single conversation with that user, hands the
 * values to ConversationManager.updateTargetInfo and fires UserChangeNotifier. Many entry points
 * first call BizHelper.checkInitialized and return a neutral result when it fails.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.zensaro.base.config.AppConfig;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.chatroom.InternalUserInfo;
import cn.zensaro.biz.contact.ConversationManager;
import cn.zensaro.biz.contact.UserInfoManager;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.StringUtils2;
import cn.zensaro.biz.helper.UserChangeNotifier;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.task.Function;
import cn.zensaro.common.task.Task;
import cn.zensaro.data.db.Transaction;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserStore {
    /**
     * Shared table of text values indexed by position; every column, table, clause fragment and
     * log text in the class is looked up here, so changing the order of entries changes which
     * column each call touches. The anonymous callback in saveUsers keeps its own separate table.
     */
    static final String[] strings;

    static {
        String[] encoded = new String[]{
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] cArray = encoded[n].toCharArray();
            int n2 = 0;
            // every character is XORed with a repeating five-value key
            do {
                int key;
                switch (n2 % 5) {
                    case 0:
                        key = 19;
                        break;
                    case 1:
                        key = 12;
                        break;
                    case 2:
                        key = 22;
                        break;
                    case 3:
                        key = 125;
                        break;
                    default:
                        key = 84;
                        break;
                }
                cArray[n2] = (char) (key ^ cArray[n2]);
                n2++;
            } while (n2 < cArray.length);
            decoded[n] = new String(cArray).intern();
        }
        strings = decoded;
    }

    /**
     * Reads the column from the first row only and closes the cursor on every path, including when
     * a read throws; a null or empty cursor gives 0.
     */
    private static int readIntColumn(Cursor cursor, String column) {
        if (cursor != null && cursor.getCount() > 0) {
            try {
                int n = 0;
                if (cursor.moveToNext()) {
                    n = cursor.getInt(cursor.getColumnIndex(column));
                }
                int n2 = n;
                return n2;
            } finally {
                cursor.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return 0;
    }

    private static int queryIntColumn(String whereClause, String[] selectionArgs, String column) {
        // The where clause is the caller's condition followed by the strings[21] suffix, so
        // selectionArgs must supply a value for every placeholder in both parts.
        Cursor cursor = DbUtil.query(UserStore.strings[3], new String[]{}, whereClause + UserStore.strings[21], selectionArgs, null, null);
        return UserStore.readIntColumn(cursor, column);
    }

    /**
     * Looks up the row by the id column and returns its friend column; toContentValues stores it
     * as 1 for a friend and 0 otherwise, and an id with no row also gives 0.
     */
    public static int getFriendFlag(long l) {
        return UserStore.queryIntColumn(UserStore.strings[1], new String[]{String.valueOf(l)}, UserStore.strings[14]);
    }

    /**
     * Returns the column toContentValues fills from getBlacklist, or 0 when the id has no row.
     */
    public static int getBlacklist(long l) {
        return UserStore.queryIntColumn(UserStore.strings[1], new String[]{String.valueOf(l)}, UserStore.strings[10]);
    }

    /**
     * An id with no row gives an empty string rather than null, so callers cannot tell "no row"
     * from "empty note name" by the result alone.
     */
    public static String getNotename(long l) {
        return UserStore.queryStringColumn(UserStore.strings[1], new String[]{String.valueOf(l)}, UserStore.strings[0]);
    }

    /**
     * Same lookup as getNotename but for the note text column; no row gives an empty string.
     */
    public static String getNoteText(long l) {
        return UserStore.queryStringColumn(UserStore.strings[1], new String[]{String.valueOf(l)}, UserStore.strings[4]);
    }

    /**
     * Returns 0 when the id has no row; any write that contains this column makes updateCaches
     * call AppContext.refresh.
     */
    public static int getNoDisturb(long l) {
        return UserStore.queryIntColumn(UserStore.strings[1], new String[]{String.valueOf(l)}, UserStore.strings[8]);
    }

    /**
     * Unlike the other lookups this queries the caller's database handle directly and projects
     * only the id column, with the name bound as the single selection argument. Before
     * initialization or with no match it returns 0; with several matches only the first row's id
     * is used.
     */
    public static long getUserIdByName(SQLiteDatabase sQLiteDatabase, String string) {
        long l = 0L;
        if (!BizHelper.checkInitialized(UserStore.strings[20])) {
            return 0L;
        }
        Cursor cursor = sQLiteDatabase.query(UserStore.strings[3], new String[]{UserStore.strings[1]}, StringUtils2.buildEqualsClause(new String[]{UserStore.strings[12]}), new String[]{string}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            try {
                l = 0L;
                if (cursor.moveToNext()) {
                    l = cursor.getLong(cursor.getColumnIndex(UserStore.strings[1]));
                }
                return l;
            } finally {
                cursor.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return 0L;
    }

    /**
     * Returns null only before initialization; otherwise always a two-element array, name at index
     * 0 and app key at index 1, whose entries stay null when no row has this id.
     */
    public static String[] getUserNameAndAppKey(long l) {
        if (!BizHelper.checkInitialized(UserStore.strings[42])) {
            return null;
        }
        Cursor cursor = DbUtil.query(UserStore.strings[3], new String[]{}, StringUtils2.buildEqualsClause(new String[]{UserStore.strings[1]}), new String[]{String.valueOf(l)}, null, null);
        return UserStore.readNameAndAppKey(cursor);
    }

    /**
     * Fills the array from the first row only and closes the cursor whether or not a row was
     * found.
     */
    private static String[] readNameAndAppKey(Cursor cursor) {
        String[] stringArray = new String[2];
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    stringArray[0] = cursor.getString(cursor.getColumnIndex(UserStore.strings[12]));
                    stringArray[1] = cursor.getString(cursor.getColumnIndex(UserStore.strings[5]));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return stringArray;
    }

    /**
     * Matches on name and app key together; the two arguments are bound in the same order the
     * clause lists the columns, so swapping them finds nothing. Returns 0 before initialization or
     * when nothing matches.
     */
    public static long queryUserId(String string, String string2) {
        if (!BizHelper.checkInitialized(UserStore.strings[33])) {
            return 0L;
        }
        String string3 = StringUtils2.buildEqualsClause(new String[]{UserStore.strings[12], UserStore.strings[5]});
        Cursor cursor = DbUtil.query(UserStore.strings[3], new String[]{}, string3, new String[]{string, string2}, null, null);
        return UserStore.readUserId(cursor);
    }

    /**
     * Takes the id column from the first row; with no row, or a null cursor, the result is 0, and
     * the cursor is closed on every path.
     */
    private static long readUserId(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            try {
                long l = 0L;
                if (cursor.moveToNext()) {
                    l = cursor.getLong(cursor.getColumnIndex(UserStore.strings[1]));
                }
                long l2 = l;
                return l2;
            } finally {
                cursor.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return 0L;
    }

    /**
     * Builds a row from the user; the three flags add optional column groups so a partial update
     * leaves the stored blacklist, no-disturb or friend data untouched. For example flags (false,
     * true, false) write every base column plus no-disturb only, keeping the stored blacklist,
     * friend flag, note name and note text.
     */
    static ContentValues toContentValues(InternalUserInfo internalUserInfo, boolean bl, boolean bl2, boolean bl3) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(UserStore.strings[1], internalUserInfo.getUserID());
        contentValues.put(UserStore.strings[12], internalUserInfo.getUserName());
        contentValues.put(UserStore.strings[13], internalUserInfo.getNickname());
        contentValues.put(UserStore.strings[17], internalUserInfo.getSignature());
        contentValues.put(UserStore.strings[19], internalUserInfo.getGenderText());
        contentValues.put(UserStore.strings[18], internalUserInfo.getBirthday());
        contentValues.put(UserStore.strings[9], internalUserInfo.getRegion());
        contentValues.put(UserStore.strings[16], internalUserInfo.getAvatar());
        contentValues.put(UserStore.strings[5], internalUserInfo.getAppKey());
        contentValues.put(UserStore.strings[7], internalUserInfo.getStar());
        contentValues.put(UserStore.strings[11], internalUserInfo.getAddress());
        contentValues.put(UserStore.strings[15], internalUserInfo.getmTime());
        contentValues.put(UserStore.strings[6], internalUserInfo.getAvatarPath());
        if (bl) {
            contentValues.put(UserStore.strings[10], internalUserInfo.getBlacklist());
        }
        if (bl2) {
            contentValues.put(UserStore.strings[8], internalUserInfo.getNoDisturb());
        }
        if (bl3) {
            // The friend group always writes friend flag, note name and note text together, so
            // enabling it overwrites stored notes with whatever the user object holds, null
            // included.
            contentValues.put(UserStore.strings[14], internalUserInfo.isFriend() ? 1 : 0);
            contentValues.put(UserStore.strings[0], internalUserInfo.getNotename());
            contentValues.put(UserStore.strings[4], internalUserInfo.getNoteText());
        }
        return contentValues;
    }

    /**
     * Updates the row whose id is userId with exactly the given values; before initialization it
     * returns false without touching the database.
     */
    public static Task<Boolean> updateUser(final ContentValues values, final long userId) {
        if (!BizHelper.checkInitialized(UserStore.strings[29])) {
            return Task.forResult(false);
        }
        String string = StringUtils2.buildEqualsClause(new String[]{UserStore.strings[1]});
        return DbUtil.updateAsync(UserStore.strings[3], values, string, new String[]{String.valueOf(userId)}).continueWith(new Function() {

            @Override
            public final Object then(Task task) throws Exception {
                // Only a true result from the update reaches the caches; a failed write leaves
                // them unchanged.
                boolean updated = (Boolean) task.getResult();
                if (updated) {
                    UserStore.updateCachedUser(userId, values);
                }
                return updated;
            }
        });
    }

    /**
     * Null or empty ids return false at once, so no clause over an empty id set is ever built. The
     * clause from buildInClause is passed with no selection arguments.
     */
    public static Task<Boolean> updateUsersByIds(final Collection<Long> ids, final ContentValues values) {
        if (!BizHelper.checkInitialized(UserStore.strings[29]) || ids == null || ids.isEmpty()) {
            return Task.forResult(false);
        }
        String string = StringUtils2.buildInClause(UserStore.strings[1], ids);
        return DbUtil.updateAsync(UserStore.strings[3], values, string, null).continueWith(new Function() {

            @Override
            public final Object then(Task task) throws Exception {
                // One success result for the whole statement refreshes the cache for every id
                // given, including ids that matched no row.
                if ((Boolean) task.getResult()) {
                    for (Long id : ids) {
                        UserStore.updateCachedUser(id, values);
                    }
                }
                return (Boolean) task.getResult();
            }
        });
    }

    /**
     * Fetches the user from UserInfoManager and forwards it; if that gives null, updateCaches
     * returns without doing anything.
     */
    private static void updateCachedUser(long userId, ContentValues values) {
        UserStore.updateCaches(UserInfoManager.getInstance().getUser(userId), values);
    }

    /**
     * Builds a user from the cursor's current row without moving or closing it; the caller owns
     * the cursor. A null cursor gives null.
     */
    private static InternalUserInfo cursorToUser(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        InternalUserInfo internalUserInfo = new InternalUserInfo();
        internalUserInfo.setUserID(cursor.getLong(cursor.getColumnIndex(UserStore.strings[1])));
        internalUserInfo.setUserName(cursor.getString(cursor.getColumnIndex(UserStore.strings[12])));
        internalUserInfo.setNickname(cursor.getString(cursor.getColumnIndex(UserStore.strings[13])));
        internalUserInfo.setNotename(cursor.getString(cursor.getColumnIndex(UserStore.strings[0])));
        internalUserInfo.setNoteText(cursor.getString(cursor.getColumnIndex(UserStore.strings[4])));
        internalUserInfo.setSignature(cursor.getString(cursor.getColumnIndex(UserStore.strings[17])));
        internalUserInfo.setBirthday(cursor.getString(cursor.getColumnIndex(UserStore.strings[18])));
        internalUserInfo.setRegion(cursor.getString(cursor.getColumnIndex(UserStore.strings[9])));
        internalUserInfo.setAddress(cursor.getString(cursor.getColumnIndex(UserStore.strings[11])));
        internalUserInfo.setStar(cursor.getInt(cursor.getColumnIndex(UserStore.strings[7])));
        internalUserInfo.setBlacklist(cursor.getInt(cursor.getColumnIndex(UserStore.strings[10])));
        internalUserInfo.setNoDisturb(cursor.getInt(cursor.getColumnIndex(UserStore.strings[8])));
        String string = cursor.getString(cursor.getColumnIndex(UserStore.strings[19]));
        internalUserInfo.setFriend(cursor.getInt(cursor.getColumnIndex(UserStore.strings[14])) == 1);
        internalUserInfo.setAvatarPath(cursor.getString(cursor.getColumnIndex(UserStore.strings[6])));
        internalUserInfo.setGenderText(string);
        // The gender text read above must not be null here, because normalizeGender calls equals
        // on it.
        UserStore.normalizeGender(internalUserInfo);
        internalUserInfo.setAvatar(cursor.getString(cursor.getColumnIndex(UserStore.strings[16])));
        internalUserInfo.setmTime(cursor.getInt(cursor.getColumnIndex(UserStore.strings[15])));
        String string2 = cursor.getString(cursor.getColumnIndex(UserStore.strings[5]));
        if (TextUtils.isEmpty(string2)) {
            // rows stored without an app key get the current one, also written back to the table
            internalUserInfo.setAppKey(AppConfig.getAppKey());
            String string3 = internalUserInfo.getUserName();
            if (!BizHelper.checkInitialized(UserStore.strings[32])) {
                Task.forResult(false);
                return internalUserInfo;
            }
            // Without a name the backfill has nothing to bind, so only a warning is logged; the
            // returned user still carries the current app key in memory.
            if (string3 == null) {
                Logger.w(UserStore.strings[24], UserStore.strings[31]);
                Task.forResult(false);
                return internalUserInfo;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put(UserStore.strings[5], AppConfig.getAppKey());
            String string4 = StringUtils2.buildEqualsClause(new String[]{UserStore.strings[12]});
            // The write's Task is not awaited, so the caller may get the user before the row is
            // updated; the clause matches every row with this name, whatever their app key.
            DbUtil.updateAsync(UserStore.strings[3], contentValues, string4, new String[]{string3});
            return internalUserInfo;
        }
        internalUserInfo.setAppKey(string2);
        return internalUserInfo;
    }

    /**
     * Async upsert keyed on name plus app key: a count query decides between a full update and an
     * insert. A null user logs an error and gives false. Before initialization the existence check
     * is false, so the chain goes on to insertUserAsync, which does not check initialization
     * itself.
     */
    public static Task<Boolean> saveUser(final InternalUserInfo internalUserInfo) {
        if (internalUserInfo == null) {
            Logger.e(UserStore.strings[24], UserStore.strings[34]);
            return Task.forResult(false);
        }
        // normalizeGender runs before the lookup, so a null gender text throws here, outside the
        // task chain.
        UserStore.normalizeGender(internalUserInfo);
        String string = internalUserInfo.getUserName();
        String string2 = internalUserInfo.getAppKey();
        Task<Boolean> task;
        if (!BizHelper.checkInitialized(UserStore.strings[2])) {
            task = Task.forResult(false);
        } else {
            // The query is the strings[30] prefix followed by the name and app-key equality
            // clause; hasPositiveCount reads its count column from the result.
            StringBuilder stringBuilder = new StringBuilder(UserStore.strings[30]);
            String string3 = StringUtils2.buildEqualsClause(new String[]{UserStore.strings[12], UserStore.strings[5]});
            stringBuilder.append(string3);
            String string4 = stringBuilder.toString();
            task = DbUtil.queryAsync(string4, new String[]{string, string2}).continueWith(new Function() {

                @Override
                public final Object then(Task cursorTask) throws Exception {
                    return UserStore.hasPositiveCount((Cursor) cursorTask.getResult());
                }
            });
        }
        // an existing row is updated, otherwise the user is inserted
        return task.continueWithTask(new Function() {

            @Override
            public final Object then(Task existsTask) throws Exception {
                if ((Boolean) existsTask.getResult()) {
                    // updateCache is true and all three flag groups are written, so a save
                    // replaces every stored column for this name and app key.
                    return UserStore.updateUserAsync(internalUserInfo, true, true, true, true);
                }
                return UserStore.insertUserAsync(internalUserInfo);
            }
        });
    }

    /**
     * Writes the full row with every flag group; a result above 0 counts as success and refreshes
     * the caches, while 0 or less gives false and leaves them alone.
     */
    private static Task<Boolean> insertUserAsync(final InternalUserInfo internalUserInfo) {
        final ContentValues contentValues = UserStore.toContentValues(internalUserInfo, true, true, true);
        return DbUtil.insertAsync(UserStore.strings[3], contentValues).continueWithTask(new Function() {

            @Override
            public final Object then(Task task) throws Exception {
                long l = (Long) task.getResult();
                if (l > 0L) {
                    UserStore.updateCaches(internalUserInfo, contentValues);
                }
                return Task.forResult(l > 0L);
            }
        });
    }

    /**
     * Updates the row matching name and app key with only the chosen column groups; a null user or
     * a failed initialization check gives false without writing.
     */
    private static Task<Boolean> updateUserAsync(final InternalUserInfo internalUserInfo, final boolean updateCache, boolean blacklist, boolean noDisturb, boolean friend) {
        if (BizHelper.checkInitialized(UserStore.strings[29]) && internalUserInfo != null) {
            final ContentValues contentValues = UserStore.toContentValues(internalUserInfo, blacklist, noDisturb, friend);
            String string = StringUtils2.buildEqualsClause(new String[]{UserStore.strings[12], UserStore.strings[5]});
            String[] stringArray = new String[]{internalUserInfo.getUserName(), internalUserInfo.getAppKey()};
            return DbUtil.updateAsync(UserStore.strings[3], contentValues, string, stringArray).continueWith(new Function() {

                @Override
                public final Object then(Task task) throws Exception {
                    boolean updated = (Boolean) task.getResult();
                    // Both conditions are needed: a successful write with updateCache false
                    // changes the table but not the conversation data or listeners.
                    if (updated && updateCache) {
                        UserStore.updateCaches(internalUserInfo, contentValues);
                    }
                    return updated;
                }
            });
        }
        return Task.forResult(false);
    }

    /**
     * An empty string, not null, is the not-found value here; only the first row is read and the
     * cursor is closed on every path.
     */
    private static String readStringColumn(Cursor cursor, String column) {
        if (cursor != null && cursor.getCount() > 0) {
            try {
                String string = "";
                if (cursor.moveToNext()) {
                    string = cursor.getString(cursor.getColumnIndex(column));
                }
                String string2 = string;
                return string2;
            } finally {
                cursor.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return "";
    }

    /**
     * Same clause building as queryIntColumn, so the strings[21] suffix applies to string lookups
     * too.
     */
    private static String queryStringColumn(String whereClause, String[] selectionArgs, String column) {
        Cursor cursor = DbUtil.query(UserStore.strings[3], new String[]{}, whereClause + UserStore.strings[21], selectionArgs, null, null);
        return UserStore.readStringColumn(cursor, column);
    }

    /**
     * Runs upsertUser for each user in list order inside one DbUtil transaction callback, passing
     * the same four flags to every call. Each per-user result is discarded and the returned Task
     * carries no value, so a user that fails to save is not reported. A null list throws inside
     * the callback.
     */
    public static Task<Void> saveUsers(final List<InternalUserInfo> users, final boolean updateCache, final boolean blacklist, final boolean noDisturb, final boolean friend) {
        Task<Void> task = DbUtil.executeAsync(new DbUtil.TransactionCallback() {
            // Log texts for the callback only, independent of UserStore.strings.
            private static final String[] strings;

            static {
                String[] encoded = new String[]{"", "", ""};
                String[] decoded = new String[encoded.length];
                for (int n = 0; n < encoded.length; n++) {
                    char[] cArray = encoded[n].toCharArray();
                    int n2 = 0;
                    // every character is XORed with a repeating five-value key
                    do {
                        int key;
                        switch (n2 % 5) {
                            case 0:
                                key = 77;
                                break;
                            case 1:
                                key = 10;
                                break;
                            case 2:
                                key = 102;
                                break;
                            case 3:
                                key = 85;
                                break;
                            default:
                                key = 22;
                                break;
                        }
                        cArray[n2] = (char) (key ^ cArray[n2]);
                        n2++;
                    } while (n2 < cArray.length);
                    decoded[n] = new String(cArray).intern();
                }
                strings = decoded;
            }

            @Override
            public Object execInTransaction(Transaction transaction) throws JMessageException {
                // Logged before and after the loop so the batch boundaries show in the debug log.
                Logger.d(strings[1], strings[0]);
                for (InternalUserInfo internalUserInfo : users) {
                    // updateCache, blacklist, noDisturb and friend map to upsertUser's four flags
                    // in this order; each call does its own blocking count query and write.
                    UserStore.upsertUser(internalUserInfo, updateCache, blacklist, noDisturb, friend);
                }
                Logger.d(strings[1], strings[2]);
                return null;
            }
        });
        return task;
    }

    /**
     * Sets the Gender enum from the gender text. The text must not be null, and text that matches
     * none of the branches leaves the gender as it was.
     */
    private static void normalizeGender(InternalUserInfo internalUserInfo) {
        String string = internalUserInfo.getGenderText();
        if (string.equals("")) {
            internalUserInfo.setGender(UserInfo.Gender.unknown);
        } else if (string.equals("")) {
            internalUserInfo.setGender(UserInfo.Gender.male);
        } else if (string.equals("")) {
            internalUserInfo.setGender(UserInfo.Gender.female);
        }
    }

    // Propagates changed user data to the single conversation with that user and to the caches.
    private static void updateCaches(InternalUserInfo internalUserInfo, ContentValues contentValues) {
        String string = null;
        if (internalUserInfo == null) {
            return;
        }
        String string2 = internalUserInfo.getUserName();
        String string3 = internalUserInfo.getAppKey();
        long l = internalUserInfo.getUserID();
        // A key missing from the values gives null here, while a key written with an empty text
        // gives an empty string; the branches below rely on that difference.
        String string4 = contentValues.getAsString(UserStore.strings[13]);
        String string5 = contentValues.getAsString(UserStore.strings[0]);
        boolean bl = false;
        // The conversation title follows a priority: a non-empty note name in the written values
        // wins; otherwise a non-empty nickname is used only when the stored note name is empty;
        // otherwise an empty note name in the values (a cleared note) restores the stored
        // nickname.
        if (!TextUtils.isEmpty(string5)) {
            bl = true;
            string = string5;
            Logger.d(UserStore.strings[24], UserStore.strings[22]);
        } else if (!TextUtils.isEmpty(string4)) {
            String string6;
            string = string4;
            String string7 = UserStore.strings[1];
            String[] stringArray = new String[]{String.valueOf(l)};
            String string8 = UserStore.strings[0];
            // This reads the row as it is after the write. Example: values carry nickname A and no
            // note key, and the stored note is B; the title is not changed, because the note still
            // takes precedence.
            String string9 = UserStore.queryStringColumn(string7, stringArray, string8);
            if (TextUtils.isEmpty(string9)) {
                bl = true;
                string6 = UserStore.strings[24];
                String string10 = UserStore.strings[27];
                Logger.d(string6, string10);
            } else {
                string = null;
            }
        } else if (string5 != null) {
            String string11 = UserStore.strings[1];
            String[] stringArray = new String[]{String.valueOf(l)};
            String string12 = UserStore.strings[13];
            // Example: values carry an empty note name and the stored nickname is A; the title
            // becomes A. If the stored nickname is also empty, the title is left as is.
            String string13 = UserStore.queryStringColumn(string11, stringArray, string12);
            if (!TextUtils.isEmpty(string13)) {
                bl = true;
                string = string13;
                Logger.d(UserStore.strings[24], UserStore.strings[25]);
            }
        }
        if (bl) {
            String string14 = UserStore.strings[24];
            StringBuilder stringBuilder = new StringBuilder(UserStore.strings[26]);
            StringBuilder stringBuilder2 = stringBuilder.append(string);
            String string15 = stringBuilder2.toString();
            Logger.d(string14, string15);
            ConversationType conversationType = ConversationType.single;
            ConversationManager.getInstance().setTitle(conversationType, string2, string3, string);
        }
        // Runs independently of the title logic: whenever the user object carries an avatar file,
        // its absolute path becomes the conversation extra.
        if (internalUserInfo.getAvatarFile() != null) {
            String string16 = UserStore.strings[24];
            StringBuilder stringBuilder = new StringBuilder(UserStore.strings[23]);
            StringBuilder stringBuilder3 = stringBuilder.append(internalUserInfo.getAvatarFile());
            String string17 = stringBuilder3.toString();
            Logger.d(string16, string17);
            ConversationType conversationType = ConversationType.single;
            String string18 = internalUserInfo.getAvatarFile().getAbsolutePath();
            ConversationManager.getInstance().setConversationExtra(conversationType, string2, string3, string18);
        }
        // Every call that gets past the null check ends here, handing the full values to
        // updateTargetInfo and notifying listeners, even when neither title nor avatar changed.
        ConversationManager.getInstance().updateTargetInfo(string2, string3, contentValues);
        if (contentValues.containsKey(UserStore.strings[8])) {
            AppContext.refresh();
        }
        UserChangeNotifier.notifyUserChanged(string2, string3, l);
    }

    /**
     * Each row becomes an InternalUserInfo; a null or empty cursor gives an empty list, never
     * null, and the cursor is closed on every path.
     */
    private static List<UserInfo> cursorToUserList(Cursor cursor) {
        ArrayList<UserInfo> arrayList = new ArrayList<UserInfo>();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    InternalUserInfo internalUserInfo = UserStore.cursorToUser(cursor);
                    arrayList.add(internalUserInfo);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Returns null before initialization or when no row has this id.
     */
    public static InternalUserInfo getUser(long l) {
        InternalUserInfo internalUserInfo = null;
        String string = StringUtils2.buildEqualsClause(new String[]{UserStore.strings[1]});
        String[] stringArray = new String[]{String.valueOf(l)};
        if (!BizHelper.checkInitialized(UserStore.strings[2])) {
            return null;
        }
        Cursor cursor = DbUtil.query(UserStore.strings[3], null, string, stringArray, null, null);
        internalUserInfo = UserStore.firstUserFromCursor(cursor);
        return internalUserInfo;
    }

    /**
     * The loop walks every row and keeps the user built from the last one, so with several matches
     * the final row wins; a null or empty cursor gives null.
     */
    private static InternalUserInfo firstUserFromCursor(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            try {
                InternalUserInfo internalUserInfo = null;
                while (cursor.moveToNext()) {
                    internalUserInfo = UserStore.cursorToUser(cursor);
                }
                InternalUserInfo internalUserInfo2 = internalUserInfo;
                return internalUserInfo2;
            } finally {
                cursor.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Null before initialization, otherwise a list that may be empty; the strings[40] selection is
     * passed without arguments.
     */
    public static List<UserInfo> getAllUsers() {
        if (!BizHelper.checkInitialized(UserStore.strings[41])) {
            return null;
        }
        String string = UserStore.strings[40];
        Cursor cursor = DbUtil.query(UserStore.strings[3], null, string, null, null, null);
        return UserStore.cursorToUserList(cursor);
    }

    /**
     * Each row's user replaces the map entry under its id, so keys with no matching row keep
     * whatever value they had.
     */
    private static void fillUserMap(Cursor cursor, Map<Long, InternalUserInfo> map) {
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    InternalUserInfo internalUserInfo = UserStore.cursorToUser(cursor);
                    map.put(internalUserInfo.getUserID(), internalUserInfo);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        map.values();
    }

    /**
     * Fills the caller's map in place, so the map must accept put calls. Its key set becomes an IN
     * clause over the id column, appended to the strings[37] prefix and run as a raw query with no
     * arguments.
     */
    public static void loadUsersInto(Map<Long, InternalUserInfo> map) {
        String string;
        if (!BizHelper.checkInitialized(UserStore.strings[35])) {
            return;
        }
        Set<Long> set = map.keySet();
        String string2 = StringUtils2.buildInClause(UserStore.strings[1], set);
        // When buildInClause gives no text, nothing is queried and the map is left exactly as
        // passed in.
        if (TextUtils.isEmpty(string2)) {
            Logger.d(UserStore.strings[24], UserStore.strings[38]);
            string = null;
        } else {
            StringBuilder stringBuilder = new StringBuilder(UserStore.strings[37]);
            StringBuilder stringBuilder2 = stringBuilder.append(string2);
            string = stringBuilder2.toString();
        }
        if (string == null) {
            Logger.i(UserStore.strings[24], UserStore.strings[36]);
            return;
        }
        Cursor cursor = DbUtil.rawQuery(string, null);
        UserStore.fillUserMap(cursor, map);
    }

    /**
     * Reads the strings[39] column from each row and keeps the last value; the result is true only
     * when that value is above 0. A null or empty cursor gives false, and the cursor is closed on
     * every path.
     */
    private static boolean hasPositiveCount(Cursor cursor) {
        int n;
        if (cursor != null && cursor.getCount() > 0) {
            n = 0;
            try {
                while (cursor.moveToNext()) {
                    n = cursor.getInt(cursor.getColumnIndex(UserStore.strings[39]));
                }
            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
            n = 0;
        }
        if (n > 0) {
            return true;
        }
        return false;
    }

    /**
     * Blocking counterpart of saveUser, called from saveUsers: existence is checked with the same
     * count query, then the row is updated with the chosen flag groups or inserted with all of
     * them. bl controls the cache refresh after an update only; a successful insert always
     * refreshes caches.
     */
    public static boolean upsertUser(InternalUserInfo internalUserInfo, boolean bl, boolean bl2, boolean bl3, boolean bl4) {
        boolean bl5 = false;
        if (internalUserInfo == null) {
            Logger.e(UserStore.strings[24], UserStore.strings[28]);
            return false;
        }
        UserStore.normalizeGender(internalUserInfo);
        String string = internalUserInfo.getUserName();
        String string2 = internalUserInfo.getAppKey();
        boolean bl6 = false;
        // Before initialization bl6 stays false and the method falls through to the insert branch.
        if (BizHelper.checkInitialized(UserStore.strings[2])) {
            StringBuilder stringBuilder = new StringBuilder(UserStore.strings[30]);
            String string3 = StringUtils2.buildEqualsClause(new String[]{UserStore.strings[12], UserStore.strings[5]});
            StringBuilder stringBuilder2 = stringBuilder.append(string3);
            String string4 = stringBuilder2.toString();
            String[] stringArray = new String[]{string, string2};
            Cursor cursor = DbUtil.rawQuery(string4, stringArray);
            bl6 = UserStore.hasPositiveCount(cursor);
        }
        if (bl6) {
            if (BizHelper.checkInitialized(UserStore.strings[29]) && internalUserInfo != null) {
                ContentValues contentValues = UserStore.toContentValues(internalUserInfo, bl2, bl3, bl4);
                String string5 = UserStore.strings[3];
                String string6 = StringUtils2.buildEqualsClause(new String[]{UserStore.strings[12], UserStore.strings[5]});
                String[] stringArray2 = new String[]{internalUserInfo.getUserName(), internalUserInfo.getAppKey()};
                // Runs on the calling thread, so inside saveUsers each update finishes before the
                // next user is checked.
                bl5 = DbUtil.update(string5, contentValues, string6, stringArray2);
                if (bl5 && bl) {
                    UserStore.updateCaches(internalUserInfo, contentValues);
                }
            }
            // An existing row never falls through to the insert, even when the update returned
            // false.
            return bl5;
        }
        ContentValues contentValues = UserStore.toContentValues(internalUserInfo, true, true, true);
        // Every flag group is written on insert regardless of bl2, bl3 and bl4, so a new row
        // always gets the user's blacklist, no-disturb, friend and note values.
        long l = DbUtil.insert(UserStore.strings[3], contentValues, 4);
        if (l > 0L) {
            UserStore.updateCaches(internalUserInfo, contentValues);
        }
        // Success is the same test as the cache refresh above: a result above 0.
        if (l > 0L) {
            bl5 = true;
        }
        return bl5;
    }

}
