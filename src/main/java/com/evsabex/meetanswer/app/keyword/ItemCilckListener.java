/*
 * Adapts OnItemClickListener to an abstract onCilck: subclasses implement onCilck, and the
 * adapters call onItemClick.
 */
package com.evsabex.meetanswer.app.keyword;

import com.rallavel.interfaces.OnItemClickListener;

/**
 * Row click listener of the keyword type lists, handed to the adapters' setItemCilckListener:
 * a row click reaches onCilck with the row's position.
 */
public abstract class ItemCilckListener implements OnItemClickListener {

    public abstract void onCilck(int position);

    @Override
    public void onItemClick(int index) {
        // The index is passed on unchanged.
        onCilck(index);
    }
}
