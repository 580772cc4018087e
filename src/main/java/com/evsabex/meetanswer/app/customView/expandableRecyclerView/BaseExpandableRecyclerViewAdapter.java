/*
 * Maps a flat list of adapter positions onto a two-level group/child structure that the subclass
 * supplies. Each position is turned into a group index and a child index by walking the groups.
 * The walk uses the expanded set to know how many child rows each group currently shows, and
 * counting, typing and binding all go through it. A group tap changes the set and then notifies
 * the exact range of child rows, so RecyclerView inserts or removes just those rows instead of
 * rebinding everything.
 */
package com.evsabex.meetanswer.app.customView.expandableRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * RecyclerView adapter over groups that each hold children. A group row is always shown; its
 * children follow it only while the group is expanded. Tapping a group row that isExpandable()
 * toggles it and tells its holder through onExpandStatusChanged. The expanded state belongs to the
 * group bean, so it survives notifyDataSetChanged and a bean replaced by a new one starts folded.
 *
 * @param <GroupBean>       group data, which also gives its children
 * @param <ChildBean>       child data
 * @param <GroupViewHolder> holder of a group row
 * @param <ChildViewHolder> holder of a child row
 */
public abstract class BaseExpandableRecyclerViewAdapter<GroupBean extends BaseExpandableRecyclerViewAdapter.BaseGroupBean<ChildBean>, ChildBean,
        GroupViewHolder extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder, ChildViewHolder extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_GROUP and TYPE_CHILD are the only view types, and they are also the values the two
     * create methods receive.
     */
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    /**
     * Holds the group beans that are open, matched by the beans' equals and hashCode.
     */
    private final Set<GroupBean> expandGroupSet = new HashSet<>();

    public abstract int getGroupCount();

    public abstract GroupBean getGroupItem(int groupIndex);

    /**
     * @param groupViewType view type of the group row (every group row has the same one)
     */
    public abstract GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupViewType);

    /**
     * @param childViewType view type of the child row (every child row has the same one)
     */
    public abstract ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childViewType);

    public abstract void onBindGroupViewHolder(GroupViewHolder holder, GroupBean groupBean, boolean isExpanding);

    public abstract void onBindChildViewHolder(ChildViewHolder holder, GroupBean groupBean, ChildBean childBean);

    public boolean isGroupExpanding(GroupBean groupBean) {
        return expandGroupSet.contains(groupBean);
    }

    @Override
    public int getItemCount() {
        // Counts one row per group plus its visible children. With group A open (2 children) and
        // group B folded, the count is 3 + 1 = 4.
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += 1 + visibleChildCount(getGroupItem(i));
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            return onCreateGroupViewHolder(parent, viewType);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is resolved against the current expanded state, which must be the same
        // state getItemCount counted.
        int[] location = locate(position);
        final GroupBean groupBean = getGroupItem(location[0]);
        if (location[1] < 0) {
            final GroupViewHolder groupHolder = (GroupViewHolder) holder;
            onBindGroupViewHolder(groupHolder, groupBean, isGroupExpanding(groupBean));
            // The listener is set on every bind and captures this bind's bean, so a recycled
            // holder always toggles the group it now shows.
            groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupBean.isExpandable()) {
                        toggleGroup(groupBean, groupHolder);
                    }
                }
            });
        } else {
            onBindChildViewHolder((ChildViewHolder) holder, groupBean, groupBean.getChildAt(location[1]));
        }
    }

    private void toggleGroup(GroupBean groupBean, GroupViewHolder groupHolder) {
        // The position is read at tap time, not taken from the bind, because rows above may have
        // been inserted or removed since. NO_POSITION means the holder is leaving the list, so the
        // tap is ignored.
        int groupPosition = groupHolder.getAdapterPosition();
        if (groupPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (isGroupExpanding(groupBean)) {
            // Counted before the remove: once the bean leaves the set, visibleChildCount returns 0
            // and the removed range would be empty.
            int childCount = visibleChildCount(groupBean);
            expandGroupSet.remove(groupBean);
            groupHolder.onExpandStatusChanged(this, false);
            notifyItemRangeRemoved(groupPosition + 1, childCount);
        } else {
            // Added first so that visibleChildCount sees the group as open and returns its full
            // child count for the inserted range.
            expandGroupSet.add(groupBean);
            groupHolder.onExpandStatusChanged(this, true);
            notifyItemRangeInserted(groupPosition + 1, visibleChildCount(groupBean));
        }
    }

    private int visibleChildCount(GroupBean groupBean) {
        return isGroupExpanding(groupBean) ? groupBean.getChildCount() : 0;
    }

    /**
     * Turns an adapter position into {group index, child index}; child index -1 is the group row.
     */
    private int[] locate(int position) {
        // Example with A open (2 children) and B folded: position 2 passes A's row at 0 and falls
        // within 0 + 2, giving {0, 1}. Position 3 moves start to 3 and gives {1, -1}. Position 4
        // runs past B and throws.
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            if (position == start) {
                return new int[]{i, -1};
            }
            int children = visibleChildCount(getGroupItem(i));
            if (position <= start + children) {
                return new int[]{i, position - start - 1};
            }
            start += 1 + children;
        }
        throw new IndexOutOfBoundsException("position " + position + " is past the last row");
    }

    /**
     * Data of one group.
     */
    public interface BaseGroupBean<ChildBean> {
        int getChildCount();

        /**
         * @return false for a group whose row does not open
         */
        boolean isExpandable();

        ChildBean getChildAt(int childIndex);
    }

    /**
     * Holder of a group row; told when its group opens or closes after a tap.
     */
    public abstract static class BaseGroupViewHolder extends RecyclerView.ViewHolder {

        public BaseGroupViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding);
    }
}
