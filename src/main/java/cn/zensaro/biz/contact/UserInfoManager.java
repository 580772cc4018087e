/*
 * Keeps an in-memory cache of InternalUserInfo objects, keyed by user id, in front of UserStore.
 * Reads check the cache first, fall back to the store and cache whatever the store returns. Writes
 * go to the store first (UserStore.updateUser, updateUsersByIds, saveUser(s) or DbUtil.update) and
 * are then mirrored onto an already-cached object through its setters or updateFrom, so writes
 * never add cache entries. Column keys and other text come from an 18-entry string table built
 * during class initialization, plus a separate five-entry table inside the transaction callback of
 * updateContactInfos. The static methods delegate straight to UserStore and leave the cache alone.
 */
package cn.zensaro.biz.contact;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.zensaro.biz.chatroom.InternalUserInfo;
import cn.zensaro.biz.conversation.DbUtil;
import cn.zensaro.biz.conversation.UserStore;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.utils.UserIdUtils;
import cn.zensaro.storage.JsonUtils;
import cn.zensaro.common.log.Logger;
import cn.zensaro.storage.cache.Cache;
import cn.zensaro.storage.cache.memory.MemoryCache;
import cn.zensaro.storage.db.Database;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UserInfoManager {
    /**
     * Lazily created by getInstance; because the cache is an instance field, this single object is
     * what makes one cache shared by all callers.
     */
    private static UserInfoManager instance = null;
    /**
     * Holds only non-null users placed by cacheUser or cacheAll; the update methods mutate these
     * cached objects in place, so any caller holding a returned InternalUserInfo sees later
     * changes to it.
     */
    private Cache<Long, InternalUserInfo> cache = new MemoryCache<>();
    /**
     * Built once when the class is initialized; its entries are used by index as ContentValues
     * keys and as arguments to DbUtil.update, so the slot order produced by decodeStrings must not
     * change.
     */
    private static final String[] strings = decodeStrings();

    // Decodes the XOR-obfuscated string table.
    private static String[] decodeStrings() {
        // Eighteen slots are filled strictly in order, slot 0 first and slot 17 last, one per pass
        // of the outer loop.
        String[] strings = new String[18];
        int index = 0;
        String string = "";
        int state = -1;
        outer:
        while (true) {
            char[] chars = string.toCharArray();
            int length = chars.length;
            int pos = 0;
            int phase;
            if (length <= 1) {
                phase = 0;
            } else {
                phase = 1;
            }

            while (true) {
                if (phase == 0) {
                    int charIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char c = buffer[pos];
                        int key;
                        // The key depends only on the character position modulo 5, so positions 0,
                        // 5, 10 share a key, positions 1, 6, 11 share the next, and so on; XOR is
                        // its own inverse, so applying the same cycle twice gives back the input.
                        switch (charIndex % 5) {
                            case 0:
                                key = 41;
                                break;
                            case 1:
                                key = 104;
                                break;
                            case 2:
                                key = 75;
                                break;
                            case 3:
                                key = 28;
                                break;
                            default:
                                key = 15;
                                break;
                        }

                        // The array is rewritten in place, and pos advances by one per inner pass;
                        // control then returns to the length check, which converts the finished
                        // array to a string once every position has been processed.
                        buffer[pos] = (char) (key ^ c);
                        pos = charIndex + 1;
                        if (length != 0) {
                            break;
                        }

                        buffer = chars;
                        charIndex = pos;
                        pos = length;
                    }
                    phase = 1;
                    continue;
                }

                if (length <= pos) {
                    String interned = new String(chars).intern();
                    // state starts at -1, so the default branch fills slot 0 and moves to state 0;
                    // each numbered case fills the current slot and advances both index and state
                    // by one, and case 16 fills slot 17 and ends the method.
                    switch (state) {
                        case 0:
                            strings[index] = interned;
                            index = 2;
                            string = "";
                            state = 1;
                            continue outer;
                        case 1:
                            strings[index] = interned;
                            index = 3;
                            string = "";
                            state = 2;
                            continue outer;
                        case 2:
                            strings[index] = interned;
                            index = 4;
                            string = "";
                            state = 3;
                            continue outer;
                        case 3:
                            strings[index] = interned;
                            index = 5;
                            string = "";
                            state = 4;
                            continue outer;
                        case 4:
                            strings[index] = interned;
                            index = 6;
                            string = "";
                            state = 5;
                            continue outer;
                        case 5:
                            strings[index] = interned;
                            index = 7;
                            string = "";
                            state = 6;
                            continue outer;
                        case 6:
                            strings[index] = interned;
                            index = 8;
                            string = "";
                            state = 7;
                            continue outer;
                        case 7:
                            strings[index] = interned;
                            index = 9;
                            string = "";
                            state = 8;
                            continue outer;
                        case 8:
                            strings[index] = interned;
                            index = 10;
                            string = "";
                            state = 9;
                            continue outer;
                        case 9:
                            strings[index] = interned;
                            index = 11;
                            string = "";
                            state = 10;
                            continue outer;
                        case 10:
                            strings[index] = interned;
                            index = 12;
                            string = "";
                            state = 11;
                            continue outer;
                        case 11:
                            strings[index] = interned;
                            index = 13;
                            string = "";
                            state = 12;
                            continue outer;
                        case 12:
                            strings[index] = interned;
                            index = 14;
                            string = "";
                            state = 13;
                            continue outer;
                        case 13:
                            strings[index] = interned;
                            index = 15;
                            string = "";
                            state = 14;
                            continue outer;
                        case 14:
                            strings[index] = interned;
                            index = 16;
                            string = "";
                            state = 15;
                            continue outer;
                        case 15:
                            strings[index] = interned;
                            index = 17;
                            string = "";
                            state = 16;
                            continue outer;
                        case 16:
                            strings[index] = interned;
                            return strings;
                        default:
                            strings[index] = interned;
                            index = 1;
                            string = "";
                            state = 0;
                            continue outer;
                    }
                }
                phase = 0;
            }
        }
    }

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private UserInfoManager() {
    }

    /**
     * Synchronized so that two threads calling this together cannot each create an instance with
     * its own separate cache.
     */
    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }

        return instance;
    }

    /**
     * Cache-aside lookup: a hit returns the cached object without touching the store. A miss asks
     * UserStore and caches only a non-null result, so an unknown id goes to the store again on
     * every call.
     */
    public final InternalUserInfo getUser(long uid) {
        InternalUserInfo user = this.getCachedUser(uid);
        if (user == null) {
            user = UserStore.getUser(uid);
            if (user != null) {
                this.cacheUser(user);
            }
        }

        return user;
    }

    /**
     * Converts the name and app key to a numeric id with UserIdUtils and then follows the same
     * cache-then-store path as getUser.
     */
    public final InternalUserInfo getUserByName(String name, String appKey) {
        long userId = UserIdUtils.getUserId(name, appKey);
        InternalUserInfo user = this.getCachedUser(userId);
        if (user == null) {
            user = UserStore.getUser(userId);
            if (user != null) {
                this.cacheUser(user);
            }
        }

        return user;
    }

    /**
     * Returns null when uids is null and an empty list when it is empty. Otherwise ids are
     * resolved in input order, duplicates collapse into one entry, and ids that neither the cache
     * nor the store can supply are dropped from the result.
     */
    public final List<InternalUserInfo> getUsers(Collection<Long> uids) {
        List<InternalUserInfo> result = null;
        if (uids != null) {
            // LinkedHashMap preserves the order of first appearance; putAll later replaces the
            // null placeholders without moving them, because re-putting an existing key keeps its
            // position.
            Map<Long, InternalUserInfo> users = new LinkedHashMap<>();
            Map<Long, InternalUserInfo> unsaved = new HashMap<>();
            result = new ArrayList<>();
            for (long uid : uids) {
                InternalUserInfo user = this.getCachedUser(uid);
                users.put(uid, user);
                if (user == null) {
                    // Each cache miss becomes a key with a null value; this map is handed to
                    // UserStore.loadUsers, and its values after that call are what gets cached and
                    // merged.
                    unsaved.put(uid, null);
                }
            }

            // UserStore is only consulted when at least one id missed, so an all-cached request
            // never reaches the store.
            if(unsaved.size() > 0) {
                UserStore.loadUsers(unsaved);
                // cacheAll skips entries whose value is still null, so ids the store did not fill
                // stay uncached.
                this.cacheAll(unsaved);
                users.putAll(unsaved);
            }

            result.addAll(users.values());
            // Example: uids [5, 7, 5] with 5 cached and 7 not gives users {5: u5, 7: null}; if
            // loadUsers fills 7 the result is [u5, u7], otherwise the null is removed here and the
            // result is [u5].
            result.removeAll(Collections.singleton(null));
        }
        return result;
    }

    /**
     * The return value is UserStore.saveUserInfo's result, and false for a null user. A successful
     * save refreshes an existing cached copy through updateFrom with all three flags false; a user
     * not yet cached is not added.
     */
    public final boolean saveUser(InternalUserInfo user) {
        boolean retValue = false;
        if (user != null) {
            boolean count = UserStore.saveUserInfo(user, true, false, false, false);
            retValue = count;
            if (count) {
                InternalUserInfo cachedUser = this.getCachedUser(user.getUserID());
                if (cachedUser != null) {
                    cachedUser.updateFrom(user, false, false, false);
                }
            }
        }

        return retValue;
    }

    /**
     * Returns true whenever the list is non-null, without checking what UserStore.saveUsers did.
     * The override flag goes only to the store, while the other three flags are passed to both the
     * store and updateFrom on each cached copy.
     */
    public final boolean saveUsers(List<InternalUserInfo> users, boolean override, boolean restoreRelation, boolean resetSpecialFlags, boolean notifyEvent) {
        boolean retValue = false;
        if (users != null) {
            UserStore.saveUsers(users, override, restoreRelation, resetSpecialFlags, notifyEvent);

            for (InternalUserInfo user : users) {
                InternalUserInfo cachedUser = this.getCachedUser(user.getUserID());
                if (cachedUser != null) {
                    cachedUser.updateFrom(user, restoreRelation, resetSpecialFlags, notifyEvent);
                }
            }

            retValue = true;
        }

        return retValue;
    }

    /**
     * attribute must be non-null because its entries are iterated. Every entry is stored under its
     * own key in the store, and only the recognised UserInfo.Field keys are then applied to a
     * cached copy.
     */
    public final void updateUserInfo(final long userId, final Map<String, Object> attribute) {
        ContentValues values = new ContentValues();

        for (Map.Entry<String, Object> entry : attribute.entrySet()) {
            // The extras value is serialized to JSON. Every other value is stored as
            // String.valueOf, so a null value is written as the text "null" and a gender Integer
            // such as 1 is written as "1".
            if (UserInfo.Field.extras.toString().equals(entry.getKey())) {
                values.put(entry.getKey(), JsonUtils.toJson(entry.getValue()));
            } else {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        UserStore.updateUser(values, userId);
        InternalUserInfo cachedUser = this.getCachedUser(userId);
        if (cachedUser != null) {
            if (attribute.containsKey(UserInfo.Field.address.toString())) {
                cachedUser.setAddress((String)attribute.get(UserInfo.Field.address.toString()));
            }
            if (attribute.containsKey(UserInfo.Field.birthday.toString())) {
                cachedUser.setBirthdayString((String)attribute.get(UserInfo.Field.birthday.toString()));
            }
            if (attribute.containsKey(UserInfo.Field.gender.toString())) {
                // The cached gender expects an Integer here, while the store already received its
                // string form; a value of any other type fails this cast after the store has been
                // written.
                cachedUser.setGender(UserInfo.Gender.get((Integer)attribute.get(UserInfo.Field.gender.toString())));
            }
            if (attribute.containsKey(UserInfo.Field.region.toString())) {
                cachedUser.setRegion((String)attribute.get(UserInfo.Field.region.toString()));
            }
            if (attribute.containsKey(UserInfo.Field.nickname.toString())) {
                cachedUser.setNickname((String)attribute.get(UserInfo.Field.nickname.toString()));
            }
            if (attribute.containsKey(UserInfo.Field.signature.toString())) {
                cachedUser.setSignature((String)attribute.get(UserInfo.Field.signature.toString()));
            }
            if (attribute.containsKey(UserInfo.Field.extras.toString())) {
                // The raw map is kept on the cached object, while the store holds its JSON text.
                cachedUser.setUserExtras((Map)attribute.get(UserInfo.Field.extras.toString()));
            }
        }
    }

    /**
     * Like the other single-field updaters below, writes one key for one id with
     * UserStore.updateUser, then copies the value onto a cached object if there is one. It returns
     * true without inspecting the store result.
     */
    public final boolean updateNickname(long uid, String nickname) {
        ContentValues values = new ContentValues();
        values.put(strings[15], nickname);
        UserStore.updateUser(values, uid);
        InternalUserInfo cachedUser = this.getCachedUser(uid);
        if (cachedUser != null) {
            cachedUser.setNickname(nickname);
        }

        return true;
    }

    public final boolean updateRegion(long uid, String region) {
        ContentValues values = new ContentValues();
        values.put(strings[1], region);
        UserStore.updateUser(values, uid);
        InternalUserInfo cachedUser = this.getCachedUser(uid);
        if (cachedUser != null) {
            cachedUser.setRegion(region);
        }

        return true;
    }

    public final boolean updateAddress(long uid, String address) {
        ContentValues values = new ContentValues();
        values.put(strings[0], address);
        UserStore.updateUser(values, uid);
        InternalUserInfo cachedUser = this.getCachedUser(uid);
        if (cachedUser != null) {
            cachedUser.setAddress(address);
        }

        return true;
    }

    public final boolean updateBirthday(long uid, String birthday) {
        ContentValues values = new ContentValues();
        values.put(strings[17], birthday);
        UserStore.updateUser(values, uid);
        InternalUserInfo cachedUser = this.getCachedUser(uid);
        if (cachedUser != null) {
            cachedUser.setBirthdayString(birthday);
        }

        return true;
    }

    public final boolean updateSignature(long uid, String signature) {
        ContentValues values = new ContentValues();
        values.put(strings[4], signature);
        UserStore.updateUser(values, uid);
        InternalUserInfo cachedUser = this.getCachedUser(uid);
        if (cachedUser != null) {
            cachedUser.setSignature(signature);
        }

        return true;
    }

    /**
     * gender must be non-null. Its enum ordinal is stored as text, for example an ordinal of 2
     * becomes "2", while the cached copy receives the enum itself.
     */
    public final boolean updateGender(long uid, UserInfo.Gender gender) {
        String strGender = String.valueOf(gender.ordinal());
        ContentValues values = new ContentValues();
        values.put(strings[11], strGender);
        UserStore.updateUser(values, uid);
        InternalUserInfo cachedUser = this.getCachedUser(uid);
        if (cachedUser != null) {
            cachedUser.setGender(gender);
        }

        return true;
    }

    public final boolean updateCustomField(long uid, String customField) {
        ContentValues values = new ContentValues();
        values.put(strings[10], customField);
        UserStore.updateUser(values, uid);
        InternalUserInfo cachedUser = this.getCachedUser(uid);
        if (cachedUser != null) {
            cachedUser.setCustomField(customField);
        }

        return true;
    }

    /**
     * Booleans are stored as 1 or 0; the cached copy takes the boolean, whereas updateStarFlag and
     * updateBlockFlag pass the integer form to their setters.
     */
    public final boolean updateTopFlag(long userId, boolean isTop) {
        int topFlag = isTop?1:0;
        ContentValues values = new ContentValues();
        values.put(strings[6], topFlag);
        UserStore.updateUser(values, userId);
        InternalUserInfo cachedUser = this.getCachedUser(userId);
        if (cachedUser != null) {
            cachedUser.setTopFlag(isTop);
        }

        return true;
    }

    public final boolean updateStarFlag(long userId, boolean isStarred) {
        int starFlag = isStarred?1:0;
        ContentValues values = new ContentValues();
        values.put(strings[3], starFlag);
        UserStore.updateUser(values, userId);
        InternalUserInfo cachedUser = this.getCachedUser(userId);
        if (cachedUser != null) {
            cachedUser.setStarFlag(starFlag);
        }

        return true;
    }

    /**
     * Returns whatever UserStore.getNoDisturb reports for the id; this reads the store directly
     * and bypasses the cache.
     */
    public static int getStarFlag(long userId) {
        return UserStore.getNoDisturb(userId);
    }

    public final boolean updateNoteName(long userId, String memoName) {
        ContentValues values = new ContentValues();
        values.put(strings[2], memoName);
        UserStore.updateUser(values, userId);
        InternalUserInfo cachedUser = this.getCachedUser(userId);
        if (cachedUser != null) {
            cachedUser.setNotename(memoName);
        }

        return true;
    }

    /**
     * Delegates to UserStore.getNotename for the id; the cache is not consulted.
     */
    public static String getUsername(long userId) {
        return UserStore.getNotename(userId);
    }

    public final boolean updateNoteText(long userId, String memoText) {
        ContentValues values = new ContentValues();
        values.put(strings[7], memoText);
        UserStore.updateUser(values, userId);
        InternalUserInfo cachedUser = this.getCachedUser(userId);
        if (cachedUser != null) {
            cachedUser.setNoteText(memoText);
        }

        return true;
    }

    /**
     * Delegates to UserStore.getNoteText for the id; the cache is not consulted.
     */
    public static String getAppKey(long userId) {
        return UserStore.getNoteText(userId);
    }

    public final boolean updateBlockFlag(long userId, boolean block) {
        int blockFlag = (block?1:0);
        ContentValues values = new ContentValues();
        values.put(strings[13], blockFlag);
        UserStore.updateUser(values, userId);
        InternalUserInfo cachedUser = this.getCachedUser(userId);
        if (cachedUser != null) {
            cachedUser.setBlockFlag(blockFlag);
        }

        return true;
    }

    public final boolean updateAvatarPath(long userId, String avatarPath) {
        ContentValues values = new ContentValues();
        values.put(strings[9], avatarPath);
        UserStore.updateUser(values, userId);
        InternalUserInfo cachedUser = this.getCachedUser(userId);
        if (cachedUser != null) {
            cachedUser.setAvatarPath(avatarPath);
        }

        return true;
    }

    /**
     * One bulk store update covers all ids, and each id is then looked up in the cache. userIds
     * must be non-null because it is iterated after the store call.
     */
    public final boolean updateStarFlags(Collection<Long> userIds, boolean isStarred) {
        int i = isStarred?1:0;
        ContentValues values = new ContentValues();
        values.put(strings[3], i);
        UserStore.updateUsersByIds(userIds, values);

        for (long userId : userIds) {
            InternalUserInfo cachedUser = this.getCachedUser(userId);
            if (cachedUser != null) {
                cachedUser.setStarFlag(i);
            }
        }

        return true;
    }

    /**
     * Same pattern as updateStarFlags, storing 1 for block and 0 otherwise under the key in
     * strings[13].
     */
    public final boolean updateBlockFlags(Collection<Long> userIds, boolean block) {
        int i = (block?1:0);
        ContentValues values = new ContentValues();
        values.put(strings[13], i);
        UserStore.updateUsersByIds(userIds, values);

        for (long userId : userIds) {
            InternalUserInfo cachedUser = this.getCachedUser(userId);
            if (cachedUser != null) {
                cachedUser.setBlockFlag(i);
            }
        }

        return true;
    }

    /**
     * Writes 0 under strings[6] and empty text under strings[2] and strings[7] for the given ids,
     * and resets the matching cached fields to false and empty text.
     */
    public final boolean resetNotes(Collection<Long> userIds) {
        ContentValues values = new ContentValues();
        values.put(strings[6], 0);
        values.put(strings[2], "");
        values.put(strings[7], "");
        UserStore.updateUsersByIds(userIds, values);

        for (long userId : userIds) {
            InternalUserInfo cachedUser = this.getCachedUser(userId);
            if (cachedUser != null) {
                cachedUser.setTopFlag(false);
                cachedUser.setNotename("");
                cachedUser.setNoteText("");
            }
        }

        return true;
    }

    /**
     * The store update is not limited to an id list, so every cached user is reset instead of
     * being looked up one id at a time.
     */
    public final boolean clearBlockFlags() {
        ContentValues values = new ContentValues();
        values.put(strings[13], 0);
        DbUtil.update(strings[5], values, strings[12], null);

        // Null values from the cache are skipped, so the loop tolerates a cache that reports empty
        // slots.
        Collection<InternalUserInfo> cachedUsers = cache.values();
        for (InternalUserInfo userInfo : cachedUsers) {
            if (userInfo != null) {
                userInfo.setBlockFlag(0);
            }
        }

        return true;
    }

    /**
     * Same pattern as clearBlockFlags, writing 0 under strings[3] with strings[16] as the third
     * argument to DbUtil.update.
     */
    public final boolean clearStarFlags() {
        ContentValues values = new ContentValues();
        values.put(strings[3], 0);
        DbUtil.update(strings[5], values, strings[16], null);

        Collection<InternalUserInfo> cachedUsers = cache.values();
        for (InternalUserInfo userInfo : cachedUsers) {
            if (userInfo != null) {
                userInfo.setStarFlag(0);
            }
        }

        return true;
    }

    /**
     * Applies the same three values as resetNotes, but through DbUtil.update with strings[8] as
     * the third argument rather than an id list, and resets every cached user accordingly.
     */
    public final boolean clearAllNotes() {
        ContentValues values = new ContentValues();
        values.put(strings[6], 0);
        values.put(strings[2], "");
        values.put(strings[7], "");
        DbUtil.update(strings[5], values, strings[8], null);

        Collection<InternalUserInfo> cachedUsers = cache.values();
        for (InternalUserInfo userInfo : cachedUsers) {
            if (userInfo != null) {
                userInfo.setTopFlag(false);
                userInfo.setNotename("");
                userInfo.setNoteText("");
            }
        }

        return true;
    }

    /**
     * Returns true for any non-null map, whatever the transaction does, and false for null without
     * touching the store. Every entry writes 1 under strings[6]; the memo name and memo text are
     * added to that entry's write only when they are present.
     */
    public final boolean updateContactInfos(final Map<Long, JsonModels.ContactInfoEntity> contactInfos) {
        boolean result = false;
        if (contactInfos != null) {
            result = true;
            final ContentValues values = new ContentValues();
            // This shared base holds only the value common to all entries; execInTransaction
            // copies it for each contact before adding that contact's fields.
            values.put(strings[6], 1);
            DbUtil.runInTransaction(new DbUtil.TransactionCallback() {

                // Inside the anonymous class this table shadows the outer strings field, so every
                // strings[...] reference in execInTransaction indexes these five entries and not
                // the eighteen outer ones.
                private static final String[] strings = decodeStrings();

                // Decodes the XOR-obfuscated string table.
                private static String[] decodeStrings() {
                    // Filled in the same order-driven way as the outer table: default fills slot
                    // 0, cases 0 to 2 fill slots 1 to 3, and case 3 fills slot 4 and returns.
                    String[] strings = new String[5];
                    String string = "";
                    int state = -1;
                    int index = 0;
                    outer:
                    while (true) {
                        char[] chars = string.toCharArray();
                        int length = chars.length;
                        int pos = 0;
                        int phase;
                        if (length <= 1) {
                            phase = 0;
                        } else {
                            phase = 1;
                        }

                        while (true) {
                            if (phase == 0) {
                                int charIndex = pos;
                                char[] buffer = chars;
                                while (true) {
                                    char c = buffer[pos];
                                    int key;
                                    // The same position-modulo-5 key cycle as the outer table, but
                                    // with its own five key values.
                                    switch (charIndex % 5) {
                                        case 0:
                                            key = 8;
                                            break;
                                        case 1:
                                            key = 111;
                                            break;
                                        case 2:
                                            key = 67;
                                            break;
                                        case 3:
                                            key = 25;
                                            break;
                                        default:
                                            key = 14;
                                            break;
                                    }

                                    buffer[pos] = (char) (key ^ c);
                                    pos = charIndex + 1;
                                    if (length != 0) {
                                        break;
                                    }

                                    buffer = chars;
                                    charIndex = pos;
                                    pos = length;
                                }
                                phase = 1;
                                continue;
                            }

                            if (length <= pos) {
                                String interned = new String(chars).intern();
                                switch (state) {
                                    case 0:
                                        strings[index] = interned;
                                        string = "";
                                        index = 2;
                                        state = 1;
                                        continue outer;
                                    case 1:
                                        strings[index] = interned;
                                        string = "";
                                        index = 3;
                                        state = 2;
                                        continue outer;
                                    case 2:
                                        strings[index] = interned;
                                        index = 4;
                                        string = "";
                                        state = 3;
                                        continue outer;
                                    case 3:
                                        strings[index] = interned;
                                        return strings;
                                    default:
                                        strings[index] = interned;
                                        string = "";
                                        index = 1;
                                        state = 0;
                                        continue outer;
                                }
                            }
                            phase = 0;
                        }
                    }
                }

                @Override
                public final Object execInTransaction(Database database) throws JMessageException {
                    // All entries are written inside the single transaction
                    // DbUtil.runInTransaction provides; the method returns null once the iterator
                    // is exhausted.
                    Iterator<Map.Entry<Long, JsonModels.ContactInfoEntity>> iterator = contactInfos.entrySet().iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            return null;
                        }
                        Map.Entry<Long, JsonModels.ContactInfoEntity> entry = iterator.next();
                        long uid = entry.getKey();
                        JsonModels.ContactInfoEntity contactInfo = entry.getValue();
                        // Each contact gets its own copy so memo fields of one entry do not leak into the next.
                        ContentValues entryValues = new ContentValues(values);
                        // A null entry value still gets the shared strings[6] write; only its memo
                        // fields are skipped.
                        if (contactInfo != null && contactInfo.memo_name != null) {
                            entryValues.put(strings[2], contactInfo.memo_name);
                        }

                        if (contactInfo != null && contactInfo.memo_others != null) {
                            entryValues.put(strings[4], contactInfo.memo_others);
                        }

                        UserStore.updateUser(entryValues, uid);
                        InternalUserInfo cachedUser = UserInfoManager.this.getCachedUser(uid);
                        if (cachedUser != null) {
                            // The cached copy is marked with setTopFlag(true) even when the entry
                            // carries no memo fields, matching the 1 written to the store for
                            // every entry.
                            cachedUser.setTopFlag(true);
                            if (contactInfo != null && contactInfo.memo_name != null) {
                                cachedUser.setNotename(contactInfo.memo_name);
                            }

                            if (contactInfo != null && contactInfo.memo_others != null) {
                                cachedUser.setNoteText(contactInfo.memo_others);
                            }
                        }

                        // Logs each entry with strings[3] as the first argument and a message of
                        // strings[0], the uid, strings[1] and the exact values written for that
                        // entry.
                        Logger.log(strings[3], new StringBuilder(strings[0]).append(uid).append(strings[1]).append(entryValues).toString());
                    }
                }
            });
        }

        return result;
    }

    /**
     * Stores the integer unchanged and mirrors it onto a cached copy; the method returns true
     * without inspecting the store result.
     */
    public final boolean updateVerifyFlag(long uid, int verifyFlag) {
        ContentValues values = new ContentValues();
        values.put(strings[14], verifyFlag);
        UserStore.updateUser(values, uid);
        InternalUserInfo cachedUser = this.getCachedUser(uid);
        if (cachedUser != null) {
            cachedUser.setVerifyFlag(verifyFlag);
        }

        return true;
    }

    /**
     * Delegates to UserStore.getFriendFlag; the cache is not consulted.
     */
    public static int getVerifyFlag(long userId) {
        return UserStore.getFriendFlag(userId);
    }

    /**
     * Differs from saveUser in calling UserStore.saveUser and ignoring its outcome, so any
     * non-null user yields true; a cached copy is refreshed with updateFrom and all flags false.
     */
    public final boolean updateUser(InternalUserInfo user) {
        boolean retValue = false;
        if (user != null) {
            UserStore.saveUser(user);
            InternalUserInfo cachedUser = this.getCachedUser(user.getUserID());
            if (cachedUser != null) {
                cachedUser.updateFrom(user, false, false, false);
            }
            retValue = true;
        }

        return retValue;
    }

    /**
     * After clearing, each user is reloaded from UserStore on its next getUser, getUserByName or
     * getUsers call; objects handed out earlier stop receiving updates.
     */
    public final void clearCache() {
        cache.clear();
    }

    /**
     * Null users are not cached, so the cache never holds a null value put by this method.
     */
    private boolean cacheUser(InternalUserInfo user) {
        boolean retValue = false;
        if (user != null) {
            cache.put(user.getUserID(), user);
            retValue = true;
        }

        return retValue;
    }

    /**
     * Entries with a null key or a null value are skipped, which leaves ids that
     * UserStore.loadUsers did not fill uncached; the method always returns true.
     */
    private boolean cacheAll(Map<Long, InternalUserInfo> userInfoMap) {
        for (Map.Entry<Long, InternalUserInfo> entry : userInfoMap.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                cache.put(entry.getKey(), entry.getValue());
            }
        }
        return true;
    }

    /**
     * Autoboxes the id to a Long key; a miss returns whatever the cache returns for an absent key,
     * which the callers treat as null.
     */
    private InternalUserInfo getCachedUser(long uid) {
        return cache.get(uid);
    }

    /**
     * Static store lookups that do not read or fill the cache, so their results can differ from
     * in-memory changes only while the store and cache disagree.
     */
    public static long findUserId(SQLiteDatabase db, String userName) {
        return UserStore.getUserIdByName(db, userName);
    }

    public static String[] getUserAttributes(long userId) {
        // Delegates to UserStore.getUserNameAndAppKey and returns its array as is.
        return UserStore.getUserNameAndAppKey(userId);
    }

    /**
     * Returns whatever UserStore.getBlacklist reports for the id.
     */
    public static int getSyncFlag(long userId) {
        return UserStore.getBlacklist(userId);
    }

    /**
     * Unlike getUserByName, this asks the store directly instead of computing the id with
     * UserIdUtils.
     */
    public static long findUserIdByName(String userName, String appKey) {
        return UserStore.queryUserId(userName, appKey);
    }

    /**
     * Returns UserStore's list of public UserInfo objects, not the cached InternalUserInfo
     * instances.
     */
    public static List<UserInfo> getAllUsers() {
        return UserStore.getAllUsers();
    }

}
