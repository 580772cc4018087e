/*
 * Turns chat message payloads, which arrive as JSON inside protobuf packets, into ChatMessage
 * objects and attaches them to their conversations. parseMessage is the shared core: it
 * deserializes the JSON, rejects payloads that are malformed or not version 1 (optionally posting
 * an error event), fills in missing defaults and sets direction and status. prepareMessages sends
 * a batch through parseMessage, resolves one conversation from the first parsed message, counts
 * unread messages and hands the sorted list to Conversation2.saveMessages, returning an
 * asynchronous Task. buildMessage and convertMessage handle single packets and pass the parsed
 * message to toSdkMessage, which inserts it into its conversation. All log and error text is read
 * by index from a table built once at class load.
 */
package cn.zensaro.biz.message.convert;

import android.text.TextUtils;

import cn.zensaro.common.task.Function;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.log.Logger;
import cn.zensaro.core.app.AppContext;
import cn.zensaro.biz.MessageClock;
import cn.zensaro.biz.chatroom.Conversation2;
import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.contact.ConversationManager;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.StringUtils2;
import cn.zensaro.biz.im.proto.MessageProto;
import cn.zensaro.biz.im.proto.MessageSendProto;
import cn.zensaro.biz.im.proto.packet.MessagePacket;
import cn.zensaro.biz.notify.MessageNotifier;
import cn.zensaro.storage.JsonUtils;
import cn.zensaro.support.google.gson.JsonElement;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state; every member is static.
 */
