/*
 * Provides static helpers for a chat client's business layer: one lazily built HTTP client,
 * display-name lookup for group members, callback and progress delivery, argument and login
 * checks, server-time reads, trimming of large ID sets, and a set of comparators. Every result
 * callback, whether for progress, a removed conversation or a failed check, goes through
 * dispatchCallback, which runs it on the UI or worker executor of Task or on the calling thread,
 * and then through invokeCallback. The STRINGS table is filled once by the static initializer and
 * supplies the log tag and message pieces that every method here passes to Logger. Callers are
 * expected to run checkInitializedForCallback or checkLoginForCallback before work that needs a
 * context and a logged-in user.
 */
package cn.zensaro.biz.helper;

import android.text.TextUtils;

import cn.zensaro.common.concurrent.Task;
import cn.zensaro.common.log.Logger;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.MessageClock;
import cn.zensaro.biz.chatroom.GroupInfo2;
import cn.zensaro.biz.chatroom.GroupMemberEntity;
import cn.zensaro.biz.chatroom.InternalUserInfo;
import cn.zensaro.biz.contact.GroupCache;
import cn.zensaro.biz.contact.UserInfoManager;
import cn.zensaro.biz.conversation.IdSetPersister;
import cn.zensaro.biz.conversation.IdSetRecorder;
import cn.zensaro.biz.store.ConversationStore;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.network.nativehttp.client.NativeHttpClient;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Final class with only static members and nested comparators; nothing here keeps per-instance
 * state.
 */
public final class BizHelper {
   /**
    * Created on first use by getHttpClient and kept for the life of the class loader; read and
    * written only inside that synchronized method.
    */
   private static NativeHttpClient httpClient;
   /**
    * Filled by the static initializer with 21 entries, indices 0 to 20; entry 0 is the tag given
    * to every Logger call in the outer class.
    */
   private static final String[] STRINGS;

   /**
    * Synchronized on the class, so concurrent first calls still build only one client; it is built
    * from the context held by MessageClock at that moment.
    */
   public static synchronized NativeHttpClient getHttpClient() {
      if(null == httpClient) {
         httpClient = new NativeHttpClient(MessageClock.getContext());
      }

      return httpClient;
   }

   /**
    * With a cached group and a non-null list, each uid is looked up first in the group's member
    * info and then in the user cache, and uids found in neither are skipped, so the result can be
    * shorter than members and its positions need not match. For example, uids [1, 2, 3] where only
    * 1 is a member and only 3 is a cached user give two names. If the group is not cached or
    * members is null, the names come from getUserDisplayNames instead.
    */
   public static List<String> getMemberDisplayNames(long groupId, List<Long> members) {
      GroupInfo2 groupInfo = GroupCache.getInstance().getGroupInfo(groupId);
      List<String> names;
      if(members != null && groupInfo != null) {
         names = new ArrayList<>();
         Iterator<Long> iterator = members.iterator();

         while(iterator.hasNext()) {
            long uid = ((Long)iterator.next()).longValue();
            GroupMemberInfo member = groupInfo.getMemberInfo(uid);
            if(member != null) {
               names.add(member.getDisplayName());
            } else {
               // A uid that is not in the group's member info still gets a name if the user cache
               // knows it.
               InternalUserInfo userInfo = UserInfoManager.getInstance().getUser(uid);
               if(userInfo != null) {
                  names.add(userInfo.resolveDisplayName(true));
               }
            }
         }

         return names;
      } else {
         names = getUserDisplayNames(members);
         return names;
      }
   }

   /**
    * Returns an empty list when members is null; otherwise it keeps the order and count of
    * whatever UserInfoManager.getUsers returns for those uids.
    */
   private static List<String> getUserDisplayNames(List<Long> members) {
      List<String> names = new ArrayList<>();
      if(members != null) {
         Iterator iterator = UserInfoManager.getInstance().getUsers(members).iterator();

         while(iterator.hasNext()) {
            UserInfo info = (UserInfo)iterator.next();
            // Each returned UserInfo is cast to InternalUserInfo, so getUsers must hand back that
            // type or this line throws ClassCastException.
            names.add(((InternalUserInfo)info).resolveDisplayName(true));
         }
      }

      return names;
   }

