package com.evsabex.meetanswer.app.mall.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.keyword.KeywordChooseByTypeActivity;
import com.evsabex.meetanswer.app.mall.channel.dao.ChannelItem;

import java.util.List;

/**
 * Adapter of the category grid (position, learning, ops and city keywords). A keyword above the
 * last level of its category opens the next level and shows the "more" mark; one at the last
 * level can be added to the user's channels and shows the add mark. Works on the list it is
 * given.
 */
public class OtherAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChannelItem> channelList;

    /** One of the KeywordChooseByTypeActivity.KEYWORD_TYPE_* names. */
    private String keyWordType;
    /** false: the last channel (just added, still flying in) is kept blank. */
    private boolean isVisible = true;
    /** Channel marked to leave (flying out); blank until remove(). */
    private int removePosition = -1;

    public OtherAdapter(Context context, List<ChannelItem> channelList) {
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
        ChannelItem channel = getItem(position);
        text_item.setText(channel.getName());
        tv_item_mark.setText(isLastLevel(channel) ? R.string.appviews_channel_add_mark : R.string.appviews_channel_more_mark);
        tv_item_mark.setVisibility(View.VISIBLE);
        boolean blank = (!isVisible && position == getCount() - 1) || position == removePosition;
        convertView.setVisibility(blank ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * The last level is 4 for position and ops keywords, 3 for learning keywords and 2 (city) for
     * the city list, as ChannelActivity drills.
     */
    private boolean isLastLevel(ChannelItem channel) {
        if (KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME.equals(keyWordType)
                || KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS.equals(keyWordType)) {
            return channel.level >= 4;
        } else if (KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME.equals(keyWordType)) {
            return channel.level >= 3;
        } else if (KeywordChooseByTypeActivity.KEYWORD_TYPE_CITY.equals(keyWordType)) {
            return channel.level >= 2;
        }
        return true;
    }

    public void setKeyWordType(String keyWordType) {
        this.keyWordType = keyWordType;
        notifyDataSetChanged();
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
