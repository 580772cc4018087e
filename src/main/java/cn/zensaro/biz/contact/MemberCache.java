/*
 * Tracks which member ids are known for each group, in a map of sets that is filled lazily from
 * MemberDao under a storage key derived from the group id. The add methods run
 * BizHelper.trimOversizedSet on the set with that key before persisting through MemberDao and
 * return the DAO's Task. removeMembers filters the caller's id collection against the known set,
 * and cacheMember updates memory only.
 */
package cn.zensaro.biz.contact;

import cn.zensaro.biz.conversation.ConversationDao;
import cn.zensaro.biz.conversation.MemberDao;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.protocol.messages.MessageProto;
import cn.zensaro.core.log.Logger;
import cn.zensaro.core.task.Task;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MemberCache {

  private static MemberCache instance;
  /**
   * Group id to known member ids; each entry is created on first access and kept until clear.
   */
  private Map<Long, Set<Long>> groupMembers;
  private final static String[] strings;

  // Decodes the obfuscated string constants.
  static {
    String[] encoded = {"", "", "", "", "", ""};
    for (int index = 0; index < encoded.length; index++) {
      char[] data = encoded[index].toCharArray();
      for (int pos = 0; pos < data.length; pos++) {
        data[pos] = (char) (data[pos] ^ new char[] {23, 28, 67, 62, 13}[pos % 5]);
      }
      encoded[index] = new String(data).intern();
    }
    strings = encoded;
  }

  private MemberCache() {
    groupMembers = new HashMap<Long, Set<Long>>();
  }

  public synchronized static MemberCache getInstance() {
    if (instance == null) {
      instance = new MemberCache();
    }
    return instance;
  }

  private Set<Long> loadMembers(long groupId) {
    Set<Long> members = groupMembers.get(Long.valueOf(groupId));
    if (members == null) {
      // The loaded set is stored in the map, so later adds through loadMembers change this same
      // cached set.
      members = MemberDao.loadIds(keyOf(groupId));
      groupMembers.put(Long.valueOf(groupId), members);
    }
    return members;
  }

  // Storage key for a group; a zero id uses a fixed key.
  private static String keyOf(long groupId) {
    // A nonzero id gives a prefix followed by the hash of the id's decimal string; zero gives a
    // separate fixed key.
    return (0L != groupId) ? new StringBuilder(strings[0])
        .append(ConversationDao.computeHashId(String.valueOf(groupId), ""))
        .toString() : strings[1];
  }

  public final Task<Long> addMember(long groupId, long memberId, long minTime) {
    String key = keyOf(groupId);
    Set<Long> members = loadMembers(groupId);
    // Trimming happens before the add, so the new id is never trimmed in the same call.
    BizHelper.trimOversizedSet(members, key);
    // Returns null when the id is already known, so there is no duplicate insert; otherwise it
    // returns the DAO's insert task.
    return members.add(Long.valueOf(memberId)) ? MemberDao.insertId(memberId, minTime, key) : null;
  }

  public final Collection<Long> removeMembers(long groupId,
      Collection<Long> memberIds) {
    if (memberIds.isEmpty()) {
      Logger.info(strings[5], strings[3]);
    } else {
      Set<Long> members = loadMembers(groupId);
      Logger.info(strings[5],
          new StringBuilder(strings[2]).append(groupId).append(strings[4]).append(members)
              .toString());
      // Mutates and returns the caller's collection, leaving only unknown ids: {1, 2} against
      // known {2, 3} leaves {1}. The cached set is not changed.
      memberIds.removeAll(members);
    }
    return memberIds;
  }

  public final boolean containsMember(long groupId, long memberId) {
    Set<Long> members = loadMembers(groupId);
    return members != null ? members.contains(Long.valueOf(memberId)) : false;
  }

  public final Task<Void> addMembers(long groupId, Collection<MessageProto.Record> members) {
    Task<Void> task;
    if (members == null || members.isEmpty()) {
      // Null or empty input yields an already completed task with a null result and writes
      // nothing.
      task = Task.forResult(null);
    } else {
      String key = keyOf(groupId);
      BizHelper.trimOversizedSet(loadMembers(groupId), key);
      // Records are persisted, but the in-memory set is not updated here.
      task = MemberDao.insertRecords(members, key, groupId);
    }
    return task;
  }

  public final void clear() {
    groupMembers.clear();
  }

  public final void cacheMember(long groupId, long userId) {
    // Memory only; nothing is written to storage.
    loadMembers(groupId).add(userId);
  }
}