   /**
    * Always asynchronous: it passes forceSync false, so the callback runs later on the executor it
    * asks for, never on the caller's thread.
    */
   public static void notifyCallback(BasicCallback callback, int code, String message, Object... paramObjects) {
      dispatchCallback(false, callback, code, message, paramObjects);
   }

   /**
    * Each progress callback registered for this target, app key and request id gets its own task
    * on the executor it asks for. The task then calls notifyCallback, which submits again, so the
    * callback itself runs one hop later on that same executor type. A null collection from the
    * registry means nothing is sent.
    */
   public static void notifyProgress(String targetID, String appKey, int rid, final double progress) {
      Collection callbacks = CallbackRegistry.getProgressCallbacks(targetID, appKey, rid);
      if(callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while(iterator.hasNext()) {
            final ProgressUpdateCallback future = (ProgressUpdateCallback)iterator.next();
            // A callback that reports isRunInUIThread goes to the UI executor, and any other
            // callback goes to the worker executor.
            Executor executor = future.isRunInUIThread()?Task.uiExecutor:Task.workerExecutor;
            Task.submit(new Callable() {
               // Three-entry table filled by the static block below; entry 1 is the message sent
               // with each progress value, and entries 2 and 0 are passed to Logger on failure.
               private static final String[] TASK_STRINGS;

               // Decodes the XOR-obfuscated string table of this task.
               static {
                  String[] table = new String[3];
                  String encoded = "";
                  int state = -1;
                  String[] tableRef = table;
                  int index = 0;
                  // Each pass through this loop turns one encoded string into table[index]; the
                  // states run default, 0, 1, filling indices 0, 1 and 2, and state 1 publishes
                  // the finished table as TASK_STRINGS.
                  decode: while (true) {
                     char[] chars = encoded.toCharArray();
                     int length = chars.length;
                     int pos;
                     int stepDone;
                     if (length <= 1) {
                        pos = 0;
                        stepDone = 0;
                     } else {
                        pos = 0;
                        stepDone = 1;
                     }
                     while (true) {
                        if (stepDone == 0) {
                           int keyIndex = pos;
                           char[] buffer = chars;
                           while (true) {
                              char ch = buffer[pos];
                              int key;
                              switch (keyIndex % 5) {
                                 case 0:
                                    key = 3;
                                    break;
                                 case 1:
                                    key = 99;
                                    break;
                                 case 2:
                                    key = 55;
                                    break;
                                 case 3:
                                    key = 113;
                                    break;
                                 default:
                                    key = 112;
                                    break;
                              }
                              // Each char is replaced by its XOR with a key picked by the char's
                              // position modulo 5.
                              buffer[pos] = (char) (key ^ ch);
                              pos = keyIndex + 1;
                              if (length != 0) {
                                 break;
                              }
                              buffer = chars;
                              keyIndex = pos;
                              pos = length;
                           }
                           stepDone = 1;
                           continue;
                        }
                        if (length <= pos) {
                           String decoded = new String(chars).intern();
                           switch (state) {
                              case 0:
                                 table[index] = decoded;
                                 index = 2;
                                 table = tableRef;
                                 encoded = "";
                                 state = 1;
                                 continue decode;
                              case 1:
                                 table[index] = decoded;
                                 TASK_STRINGS = tableRef;
                                 break decode;
                              default:
                                 table[index] = decoded;
                                 encoded = "";
                                 index = 1;
                                 table = tableRef;
                                 state = 0;
                                 continue decode;
                           }
                        }
                        stepDone = 0;
                     }
                  }
               }

               // Sends code 0 with the progress boxed as the only extra argument. A Throwable
               // raised while dispatching is logged and not rethrown, so the task still ends
               // normally and returns null.
               private Void notifyProgressCallback() throws Exception {
                  try {
                     BizHelper.notifyCallback(future, 0, TASK_STRINGS[1], new Object[]{Double.valueOf(progress)});
                  } catch (Throwable e) {
                     Logger.logException(TASK_STRINGS[2], TASK_STRINGS[0], e);
                  }

                  return null;
               }

               @Override
               public final Object call() throws Exception {
                  return this.notifyProgressCallback();
               }
            }, executor);
         }
      }

   }

