package com.evsabex.meetanswer.app.mall.channel.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.mall.channel.dao.ChannelItem;

import java.util.List;

/**
 * Adapter of the user's channel grid (DragGrid). It works on the list it is given, so moves and
 * removals change that list. The first two channels and channels with flag 1 are fixed: they are
 * never dragged, swapped or removed. In edit mode the other channels show a remove mark.
 */
public class DragAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChannelItem> channelList;

    private boolean isEdit;
    /** Channel shown as the current one (the mall page's selected tab). */
    private int currentPos = -1;
    /** false: the last channel (just added, still flying in) is kept blank. */
    private boolean isVisible = true;
    /** Channel marked to leave (flying out); blank until remove(). */
    private int removePosition = -1;
    /** Channel being dragged; its cell stays blank while the drag image follows the finger. */
    private int holdPosition = -1;

    public DragAdapter(Context context, List<ChannelItem> channelList) {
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
        text_item.setTextColor(ContextCompat.getColor(context,
                position == currentPos ? R.color.color_primary_blue : R.color.appviews_channel_text));
        if (isEdit && canMove(position)) {
            tv_item_mark.setText(R.string.appviews_channel_remove_mark);
            tv_item_mark.setVisibility(View.VISIBLE);
        } else {
            tv_item_mark.setVisibility(View.GONE);
        }
        boolean blank = (!isVisible && position == getCount() - 1)
                || position == removePosition || position == holdPosition;
        convertView.setVisibility(blank ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * Whether the channel at position may be dragged, swapped or removed.
     */
    public boolean canMove(int position) {
        return position > 1 && position < getCount() && getItem(position).flag != 1;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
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
            if (removePosition < currentPos) {
                currentPos--;
            } else if (removePosition == currentPos) {
                currentPos = -1;
            }
        }
        removePosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Keeps the cell at position blank while it is dragged (-1: none).
     */
    public void setHoldPosition(int position) {
        this.holdPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Moves the channel at from to the place to, shifting the ones between; the dragged channel
     * stays blank at its new place.
     */
    public void exchange(int from, int to) {
        ChannelItem channel = channelList.remove(from);
        channelList.add(to, channel);
        if (currentPos == from) {
            currentPos = to;
        } else if (from < currentPos && to >= currentPos) {
            currentPos--;
        } else if (from > currentPos && to <= currentPos) {
            currentPos++;
        }
        holdPosition = to;
        notifyDataSetChanged();
    }
}
