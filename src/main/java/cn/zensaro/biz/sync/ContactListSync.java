/*
 * Turns contact-list sync events into updates of local friend, flag and conversation data.
 * processEvents runs first and fills the shared state: listType, four ID sets and a map of contact
 * infos. runSync then reads that state. When isServerSync is set, processEvents only takes
 * listType from the cursor, and runSync starts one full-list task chosen by that type. Otherwise
 * runSync fetches user names, or else group infos, for the collected IDs. Its callback then writes
 * block flags, star flags, contact infos or conversation columns through UserInfoManager and
 * ConversationUpdater, chosen by listType.
 */
package cn.zensaro.biz.sync;

import android.content.ContentValues;

import cn.zensaro.storage.JsonUtils;
import cn.zensaro.base.log.Logger;
import cn.zensaro.biz.MessageClock;
import cn.zensaro.biz.contact.MemberCache;
import cn.zensaro.biz.contact.UserInfoManager;
import cn.zensaro.biz.conversation.ConversationUpdater;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.UserInfoFetcher;
import cn.zensaro.biz.httptask.task.GetBlackListTask;
import cn.zensaro.biz.httptask.task.GetBlockedGroupsTask;
import cn.zensaro.biz.httptask.task.GetFriendListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTaskMng;
import cn.zensaro.biz.httptask.task.GetNoDisturbListTask;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.protocol.model.sync.SyncEvent;
import cn.zensaro.core.context.AppContext;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ContactListSync extends BaseSync {
	/**
	 * Holds the log texts and ContentValues keys used below by index; it is filled once, when the
	 * class loads.
	 */
	private static final String[] STRINGS;

	// Decodes the obfuscated string table
	static {
		// Each pass of the outer loop stores one value and moves on to the next slot. step starts
		// at -1, so the default case fills slot 0, then cases 0 to 17 fill slots 1 to 18, and case
		// 18 fills slot 19 and leaves the loop, giving all 20 entries.
		String[] decoded = new String[20];
		int slot = 0;
		String encoded = "";
		int step = -1;
		outer: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int skipDecode;
			if (length <= 1) {
				skipDecode = 0;
			} else {
				skipDecode = 1;
			}
			while (true) {
				if (skipDecode == 0) {
					int keyIndex = pos;
					char[] buffer = chars;
					while (true) {
						char ch = buffer[pos];
						int key;
						// Each char is XORed with one of five keys, picked by its position modulo
						// 5.
						switch (keyIndex % 5) {
						case 0:
							key = 21;
							break;
						case 1:
							key = 56;
							break;
						case 2:
							key = 8;
							break;
						case 3:
							key = 8;
							break;
						default:
							key = 93;
							break;
						}
						buffer[pos] = (char) (key ^ ch);
						pos = keyIndex + 1;
						if (length != 0) {
							break;
						}
						buffer = chars;
						keyIndex = pos;
						pos = length;
					}
					skipDecode = 1;
					continue;
				}
				if (length <= pos) {
					String value = new String(chars).intern();
					switch (step) {
					case 0:
						decoded[slot] = value;
						slot = 2;
						encoded = "";
						step = 1;
						continue outer;
					case 1:
						decoded[slot] = value;
						slot = 3;
						encoded = "";
						step = 2;
						continue outer;
					case 2:
						decoded[slot] = value;
						slot = 4;
						encoded = "";
						step = 3;
						continue outer;
					case 3:
						decoded[slot] = value;
						slot = 5;
						encoded = "";
						step = 4;
						continue outer;
					case 4:
						decoded[slot] = value;
						slot = 6;
						encoded = "";
						step = 5;
						continue outer;
					case 5:
						decoded[slot] = value;
						slot = 7;
						encoded = "";
						step = 6;
						continue outer;
					case 6:
						decoded[slot] = value;
						slot = 8;
						encoded = "";
						step = 7;
						continue outer;
					case 7:
						decoded[slot] = value;
						slot = 9;
						encoded = "";
						step = 8;
						continue outer;
					case 8:
						decoded[slot] = value;
						slot = 10;
						encoded = "";
						step = 9;
						continue outer;
					case 9:
						decoded[slot] = value;
						slot = 11;
						encoded = "";
						step = 10;
						continue outer;
					case 10:
						decoded[slot] = value;
						slot = 12;
						encoded = "";
						step = 11;
						continue outer;
					case 11:
						decoded[slot] = value;
						slot = 13;
						encoded = "";
						step = 12;
						continue outer;
					case 12:
						decoded[slot] = value;
						slot = 14;
						encoded = "";
						step = 13;
						continue outer;
					case 13:
						decoded[slot] = value;
						slot = 15;
						encoded = "";
						step = 14;
						continue outer;
					case 14:
						decoded[slot] = value;
						slot = 16;
						encoded = "";
						step = 15;
						continue outer;
					case 15:
						decoded[slot] = value;
						slot = 17;
						encoded = "";
						step = 16;
						continue outer;
					case 16:
						decoded[slot] = value;
						slot = 18;
						encoded = "";
						step = 17;
						continue outer;
					case 17:
						decoded[slot] = value;
						slot = 19;
						encoded = "";
						step = 18;
						continue outer;
					case 18:
						decoded[slot] = value;
						break outer;
					default:
						decoded[slot] = value;
						slot = 1;
						encoded = "";
						step = 0;
						continue outer;
					}
				}
				skipDecode = 0;
			}
		}
		STRINGS = decoded;
	}

	@Override
	protected final void processEvents(String cursor, List<SyncEvent> events, int guid) {
		if (isServerSync) {
			Logger.debug(tag, STRINGS[10]);
			if (cursor != null) {
				try {
					// If parsing fails, the error is logged and listType keeps the value it
					// already had.
					listType = Integer.parseInt(cursor.split("")[1]);
				} catch (NumberFormatException e) {
					Logger.severe(tag, STRINGS[8]);
				}
			}
		} else {
			// Keying by ctime sorts events oldest first, so for an ID that is both added and
			// removed, the later event decides the result. Two events with the same ctime share
			// one key, so only the one put last is kept.
			TreeMap<Long, SyncEvent> sortedMap = new TreeMap<Long, SyncEvent>();
			for (SyncEvent event: events) {
				sortedMap.put(event.getCtime(), event);
			}

			for (SyncEvent event: sortedMap.values()) {
				// Events sent by the logged-in user are skipped.
				if (AppContext.getUid() == event.getFromUid()) {
					Logger.warn(tag, STRINGS[11]);
					continue;
				}
				Logger.debug(tag, STRINGS[7] + event.getEventId() + STRINGS[1]
						+ event.getCtime() + STRINGS[5] + event.getEventType() + STRINGS[2]
						+ event.getExtra() + STRINGS[0] + event.getDesc().toStringUtf8() + STRINGS[4]
						+ event.getToUidList());
				List<Long> contactIdList = event.getToUidList();
				// listType is overwritten by each event, so the type of the last applied event is
				// the one runSync acts on.
				listType = event.getEventType();
				switch (event.getExtra()) {
				case 1:
					// Extras 1 and 2 go to the group sets only when listType is 103. For example,
					// type 101 with extra 1 moves the IDs into flaggedFriendIds.
					updateSets(isNotGroupType(listType), true, contactIdList);
					break;

				case 2:
					updateSets(isNotGroupType(listType), false, contactIdList);
					break;

				case 5:
					updateSets(true, true, contactIdList);
					break;

				case 6:
					// Besides unflagging, extra 6 drops any cached contact info for these IDs, so
					// runSync will not write stale memos for them.
					updateSets(true, false, contactIdList);
					for (Long uid : contactIdList) {
						contactInfos.remove(uid);
					}
					break;

				case 7:
					updateSets(true, true, contactIdList);
					// Only the first ID is used, and get(0) throws on an empty list, so this case
					// needs at least one ID.
					long uid = contactIdList.get(0);
					JsonModels.ContactInfoEntity contactInfo =
						JsonUtils.fromExposedJson(
								event.getDesc().toStringUtf8(), JsonModels.ContactInfoEntity.class);
					JsonModels.ContactInfoEntity oldContactInfo = contactInfos.get(uid);
					// An entry already in the map is merged: only the memo fields that are
					// non-null in the new JSON replace the old ones. Otherwise the parsed entity
					// is stored whole.
					if (null != oldContactInfo) {
						if (null != contactInfo.memo_name) {
							oldContactInfo.memo_name = contactInfo.memo_name;
						}
						if (null != contactInfo.memo_others) {
							oldContactInfo.memo_others = contactInfo.memo_others;
						}
					} else {
						contactInfos.put(uid, contactInfo);
					}
					break;

				// Extras 31 to 34 pick the set directly: 31 and 32 flag and unflag friends, 33 and
				// 34 flag and unflag groups.
				case 31:
					updateSets(true, true, contactIdList);
					break;

				case 32:
					updateSets(true, false, contactIdList);
					break;

				case 33:
					updateSets(false, true, contactIdList);
					break;

				case 34:
					updateSets(false, false, contactIdList);
					break;

				case 35:
					// Extras 35 and 36 touch no set; they set MessageClock's sync state to 1 or 0.
					MessageClock.setSyncState(1);
					break;

				case 36:
					MessageClock.setSyncState(0);
					break;

				default:
					break;
				}
			}

			Logger.debug(tag, STRINGS[13] + guid
					+ STRINGS[9] + listType + STRINGS[6]
					+ flaggedFriendIds + STRINGS[3] + friendIds + STRINGS[14]
					+ flaggedGroupIds + STRINGS[15] + plainGroupIds + STRINGS[12]);
		}
	}

	@Override
	protected final void runSync(List<SyncEvent> events, BasicCallback callback) {
		if (isServerSync) {
			Logger.debug(tag, STRINGS[19] + listType);
			switch (listType) {
			case 100:
				new GetFriendListTask(null, false).execute();
				break;

			case 101:
				new GetBlackListTask(null, false).execute();
				break;

			case 102:
				new GetNoDisturbListTask(false).execute();
				break;

			case 103:
				new GetBlockedGroupsTask(null, false).execute();
				break;

			default:
				break;
			}
			// The callback gets code 0 as soon as the task has been started, without waiting for
			// its result.
			BizHelper.notifyCallback(callback, 0, STRINGS[18]);
		} else {
			// Flagged and plain IDs are joined, flagged ones first, because both kinds need
			// fetching before any flags are written.
			List<Long> frinendIdList = new ArrayList<Long>(flaggedFriendIds);
			frinendIdList.addAll(friendIds);
			List<Long> groupIdList = new ArrayList<Long>(flaggedGroupIds);
			groupIdList.addAll(plainGroupIds);
			// Nothing was collected, so success is reported without a fetch.
			if (frinendIdList.isEmpty() && groupIdList.isEmpty()) {
				BizHelper.notifyCallback(callback, 0, STRINGS[18]);
				return;
			}
			// If there are friend IDs, only the user-name fetch runs. Its callback also applies
			// the group conversation updates for types 102 and 103, so groupIdList is only fetched
			// when no friend IDs exist.
			if (!frinendIdList.isEmpty()) {
				UserInfoFetcher.fetchUserNames(frinendIdList, new UserInfoFetcher.ResultCallback() {
					@Override
					public final void gotResult(int code, String desc, List<String> userNames) {
						if (code == 0) {
							final ContentValues conv = new ContentValues();
							// listType is read when the callback runs, not when the fetch started.
							// On a nonzero code nothing is written, but the code is still passed
							// on.
							switch (listType) {
							case 100:
								UserInfoManager.getInstance().updateContactInfos(contactInfos);
								UserInfoManager.getInstance().resetNotes(friendIds);
								break;

							case 101:
								UserInfoManager.getInstance().updateBlockFlags(flaggedFriendIds, true);
								UserInfoManager.getInstance().updateBlockFlags(friendIds, false);
								break;

							case 102:
								UserInfoManager.getInstance().updateStarFlags(flaggedFriendIds, true);
								UserInfoManager.getInstance().updateStarFlags(friendIds, false);
								// conv is reused: the second put replaces the value under the same
								// key, so flagged groups get 1 and plain groups then get 0.
								conv.put(STRINGS[17], 1);
								ConversationUpdater.updateConversations(flaggedGroupIds, conv);
								conv.put(STRINGS[17], 0);
								ConversationUpdater.updateConversations(plainGroupIds, conv);
								break;

							case 103:
								conv.put(STRINGS[16], 1);
								ConversationUpdater.updateConversations(flaggedGroupIds, conv);
								conv.put(STRINGS[16], 0);
								ConversationUpdater.updateConversations(plainGroupIds, conv);
								break;

							default:
								break;
							}
						}
						BizHelper.notifyCallback(callback, code, desc);
					}
				});
			} else if (!groupIdList.isEmpty()) {
				// Each group ID gets an entry with a null second argument, so the task has one
				// slot per ID to fill. Insertion order follows groupIdList.
				Map<Long, GetGroupInfoListTaskMng.GroupEntity> groupInfos =
						new LinkedHashMap<Long, GetGroupInfoListTaskMng.GroupEntity>();
				for (long gid : groupIdList) {
					GetGroupInfoListTaskMng.GroupEntity groupInfo = new GetGroupInfoListTaskMng.GroupEntity(gid, null);
					groupInfos.put(gid, groupInfo);
				}
				GetGroupInfoListTask getGroupTask = new GetGroupInfoListTask(
						MessageClock.getSyncClock(), groupInfos, new GetGroupInfoListTask.GetGroupInfoInBatchCallback() {
					@Override
					public final void gotResult(int code, String desc, Map<Long, GetGroupInfoListTaskMng.GroupEntity> groupInfos) {
						if (code == 0) {
							final ContentValues conv = new ContentValues();
							switch (listType) {
							case 100:
								UserInfoManager.getInstance().updateContactInfos(contactInfos);
								UserInfoManager.getInstance().resetNotes(friendIds);
								break;

							case 101:
								UserInfoManager.getInstance().updateBlockFlags(flaggedFriendIds, true);
								UserInfoManager.getInstance().updateBlockFlags(friendIds, false);
								break;

							case 102:
								UserInfoManager.getInstance().updateStarFlags(flaggedFriendIds, true);
								UserInfoManager.getInstance().updateStarFlags(friendIds, false);
								conv.put(STRINGS[17], 1);
								ConversationUpdater.updateConversations(flaggedGroupIds, conv);
								conv.put(STRINGS[17], 0);
								ConversationUpdater.updateConversations(plainGroupIds, conv);
								break;

							case 103:
								conv.put(STRINGS[16], 1);
								ConversationUpdater.updateConversations(flaggedGroupIds, conv);
								conv.put(STRINGS[16], 0);
								ConversationUpdater.updateConversations(plainGroupIds, conv);
								break;

							default:
								break;
							}
						}
						BizHelper.notifyCallback(callback, code, desc);
					}
				}, false);
				getGroupTask.execute();
			}
		}
		// This runs right after the fetch or task has been started, so events are recorded in
		// MemberCache under key 0 before the callbacks above have finished.
		MemberCache.getInstance().addMembers(0L, events);
	}

	/**
	 * friendIds and flaggedFriendIds never share an ID, and neither do plainGroupIds and
	 * flaggedGroupIds, because updateSets always removes from one before or while adding to the
	 * other.
	 */
	private final Set<Long> friendIds = new LinkedHashSet<Long>();
	private final Set<Long> flaggedFriendIds = new LinkedHashSet<Long>();
	private final Map<Long, JsonModels.ContactInfoEntity> contactInfos = new HashMap<Long, JsonModels.ContactInfoEntity>();
	private final Set<Long> plainGroupIds = new LinkedHashSet<Long>();
	private final Set<Long> flaggedGroupIds = new LinkedHashSet<Long>();
	/**
	 * Set by processEvents and read later by runSync and its async callbacks.
	 */
	private int listType;

	private void updateSets(boolean isFriend, boolean flagged, List<Long> userIds) {
		// 如果已经在某一个Set里面则从另一个Set移除结果
		if (isFriend && flagged) {
			friendIds.removeAll(userIds);
			flaggedFriendIds.addAll(userIds);
		} else if (isFriend) {
			friendIds.addAll(userIds);
			flaggedFriendIds.removeAll(userIds);
		} else if (flagged) {
			plainGroupIds.removeAll(userIds);
			flaggedGroupIds.addAll(userIds);
		} else {
			plainGroupIds.addAll(userIds);
			flaggedGroupIds.removeAll(userIds);
		}
	}

	/**
	 * Accepts only 100 through 103 inclusive, the four types runSync handles.
	 */
	static boolean isContactListType(int eventType) {
		return eventType >= 100 &&
			eventType <= 103;
	}

	/**
	 * True for every type except 103, so only listType 103 sends extras 1 and 2 to the group sets.
	 */
	private static boolean isNotGroupType(int type) {
		return 103 != type;
	}

	private static final String tag = ContactListSync.class.getSimpleName();
}
