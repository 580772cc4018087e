/*
 * Base RecyclerView adapter that holds a context, an item list and a LayoutInflater built from
 * that context; subclasses create and bind the view holders. getItemCount reports zero for a null
 * list. setData only swaps the list, so a notify call must follow it, while
 * setDataNotifyDataSetChanged refreshes the whole view.
 */
package com.rallavel.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<T> data;
    private LayoutInflater inflater;
    public String TAG;

    public RecyclerViewAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        TAG = getClass().getSimpleName();
        setInflater(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Does not rebuild the inflater; call setInflater to match the new context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setDataNotifyDataSetChanged(List<T> data){
        this.data = data;
        notifyDataSetChanged();
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public void setInflater(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