   /**
    * The result callbacks are fetched before the registry entry is cleared and the conversation is
    * removed from ConversationStore, and only then is each fetched callback given status and desc.
    * Because of this order, the callbacks already see the store without the conversation. Each
    * notification is asynchronous and has no extra arguments.
    */
   public static void notifyConversationRemoved(String username, String appKey, ConversationType type, int rid, int status, String desc) {
      Collection callbacks = CallbackRegistry.getResultCallbacks(username, appKey, rid);
      CallbackRegistry.clearCallbacks(username, appKey, rid);
      ConversationStore.remove(username, appKey, type, rid);
      if(callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while(iterator.hasNext()) {
            BasicCallback callback = (BasicCallback)iterator.next();
            notifyCallback(callback, status, desc, new Object[0]);
         }
      }

   }

   // Once the set holds more than 500 entries, the first 300 are dropped and the set is saved again.
   public static void trimOversizedSet(Set<Long> set, String prefix) {
      // The limit is strict: 500 entries are left alone, 501 are trimmed to 201, and 800 to 500.
      if(500 < set.size()) {
         Logger.debug(STRINGS[0], STRINGS[2] + set.size());
         // The copy keeps the set's iteration order, so which 300 entries go depends on how the
         // set orders its elements.
         List list = new ArrayList(set);
         // Only entries at positions 300 and beyond in the copy are kept. Since a set holds each
         // value once, the set shrinks by exactly 300.
         set.retainAll(list.subList(300, list.size()));
         // The prefix decides which persister saves the trimmed set. A prefix that matches neither
         // check leaves the set trimmed in memory but not saved.
         if(prefix.startsWith(STRINGS[4])) {
            IdSetPersister.save(prefix);
         } else if(prefix.startsWith(STRINGS[3])) {
            IdSetRecorder.save(prefix);
         }

         Logger.debug(STRINGS[0], STRINGS[5] + set.size());
      }

   }

   /**
    * With forceSync true the callback runs on the calling thread before this method returns.
    * Otherwise it is queued on the UI or worker executor, following isRunInUIThread. A null
    * callback is only logged, so callers may pass null when nobody waits for the result.
    */
   public static void dispatchCallback(boolean forceSync, final BasicCallback callback, final int code, final String message, final Object... paramObjects) {
      if(callback != null) {
         if(!forceSync) {
            Executor executor = callback.isRunInUIThread()?Task.uiExecutor:Task.workerExecutor;
            // The captured arguments are final so the queued task sees the same code, message and
            // extra values that the caller passed.
            Task.submit(new Callable() {
               @Override
               public final Object call() throws Exception {
                  BizHelper.invokeCallback(callback, code, message, paramObjects);
                  return null;
               }
            }, executor);
         } else {
            invokeCallback(callback, code, message, paramObjects);
         }
      } else {
         Logger.debug(STRINGS[0], STRINGS[20]);
      }

   }

   /**
    * A current uid of 0 counts as not logged in; desc is the start of the warning, so the log
    * names the operation that was refused.
    */
   public static boolean checkLogin(String desc) {
      if(0L == MessageClock.getCurrentUid()) {
         Logger.warn(STRINGS[0], desc + STRINGS[9]);
         return false;
      } else {
         return true;
      }
   }

   /**
    * The checks run in a fixed order, context first, then session validity, then login, and only
    * the first failure is reported, each with its own code and message. The callback hears only
    * about failures; on success it gets nothing here and the caller goes on.
    */
   public static boolean checkLoginForCallback(String targetID, BasicCallback callback) {
      if(!checkInitialized(targetID)) {
         notifyCallback(callback, 871308, STRINGS[11]);
         return false;
      } else if(!MessageClock.isSessionValid()) {
         notifyCallback(callback, 871310, STRINGS[13]);
         return false;
      } else if(!checkLogin(targetID)) {
         notifyCallback(callback, 871300, STRINGS[12]);
         return false;
      } else {
         return true;
      }
   }

