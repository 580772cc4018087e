/*
 * Adapter of the category grid. Each cell's mark depends on the keyword type set through
 * setKeyWordType and on the channel's level. bindCell asks isLastLevel for every cell, so a new
 * type re-marks the whole grid through notifyDataSetChanged.
 */
package com.evsabex.meetanswer.app.mall.channel.adapter;

import android.content.Context;
import android.view.View;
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
public class OtherAdapter extends ChannelGridAdapter {

    /** One of the KeywordChooseByTypeActivity.KEYWORD_TYPE_* names. */
    private String keyWordType;

    public OtherAdapter(Context context, List<ChannelItem> channelList) {
        super(context, channelList);
    }

    @Override
    protected void bindCell(int position, ChannelItem channel, TextView text_item, TextView tv_item_mark) {
        // Example: for a learning keyword, a channel at level 3 shows the add mark and one at
        // level 2 shows the more mark.
        tv_item_mark.setText(isLastLevel(channel) ? R.string.appviews_channel_add_mark : R.string.appviews_channel_more_mark);
        tv_item_mark.setVisibility(View.VISIBLE);
    }

    /**
     * The last level is 4 for position and ops keywords, 3 for learning keywords and 2 (city) for
     * the city list, as ChannelActivity drills.
     */
    private boolean isLastLevel(ChannelItem channel) {
        if (KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME.equals(keyWordType)
                || KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS.equals(keyWordType)) {
            // Levels deeper than 4 also count as the last level, because the test is >= rather
            // than ==.
            return channel.level >= 4;
        } else if (KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME.equals(keyWordType)) {
            return channel.level >= 3;
        } else if (KeywordChooseByTypeActivity.KEYWORD_TYPE_CITY.equals(keyWordType)) {
            return channel.level >= 2;
        }
        // An unset or unknown type counts as the last level, so every cell gets the add mark.
        return true;
    }

    public void setKeyWordType(String keyWordType) {
        this.keyWordType = keyWordType;
        // The marks depend on the type, so the grid is redrawn.
        notifyDataSetChanged();
    }
}
