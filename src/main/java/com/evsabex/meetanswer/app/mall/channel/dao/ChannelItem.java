/*
 * Plain data record of one channel; the channel adapters read its public fields directly.
 */
package com.evsabex.meetanswer.app.mall.channel.dao;

import java.io.Serializable;

/**
 * One keyword channel (a tab of the mall page). Serializable because the channel list travels to
 * ChannelActivity in the intent extras.
 */
public class ChannelItem implements Serializable {
    /**
     * The keyword's id; -1 and -2 are the fixed "关注" and "推荐" channels.
     */
    public int id;
    public String name;
    /**
     * Kind of keyword: 1 position, 2 learning, 3 ops, 4 city, 5 hot; 10 and 11 the fixed channels.
     */
    public int type;
    /**
     * 1: a fixed channel, which cannot be moved or removed.
     */
    public int flag;
    /**
     * Depth of the keyword in its category tree (1 is the top).
     */
    public int level;

    /**
     * ChannelGridAdapter.getView reads each cell's text through this getter.
     */
    public String getName() {
        return name;
    }
}
