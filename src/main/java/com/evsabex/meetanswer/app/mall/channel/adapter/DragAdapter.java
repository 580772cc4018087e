/*
 * Binds the user's channel grid and keeps two positions in step with list changes: the highlighted
 * current channel and the held cell of a drag. canMove is the single test for what DragGrid may
 * pick up or swap with, and for which cells show the remove mark in edit mode. exchange and
 * onRemoved both rewrite currentPos, so the highlight follows the same channel after the list
 * shifts.
 */
package com.evsabex.meetanswer.app.mall.channel.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.mall.channel.dao.ChannelItem;

import java.util.List;

/**
 * Adapter of the user's channel grid (DragGrid). It works on the list it is given, so moves and
 * removals change that list. The first two channels and channels with flag 1 are fixed: they are
 * never dragged, swapped or removed. In edit mode the other channels show a remove mark.
 */
public class DragAdapter extends ChannelGridAdapter {

    private boolean isEdit;
    /** Channel shown as the current one (the mall page's selected tab). */
    private int currentPos = -1;
    /** Channel being dragged; its cell stays blank while the drag image follows the finger. */
    private int holdPosition = -1;

    public DragAdapter(Context context, List<ChannelItem> channelList) {
        super(context, channelList);
    }

    @Override
    protected void bindCell(int position, ChannelItem channel, TextView text_item, TextView tv_item_mark) {
        // Only the current channel gets the highlight colour; every other cell is reset to the
        // normal colour because cells are reused.
        text_item.setTextColor(ContextCompat.getColor(context,
                position == currentPos ? R.color.color_primary_blue : R.color.appviews_channel_text));
        if (isEdit && canMove(position)) {
            tv_item_mark.setText(R.string.appviews_channel_remove_mark);
            tv_item_mark.setVisibility(View.VISIBLE);
        } else {
            tv_item_mark.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isBlank(int position) {
        return super.isBlank(position) || position == holdPosition;
    }

    /**
     * Whether the channel at position may be dragged, swapped or removed.
     */
    public boolean canMove(int position) {
        // Positions 0 and 1 are never movable. The upper bound makes an out-of-range position
        // false before getItem is reached.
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

    /**
     * Keeps the current channel pointing at the same channel once the one at position is taken
     * out by remove().
     */
    @Override
    protected void onRemoved(int position) {
        if (position < currentPos) {
            // A channel before the current one left, so the current one moved up one place.
            currentPos--;
        } else if (position == currentPos) {
            // The current channel itself was removed, so no channel is highlighted.
            currentPos = -1;
        }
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
        // Example with currentPos 3: exchange(5, 2) shifts positions 2 to 4 down one place, so
        // currentPos becomes 4; exchange(1, 4) shifts positions 2 to 4 up one place, so it becomes
        // 2.
        if (currentPos == from) {
            currentPos = to;
        } else if (from < currentPos && to >= currentPos) {
            currentPos--;
        } else if (from > currentPos && to <= currentPos) {
            currentPos++;
        }
        // The hold moves with the channel, so its new cell stays blank for the rest of the drag.
        holdPosition = to;
        notifyDataSetChanged();
    }
}
