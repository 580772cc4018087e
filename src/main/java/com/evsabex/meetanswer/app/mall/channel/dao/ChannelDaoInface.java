/*
 * Declares the cache operations for channel records: insert a ChannelItem, delete or update rows
 * by a where clause with bound values, read one or many rows as string maps, and clear a table.
 */
package com.evsabex.meetanswer.app.mall.channel.dao;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {
	public boolean addCache(ChannelItem cache);

	public boolean deleteCache(String where, String[] whereValue);

	public boolean updateCache(ContentValues values, String where,
			String[] whereValue);

	public Map<String, String> viewCache(String selections,
			String[] selectionArgs);

	public List<Map<String, String>> listCache(String selections,
			String[] selectionArgs);

	public void clearFeedTable();
}
