/*
 * Shared base of the channel grid adapters. It serves cells from the list the caller gives it,
 * which addItem and remove change in place, and it decides which cells are drawn but left
 * invisible. getView inflates or reuses a cell, sets the name, lets the subclass's bindCell set
 * the mark, and then applies isBlank, which subclasses may widen. Blank state lives in two fields:
 * the hidden last cell while a new channel animates in, and the position that setRemove marks and
 * remove consumes. setRemove must therefore come before remove.
 */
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
 * What the three channel grids share: one adapter_channel_item cell per channel of the list it is
 * given (moves and removals change that list), the blank last cell while a channel flies in, and
 * the channel marked to fly out. Subclasses set the mark (and text) of each cell.
 */
abstract class ChannelGridAdapter extends BaseAdapter {

    protected final Context context;
    protected final List<ChannelItem> channelList;

    /** false: the last channel (just added, still flying in) is kept blank. */
    private boolean isVisible = true;
    /** Channel marked to leave (flying out); blank until remove(). */
    private int removePosition = -1;

    ChannelGridAdapter(Context context, List<ChannelItem> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty grid.
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever a channel moves.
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
        bindCell(position, channel, text_item, tv_item_mark);
        // Cells are recycled, so visibility is set on every bind; otherwise a reused blank cell
        // would stay invisible at a new position.
        convertView.setVisibility(isBlank(position) ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * Sets the mark (and anything else beyond the name) of the cell at position.
     */
    protected abstract void bindCell(int position, ChannelItem channel, TextView text_item, TextView tv_item_mark);

    /**
     * Whether the cell at position is kept blank.
     */
    protected boolean isBlank(int position) {
        // With isVisible false and 5 channels, position 4 is blank; the position marked by
        // removePosition is blank in any case.
        return (!isVisible && position == getCount() - 1) || position == removePosition;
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
        // The range check lets remove() run with no mark or a stale one; in that case only the
        // mark is cleared.
        if (removePosition >= 0 && removePosition < getCount()) {
            channelList.remove(removePosition);
            // onRemoved runs before notifyDataSetChanged, so a subclass can shift its own
            // positions before the redraw.
            onRemoved(removePosition);
        }
        // The mark is cleared in every case, so a second remove() takes nothing out.
        removePosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Called by remove() after the channel at position has been taken out of the list.
     */
    protected void onRemoved(int position) {
    }
}