   // Only the first argument is checked.
   public static boolean checkNotNullArgs(String desc, Object... paramObjects) {
      // The loop runs once, for index 0. An empty varargs array therefore makes paramObjects[0]
      // throw ArrayIndexOutOfBoundsException rather than return false.
      for(int i = 0; i <= 0; ++i) {
         if(paramObjects[i] == null) {
            Logger.warn(STRINGS[0], desc + STRINGS[14]);
            return false;
         }

         // A collection argument must also pass checkCollectionArgs, so it may not be empty, hold
         // null or exceed 500 elements.
         if(paramObjects[i] instanceof Collection) {
            if(!checkCollectionArgs(desc, new Collection[]{(Collection)paramObjects[i]})) {
               return false;
            }
         }
      }

      return true;
   }

   /**
    * An empty argument list fails. Each string fails when it is null, empty or only whitespace,
    * and the warning names its index; for ("a", " ") the check stops at index 1 and returns false.
    */
   public static boolean checkStringsNotEmpty(String desc, String... targetID) {
      if(targetID.length > 0) {
         for(int i = 0; i <= targetID.length - 1; ++i) {
            // TextUtils.isEmpty is tested first, so trim is never called on a null entry.
            if(TextUtils.isEmpty(targetID[i]) || TextUtils.isEmpty(targetID[i].trim())) {
               Logger.warn(STRINGS[0], desc + STRINGS[19] + i + STRINGS[17]);
               return false;
            }
         }

         return true;
      } else {
         Logger.warn(STRINGS[0], desc + STRINGS[18]);
         return false;
      }
   }

   /**
    * Like checkNotNullArgs, this looks only at the first collection.
    */
   private static boolean checkCollectionArgs(String desc, Collection... paramObjects) {
      for(int i = 0; i <= 0; ++i) {
         if(paramObjects[i].isEmpty()) {
            Logger.warn(STRINGS[0], desc + STRINGS[16]);
            return false;
         }

         // A collection holding null fails without any log line, unlike the other two failures
         // here.
         if(paramObjects[i].contains((Object)null)) {
            return false;
         }

         // At most 500 elements pass; 501 or more are rejected with a warning.
         if(500 < paramObjects[i].size()) {
            Logger.warn(STRINGS[0], desc + STRINGS[15]);
            return false;
         }
      }

      return true;
   }

   /**
    * Synchronized on the class, the same lock that getHttpClient uses. It returns whatever
    * MessageClock reports and logs the value.
    */
   public static synchronized long getServerTime() {
      long serverTime = MessageClock.currentServerTime();
      StringBuilder sb = new StringBuilder(STRINGS[1]);
      sb.append(serverTime);
      Logger.debug(STRINGS[0], sb.toString());
      return serverTime;
   }

   /**
    * Reads only whether AppContext.context has been set; nothing else about initialization is
    * checked.
    */
   public static boolean checkInitialized(String desc) {
      if(AppContext.context == null) {
         Logger.warn(STRINGS[0], desc + STRINGS[8]);
         return false;
      } else {
         return true;
      }
   }

   /**
    * Same as checkLoginForCallback minus the session-validity step, so only the 871308 and 871300
    * failures can be reported here.
    */
   public static boolean checkInitializedForCallback(String targetID, BasicCallback callback) {
      if(!checkInitialized(targetID)) {
         notifyCallback(callback, 871308, STRINGS[11]);
         return false;
      } else if(!checkLogin(targetID)) {
         notifyCallback(callback, 871300, STRINGS[12]);
         return false;
      } else {
         return true;
      }
   }

   // Server time at the last sync plus the local time elapsed since then.
   public static long getSyncedTime() {
      // For example, a sync that saw server time 10,000 when the local clock read 4,000, followed
      // by a call at local time 4,500, gives 10,500.
      long syncedTime = MessageClock.getSyncServerTime();
      long syncTimestamp = MessageClock.getSyncLocalTime();
      StringBuilder sb = new StringBuilder(STRINGS[7]);
      sb.append(syncedTime);
      sb.append(STRINGS[6]);
      sb.append(syncTimestamp);
      Logger.debug(STRINGS[0], sb.toString());
      // Because the elapsed part uses System.currentTimeMillis, changing the device clock after a
      // sync shifts the result by the same amount.
      return syncedTime + (System.currentTimeMillis() - syncTimestamp);
   }

