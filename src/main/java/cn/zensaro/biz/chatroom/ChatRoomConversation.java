/*
 * Handles a chat-room conversation whose messages are kept as ChatMessage objects held by the
 * caller. storeMessage gives each message a local id from a synchronized counter and hands it to
 * ConversationManager as the last message when it is not older than the current last message date.
 * The setter-style methods check initialization through BizHelper, cast the Message to ChatMessage
 * and change it in place. Receipt and read updates only touch the latest message. Counting, title,
 * nickname, removal, unread and retract calls only log, return fixed values or report a fixed
 * code. getTargetInfo builds a ChatRoomDetail on first use and fills it from an async room-info
 * request, posting a refresh event when the data arrives.
 */
package cn.zensaro.biz.chatroom;

import cn.zensaro.biz.contact.ConversationManager;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.httptask.task.GetChatRoomInfoTask;
import cn.zensaro.biz.proto.im.entity.ProtoMemberInfo;
import cn.zensaro.common.event.EventDispatcher;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.task.Task;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChatRoomConversation extends Conversation2 {
	/**
	 * Filled once by the static block and then only read. Methods pick entries by index for log
	 * text and for the names passed to the initialization checks.
	 */
	private static final String[] sn = new String[30];

	static final String TAG = ChatRoomConversation.class.getSimpleName();

	/**
	 * Decoded once at class load with its own five keys, and logged when the room-info request in
	 * getTargetInfo fails.
	 */
	private static final String infoCallbackText = decode("", 95, 45, 100, 86, 77);

	static {
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", ""
		};
		// The loop bound is sn.length, so encoded must hold at least 30 entries or class loading
		// fails with an index error.
		for (int n = 0; n < sn.length; n++) {
			sn[n] = decode(encoded[n], 47, 116, 27, 87, 38);
		}
	}

	/**
	 * Source of local message ids, read and advanced only inside the synchronized nextSequence.
	 */
	private int sequence = 0;

	// Obfuscated literals: each char is XORed with the key chosen by its position modulo 5
	static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
		// The key repeats every five characters: index 7 gives 7 % 5 = 2, so key2 is used. XOR
		// with the same key undoes itself, so running decode twice with the same keys returns the
		// input.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = key0;
					break;
				case 1:
					key = key1;
					break;
				case 2:
					key = key2;
					break;
				case 3:
					key = key3;
					break;
				default:
					key = key4;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		// Interning returns the pooled instance, so equal results share one String object.
		return new String(chars).intern();
	}

	private synchronized int nextSequence() {
		// Ids run 0, 1, 2 and so on. When the counter reaches Integer.MAX_VALUE it resets to 0
		// before returning, so MAX_VALUE is never handed out and no overflow occurs.
		if (sequence == Integer.MAX_VALUE) {
			sequence = 0;
		}

		return sequence++;
	}
	
	@Override
	public final Task<Long> queryMessageIds(long offset, long startId) {
		Logger.info(TAG, sn[29]);
		// Ignores offset and startId and always resolves to 0.
		return Task.forResult((long) 0);
	}

	@Override
	public final Task<Void> updateReceiptInfo(Collection<ProtoMemberInfo> infos) {
		if (!BizHelper.checkInitializedForCallback(sn[18], null)) {
			// Returns null rather than a Task when not initialized, so callers must check for
			// null.
			return null;
		}
		
		for (ProtoMemberInfo protoInfo : infos) {
			// Only an info whose id matches the latest message's server id has any effect; infos
			// for other messages are ignored.
			ChatMessage latest = (ChatMessage) getLatestMessage();
			if (latest != null && protoInfo.getMsgId() == latest.getServerMessageId()) {
				latest.setUnreceiptCnt(protoInfo.getUnreceiptCnt());
				latest.setUnreceiptMtime(protoInfo.getUnreceiptMtime());
			}
		}
		
		return Task.forResult(null);
	}

	@Override
	protected final Message storeMessage(ChatMessage msg) {
		msg.setId(nextSequence());
		// The >= means a message with the same create time as the current last message still
		// replaces it.
		if (msg.getCreateTime() >= getLastMsgDate()) {
			ConversationManager.getInstance().updateLastMessage(type, targetId, targetAppKey, msg);
		}
		return msg;
	}

	@Override
	protected final String getConversationTitle() {
		return title;
	}

	@Override
	public final void setTitle(String title) {
		// The argument is ignored; the title field changes only in the getTargetInfo callback.
		Logger.info(TAG, sn[26]);
	}

	@Override
	protected final boolean removeMessage(long messageId) {
		Logger.info(TAG, sn[3]);
		return false;
	}

	@Override
	public final boolean updateUnreceiptCount(Message message, int count, long mtime) {
		if (!BizHelper.checkInitializedForCallback(sn[27], null)) {
			return false;
		}
		
		ChatMessage msg = (ChatMessage) message;
		// Only a strictly newer mtime is applied. With a stored mtime of 100, a call with 100
		// returns false and leaves the count alone.
		if (mtime > msg.getUnreceiptMtime()) {
			msg.setUnreceiptCnt(count);
			msg.setUnreceiptMtime(mtime);
			return true;
		}
		
		return false;
	}

	@Override
	public final boolean setMessageTime(Message message, long mtime) {
		if (!BizHelper.checkInitializedForCallback(sn[28], null)) {
			return false;
		}
		
		ChatMessage msg = (ChatMessage) message;
		msg.setCreateTime(mtime);
		
		return true;
	}

	@Override
	public final boolean setMessageContent(Message message, MessageContent content) {
		if (!BizHelper.checkInitializedForCallback(sn[21], null)) {
			return false;
		}
		if (message == null || content == null) {
			Logger.error(TAG, sn[22] + message + sn[23] + content);
			return false;
		}
		
		ChatMessage msg = (ChatMessage) message;
		msg.setContentType(content.getContentType());
		// The type string is taken from the same content type, so both fields stay consistent.
		msg.setType(content.getContentType().toString());
		msg.setContent(content);
		
		return true;
	}

	@Override
	public final boolean setMessageStatus(Message message, MessageStatus status) {
		if (!BizHelper.checkInitializedForCallback(sn[12], null)) {
			return false;
		}
		if (message == null || status == null) {
			Logger.error(TAG, sn[8] + message + sn[13] + status);
			return false;
		}
		
		ChatMessage msg = (ChatMessage) message;
		msg.setStatus(status);
		
		return true;
	}

	@Override
	public final boolean setServerMessageId(Message message, Long serverMsgId) {
		if (!BizHelper.checkInitializedForCallback(sn[10], null)) {
			return false;
		}
		// Server ids of 0 or below are rejected and logged.
		if (message == null || 0 >= serverMsgId) {
			Logger.error(TAG, sn[8] + message + sn[9] + serverMsgId);
			return false;
		}
		
		ChatMessage msg = (ChatMessage) message;
		msg.setServerMessageId(serverMsgId);
		
		return true;
	}

	@Override
	public final synchronized int getTotalMessageCount() {
		Logger.info(TAG, sn[11]);
		return 0;
	}

	@Override
	public final void setNickname(String nickname) {
		Logger.info(TAG, sn[25]);
	}

	@Override
	public final boolean markMessagesRead(Collection<Long> collection) {
		if (!BizHelper.checkInitializedForCallback(sn[20], null)) {
			return false;
		}
		
		for (Long msgId : collection) {
			ChatMessage latest = (ChatMessage) getLatestMessage();
			// Only the latest message can be flagged, yet the method returns true even when no id
			// matched.
			if (latest != null && msgId.equals(latest.getServerMessageId())) {
				latest.setReadFlag(1);
			}
		}
		
		return true;
	}

	@Override
	public Object getTargetInfo() {
		if (!BizHelper.checkInitializedForCallback(sn[24], null)) {
			return null;
		}
		
		// Creates the object only once. Later calls get the cached object even while the fetch is
		// still pending. targetId must parse as a long.
		if (targetInfo == null) {
			targetInfo = new ChatRoomDetail(Long.parseLong(targetId));
			// If the title equals the target id, no real name is known, so the name is left unset.
			if (!targetId.equals(title)) {
				((ChatRoomDetail) targetInfo).setName(title);
			}
			
			// 下载聊天室详细信息
			new GetChatRoomInfoTask(
					Collections.singleton(Long.parseLong(targetId)), 
					new RequestCallback() {
						@Override
						public final void gotResult(int status, String desc, Object result) {
							List<?> rooms = (List<?>) result;
							// Success needs both status 0 and a non-empty list. Copying into the
							// existing object updates the same reference already given to callers.
							if (status == 0 && rooms.size() > 0) {
								ChatRoomDetail newDetail = (ChatRoomDetail) rooms.get(0);
								ChatRoomDetail oldDetail = (ChatRoomDetail) targetInfo;
								oldDetail.copyFrom(newDetail);
								
								// Falls back to the target id when the fetched room has no name.
								title = oldDetail.getName() == null ? targetId : oldDetail.getName();
								
								// 刷新显示
								ConversationRefreshEvent refreshEvent = new ConversationRefreshEvent(ChatRoomConversation.this, ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED);
								EventDispatcher.getInstance().post(refreshEvent);
							}
							else {
								// Clearing the cache makes the next getTargetInfo call build a new
								// object and request the info again.
								targetInfo = null;
								Logger.warn(TAG, infoCallbackText);
							}
						}
					}, 
					false
			).execute();
		}
		
		// Returns the placeholder at once, before the async request completes.
		return targetInfo;
	}

	@Override
	public int getUnReadMsgCnt() {
		Logger.info(TAG, sn[19]);
		return 0;
	}

	@Override
	public synchronized boolean resetUnreadCount() {
		Logger.info(TAG, sn[17]);
		return false;
	}

	@Override
	public void retractMessage(Message message, BasicCallback callback) {
		Logger.info(TAG, sn[16]);
		// No retraction is attempted; the callback always gets the fixed code 871326.
		BizHelper.notifyCallback(callback, 871326, sn[15]);		
	}

	@Override
	public synchronized boolean setUnReadMessageCnt(int unReadMessageCnt) {
		Logger.info(TAG, sn[14]);
		return false;
	}

	@Override
	public boolean updateMessageExtra(Message message, String key, Boolean value) {
		if (!BizHelper.checkInitializedForCallback(sn[6], null)) {
			return false;
		}
		
		// The extra is stored on the message content, so a message without content is rejected.
		if (message == null || message.getContent() == null || key == null || value == null) {
			Logger.error(TAG, sn[4] + message + sn[5] + key + sn[7] + value);
			return false;
		}
		
		ChatMessage msg = (ChatMessage) message;
		msg.getContent().setBooleanExtra(key, value);
		
		return true;
	}

	@Override
	public boolean updateMessageExtra(Message message, String key, Number value) {
		if (!BizHelper.checkInitializedForCallback(sn[6], null)) {
			return false;
		}
		
		if (message == null || message.getContent() == null || key == null || value == null) {
			Logger.error(TAG, sn[4] + message + sn[5] + key + sn[7] + value);
			return false;
		}
		
		ChatMessage msg = (ChatMessage) message;
		msg.getContent().setNumberExtra(key, value);
		
		return true;
	}

	@Override
	public boolean updateMessageExtra(Message message, String key, String value) {
		if (!BizHelper.checkInitializedForCallback(sn[6], null)) {
			return false;
		}
		
		if (message == null || message.getContent() == null || key == null || value == null) {
			Logger.error(TAG, sn[4] + message + sn[5] + key + sn[7] + value);
			return false;
		}
		
		ChatMessage msg = (ChatMessage) message;
		msg.getContent().setStringExtra(key, value);
		
		return true;
	}

	@Override
	public boolean updateMessageExtras(Message message, Map<String, String> extras) {
		if (!BizHelper.checkInitializedForCallback(sn[2], null)) {
			return false;
		}
		
		if (message == null || message.getContent() == null || extras == null) {
			Logger.error(TAG, sn[0] + message + sn[1] + extras);
			return false;
		}
		
		ChatMessage msg = (ChatMessage) message;
		// The whole map is passed in one call, unlike the single-key overloads above.
		msg.getContent().setExtras(extras);
		
		return true;
	}
}