public final class MessageConverter {
    /**
     * Log and error texts, looked up by fixed index throughout the class; filled once by the
     * static initializer and never changed afterwards.
     */
    private static final String[] strings;

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", ""};
        // Same length as the encoded table, so the decoded text at index n always comes from
        // encoded entry n.
        String[] decoded = new String[encoded.length];
        // each stored string is XOR-encoded with a key that cycles over five values
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                // The key depends only on the character's position modulo 5; for example, the
                // character at position 7 uses the case for 7 % 5 = 2, which is 62.
                switch (i % 5) {
                    case 0:
                        key = 74;
                        break;
                    case 1:
                        key = 111;
                        break;
                    case 2:
                        key = 62;
                        break;
                    case 3:
                        key = 10;
                        break;
                    default:
                        key = 20;
                        break;
                }
                chars[i] = (char) (key ^ chars[i]);
            }
            // Interning returns the pooled String instance for equal text.
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    /**
     * Parses a batch of packets and saves them into a single conversation. receiptCnts is keyed by
     * server message id and is consulted only for messages this user sent. shouldSaveServerIds
     * both limits unread counting and is forwarded to the save. The Task result is null when
     * nothing parses, when no conversation is found, or when the save does not report true.
     */
    public static Task<List<ChatMessage>> prepareMessages(long conversationId, List<MessageProto.ChatMsg> packets,
                                                          final Map<Long, MessageSendProto.ProtoMemberInfo> receiptCnts,
                                                          final Collection<Long> shouldSaveServerIds,
                                                          final Collection<Long> shouldNotShowServerIds) {
        final List<ChatMessage> messages = new ArrayList<>();
        ChatMessage lastMessage = null;
        final long selfUid = MessageClock.getUid();
        // Sums each message's msgCount rather than counting messages; two qualifying messages with
        // msgCount 1 and 3 add 4.
        long newMsgCnt = 0;

        Conversation2 conversation = null;
        for (MessageProto.ChatMsg packet : packets) {
            // Reset for every packet so receipt data from one sent message never carries over to
            // the next.
            int unreceiptCnt = 0;
            long unreceiptMtime = 0;
            final MessageSendingOptions options = new MessageSendingOptions();
            options.setShowNotification(!packet.getOption().getNoNotification());
            options.setCustomNotificationEnabled(packet.getContent().getNotification().getEnabled());
            options.setNotificationTitle(packet.getContent().getNotification().getTitle().toStringUtf8());
            options.setNotificationText(packet.getContent().getNotification().getText().toStringUtf8());
            options.setNotificationAtPrefix(packet.getContent().getNotification().getAtPrefix().toStringUtf8());
            // A missing msgCount option is treated as 1.
            options.setMsgCount(packet.getOption().hasMsgCount() ? packet.getOption().getMsgCount() : 1);

            ChatMessage msg = null;
            // Only messages sent by the current user read receipt info; received messages always
            // get 0 for both receipt values.
            if (packet.getFromUid() == selfUid) {
                MessageSendProto.ProtoMemberInfo memberInfo = receiptCnts.get(packet.getMsgId());
                if (memberInfo != null) {
                    unreceiptCnt = memberInfo.getUnreceiptCount();
                    unreceiptMtime = memberInfo.getUnreceiptMtime();
                    Logger.debug(strings[1], strings[7] + unreceiptCnt + strings[9] + unreceiptMtime);
                }
                msg = parseMessage(packet.getContent().getJson().toStringUtf8(), MessageDirect.send,
                        packet.getCtime(), packet.getMsgId(), unreceiptCnt, unreceiptMtime, options, true);
            } else {
                msg = parseMessage(packet.getContent().getJson().toStringUtf8(), MessageDirect.receive,
                        packet.getCtime(), packet.getMsgId(), unreceiptCnt, 0, options, true);
            }

            // parseMessage has already logged and, where enabled, posted an event, so a failed
            // packet is simply dropped from the batch.
            if (msg == null) {
                continue;
            }

            messages.add(msg);
            // The conversation is resolved once, from the first message that parses, and later
            // messages get that conversation's target info whatever their own target fields say.
            if (conversation == null) {
                conversation = findConversation(msg);
            }

            if (conversation != null) {
                // A message counts as new only if it was received, is newer than the
                // conversation's last read time, and its server id is in shouldSaveServerIds.
                if (msg.getDirect() == MessageDirect.receive && msg.getCreateTime() > conversation.getLastReadTime()
                        && shouldSaveServerIds.contains(msg.getServerMessageId())) {
                    newMsgCnt += options.getMsgCount();
                }
                msg.setTargetInfo(conversation.getTargetInfo());
            }
            // Keeps the message with the greatest createTime; on a tie the earlier one in packet
            // order stays.
            if (lastMessage == null) {
                lastMessage = msg;
            } else if (msg.getCreateTime() > lastMessage.getCreateTime()) {
                lastMessage = msg;
            }
        }

        if (messages.isEmpty()) {
            Logger.warn(strings[1], strings[8]);
            return Task.forResult(null);
        }

        if (conversation == null) {
            Logger.warn(strings[1], strings[0]);
            return Task.forResult(null);
        }

        // Sorting happens after lastMessage is chosen, so that choice does not depend on the
        // comparator.
        Collections.sort(messages, new BizHelper.MessageComparator());
        // A final reference is needed so the anonymous Function below can capture the list.
        final List<ChatMessage> finalMessages = messages;
        Task<Boolean> task = conversation.saveMessages(conversationId, messages, shouldSaveServerIds, shouldNotShowServerIds, lastMessage, newMsgCnt);
        return task.continueWith(new Function<Boolean, List<ChatMessage>>() {
            @Override
            public List<ChatMessage> then(Task<Boolean> task) throws Exception {
                // Returns the list only for a Boolean.TRUE result; a null or false result gives
                // null.
                return task.getResult() != null && task.getResult() ? finalMessages : null;
            }
        });
    }

    /**
     * Deserializes one message JSON and fills in server-side fields. It returns null on any
     * validation failure, posting an error event through MessageNotifier only when needPostEvent
     * is true. options may be null; it is stored as given.
     */
    public static ChatMessage parseMessage(String pbJson, MessageDirect messageDirect,
                                                   long serverTime, long serverId,
                                                   int unreceiptCnt, long unreceiptMtime,
                                                   MessageSendingOptions options,
                                                   boolean needPostEvent) {
        final ChatMessage exposedMsg = JsonUtils.fromExposedJson(pbJson, ChatMessage.class);
        if (exposedMsg == null) {
            Logger.warn(strings[1], strings[18]);
            return null;
        }

        final int version = exposedMsg.getVersion();
        final String targetId = exposedMsg.getTargetID();
        final String fromId = exposedMsg.getFromID();
        final String contentType = exposedMsg.getContentTypeName();
        final JsonElement contentJson = exposedMsg.getContentJson();

        // All five fields are required; for example, version 0 or an empty fromID fails here with
        // event code 871314.
        if (version <= 0 || StringUtils2.isEmpty(targetId) || StringUtils2.isEmpty(fromId)
                || contentType == null || contentJson == null) {
            String errReason = strings[13];
            Logger.error(strings[1], strings[19] + errReason + strings[15] + version
                    + strings[17] + targetId + strings[16] + fromId + strings[14] + contentType
                    + strings[20] + contentJson);
            if (needPostEvent) {
                MessageNotifier.getInstance();
                MessageNotifier.postMessageEvent(871314, errReason, null);
            }
            return null;
        }

        // A positive version other than 1 gets past the check above but is refused here; version
        // 2, for example, posts code 871313.
        if (1 != exposedMsg.getVersion()) {
            String errReason = strings[11];
            Logger.error(strings[1], strings[19] + errReason + strings[15] + exposedMsg.getVersion());
            if (needPostEvent) {
                MessageNotifier.getInstance();
                MessageNotifier.postMessageEvent(871313, errReason, null);
            }
            return null;
        }

        // verify object id should be long
        ConversationType conversationType = exposedMsg.getTargetType();
        // Group and chatroom target ids must parse as a long: "12345" passes, while a non-numeric
        // id posts code 871315.
        if (ConversationType.group == conversationType || ConversationType.chatroom == conversationType) {
            try {
                Long.parseLong(targetId);
            } catch (NumberFormatException e) {
                String errReason = strings[4];
                Logger.error(strings[1], strings[21]);
                if (needPostEvent) {
                    MessageNotifier.getInstance();
                    MessageNotifier.postMessageEvent(871315, errReason, null);
                }
                return null;
            }
        }

        String targetAppKey = exposedMsg.getTargetAppKey();
        String fromAppKey = exposedMsg.getFromAppKey();
        // A missing target type becomes single; the numeric-id check above was skipped for such
        // messages because null matches neither group nor chatroom.
        if (conversationType == null) {
            Logger.info(strings[1], strings[22]);
            exposedMsg.setTargetType(ConversationType.single);
            conversationType = ConversationType.single;
        }
        // Empty app keys default to this app's key; for the target this applies to single
        // conversations only.
        if (conversationType == ConversationType.single && StringUtils2.isEmpty(targetAppKey)) {
            exposedMsg.setTargetAppKey(AppContext.getAppKey());
        }
        if (StringUtils2.isEmpty(fromAppKey)) {
            Logger.info(strings[1], strings[12]);
            exposedMsg.setFromAppKey(AppContext.getAppKey());
        }

        // Server time and server id always replace whatever the JSON carried.
        exposedMsg.setServerTime(serverTime);
        exposedMsg.setServerMessageId(Long.valueOf(serverId));

        ContentType type;
        try {
            // An unrecognized type name maps to ContentType.unknown and keeps the raw JSON in
            // originalJson, while setContentTypeName below still records the original name.
            type = ContentType.valueOf(contentType);
        } catch (IllegalArgumentException ex) {
            Logger.warn(strings[1], strings[10]);
            type = ContentType.unknown;
            exposedMsg.originalJson = pbJson;
        }
        exposedMsg.setContentType(type);
        exposedMsg.setContentTypeName(contentType);
        exposedMsg.setContent(MessageContent.fromJson(contentJson, type));
        exposedMsg.setDirect(messageDirect);
        exposedMsg.setSendingOptions(options);

        if (messageDirect == MessageDirect.send) {
            exposedMsg.setStatus(MessageStatus.send_success);
            exposedMsg.setUnreceiptCnt(unreceiptCnt);
            // A zero unreceiptMtime falls back to the server time.
            exposedMsg.setUnreceiptMtime(0 != unreceiptMtime ? unreceiptMtime : serverTime);
        } else {
            // For received single-chat messages the target is swapped to the sender, so the
            // conversation is keyed by the other party rather than by the current user.
            if (conversationType == ConversationType.single) {
                exposedMsg.setTargetAppKey(exposedMsg.getFromAppKey());
                exposedMsg.setTargetID(exposedMsg.getFromID());
                exposedMsg.setTargetName(exposedMsg.getFromName());
            }

            // Content that needs an automatic download starts as receive_fail; all other received
            // content starts as receive_success.
            if (exposedMsg.getContent() != null && exposedMsg.getContent().needAutoDownloadWhenRecv()) {
                exposedMsg.setStatus(MessageStatus.receive_fail);
            } else {
                exposedMsg.setStatus(MessageStatus.receive_success);
            }
        }
        return exposedMsg;
    }

    /**
     * Inserts a parsed message into its conversation and returns the inserted ChatMessage as a
     * Message. A null input, which happens when parsing fails, yields null without any event; a
     * missing conversation is logged and also yields null.
     */
    private static Message toSdkMessage(final ChatMessage innerMsg) {
        if (innerMsg == null) {
            return null;
        }

        final Conversation2 conversation = findConversation(innerMsg);
        if (conversation == null) {
            Logger.warn(strings[1], strings[0]);
            return null;
        }

        // Unread means received and newer than the conversation's last read time; sent messages
        // are never unread.
        boolean hasUnread = innerMsg.getDirect() == MessageDirect.receive
                && innerMsg.getCreateTime() > conversation.getLastReadTime();
        ChatMessage msg = conversation.insertMessage(innerMsg, hasUnread,
                innerMsg.getSendingOptions() != null ? innerMsg.getSendingOptions().getMsgCount() : 1);

        if (msg != null) {
            msg.setTargetInfo(conversation.getTargetInfo());
        }
        return msg;
    }

    /**
     * Builds a message from a MessagePacket whose content bytes are the JSON itself. No sending
     * options are passed, and the packet's ctime serves as both server time and receipt time. A
     * null packet, empty content or any exception posts code 871315 and returns null.
     */
    public static Message buildMessage(final MessagePacket packet, int unreceiptCnt) {
        if (packet == null) {
            Logger.error(strings[1], strings[5]);
            MessageNotifier.getInstance();
            MessageNotifier.postMessageEvent(871315, strings[4], null);
            return null;
        }

        // Direction is decided by comparing the sender uid with the current user's uid.
        MessageDirect direct = packet.getFromUid() == MessageClock.getUid() ? MessageDirect.send : MessageDirect.receive;
        String pb = packet.getContent().toStringUtf8();
        if (TextUtils.isEmpty(pb)) {
            Logger.error(strings[1], strings[5]);
            MessageNotifier.getInstance();
            MessageNotifier.postMessageEvent(871315, strings[4], null);
            return null;
        }

        // Catches any exception thrown while parsing or inserting, so a bad packet never
        // propagates to the caller.
        try {
            Logger.debug(strings[1], strings[2] + pb);
            final Message sdkMsg = toSdkMessage(parseMessage(pb, direct, packet.getCtime(),
                    packet.getMsgId(), unreceiptCnt, packet.getCtime(), null, true));
            Logger.debug(strings[1], strings[6] + sdkMsg);
            return sdkMsg;
        } catch (Exception ex) {
            Logger.exception(strings[1], strings[3] + ex.getMessage(), ex);
            MessageNotifier.getInstance();
            MessageNotifier.postMessageEvent(871315, strings[4], null);
        }
        return null;
    }

    /**
     * Does the same as buildMessage for a ChatMsg packet, whose JSON sits in the content's json
     * field, and additionally builds sending options from the packet the same way prepareMessages
     * does.
     */
    public static Message convertMessage(final MessageProto.ChatMsg packet, int unreceiptCnt) {
        if (packet == null) {
            Logger.error(strings[1], strings[5]);
            MessageNotifier.getInstance();
            MessageNotifier.postMessageEvent(871315, strings[4], null);
            return null;
        }

        MessageDirect direct = packet.getFromUid() == MessageClock.getUid() ? MessageDirect.send : MessageDirect.receive;
        String pb = packet.getContent().getJson().toStringUtf8();
        if (TextUtils.isEmpty(pb)) {
            Logger.error(strings[1], strings[5]);
            MessageNotifier.getInstance();
            MessageNotifier.postMessageEvent(871315, strings[4], null);
            return null;
        }

        try {
            Logger.debug(strings[1], strings[2] + pb);
            final MessageSendingOptions options = new MessageSendingOptions();
            options.setShowNotification(!packet.getOption().getNoNotification());
            options.setCustomNotificationEnabled(packet.getContent().getNotification().getEnabled());
            options.setNotificationTitle(packet.getContent().getNotification().getTitle().toStringUtf8());
            options.setNotificationText(packet.getContent().getNotification().getText().toStringUtf8());
            options.setNotificationAtPrefix(packet.getContent().getNotification().getAtPrefix().toStringUtf8());
            options.setMsgCount(packet.getOption().hasMsgCount() ? packet.getOption().getMsgCount() : 1);

            final Message sdkMsg = toSdkMessage(parseMessage(pb, direct, packet.getCtime(),
                    packet.getMsgId(), unreceiptCnt, packet.getCtime(), options, true));
            Logger.debug(strings[1], strings[6] + sdkMsg);
            return sdkMsg;
        } catch (Exception ex) {
            Logger.exception(strings[1], strings[3] + ex.getMessage(), ex);
            MessageNotifier.getInstance();
            MessageNotifier.postMessageEvent(871315, strings[4], null);
        }
        return null;
    }

    /**
     * Gets or creates the conversation from the message's target type, id, app key and name,
     * passing createTime along. The title is refreshed on every call: received single-chat
     * messages use the sender's name, and everything else uses the target name.
     */
    private static Conversation2 findConversation(final ChatMessage msg) {
        final String targetId = msg.getTargetID();
        final String targetName = msg.getTargetName();
        final String targetAppkey = msg.getTargetAppKey();
        final ConversationType type = msg.getTargetType();
        Conversation2 conversation = ConversationManager.getInstance()
                .getOrCreateConversationWithExtra(type, targetId, targetAppkey, targetName, msg.getCreateTime());
        if (conversation == null) {
            return null;
        }
        if (type == ConversationType.single && msg.getDirect() == MessageDirect.receive) {
            conversation.setTitle(msg.getFromName());
        } else {
            conversation.setTitle(targetName);
        }
        return conversation;
    }
    
}
