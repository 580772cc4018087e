/*
 * Adapter of the hot channels grid; every cell shows the add mark, whatever its position or
 * channel.
 */
package com.evsabex.meetanswer.app.mall.channel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.mall.channel.dao.ChannelItem;

import java.util.List;

/**
 * Adapter of the hot channels grid. Every hot channel can be added to the user's channels, so
 * each shows the add mark. Works on the list it is given.
 */
public class HotAdapter extends ChannelGridAdapter {

    public HotAdapter(Context context, List<ChannelItem> channelList) {
        super(context, channelList);
    }

    @Override
    protected void bindCell(int position, ChannelItem channel, TextView text_item, TextView tv_item_mark) {
        // The mark is set on every bind, so a reused cell never keeps a mark from an earlier bind.
        tv_item_mark.setText(R.string.appviews_channel_add_mark);
        tv_item_mark.setVisibility(View.VISIBLE);
    }
}
