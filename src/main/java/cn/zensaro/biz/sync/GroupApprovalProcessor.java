/*
 * Handles group approval sync events: types 56, 57 and 58. processEvents first collects every
 * sender and recipient ID into a set. runSync fetches all those users in one call, then goes
 * through the events in its callback. Events already recorded in MemberCache under key 0 are
 * skipped. For 56 and 57, the sender's info is fetched and a built event is posted on EventBus;
 * for 58, a notification is posted carrying an event ID read from the JSON description. Each
 * handled event is then recorded in MemberCache, and the callback gets code 0 after the loop.
 */
package cn.zensaro.biz.sync;

import android.text.TextUtils;

import cn.zensaro.base.event.EventBus;
import cn.zensaro.storage.JsonUtils;
import cn.zensaro.base.log.Logger;
import cn.zensaro.biz.contact.MemberCache;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.UserInfoFetcher;
import cn.zensaro.biz.protocol.model.sync.SyncEvent;
import cn.zensaro.support.google.gson.JsonObject;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.event.GroupApprovalRefuseEvent;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GroupApprovalProcessor extends BaseSync {
	/**
	 * Holds the log texts and the JSON field name used below by index; it is filled once, when the
	 * class loads.
	 */
	private static final String[] STRINGS;
	// Message handed to the callback once all events are handled
	private static final String RESULT_MESSAGE;

	// Decodes the obfuscated string table
	static {
		// As in the other table, step -1 makes the default case fill slot 0, then cases 0 to 3
		// fill slots 1 to 4, and case 4 fills slot 5 and ends the loop.
		String[] decoded = new String[6];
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
						switch (keyIndex % 5) {
						case 0:
							key = 112;
							break;
						case 1:
							key = 86;
							break;
						case 2:
							key = 119;
							break;
						case 3:
							key = 95;
							break;
						default:
							key = 34;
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

	static {
		// Produces one value with the same per-position XOR scheme, using its own five keys.
		char[] chars = "".toCharArray();
		int length = chars.length;
		int pos = 0;
		if (length <= 1 || length > pos) {
			do {
				int keyIndex = pos;
				char[] buffer = chars;
				while (true) {
					char ch = buffer[pos];
					int key;
					switch (keyIndex % 5) {
					case 0:
						key = 125;
						break;
					case 1:
						key = 103;
						break;
					case 2:
						key = 64;
						break;
					case 3:
						key = 4;
						break;
					default:
						key = 100;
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
			} while (length > pos);
		}
		RESULT_MESSAGE = new String(chars).intern();
	}

	/**
	 * Lists the three types that runSync's switch handles by name; any other type reaching it is
	 * only logged.
	 */
	static boolean isApprovalEventType(int eventType) {
		return eventType == 56
				|| eventType == 57
				|| eventType == 58;
	}

	/**
	 * A LinkedHashSet, so a user who appears in several events is fetched only once.
	 */
	private final Set<Long> userIds = new LinkedHashSet<Long>();

	@Override
	protected final void processEvents(String cursor, List<SyncEvent> events, int guid) {
		for (SyncEvent event : events) {
			userIds.add(event.getFromUid());
			userIds.addAll(event.getToUidList());
		}
	}

	@Override
	protected final void runSync(
			final List<SyncEvent> events, final BasicCallback callback) {
		// The code and list returned by the bulk fetch are not read. The loop runs whatever the
		// fetch result.
		UserInfoFetcher.fetchUserInfos(userIds, new GetUserInfoListCallback(false) {
			@Override
			public final void gotResult(
					final int code, final String desc, final List<UserInfo> userInfos) {
				for (final SyncEvent event : events) {
					// If the check fails, the event is only logged. It is not recorded, so a later
					// sync can handle it again.
					if (BizHelper.checkLogin(STRINGS[3])) {
						Logger.verbose(tag, STRINGS[1] + event.getEventId());
						// 确认事件是否已处理过
						if (MemberCache.getInstance().containsMember(0L, event.getEventId())) {
							Logger.info(tag, STRINGS[5] + event.getEventId());
							continue;
						}
						switch (event.getEventType()) {
						case 56:
							final GroupApprovalEvent.Builder builder = new GroupApprovalEvent.Builder();
							// An event 56 with no recipients posts nothing, but it is still
							// recorded below, so it is not retried.
							if (null == event.getToUidList() || event.getToUidList().isEmpty()) {
								// approve event must have group approval user list
								break;
							}
							builder.setcTime(event.getCtime())
								.setDesc(event.getDesc().toStringUtf8())
								.setEventId(event.getEventId())
								.setEventType(event.getEventType())
								.setExtra(event.getExtra())
								.setGid(event.getGid())
								.setFromUid(event.getFromUid())
								.setToUidList(event.getToUidList())
								.setFromGid(event.getFromGid())
								.setReturnCode(event.getReturnCode());
							// The event is posted from this nested callback, so it can reach
							// EventBus after runSync has already reported success. The fetch code
							// is not checked before the user info is set.
							UserInfoFetcher.fetchUserInfo(
									event.getFromUid(), new GetUserInfoCallback() {
										@Override
										public final void gotResult(int code, String desc, UserInfo userInfo) {
											builder.setFromUserInfo(userInfo);
											GroupApprovalEvent groupApprovalEvent = builder.build();
											groupApprovalEvent.setReceiveTime(System.currentTimeMillis());
											EventBus.getInstance().post(groupApprovalEvent);
										}
							});
							break;

						case 57:
							final GroupApprovalRefuseEvent.Builder refuseEvtBuilder = new GroupApprovalRefuseEvent.Builder();
							refuseEvtBuilder.setcTime(event.getCtime())
								.setDesc(event.getDesc().toStringUtf8())
								.setEventId(event.getEventId())
								.setEventType(event.getEventType())
								.setExtra(event.getExtra())
								.setGid(event.getGid())
								.setFromUid(event.getFromUid())
								.setToUidList(event.getToUidList())
								.setFromGid(event.getFromGid())
								.setReturnCode(event.getReturnCode());
							UserInfoFetcher.fetchUserInfo(
									event.getFromUid(), new GetUserInfoCallback() {
										@Override
										public final void gotResult(int code, String desc, UserInfo userInfo) {
											refuseEvtBuilder.setFromUserInfo(userInfo);
											GroupApprovalRefuseEvent groupApprovalRefuseEvt = refuseEvtBuilder.build();
											groupApprovalRefuseEvt.setReceiveTime(System.currentTimeMillis());
											EventBus.getInstance().post(groupApprovalRefuseEvt);
										}
							});
							break;

						case 58:
							String description = event.getDesc().toStringUtf8();
							long relatedEventId = 0;
							// relatedEventId stays 0 when the description is empty or lacks the
							// field.
							if (!TextUtils.isEmpty(description)) {
								JsonObject desObj = JsonUtils.fromJson(description, JsonObject.class);
								if (desObj.has(STRINGS[0])) {
									relatedEventId = desObj.getAsJsonPrimitive(STRINGS[0]).getAsLong();
								}
							}
							GroupApprovedNotificationEvent approvedNotificationEvent =
								new GroupApprovedNotificationEvent(
									false,
									relatedEventId,
									event.getFromGid(),
									event.getFromUid(),
									event.getToUidList()
								);
							EventBus.getInstance().post(approvedNotificationEvent);
							break;

						default:
							Logger.error(tag, STRINGS[4] + event.getEventType());
							break;
						}
	
						// Runs for every type, including unknown ones, so each event that passed
						// the login check is handled at most once.
						MemberCache.getInstance().addMember(0L, event.getEventId(), event.getCtime());
					} else {
						Logger.error(tag, STRINGS[2]);
					}
				}
				// Always reports code 0, even when some events were skipped or their posts are
				// still pending.
				BizHelper.notifyCallback(callback, 0, RESULT_MESSAGE);
			}
		});
	}

	private static final String tag = GroupApprovalProcessor.class.getSimpleName();
}
