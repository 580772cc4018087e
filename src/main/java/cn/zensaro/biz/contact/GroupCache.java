/*
 * Keeps stored group data and an LRU cache of GroupInfo2 objects in step. The static methods pass
 * straight through to GroupDao or GroupMemberDao. The instance methods, reached through the
 * getInstance singleton, mostly write through a DAO first and, when that write reports success,
 * patch the cached copy if one is loaded. Reads go through getGroupInfo, which fills the cache
 * from GroupInfoDao on a miss. Successful member saves also call updateGroupName, which may
 * rebuild the group conversation's title; column keys come from the strings table built once in
 * the static block.
 */
package cn.zensaro.biz.contact;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.zensaro.biz.MessageClock;
import cn.zensaro.biz.chatroom.GroupEntity;
import cn.zensaro.biz.chatroom.GroupInfo2;
import cn.zensaro.biz.chatroom.GroupMemberEntity;
import cn.zensaro.biz.conversation.GroupDao;
import cn.zensaro.biz.conversation.GroupInfoDao;
import cn.zensaro.biz.conversation.GroupMemberDao;
import cn.zensaro.core.log.Logger;
import cn.zensaro.support.cache.Cache;
import cn.zensaro.support.cache.impl.LruCache;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupAnnouncement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GroupCache {

  /**
   * Created lazily by getInstance under the class lock.
   */
  private static GroupCache instance;
  /**
   * Keyed by group id; only getGroupInfo adds entries, the update methods only modify entries
   * already present, and clear empties it.
   */
  private Cache<Long, GroupInfo2> cache = new LruCache<>();
  private final static String tag = GroupCache.class.getSimpleName();
  /**
   * Column and log keys, looked up by index; filled once by the static block and not reassigned.
   */
  private final static String[] strings;

  // Decodes the obfuscated string constants.
  static {
    String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", ""};
    for (int index = 0; index < encoded.length; index++) {
      char[] data = encoded[index].toCharArray();
      for (int pos = 0; pos < data.length; pos++) {
        // The key has five entries and is cycled by position, so character 7 is XORed with key
        // entry 7 % 5 = 2.
        data[pos] = (char) (data[pos] ^ new char[] {33, 99, 13, 2, 101}[pos % 5]);
      }
      // Interned so the decoded keys share the pooled String instances.
      encoded[index] = new String(data).intern();
    }
    strings = encoded;
  }

  private GroupCache() {

  }

  /**
   * Synchronized so that concurrent first calls cannot create two instances.
   */
  public synchronized static GroupCache getInstance() {
    if (instance == null) {
      instance = new GroupCache();
    }
    return instance;
  }

  public static void updateFlag(long groupId, int flag) {
    GroupDao.writeFlag(groupId, flag);
  }

  /**
   * Both values go into one ContentValues and are written together for the given group and setting
   * type.
   */
  public static void updateSetting(long groupId, int type, boolean always, long updateTime) {
    ContentValues values = new ContentValues();
    values.put(strings[1], Boolean.valueOf(always));
    values.put(strings[0], Long.valueOf(updateTime));
    GroupDao.writeSetting(groupId, type, values);
  }

  public static void refreshGroup(GroupEntity groupEntity) {
    // Only an existing row is updated; a group with no entry is not inserted here.
    if (GroupDao.hasEntry(groupEntity.getGroupID())) {
      GroupDao.updateEntity(groupEntity);
    }
  }

  public static void removeGroup(long groupId) {
    GroupDao.delete(groupId);
  }

  public static <T extends GroupAnnouncement> void saveAnnouncements(long groupId,
      Collection<T> announcements) {
    // Short-circuit order matters: with no entry the announcements are inserted directly, and with
    // an entry they are inserted only if its delete succeeds, so a failed delete skips the insert.
    if (!GroupDao.hasEntry(groupId) || GroupDao.delete(groupId)) {
      GroupDao.insertAnnouncements(announcements);
    }
  }

  public static List<GroupEntity> loadGroupMembers(long groupId) {
    // A fresh list is handed to the DAO to fill and is returned as the result.
    return GroupDao.queryEntities(new ArrayList(), groupId);
  }

  public static List<GroupAnnouncement> loadAnnouncements(long groupId) {
    return GroupDao.queryAnnouncements(new ArrayList(), groupId);
  }

  public static boolean isInvalidGroup(long groupId) {
    // A group counts as invalid when it has no member record at all or the record holds no
    // members.
    return !GroupMemberDao.exists(groupId) || !GroupMemberDao.hasMembers(groupId);
  }

  public static boolean isGroupMissing(long groupId) {
    return !GroupDao.hasEntry(groupId);
  }

  private GroupInfo2 getCachedGroup(long groupId) {
    return cache.get(Long.valueOf(groupId));
  }

  private void updateGroupName(long groupId) {
    GroupInfo2 groupInfo = getGroupInfo(groupId);
    Conversation conversation = ConversationManager.getInstance()
        .findGroupConversation(groupId);
    // The title is rebuilt only when info is loaded with an empty name, a group conversation
    // exists, and its title is empty, equals the target id ignoring case, or the group has at most
    // five members; for example, a four-member group is retitled even when its title is custom.
    if (groupInfo != null && TextUtils.isEmpty(groupInfo.getGroupName()) && conversation != null
        && (TextUtils.isEmpty(conversation.getTitle())
        || conversation.getTitle().equalsIgnoreCase(conversation.getTargetId())
        || groupInfo.getMembers().size() <= 5)) {
      Logger.info(tag, strings[10]);
      ConversationManager.getInstance().setTitle(ConversationType.group, String.valueOf(groupId),
          "", groupInfo.buildTitle(conversation.getTitle()));
    }
  }

  /**
   * On a cache miss this loads from GroupInfoDao and caches under the loaded object's id; a null
   * result is returned uncached, so the next call queries storage again.
   */
  public final synchronized GroupInfo2 getGroupInfo(long groupId) {
    GroupInfo2 groupInfo = getCachedGroup(groupId);
    if (groupInfo == null) {
      groupInfo = GroupInfoDao.query(groupId);
      if (groupInfo != null && groupInfo != null) {
        cache.put(Long.valueOf(groupInfo.getGroupID()), groupInfo);
      }
    }
    return groupInfo;
  }

  public final void updateGroupId(long groupId, long newGroupId) {
    // Nothing changes when the stored id already equals newGroupId or the replace fails.
    long oldGroupId = GroupMemberDao.queryGroupId(groupId);
    if (oldGroupId != newGroupId && GroupMemberDao
        .replaceGroupId(groupId, oldGroupId, newGroupId)) {
      // The cache entry is still looked up by groupId, not by either of the ids being swapped.
      GroupInfo2 groupInfo = getCachedGroup(groupId);
      if (groupInfo != null) {
        groupInfo.changeGroupId(oldGroupId, newGroupId);
      }
    }
  }

  public final void updateGroupNameValue(long groupId, long ownerId,
      String groupName) {
    // A null name skips both the storage write and the cache update.
    if (groupName != null && GroupMemberDao.writeGroupName(groupId, ownerId, groupName)) {
      GroupInfo2 groupInfo = getCachedGroup(groupId);
      if (groupInfo != null) {
        groupInfo.applyGroupName(ownerId, groupName);
      }
    }
  }

  public final void updateMembers(long groupId, Collection<Long> memberIds) {
    if (memberIds != null) {
      GroupInfo2 groupInfo = getCachedGroup(groupId);
      // If the current user's uid is in the list, every member of the group is deleted and the
      // cached members are set to null; otherwise only the listed ids are removed.
      if (memberIds.contains(Long.valueOf(MessageClock.getMyUid()))) {
        GroupMemberDao.deleteMembers(groupId);
        if (groupInfo != null) {
          groupInfo.setMembers(null);
        }
      } else if (GroupMemberDao.deleteMembersByIds(groupId, memberIds)
          && groupInfo != null) {
        groupInfo.dropMembers(memberIds);
      }
    }
  }

  /**
   * A null or empty uid list does nothing; otherwise one column is set to level for every listed
   * uid.
   */
  public final void updateMemberLevel(long groupId, List<Long> uids, int level) {
    if (uids != null && uids.size() > 0) {
      ContentValues values = new ContentValues();
      values.put(strings[9], Integer.valueOf(level));
      if (GroupMemberDao.updateMemberValues(groupId, uids, values)) {
        GroupInfo2 groupInfo = getCachedGroup(groupId);
        if (groupInfo != null) {
          groupInfo.setMemberLevel(uids, level);
        }
      }
    }
  }

  /**
   * Same flow as updateMemberLevel, but it writes the silence flag into a different column.
   */
  public final void updateMemberSilence(long groupId, List<Long> uids, boolean silence) {
    if (uids != null && uids.size() > 0) {
      ContentValues values = new ContentValues();
      values.put(strings[11], Boolean.valueOf(silence));
      if (GroupMemberDao.updateMemberValues(groupId, uids, values)) {
        GroupInfo2 groupInfo = getCachedGroup(groupId);
        if (groupInfo != null) {
          groupInfo.setMemberSilence(uids, silence);
        }
      }
    }
  }

  public final void updateMembersInfo(long groupId,
      Map<Long, GroupMemberEntity> members) {
    // A non-null map replaces the members when no member record exists yet or canReplaceMembers
    // allows it; a null map deletes every member instead.
    GroupInfo2 groupInfo = getCachedGroup(groupId);
    if (members != null) {
      if ((!GroupMemberDao.exists(groupId) || GroupMemberDao.canReplaceMembers(groupId))
          && GroupMemberDao.saveMembers(groupId, members.values())) {
        if (groupInfo != null) {
          groupInfo.setMembers(members);
          // Runs after setMembers so it works on the new member map.
          groupInfo.refreshMembers();
        }
        // Runs after the stored members change, since the title rule depends on the member count.
        updateGroupName(groupId);
      }
    } else {
      GroupMemberDao.deleteMembers(groupId);
      if (groupInfo != null) {
        groupInfo.setMembers(null);
      }
    }
  }

  public final void clear() {
    cache.clear();
  }

  /**
   * Returns false only when the storage update fails; each known key present in values is then
   * copied onto the cached object, and absent keys leave its fields as they are.
   */
  public final boolean updateGroupValues(long groupId, ContentValues values) {
    boolean result = true;
    if (GroupInfoDao.updateValues(groupId, values)) {
      GroupInfo2 groupInfo = getCachedGroup(groupId);
      if (groupInfo != null) {
        if (values.containsKey(strings[5])) {
          groupInfo.setText(values.getAsString(strings[5]));
        }
        if (values.containsKey(strings[8])) {
          groupInfo.setSubText(values.getAsString(strings[8]));
        }
        if (values.containsKey(strings[2])) {
          groupInfo.setNumber(values.getAsInteger(strings[2]).intValue());
        }
        if (values.containsKey(strings[7])) {
          groupInfo.setOptionalNumber(values.getAsInteger(strings[7]));
        }
        if (values.containsKey(strings[6])) {
          groupInfo.setExtraText(values.getAsString(strings[6]));
        }
        if (values.containsKey(strings[3])) {
          groupInfo.setSubNumber(values.getAsInteger(strings[3]).intValue());
        }
        if (values.containsKey(strings[4])) {
          groupInfo.setExtraNumber(values.getAsInteger(strings[4]).intValue());
        }
      }
    } else {
      result = false;
    }
    return result;
  }

  /**
   * A null group returns false without touching storage.
   */
  public final boolean updateGroupInfo(GroupInfo2 aGroup,
      boolean updateAllMember, boolean preserveMembers) {
    boolean result = true;
    if (aGroup == null || !GroupInfoDao
        .save(aGroup, updateAllMember, preserveMembers)) {
      result = false;
    } else {
      GroupInfo2 groupInfo = getCachedGroup(aGroup.getGroupID());
      if (groupInfo != null) {
        // Uses the same flags as the save so the cached copy follows the stored result.
        groupInfo.mergeFrom(aGroup, updateAllMember, preserveMembers);
      }
    }
    return result;
  }

  public final void addMembersInfo(long groupId,
      Map<Long, GroupMemberEntity> members) {
    // Members are only added to a group whose member record already exists; members is
    // dereferenced in that case, so it must not be null then.
    if (GroupMemberDao.exists(groupId) && GroupMemberDao
        .saveMembers(groupId, members.values())) {
      GroupInfo2 groupInfo = getCachedGroup(groupId);
      if (groupInfo != null) {
        // Adds to the cached members rather than replacing them as updateMembersInfo does.
        groupInfo.putMembers(members);
      }
      updateGroupName(groupId);
    }
  }
}
