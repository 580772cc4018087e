/*
 * Assigns the three views of one answer row to MyViewHolder's fields, looking each one up by id
 * inside that row's item view; unbind clears them. MyViewHolder's constructor runs this binding,
 * so the fields are set once for each holder created.
 */
package com.evsabex.meetanswer.app.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class MyBuyAnswerAdapter$MyViewHolder$$ViewBinder<T extends MyBuyAnswerAdapter.MyViewHolder>  implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout, "field \'layout\'");
        target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field \'layout\'");
        view = finder.findRequiredView(source, R.id.tv_title, "field \'tv_title\'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field \'tv_title\'");
        // The lookup is made inside the row view, so this finds the row's nested list and not the
        // activity's list that uses the same id name.
        view = finder.findRequiredView(source, R.id.recyclerView, "field \'recyclerView\'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field \'recyclerView\'");
    }

    @Override
    public void unbind(T target) {
        target.layout = null;
        target.tv_title = null;
        target.recyclerView = null;
    }
}
