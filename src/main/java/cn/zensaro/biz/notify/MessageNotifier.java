/*
 * Turns incoming chat messages into app-level events and system notifications. Messages arrive as
 * single packets, as converted protocol messages, or as synced batches. Messages with image, voice
 * or compound content first start a media download, and the download callback feeds the message
 * back into the same path. Each message is either buffered in a queue until startDispatch runs or
 * handled at once: it refreshes missing user or group data, posts a message event and may show a
 * notification. The singleton's running flag, pending queue and last alert time are shared by
 * background receive tasks, download callbacks and the dispatch thread. Notification ids and
 * pending-intent request codes are both the hash of target id plus app key, so cancelNotification
 * and later notifications for a conversation hit the same entry.
 */
package cn.zensaro.biz.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.zensaro.common.event.EventCenter;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.util.SimpleQueue;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.MessageClock;
import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.chatroom.Conversation2;
import cn.zensaro.biz.chatroom.GroupInfo2;
import cn.zensaro.biz.chatroom.InternalUserInfo;
import cn.zensaro.biz.contact.ConversationManager;
import cn.zensaro.biz.contact.GroupCache;
import cn.zensaro.biz.contact.UserInfoManager;
import cn.zensaro.biz.download.MediaDownloader;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.zensaro.biz.message.convert.MessageConverter;
import cn.zensaro.biz.protocol.proto.MessageProto;
import cn.zensaro.biz.protocol.proto.MessageSendProto;
import cn.zensaro.biz.protocol.proto.packet.MessagePacket;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageBaseEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.helpers.IMReceiver;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MessageNotifier {

    /**
     * Obtained once in the constructor; used for notify, cancel, cancelAll and the reflective
     * channel registration.
     */
    private NotificationManager notificationManager;
    /**
     * Created lazily by getInstance under the class lock; there is no other way to build one.
     */
    private static MessageNotifier instance;
    /**
     * Filled by the static initializer below; in the outer class, index 1 is the first argument of
     * every Logger call.
     */
    private static final String[] strings;
    /**
     * False until startDispatch and again after reset; while false, enqueue buffers messages
     * instead of handling them. Atomic because background receive tasks read it while other
     * threads set it.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Wall-clock millis of the last notification allowed to sound, vibrate or light; starts at 0,
     * so the first notification always alerts.
     */
    private long lastNotifyTime = 0;
    /**
     * Holds PendingMessage entries pushed while dispatch is stopped; drained by the thread that
     * startDispatch creates.
     */
    private SimpleQueue queue = new SimpleQueue();

    /**
     * Private so getInstance is the only way to get an instance; the result of getSystemService is
     * cast straight to NotificationManager.
     */
    private MessageNotifier() {
        this.notificationManager = (NotificationManager) AppContext.context
                .getSystemService(strings[20]);
    }

    /**
     * synchronized so two first callers racing here cannot create two notifiers.
     */
    public static synchronized MessageNotifier getInstance() {
        if (instance == null)
            instance = new MessageNotifier();
        return instance;
    }

    /**
     * Chatroom messages are wrapped as a ChatRoomMessageEvent holding a one-element list. Every
     * other message, including a null one, goes out as a plain MessageEvent with the given status
     * and id.
     */
    public static void postMessageEvent(int status, String msgID, Message message) {
        MessageBaseEvent me = null;
        if (message != null && message.getTargetType() == ConversationType.chatroom)
            me = new ChatRoomMessageEvent(status, msgID, Collections.singletonList(message));
        else
            me = new MessageEvent(status, msgID, message);

        EventCenter.getInstance().post(me);
    }

    /**
     * Returns null when the login check fails. Otherwise it converts with the given flag; if the
     * message has no media to fetch, it is enqueued now. If it has media, the download callback
     * enqueues it later. The event is always posted, and the returned message may still be waiting
     * for its media.
     */
    private ChatMessage convertMessage(MessageProto.ProtoMessage message, boolean showNotification, int flag) {
        if (!BizHelper.checkLogin(strings[12])) {
            Logger.warn(strings[1], strings[10]);
            return null;
        }
        MessageProto.ProtoPayload payload = message.getPayload();
        Logger.debug(strings[1], new StringBuilder(strings[14]).append(payload.getBody().toStringUtf8()).toString());
        Logger.debug(strings[1], new StringBuilder(strings[9]).append(message.getHeader().getFromId()).append(strings[11])
                .append(message.getHeader().getToId()).append(strings[13]).append(message.getHeader().getFlags()).toString());
        // A null result from the converter is returned as is and never enqueued.
        ChatMessage msg = (ChatMessage) MessageConverter.convertMessage(message, flag);
        if (msg != null && !tryDownloadMedia(msg, showNotification, true, false))
            enqueue(msg, showNotification, true);

        return msg;
    }

    /**
     * When dispatch is not running, the message waits in the queue with its flags. When it is
     * running, the message is handled on the caller's own thread, so it may run alongside the
     * dispatch thread's drain.
     */
    private void enqueue(ChatMessage message, boolean showNotification, boolean postEvent) {
        if (!running.get()) {
            Logger.debug(strings[1], new StringBuilder(strings[18]).append(queue.size).toString());
            queue.push(new PendingMessage(message, showNotification, postEvent));
        } else {
            Logger.debug(strings[1], strings[19]);
            onMessageReceived(message, showNotification, postEvent);
        }
    }

    /**
     * Returns true only for image, voice or compound content, and in those cases the callback, not
     * the caller, must enqueue the message. For example, a text message returns false, so
     * convertMessage and receiveMessage enqueue it directly. The async flag reaches the image and
     * voice downloads only; compound content starts its own download through the callback.
     */
    private boolean tryDownloadMedia(ChatMessage message, boolean showNotification, boolean postEvent, boolean async) {
        boolean needDownload = false;
        MediaDownloader downloader = new MediaDownloader();
        MediaDownloadCallback callback = new MediaDownloadCallback(message, showNotification, postEvent);
        if (message.getContent() instanceof ImageContent) {
            needDownload = true;
            ImageContent content = (ImageContent) message.getContent();
            downloader.downloadImage(message, content.getWidth(), content.getHeight(),
                    content.getMediaID(), callback, async);
        } else if (message.getContent() instanceof VoiceContent) {
            needDownload = true;
            VoiceContent content = (VoiceContent) message.getContent();
            downloader.downloadVoice(message, content.getMediaID(), callback, async);
        } else if (message.getContent() instanceof CompoundContent) {
            needDownload = true;
            ((CompoundContent) message.getContent()).autoDownloadWhenMsgReceived(message, callback);
        }

        return needDownload;
    }

    /**
     * Keeps the three arguments of onMessageReceived so the dispatch thread can replay the call
     * exactly as enqueue received it.
     */
    private final class PendingMessage {

        public ChatMessage message;
        boolean showNotification;
        boolean postEvent;

        public PendingMessage(ChatMessage message, boolean showNotification, boolean postEvent) {
            this.message = message;
            this.showNotification = showNotification;
            this.postEvent = postEvent;
        }
    }

    /**
     * Carries the message and its two flags across the download so onComplete can resume the
     * normal path.
     */
    private final class MediaDownloadCallback extends DownloadCompletionCallback {

        private static final String[] strings;
        private boolean showNotification = true;
        private boolean postEvent = true;
        private ChatMessage message;

        // Decodes the XOR-obfuscated string table of this callback.
        static {
            String[] encoded = new String[]{"", ""};
            String[] decoded = new String[encoded.length];
            for (int index = 0; index < encoded.length; index++) {
                char[] chars = encoded[index].toCharArray();
                int pos = 0;
                do {
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 0x47;
                            break;
                        case 1:
                            key = 0x66;
                            break;
                        case 2:
                            key = 0x26;
                            break;
                        case 3:
                            key = 0x3E;
                            break;
                        default:
                            key = 0x74;
                            break;
                    }
                    chars[pos] = (char) (key ^ chars[pos]);
                    pos++;
                } while (pos < chars.length);
                decoded[index] = new String(chars).intern();
            }
            strings = decoded;
        }

        MediaDownloadCallback(ChatMessage msg, boolean showNotif, boolean postEvent) {
            super(false);
            this.message = msg;
            this.showNotification = showNotif;
            this.postEvent = postEvent;
        }

        /**
         * With no conversation, the message is dropped and never enqueued. For non-compound
         * content, status 0 counts as success: the file path becomes the voice local path or image
         * thumbnail path and the content is saved. Any other status marks receive_fail. The
         * message is enqueued in both cases, so listeners see it even when the download failed.
         */
        @Override
        public void onComplete(int status, String desc, File file) {
            String targetId = message.getTargetID();
            ConversationType targetType = message.getTargetType();
            Conversation2 conv = ConversationManager.getInstance().loadConversation(targetType,
                    targetId, message.getTargetAppKey());
            if (conv == null) {
                Logger.info(strings[0], strings[1]);
                return;
            }
            // Compound content is not updated here; only image and voice paths and statuses are
            // written.
            if (!(message.getContent() instanceof CompoundContent)) {
                MessageStatus msgStatus = MessageStatus.receive_success;
                if (status == 0) {
                    // Only voice and image have a case; other content types save unchanged content
                    // on success.
                    switch (message.getContentType()) {
                        case voice:
                            VoiceContent content = (VoiceContent) message.getContent();
                            content.setLocalPath(file.getAbsolutePath());
                            break;
                        case image:
                            ImageContent imageContent = (ImageContent) message.getContent();
                            imageContent.setLocalThumbnailPath(file.getAbsolutePath());
                            break;
                    }
                    conv.saveMessageContent(message, message.getContent());
                } else {
                    msgStatus = MessageStatus.receive_fail;
                }

                // Only received messages get their status changed; outgoing messages keep theirs.
                if (MessageDirect.receive == message.getDirect()) {
                    conv.updateMessageStatus(message, msgStatus);
                }
            }

            enqueue(message, showNotification, postEvent);
        }
    }

    private void postNotification(ChatMessage message) {
        // A global disable switch stops all notifications before any other check.
        if (AppContext.disabled) {
            Logger.debug(strings[1], strings[41]);
            return;
        }

        boolean globalDisturb = MessageClock.getGlobalNoDisturb() == 1;
        String targetId = null;
        boolean toDisturb = false;
        // For one-to-one chats the key is target id plus app key, and do-not-disturb comes from
        // the user. Every other target type is cast to GroupInfo and compared by the bare id. The
        // key is compared with currentChatKey so the open chat is not notified.
        if (ConversationType.single == message.getTargetType()) {
            targetId = message.getTargetID() + message.getTargetAppKey();
            toDisturb = ((UserInfo) message.getTargetInfo()).getNoDisturb() == 1;
        } else {
            targetId = message.getTargetID();
            toDisturb = ((GroupInfo) message.getTargetInfo()).getNoDisturb() == 1;
        }
        // Missing notify options mean the sender did not opt out, so the notification is shown.
        boolean showNotification = message.getNotifyOptions() != null
                ? message.getNotifyOptions().isShowNotification() : true;
        boolean currentChat = targetId.equals(AppContext.currentChatKey);
        // The top bit of the notify flags is a mute switch; any flags value with 0x80000000 set
        // suppresses the notification entirely.
        boolean shouldMuteMode = (MessageClock.getNotifyFlags() & 0x80000000) != 0;
        // All five conditions must hold; failing any one returns before any notification work.
        boolean readyToNotify = !globalDisturb && !toDisturb && showNotification
                && !currentChat && !shouldMuteMode;
        if (!readyToNotify)
            return;

        // Sound, vibration and light are used at most once within five seconds.
        long notificationTime = System.currentTimeMillis();
        int flag = MessageClock.getNotifyFlags();
        // Inside the 5000 ms window flag becomes 0, so the notification is still posted but
        // silent. The window restarts only on alerting notifications: messages at 0, 3000 and 6000
        // ms alert, stay silent, then alert again. Math.abs also treats a backwards clock jump of
        // under five seconds as inside the window.
        if (Math.abs(notificationTime - lastNotifyTime) < 5000) {
            flag = 0;
        } else {
            lastNotifyTime = notificationTime;
        }
        Conversation2 conv = ConversationManager.getInstance().loadConversation(message.getTargetType(),
                message.getTargetID(), message.getTargetAppKey());
        Notification notification = null;
        if (conv == null) {
            Logger.info(strings[1], strings[51]);
            return;
        }

        // The unread count only adds a suffix to the title when it is above 1.
        int unReadCnt = conv.getUnReadMsgCnt();

        InternalUserInfo fromInfo = (InternalUserInfo) message.getFromUser();
        String from = message.getFromName();
        // The sender's own name is kept only if it is non-empty and the from type is 1. Otherwise
        // a note name wins. If there is no note name, an empty name falls back to the display
        // name, or to the raw sender id when there is no user. A non-empty name of another from
        // type with no note name is kept.
        if (TextUtils.isEmpty(from) || message.getFromTypeValue().intValue() != 1) {
            if (fromInfo != null && !TextUtils.isEmpty(fromInfo.getNotename())) {
                from = fromInfo.getNotename();
            } else if (TextUtils.isEmpty(from)) {
                if (fromInfo != null) {
                    from = fromInfo.getDisplayName(false);
                } else {
                    from = message.getFromID();
                }
            }
        }
        // The count is formatted with a fixed locale so digits do not depend on the device locale.
        String cntTip = unReadCnt > 1 ? String.format(Locale.CHINA, strings[24], unReadCnt) : "";
        String title = from;
        // Group titles fall back from the group's name to the conversation title to a fixed
        // string; other conversations use the sender name.
        if (ConversationType.group == conv.getType()) {
            GroupInfo2 group = (GroupInfo2) conv.getTargetInfo();
            if (group != null && !TextUtils.isEmpty(group.getGroupName())) {
                title = group.getGroupName();
            } else if (!TextUtils.isEmpty(conv.getTitle())) {
                title = conv.getTitle();
            } else {
                title = strings[21];
            }
        }

        String notificationTitle = title + cntTip;
        String notificationText = null;
        String tickerText = null;
        // Text comes from three sources in order: prompt text, a custom text from the notify
        // options, or a per-content-type template prefixed with the sender.
        if (ContentType.prompt == message.getContentType()) {
            notificationText = ((PromptContent) message.getContent()).getPromptText();
            tickerText = notificationText;
        } else if (null != message.getNotifyOptions()
                && message.getNotifyOptions().isCustomNotficationEnabled()) {
            // The custom branch replaces the whole title, so the unread-count suffix is dropped;
            // the at prefix is added only for at-me or at-all messages.
            notificationText = "";
            notificationTitle = message.getNotifyOptions().getNotificationTitle();
            if (message.isAtMe() || message.isAtAll())
                notificationText = notificationText + message.getNotifyOptions()
                        .getNotificationAtPrefix();

            Logger.debug(strings[1], new StringBuilder(strings[45]).append(message.isAtMe())
                    .append(strings[27]).append(message.isAtAll())
                    .append(strings[59]).append(message.getNotifyOptions()
                            .getNotificationAtPrefix()).toString());
            notificationText = notificationText + message.getNotifyOptions().getNotificationText();
            Logger.debug(strings[1], new StringBuilder(strings[30]).append(notificationText).toString());
            tickerText = notificationText;
        } else {
            String tip = "";
            // At-all is checked last, so a message that is both at-me and at-all gets the at-all
            // tip.
            if (message.isAtMe()) {
                tip = strings[37];
            }
            if (message.isAtAll()) {
                tip = strings[32];
            }
            String sender = tip + from + "";
            // Text messages show their actual text in both fields; every other type gets fixed
            // wording, and unknown types reuse the custom ticker.
            switch (message.getContentType()) {
                case image:
                    notificationText = sender + strings[42];
                    tickerText = sender + strings[28];
                    break;
                case voice:
                    notificationText = sender + strings[47];
                    tickerText = sender + strings[33];
                    break;
                case location:
                    notificationText = sender + strings[57];
                    tickerText = sender + strings[50];
                    break;
                case video:
                    notificationText = sender + strings[44];
                    tickerText = sender + strings[46];
                    break;
                case file:
                    notificationText = sender + strings[31];
                    tickerText = sender + strings[36];
                    break;
                case custom:
                    notificationText = sender + strings[52];
                    tickerText = sender + strings[26];
                    break;
                case text:
                    notificationText = sender + ((TextContent) message.getContent())
                            .getText();
                    tickerText = notificationText;
                    break;
                default:
                    notificationText = sender + strings[25];
                    tickerText = sender + strings[26];
                    break;
            }
        }

        int iconId = 0;
        ApplicationInfo app = AppContext.context.getApplicationInfo();
        // The tap target is a broadcast to IMReceiver, scoped by the package name as category. Its
        // extras identify the conversation and the server message id.
        Intent intent = new Intent(AppContext.context, IMReceiver.class);
        intent.addCategory(AppContext.context.getPackageName());
        intent.putExtra(strings[49], strings[40]);
        intent.putExtra(strings[22], message.getTargetID());
        intent.putExtra(strings[34], message.getTargetAppKey());
        intent.putExtra(strings[39], conv.getType().toString());
        intent.putExtra(strings[38], message.getServerMessageId());
        String key = message.getTargetID() + message.getTargetAppKey();
        // Same hash as the notification id. With FLAG_UPDATE_CURRENT, a second notification for
        // one conversation reuses the pending intent but carries the newer extras.
        int requestCode = key.hashCode();
        PendingIntent contentIntent = PendingIntent.getBroadcast(AppContext.context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Below API 11 the builder does not exist, so the legacy fields are set directly and
        // auto-cancel is set as a flag.
        if (Build.VERSION.SDK_INT < 11) {
            notification = new Notification();
            notification.setLatestEventInfo(AppContext.context, notificationTitle, notificationText, contentIntent);
            notification.icon = app.icon;
            notification.when = System.currentTimeMillis();
            notification.tickerText = tickerText;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        } else {
            // The small icon is a named drawable looked up at runtime. getIdentifier returns 0
            // when it is missing, and then the app icon is used.
            int resId = AppContext.context.getResources().getIdentifier(strings[23], strings[55],
                    AppContext.context.getPackageName());
            iconId = resId == 0 ? app.icon : resId;
            Notification.Builder builder = (new Notification.Builder(AppContext.context))
                    .setContentTitle(notificationTitle).setContentText(notificationText).setTicker(tickerText)
                    .setSmallIcon(iconId).setLargeIcon(BitmapFactory.decodeResource(AppContext.context.getResources(),
                            app.icon))
                    .setAutoCancel(true).setContentIntent(contentIntent);
            // Channel settings are fixed once a channel is created, so the flag value is part of
            // the id and name. A throttled notification (flag 0) and an alerting one (say flag 7)
            // therefore land on different channels.
            String channelId = new StringBuilder(strings[58]).append(flag).toString();
            String channelName = new StringBuilder(strings[48]).append(flag).toString();
            // Channels are used only when both the device and the app's target SDK are at least O;
            // otherwise the defaults block below applies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && AppContext.context.getApplicationInfo().targetSdkVersion >=
                    Build.VERSION_CODES.O) {
                // The notification channel is set up by reflection.
                try {
                    // The channel is built with default importance. Bit 2 and bit 4 of flag go to
                    // two boolean setters, and when bit 1 is clear a sound setter gets null URI
                    // and attributes. The channel is then registered with the manager and its id
                    // set on the builder.
                    Class<?> clazz = Class.forName(strings[29]);
                    Object channel = clazz.getConstructor(String.class, CharSequence.class, int.class).newInstance(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                    boolean flag2 = (flag & 2) != 0;
                    Method method = clazz.getMethod(strings[53], boolean.class);
                    method.invoke(channel, flag2);
                    boolean flag3 = (flag & 4) != 0;
                    method = clazz.getMethod(strings[43], boolean.class);
                    method.invoke(channel, flag3);
                    flag2 = (flag & 1) != 0;
                    if (!flag2) {
                        method = clazz.getMethod(strings[54], Uri.class, AudioAttributes.class);
                        method.invoke(channel, null, null);
                    }
                    method = this.notificationManager.getClass().getMethod(strings[56], clazz);
                    method.invoke(this.notificationManager, channel);
                    method = builder.getClass().getMethod(strings[35], String.class);
                    method.invoke(builder, channelId);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // build() exists only from API 16, so older versions use getNotification.
            if (Build.VERSION.SDK_INT < 16) {
                notification = builder.getNotification();
            } else {
                notification = builder.build();
            }
        }

        // Without channels the flag bits map to defaults: 1 is sound, 2 is vibrate, 4 is lights.
        // For example, flag 5 gives sound and lights but no vibration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || AppContext.context.getApplicationInfo().targetSdkVersion <
                Build.VERSION_CODES.O) {
            if ((flag & 1) != 0)
                notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;

            if ((flag & 2) != 0)
                notification.defaults = notification.defaults | Notification.DEFAULT_VIBRATE;

            if ((flag & 4) != 0) {
                notification.flags = notification.flags | Notification.FLAG_SHOW_LIGHTS;
                notification.defaults = notification.defaults | Notification.DEFAULT_LIGHTS;
            }
        }

        if (notification == null)
            return;

        // A notify state of 0 suppresses posting, after the notification has already been built
        // and the alert window possibly restarted.
        if (MessageClock.getNotifyState() == 0L)
            return;

        // Same id formula as cancelNotification, so a newer notification for a conversation
        // replaces the older one.
        key = message.getTargetID() + message.getTargetAppKey();
        notificationManager.notify(key.hashCode(), notification);
    }

    /**
     * Needs a stored conversation; without one it only logs. For one-to-one chats it fetches a
     * missing user; for groups it fetches missing group info, or the members when the cached group
     * has none. Other conversation types skip this step. The event and notification parts run
     * independently after it.
     */
    private void onMessageReceived(ChatMessage message, boolean showNotification, boolean doPostEvent) {
        if (message == null) {
            Logger.error(strings[1], strings[2]);
            return;
        }

        Conversation2 conv = ConversationManager.getInstance().loadConversation(message.getTargetType(),
                message.getTargetID(), message.getTargetAppKey());
        if (conv != null) {
            switch (conv.getType()) {
                case single:
                    UserInfo userInfo = UserInfoManager.getInstance().getUserByName(conv.getTargetId(), conv.getTargetAppKey());
                    if (userInfo == null) {
                        new GetUserInfoTask(conv.getTargetId(), conv.getTargetAppKey(), null, false, false, true).execute();
                    }

                    break;
                case group:
                    long gid = 0;
                    try {
                        // A group id that is not a number aborts all handling: no event is posted
                        // and no notification is shown.
                        gid = Long.parseLong(conv.getTargetId());
                    } catch (NumberFormatException e) {
                        Logger.critical(strings[1], strings[5]);
                        return;
                    }
                    GroupInfo2 groupInfo = GroupCache.getInstance().getGroupInfo(gid);
                    if (groupInfo == null) {
                        new GetGroupInfoTask(gid, null, false, false).execute();
                    } else if (groupInfo.getMembers().isEmpty()) {
                        new GetGroupMembersTask(gid, false, true).execute();
                    }

                    break;
            }
            // When events are suppressed, the sender refresh, last-message mark and event post are
            // all skipped.
            if (doPostEvent) {
                UserInfo fromUser = message.getFromUser();
                // The sender is re-fetched only when the message carries a newer modification time
                // than the cached user.
                if (fromUser != null && message.getSenderUserInfoMTime() > fromUser.getmTime()) {
                    Logger.debug(strings[1], strings[6]);
                    new GetUserInfoTask(fromUser.getUserID(), null, true, false, false).execute();
                }

                conv.markLastMessage(message.getServerMessageId().longValue(), message.getCreateTime());
                postMessageEvent(0, strings[4], message);
            }

            // Only incoming messages notify; postNotification then applies its own filters.
            if (showNotification && message.getDirect() == MessageDirect.receive) {
                postNotification(message);
            }
        } else {
            Logger.debug(strings[1], strings[3]);
        }
    }

    // Decodes the XOR-obfuscated string table.
    static {
        String[] encoded = new String[]{
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            do {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 0x5D;
                        break;
                    case 1:
                        key = 0x2C;
                        break;
                    case 2:
                        key = 0x69;
                        break;
                    case 3:
                        key = 0x7E;
                        break;
                    default:
                        key = 0x4B;
                        break;
                }
                chars[pos] = (char) (key ^ chars[pos]);
                pos++;
            } while (pos < chars.length);
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

    /**
     * Same flow as convertMessage, but built from a packet and with both flags passed through.
     * With no media the message is enqueued now; with media the download callback enqueues it.
     * Returns null when the login check fails.
     */
    public final ChatMessage receiveMessage(MessagePacket message, boolean showNotification, boolean postEvent, int flag) {
        if (!BizHelper.checkLogin(strings[16])) {
            Logger.warn(strings[1], strings[17]);
            return null;
        }

        String payload = message.getBody().toStringUtf8();
        Logger.debug(strings[1], new StringBuilder(strings[15]).append(payload).toString());

        ChatMessage chatMsg = (ChatMessage) MessageConverter.buildMessage(message, flag);
        if (!tryDownloadMedia(chatMsg, showNotification, postEvent, false))
            enqueue(chatMsg, showNotification, postEvent);

        return chatMsg;
    }

    /**
     * Converts a synced batch and returns the converted list; returns a task with a null result
     * when not logged in. Events are never posted for synced messages. At most one notification is
     * shown, and only when pendingOfflineMessages is non-empty.
     */
    public final Task<Collection<ChatMessage>> syncMessages(final long cursor, List<MessageProto.ProtoMessage> messages,
            Map<Long, MessageSendProto.ProtoMemberInfo> memberMap, final Collection<Long> pendingOfflineMessages, Collection<Long> progeny) {
        if (!BizHelper.checkLogin(strings[8])) {
            Logger.warn(strings[1], strings[7]);
            return Task.forResult(null);
        }

        return ((Task<List<ChatMessage>>) MessageConverter.prepareMessages(cursor, messages, memberMap,
                pendingOfflineMessages, progeny)).continueWith(new Continuation<List<ChatMessage>, Collection<ChatMessage>>() {

            @Override
            public Collection<ChatMessage> then(Task<List<ChatMessage>> opTask) throws Exception {
                List<ChatMessage> messages = opTask.getResult();
                if (messages == null)
                    return null;

                Object[] msgs = messages.toArray();
                // A batch synced with no pending offline messages produces no notification at all.
                boolean showNotification = !pendingOfflineMessages.isEmpty();
                int last = msgs.length;
                ChatMessage q = null;
                // q ends up as the newest message whose options allow notifications. If none allow
                // them, q stays null and onMessageReceived just logs an error.
                for (int i = 0; i < last; i++) {
                    ChatMessage message = (ChatMessage) msgs[i];
                    if (message.getNotifyOptions() == null || message.getNotifyOptions().isShowNotification())
                        q = message;

                    // Only the last 20 messages of a large batch are downloaded automatically.
                    boolean async = last > 20 && (last - 20 > i);
                    boolean needAutoDownload = !async && message.getContent().needAutoDownloadWhenRecv();
                    boolean isLast = last - 1 == i;
                    if (needAutoDownload) {
                        // Downloads here are always started asynchronously. Only the last
                        // message's callback can notify, and then for that message rather than for
                        // q.
                        tryDownloadMedia(message, showNotification && isLast, false, true);
                    } else if (showNotification && isLast) {
                        enqueue(q, true, false);
                    }
                }

                // The full converted list is returned even though downloads may still be running.
                return opTask.getResult();
            }
        });
    }

    /**
     * A null id or app key is ignored; otherwise this removes the notification posted under the
     * same hash that postNotification uses.
     */
    public final void cancelNotification(String targetId, String targetAppKey) {
        if (targetId == null || targetAppKey == null)
            return;

        int id = (targetId + targetAppKey).hashCode();
        notificationManager.cancel(id);
    }

    /**
     * Sets running, then starts a new thread that handles buffered messages in queue order until
     * the queue is empty. Each call starts another thread.
     */
    public final void startDispatch() {
        running.set(true);
        if (running.get()) {
            Logger.debug(strings[1], new StringBuilder(strings[0]).append(queue.size).toString());
            new Thread(new Runnable() {

                private static final String[] strings;

                @Override
                public void run() {
                    while (queue.hasNext()) {
                        Logger.debug(strings[0], new StringBuilder(strings[1]).append(MessageNotifier.this.queue.size).toString());
                        PendingMessage pmsg = (PendingMessage) queue.take();
                        // Replays the exact flags that enqueue stored, so events and notifications
                        // come out as if handled on arrival.
                        MessageNotifier.this.onMessageReceived(pmsg.message, pmsg.showNotification, pmsg.postEvent);
                    }
                }

                // Decodes the XOR-obfuscated string table of this runnable.
                static {
                    String[] encoded = new String[]{"", ""};
                    String[] decoded = new String[encoded.length];
                    for (int index = 0; index < encoded.length; index++) {
                        char[] chars = encoded[index].toCharArray();
                        int pos = 0;
                        do {
                            int key;
                            switch (pos % 5) {
                                case 0:
                                    key = 0x56;
                                    break;
                                case 1:
                                    key = 0x05;
                                    break;
                                case 2:
                                    key = 0x0F;
                                    break;
                                case 3:
                                    key = 0x23;
                                    break;
                                default:
                                    key = 0x63;
                                    break;
                            }
                            chars[pos] = (char) (key ^ chars[pos]);
                            pos++;
                        } while (pos < chars.length);
                        decoded[index] = new String(chars).intern();
                    }
                    strings = decoded;
                }
            }).start();
        }
    }

    /**
     * Runs the packet path with notification and event enabled and flag 0.
     */
    private class ReceiveAsyncTask implements Callable<Object> {

        private MessagePacket message;

        ReceiveAsyncTask(MessagePacket message) {
            this.message = message;
        }

        @Override
        public Object call() {
            // The message receiveMessage returns is discarded; the effects come from enqueue and
            // the download callback.
            receiveMessage(message, true, true, 0);
            return null;
        }
    }

    /**
     * Runs the protocol-message path with notification enabled and the given flags; convertMessage
     * always posts the event.
     */
    private class ReceiveSyncTask implements Callable<Object> {

        private MessageProto.ProtoMessage message;
        private int flags;

        ReceiveSyncTask(MessageProto.ProtoMessage message, int flags) {
            this.message = message;
            this.flags = flags;
        }

        @Override
        public Object call() {
            convertMessage(message, true, flags);
            return null;
        }
    }

    /**
     * Goes straight to postNotification, skipping the queue, conversation lookups and event; a
     * null message is ignored.
     */
    public final void notifyMessage(ChatMessage message) {
        if (message != null)
            postNotification(message);
    }

    /**
     * Runs receiveMessage on the Task background executor; the caller gets no result or error.
     */
    public final void receiveAsync(MessagePacket message) {
        Task.callInBackground(new ReceiveAsyncTask(message));
    }

    /**
     * Runs convertMessage on the Task background executor; the caller gets no result or error.
     */
    public final void receiveSyncAsync(MessageProto.ProtoMessage message, int flags) {
        Task.callInBackground(new ReceiveSyncTask(message, flags));
    }

    /**
     * Removes all shown notifications, sends later messages back to the queue, and drops
     * everything buffered so far.
     */
    public final void reset() {
        notificationManager.cancelAll();
        running.set(false);
        queue.clear();
    }
}
