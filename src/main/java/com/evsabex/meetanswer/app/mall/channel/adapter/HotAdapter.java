package com.evsabex.meetanswer.app.mall.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.mall.channel.dao.ChannelItem;

import java.util.List;

/**
 * Adapter of the hot channels grid. Every hot channel can be added to the user's channels, so
 * each shows the add mark. Works on the list it is given.
 */
public class HotAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChannelItem> channelList;

    /** false: the last channel (just added, still flying in) is kept blank. */
    private boolean isVisible = true;
    /** Channel marked to leave (flying out); blank until remove(). */
    private int removePosition = -1;

    public HotAdapter(Context context, List<ChannelItem> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_channel_item, parent, false);
        }
        TextView text_item = (TextView) convertView.findViewById(R.id.text_item);
        TextView tv_item_mark = (TextView) convertView.findViewById(R.id.tv_item_mark);
        text_item.setText(getItem(position).getName());
        tv_item_mark.setText(R.string.appviews_channel_add_mark);
        tv_item_mark.setVisibility(View.VISIBLE);
        boolean blank = (!isVisible && position == getCount() - 1) || position == removePosition;
        convertView.setVisibility(blank ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    /**
     * Appends a channel at the end.
     */
    public void addItem(ChannelItem channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    /**
     * Marks the channel at position to be taken out by remove(); it is blank meanwhile.
     */
    public void setRemove(int position) {
        this.removePosition = position;
        notifyDataSetChanged();
    }

    /**
     * Takes out the channel marked by setRemove.
     */
    public void remove() {
        if (removePosition >= 0 && removePosition < getCount()) {
            channelList.remove(removePosition);
        }
        removePosition = -1;
        notifyDataSetChanged();
    }
}