   /**
    * Exceptions thrown by gotResult are logged and printed, so one failing callback cannot break
    * the task or thread it runs on; an Error still propagates.
    */
   private static void invokeCallback(BasicCallback callback, int code, String message, Object... paramObjects) {
      try {
         callback.gotResult(code, message, paramObjects);
      } catch (Exception e) {
         StringBuilder sb = new StringBuilder(STRINGS[10]);
         sb.append(e.getMessage());
         Logger.error(STRINGS[0], sb.toString());
         e.printStackTrace();
      }

   }

   // Decodes the XOR-obfuscated string table.
   static {
      String[] table = new String[21];
      int index = 0;
      String encoded = "";
      int state = -1;
      // Each pass through this loop turns one encoded string into table[index]. The states run
      // default, then 0 to 19, filling indices 0 to 20 in order, and state 19 publishes the
      // finished table as STRINGS.
      decode: while (true) {
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos = 0;
         int stepDone;
         if (length <= 1) {
            stepDone = 0;
         } else {
            stepDone = 1;
         }
         while (true) {
            if (stepDone == 0) {
               int keyIndex = pos;
               char[] buffer = chars;
               while (true) {
                  char ch = buffer[pos];
                  int key;
                  switch (keyIndex % 5) {
                     case 0:
                        key = 29;
                        break;
                     case 1:
                        key = 84;
                        break;
                     case 2:
                        key = 15;
                        break;
                     case 3:
                        key = 108;
                        break;
                     default:
                        key = 117;
                        break;
                  }
                  // Each char is replaced by its XOR with a key picked by the char's position
                  // modulo 5.
                  buffer[pos] = (char) (key ^ ch);
                  pos = keyIndex + 1;
                  if (length != 0) {
                     break;
                  }
                  buffer = chars;
                  keyIndex = pos;
                  pos = length;
               }
               stepDone = 1;
               continue;
            }
            if (length <= pos) {
               String decoded = new String(chars).intern();
               switch (state) {
                  case 0:
                     table[index] = decoded;
                     index = 2;
                     encoded = "";
                     state = 1;
                     continue decode;
                  case 1:
                     table[index] = decoded;
                     index = 3;
                     encoded = "";
                     state = 2;
                     continue decode;
                  case 2:
                     table[index] = decoded;
                     index = 4;
                     encoded = "";
                     state = 3;
                     continue decode;
                  case 3:
                     table[index] = decoded;
                     index = 5;
                     encoded = "";
                     state = 4;
                     continue decode;
                  case 4:
                     table[index] = decoded;
                     index = 6;
                     encoded = "";
                     state = 5;
                     continue decode;
                  case 5:
                     table[index] = decoded;
                     index = 7;
                     encoded = "";
                     state = 6;
                     continue decode;
                  case 6:
                     table[index] = decoded;
                     index = 8;
                     encoded = "";
                     state = 7;
                     continue decode;
                  case 7:
                     table[index] = decoded;
                     index = 9;
                     encoded = "";
                     state = 8;
                     continue decode;
                  case 8:
                     table[index] = decoded;
                     index = 10;
                     encoded = "";
                     state = 9;
                     continue decode;
                  case 9:
                     table[index] = decoded;
                     index = 11;
                     encoded = "";
                     state = 10;
                     continue decode;
                  case 10:
                     table[index] = decoded;
                     index = 12;
                     encoded = "";
                     state = 11;
                     continue decode;
                  case 11:
                     table[index] = decoded;
                     index = 13;
                     encoded = "";
                     state = 12;
                     continue decode;
                  case 12:
                     table[index] = decoded;
                     index = 14;
                     encoded = "";
                     state = 13;
                     continue decode;
                  case 13:
                     table[index] = decoded;
                     index = 15;
                     encoded = "";
                     state = 14;
                     continue decode;
                  case 14:
                     table[index] = decoded;
                     index = 16;
                     encoded = "";
                     state = 15;
                     continue decode;
                  case 15:
                     table[index] = decoded;
                     index = 17;
                     encoded = "";
                     state = 16;
                     continue decode;
                  case 16:
                     table[index] = decoded;
                     index = 18;
                     encoded = "";
                     state = 17;
                     continue decode;
                  case 17:
                     table[index] = decoded;
                     index = 19;
                     encoded = "";
                     state = 18;
                     continue decode;
                  case 18:
                     table[index] = decoded;
                     index = 20;
                     encoded = "";
                     state = 19;
                     continue decode;
                  case 19:
                     table[index] = decoded;
                     STRINGS = table;
                     break decode;
                  default:
                     table[index] = decoded;
                     index = 1;
                     encoded = "";
                     state = 0;
                     continue decode;
               }
            }
            stepDone = 0;
         }
      }
   }

