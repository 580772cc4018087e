/*
 * ButterKnife binder that fills the fragment's RecyclerView, empty-text TextView and empty-image
 * LinearLayout from the inflated layout, then clears those fields again. bind() must run before
 * the fragment touches these views. unbind() drops the references.
 */
package com.evsabex.meetanswer.app.my.inviteQues;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class InviteQuestionFragment$$ViewBinder<T extends InviteQuestionFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time if the id is absent, and castView then types the
        // view to the field's declared class. The error strings name the field, to help with
        // debugging.
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
        target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
        view = finder.findRequiredView(source, R.id.layout_list_img_empty, "field 'layout_list_img_empty'");
        target.layout_list_img_empty = finder.castView(view, R.id.layout_list_img_empty, "field 'layout_list_img_empty'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields frees the views, so after unbind the fragment must not use them until
        // it is bound again.
        target.recyclerView = null;
        target.tv_empty = null;
        target.layout_list_img_empty = null;
    }
}
