/*
 * Adapts a two-level list of FAQ entries, group titles with answer children, to an
 * AnimatedExpandableListView. The caller supplies the list through setData, and every count and
 * lookup indexes into it directly, so setData must run before the list view queries the adapter.
 * Group and child rows are inflated once and then reused through view holders kept in the view
 * tag.
 */
package com.ralrevex.orionandroid.ui.fragment.settings.faqsettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.idunnololz.widgets.AnimatedExpandableListView;
import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FAQChildViewHolder;
import unnamed.FAQGroupViewHolder;

public class FAQAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Null until setData; the reference is kept as given, so changes to the caller's list show up
     * on the next query.
     */
    private List<GroupItem> groups;
    private LayoutInflater inflater;

    public FAQAdapter(final Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(final List<GroupItem> groups) {
        this.groups = groups;
    }

    @Override
    public ChildItem getChild(final int groupPosition, final int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Ids are positions: for group 2, child 0 the id is 0, so an id is unique only within its
        // group.
        return childPosition;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition,
                                 final boolean isLastChild, View convertView, final ViewGroup parent) {

        FAQChildViewHolder holder;
        ChildItem item = getChild(groupPosition, childPosition);

        // A new row is inflated and its holder stored as the tag. A recycled row must come from
        // this same child layout, because its tag is cast back to FAQChildViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_list_faq_children, parent, false);
            holder = new FAQChildViewHolder((byte) 0);
            holder.text = (TextView) convertView.findViewById(R.id.textAnswer);
            convertView.setTag(holder);
        } else {
            holder = (FAQChildViewHolder) convertView.getTag();
        }

        holder.text.setText(item.answer);

        return convertView;
    }

    @Override
    public int getRealChildrenCount(final int groupPosition) {
        return groups.get(groupPosition).children.size();
    }

    @Override
    public GroupItem getGroup(final int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, final ViewGroup parent) {

        FAQGroupViewHolder holder;
        GroupItem item = getGroup(groupPosition);

        // Group rows follow the same pattern with their own layout and FAQGroupViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_list_faq_group, parent, false);
            holder = new FAQGroupViewHolder((byte) 0);
            holder.text = (TextView) convertView.findViewById(R.id.textTitle);
            convertView.setTag(holder);
        } else {
            holder = (FAQGroupViewHolder) convertView.getTag();
        }

        holder.text.setText(item.title);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(final int arg0, final int arg1) {
        return false;
    }

    /**
     * The fields are package-private and have no setters, so only code in this package can fill
     * them.
     */
    public static class ChildItem {
        String answer;
    }

    /**
     * children starts as an empty list, so getRealChildrenCount returns 0 for a group with no
     * answers added; title stays null until it is set.
     */
    public static class GroupItem {

        String             title;
        List<ChildItem> children = new ArrayList<>();
    }
}
