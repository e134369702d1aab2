package com.ralrevex.orionandroid.ui.expandablerecyclerview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over groups that open to show their children. Each DataSet is one top-level row; while
 * it is expanded, its children follow it as second-level rows. Subclasses that put rows before the
 * data report how many through getShift.
 */
public abstract class ExpandableRecyclerAdapter<T extends ExpandableRecyclerAdapter.DataSet> extends RecyclerView.Adapter<ExpandableRecyclerAdapter.ViewHolderWithSetter> {

    public static final int CHILD_TYPE = 1;
    public static final int GROUP_TYPE = 2;

    /**
     * A group: the data of its own row and the data of its children.
     */
    public interface DataSet<G, C> {
        G getData();

        List<C> getChildren();
    }

    public enum ItemType {
        GROUP, CHILD
    }

    /**
     * One data row: a group or one child of a group.
     */
    public static class DataHolder {
        private final ItemType type;
        private final Object data;

        DataHolder(ItemType type, Object data) {
            this.type = type;
            this.data = data;
        }

        public ItemType getType() {
            return type;
        }

        public Object getData() {
            return data;
        }
    }

    public abstract class ViewHolderWithSetter<D> extends RecyclerView.ViewHolder {

        public ViewHolderWithSetter(View itemView) {
            super(itemView);
        }

        public abstract void setItem(D item);

        public abstract View getContainer();

        public void setExpandOnClickListener(View.OnClickListener listener) {
            getContainer().setOnClickListener(listener);
        }
    }

    /**
     * The visible data rows: each group, followed by its children while it is expanded.
     */
    protected final List<DataHolder> dataList = new ArrayList<>();
    private final List<T> groups;
    private final List<DataHolder> groupHolders = new ArrayList<>();
    private final List<Boolean> expandedStates;
    private RecyclerView recyclerView;

    /**
     * expandedStates holds one flag a group, true for a group shown open.
     */
    protected ExpandableRecyclerAdapter(List<T> groups, List<Boolean> expandedStates) {
        this.groups = groups;
        this.expandedStates = new ArrayList<>(expandedStates);
        for (T group : groups) {
            groupHolders.add(new DataHolder(ItemType.GROUP, group.getData()));
        }
        buildDataList();
    }

    /**
     * All groups start closed; an opened group is scrolled into view in the given list.
     */
    protected ExpandableRecyclerAdapter(List<T> groups, RecyclerView recyclerView) {
        this(groups, closedStates(groups.size()));
        this.recyclerView = recyclerView;
    }

    private static List<Boolean> closedStates(int count) {
        List<Boolean> states = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            states.add(false);
        }
        return states;
    }

    private void buildDataList() {
        dataList.clear();
        for (int i = 0; i < groups.size(); i++) {
            dataList.add(groupHolders.get(i));
            if (expandedStates.get(i)) {
                for (Object child : groups.get(i).getChildren()) {
                    dataList.add(new DataHolder(ItemType.CHILD, child));
                }
            }
        }
    }

    /**
     * Rows ahead of the data rows (a header, for example).
     */
    public int getShift() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return dataList.size() + getShift();
    }

    /**
     * position is a data row index (subclasses take their own rows off first).
     */
    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType() == ItemType.CHILD ? CHILD_TYPE : GROUP_TYPE;
    }

    @Override
    public ViewHolderWithSetter onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == CHILD_TYPE ? getSecondLevelViewHolder(parent) : getTopLevelViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolderWithSetter viewHolder, int position) {
        final DataHolder dataHolder = dataList.get(position - getShift());
        if (dataHolder.getType() == ItemType.GROUP) {
            viewHolder.setExpandOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggle(dataHolder);
                }
            });
        }
        viewHolder.setItem(dataHolder.getData());
    }

    public abstract ViewHolderWithSetter getTopLevelViewHolder(ViewGroup parent);

    public abstract ViewHolderWithSetter getSecondLevelViewHolder(ViewGroup parent);

    /**
     * Closes every group but the one at this data row index.
     */
    public void collapseOther(int index) {
        int keep = index >= 0 && index < dataList.size() ? groupHolders.indexOf(dataList.get(index)) : -1;
        for (int i = 0; i < expandedStates.size(); i++) {
            if (i != keep) {
                expandedStates.set(i, false);
            }
        }
        buildDataList();
        notifyDataSetChanged();
    }

    /**
     * Opens the group at this data row index, or closes it when it is open. A child row or an
     * index outside the rows changes nothing.
     */
    public void expandOrCollapse(int index) {
        int group = index >= 0 && index < dataList.size() ? groupHolders.indexOf(dataList.get(index)) : -1;
        if (group < 0) {
            return;
        }
        boolean expand = !expandedStates.get(group);
        expandedStates.set(group, expand);
        buildDataList();
        notifyDataSetChanged();
        if (expand && recyclerView != null) {
            recyclerView.scrollToPosition(dataList.indexOf(groupHolders.get(group)) + getShift());
        }
    }

    /**
     * Opens this group row and closes the others, or closes it when it is open. Indexes are read
     * at the time of the call, since opening and closing change the rows.
     */
    public void toggle(DataHolder groupHolder) {
        collapseOther(dataList.indexOf(groupHolder));
        expandOrCollapse(dataList.indexOf(groupHolder));
    }
}
