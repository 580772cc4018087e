/*
 * Holds chat-room info that can be filled from a fetched copy, and looks up the room owner. When
 * the owner id is still 0, getOwnerInfo first requests the room info and stores the owner id, then
 * loads that user's info. Otherwise it asks UserInfoHelper for the known owner directly. The
 * result reaches the caller's GetUserInfoCallback in both paths.
 */
package cn.zensaro.biz.chatroom;

import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.UserInfoHelper;
import cn.zensaro.biz.httptask.task.GetChatRoomInfoTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.Collections;
import java.util.List;

public class ChatRoomDetail extends ChatRoomInfo {
	/**
	 * Name passed to the initialization check in getOwnerInfo.
	 */
	private static final String checkName = ChatRoomConversation.decode("", 45, 95, 15, 120, 63);

	public ChatRoomDetail(long roomID) {
		this.roomID = roomID;
	}
	
	final void copyFrom(ChatRoomDetail detail) {
		// roomID is not copied, so the object keeps its own id.
		name = detail.name;
		appkey = detail.appkey;
		ownerUID = detail.ownerUID;
		maxMemberCount = detail.maxMemberCount;
		desc = detail.desc;
		totalMemberCount = detail.totalMemberCount;
		createTime = detail.createTime;
	}
	
	public final void setName(String chatRoomName) {
		name = chatRoomName;
	}
	
	/**
	 * 获取群主信息
	 */
	@Override
	public void getOwnerInfo(final GetUserInfoCallback callback) {
		if (!BizHelper.checkInitializedForCallback(checkName, callback)) {
			return;
		}
		
		// An owner id of 0 means it is not known yet.
		if (0 == ownerUID) {
			new GetChatRoomInfoTask(
					Collections.singleton(roomID), 
					new RequestCallback() {
						@Override
						public final void gotResult(int status, String desc, Object result) {
							List<?> rooms = (List<?>) result;
							// Unlike ChatRoomConversation, the status is not checked here; any
							// non-empty list is used. Storing ownerUID sends later calls down the
							// direct-lookup branch.
							if (rooms != null && rooms.size() > 0) {
								ChatRoomDetail newDetail = (ChatRoomDetail) rooms.get(0);
								ownerUID = newDetail.ownerUID;
								
								//　查询群主信息
								new GetUserInfoTask(newDetail.ownerUID, callback, true, false, false).execute();									
							}
							else {
								// The callback gets the task's status and description with no
								// user.
								BizHelper.notifyCallback(callback, status, desc, (UserInfo) null);
							}
						}
					}, 
					false
			).execute();
		}
		else {
			UserInfoHelper.getUserInfo(
					ownerUID, 
					new GetUserInfoListCallback() {
						@Override
						public final void gotResult(int status, String desc, List<UserInfo> users) {
							UserInfo info = null;
							// Only the first user is used. A null or empty list gives null info
							// with the status passed through.
							if (users != null && !users.isEmpty()) {
								info = users.get(0);
							}
							BizHelper.notifyCallback(callback, status, desc, info);
						}
					}
			);
		}
	}
}