   /**
    * Orders Long values from smallest to largest. It compares them explicitly rather than
    * returning a difference, which could overflow int.
    */
   public static final class LongComparator implements Comparator {
      @Override
      public final int compare(Object o1, Object o2) {
         Long o1Value = (Long)o1;
         Long o2Value = (Long)o2;
         return o1Value.longValue() > o2Value.longValue()?1:(o1Value.longValue() < o2Value.longValue()?-1:0);
      }
   }

   /**
    * Orders members by join time, earliest first, and breaks ties by uid, smallest first. Both
    * arguments must be GroupMemberEntity instances, or the uid cast throws ClassCastException.
    */
   public static final class GroupMemberComparator implements Comparator {
      @Override
      public final int compare(Object o1, Object o2) {
         GroupMemberInfo member1 = (GroupMemberInfo)o1;
         GroupMemberInfo member2 = (GroupMemberInfo)o2;
         return member1.getJoinGroupTime() > member2.getJoinGroupTime()?1:(member1.getJoinGroupTime() < member2.getJoinGroupTime()?-1:(((GroupMemberEntity)member1).getUid() > ((GroupMemberEntity)member2).getUid()?1:(((GroupMemberEntity)member1).getUid() < ((GroupMemberEntity)member2).getUid()?-1:0)));
      }
   }

   /**
    * Puts the announcement with the larger top time first. At equal top time, the one with the
    * larger ctime comes first.
    */
   public static final class AnnouncementComparator implements Comparator {
      @Override
      public final int compare(Object o1, Object o2) {
         GroupAnnouncement entity1 = (GroupAnnouncement)o1;
         GroupAnnouncement entity2 = (GroupAnnouncement)o2;
         return entity1.getTopTime() < entity2.getTopTime()?1:(entity1.getTopTime() > entity2.getTopTime()?-1:(entity1.getCtime() < entity2.getCtime()?1:(entity1.getCtime() > entity2.getCtime()?-1:0)));
      }
   }

   /**
    * Lists the newest blacklist entries first by ctime, with equal ctime broken by smaller user
    * id. userInfo must be non-null on both entries.
    */
   public static final class BlacklistComparator implements Comparator {
      @Override
      public final int compare(Object o1, Object o2) {
         JsonModels.BlacklistEntity entity1 = (JsonModels.BlacklistEntity)o1;
         JsonModels.BlacklistEntity entity2 = (JsonModels.BlacklistEntity)o2;
         return entity1.ctime < entity2.ctime?1:(entity1.ctime > entity2.ctime?-1:(entity1.userInfo.getUserID() > entity2.userInfo.getUserID()?1:(entity1.userInfo.getUserID() < entity2.userInfo.getUserID()?-1:0)));
      }
   }

   /**
    * Orders users by user id, smallest first.
    */
   public static final class UserIdComparator implements Comparator {
      @Override
      public final int compare(Object o1, Object o2) {
         UserInfo u1 = (UserInfo)o1;
         UserInfo u2 = (UserInfo)o2;
         return u1.getUserID() > u2.getUserID()?1:(u1.getUserID() < u2.getUserID()?-1:0);
      }
   }

   /**
    * Orders messages by create time, oldest first. Messages created at the same time compare as 0,
    * so a stable sort such as Collections.sort keeps their input order.
    */
   public static final class MessageComparator implements Comparator {
      @Override
      public final int compare(Object o1, Object o2) {
         Message message1 = (Message)o1;
         Message message2 = (Message)o2;
         return message1.getCreateTime() > message2.getCreateTime()?1:(message1.getCreateTime() < message2.getCreateTime()?-1:0);
      }
   }
}
